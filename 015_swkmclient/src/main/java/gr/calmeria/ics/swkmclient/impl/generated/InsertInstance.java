package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for insertInstance complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="insertInstance">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="className" type="{http://203.0.113.30:9090/RDF/}className" minOccurs="0"/>
 *         &lt;element name="correlateToUri" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="instance" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="file" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="format" type="{http://203.0.113.30:9090/RDF/}format" minOccurs="0"/>
 *         &lt;element name="registryDbSettings" type="{http://203.0.113.30:9090/RDF/}dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertInstance", propOrder = {
    "className",
    "correlateToUri",
    "instance",
    "file",
    "format",
    "registryDbSettings"
})
public class InsertInstance {

    // Field access is used. The propOrder sends className, correlateToUri, instance, file, format,
    // registryDbSettings in the schema's sequence order.
    protected ClassName className;
    // correlateToUri is optional and stays null unless set, in which case no element is sent.
    protected String correlateToUri;
    // The element name matches the field, so no explicit name is needed. Nillable lets a null
    // entry in the list travel as xsi:nil.
    @XmlElement(nillable = true)
    protected List<String> instance;
    // file is a plain optional string, and nothing here checks its content.
    protected String file;
    // Unlike the string format in the fetch requests, this field is the Format enum. Only RDF_XML
    // and TRIG can be sent, and unknown wire tokens fail to bind.
    protected Format format;
    // This request carries only registryDbSettings, with no separate dbSettings element.
    protected DbSettings registryDbSettings;

    /**
     * Gets the value of the className property.
     * 
     * @return
     *     possible object is
     *     {@link ClassName }
     *     
     */
    public ClassName getClassName() {
        // Returns null when no className element was present, since it is optional.
        return className;
    }

    /**
     * Sets the value of the className property.
     * 
     * @param value
     *     allowed object is
     *     {@link ClassName }
     *     
     */
    public void setClassName(ClassName value) {
        this.className = value;
    }

    /**
     * Gets the value of the correlateToUri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCorrelateToUri() {
        return correlateToUri;
    }

    /**
     * Sets the value of the correlateToUri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCorrelateToUri(String value) {
        this.correlateToUri = value;
    }

    /**
     * Gets the value of the instance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the instance property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstance().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getInstance() {
        // The list is created on first use, so this never returns null. Entries added here become
        // the instance elements.
        if (instance == null) {
            instance = new ArrayList<String>();
        }
        // This is the live list, not a copy, so changes made through it stay in this object.
        return this.instance;
    }

    /**
     * Gets the value of the file property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFile(String value) {
        this.file = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link Format }
     *     
     */
    public Format getFormat() {
        // Returns null when no format element was given, so callers must handle the absent case.
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link Format }
     *     
     */
    public void setFormat(Format value) {
        this.format = value;
    }

    /**
     * Gets the value of the registryDbSettings property.
     * 
     * @return
     *     possible object is
     *     {@link DbSettings }
     *     
     */
    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    /**
     * Sets the value of the registryDbSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link DbSettings }
     *     
     */
    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
