package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for queryMultiple complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryMultiple", propOrder = {
    "rqlQueries",
    "format",
    "dbConfiguration"
})
public class QueryMultiple {

    // nillable lets a null entry be sent as an explicit nil element instead of being left out of
    // the list.
    @XmlElement(nillable = true)
    protected List<String> rqlQueries;
    // The element order on the wire comes from propOrder above, not from the order of these
    // declarations.
    protected String format;
    protected DbSettings dbConfiguration;

    /**
     * Gets the value of the rqlQueries property, creating the list on first access.
     * 
     * @return List<String> 
     *     the live list of queries
     *     
     */
    public List<String> getRqlQueries() {
        // There is no setter. Callers add queries to this live list, and lazy creation means it is
        // never null, even when no element was received.
        if (rqlQueries == null) {
            rqlQueries = new ArrayList<String>();
        }
        return this.rqlQueries;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return String 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * <p>getDbConfiguration</p>
     * 
     * Gets the value of the dbConfiguration property.
     * 
     * @return DbSettings 
     *     possible object is
     *     {@link DbSettings }
     *     
     */
    public DbSettings getDbConfiguration() {
        return dbConfiguration;
    }
    
    /**
     * <p>setDbConfiguration</p>
     * 
     * Sets the value of the dbConfiguration property.
     * 
     * @param value
     *     allowed object is
     *     {@link DbSettings }
     *     
     */
    public void setDbConfiguration(DbSettings value) {
        this.dbConfiguration = value;
    }

}
