package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for rdfDocument complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rdfDocument", propOrder = {
    "uri",
    "content",
    "format"
})
public class RdfDocument {

    // Sent in the order uri, content, format, as fixed by propOrder. Reordering these declarations
    // has no effect.
    protected String uri;
    protected String content;
    // A null format leaves the element out of the XML, since it is not nillable.
    protected Format format;

    /**
     * Gets the value of the uri property.
     * 
     * @return String 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return String 
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        // The whole document is held as one string, so it sits in memory and is sent inline.
        this.content = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return Format
     *     possible object is
     *     {@link Format }
     *     
     */
    public Format getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link Format }
     *     
     */
    public void setFormat(Format value) {
        this.format = value;
    }

}
