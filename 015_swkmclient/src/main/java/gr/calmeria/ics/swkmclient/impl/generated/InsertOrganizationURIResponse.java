/*
 * Field-less JAXB binding of insertOrganizationURIResponse; only the empty element is bound, with
 * no values to read.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertOrganizationURIResponse")
public class InsertOrganizationURIResponse {


}
