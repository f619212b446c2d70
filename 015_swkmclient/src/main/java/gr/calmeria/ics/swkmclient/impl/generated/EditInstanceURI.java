package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for editInstanceURI complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "editInstanceURI", propOrder = { "className", "oldURI",
		"newURI", "registryDbSettings" })
public class EditInstanceURI {

	// Unlike the delete and diff requests, this carries only registryDbSettings and no dbSettings.
	protected ClassName className;
	// Both URIs are plain strings, and a null one is left out of the request rather than sent
	// empty.
	protected String oldURI;
	protected String newURI;
	// Every field must be listed in propOrder. A field added without a propOrder entry makes
	// building the JAXB context fail.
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
	 * Gets the value of the oldURI property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOldURI() {
		return oldURI;
	}

	/**
	 * Sets the value of the oldURI property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOldURI(String value) {
		this.oldURI = value;
	}

	/**
	 * Gets the value of the newURI property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNewURI() {
		return newURI;
	}

	/**
	 * Sets the value of the newURI property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNewURI(String value) {
		this.newURI = value;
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
