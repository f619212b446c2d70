package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for importVersionWithSpecificId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="importVersionWithSpecificId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="rdfDocument" type="{http://203.0.113.30:9090/RDF/}rdfDocument" minOccurs="0"/>
 *         &lt;element name="parentVersions" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="targetVersionId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="{http://203.0.113.30:9090/RDF/}dbSettings" minOccurs="0"/>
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
@XmlType(name = "importVersionWithSpecificId", propOrder = {
    "rdfDocument",
    "parentVersions",
    "targetVersionId",
    "dbSettings",
    "registryDbSettings"
})
public class ImportVersionWithSpecificId {

    // Field access is used. The propOrder fixes the order rdfDocument, parentVersions,
    // targetVersionId, dbSettings, registryDbSettings to match the schema sequence.
    protected RdfDocument rdfDocument;
    // This list has no setter and is filled through getParentVersions. An empty list sends no
    // parentVersions elements.
    protected List<String> parentVersions;
    // targetVersionId sits between parentVersions and dbSettings on the wire. It is optional and
    // left null unless set.
    protected String targetVersionId;
    // dbSettings and registryDbSettings share a type but are distinct elements, so swapping them
    // would change which store each refers to.
    protected DbSettings dbSettings;
    // registryDbSettings is optional; when null, no element is sent.
    protected DbSettings registryDbSettings;

    /**
     * Gets the value of the rdfDocument property.
     * 
     * @return
     *     possible object is
     *     {@link RdfDocument }
     *     
     */
    public RdfDocument getRdfDocument() {
        return rdfDocument;
    }

    /**
     * Sets the value of the rdfDocument property.
     * 
     * @param value
     *     allowed object is
     *     {@link RdfDocument }
     *     
     */
    public void setRdfDocument(RdfDocument value) {
        this.rdfDocument = value;
    }

    /**
     * Gets the value of the parentVersions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parentVersions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getParentVersions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getParentVersions() {
        // The list is created on first use, so this never returns null. Entries added here become
        // the parentVersions elements.
        if (parentVersions == null) {
            parentVersions = new ArrayList<String>();
        }
        // This is the live list, not a snapshot, so changes made through it stay in this object.
        return this.parentVersions;
    }

    /**
     * Gets the value of the targetVersionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetVersionId() {
        // Returns null when the request carried no targetVersionId element.
        return targetVersionId;
    }

    /**
     * Sets the value of the targetVersionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetVersionId(String value) {
        this.targetVersionId = value;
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
