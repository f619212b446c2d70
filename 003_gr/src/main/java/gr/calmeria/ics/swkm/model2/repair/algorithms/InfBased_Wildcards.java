/*
 * Runs a depth-first search over repairs. applyRepDelta takes the next candidate from a ResSet,
 * composes it into the accumulated delta extRepDelta, and applies it to the model or only to the
 * triple maps. It then recurses into the next pending or newly found error. On return it undoes
 * that work and calls repairError with the same ResSet to try the next sibling. deltasOptions
 * records the chosen delta and its siblings at each wrongly-typed level, and deltaCouples records
 * chosen/sibling pairs; both are consulted to prune or mark branches. When no errors remain,
 * leafCheckIB stores extRepDelta as a bitset delta in repDeltas. The current height in stats caps
 * the depth.
 */
package gr.calmeria.ics.swkm.model2.repair.algorithms;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfTypeException;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltaOptions;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.ErrorCode;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class InfBased_Wildcards extends InfBased {

    /**
     * Maps a chosen delta to the siblings positioned after it that were found contained in the
     * accumulated delta while it was chosen. Finding such a pair later marks a branch only as
     * potentially non-relevant instead of pruning it.
     */
    protected HashMap<ExtendedRepDelta, HashSet<ExtendedRepDelta>> deltaCouples;

    public InfBased_Wildcards(Model model, ErrorsManager errManager, HashBiMap<String, Integer> constVals) {
        super(model, errManager, constVals);
        // A fresh accumulated delta bound to this approach. Every level of the search composes
        // into this one object and removes its own triples again on return.
        extRepDelta = new ExtendedRepDelta(constVals);
        extRepDelta.setRepApproach(this);
        deltaCouples = new HashMap<ExtendedRepDelta, HashSet<ExtendedRepDelta>>();
    }

    /**
     * This constructor shares the given accumulated delta and repaired-message set; deltaCouples
     * starts empty with it.
     */
    public InfBased_Wildcards(Model model, ExtendedRepDelta delta,
            ArrayList<ExtendedBitsetsRepDelta> deltas, HashSet<String> repaired, ErrorsManager errManager, HashBiMap<String, Integer> constVals) {
        super(model, errManager, constVals);
        extRepDelta = delta;
        alreadyRepairedMessages = repaired;
        deltaCouples = new HashMap<ExtendedRepDelta, HashSet<ExtendedRepDelta>>();
    }

    @Override
    protected void applyRepDelta(Model model, Validator validator, ExtendedValidationProblem problem, ResSet comp) {

        // updateBasicStats is expected to raise the current height for this level. Each exit path
        // below therefore lowers it once, directly or through pruneBranch.
        updateBasicStats(problem, stats);
        // Branches deeper than 27 levels are abandoned without trying this or any further
        // candidate of this problem.
        if (stats.getCurHeight() > 27) {
            stats.setCurHeight(stats.getCurHeight() - 1);
            return;
        }
        boolean isVoidDelta = false;
        ExtendedRepDelta curRepDelta = comp.fetchNextDelta();
        curRepDelta.setRepApproach(this);
        ArrayList<ExtendedValidationProblem> newErrors = null;
        ErrorCode errorCode = problem.getErrorCode();
        boolean apply = false;
        TextualTriple suspTriple = null;

        if (!errorCode.equals(ErrorCode.NO_DOMAIN) && !errorCode.equals(ErrorCode.NO_RANGE)) {
            // If the accumulated delta already holds every assignment of this candidate, the
            // candidate adds nothing. It is then treated as void, skips the relevance check and
            // the model changes, and its triples are not stripped from the accumulated delta
            // afterwards.
            if (extRepDelta.containsAllAssignments(curRepDelta) != null) {
                isVoidDelta = true;
            }
            // A failed composition means this candidate conflicts with earlier choices, so the
            // next sibling is tried straight away.
            if (!extRepDelta.composeWith(curRepDelta)) {
                stats.setCurHeight(stats.getCurHeight() - 1);
                repairError(model, validator, problem, comp);
                return;
            }
        } else {
            // For missing domain or range, a pure-addition candidate is applied to the model only
            // if the property in its first added triple already occurs as a predicate there. That
            // triple is then tracked as suspicious until this level returns.
            if (curRepDelta.getDeletedSize() <= 0) {
                suspTriple = curRepDelta.getAddedSet().iterator().next();
                if (model.triples().p(suspTriple.subjectText()).fetch().iterator().hasNext()) {
                    suspTriples.add(suspTriple);
                    apply = true;
                } else {
                    suspTriple = null;
                }

            }
            if (!extRepDelta.composeWith(curRepDelta)) {
                stats.setCurHeight(stats.getCurHeight() - 1);
                suspTriples.remove(suspTriple);
                repairError(model, validator, problem, comp);
                return;
            }
            makeDeltaRational(curRepDelta);
        }

        if (!isVoidDelta) {
            boolean relevant = true;
            boolean done = false;
            // Walks the choice points from the newest outwards. A sibling that the accumulated
            // delta fully contains has its mappings excluded. If the sibling sits at or before the
            // chosen delta, the branch stays alive only when deltaCouples links that sibling to
            // the chosen delta; it is then flagged potentially non-relevant. A sibling sitting
            // after the chosen delta makes the branch irrelevant and records the pair. The walk
            // ends at the next level once the branch is irrelevant and nothing marked it done.
            for (int i = deltasOptions.size() - 1; i >= 0; i--) {
                DeltaOptions prev = deltasOptions.get(i);
                if (!relevant && !done) {
                    break;
                }
                for (Object elem : prev.getRemainingDeltas()) {
                    ExtendedRepDelta ancRemDelta = (ExtendedRepDelta) elem;
                    HashMap<String, BitSet> mappings = extRepDelta.containsAllAssignments(ancRemDelta);
                    if (mappings == null) {
                        continue;
                    }
                    extRepDelta.excludeMappings(mappings);
                    if (ancRemDelta.getPosInComp() <= prev.getChosenDelta().getPosInComp()) {
                        if (deltaCouples.get(ancRemDelta) != null && deltaCouples.get(ancRemDelta).contains(prev.getChosenDelta())) {
                            extRepDelta.setPotNonRelevant(true);
                            done = true;
                        } else {
                            relevant = false;
                        }
                    } else {
                        relevant = false;
                        HashSet<ExtendedRepDelta> values = deltaCouples.get(prev.getChosenDelta());
                        if (values != null) {
                            values.add(ancRemDelta);
                        } else {
                            values = new HashSet<ExtendedRepDelta>();
                            values.add(ancRemDelta);
                        }
                        // The pair is stored under the chosen delta. The put is needed because a
                        // newly created set is not yet in the map.
                        deltaCouples.put((ExtendedRepDelta) prev.getChosenDelta(), values);
                        break;
                    }
                }
            }
            if (!relevant && !done) {
                suspTriples.remove(suspTriple);
                pruneBranch(curRepDelta, model, validator, problem, comp);
                return;
            }
            // Only wrongly-typed errors push a choice point, and the pops after the recursion and
            // in the exception handler use the same condition. The first deleted triple is tracked
            // as suspicious only if it is an rdfs:domain or rdfs:range statement.
            if (errorCode.equals(ErrorCode.WRONGLY_TYPED_NODE) || errorCode.equals(ErrorCode.WRONGLY_TYPED_LITERAL)) {
                apply = true;
                updateDeltaOptions(comp, curRepDelta);
                if (curRepDelta.getDeletedSize() != 0) {
                    suspTriple = curRepDelta.getDeletedSet().iterator().next();
                    if (suspTriple.predicateText().equals(RdfSchema.DOMAIN.toString()) || suspTriple.predicateText().equals(RdfSchema.RANGE.toString())) {
                        suspTriples.add(suspTriple);
                    } else {
                        suspTriple = null;
                    }
                }
            }

            // Candidates that are not applied to the model only update the triple maps. A type
            // exception discards this candidate: the choice point pushed for it is popped, and the
            // next sibling is tried.
            try {
                if (apply) {
                    curRepDelta.applyToModel(model);
                } else {
                    updateTripleMaps(curRepDelta);
                }
            } catch (RdfTypeException ex) {
                if (errorCode.equals(ErrorCode.WRONGLY_TYPED_NODE) || errorCode.equals(ErrorCode.WRONGLY_TYPED_LITERAL)) {
                    deltasOptions.remove(deltasOptions.size() - 1);
                }
                suspTriples.remove(suspTriple);
                pruneBranch(curRepDelta, model, validator, problem, comp);
                return;
            }
        }

        // The effect of this candidate on already repaired errors is recorded only for the lookup
        // of the next error, and then restored.
        boolean found = updateEffectRepairedErrors(problem, curRepDelta);
        ExtendedValidationProblem nextProbl = errManager.fetchNextError();
        if (found) {
            restoreEffectRepairedErrors();
        }

        if (nextProbl != null) {
            repairError(model, validator, nextProbl, new ResSet());
        } else {
            // When the queue is empty the whole model is revalidated. Any new errors are queued
            // and repaired recursively. Afterwards the list is trimmed from its end down to the
            // current position, so entries queued for this branch do not remain for its siblings.
            newErrors = (ArrayList<ExtendedValidationProblem>) fetchAllErrors(model, Validator.ExtendedValidator());
            if (!newErrors.isEmpty()) {
                errManager.updateErrors(newErrors);
                repairError(model, validator, errManager.fetchNextError(), new ResSet());
                for (int i = errManager.getErrors().size() - 1; i >= errManager.getCurErrorPos(); i--) {
                    errManager.getErrors().remove(i);
                }
            } else {
                // No error is left, so the accumulated delta is a complete repair and leafCheckIB
                // decides whether to record it.
                leafCheckIB(curRepDelta, model);
            }
        }
        // Unwinding reverses the forward steps in order: pop the choice point, lower the height,
        // strip this candidate's triples from the accumulated delta, and undo the model changes.
        // The same ResSet is then passed back to repairError so the next sibling is tried on the
        // restored state.
        if (!isVoidDelta && (errorCode.equals(ErrorCode.WRONGLY_TYPED_NODE) || errorCode.equals(ErrorCode.WRONGLY_TYPED_LITERAL))) {
            deltasOptions.remove(deltasOptions.size() - 1);
        }
        stats.setCurHeight(stats.getCurHeight() - 1);
        if (!isVoidDelta) {
            extRepDelta.removeAddedTriples(curRepDelta.getAddedSet());
            extRepDelta.removeDeletedTriples(curRepDelta.getDeletedSet());
        }

        if (apply) {
            curRepDelta.undoFromModel(model);
        }
        suspTriples.remove(suspTriple);
        repairError(model, validator, problem, comp);
    }

    /**
     * Discards the current candidate without recursing. Its triples come off the accumulated
     * delta, the height drops for this level, and the next sibling is tried.
     */
    private void pruneBranch(ExtendedRepDelta curRepDelta, Model model, Validator validator, ExtendedValidationProblem problem, ResSet comp) {
        extRepDelta.removeAddedTriples(curRepDelta.getAddedSet());
        extRepDelta.removeDeletedTriples(curRepDelta.getDeletedSet());
        stats.setCurHeight(stats.getCurHeight() - 1);
        repairError(model, validator, problem, comp);
    }

    /**
     * Runs at a leaf. It records the maximum height and the leaf count, then repeats the sibling
     * check with partial-subset tests on both the added and the deleted triples. Only siblings
     * placed after the chosen delta matter: one with no couples makes the leaf irrelevant, and one
     * coupled with the chosen delta flags it potentially non-relevant.
     */
    private void leafCheckIB(ExtendedRepDelta curRepDelta, Model model) throws RuntimeException {
        if (stats.getMaxHeight() < stats.getCurHeight()) {
            stats.setMaxHeight(stats.getCurHeight());
        }
        stats.setTotalDeltas(stats.getTotalDeltas() + 1);
        boolean isRelevant = true;
        boolean done = false;
        for (int i = deltasOptions.size() - 1; i >= 0 && isRelevant; i--) {
            DeltaOptions prev = deltasOptions.get(i);
            for (Object elem : prev.getRemainingDeltas()) {
                ExtendedRepDelta rejDelta = (ExtendedRepDelta) elem;
                if (rejDelta.checkPartialSubsetRel(extRepDelta,
                        extRepDelta.getAddedTriples(),
                        rejDelta.getAddedTriples(),
                        new HashMap<String, BitSet>(),
                        true)
                        && rejDelta.checkPartialSubsetRel(extRepDelta,
                                extRepDelta.getDeletedTriples(),
                                rejDelta.getDeletedTriples(),
                                new HashMap<String, BitSet>(),
                                true)) {
                    if (rejDelta.getPosInComp() > prev.getChosenDelta().getPosInComp()) {
                        if (deltaCouples.get(rejDelta) == null) {
                            isRelevant = false;
                            break;
                        } else {
                            for (ExtendedRepDelta delta : deltaCouples.get(rejDelta)) {
                                if (done) {
                                    break;
                                }
                                if (prev.getChosenDelta().equals(delta)) {
                                    done = true;
                                    extRepDelta.setPotNonRelevant(true);
                                }
                            }
                        }
                    }
                }
            }
        }

        // A leaf flagged potentially non-relevant goes through addRepairingDelta, which may reject
        // it or drop entries it makes redundant. Other leaves are appended directly.
        if (isRelevant || done) {
            ExtendedBitsetsRepDelta delta = new ExtendedBitsetsRepDelta(totalDeletedTriples, totalAddedTriples, constValues);
            delta.setDeltaFromTraditional(extRepDelta);
            if (extRepDelta.isPotNonRelevant()) {
                if (addRepairingDelta(extRepDelta, repDeltas)) {
                    repDeltas.add(delta);
                }
            } else {
                repDeltas.add(delta);
            }
            // Once more than ten million deltas have been collected, the list is reduced with
            // createPRDSetGO, and the time this takes is added to timer.
            if (repDeltas.size() > 10000000) {
                long start = System.currentTimeMillis();
                repDeltas = createPRDSetGO(repDeltas);
                this.timer += (System.currentTimeMillis() - start);
            }
        }
    }

    /**
     * Records a choice point for this level. The ResSet's current position has already moved past
     * the fetched delta, so index getCurPos() - 1 is the chosen one and every other index becomes
     * a remaining sibling. Example: with three candidates and a current position of 2, index 1 is
     * chosen and indexes 0 and 2 remain.
     */
    public void updateDeltaOptions(ResSet comp, ExtendedRepDelta curRepDelta) {
        DeltaOptions options = new DeltaOptions();
        ArrayList<ExtendedRepDelta> remain = new ArrayList<ExtendedRepDelta>();
        int k = 0;
        for (ExtendedRepDelta delta : comp.getCompSet()) {
            if (k != comp.getCurPos() - 1) {
                remain.add(delta);
            } else {
                // The chosen entry is curRepDelta itself, which already carries this approach as
                // its repair approach.
                options.setChosenDelta(curRepDelta);
            }
            k++;
        }
        options.setRemainingDeltas(remain);
        deltasOptions.add(options);
    }

    @Override
    public List<ExtendedBitsetsRepDelta> getRepDeltas() {
        // Returns the live list that leafCheckIB fills, which may have been replaced by a reduced
        // list.
        return repDeltas;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("----------------------------------------\n");
        sb.append("Used Repair Approach: Information Based Old.\n");
        sb.append("----------------------------------------\n");
        return sb.toString();
    }

}
