package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for format.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="format">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="RDF_XML"/>
 *     &lt;enumeration value="TRIG"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "format")
@XmlEnum
public enum Format {


    /**
     * 
     *                         RDF/XML format
     *                     
     * 
     */
    RDF_XML,

    /**
     * 
     *                         TRIG format
     *                     
     * 
     */
    TRIG;

    /**
     * The wire token is the constant's name, so renaming a constant changes what is sent and
     * accepted.
     */
    public String value() {
        return name();
    }

    public static Format fromValue(String v) {
        // valueOf throws IllegalArgumentException for unknown text such as "N3", and
        // NullPointerException for null.
        return valueOf(v);
    }

}
