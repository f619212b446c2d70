package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail bean wrapped by NamespaceStoringException_Exception; message is its only field and
 * may be null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamespaceStoringException", propOrder = {
    "message"
})
public class NamespaceStoringException {

    protected String message;

    /**
     * Gets the value of the message property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
