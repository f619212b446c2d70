/*
 * JAXB binding of the evaluatePredefinedQueryResponse type, whose only element, "return", holds
 * the result text in the field _return, as return is a Java keyword.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "evaluatePredefinedQueryResponse", propOrder = {
    "_return"
})
public class EvaluatePredefinedQueryResponse {

    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
