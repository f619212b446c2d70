package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ParsingException complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParsingException", propOrder = {
    "message"
})
public class ParsingException {

    // With field access, JAXB reads and writes this field directly, so code added to the accessors
    // does not run during binding.
    protected String message;

    /**
     * <p>getMessage</p>
     * 
     * @return String 
     */
    public String getMessage() {
        return message;
    }

    /**
     * <p>setMessage</p>
     * 
     * @param value
     *     the new message
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
