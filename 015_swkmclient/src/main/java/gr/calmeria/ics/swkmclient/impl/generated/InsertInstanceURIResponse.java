/*
 * Empty JAXB type for insertInstanceURIResponse; the reply maps to an object with no fields or
 * data.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertInstanceURIResponse")
public class InsertInstanceURIResponse {


}
