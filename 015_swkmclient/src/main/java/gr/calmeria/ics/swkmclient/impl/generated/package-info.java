/**
 * Declares the XML namespace that JAXB applies to types in this package.
 */
@XmlSchema(namespace = "http://203.0.113.1:9090/RDF/")
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlSchema;
