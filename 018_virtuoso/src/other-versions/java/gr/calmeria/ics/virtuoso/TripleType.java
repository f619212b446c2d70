/*
 * Defines a two-constant enum whose values are URI and LITERAL.
 */
package gr.calmeria.ics.virtuoso;

public enum TripleType
{
	/**
	 * Declaration order fixes ordinals: URI is 0, LITERAL is 1.
	 */
	URI, LITERAL;
}
