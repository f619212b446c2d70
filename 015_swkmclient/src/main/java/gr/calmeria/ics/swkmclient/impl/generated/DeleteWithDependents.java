package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for deleteWithDependents complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteWithDependents", propOrder = { "urIs", "data",
		"dbSettings", "registryDbSettings" })
public class DeleteWithDependents {

	// The wire name is "URIs" but the field is urIs. With field access, propOrder names the field,
	// so renaming the field means changing propOrder as well.
	@XmlElement(name = "URIs")
	protected List<String> urIs;
	// Fields left unset stay null and are left out of the marshalled request.
	protected Data data;
	protected DbSettings dbSettings;
	protected DbSettings registryDbSettings;

	/**
	 * Gets the value of the urIs property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the urIs property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getURIs().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getURIs() {
		// The list is created on first use, so callers and the unmarshaller always get a list they
		// can add to. An empty list sends no URIs elements.
		if (urIs == null) {
			urIs = new ArrayList<String>();
		}
		return this.urIs;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is {@link Data }
	 * 
	 */
	public Data getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link Data }
	 * 
	 */
	public void setData(Data value) {
		this.data = value;
	}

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
