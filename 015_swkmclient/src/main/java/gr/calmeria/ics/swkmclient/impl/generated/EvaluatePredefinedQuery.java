package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for evaluatePredefinedQuery complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluatePredefinedQuery", propOrder = { "queryCategory",
		"queryID", "param", "format", "registryDbSettings" })
public class EvaluatePredefinedQuery {

	// queryCategory and queryID are not nillable, so a null one is left out of the request
	// entirely.
	protected String queryCategory;
	protected String queryID;
	// A null param entry marshals as xsi:nil="true" rather than being dropped. This keeps later
	// params in their positions; for example, [x, null] still sends two param elements.
	@XmlElement(nillable = true)
	protected List<String> param;
	// format is omitted from the request while null.
	protected Format format;
	protected DbSettings registryDbSettings;

	/**
	 * Gets the value of the queryCategory property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryCategory() {
		return queryCategory;
	}

	/**
	 * Sets the value of the queryCategory property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryCategory(String value) {
		this.queryCategory = value;
	}

	/**
	 * Gets the value of the queryID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getQueryID() {
		return queryID;
	}

	/**
	 * Sets the value of the queryID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setQueryID(String value) {
		this.queryID = value;
	}

	/**
	 * Gets the value of the param property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the param property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParam().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getParam() {
		// The list is created on first use, so it is never null for callers. An empty list sends
		// no param elements.
		if (param == null) {
			param = new ArrayList<String>();
		}
		return this.param;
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
