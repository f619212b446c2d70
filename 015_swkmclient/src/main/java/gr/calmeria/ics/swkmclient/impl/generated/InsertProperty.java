/*
 * JAXB request bean for insertProperty, bound by field access and written in the order className,
 * instanceURI, propertyName, propertyValue, rangeType, registryDbSettings. className, rangeType
 * and registryDbSettings are typed objects (ClassName, PropertyRangeType, DbSettings) rather than
 * strings. propertyValue is a list, so one request can carry several values under the single
 * propertyName.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertProperty", propOrder = {
    "className",
    "instanceURI",
    "propertyName",
    "propertyValue",
    "rangeType",
    "registryDbSettings"
})
public class InsertProperty {

    protected ClassName className;
    protected String instanceURI;
    protected String propertyName;
    // nillable lets a null value in the list travel as an xsi:nil element instead of being
    // dropped.
    @XmlElement(nillable = true)
    protected List<String> propertyValue;
    protected PropertyRangeType rangeType;
    protected DbSettings registryDbSettings;

    public ClassName getClassName() {
        return className;
    }

    public void setClassName(ClassName value) {
        this.className = value;
    }

    public String getInstanceURI() {
        return instanceURI;
    }

    public void setInstanceURI(String value) {
        this.instanceURI = value;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    public List<String> getPropertyValue() {
        // Lazily allocated, so the getter never returns null; callers fill this live list
        // directly, as there is no setter.
        if (propertyValue == null) {
            propertyValue = new ArrayList<String>();
        }
        return this.propertyValue;
    }


    public PropertyRangeType getRangeType() {
        return rangeType;
    }

    public void setRangeType(PropertyRangeType value) {
        this.rangeType = value;
    }

    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
