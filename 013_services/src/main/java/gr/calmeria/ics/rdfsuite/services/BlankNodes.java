package gr.calmeria.ics.rdfsuite.services;

/**
 * Specifies how blank nodes should be matched.
 */
public enum BlankNodes {
	/**
	 * Passed to the five-argument DiffGenerator.diff; the shorter overloads offer no blank-node
	 * choice.
	 */
	DONT_MATCH,
	MATCH_BY_NAME
}
