package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for evaluateDynamicQuery complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluateDynamicQuery", propOrder = { "itemsToReturn",
		"fromParameters", "whereParameters", "format", "registryDbSettings" })
public class EvaluateDynamicQuery {

	// nillable means a null entry marshals as an element with xsi:nil="true" instead of being
	// dropped. List positions therefore survive the round trip; for example, [a, null, b] still
	// sends three elements.
	@XmlElement(nillable = true)
	protected List<String> itemsToReturn;
	// The same nil handling applies to the entries of fromParameters.
	@XmlElement(nillable = true)
	protected List<String> fromParameters;
	// The same nil handling applies to the entries of whereParameters.
	@XmlElement(nillable = true)
	protected List<String> whereParameters;
	// format and registryDbSettings are not nillable, so they are simply omitted while null.
	protected Format format;
	protected DbSettings registryDbSettings;

	/**
	 * Gets the value of the itemsToReturn property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the itemsToReturn property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItemsToReturn().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getItemsToReturn() {
		// The list is created on first use, so it is never null for callers. An empty list sends
		// no itemsToReturn elements.
		if (itemsToReturn == null) {
			itemsToReturn = new ArrayList<String>();
		}
		return this.itemsToReturn;
	}

	/**
	 * Gets the value of the fromParameters property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the fromParameters property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getFromParameters().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getFromParameters() {
		// The same lazy creation applies here, and null entries added to the list are sent as nil
		// elements.
		if (fromParameters == null) {
			fromParameters = new ArrayList<String>();
		}
		return this.fromParameters;
	}

	/**
	 * Gets the value of the whereParameters property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the whereParameters property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getWhereParameters().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getWhereParameters() {
		// The same lazy creation applies here, and null entries added to the list are sent as nil
		// elements.
		if (whereParameters == null) {
			whereParameters = new ArrayList<String>();
		}
		return this.whereParameters;
	}

	/**
	 * Gets the value of the format property.
	 * 
	 * @return possible object is {@link Format }
	 * 
	 */
	public Format getFormat() {
		return format;
	}

	/**
	 * Sets the value of the format property.
	 * 
	 * @param value
	 *            allowed object is {@link Format }
	 * 
	 */
	public void setFormat(Format value) {
		this.format = value;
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
