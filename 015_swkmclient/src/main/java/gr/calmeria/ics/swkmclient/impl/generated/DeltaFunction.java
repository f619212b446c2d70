package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for deltaFunction.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="deltaFunction">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Delta_explicit"/>
 *     &lt;enumeration value="Delta_closure"/>
 *     &lt;enumeration value="Delta_dense"/>
 *     &lt;enumeration value="Delta_dense_and_closure"/>
 *     &lt;enumeration value="Delta_explicit_and_dense"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "deltaFunction")
@XmlEnum
public enum DeltaFunction {

	@XmlEnumValue("Delta_explicit")
	DELTA_EXPLICIT("Delta_explicit"), @XmlEnumValue("Delta_closure")
	DELTA_CLOSURE("Delta_closure"), @XmlEnumValue("Delta_dense")
	DELTA_DENSE("Delta_dense"), @XmlEnumValue("Delta_dense_and_closure")
	DELTA_DENSE_AND_CLOSURE("Delta_dense_and_closure"), @XmlEnumValue("Delta_explicit_and_dense")
	DELTA_EXPLICIT_AND_DENSE("Delta_explicit_and_dense");
	private final String value;

	DeltaFunction(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive. An unknown string throws IllegalArgumentException
	 * with that string as the message, and null falls through to the same exception.
	 */
	public static DeltaFunction fromValue(String v) {
		for (DeltaFunction c : DeltaFunction.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
