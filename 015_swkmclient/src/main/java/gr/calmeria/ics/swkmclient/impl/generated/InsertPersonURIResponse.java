/*
 * JAXB binding for insertPersonURIResponse with no fields; the reply object holds no values.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertPersonURIResponse")
public class InsertPersonURIResponse {


}
