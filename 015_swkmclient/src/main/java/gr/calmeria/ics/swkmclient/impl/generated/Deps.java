package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for deps.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="deps">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="WITH"/>
 *     &lt;enumeration value="WITHOUT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "deps")
@XmlEnum
public enum Deps {

	/**
	 * The constant names are the wire values, so renaming one changes the XML.
	 */
	WITH, WITHOUT;

	public String value() {
		return name();
	}

	/**
	 * valueOf is case-sensitive: "with" throws IllegalArgumentException, and null throws
	 * NullPointerException.
	 */
	public static Deps fromValue(String v) {
		return valueOf(v);
	}

}
