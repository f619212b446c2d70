/*
 * Request wrapper for Exporter.fetchFullClosure, carrying one URI, a format and database settings
 * in that element order.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchFullClosure", propOrder = {
    "uri",
    "format",
    "dbSettings"
})
public class FetchFullClosure {

    // Overrides the element name to URI; without this annotation JAXB would use the field name uri
    // as the element name.
    @XmlElement(name = "URI")
    protected String uri;
    protected String format;
    protected DbSettings dbSettings;

    public String getURI() {
        return uri;
    }

    public void setURI(String value) {
        this.uri = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public DbSettings getDbSettings() {
        return dbSettings;
    }

    public void setDbSettings(DbSettings value) {
        this.dbSettings = value;
    }

}
