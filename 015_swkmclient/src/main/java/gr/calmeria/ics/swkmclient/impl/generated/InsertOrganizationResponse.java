/*
 * JAXB type for insertOrganizationResponse with no fields, so unmarshalling the reply yields only
 * an empty object.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertOrganizationResponse")
public class InsertOrganizationResponse {


}
