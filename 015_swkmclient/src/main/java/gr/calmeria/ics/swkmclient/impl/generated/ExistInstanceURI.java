/*
 * Holds the three parts of an existInstanceURI request (a class name, an instance URI string and
 * registry database settings) as a JAXB-bound value object whose fields map directly to XML
 * elements.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write the fields themselves rather than the getters, and
 * propOrder fixes the order of the elements in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "existInstanceURI", propOrder = {
    "className",
    "instanceURI",
    "registryDbSettings"
})
public class ExistInstanceURI {

    protected ClassName className;
    protected String instanceURI;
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

    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
