package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;complexType name="tripleDelta">
 *   &lt;complexContent>
 *     &lt;extension base="delta">
 *       &lt;sequence>
 *         &lt;element name="added" type="tripleValue" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="deleted" type="tripleValue" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tripleDelta", propOrder = {
    "added",
    "deleted"
})
public class TripleDelta
    extends Delta
{

    // Each entry becomes one "added" element in list order; nillable means a null entry is written
    // as a nil element rather than skipped.
    @XmlElement(nillable = true)
    protected List<TripleValue> added;
    // All deleted triples follow all added ones in the message, as propOrder fixes.
    @XmlElement(nillable = true)
    protected List<TripleValue> deleted;

    /**
     * Gets the value of the added property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the added property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getAdded().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link TripleValue }
     * 
     * 
     */
    public List<TripleValue> getAdded() {
        // Created on first access, so an absent element and an empty list both read as empty and
        // callers need not test for null.
        if (added == null) {
            added = new ArrayList<TripleValue>();
        }
        return this.added;
    }

    /**
     * Gets the value of the deleted property.
     * 
     * &lt;p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a &lt;CODE>set&lt;/CODE> method for the deleted property.
     * 
     * &lt;p>
     * For example, to add a new item, do as follows:
     * &lt;pre>
     *    getDeleted().add(newItem);
     * &lt;/pre>
     * 
     * 
     * &lt;p>
     * Objects of the following type(s) are allowed in the list
     * {@link TripleValue }
     * 
     * 
     */
    public List<TripleValue> getDeleted() {
        // Same lazy creation as getAdded; with no setter, the returned list is the only way to
        // fill it.
        if (deleted == null) {
            deleted = new ArrayList<TripleValue>();
        }
        return this.deleted;
    }

}
