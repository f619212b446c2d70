/*
 * Wraps a HashSet of TextualTriple values in which each triple is reduced to the string forms of
 * its subject, predicate and object, so membership and removal compare text. Model Triples are
 * converted on the way in through the add, remove and contains overloads, and addToModel and
 * deleteFromModel write the whole set into a Model or take it out.
 */
package gr.calmeria.ics.swkm.model2.repair.deltas;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;

import java.util.Collection;
import java.util.HashSet;

public class TripleSet {
	

	/**
	 * Handed out directly by getTriples and replaceable through setTriples, so outside code can
	 * share and change it.
	 */
	private HashSet<TextualTriple> triples = new HashSet<>();
	/**
	 * Written only by hashCode(), which recomputes it on every call.
	 */
	private int hashCode = 0;
	
	public HashSet<TextualTriple> getTriples(){
		return triples;
	}
	
	public void add(Triple t) {

		TextualTriple tr = new TextualTriple(t.subject().toString(), t
				.predicate().toString(), t.object().toString());
	
		triples.add(tr);

	}

	public void add(TextualTriple t) {
		triples.add(t);
	}

	public void add(String s, String p, String o) {
		TextualTriple tr = new TextualTriple(s, p, o);
		triples.add(tr);

	}

	/**
	 * Builds a TextualTriple equal to the one that add(Triple) makes, so a Triple added earlier is
	 * found again by value.
	 */
	public boolean remove(Triple t) {

		TextualTriple tr = new TextualTriple(t.subject().toString(), t
				.predicate().toString(), t.object().toString());
		return triples.remove(tr);
	}

	public boolean remove(TextualTriple t) {
		// A null triple is reported as not removed instead of being passed to the set.
		if(t != null){
			return triples.remove(t);
		}
		return false;
	}

	public boolean remove(String s, String p, String o) {
		TextualTriple tr = new TextualTriple(s, p, o);
		return triples.remove(tr);

	}

	public void remove(Iterable<TextualTriple> delete) {
		for (TextualTriple t : delete) {
			triples.remove(t);
		}

	}

	public void addTriples(Iterable<Triple> triples) {
		for (Triple t : triples) {
			this.add(t);
		}

	}
	
	public void addTriples(Collection<TextualTriple> addedTriples) {
		this.triples.addAll(addedTriples);
	}
	
	public void removeTriples(Iterable<Triple> triples) {
		for (Triple t : triples) {
			this.remove(t);
		}

	}
	public void removeTriples(Collection<TextualTriple> triples) {
		this.triples.removeAll(triples);
	}
	

	/**
	 * Keeps the caller's set itself, so later changes to it show up here.
	 */
	public void setTriples(HashSet<TextualTriple> triples) {
		this.triples = triples;
	}

	public boolean contains(String s, String p, String o) {
		return triples.contains(new TextualTriple(s, p, o));
	}

	public boolean contains(TextualTriple t) {

		return triples.contains(t);
	}

	public boolean contains(Triple t) {
		return triples.contains(new TextualTriple(t.subject().toString(), t
				.predicate().toString(), t.object().toString()));

	}

	/**
	 * Each triple is written by its text, with no graph named.
	 */
	public void addToModel(Model model) {
		for (TextualTriple t : triples) {
			model.add().s(t.subjectText()).p(t.predicateText())
					.o(t.objectText());
		}

	}

	public void deleteFromModel(Model model) {
		for (TextualTriple t : triples)
			model.triples().s(t.subjectText()).p(t.predicateText())
					.o(t.objectText()).delete();

	}

	public int getSize() {
		return triples.size();
	}

	/**
	 * Equal when both wrap the same set instance or equal hash sets, so two sets with the same
	 * triples are equal regardless of the order they were added in.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TripleSet other = (TripleSet) obj;
		if (this.triples != other.triples
				&& (this.triples == null || !this.triples.equals(other.triples))) {
			return false;
		}
		return true;
	}

	/**
	 * Recomputed on every call from the triples held now, so it follows later changes to the set
	 * and stays equal for sets that equals finds equal.
	 */
	@Override
	public int hashCode() {
		hashCode = triples.hashCode();
		return hashCode;
	}
	
	/**
	 * One triple per line, in the set's iteration order.
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		for(TextualTriple t: triples){
			sb.append(t.toString() +"\n");
		}
		return sb.toString();
	}

	public void clear() {
		this.triples.clear();
	}

}
