/*
 * Represents an rdfs:comment triple from a resource to an IRDF_Literal; both constructors fetch
 * the predicate from the model's RDF Schema namespace.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Comment;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Literal;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

public class RDF_Comment extends RDF_Triple implements IRDF_Comment {

	public RDF_Comment(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.comment));
	}

	public RDF_Comment(IRDF_Model model, IRDF_Resource subject, IRDF_Literal object, boolean inferred) {
		super(subject, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.comment), object, inferred);
	}

	public void setObject(IRDF_Literal object) {
		super.setObject(object);
	}

	public IRDF_Literal getObject() {
		return (IRDF_Literal) super.getObject();
	}
}
