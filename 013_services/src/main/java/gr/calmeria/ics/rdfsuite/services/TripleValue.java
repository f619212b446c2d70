package gr.calmeria.ics.rdfsuite.services;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A triple as a value: two are equal when subject, predicate and object are equal, so deltas
 * can hold them in sets. JAXB reads and writes the three fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TripleValue implements Triple, Serializable {

	private String subject;
	private String predicate;
	private String object;

	@SuppressWarnings("unused")
	private TripleValue() {}

	public TripleValue(String subject, String predicate, String object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public String getSubject() {
		return subject;
	}

	public String getPredicate() {
		return predicate;
	}

	public String getObject() {
		return object;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TripleValue)) {
			return false;
		}
		TripleValue that = (TripleValue) o;
		return same(subject, that.subject) && same(predicate, that.predicate) && same(object, that.object);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int h = subject == null ? 0 : subject.hashCode();
		h = 31 * h + (predicate == null ? 0 : predicate.hashCode());
		return 31 * h + (object == null ? 0 : object.hashCode());
	}

	@Override
	public String toString() {
		return "(" + subject + ", " + predicate + ", " + object + ")";
	}
}
