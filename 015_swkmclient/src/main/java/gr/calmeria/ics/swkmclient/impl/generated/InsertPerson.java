/*
 * JAXB request bean for insertPerson, bound by field access and marshalled in the order classURI,
 * personURI, property, file, format, registryDbSettings. Five members use getter and setter pairs;
 * the personURI list is exposed only through a getter that hands out the live list.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertPerson", propOrder = {
    "classURI",
    "personURI",
    "property",
    "file",
    "format",
    "registryDbSettings"
})
public class InsertPerson {

    protected String classURI;
    // With nillable set, a null URI in the list becomes an xsi:nil element on the wire.
    @XmlElement(nillable = true)
    protected List<String> personURI;
    protected String property;
    protected String file;
    protected Format format;
    protected DbSettings registryDbSettings;

    public String getClassURI() {
        return classURI;
    }

    public void setClassURI(String value) {
        this.classURI = value;
    }

    public List<String> getPersonURI() {
        // Builds the list on first access, so getPersonURI never returns null and additions stay
        // in this request.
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

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format value) {
        this.format = value;
    }

    public DbSettings getRegistryDbSettings() {
        return registryDbSettings;
    }

    public void setRegistryDbSettings(DbSettings value) {
        this.registryDbSettings = value;
    }

}
