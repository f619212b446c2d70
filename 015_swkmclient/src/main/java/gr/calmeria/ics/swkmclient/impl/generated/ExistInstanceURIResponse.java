/*
 * JAXB binding of the existInstanceURIResponse type: the boolean in the "return" element lands in
 * _return, named so to avoid the Java keyword, and stays false when never set.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "existInstanceURIResponse", propOrder = {
    "_return"
})
public class ExistInstanceURIResponse {

    @XmlElement(name = "return")
    protected boolean _return;

    public boolean getReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        this._return = value;
    }

}
