/*
 * Three representation choices; DbSettings stores one, and isValid requires it to be set.
 */
package gr.calmeria.ics.rdfsuite.services;

public enum DbRepresentation {
	ISA, NOISA, HYBRID
}
