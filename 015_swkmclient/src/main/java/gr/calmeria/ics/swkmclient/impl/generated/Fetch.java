/*
 * Request wrapper for Exporter.fetch. JAX-WS fills URIs, format and dbSettings from the method
 * arguments, and JAXB writes them in that order.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetch", propOrder = {
    "urIs",
    "format",
    "dbSettings"
})
public class Fetch {

    // nillable lets a null entry in the list be written as an explicit nil element instead of
    // being dropped.
    @XmlElement(name = "URIs", nillable = true)
    protected List<String> urIs;
    protected String format;
    protected DbSettings dbSettings;
    // There is no setter, so callers add URIs to the live list returned here. The list is created
    // empty on first access and so is never null.
    public List<String> getURIs() {
        if (urIs == null) {
            urIs = new ArrayList<String>();
        }
        return this.urIs;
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
