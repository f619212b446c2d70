/*
 * Response wrapper for Exporter.fetch, whose return elements (each a StringArray) become the
 * method's result list.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchResponse", propOrder = {
    "_return"
})
public class FetchResponse {

    // The field is named _return because return is a Java keyword, and the annotation restores
    // return as the XML element name.
    @XmlElement(name = "return", nillable = true)
    protected List<StringArray> _return;
    public List<StringArray> getReturn() {
        if (_return == null) {
            _return = new ArrayList<StringArray>();
        }
        return this._return;
    }

}
