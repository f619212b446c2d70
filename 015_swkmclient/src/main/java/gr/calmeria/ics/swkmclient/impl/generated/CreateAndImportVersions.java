package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createAndImportVersions complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="createAndImportVersions">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="existingVersion" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="2" minOccurs="0"/>
 *         &lt;element name="delta" type="{}delta" minOccurs="0"/>
 *         &lt;element name="updateSemantics" type="{}updateSemantics" minOccurs="0"/>
 *         &lt;element name="dataMigration" type="{}dataMigration" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="{}dbSettings" minOccurs="0"/>
 *         &lt;element name="registryDbSettings" type="{}dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createAndImportVersions", propOrder = {
    "existingVersion",
    "delta",
    "updateSemantics",
    "dataMigration",
    "dbSettings",
    "registryDbSettings"
})
public class CreateAndImportVersions {

    // The schema allows at most two existing versions. The list takes any number, and nothing in
    // this class enforces the limit.
    protected List<String> existingVersion;
    // propOrder fixes the order of these six elements. Every element is optional, so a null field
    // is omitted from the request.
    protected Delta delta;
    protected UpdateSemantics updateSemantics;
    protected DataMigration dataMigration;
    // Two separate settings, kept apart the same way ClientProxyImpl.with keeps dbSettings and
    // registryDbSettings. Both are this package's generated DbSettings.
    protected DbSettings dbSettings;
    protected DbSettings registryDbSettings;

    /**
     * Gets the value of the existingVersion property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the existingVersion property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExistingVersion().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getExistingVersion() {
        // Created on first read, so it is never null. Unlike nameOrGraphspaceURIs in
        // ChangeImpact_Type, this element is not declared nillable.
        if (existingVersion == null) {
            existingVersion = new ArrayList<String>();
        }
        return this.existingVersion;
    }

    /**
     * Gets the value of the delta property.
     * 
     * @return
     *     possible object is
     *     {@link Delta }
     *     
     */
    public Delta getDelta() {
        return delta;
    }

    /**
     * Sets the value of the delta property.
     * 
     * @param value
     *     allowed object is
     *     {@link Delta }
     *     
     */
    public void setDelta(Delta value) {
        this.delta = value;
    }

    /**
     * Gets the value of the updateSemantics property.
     * 
     * @return
     *     possible object is
     *     {@link UpdateSemantics }
     *     
     */
    public UpdateSemantics getUpdateSemantics() {
        return updateSemantics;
    }

    /**
     * Sets the value of the updateSemantics property.
     * 
     * @param value
     *     allowed object is
     *     {@link UpdateSemantics }
     *     
     */
    public void setUpdateSemantics(UpdateSemantics value) {
        this.updateSemantics = value;
    }

    /**
     * Gets the value of the dataMigration property.
     * 
     * @return
     *     possible object is
     *     {@link DataMigration }
     *     
     */
    public DataMigration getDataMigration() {
        return dataMigration;
    }

    /**
     * Sets the value of the dataMigration property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataMigration }
     *     
     */
    public void setDataMigration(DataMigration value) {
        this.dataMigration = value;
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
