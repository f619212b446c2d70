/*
 * Builds the candidate repair deltas for each kind of validation problem and hands them, one at a
 * time, to a subclass's applyRepDelta, which gives a backtracking search over repairs. Most repair
 * methods share one shape. On the first visit, when the ResSet is empty, they fill it from
 * createNegDeltas…/createPosDeltas… and record the problem message in alreadyRepairedMessages.
 * While candidates remain they delegate to applyRepDelta. Once all are checked they drop the
 * message and roll the ErrorsManager back. addRepairingDelta keeps the collected result list
 * minimal under assignment containment and adds its time and counts to stats.
 */
package gr.calmeria.ics.swkm.model2.repair.algorithms;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.Iterables;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltaOptions;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.InfBasedStats;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.repair.utils.ViolationStats;
import gr.calmeria.ics.swkm.model2.repair.utils.WildcardsLayer;
import gr.calmeria.ics.swkm.model2.validation.ErrorCode;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The ResSet passed to each repair method is the per-problem candidate list. It is filled once and
 * then advanced by the subclass across repeated calls for the same problem.
 */
public abstract class InfBased extends RepairApproach {

    /**
     * Stack of choice points, one per search level at which a delta was picked. Subclasses push
     * before recursing, pop after returning, and scan it from newest to oldest when judging
     * whether a branch is relevant.
     */
    protected ArrayList<DeltaOptions> deltasOptions = new ArrayList<DeltaOptions>();
    protected ViolationStats violations;
    /**
     * Accumulates subset-check call counts and the milliseconds spent in addRepairingDelta, plus
     * whatever heights and totals subclasses record.
     */
    protected InfBasedStats stats = new InfBasedStats();

    public InfBased(Model model, ErrorsManager errManager, HashBiMap<String, Integer> constVals) {
        super(model, errManager, constVals);
        violations = new ViolationStats();
    }

    /**
     * Decides whether delta belongs in the result list and removes entries that it makes
     * redundant. A non-null containsAllAssignments result counts as containment. If delta contains
     * some existing entry, a smaller result is already kept, so delta is rejected at once and
     * nothing is removed. Every existing entry that contains delta is dropped. Example: for
     * entries {A,B} and {A,B,C} and a new delta {A,B,X}, the new delta contains {A,B}, so the
     * method returns false. For a new delta {A} instead, both entries contain it, both are
     * removed, and the method returns true.
     */
    public boolean addRepairingDelta(ExtendedRepDelta delta, List<ExtendedBitsetsRepDelta> deltas) {
        boolean insert = true;
        List<Integer> remIndexes = new LinkedList<Integer>();
        int pos = 0;
        long start = System.currentTimeMillis();

        // Each bitset entry is turned back into a traditional delta so that the two containment
        // checks run on the same representation.
        for (ExtendedBitsetsRepDelta bitsDelta : deltas) {
            ExtendedRepDelta rep = bitsDelta.createTraditionalDelta();
            if (delta.containsAllAssignments(rep) != null) {
                stats.setSubsetCheckCalls(stats.getSubsetCheckCalls() + 1);
                insert = false;
                break;
            }
            if (rep.containsAllAssignments(delta) != null) {
                stats.setSubsetCheckCalls(stats.getSubsetCheckCalls() + 1);
                remIndexes.add(pos);
            }
            pos++;
        }

        // Indexes are removed from the highest down. Removing 1 before 3 would shift the later
        // entry and delete the wrong one. The cast makes remove pick the index overload instead of
        // remove(Object).
        for (int i = remIndexes.size() - 1; i >= 0; i--) {
            deltas.remove((int) remIndexes.get(i));
        }
        // The time spent is added to the running total, so it covers every call and not just the
        // last one.
        stats.setRelCheckDur(stats.getRelCheckDur() + (System.currentTimeMillis() - start));
        return insert;
    }

    @Override
    protected abstract void applyRepDelta(Model model,
                                          Validator validator,
                                          ExtendedValidationProblem problem,
                                          ResSet comp);

