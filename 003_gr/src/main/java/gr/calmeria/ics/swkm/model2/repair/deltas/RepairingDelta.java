/*
 * Holds one candidate repair as two TripleSet objects, the triples it would add and the triples it
 * would delete, plus a DeltaFeatures record of numbers that is updated whenever a triple is
 * inserted, removed or merged in. Deletion-side updates look each triple up in the model returned
 * by the RepairApproach, so setRepApproach must be called before insertDeletedTriple,
 * removeDeletedTriple, removeDeletedTriples or composeWith. Lexical feature sums come from the
 * constValues map, keyed by subject text. applyToModel and undoFromModel write the two sets into a
 * Model or take them back out, and equals, containsAll and the rationality checks compare deltas
 * triple by triple.
 */
package gr.calmeria.ics.swkm.model2.repair.deltas;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.diff2.Delta;
import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ObjectNode;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.algorithms.RepairApproach;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.util.Args;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.bind.DatatypeConverter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * A generic representation for a repair (the added and deleted
 * triples), together with the features describing it.
 * 
 */
public class RepairingDelta implements Delta {

	protected TripleSet added;
	protected TripleSet deleted;
	/**
	 * Cache for hashCode(); zero means not yet computed, so a computed hash of zero is worked out
	 * again on each call.
	 */
	protected int hashCode;
	protected int posInComp = 0;
	protected boolean potNonRelevant;
	protected ExtendedValidationProblem problem;
	/**
	 * Maps a subject string to the integer added to addedLex or deletedLex when a triple with that
	 * subject is inserted, and subtracted when it is removed; an unmapped subject contributes
	 * zero.
	 */
	protected HashBiMap<String, Integer> constValues;
	protected DeltaFeatures features;
	
	protected RepairApproach repApproach;

	/**
	 * Starts with empty sets and zeroed lexical sums; repApproach stays null until setRepApproach
	 * is called.
	 */
	public RepairingDelta(HashBiMap<String, Integer> constVals) {
		added = new TripleSet();
		deleted = new TripleSet();
		hashCode = 0;
		potNonRelevant = false;
		constValues = constVals;
		features = new DeltaFeatures();
	}

	/**
	 * Copies both sets into fresh TripleSets and sets the counts to the input sizes, but leaves
	 * both lexical sums at zero and makes no model lookups, so prefGraphDeletions, lastUpdateValue
	 * and objValue get nothing from these deletions.
	 */
	public RepairingDelta(Set<TextualTriple> addedTriples,
			Set<TextualTriple> deletedTriples, HashBiMap<String, Integer> constVals) {
		Args.notNull(addedTriples, deletedTriples);
		added = new TripleSet();
		deleted = new TripleSet();
		features = new DeltaFeatures();
		added.addTriples(addedTriples);
		features.additions += addedTriples.size() ;
		deleted.addTriples(deletedTriples);
		features.deletions+= deletedTriples.size();
		hashCode = 0;
		constValues = constVals;
		features.addedLex = 0;
		features.deletedLex = 0;
	}
	
	public void setRepApproach(RepairApproach repApproach){
		this.repApproach = repApproach;
	}

	public int getPosInComp() {
		return posInComp;
	}

	public void setPosInComp(int posInComp) {
		this.posInComp = posInComp;
	}

	public long getAddedSize() {
		return features.additions;
	}

	public long getDeletedSize() {
		return features.deletions;
	}

	public long getAddedLexValue() {
		return features.addedLex;
	}

	public long getDeletedLexValue() {
		return features.deletedLex;
	}

	/**
	 * Reads the first lastUpdate object that the subject has in the given graph and parses it as
	 * an ISO date-time without milliseconds; returns null when the graph holds no such triple, and
	 * Joda's parseDateTime throws IllegalArgumentException for text in another format.
	 */
	protected DateTime getUpdateDate(Model model, Resource trGraph,
			String subject) throws NumberFormatException {
		Iterator<RdfNode> it = model.triples().g(trGraph).s(subject)
				.p("http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate").fetch()
				.objects().iterator();

		if (it.hasNext()) {
			String dateString = it.next().toString();
			if(dateString.equals("2011-06-05T20:06:32Z")){
				System.out.println("check!");
			}
			System.out.println(dateString);

			DateTimeFormatter XML_DATE_TIME_FORMAT = ISODateTimeFormat
					.dateTimeNoMillis();
			 DateTime dt =
			 XML_DATE_TIME_FORMAT.parseDateTime(dateString);
			return dt;
		}
		return null;

	}

