package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dbRepresentation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="dbRepresentation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ISA"/>
 *     &lt;enumeration value="NOISA"/>
 *     &lt;enumeration value="HYBRID"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dbRepresentation")
@XmlEnum
public enum DbRepresentation {

    ISA,
    NOISA,
    HYBRID;

    public String value() {
        return name();
    }

    /**
     * Strict valueOf lookup, so "isa" or null throws rather than mapping to a default.
     */
    public static DbRepresentation fromValue(String v) {
        return valueOf(v);
    }

}
