package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for blankNodes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="blankNodes">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DONT_MATCH"/>
 *     &lt;enumeration value="MATCH_BY_NAME"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "blankNodes")
@XmlEnum
public enum BlankNodes {

    /**
     * The constant names double as the XML values, so renaming one changes what goes over the
     * wire.
     */
    DONT_MATCH,
    MATCH_BY_NAME;

    public String value() {
        return name();
    }

    /**
     * Relies on valueOf, so an unknown string throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static BlankNodes fromValue(String v) {
        return valueOf(v);
    }

}
