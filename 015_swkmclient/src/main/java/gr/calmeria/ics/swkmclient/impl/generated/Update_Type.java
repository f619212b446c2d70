package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;complexType name="update">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="rulQuery" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="dbSettings" type="dbSettings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "update", propOrder = {
    "rulQuery",
    "dbSettings"
})
public class Update_Type {

    // Called Update_Type because Update is the service interface here; the XML type is still
    // "update". The RequestWrapper in Update names this class by full name, so a rename needs that
    // string changed.
    protected String rulQuery;
    // Optional; null omits the element.
    protected DbSettings dbSettings;

    /**
     * Gets the value of the rulQuery property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRulQuery() {
        return rulQuery;
    }

    /**
     * Sets the value of the rulQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRulQuery(String value) {
        this.rulQuery = value;
    }

    /**
     * Gets the value of the dbSettings property.
     * 
     * @return
     *     possible object is
     *     {@link DbSettings }
     *     
     */
    public DbSettings getDbSettings() {
        return dbSettings;
    }

    /**
     * Sets the value of the dbSettings property.
     * 
     * @param value
     *     allowed object is
     *     {@link DbSettings }
     *     
     */
    public void setDbSettings(DbSettings value) {
        this.dbSettings = value;
    }

}
