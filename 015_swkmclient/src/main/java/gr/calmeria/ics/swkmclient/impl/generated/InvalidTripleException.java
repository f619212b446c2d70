/*
 * JAXB fault bean whose only element is message; InvalidTripleException_Exception wraps it as the
 * detail of the matching SOAP fault.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvalidTripleException", propOrder = {
    "message"
})
public class InvalidTripleException {

    protected String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
