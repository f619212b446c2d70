/*
 * A pair of Integers, either of which may be null, used as a HashMap key, so equals and hashCode
 * compare both fields in order.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import java.util.Objects;

//class representing a pair of numbers
public class Pair {

	Integer first = null;
	Integer sec = null;

	public Pair(Integer first, Integer sec) {
		this.first = first;
		this.sec = sec;
	}

	@Override
	public boolean equals(Object o) {

		Pair that = (Pair)o;

		if (Objects.equals(this.first, that.first) && Objects.equals(this.sec, that.sec)) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public int hashCode() {

		int hash = 7;

		// Field order matters: (1, 2) hashes to 631 * 90 + 2 = 56792, but (2, 1) hashes to 632 *
		// 90 + 1 = 56881. A null field adds 0.
		hash += 89 * hash + (this.first != null ? this.first.hashCode() : 0);
		hash += 89 * hash + (this.sec != null ? this.sec.hashCode() : 0);

		return hash;

	}

	public Integer getFirst() {
		return first;
	}

	public Integer getSec() {
		return sec;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + sec + ")";
	}

}
