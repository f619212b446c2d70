package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for changeImpact complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="changeImpact">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="delta" type="{}delta" minOccurs="0"/>
 *         &lt;element name="nameOrGraphspaceURIs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="namespaceClosureMode" type="{}namespaceClosure" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="{}dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "changeImpact", propOrder = {
    "delta",
    "nameOrGraphspaceURIs",
    "namespaceClosureMode",
    "dbSettings"
})
public class ChangeImpact_Type {

    // Field names are the element names, and propOrder fixes their order in the request, so
    // renaming or reordering fields changes the XML sent. All four elements are optional, so a
    // null field is left out.
    protected Delta delta;
    // Nillable, so the list may hold null entries, which are sent as nil elements.
    @XmlElement(nillable = true)
    protected List<String> nameOrGraphspaceURIs;
    protected NamespaceClosure namespaceClosureMode;
    // This is the generated DbSettings of this package, a different type from the rdfsuite
    // DbSettings that ClientProxyImpl receives.
    protected DbSettings dbSettings;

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
     * Gets the value of the nameOrGraphspaceURIs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nameOrGraphspaceURIs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNameOrGraphspaceURIs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getNameOrGraphspaceURIs() {
        // Created on first read, so callers never get null. An empty list sends no
        // nameOrGraphspaceURIs elements.
        if (nameOrGraphspaceURIs == null) {
            nameOrGraphspaceURIs = new ArrayList<String>();
        }
        return this.nameOrGraphspaceURIs;
    }

    /**
     * Gets the value of the namespaceClosureMode property.
     * 
     * @return
     *     possible object is
     *     {@link NamespaceClosure }
     *     
     */
    public NamespaceClosure getNamespaceClosureMode() {
        return namespaceClosureMode;
    }

    /**
     * Sets the value of the namespaceClosureMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link NamespaceClosure }
     *     
     */
    public void setNamespaceClosureMode(NamespaceClosure value) {
        this.namespaceClosureMode = value;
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
