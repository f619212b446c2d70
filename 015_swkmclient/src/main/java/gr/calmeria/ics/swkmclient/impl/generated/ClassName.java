package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for className.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="className">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SCHEMA"/>
 *     &lt;enumeration value="VERSION"/>
 *     &lt;enumeration value="CHANGE"/>
 *     &lt;enumeration value="PERSON"/>
 *     &lt;enumeration value="ORGANIZATION"/>
 *     &lt;enumeration value="LANGUAGE"/>
 *     &lt;enumeration value="ENCODING"/>
 *     &lt;enumeration value="PHYSICAL_LANGUAGE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "className")
@XmlEnum
public enum ClassName {

    /**
     * The constant names are the XML values themselves, so renaming or removing one breaks
     * exchange of that value.
     */
    SCHEMA,
    VERSION,
    CHANGE,
    PERSON,
    ORGANIZATION,
    LANGUAGE,
    ENCODING,
    PHYSICAL_LANGUAGE;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive match: "schema" throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static ClassName fromValue(String v) {
        return valueOf(v);
    }

}
