/*
 * Checks the set operations, the conflict test and the consistency test of deltas built from added
 * and deleted triple sets, and that a delta read from TriG text equals a triple delta holding the
 * same triples.
 */
package gr.calmeria.ics.rdfsuite.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DeltaTest {
	private static final TripleValue A = new TripleValue("http://ex.org/a", "http://ex.org/p", "\"1\"");
	private static final TripleValue B = new TripleValue("http://ex.org/b", "http://ex.org/p", "http://ex.org/c");
	private static final TripleValue C = new TripleValue("http://ex.org/c", "http://ex.org/p", "http://ex.org/a");

	/**
	 * Builds a HashSet, so the expected deltas compare by TripleValue equality and not by the
	 * order the triples are given in.
	 */
	private static Set<TripleValue> set(TripleValue... ts) {
		return new HashSet<TripleValue>(Arrays.asList(ts));
	}

	private static Delta delta(Set<TripleValue> added, Set<TripleValue> deleted) {
		return new TripleDelta(added, deleted);
	}

	@Test
	public void algebraOfTripleDeltas() {
		Delta d1 = delta(set(A, B), set(C));
		Delta d2 = delta(set(B), set(A));
		// Union joins each side: added {A,B}∪{B} and deleted {C}∪{A}. Intersection keeps only B.
		// Difference drops B from the added set, while C stays deleted.
		assertEquals(delta(set(A, B), set(A, C)), d1.union(d2));
		assertEquals(delta(set(B), set()), d1.intersection(d2));
		assertEquals(delta(set(A), set(C)), d1.difference(d2));
		// d1 adds A while d2 deletes it, so they conflict; their union is inconsistent for the
		// same reason.
		assertTrue(d1.conflictsWith(d2));
		assertFalse(d1.conflictsWith(delta(set(B), set())));
		assertTrue(d1.isConsistent());
		assertFalse(d1.union(d2).isConsistent());
	}

	/** A TriG delta parses its text into triples and compares with a triple delta by content. */
	@Test
	public void trigDeltaReadsItsTriples() {
		TrigDelta d = new TrigDelta("@bprefix :\t<http://ex.org/> .\n{\n\t:a :p \"1\" .\n\t:b :p :c .\n}\n",
				"@bprefix :\t<http://ex.org/> .\n{\n\t:c :p :a .\n}\n");
		assertEquals(set(A, B), d.getAdded());
		assertEquals(delta(set(A, B), set(C)), d);
		assertEquals(Collections.emptySet(), d.difference(delta(set(A, B), set(C))).getAdded());
	}
}
