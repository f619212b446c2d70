/*
 * Extends a validation problem with two sets of candidate fix triples, one to add and one to
 * remove, and two flags saying whether the problem was repaired in the original and in the effect.
 * Both TripleSet instances are created empty in the constructor, filled through the add methods
 * from subject, predicate and object text, and read back as TextualTriple sets. Equality and
 * hashing rest on the message alone, so the triples and flags never affect identity. Static
 * helpers derive order-independent hashes for a triple and for a whole model.
 */
package gr.calmeria.ics.swkm.model2.validation;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.TripleSet;

import java.util.HashSet;

/**
 * Class representing an extended problem. It has everything that normal
 * ValidationProblems have but it also contains some more information regarding
 * the possible fixes (triples to add or remove) and whether it has been repaired.
 */
public class ExtendedValidationProblem extends ValidationProblem {

	/**
	 * Triples that toString lists under "Add one of"; the remove set below is listed under "Remove
	 * one of".
	 */
	protected TripleSet added;
	protected TripleSet deleted;
	private boolean isOrigRepaired;
	private boolean isEffectRepaired;

	/**
	 * Cache for hashCode where zero means not yet computed, so a message whose hash is zero is
	 * rehashed on every call.
	 */
	private int hashCode = 0;

	public ExtendedValidationProblem(String message, ErrorCode errorCode, boolean isError) {
		super(message, errorCode, isError);
		added = new TripleSet();
		deleted = new TripleSet();
		isOrigRepaired = false;
		isEffectRepaired = false;
	}

	/**
	 * Each part is turned into text with toString before storing, so a null part throws
	 * NullPointerException here.
	 */
	public void addTripleToRemove(String subj, String pred, String obj) {
		deleted.add(subj.toString(), pred.toString(), obj.toString());
	}

	public void addTripleToAdd(String subj, String pred, String obj) {
		added.add(subj.toString(), pred.toString(), obj.toString());
	}

	public void removeTriplesToRemove() {
		deleted.clear();
	}

	public void removeTriplesToAdd() {
		added.clear();
	}
	
	public void setOrigRepairValue(boolean value) {
		isOrigRepaired = value;
	}
	
	public void setEffectRepairValue(boolean value) {
		isEffectRepaired = value;
	}

	public HashSet<TextualTriple> getTriplesToAdd() {
		return added.getTriples();
	}

	public HashSet<TextualTriple> getTriplesToRemove() {
		return deleted.getTriples();
	}

	/**
	 * True when at least one removal triple is stored, judged by the set size.
	 */
	public boolean hasTriplesToRemove() {
		return deleted.getSize() != 0;
	}

	public boolean hasTriplesToAdd() {
		return added.getSize() != 0;
	}

	public boolean isOrigRepaired() {
		return isOrigRepaired;
	}
	
	public boolean isEffectRepaired() {
		return isEffectRepaired;
	}

	/**
	 * Chooses the handler callback from the error flag fixed at construction, passing this
	 * extended problem itself.
	 */
	void handledBy(ValidationHandler handler) {
		if (isError())
			handler.handleError(this);
		else
			handler.handleWarning(this);
	}

	@Override
	public Object clone() {
		// Builds a fresh problem from message, code and error flag, then copies the cached hash so
		// it need not be recomputed.
		ExtendedValidationProblem result = new ExtendedValidationProblem(getMessage(), getErrorCode(), isError());
		result.hashCode = this.hashCode;
		//copy added
		
		for (TextualTriple t : this.added.getTriples()) {
			// Re-adds each triple by its text, so the copy fills its own TripleSet instead of
			// sharing this one's.
			result.addTripleToAdd(t.subjectText(), t.predicateText(), t.objectText());
		}
		//copy removed
		for (TextualTriple t : this.deleted.getTriples()) {
			result.addTripleToRemove(t.subjectText(), t.predicateText(), t.objectText());
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		// Compares messages only, so two problems with different triple sets or flags are still
		// equal.
		if (other instanceof ExtendedValidationProblem) {
			ExtendedValidationProblem prob = (ExtendedValidationProblem) other;
			return this.getMessage().equals(prob.getMessage());
		} else if (other instanceof String) {
			String s = (String) other;
			return this.getMessage().equals(s);
		} else {
			// Any other argument, null included, is not equal.
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (hashCode != 0)
			return hashCode;
		// Derived from the message alone to agree with equals, which also looks only at the
		// message.
		hashCode = this.getMessage().hashCode();
		// ignore added/removed ...
		return hashCode;
	}

	/**
	 * All three parts share the weight 39, so swapping subject and object keeps the hash; parts
	 * hashing to 1, 2 and 3 give 17 + 39 + 78 + 117 = 251.
	 */
	private static int tripleHashCode(Triple triple) {
		return 17 + 39 * triple.subject().toString().hashCode() + 39 * triple.predicate().toString().hashCode()
				+ 39 * triple.object().toString().hashCode();
	}

	/**
	 * Summing makes the result independent of fetch order; an empty model gives 0.
	 */
	private static int modelHashCode(Model model) {
		int hash = 0;
		for (Triple t : model.triples().fetch())
			hash += tripleHashCode(t);
		return hash;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Problem: ").append(super.toString()).append("\n");
		sb.append("    Remove one of:\n");
		// The heading is written even when the set is empty, leaving no lines under it.
		if (deleted.getSize() != 0) {
			for (TextualTriple t : deleted.getTriples()) {
				sb.append("          " + t + "\n");
			}
		}
		sb.append("    Add one of:\n");
		if (added.getSize() != 0) {
			for (TextualTriple t : added.getTriples()) {
				sb.append("          " + t + "\n");
			}
		}
		sb.append("Original Repaired: " + isOrigRepaired + "\n");
		sb.append("Effect Repaired: " + isEffectRepaired + "\n");
		return sb.toString();
	}
}
