package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for dataMigration.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="dataMigration">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="DO"/>
 *     &lt;enumeration value="DONT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "dataMigration")
@XmlEnum
public enum DataMigration {

    /**
     * The constant names are also the XML values and must stay spelled exactly as in the schema.
     */
    DO,
    DONT;

    public String value() {
        return name();
    }

    /**
     * Case-sensitive. An unknown string throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static DataMigration fromValue(String v) {
        return valueOf(v);
    }

}
