/*
 * Empty JAXB type bound to insertInstanceResponse; it declares no fields, so the reply carries no
 * readable data.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertInstanceResponse")
public class InsertInstanceResponse {


}
