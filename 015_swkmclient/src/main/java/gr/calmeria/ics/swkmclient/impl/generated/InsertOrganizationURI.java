/*
 * JAXB request bean for insertOrganizationURI, bound by field access with elements ordered
 * classURI, personURI, property, registryDbSettings. Its list field is named personURI and, unlike
 * the scalar fields, has only a getter.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertOrganizationURI", propOrder = {
    "classURI",
    "personURI",
    "property",
    "registryDbSettings"
})
public class InsertOrganizationURI {

    protected String classURI;
    // nillable keeps null entries as xsi:nil elements instead of dropping them.
    @XmlElement(nillable = true)
    protected List<String> personURI;
    protected String property;
    protected DbSettings registryDbSettings;

    public String getClassURI() {
        return classURI;
    }

    public void setClassURI(String value) {
        this.classURI = value;
    }

    public List<String> getPersonURI() {
        // Lazy creation means an unmarshalled request with no personURI elements still yields an
        // empty list rather than null.
        if (personURI == null) {
            personURI = new ArrayList<String>();
        }
        return this.personURI;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String value) {
        this.property = value;
    }


    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
