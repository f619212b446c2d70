/*
 * JAXB request bean for insertSchemaURI, bound by field access with elements ordered className,
 * instanceURI, versionURI, registryDbSettings. Here className is typed SchemaSubClasses, not the
 * ClassName used by the insertInstanceURI and insertProperty requests.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertSchemaURI", propOrder = {
    "className",
    "instanceURI",
    "versionURI",
    "registryDbSettings"
})
public class InsertSchemaURI {

    protected SchemaSubClasses className;
    protected String instanceURI;
    // Null versionURI entries are sent as xsi:nil elements.
    @XmlElement(nillable = true)
    protected List<String> versionURI;
    protected DbSettings registryDbSettings;

    public SchemaSubClasses getClassName() {
        return className;
    }

    public void setClassName(SchemaSubClasses value) {
        this.className = value;
    }

    public String getInstanceURI() {
        return instanceURI;
    }

    public void setInstanceURI(String value) {
        this.instanceURI = value;
    }

    public List<String> getVersionURI() {
        // Lazily creates the list, so callers never get null and must fill it in place, since
        // there is no setter.
        if (versionURI == null) {
            versionURI = new ArrayList<String>();
        }
        return this.versionURI;
    }

    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
