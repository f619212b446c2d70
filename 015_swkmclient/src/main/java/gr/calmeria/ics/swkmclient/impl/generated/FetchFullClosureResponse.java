/*
 * Response wrapper from which JAX-WS takes the return list that Exporter.fetchFullClosure hands
 * back.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fetchFullClosureResponse", propOrder = {
    "_return"
})
public class FetchFullClosureResponse {

    @XmlElement(name = "return", nillable = true)
    protected List<StringArray> _return;
    // Creates the list lazily, so a reply with no return elements yields an empty list rather than
    // null.
    public List<StringArray> getReturn() {
        if (_return == null) {
            _return = new ArrayList<StringArray>();
        }
        return this._return;
    }

}
