package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for editProperty complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "editProperty", propOrder = { "className", "instanceURI",
		"propertyName", "oldValue", "newValue", "rangeType",
		"registryDbSettings" })
public class EditProperty {

	// The element order on the wire comes from propOrder, not from the order of these
	// declarations. Reordering the fields alone changes nothing in the XML.
	protected ClassName className;
	protected String instanceURI;
	protected String propertyName;
	// oldValue and newValue are sent as strings whatever rangeType says. Any conversion according
	// to the range is left to the receiving side.
	protected String oldValue;
	protected String newValue;
	// rangeType is left out of the request while null.
	protected PropertyRangeType rangeType;
	// Only registry settings are carried; there is no dbSettings element in this request.
	protected DbSettings registryDbSettings;

	/**
	 * Gets the value of the className property.
	 * 
	 * @return possible object is {@link ClassName }
	 * 
	 */
	public ClassName getClassName() {
		return className;
	}

	/**
	 * Sets the value of the className property.
	 * 
	 * @param value
	 *            allowed object is {@link ClassName }
	 * 
	 */
	public void setClassName(ClassName value) {
		this.className = value;
	}

	/**
	 * Gets the value of the instanceURI property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getInstanceURI() {
		return instanceURI;
	}

	/**
	 * Sets the value of the instanceURI property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setInstanceURI(String value) {
		this.instanceURI = value;
	}

	/**
	 * Gets the value of the propertyName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Sets the value of the propertyName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPropertyName(String value) {
		this.propertyName = value;
	}

	/**
	 * Gets the value of the oldValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOldValue() {
		return oldValue;
	}

	/**
	 * Sets the value of the oldValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOldValue(String value) {
		this.oldValue = value;
	}

	/**
	 * Gets the value of the newValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNewValue() {
		return newValue;
	}

	/**
	 * Sets the value of the newValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNewValue(String value) {
		this.newValue = value;
	}

	/**
	 * Gets the value of the rangeType property.
	 * 
	 * @return possible object is {@link PropertyRangeType }
	 * 
	 */
	public PropertyRangeType getRangeType() {
		return rangeType;
	}

	/**
	 * Sets the value of the rangeType property.
	 * 
	 * @param value
	 *            allowed object is {@link PropertyRangeType }
	 * 
	 */
	public void setRangeType(PropertyRangeType value) {
		this.rangeType = value;
	}

	/**
	 * Gets the value of the registryDbSettings property.
	 * 
	 * @return possible object is {@link DbSettings }
	 * 
	 */
	public DbSettings getRegistryDbSettings() {
		return registryDbSettings;
	}

	/**
	 * Sets the value of the registryDbSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link DbSettings }
	 * 
	 */
	public void setRegistryDbSettings(DbSettings value) {
		this.registryDbSettings = value;
	}

}
