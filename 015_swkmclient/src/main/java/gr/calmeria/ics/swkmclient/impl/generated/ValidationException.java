package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This exception class is modeled after WSDL fault messages.
 * 
 * &lt;p>Java class for ValidationException complex type.
 * 
 * &lt;p>The following schema fragment specifies the expected content contained within this class.
 * 
 * &lt;pre>
 * &lt;complexType name="ValidationException">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="validation_errors" maxOccurs="unbounded" minOccurs="0" nillable="true">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anySimpleType">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="validation_warnings" maxOccurs="unbounded" minOccurs="0" nillable="true">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anySimpleType">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * &lt;/pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationException", propOrder = {
    "message",
    "validationErrors",
    "validationWarnings"
})
public class ValidationException {

    // Optional, so may be null; separate from the Throwable message of
    // ValidationException_Exception.
    protected String message;
    // Typed Object because the schema gives anySimpleType, so callers should check an entry's type
    // before casting. The element name uses an underscore while the field is camel case, and
    // propOrder names the field.
    @XmlElement(name = "validation_errors", nillable = true)
    protected List<Object> validationErrors;
    // Warnings come after errors in the message; a null entry is written as a nil element.
    @XmlElement(name = "validation_warnings", nillable = true)
    protected List<Object> validationWarnings;

    /**
     * Gets the value of the message property.
     * 
     * @return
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

    /**
     * Gets the value of the validationErrors property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the validationErrors property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getValidationErrors().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getValidationErrors() {
        // Created on first access; an absent element reads as an empty list, never null.
        if (validationErrors == null) {
            validationErrors = new ArrayList<Object>();
        }
        return this.validationErrors;
    }

    /**
     * Gets the value of the validationWarnings property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the validationWarnings property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getValidationWarnings().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getValidationWarnings() {
        // Same lazy creation as getValidationErrors; entries may still be null.
        if (validationWarnings == null) {
            validationWarnings = new ArrayList<Object>();
        }
        return this.validationWarnings;
    }

}
