package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for eraseDatabase complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eraseDatabase", propOrder = { "dbSettings" })
public class EraseDatabase {

	// This holds only the data database settings. Registry settings go through EraseRegistry
	// instead.
	protected DbSettings dbSettings;

	/**
	 * Gets the value of the dbSettings property.
	 * 
	 * @return possible object is {@link DbSettings }
	 * 
	 */
	public DbSettings getDbSettings() {
		return dbSettings;
	}

	/**
	 * Sets the value of the dbSettings property.
	 * 
	 * @param value
	 *            allowed object is {@link DbSettings }
	 * 
	 */
	public void setDbSettings(DbSettings value) {
		this.dbSettings = value;
	}

}
