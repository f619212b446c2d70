package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB bind the fields directly, so the accessors below are skipped during
 * marshalling. propOrder fixes the element order as message, versionParents, versionUri.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionWasStoredButRegistrationFailedException", propOrder = {
	"message",
	"versionParents",
	"versionUri"
})
public class VersionWasStoredButRegistrationFailedException {

	protected String message;
	// A null entry in this list is written as an explicit nil element rather than being left out.
	@XmlElement(nillable = true)
	protected List<VersionedUri> versionParents;
	protected VersionedUri versionUri;

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessage(String value) {
		this.message = value;
	}

	/**
	 * Gets the value of the versionParents property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the versionParents property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getVersionParents().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link VersionedUri }
	 * 
	 * 
	 */
	public List<VersionedUri> getVersionParents() {
		// The list is created lazily, so callers never see null. Each later call returns the same
		// live instance.
		if (versionParents == null) {
			versionParents = new ArrayList<VersionedUri>();
		}
		return this.versionParents;
	}

	/**
	 * Gets the value of the versionUri property.
	 * 
	 * @return
	 *         possible object is {@link VersionedUri }
	 * 
	 */
	public VersionedUri getVersionUri() {
		return versionUri;
	}

	/**
	 * Sets the value of the versionUri property.
	 * 
	 * @param value
	 *            allowed object is {@link VersionedUri }
	 * 
	 */
	public void setVersionUri(VersionedUri value) {
		this.versionUri = value;
	}

}