	public boolean isPotNonRelevant() {
		return potNonRelevant;
	}

	public void setPotNonRelevant(boolean potNonRelevant) {
		this.potNonRelevant = potNonRelevant;
	}

	public Set<TextualTriple> getAddedSet() {
		return added.getTriples();
	}

	public Set<TextualTriple> getDeletedSet() {
		return deleted.getTriples();
	}

	/**
	 * The additions count is raised on every call, whether or not the set already held the triple.
	 */
	public void insertAddedTriple(String subject, String predicate, String object) {
		TextualTriple t = new TextualTriple(subject, predicate, object);
		added.add(t);
		updateAddedLexValue(t.subjectText(), t.objectText());
		features.additions++;

	}

	/**
	 * Besides the set, the count and deletedLex, this gathers model-based features: it fetches the
	 * matching triple from repApproach's model, and for each graph holding it counts a
	 * preferred-graph deletion when the graph's string is in getPrefGraphs, then adds that graph's
	 * lastUpdate in milliseconds. The triple must exist in the model, because next() is called on
	 * the fetch result without a hasNext check.
	 */
	public void insertDeletedTriple(String subject, String predicate,
			String object) {
		TextualTriple t = new TextualTriple(subject, predicate, object);
		deleted.add(t);
		updateDeletedLexValue(t.subjectText(), t.objectText());
		features.deletions++;

		Model model = repApproach.getModel();

		Triple t1 = model.triples().s(subject).p(predicate).o(object).fetch()
				.iterator().next();
		Collection<Resource> trGraphs = t1.graphs();
		for (Resource trGraph : trGraphs) {
			if (repApproach.getPrefGraphs().contains(trGraph.toString())) {
				features.prefGraphDeletions++;
			}
			DateTime dt = getUpdateDate(model, trGraph, subject);
			if (dt != null) {

				features.lastUpdateValue += dt.getMillis();
			}
			
			
		}
 		// Records the predicate of the latest processed deletion on the shared RepairApproach,
 		// replacing any earlier value.
 		repApproach.propField = predicate;
		// For populationTotal and areaTotal, the object text is parsed as an xsd double and summed
		// into objValue. valDeletions counts values at or below that predicate's limit: a
		// population of 400 counts, and one of 600 does not. Any predicate other than these and
		// foundingDate leaves objValue unchanged.
		if (predicate.equals("http://dbpedia.org/ontology/populationTotal") || predicate.equals("http://dbpedia.org/ontology/areaTotal")){
		double val = DatatypeConverter.parseDouble(object.toString());
		features.objValue += val;
		if(predicate.equals("http://dbpedia.org/ontology/populationTotal")){
			if(val <= 500){
		
				features.valDeletions++;
			}
		}else if(predicate.equals("http://dbpedia.org/ontology/areaTotal")){
			if(val <= 3000000000.0){
				features.valDeletions++;}
		}
		}
		 else if (predicate.equals("http://dbpedia.org/ontology/foundingDate")) {
			// A founding date must be a lexical xsd date or dateTime, or
			// DatatypeConverter.parseDate throws IllegalArgumentException.
			features.objValue += DatatypeConverter.parseDate(object.toString())
					.getTimeInMillis();
		}

	}

	/**
	 * Returns false without touching any counter when the triple is absent, so the count and
	 * addedLex fall only for triples the set actually holds.
	 */
	public boolean removeAddedTriple(String subject, String predicate,
			String object) {
		TextualTriple t = new TextualTriple(subject, predicate, object);
		if (!added.contains(t)) {
			return false;
		}
		features.additions--;
		undoAddedLexValue(t.subjectText(), t.objectText());
		return added.remove(t);

	}

