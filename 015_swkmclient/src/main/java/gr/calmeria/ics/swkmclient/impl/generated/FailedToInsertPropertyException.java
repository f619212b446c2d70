/*
 * JAXB fault-detail bean for FailedToInsertPropertyException carrying a single message string. It
 * is returned by FailedToInsertPropertyException_Exception.getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FailedToInsertPropertyException", propOrder = {
    "message"
})
public class FailedToInsertPropertyException {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
