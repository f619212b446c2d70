package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fetchWithData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fetchWithData">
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
@XmlType(name = "fetchWithData", propOrder = {
    "urIs",
    "format",
    "dbSettings"
})
public class FetchWithData {

    // The explicit name keeps the wire element as URIs even though the field is urIs. Nillable
    // lets a null entry go out as an xsi:nil element instead of being left out.
    @XmlElement(name = "URIs", nillable = true)
    protected List<String> urIs;
    // The format is a plain string here, not the Format enum, so no value is checked on this side
    // before sending.
    protected String format;
    // Field access is used, so JAXB reads these fields directly. The propOrder fixes the element
    // order as URIs, format, dbSettings, matching the schema sequence.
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
        // The list is created on first use, so callers never get null. A message with no URIs
        // elements yields an empty list, and entries added to it are sent.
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
        // Returns null when no format element was present, since the schema marks it optional.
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
