/*
 * JAXB request bean for insertOrganization, bound by field access and written in the propOrder
 * sequence classURI, organizationURI, property, file, format, registryDbSettings. Every member
 * except the organizationURI list has a plain getter and setter pair, so the request is filled
 * field by field before it is sent.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertOrganization", propOrder = {
    "classURI",
    "organizationURI",
    "property",
    "file",
    "format",
    "registryDbSettings"
})
public class InsertOrganization {

    protected String classURI;
    // Null items in this list are marshalled as xsi:nil elements rather than left out.
    @XmlElement(nillable = true)
    protected List<String> organizationURI;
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

    public List<String> getOrganizationURI() {
        // Created on first call, so callers never see null; values are added to the returned list,
        // since no setter exists.
        if (organizationURI == null) {
            organizationURI = new ArrayList<String>();
        }
        return this.organizationURI;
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
