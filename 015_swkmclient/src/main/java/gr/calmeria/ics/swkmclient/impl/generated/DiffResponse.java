package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for diffResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diffResponse", propOrder = { "_return" })
public class DiffResponse {

	// The field type is abstract, so an unmarshalled value is always a concrete subclass picked
	// from the xsi:type in the response. The underscore avoids the return keyword.
	@XmlElement(name = "return")
	protected Delta _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link Delta }
	 * 
	 */
	public Delta getReturn() {
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *            allowed object is {@link Delta }
	 * 
	 */
	public void setReturn(Delta value) {
		this._return = value;
	}

}
