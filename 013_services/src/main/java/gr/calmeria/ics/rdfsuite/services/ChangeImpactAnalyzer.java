/*
 * Declares one analysis step: given a changeset Delta, a collection of namespace names and a
 * closure switch, it returns another Delta. The checked exceptions name the ways the step can
 * fail, such as an infeasible update, illegal namespaces, missing information or an invalid
 * triple.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.InfeasibleUpdateException;
import gr.calmeria.ics.rdfsuite.services.exceptions.InvalidTripleException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NameExistsAsDifferentObjectException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NotEnoughInfoException;
import gr.calmeria.ics.rdfsuite.services.exceptions.UpdatingIllegalNameSpacesException;

import java.util.Collection;

public interface ChangeImpactAnalyzer {

	/**
	 * Enum indicating whether the namespaces specified are closured or not.
	 */
	public enum NamespaceClosure{
		ON,
		OFF;
	}
	
	/**
	 * The closure option is the nested ON/OFF enum, not a boolean.
	 */
	public Delta changeImpact (Delta changeset, Collection<String> namespaces, NamespaceClosure closureOption) throws InfeasibleUpdateException, UpdatingIllegalNameSpacesException, NotEnoughInfoException, InvalidTripleException, NameExistsAsDifferentObjectException;
	
}
