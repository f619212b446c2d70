package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault detail bean with a single message field, which may be null when the fault sends none.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotEnoughInfoException", propOrder = {
    "message"
})
public class NotEnoughInfoException {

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
