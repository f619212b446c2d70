/*
 * Represents an rdfs:member triple from a container to any object, together with the member's
 * integer position. The predicate always comes from the model's RDF Schema namespace, and the
 * typed subject accessors narrow the subject to IRDF_Container.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Container;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Member;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import org.apache.log4j.Logger;

public class RDF_Member extends RDF_Triple implements IRDF_Member {
	protected static final Logger log = Logger.getLogger(RDF_Member.class);
	/**
	 * Position of the member in its container; it stays 0 after the short constructor until
	 * setIndex is called.
	 */
	int member_index=0;
	public RDF_Member(IRDF_Model model, boolean inferred) {
		super(inferred);
		setPredicate(model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.member));
	}

	public RDF_Member(IRDF_Model model, IRDF_Container subject, Object object, int member_index, boolean inferred) {
		super(subject, model.getNamespace(RDFSchemaNS.NS).getProperty(RDFSchemaNS.member), object, inferred);
		this.member_index = member_index;
	}

	public void setSubject(IRDF_Container subject) {
		super.setSubject(subject);
	}
	
	public IRDF_Container getSubject() {
		return (IRDF_Container) super.getSubject();
	}
	
	/** the index of this member
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return member_index;
	}

	/**
	 * sets the index of this triple
	 * 
	 * @param index the index
	 */
	public void setIndex(int index) {
		member_index = index;
	}
}
