package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for eraseRegistry complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eraseRegistry", propOrder = { "registryDbSettings" })
public class EraseRegistry {

	// This holds only the registry settings. Data database settings go through EraseDatabase
	// instead.
	protected DbSettings registryDbSettings;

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
