/*
 * JAXB request bean for the insertInstanceURI operation, bound by direct field access and
 * marshalled with its elements in the propOrder sequence className, correlateToUri, instance,
 * registryDbSettings. Scalar values go through getter and setter pairs, while the instance values
 * form a list reached only through its getter.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertInstanceURI", propOrder = {
    "className",
    "correlateToUri",
    "instance",
    "registryDbSettings"
})
public class InsertInstanceURI {

    protected ClassName className;
    protected String correlateToUri;
    @XmlElement(nillable = true)
    protected List<String> instance;
    protected DbSettings registryDbSettings;

    public ClassName getClassName() {
        return className;
    }

    public void setClassName(ClassName value) {
        this.className = value;
    }

    public String getCorrelateToUri() {
        return correlateToUri;
    }

    public void setCorrelateToUri(String value) {
        this.correlateToUri = value;
    }

    public List<String> getInstance() {
        // Lazily creates the list, so the result is never null; with no setter, callers add values
        // to this live list, and those changes go out with the request.
        if (instance == null) {
            instance = new ArrayList<String>();
        }
        return this.instance;
    }

    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
