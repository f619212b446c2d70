package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;complexType name="storeWithDependencies">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="URIs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="documents" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="format" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storeWithDependencies", propOrder = {
    "urIs",
    "documents",
    "format",
    "dbSettings"
})
public class StoreWithDependencies {

    // The element is named "URIs" but the field is urIs, and propOrder lists the field name, so
    // renaming the field means changing propOrder too. nillable makes a null entry go out as an
    // xsi:nil element instead of being dropped.
    @XmlElement(name = "URIs", nillable = true)
    protected List<String> urIs;
    // Zero or more documents; a null entry is written as a nil element, like URIs.
    @XmlElement(nillable = true)
    protected List<String> documents;
    // format and dbSettings are optional in the schema; null leaves the element out of the
    // message.
    protected String format;
    protected DbSettings dbSettings;

    /**
     * Gets the value of the urIs property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the urIs property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getURIs().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getURIs() {
        // Created on first access, so callers never get null; an absent element and an empty list
        // both read back as empty.
        if (urIs == null) {
            urIs = new ArrayList<String>();
        }
        // Returns the field itself, so anything added through it is sent.
        return this.urIs;
    }

    /**
     * Gets the value of the documents property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the documents property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getDocuments().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getDocuments() {
        // Same lazy creation as getURIs; adding to the returned list is the only way to fill it,
        // since there is no setter.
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

}
