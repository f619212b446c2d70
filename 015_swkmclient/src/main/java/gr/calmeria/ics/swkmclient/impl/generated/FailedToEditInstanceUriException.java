/*
 * JAXB fault-detail bean for FailedToEditInstanceUriException with a single message field. Its
 * exception wrapper FailedToEditInstanceUriException_Exception returns it from getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FailedToEditInstanceUriException", propOrder = {
    "message"
})
public class FailedToEditInstanceUriException {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
