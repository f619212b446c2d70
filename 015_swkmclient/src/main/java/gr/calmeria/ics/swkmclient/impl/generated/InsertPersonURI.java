/*
 * JAXB request bean for insertPersonURI, field-bound with elements in the order classURI,
 * personURI, property, registryDbSettings. It has the same fields and types as the
 * insertOrganizationURI request bean.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertPersonURI", propOrder = {
    "classURI",
    "personURI",
    "property",
    "registryDbSettings"
})
public class InsertPersonURI {

    protected String classURI;
    // Null list entries are written as xsi:nil elements because the element is nillable.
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
        // The empty list is created on demand; to send URIs, add them to the returned list, since
        // no setter is provided.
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