	/**
	 * Takes away each feature that insertDeletedTriple added, after the presence check. It looks
	 * the triple up in the model again, so call it while the model still holds the triple, for
	 * example before applyToModel or after undoFromModel.
	 */
	public boolean removeDeletedTriple(String subject, String predicate,
			String object) {
		TextualTriple t = new TextualTriple(subject, predicate, object);
		if (!deleted.contains(t)) {
			return false;
		}
		features.deletions--;
		undoDeletedLexValue(t.subjectText(), t.objectText());
		Model model = repApproach.getModel();
		Triple t1 = model.triples().s(t.subjectText()).p(t.predicateText())
				.o(t.objectText()).fetch().iterator().next();
		Collection<Resource> trGraphs = t1.graphs();
		for (Resource trGraph : trGraphs) {
			if (repApproach.getPrefGraphs().contains(trGraph.toString())) {
				features.prefGraphDeletions--;
			}
			DateTime dt = getUpdateDate(model, trGraph, subject);
			if (dt != null) {
				features.lastUpdateValue -= dt.getMillis();
			}
		}
		
		repApproach.propField = predicate;
		if (predicate.equals("http://dbpedia.org/ontology/populationTotal") || predicate.equals("http://dbpedia.org/ontology/areaTotal")){
		double val = DatatypeConverter.parseDouble(object.toString());
		features.objValue -= val;
		if(predicate.equals("http://dbpedia.org/ontology/populationTotal")){
			if(val <= 500){
			features.valDeletions--;
			}
		}else if(predicate.equals("http://dbpedia.org/ontology/areaTotal")){
			if(val <= 3000000000.0){
				features.valDeletions--;}
		}
		} else if (predicate.equals("http://dbpedia.org/ontology/foundingDate")) {
			features.objValue -= DatatypeConverter.parseDate(object.toString())
					.getTimeInMillis();
		}
		return deleted.remove(t);

	}

	/**
	 * Lowers the count and the lexical sum without a membership check; removeAddedTriples resets
	 * the count from the set size afterwards.
	 */
	public void removeAddedTriple(TextualTriple t1) {
		features.additions--;
		added.remove(t1);
		undoAddedLexValue(t1.subjectText(), t1.objectText());
	}

	/**
	 * Only the count, deletedLex and prefGraphDeletions are reversed. prefGraphDeletions drops
	 * once for each preferred graph whose model still holds the triple, while lastUpdateValue,
	 * objValue and valDeletions keep what insertion added.
	 */
	public void removeDeletedTriple(TextualTriple t) {
		features.deletions--;
		deleted.remove(t);
		undoDeletedLexValue(t.subjectText(), t.objectText());
		Model model = repApproach.getModel();
		for (String g : repApproach.getPrefGraphs()) {
			if (model.triples().g(g).s(t.subjectText()).p(t.predicateText())
					.o(t.objectText()).fetch().iterator().hasNext()) {
				features.prefGraphDeletions--;
			}

		}
		
	}

	/**
	 * After the per-triple removals, additions is overwritten with the true set size, so it
	 * matches the set whatever the individual decrements did.
	 */
	public void removeAddedTriples(Collection<TextualTriple> triples) {
		for (TextualTriple t1 : triples) {
			removeAddedTriple(t1);

		}

		features.additions = added.getSize();

	}

	/**
	 * Resets deletions from the true set size after the per-triple removals, as removeAddedTriples
	 * does for additions.
	 */
	public void removeDeletedTriples(Collection<TextualTriple> triples) {
		for (TextualTriple t1 : triples) {
			removeDeletedTriple(t1);
		}

		features.deletions = deleted.getSize();

	}

	/**
	 * Stores each triple as the string forms of its nodes, through insertAddedTriple, so the
	 * counts and lexical sums are updated one triple at a time.
	 */
	public void insertAddedTriples(Iterable<Triple> toAdd) {
		for (Triple t : toAdd) {
			insertAddedTriple(t.subject().toString(),
					t.predicate().toString(), t.object().toString());
		}

	}

