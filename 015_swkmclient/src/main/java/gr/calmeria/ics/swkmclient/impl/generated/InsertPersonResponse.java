/*
 * Empty JAXB type bound to insertPersonResponse; no fields, so no data is read from the reply.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertPersonResponse")
public class InsertPersonResponse {


}
