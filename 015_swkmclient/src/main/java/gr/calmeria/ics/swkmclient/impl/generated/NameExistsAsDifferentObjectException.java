package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail bean wrapped by NameExistsAsDifferentObjectException_Exception; its single message
 * field may be null when the fault omits it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameExistsAsDifferentObjectException", propOrder = {
    "message"
})
public class NameExistsAsDifferentObjectException {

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
