/*
 * JAXB enum whose two constants, ON and OFF, are written to XML as their own names.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "namespaceClosure")
@XmlEnum
public enum NamespaceClosure
{

    ON,
    OFF;

    public String value()
    {
        return name();
    }

    public static NamespaceClosure fromValue(String v)
    {
        // valueOf is case-sensitive: "on" throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
