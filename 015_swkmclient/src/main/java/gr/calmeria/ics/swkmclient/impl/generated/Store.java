package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for store complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="store"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="URIs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="documents" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="format" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="dbSettings" type="tns:dbSettings" minOccurs="0"/&gt;
 *         &lt;element name="validation" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "store", propOrder = {
    "urIs",
    "documents",
    "format",
    "dbSettings",
    "validation"
})
public class Store {

    // The Java field urIs is sent as the element "URIs"; propOrder lists the field name, not the
    // element name. nillable means null entries are written as xsi:nil elements and are not
    // dropped.
    @XmlElement(name = "URIs", nillable = true)
    protected List<String> urIs;

    @XmlElement(nillable = true)
    protected List<String> documents;

    // Unlike the Format enum used by Registry, this is a free string; no set of allowed values is
    // checked here.
    protected String format;
    protected DbSettings dbSettings;
    // Primitive and required in the schema (no minOccurs=0), so it is always sent; when never set
    // it goes out as false.
    protected boolean validation;

    /**
     * Gets the value of the urIs property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the urIs property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getURIs().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getURIs() {
        // Created lazily and kept; with no setter, callers add to this list in place. A list that
        // was never touched stays null and produces no URIs elements.
        if (urIs == null) {
            urIs = new ArrayList<String>();
        }
        return this.urIs;
    }

    /**
     * Gets the value of the documents property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the documents property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocuments().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getDocuments() {
        // Same lazy rule as getURIs: an untouched list sends no documents elements.
        if (documents == null) {
            documents = new ArrayList<String>();
        }
        return this.documents;
    }

    /**
     * Gets the value of the format property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * Gets the value of the dbSettings property.
     *
     * @return
     *     possible object is
     *     {@link DbSettings }
     *
     */
    public DbSettings getDbSettings() {
        return dbSettings;
    }

    /**
     * Sets the value of the dbSettings property.
     *
     * @param value
     *     allowed object is
     *     {@link DbSettings }
     *
     */
    public void setDbSettings(DbSettings value) {
        this.dbSettings = value;
    }

    /**
     * Gets the value of the validation property.
     *
     */
    public boolean isValidation() {
        return validation;
    }

    /**
     * Sets the value of the validation property.
     *
     */
    public void setValidation(boolean value) {
        this.validation = value;
    }

}
