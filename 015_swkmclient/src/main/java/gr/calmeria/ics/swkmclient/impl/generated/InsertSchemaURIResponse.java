/*
 * Empty JAXB binding for insertSchemaURIResponse; without fields, the reply object exposes no
 * data.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "insertSchemaURIResponse")
public class InsertSchemaURIResponse {


}
