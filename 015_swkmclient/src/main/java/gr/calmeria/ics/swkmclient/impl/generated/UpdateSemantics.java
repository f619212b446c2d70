/*
 * Maps the two schema values of updateSemantics, DIRECT and INFERRED, to Java constants.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;simpleType name="updateSemantics">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DIRECT"/>
 *     &lt;enumeration value="INFERRED"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 */
@XmlType(name = "updateSemantics")
@XmlEnum
public enum UpdateSemantics {

    DIRECT,

    INFERRED;

    public String value() {
        return name();
    }

    /**
     * valueOf needs the exact constant name, so any other spelling throws IllegalArgumentException
     * and null throws NullPointerException.
     */
    public static UpdateSemantics fromValue(String v) {
        return valueOf(v);
    }

}
