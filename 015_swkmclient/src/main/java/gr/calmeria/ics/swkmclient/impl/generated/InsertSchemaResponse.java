/*
 * JAXB type for insertSchemaResponse declaring no fields, so the reply maps to an empty object.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertSchemaResponse")
public class InsertSchemaResponse
{


}
