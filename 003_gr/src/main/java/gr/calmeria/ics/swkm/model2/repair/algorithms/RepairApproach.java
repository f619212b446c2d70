/*
 * Provides the shared machinery of a repair algorithm over an RDF model: repairError sends each
 * validation problem, by its error code, to one of the abstract repair methods a subclass
 * supplies. Helper methods build candidate repair deltas, narrow the values their wildcards may
 * take, and rank them by preference. A listener registered in the constructor and updateTripleMaps
 * both number each distinct added or deleted triple in totalAddedTriples and totalDeletedTriples.
 * Errors come from the validator with already repaired messages skipped, and effect-repaired flags
 * are set and cleared on the ErrorsManager's errors from its current position on. extRepDelta must
 * be assigned before the negative-delta builders or makeDeltaRational run, since they read or
 * change it.
 */
package gr.calmeria.ics.swkm.model2.repair.algorithms;

import com.google.common.collect.HashBiMap;

import edu.bath.matchmaker.prefs.Preference;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.event.TripleListener;
import gr.calmeria.ics.swkm.model2.repair.deltas.DeltaFeatures;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.TripleSet;
import gr.calmeria.ics.swkm.model2.repair.ordering.Pref_Functions;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltasAssignmentsImpl;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.repair.utils.ViolBasedStats;
import gr.calmeria.ics.swkm.model2.validation.ErrorCode;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationException;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.ProblemCollector;
import gr.calmeria.ics.swkm.model2.validation.ValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public abstract class RepairApproach {

    /**
     * Maps each constant string to a bit position; every new ExtendedRepDelta receives it, and its
     * size sets the width of the value BitSets built in createPosDeltasSinglSet.
     */
    protected HashBiMap<String, Integer> constValues;
    protected Model model;

    /**
     * Messages of problems treated as repaired; fetchNextError skips any problem whose message is
     * here and fetchAllErrors hands the set to the validator, so matching is by message text, not
     * by problem identity.
     */
    protected HashSet<String> alreadyRepairedMessages;

    protected ErrorsManager errManager;

    /**
     * Candidate deltas for the subclass; getRepDeltas and setRepDeltas hand out and replace this
     * very list, not a copy.
     */
    protected List<ExtendedBitsetsRepDelta> repDeltas;
    /**
     * Passed to the validator in fetchAllErrors as the triples it checks.
     */
    protected TripleSet suspTriples;

    /**
     * Shared working delta: the negative-delta builders copy its possibility map into each new
     * delta, and makeDeltaRational writes exclusions into it, so it must be set before either
     * runs.
     */
    protected ExtendedRepDelta extRepDelta;

    /**
     * Each distinct triple mapped to the order in which it was first seen, starting at 0; the
     * bimap also turns an index back into its triple.
     */
    protected HashBiMap<TextualTriple, Integer> totalAddedTriples;
    protected HashBiMap<TextualTriple, Integer> totalDeletedTriples;

    protected HashSet<String> prefGraphs;
    /**
     * Ranking switch for createPRDSetGO and createPRDSetLO; when null both return their input list
     * unchanged.
     */
    protected Preference preference;

    //experiment measures
    public long timer = 0;
    /**
     * Read by createPRDSetLO to choose which reference value among area, population and date the
     * delta object values are compared with; it must be non-null by then.
     */
    public String propField;
    public double area;
    public double population;
    public double date;

    /**
     * Records each triple the model adds or removes by its subject, predicate and object text,
     * ignoring the named graph; a triple already present keeps its first index.
     */
    TripleListener listener = new TripleListener() {
        public void onTripleAddition(Resource namedGraph, Triple triple) {
            TextualTriple tTr = new TextualTriple(triple.subject().toString(), triple.predicate().toString(), triple.object().toString());
            if (!totalAddedTriples.containsKey(tTr)) {
                // The index is the map size before insertion, so indices run 0, 1, 2 with no gaps:
                // the third distinct triple gets 2.
                int index = totalAddedTriples.keySet().size();
                totalAddedTriples.put(tTr, index);
            }
        }

        public void onTripleDeletion(Resource namedGraph, Triple triple) {
            TextualTriple tTr = new TextualTriple(triple.subject().toString(), triple.predicate().toString(), triple.object().toString());
            if (!totalDeletedTriples.containsKey(tTr)) {
                int index = totalDeletedTriples.keySet().size();
                totalDeletedTriples.put(tTr, index);
            }
        }
    };

    public RepairApproach(Model model, ErrorsManager manager, HashBiMap<String, Integer> constVals) {
        // The listener reads the two maps created just below, so they must exist before the model
        // reports any triple change.
        model.addTripleListener(listener);
        totalAddedTriples = HashBiMap.create();
        totalDeletedTriples = HashBiMap.create();
        this.model = model;
        this.constValues = constVals;
        this.alreadyRepairedMessages = new HashSet<String>();
        this.errManager = manager;
        this.repDeltas = new ArrayList<ExtendedBitsetsRepDelta>();
        this.suspTriples = new TripleSet();

        // Default preferred graph set of one entry; setPrefGraphs replaces it.
        setPrefGraphs("http://pt.wikipedia.org/wiki");

        // Default ranking favours deltas with the lowest PR_GRAPH_DELETIONS feature value.
        preference = Pref_Functions.LO_Lowest(DeltaFeatures.feature.PR_GRAPH_DELETIONS);

    }

    public void setPrefGraphs(String prefGraph) {
        // A new set each call, so only the last graph given is kept.
        this.prefGraphs = new HashSet<String>();
        this.prefGraphs.add(prefGraph);
    }

    public HashSet<String> getPrefGraphs() {
        // A null set yields a fresh empty set that is not stored, so additions made to it are not
        // kept.
        if (this.prefGraphs == null) {
            return new HashSet<String>();
        } else {
            return this.prefGraphs;
        }
    }

    public Model getModel() {
        return model;
    }

    public void repairError(Model model, Validator validator, ExtendedValidationProblem error, ResSet comp) {

        if (error != null) {
            // The flag is set before dispatch, so it is also set for an error code that matches no
            // branch below.
            error.setOrigRepairValue(true);

            // Paired codes share one handler; a code not listed, like a null error, leads to no
            // repair.
            if (error.getErrorCode() == ErrorCode.CYCLE_IN_SUBCLASSOF || error.getErrorCode() == ErrorCode.CYCLE_IN_SUBPROPERTYOF) {
                repairCyclesErrors(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.NON_UNIQUE_DOMAIN || error.getErrorCode() == ErrorCode.NON_UNIQUE_RANGE) {
                repairMultipleDomainsRangesError(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.NO_DOMAIN || error.getErrorCode() == ErrorCode.NO_RANGE) {
                repairNoDomainRangeError(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.WRONGLY_TYPED_NODE) {
                repairWronglyTypedSubjectObjectError(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.INCOMPATIBLE_DOMAIN || error.getErrorCode() == ErrorCode.INCOMPATIBLE_RANGE) {
                repairIncompatibleDomainsRangesError(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.ILLEGAL_DOMAIN) {
                repairIllegalDomainError(model, error, comp, validator);

            } else if (error.getErrorCode() == ErrorCode.WRONGLY_TYPED_LITERAL) {
                repairWronglyTypedLiteralObjectError(model, error, comp, validator);
            } else if (error.getErrorCode() == ErrorCode.ILLEGAL_TRIPLE) {
                repairErrorInPropInstances(model, error, comp, validator);
            }
        }

    }

    protected abstract void repairCyclesErrors(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairMultipleDomainsRangesError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairNoDomainRangeError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairWronglyTypedSubjectObjectError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairWronglyTypedLiteralObjectError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairIncompatibleDomainsRangesError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairIllegalDomainError(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    protected abstract void repairErrorInPropInstances(Model model, ExtendedValidationProblem error, ResSet comp, Validator valid);

    // applies a repair delta to the model
    protected abstract void applyRepDelta(Model model, Validator validator, ExtendedValidationProblem error, ResSet comp);

    //a method to determine whether the specified ontology model is valid wrt the given validator
    public boolean isValidModel(Model model, Validator validator) {
        try {
            // returnFirstProblem signals a problem by throwing, so reaching the return means none
            // was found; the caught exception is dropped.
            validator.returnFirstProblem(model);
            return true;
        } catch (ExtendedValidationException ex) {
            return false;
        }
    }

// a method to detect the next error present in the specified ontology model wrt the given validator
    public ValidationProblem fetchNextError(Model model, Validator validator) {

        // Runs a full validation on each call and returns the first collected problem whose
        // message is not already repaired, or null when every one is.
        ProblemCollector handler = new ProblemCollector();
        validator.validate(model, handler);

        for (ValidationProblem p : handler.getErrors()) {
            if (alreadyRepairedMessages.contains(p.getMessage())) {
                continue;
            }
            return p;
        }
        return null;
    }

// a method to detect the all the errors present in specified ontology model wrt the given validator 
    public List<ExtendedValidationProblem> fetchAllErrors(Model model, Validator validator) {
        // The validator must be a Validator.ExtendedValidator, since it is cast to one to receive
        // the repaired messages; validation is then run against suspTriples.
        ProblemCollector handler = new ProblemCollector();
        ((Validator.ExtendedValidator) (validator)).setAlreadyRepaired(this.alreadyRepairedMessages);
        validator.validate(model, handler, suspTriples);

        // Copies the collected errors into a new list, so the caller may change it without
        // touching the collector.
        return new ArrayList<ExtendedValidationProblem>(handler.getErrors());
    }

    /**
     * Keeps only the deltas in the best block by lowest PR_GRAPH_DELETIONS; the preference field
     * serves here only to decide whether any ranking happens.
     */
    public List<ExtendedBitsetsRepDelta> createPRDSetGO(List<ExtendedBitsetsRepDelta> rd) {
        if (preference == null) {
            return rd;
        }
        // Only the top block is requested, and its elements are flattened into one list. The
        // preference reads ExtendedRepDelta features, so the same order is taken over the stored
        // ExtendedBitsetsRepDelta ones.
        List<List<ExtendedBitsetsRepDelta>> blocks = Pref_Functions.GO_Lowest(DeltaFeatures.feature.PR_GRAPH_DELETIONS).topElements(rd, 1);

        // Flattens the returned blocks into one list, keeping their order.
        ArrayList<ExtendedBitsetsRepDelta> pref = new ArrayList<ExtendedBitsetsRepDelta>();
        for (List<ExtendedBitsetsRepDelta> reps : blocks) {
            for (ExtendedBitsetsRepDelta prefDelta : reps) {
                pref.add(prefDelta);
            }
        }
        return pref;
    }

    /**
     * Combines the stored preference with closeness of OBJ_VALUE to a reference value through
     * preferredTo, and returns the deltas of the top block as one list.
     */
    public List<ExtendedRepDelta> createPRDSetLO(List<ExtendedRepDelta> rd) {
        if (preference == null) {
            return rd;
        }

        Preference averPref;
        // The area total property compares against area, the population total property against
        // population, and any other property falls back to date.
        if (this.propField.equals("http://dbpedia.org/ontology/areaTotal")) {
            averPref = Pref_Functions.LO_Around(DeltaFeatures.feature.OBJ_VALUE, area);
        } else if (this.propField.equals("http://dbpedia.org/ontology/populationTotal")) {
            averPref = Pref_Functions.LO_Around(DeltaFeatures.feature.OBJ_VALUE, population);
        } else {
            averPref = Pref_Functions.LO_Around(DeltaFeatures.feature.OBJ_VALUE, date);
        }

        Preference P1 = preference;
        Preference P2 = Pref_Functions.LO_Lowest(DeltaFeatures.feature.LAST_UPDATE).preferredTo(preference);

        Pref_Functions.LO_Highest(DeltaFeatures.feature.VAL_DELETIONS);
        ArrayList<Double> dates = new ArrayList<Double>();

        // Collects the distinct LAST_UPDATE values; deltas sharing a timestamp add one entry.
        for (ExtendedRepDelta delta : rd) {
            double val = delta.getFeatures().getFeatureValue(DeltaFeatures.feature.LAST_UPDATE);
            if (!dates.contains(val)) {
                dates.add(val);
            }
        }

        Preference P4;
        // With exactly two distinct values, P4 is P1 when they lie less than half a year apart
        // (0.5 × 365 × 24 × 3600000 = 15,768,000,000 ms) and P2 otherwise; any other count gives
        // P1.
        if (dates.size() == 2) {
            if (Math.abs(dates.get(0) - dates.get(1)) < 0.5 * 365L * 24L * 3600000L) {
                P4 = P1;
            } else {
                P4 = P2;
            }
        } else {
            P4 = P1;
        }
        Preference finalPreference = P1.preferredTo(averPref);
        // Asks for one top block only; its members are equally preferred and all are returned.
        List<List<ExtendedRepDelta>> blocks = finalPreference.topElements(rd, 1);
        ArrayList<ExtendedRepDelta> pref = new ArrayList<ExtendedRepDelta>();
        for (List<ExtendedRepDelta> reps : blocks) {
            for (ExtendedRepDelta prefDelta : reps) {
                pref.add(prefDelta);
            }
        }

        return pref;
    }

    // increments the node count and the current height of the given stats
    protected void updateBasicStats(ValidationProblem problem, ViolBasedStats stats) {
        stats.setNodes((stats.getNodes() + 1));
        stats.setCurHeight((stats.getCurHeight() + 1));

    }

    // marks as effect-repaired the pending errors whose triples to add or remove are covered by the given delta
    protected boolean updateEffectRepairedErrors(ValidationProblem problem, ExtendedRepDelta delta) {
        int found = 0;
        boolean result = false;
        ExtendedRepDelta curDeltaTmp = delta;
        // Scans the pending errors from the current position to the end; an error counts as
        // effect-repaired when the delta adds one of its triples to add or deletes one of its
        // triples to remove. Returns true if at least one error was newly flagged; flagged errors
        // are not rechecked.
        for (int pos = errManager.getCurErrorPos(); pos < errManager.getErrors().size(); pos++) {
            ExtendedValidationProblem prob = errManager.getErrors().get(pos);
            if (!prob.isEffectRepaired()) {
                // The addition check wins: if the delta adds triples and the problem has triples
                // to add, deletions are not examined for that problem even when no added triple
                // matches.
                if ((curDeltaTmp.getAddedSize() > 0) && (prob.getTriplesToAdd().iterator().hasNext())) {
                    TripleSet deltAddedTr = curDeltaTmp.getAddedTriples();
                    for (TextualTriple t : prob.getTriplesToAdd()) {
                        if (deltAddedTr.contains(t)) {
                            found++;
                            break;
                        }
                    }
                } else if ((curDeltaTmp.getDeletedSize() > 0) && (prob.getTriplesToRemove().iterator().hasNext())) {
                    TripleSet deltDeletedTr = curDeltaTmp.getDeletedTriples();
                    for (TextualTriple t : prob.getTriplesToRemove()) {
                        if (deltDeletedTr.contains(t)) {
                            found++;
                            break;
                        }
                    }
                }
            }
            if (found > 0) {
                prob.setEffectRepairValue(true);
                result = true;
            }
            // Reset per problem, so one match flags only the problem being checked.
            found = 0;
        }
        curDeltaTmp = null;
        return result;
    }

    // this is a method that resets to false all the EffectRepaired flags of errors 
    protected void restoreEffectRepairedErrors() {
        // Covers the same range, from the current error position, that updateEffectRepairedErrors
        // flags, so earlier errors keep their flags.
        for (int pos = errManager.getCurErrorPos(); pos < errManager.getErrors().size(); pos++) {
            ExtendedValidationProblem prob = errManager.getErrors().get(pos);
            if (prob.isEffectRepaired()) {
                prob.setEffectRepairValue(false);
            }
        }
    }

    // this method excludes rdfs:Literal from the possible values of the given wildcard
    protected void removeLiteralAss(String wildcard, ExtendedRepDelta delta) {
        // Builds a one-entry exclusion map, wildcard to the rdfs:Literal set, in the form
        // excludeTraditionalMappings takes.
        HashMap<String, HashSet<String>> litMap = new HashMap<String, HashSet<String>>();
        HashSet<String> litS = new HashSet<String>();
        litS.add(RdfSchema.LITERAL.toString());
        litMap.put(wildcard, litS);
        delta.excludeTraditionalMappings(litMap);
    }
    // this method is used to create the necessary deltas for the single set errors (these errors require that only one triple is added or deleted)

    protected List<ExtendedRepDelta> createPosDeltasSinglSet(ExtendedValidationProblem ext, HashMap<String, HashSet<String>> excluded, boolean exist) {
        // One delta per triple to add; positions in the component are numbered 0, 1, 2 in
        // iteration order.
        ArrayList<ExtendedRepDelta> rd = new ArrayList<ExtendedRepDelta>();
        ExtendedRepDelta delta = null;
        int cnt = 0;
        for (TextualTriple tr : ext.getTriplesToAdd()) {
            delta = new ExtendedRepDelta(constValues);
            delta.setRepApproach(this);
            delta.insertAddedTriple(tr.subjectText(), tr.predicateText(), tr.objectText());
            delta.setPosInComp(cnt++);
            delta.setProblem(ext);
            if (exist) {
                // With exist set, the object wildcard may take any constant, and the excluded map
                // is ignored.
                String wildcard = DeltasAssignmentsImpl.fetchObjectWildcard(delta);
                // All bits from 0 up to the constant count are set: with five constants, bits 0 to
                // 4.
                BitSet values = new BitSet(constValues.size());
                values.set(0, constValues.size());
                delta.addPosValues(wildcard, values);
                // For a missing domain the object wildcard may not be rdfs:Literal.
                if (ext.getErrorCode() == ErrorCode.NO_DOMAIN) {
                    removeLiteralAss(wildcard, delta);
                }
            } else {
                if (excluded != null) {
                    delta.excludeTraditionalMappings(excluded);
                }

            }
            rd.add(delta);
        }

        return rd;
    }

    // creates one negative delta for each triple to remove of the given problem
    protected List<ExtendedRepDelta> createNegDeltasSinglSet(ExtendedValidationProblem ext, HashMap<String, HashSet<String>> excluded) {
        // One delta per triple to remove, each deleting that single triple.
        ArrayList<ExtendedRepDelta> rd = new ArrayList<ExtendedRepDelta>();
        ExtendedRepDelta delta;
        int cnt = 0;
        for (TextualTriple tr : ext.getTriplesToRemove()) {
            delta = new ExtendedRepDelta(constValues);
            delta.setRepApproach(this);
            // HashMap.clone is a shallow copy: the delta can add or drop wildcard entries without
            // changing extRepDelta's map, but both share the same BitSet values.
            delta.setPosSet((HashMap<String, BitSet>) extRepDelta.getPosSet().clone());
            delta.setPosInComp(cnt++);
            delta.insertDeletedTriple(tr.subjectText(), tr.predicateText(), tr.objectText());
            delta.setProblem(ext);
            if (excluded != null) {
                delta.excludeTraditionalMappings(excluded);
            }

            rd.add(delta);
        }

        return rd;
    }

    // This method creates the negative Deltas with multiple assignments to variables:
    // each delta deletes all the triples to remove except one
    protected List<ExtendedRepDelta> createNegDelatasMultSet(ExtendedValidationProblem problem) {
        // Rotates the list so each delta deletes every triple but one. With A, B, C: first delta
        // keeps A and deletes B, C; then B is kept (deletes C, A); then C (deletes A, B). An empty
        // list gives no delta; one triple gives one delta deleting nothing.
        List<ExtendedRepDelta> prd = new ArrayList<ExtendedRepDelta>();
        ArrayList<TextualTriple> triplesList = new ArrayList<TextualTriple>(problem.getTriplesToRemove());
        int size = triplesList.size();
        int cnt = 0;
        TextualTriple first;
        ExtendedRepDelta delta = null;
        for (int j = 0; j < size; j++) {
            delta = new ExtendedRepDelta(constValues);
            delta.setRepApproach(this);
            delta.setPosSet((HashMap<String, BitSet>) extRepDelta.getPosSet().clone());
            delta.setPosInComp(cnt++);
            first = triplesList.remove(0);
            // Time spent inserting deletions is added to the public timer as an experiment
            // measure.
            long start = System.currentTimeMillis();
            for (TextualTriple t : triplesList) {
                delta.insertDeletedTriple(t.subjectText(), t.predicateText(), t.objectText());
            }
            timer += System.currentTimeMillis() - start;
            // The kept triple goes to the back, bringing the next one to the front for the
            // following delta.
            triplesList.add(first);
            prd.add(delta);
        }
        triplesList.clear();
        return prd;
    }
    

    /************************************************
     * Assigns the resource to wildcards that only represent one resource
     ***********************************************/
    public ExtendedRepDelta assignSingleValues(ExtendedRepDelta repDelta) {
        // Works on a clone, so the given delta keeps its wildcards; each added triple whose
        // subject or object wildcard has exactly one possible value is replaced by a triple
        // carrying that value.
        ExtendedRepDelta copy = (ExtendedRepDelta) repDelta.clone();
        HashMap<String, BitSet> posMap = copy.getPosSet();
        ArrayList<TextualTriple> delete = new ArrayList<TextualTriple>();
        ArrayList<TextualTriple> added = new ArrayList<TextualTriple>();
        for (TextualTriple tr : copy.getAddedSet()) {
            String sub = tr.subjectText();
            String obj = tr.objectText();
            //testing subject and object wildcards
            updateWildcard(sub, posMap, copy, delete, tr, added);
            updateWildcard(obj, posMap, copy, delete, tr, added);
        }
        // Original triples are swapped for their rewritten forms only after the loop, so the set
        // being iterated is not changed during iteration.
        copy.getAddedTriples().remove(delete);
        copy.getAddedTriples().addTriples(added);
        return copy;
    }

    private void updateWildcard(String wc, HashMap<String, BitSet> posMap, ExtendedRepDelta delta, ArrayList<TextualTriple> delete, TextualTriple tr, ArrayList<TextualTriple> added) {
        BitSet vals;
        HashSet<String> rVals;
        // Only strings beginning with the wildcard prefix are considered; plain resources are left
        // as they are.
        if (wc.startsWith("**_")) {
            vals = posMap.get(wc);
            // Every wildcard met here must have an entry in the possibility map; one with several
            // or zero possible values is left untouched.
            if (vals.cardinality() == 1) {
                rVals = delta.createTraditionalSet(vals);
                delta.getPosSet().remove(wc); //remove the variable with the single assignment
                String name = wc;
                wc = rVals.iterator().next(); // the single value replaces the wildcard
                TextualTriple base = tr;
                // If the other position of this triple was already rewritten, build on that rewrite.
                if (!delete.isEmpty() && delete.get(delete.size() - 1) == tr) {
                    base = added.remove(added.size() - 1);
                } else {
                    delete.add(tr);
                }
                // The wildcard name, not the value, is matched against the base triple to find
                // which position to fill.
                if (name.equals(base.subjectText())) {
                    added.add(new TextualTriple(wc, base.predicateText(), base.objectText()));
                } else if (name.equals(base.objectText()))
                {
                    added.add(new TextualTriple(base.subjectText(), base.predicateText(), wc));
                }
            }
        }
    }

    //internal. method to remove from the single assignments of variables the values whose type differs from the type of the variable
    protected void removeWronglyTypedValues(ExtendedBitsetsRepDelta delta) throws Uri.UriFormatException {
        // Narrows each wildcard's possible values to those whose model type equals the wildcard's
        // own type, then writes the result back into the delta's bitsets.
        HashMap<String, HashSet<String>> wcMappings = delta.getTraditionalPosSet();
        HashSet<String> erroneousTypes = new HashSet<String>();
        for (String wc : wcMappings.keySet()) {
            HashSet<String> values = wcMappings.get(wc);
            // A wildcard whose only value is rdfs:Literal is kept as is; when Literal sits among
            // other values it is type-checked like the rest.
            if (values.contains(RdfSchema.LITERAL.toString())) {
                if (values.size() == 1) {
                    continue;
                }
            }
            // Mapping the wildcard and each value through the model is where the
            // UriFormatException can arise.
            RdfType wcType = this.model.map(wc).type();
            for (String value : values) {
                if (this.model.map(value).type() != wcType) {
                    erroneousTypes.add(value);
                }
            }
            // erroneousTypes is emptied after each wildcard so removals do not carry over to the
            // next one.
            values.removeAll(erroneousTypes);
            erroneousTypes.clear();
        }
        delta.setPosSetFromTraditional(wcMappings);
    }

    //internal. method to update the total set of added and deleted triples
    protected void updateTripleMaps(ExtendedRepDelta curDeltaTmp) {
        //step 1 added triples
        for (TextualTriple triple : curDeltaTmp.getAddedSet()) {
            // Uses the same numbering as the listener, so triples seen there and in deltas share
            // one index sequence; a triple already present keeps its index.
            if (!totalAddedTriples.containsKey(triple)) {
                int index = totalAddedTriples.keySet().size();
                totalAddedTriples.put(triple, index);
            }
        }
        //step 2 deleted triples
        for (TextualTriple triple : curDeltaTmp.getDeletedSet()) {
            if (!totalDeletedTriples.containsKey(triple)) {
                int index = totalDeletedTriples.keySet().size();
                totalDeletedTriples.put(triple, index);
            }
        }
    }

    //internal. method to ensure rationality of the specified positive delta, such that an added triple has NOT been given values to wildcards which have been previously excluded from a negative delta
    //the method assumes that the delta has only one added triple
    protected void makeDeltaRational(ExtendedRepDelta curRepDelta) {
        // Only the first added triple is checked. For each triple deleted by extRepDelta with the
        // same subject and predicate, that deleted object is excluded from the added object's
        // wildcard in extRepDelta: deleting (x, p, c) and adding (x, p, w) stops w from taking c.
        if (curRepDelta.getAddedSize() > 0) {
            TextualTriple addedT = curRepDelta.getAddedSet().iterator().next();
            for (TextualTriple t : extRepDelta.getDeletedSet()) {
                if (addedT.subjectText().equals(t.subjectText()) && addedT.predicateText().equals(t.predicateText())) {
                    String wc = addedT.objectText();
                    HashMap<String, HashSet<String>> excludedMap = new HashMap<String, HashSet<String>>();
                    HashSet<String> excludedVals = new HashSet<String>();
                    excludedVals.add(t.objectText());
                    excludedMap.put(wc, excludedVals);
                    extRepDelta.excludeTraditionalMappings(excludedMap);
                }
            }
        }
    }

    /**
     * Returns the stored list itself, so changes by the caller reach this object.
     */
    public List<ExtendedBitsetsRepDelta> getRepDeltas() {
        return repDeltas;
    }

    /**
     * Stores the given list reference, replacing the current candidates.
     */
    public void setRepDeltas(List<ExtendedBitsetsRepDelta> prefRepDeltas) {
        this.repDeltas = prefRepDeltas;

    }

}