	/**
	 * Each triple goes through insertDeletedTriple, so each one needs a model lookup and a set
	 * repApproach.
	 */
	public void insertDeletedTriples(Iterable<Triple> toDelete) {
		for (Triple t : toDelete) {
			insertDeletedTriple(t.subject().toString(), t.predicate()
					.toString(), t.object().toString());
		}

	}

	/**
	 * Matches on the toString forms of the nodes, the same text that insertion stores.
	 */
	public boolean isAddedTriple(ObjectNode subject, Resource predicate,
			RdfNode object) {
		return added.contains(subject.toString(), predicate.toString(),
				object.toString());
	}

	public boolean isAddedTriple(String subject, String predicate, String object) {
		return added.contains(subject, predicate, object);
	}

	public boolean isDeletedTriple(ObjectNode subject, Resource predicate,
			RdfNode object) {
		return deleted.contains(subject.toString(), predicate.toString(),
				object.toString());
	}

	public boolean isDeletedTriple(String subject, String predicate,
			String object) {
		return deleted.contains(subject, predicate, object);
	}

	public boolean isAddedTriple(Uri subject, Uri predicate, Uri object) {
		return added.contains(subject.toString(), predicate.toString(),
				object.toString());
	}

	public boolean isDeletedTriple(Uri subject, Uri predicate, Uri object) {
		return deleted.contains(subject.toString(), predicate.toString(),
				object.toString());
	}

