package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for diff complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diff", propOrder = { "namespacesOrGraphspaces1",
		"namespacesOrGraphspaces2", "deltaFunction", "persistent",
		"dependencies", "blankNodes", "dbSettings", "registryDbSettings" })
public class Diff {

	// Both lists marshal as repeated elements, one per entry. An empty or never-touched list sends
	// none.
	protected List<String> namespacesOrGraphspaces1;
	protected List<String> namespacesOrGraphspaces2;
	// deltaFunction, dependencies and blankNodes are omitted from the request while null.
	protected DeltaFunction deltaFunction;
	// This is Boolean rather than boolean so that it can stay null and be left out of the request,
	// instead of always sending false.
	protected Boolean persistent;
	protected Deps dependencies;
	protected BlankNodes blankNodes;
	protected DbSettings dbSettings;
	protected DbSettings registryDbSettings;

	/**
	 * Gets the value of the namespacesOrGraphspaces1 property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the namespacesOrGraphspaces1 property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNamespacesOrGraphspaces1().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getNamespacesOrGraphspaces1() {
		// The list is created on first use, so it is never null for callers. Entries added here go
		// into the request.
		if (namespacesOrGraphspaces1 == null) {
			namespacesOrGraphspaces1 = new ArrayList<String>();
		}
		return this.namespacesOrGraphspaces1;
	}

	/**
	 * Gets the value of the namespacesOrGraphspaces2 property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the namespacesOrGraphspaces2 property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getNamespacesOrGraphspaces2().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getNamespacesOrGraphspaces2() {
		// The same lazy creation as the first list applies here.
		if (namespacesOrGraphspaces2 == null) {
			namespacesOrGraphspaces2 = new ArrayList<String>();
		}
		return this.namespacesOrGraphspaces2;
	}

	/**
	 * Gets the value of the deltaFunction property.
	 * 
	 * @return possible object is {@link DeltaFunction }
	 * 
	 */
	public DeltaFunction getDeltaFunction() {
		return deltaFunction;
	}

	/**
	 * Sets the value of the deltaFunction property.
	 * 
	 * @param value
	 *            allowed object is {@link DeltaFunction }
	 * 
	 */
	public void setDeltaFunction(DeltaFunction value) {
		this.deltaFunction = value;
	}

	/**
	 * Gets the value of the persistent property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isPersistent() {
		// This can return null when the value was never set. Unboxing it straight into a boolean
		// then throws NullPointerException.
		return persistent;
	}

	/**
	 * Sets the value of the persistent property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setPersistent(Boolean value) {
		this.persistent = value;
	}

	/**
	 * Gets the value of the dependencies property.
	 * 
	 * @return possible object is {@link Deps }
	 * 
	 */
	public Deps getDependencies() {
		return dependencies;
	}

	/**
	 * Sets the value of the dependencies property.
	 * 
	 * @param value
	 *            allowed object is {@link Deps }
	 * 
	 */
	public void setDependencies(Deps value) {
		this.dependencies = value;
	}

	/**
	 * Gets the value of the blankNodes property.
	 * 
	 * @return possible object is {@link BlankNodes }
	 * 
	 */
	public BlankNodes getBlankNodes() {
		return blankNodes;
	}

	/**
	 * Sets the value of the blankNodes property.
	 * 
	 * @param value
	 *            allowed object is {@link BlankNodes }
	 * 
	 */
	public void setBlankNodes(BlankNodes value) {
		this.blankNodes = value;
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
