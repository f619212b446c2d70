package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for removeProperty complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="removeProperty"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="className" type="tns:className" minOccurs="0"/&gt;
 *         &lt;element name="instanceURI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="propertyName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="propertyValue" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="rangeType" type="tns:propertyRangeType" minOccurs="0"/&gt;
 *         &lt;element name="registryDbSettings" type="tns:dbSettings" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "removeProperty", propOrder = {
    "className",
    "instanceURI",
    "propertyName",
    "propertyValue",
    "rangeType",
    "registryDbSettings"
})
public class RemoveProperty {

    // Fields are bound directly (FIELD access), so their names and their order in propOrder fix
    // the element names and their sequence. These must stay in line with the @WebParam names of
    // Registry.removeProperty.
    protected ClassName className;
    protected String instanceURI;
    protected String propertyName;

    // nillable means a null entry in the list is written as an xsi:nil element rather than
    // dropped. The positions of the remaining values are kept.
    @XmlElement(nillable = true)
    protected List<String> propertyValue;

    protected PropertyRangeType rangeType;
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
     * Gets the value of the propertyName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the value of the propertyName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    /**
     * Gets the value of the propertyValue property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the propertyValue property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyValue().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getPropertyValue() {
        // Created on first access and never replaced, because there is no setter; callers fill the
        // list in place. A list that was never touched stays null and sends no propertyValue
        // elements, the same as an empty one.
        if (propertyValue == null) {
            propertyValue = new ArrayList<String>();
        }
        return this.propertyValue;
    }

    /**
     * Gets the value of the rangeType property.
     *
     * @return
     *     possible object is
     *     {@link PropertyRangeType }
     *
     */
    public PropertyRangeType getRangeType() {
        return rangeType;
    }

    /**
     * Sets the value of the rangeType property.
     *
     * @param value
     *     allowed object is
     *     {@link PropertyRangeType }
     *
     */
    public void setRangeType(PropertyRangeType value) {
        this.rangeType = value;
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
