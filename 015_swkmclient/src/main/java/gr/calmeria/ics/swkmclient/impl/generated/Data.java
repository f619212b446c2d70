package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for data.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="data">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="WITH"/>
 *     &lt;enumeration value="WITHOUT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "data")
@XmlEnum
public enum Data {

    /**
     * The names are the XML values, so renaming a constant changes what is sent and read.
     */
    WITH,
    WITHOUT;

    public String value() {
        return name();
    }

    /**
     * Unknown or null input throws, as valueOf does.
     */
    public static Data fromValue(String v) {
        return valueOf(v);
    }

}
