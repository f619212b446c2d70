/*
 * Empty JAXB type for insertPropertyResponse; it declares no fields, so the reply has nothing to
 * read.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertPropertyResponse")
public class InsertPropertyResponse {


}
