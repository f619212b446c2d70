package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PostgresConnectionException complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostgresConnectionException", propOrder = {
    "message"
})
public class PostgresConnectionException {

    // JAXB sets this field directly when unmarshalling, so setMessage is not called then and logic
    // placed there would not run for received faults.
    protected String message;

    /**
     * Gets the value of the message property.
     * 
     * @return String 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