	/**
	 * Decided by the counters, not by the sets themselves.
	 */
	public boolean isEmpty() {
		if (features.additions == 0 && features.deletions == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false at once when the other delta counts more additions or deletions. Otherwise
	 * every added and deleted triple of other must be in the matching set of this delta; an empty
	 * other is contained in any delta.
	 */
	public boolean containsAll(RepairingDelta other) {
		if (other.features.additions > this.features.additions
				|| other.features.deletions > this.features.deletions) {
			return false;
		} else {
			for (TextualTriple t : other.added.getTriples()) {
				if (!this.added.contains(t)) {
					return false;
				}
			}

			for (TextualTriple t : other.deleted.getTriples()) {
				if (!this.deleted.contains(t)) {
					return false;
				}
			}

		}
		return true;

	}

	/**
	 * Adds first and deletes second, so a triple that is in both sets ends up absent from the
	 * model.
	 */
	public void applyToModel(Model model) {
		added.addToModel(model);
		deleted.deleteFromModel(model);
	}

	/**
	 * Reverses the roles of applyToModel: added triples are deleted first and deleted triples are
	 * then re-added, so a triple in both sets ends up present.
	 */
	public void undoFromModel(Model model) {
		added.deleteFromModel(model);
		deleted.addToModel(model);
	}

	public void undoAdditionsFromModel(Model model) {

		added.deleteFromModel(model);

	}

	public void undoDeletionsFromModel(Model model) {

		deleted.addToModel(model);
	}

	/**
	 * Fails on the first clash in either direction; for example, if this deletes (a,p,b) and other
	 * adds (a,p,b), the result is false.
	 */
	public boolean isRationallyComposedWith(RepairingDelta other) {
		// check whether an added triple is included in the deletions of the
		// other delta and vice versa

		for (TextualTriple addedTr : other.added.getTriples()) {
			if (this.isDeletedTriple(addedTr.subjectText(),
					addedTr.predicateText(), addedTr.objectText())) {
				return false;
			}
		}

		for (TextualTriple deletedTr : other.deleted.getTriples()) {
			if (this.isAddedTriple(deletedTr.subjectText(),
					deletedTr.predicateText(), deletedTr.objectText())) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Checks that no triple is both added and deleted, scanning the set that the counters say is
	 * smaller and probing the other set.
	 */
	public boolean isRational() {
		if (this.features.additions > this.features.deletions) {
			for (TextualTriple tr : this.deleted.getTriples()) {
				if (this.isAddedTriple(tr.subjectText(), tr.predicateText(),
						tr.objectText())) {
					return false;
				}
			}
		} else {
			for (TextualTriple tr : this.added.getTriples()) {
				if (this.isDeletedTriple(tr.subjectText(), tr.predicateText(),
						tr.objectText()))
					return false;
			}
		}
		return true;
	}

	/**
	 * Merges other into this delta with the same per-triple feature updates that insertAddedTriple
	 * and insertDeletedTriple make, but raises the counts by other's counters at the end instead
	 * of per triple, so triples this delta already held are counted again. Every deleted triple of
	 * other must exist in repApproach's model. The result is always true.
	 */
	public boolean composeWith(RepairingDelta other) {

		for (TextualTriple t : other.added.getTriples()) {
			added.add(t);
			updateAddedLexValue(t.subjectText(), t.objectText());
		}
		Model model = repApproach.getModel();
		for (TextualTriple t : other.deleted.getTriples()) {
			deleted.add(t);
			updateDeletedLexValue(t.subjectText(), t.objectText());
			Triple t1 = model.triples().s(t.subjectText())
					.p(t.predicateText()).o(t.objectText()).fetch().iterator()
					.next();
			Collection<Resource> trGraphs = t1.graphs();
			for (Resource trGraph : trGraphs) {
				if (repApproach.getPrefGraphs().contains(trGraph.toString())) {
					features.prefGraphDeletions++;
				}
				DateTime dt = getUpdateDate(model, trGraph, t.subjectText());
				if( dt != null){
					
				features.lastUpdateValue += dt.getMillis();
				}
			}
			repApproach.propField = t.predicateText();
			if (t.predicateText().equals("http://dbpedia.org/ontology/populationTotal") || t.predicateText().equals("http://dbpedia.org/ontology/areaTotal")){
			double val = DatatypeConverter.parseDouble(t.objectText().toString());
			features.objValue += val;
			if(t.predicateText().equals("http://dbpedia.org/ontology/populationTotal")){
				if(val <= 500){
				features.valDeletions++;
				}
			}else if(t.predicateText().equals("http://dbpedia.org/ontology/areaTotal")){
				if(val <= 3000000000.0){
					features.valDeletions++;}
			}
			}else if (t.predicateText().equals("http://dbpedia.org/ontology/foundingDate")) {
			features.objValue += DatatypeConverter
					.parseDate(t.objectText()).getTimeInMillis();
		}
		}

		features.additions += other.features.additions;
		features.deletions += other.features.deletions;

		return true;
	}

	/**
	 * Adds the subject's constValues entry; the object parameter is not read. For example, with s
	 * mapped to 3, inserting two triples whose subject is s raises addedLex by 6.
	 */
	protected void updateAddedLexValue(String subject, String object) {
		Integer val = 0;
		int cnt = 0;
		if ((val = constValues.get(subject)) != null) {
			cnt = val;
		}

		features.addedLex += cnt;
	}

	/**
	 * Same lookup as updateAddedLexValue, applied to deletedLex.
	 */
	protected void updateDeletedLexValue(String subject, String object) {
		Integer val = 0;
		int cnt = 0;
		if ((val = constValues.get(subject)) != null) {
			cnt = val;
		}

		features.deletedLex += cnt;

	}

	/**
	 * Subtracts the amount that updateAddedLexValue adds for the same subject.
	 */
	protected void undoAddedLexValue(String subject, String object) {
		Integer val = 0;
		int cnt = 0;
		if ((val = constValues.get(subject)) != null) {
			cnt = val;
		}

		features.addedLex -= cnt;
	}

	/**
	 * Subtracts the amount that updateDeletedLexValue adds for the same subject.
	 */
	protected void undoDeletedLexValue(String subject, String object) {
		Integer val = 0;
		int cnt = 0;
		if ((val = constValues.get(subject)) != null) {
			cnt = val;
		}

		features.deletedLex -= cnt;

	}

	
	/**
	 * Drops every added triple whose subject text equals its object text, every added triple also
	 * in delta's added set, and every deleted triple also in delta's deleted set, and returns true
	 * if anything was dropped. Candidates are gathered first and removed afterwards, because
	 * removing from a HashSet while iterating it throws ConcurrentModificationException.
	 */
	public boolean removeVoidChanges(ExtendedRepDelta delta) {

		HashSet<TextualTriple> triples = new HashSet<>();
		boolean found = false;
		TripleSet othSet = delta.getAddedTriples();

		for (TextualTriple t1 : added.getTriples()) {
			String sub = t1.subjectText();
			String obj = t1.objectText();
			if (sub.equals(obj)) {
				triples.add(t1);
				found = true;
				
			}
			if(othSet.contains(t1)){
				triples.add(t1);
				found = true;
			}
		}
		removeAddedTriples(triples);
		// Emptied so the deleted-side pass starts with a fresh batch; removeDeletedTriples needs
		// repApproach to be set.
		triples.clear();
		othSet = delta.getDeletedTriples();
		for(TextualTriple t1: deleted.getTriples()){
			 
			if(othSet.contains(t1)){
				triples.add(t1);
				found = true;
			}
		}
	
		removeDeletedTriples(triples);
		
		return found;
	}

	/**
	 * Compares the two counters first, then requires each added and deleted triple of ob to be in
	 * this delta's matching set.
	 */
	@Override
	public boolean equals(Object ob) {
		if (ob instanceof RepairingDelta) {
			RepairingDelta td = (RepairingDelta) ob;
			if (td.features.additions == this.features.additions
					&& td.features.deletions == this.features.deletions) {
				for (TextualTriple t : td.added.getTriples()) {
					if (!this.isAddedTriple(t.subjectText(),
							t.predicateText(), t.objectText())) {
						return false;
					}

				}
				for (TextualTriple t : td.deleted.getTriples()) {
					if (!this.isDeletedTriple(t.subjectText(),
							t.predicateText(), t.objectText())) {

						return false;
					}

				}
				return true;

			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * True when the model already reflects the delta: every added triple is present and no deleted
	 * triple is present; no graph is named in the lookups.
	 */
	public boolean isImpliedBy(Model model) {
		for (TextualTriple tr : this.added.getTriples()) {
			if (!model.triples().s(tr.subjectText()).p(tr.predicateText())
					.o(tr.objectText()).fetch().iterator().hasNext()) {
				return false;
			}
		}
		for (TextualTriple tr : this.deleted.getTriples()) {
			if (model.triples().s(tr.subjectText()).p(tr.predicateText())
					.o(tr.objectText()).fetch().iterator().hasNext()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Computed once from both sets and cached; for example, set hashes 5 and 7 give 13 + 195 + 273
	 * = 481.
	 */
	@Override
	public int hashCode() {
		if (hashCode != 0) {
			return hashCode;
		}
		int hash = 13;

		hash += 39 * added.hashCode();
		hash += 39 * deleted.hashCode();
		hashCode = hash;
		return hash;

	}

	/**
	 * Returns the live set, which callers can change without the counters following.
	 */
	public TripleSet getDeletedTriples() {

		return this.deleted;
	}

	public TripleSet getAddedTriples() {
		return this.added;
	}

	/**
	 * Lists the added triples, then the deleted ones, one triple per line.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("Added Triples:" + "\n");
		Iterator<TextualTriple> it1 = added.getTriples().iterator();
		while (it1.hasNext()) {
			TextualTriple next = it1.next();
			result.append(next.toString() + "\n");
		}

		result.append("\n" + "Deleted Triples:" + "\n");
		Iterator<TextualTriple> it2 = deleted.getTriples().iterator();
		while (it2.hasNext()) {
			TextualTriple next = it2.next();
			result.append(next.toString() + "\n");
		}
		return result.toString();
	}

	public ExtendedValidationProblem getProblem() {
		return problem;
	}

	public void setProblem(ExtendedValidationProblem prob) {
		this.problem = prob;
	}

	/**
	 * Returns the live features object, not a copy.
	 */
	public DeltaFeatures getFeatures() {

		return features;
	}

	
}
