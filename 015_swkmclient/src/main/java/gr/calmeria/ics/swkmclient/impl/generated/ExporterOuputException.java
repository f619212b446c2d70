/*
 * JAXB bean for the ExporterOuputException fault detail, holding one message string. It reaches
 * callers through ExporterOuputException_Exception.getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExporterOuputException", propOrder = {
    "message"
})
public class ExporterOuputException {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