    @Override
    protected void repairCyclesErrors(Model model,
                                      ExtendedValidationProblem problem,
                                      ResSet comp,
                                      Validator validator) {
        // An empty ResSet means this problem is being visited for the first time, so its
        // candidates are generated only once. Later calls for the same problem go straight to the
        // checkedAll test.
        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            // The cast assumes createNegDeltasSinglSet returns an ArrayList, and it fails at run
            // time otherwise.
            ArrayList<ExtendedRepDelta> prd = (ArrayList<ExtendedRepDelta>) createNegDeltasSinglSet(problem, null);
            comp.setCompSet(prd);
        }
        // While untried candidates remain, the subclass applies the next one. When all have been
        // tried, the message recorded on the first visit is removed and the error manager is
        // rolled back, so the caller resumes at the previous error.
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairMultipleDomainsRangesError(Model model,
                                                    ExtendedValidationProblem problem,
                                                    ResSet comp,
                                                    Validator validator) {
        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            List<ExtendedRepDelta> prd = createNegDelatasMultSet(problem);
            comp.setCompSet(prd);
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairNoDomainRangeError(Model model,
                                            ExtendedValidationProblem problem,
                                            ResSet comp,
                                            Validator validator) {

        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            // Positive candidates come first. A deletion candidate may be appended after them.
            ArrayList<ExtendedRepDelta> prd = (ArrayList<ExtendedRepDelta>) createPosDeltasSinglSet(problem, null, true);

            Iterator<TextualTriple> triples = problem.getTriplesToRemove().iterator();
            Iterable<Triple> toRemove = null;
            // The extra candidate is built only when the problem lists at least one triple to
            // remove.
            if (triples.hasNext()) {
                // The subject text of the first listed triple is taken as the property, and every
                // triple that mentions it as subject, predicate or object is gathered lazily.
                String property = problem.getTriplesToRemove().iterator().next().subjectText();
                toRemove = Iterables.concat(model.triples().s(property).fetch(),
                        model.triples().p(property).fetch(),
                        model.triples().o(property).fetch());
            }
            Integer num = constValues.get(RdfSchema.LITERAL.toString());
            if (problem.getErrorCode() == ErrorCode.NO_DOMAIN) {
                constValues.remove(RdfSchema.LITERAL.toString());
            }
            if (problem.getErrorCode() == ErrorCode.NO_DOMAIN) {
                constValues.put(RdfSchema.LITERAL.toString(), num);
            }

            if (toRemove != null) {
                // A single candidate that deletes every gathered triple, which removes the
                // property from the model altogether.
                ExtendedRepDelta delta = new ExtendedRepDelta(constValues);
                delta.setRepApproach(this);
                for (Triple t : toRemove) {
                    delta.insertDeletedTriple(t.subject().toString(), t.predicate().toString(), t.object().toString());
                }
                prd.add(delta);
            }
            comp.setCompSet(prd);
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model,
                    validator,
                    problem,
                    comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairWronglyTypedSubjectObjectError(Model model,
                                                        ExtendedValidationProblem problem,
                                                        ResSet comp,
                                                        Validator validator) {
        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            ArrayList<ExtendedRepDelta> prd = new ArrayList<ExtendedRepDelta>();
            // The wildcard variant lets WildcardsLayer add its own candidates to prd first. The
            // excluded map it returns then restricts the negative and positive candidates built
            // afterwards.
            if (this instanceof InfBased_Wildcards) {
                HashMap<String, HashSet<String>> excluded = WildcardsLayer.enrichCompSetForWronglyTypedInst(extRepDelta,
                        model,
                        problem,
                        prd,
                        constValues);
                prd.addAll(createNegDeltasSinglSet(problem, excluded));
                prd.addAll(createPosDeltasSinglSet(problem, excluded, false));
            } else {
                prd.addAll(createNegDeltasSinglSet(problem, null));
                prd.addAll(createPosDeltasSinglSet(problem, null, false));
            }
            comp.setCompSet(prd);
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairWronglyTypedLiteralObjectError(Model model,
                                                        ExtendedValidationProblem problem,
                                                        ResSet comp,
                                                        Validator validator) {
        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            ArrayList<ExtendedRepDelta> prd = new ArrayList<ExtendedRepDelta>();
            if (this instanceof InfBased_Wildcards) {
                // Here the wildcard layer supplies the candidates in place of positive ones, and
                // only negative candidates are added afterwards.
                WildcardsLayer.updateCompSetForWronglyTypedLiterals(extRepDelta,
                        model,
                        problem,
                        prd,
                        constValues);
                prd.addAll(createNegDeltasSinglSet(problem, null));
            } else {
                prd.addAll(createNegDeltasSinglSet(problem, null));
                prd.addAll(createPosDeltasSinglSet(problem, null, false));
            }
            comp.setCompSet(prd);
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairIncompatibleDomainsRangesError(Model model,
                                                        ExtendedValidationProblem problem,
                                                        ResSet comp,
                                                        Validator validator) {
        if (comp.isEmpty()) {
            ArrayList<ExtendedRepDelta> prd = new ArrayList<ExtendedRepDelta>();
            if (this instanceof InfBased_Wildcards) {
                HashMap<String, HashSet<String>> excluded = WildcardsLayer.enrichCompSetForIncompatibleDomainRange(extRepDelta,
                        model,
                        problem,
                        prd);
                // When the wildcard layer returns null, no negative or positive candidates are
                // added and the message is not recorded. The ResSet then holds only what the layer
                // placed in prd.
                if (excluded != null) {
                    alreadyRepairedMessages.add(problem.getMessage());
                    prd.addAll(createNegDeltasSinglSet(problem, excluded));
                    prd.addAll(createPosDeltasSinglSet(problem, excluded, false));
                }
            } else {
                prd.addAll(createNegDeltasSinglSet(problem, null));
                prd.addAll(createPosDeltasSinglSet(problem, null, false));
            }
            comp.setCompSet(prd);
            // Clearing the problem's triples after the candidates are generated stops later
            // processing of this problem from seeing them again.
            problem.removeTriplesToRemove();
            problem.removeTriplesToAdd();
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void repairIllegalDomainError(Model model,
                                            ExtendedValidationProblem error,
                                            ResSet comp,
                                            Validator validator) {
        // For this error the first-visit test is the presence of triples to remove rather than an
        // empty ResSet. Clearing them right after keeps later calls from rebuilding the candidate
        // list.
        if (error.hasTriplesToRemove()) {
            ArrayList<ExtendedRepDelta> prd = (ArrayList<ExtendedRepDelta>) createNegDeltasSinglSet(error, null);
            comp.setCompSet(prd);
            error.removeTriplesToRemove();
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, error, comp);
            // The rollback runs after every attempt here, not only once the candidates are
            // exhausted.
            errManager.rollback();
        }
    }

    @Override
    protected void repairErrorInPropInstances(Model model,
                                              ExtendedValidationProblem error,
                                              ResSet comp,
                                              Validator validator) {
        // Property-instance errors are not handled by this approach, and any call fails
        // immediately.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public ArrayList<DeltaOptions> getDeltasOptions() {
        return deltasOptions;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("----------------------------------------\n");
        sb.append("Used Repair Approach: Information Based.\n");
        sb.append("----------------------------------------\n");
        return sb.toString();
    }

    public InfBasedStats getStats() {
        return stats;
    }

    public ViolationStats getViolations() {
        return violations;
    }

}
