/*
 * JAXB maps the three child elements of the versionedUri type onto the fields below and writes
 * them in the propOrder base, localName, version.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The wire form of a versioned URI, carried by the version faults: base, local name and version.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "versionedUri", propOrder = {
    "base",
    "localName",
    "version"
})
public class VersionedUri {

    // These are plain fields with no checks; each stays null until it is set or filled from the
    // message, and the setters accept nulls in any combination.
    protected String base;
    protected String localName;
    protected String version;

    public String getBase() {
        return base;
    }

    public void setBase(String value) {
        this.base = value;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String value) {
        this.localName = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
