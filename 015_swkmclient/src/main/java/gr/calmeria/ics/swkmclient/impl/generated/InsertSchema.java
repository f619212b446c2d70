/*
 * JAXB request bean for insertSchema, bound by field access with elements ordered schemaURI,
 * versionURI, file, format, registryDbSettings. schemaURI is a single string while versionURI is a
 * list, and format uses the Format type.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertSchema", propOrder = {
    "schemaURI",
    "versionURI",
    "file",
    "format",
    "registryDbSettings"
})
public class InsertSchema {

    protected String schemaURI;
    // A null entry in versionURI is marshalled as xsi:nil because of nillable.
    @XmlElement(nillable = true)
    protected List<String> versionURI;
    protected String file;
    protected Format format;
    protected DbSettings registryDbSettings;

    public String getSchemaURI() {
        return schemaURI;
    }

    public void setSchemaURI(String value) {
        this.schemaURI = value;
    }

    public List<String> getVersionURI() {
        // Created on first access, so it never returns null; add version URIs to the returned
        // list, which has no setter.
        if (versionURI == null) {
            versionURI = new ArrayList<String>();
        }
        return this.versionURI;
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
