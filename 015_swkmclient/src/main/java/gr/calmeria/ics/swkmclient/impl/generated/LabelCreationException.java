package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail bean wrapped by LabelCreationException_Exception; message is its only field and may
 * be null if the fault omits it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LabelCreationException", propOrder = {
    "message"
})
public class LabelCreationException {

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
