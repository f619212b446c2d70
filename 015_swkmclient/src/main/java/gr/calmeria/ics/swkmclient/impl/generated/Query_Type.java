package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for query complex type: the request wrapper of the query operation.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "query", propOrder = {
    "rqlQuery",
    "format",
    "dbConfiguration"
})
public class Query_Type {

    // These fields must match the propOrder entries and the parameter names of Query.query,
    // because JAXB maps the wrapper element by element. Null fields are left out of the request,
    // since none is nillable.
    protected String rqlQuery;
    protected String format;
    protected DbSettings dbConfiguration;

    /**
     * Gets the value of the rqlQuery property.
     * 
     * @return String 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRqlQuery() {
        return rqlQuery;
    }

    /**
     * Sets the value of the rqlQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRqlQuery(String value) {
        this.rqlQuery = value;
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
     * Sets the value of the dbConfiguration property.
     * 
     * @param value
     *     allowed object is
     *     {@link DbSettings }
     *     
     */
    public void setDbConfiguration(DbSettings value) {
        // Stored as given, so the caller and this wrapper share the same DbSettings instance.
        this.dbConfiguration = value;
    }

}
