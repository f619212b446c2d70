/*
 * Shared base for subsumption triples such as rdfs:subPropertyOf. It adds no state of its own and
 * forwards both ways of building a triple to RDF_Triple, leaving the predicate to subclasses.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subsumption;

public class RDF_Subsumption extends RDF_Triple implements IRDF_Subsumption{
	
	//***********************************Constructors*************************************************************************
	public RDF_Subsumption(boolean inferred){super(inferred);}
	public RDF_Subsumption(IRDF_Resource subj, IRDF_Property predicate, Object object, boolean inferred){
		super(subj, predicate, object, inferred);
	}
}
