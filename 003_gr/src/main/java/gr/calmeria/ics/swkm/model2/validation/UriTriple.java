/*
 * Holds a subject, predicate and object Uri, refusing any null part at construction, and compares
 * and hashes by all three parts.
 */
package gr.calmeria.ics.swkm.model2.validation;

import gr.calmeria.ics.swkm.model2.Uri;

public class UriTriple {

	private Uri subject;
	private Uri predicate;
	private Uri object;

	public UriTriple(Uri subject, Uri predicate, Uri object) {
		if (subject == null || predicate == null || object == null)
			throw new NullPointerException(
					"One parameter is null: subject=" + subject + ", predicate=" + predicate + ", object=" + object);
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public Uri subjectUri() {
		return this.subject;
	}

	public Uri predicateUri() {
		return this.predicate;
	}

	public Uri objectUri() {
		return this.object;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof UriTriple))
			return false;
		UriTriple that = (UriTriple) o;
		// Equal only when each part matches its counterpart in the same position.
		return this.areEqual(subject, that.subject) && this.areEqual(predicate, that.predicate)
				&& this.areEqual(object, that.object);
	}

	private boolean areEqual(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	@Override
	public int hashCode() {
		// Summing means triples with the same parts in another order share a hash, while equals
		// still tells them apart.
		return this.hash(subject) + this.hash(predicate) + this.hash(object);
	}

	private int hash(Object o) {
		return o == null ? 0 : o.hashCode();
	}

	public String toString() {
		return "<'" + subject + "', '" + predicate + "', '" + object + "'>";
	}
}
