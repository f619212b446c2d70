package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for removeInstance complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="removeInstance"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="className" type="tns:className" minOccurs="0"/&gt;
 *         &lt;element name="instanceURI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="registryDbSettings" type="tns:dbSettings" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeInstance", propOrder = {
    "className",
    "instanceURI",
    "registryDbSettings"
})
public class RemoveInstance {

    // All three fields are optional (minOccurs=0); a null field is left out of the request
    // element. With FIELD access the field names are the XML names. Renaming a field therefore
    // means updating propOrder and the @WebParam names of Registry.removeInstance as well.
    protected ClassName className;
    protected String instanceURI;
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
     * Gets the value of the instanceURI property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getInstanceURI() {
        return instanceURI;
    }

    /**
     * Sets the value of the instanceURI property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setInstanceURI(String value) {
        this.instanceURI = value;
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
