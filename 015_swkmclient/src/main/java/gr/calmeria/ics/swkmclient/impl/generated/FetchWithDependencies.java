package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fetchWithDependencies complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fetchWithDependencies">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="URIs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="format" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="{http://203.0.113.30:9090/RDF/}dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchWithDependencies", propOrder = {
    "urIs",
    "format",
    "dbSettings"
})
public class FetchWithDependencies {

    // The explicit name maps the field urIs to the element URIs. Nillable makes a null entry
    // travel as xsi:nil rather than vanish.
    @XmlElement(name = "URIs", nillable = true)
    protected List<String> urIs;
    // The format is a string, not the Format enum, so nothing here limits it to known formats.
    protected String format;
    // Field access is used, and the propOrder keeps URIs, format, dbSettings in the schema's
    // sequence order.
    protected DbSettings dbSettings;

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
        // The list is created on first use, so callers never see null. No URIs elements means an
        // empty list that can be filled before sending.
        if (urIs == null) {
            urIs = new ArrayList<String>();
        }
        return this.urIs;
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
        // Null when no format element was present, since the schema marks it optional.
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
