package gr.calmeria.ics.swkm.model2.repair.algorithms;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Violation-based repair. Depth-first over the errors in the error manager's order: each
 * candidate delta of the current error is applied to the model, the next error is repaired below
 * it, and the delta is undone before the next candidate. Errors that the applied deltas cause are
 * found by validating again once the known ones are used up. Each leaf (a model with no error left)
 * gives one repairing delta, the composition of the deltas on its branch. Conflicting values of
 * one subject (the PlanetData errors) are repaired by keeping one value, chosen among the
 * candidates by the local ordering createPRDSetLO.
 */
public class ViolBased extends InfBased {

    public ViolBased(Model model, ErrorsManager errManager, HashBiMap<String, Integer> constVals) {
        super(model, errManager, constVals);
        extRepDelta = new ExtendedRepDelta(constVals);
        extRepDelta.setRepApproach(this);
    }

    @Override
    protected void repairErrorInPropInstances(Model model, ExtendedValidationProblem problem, ResSet comp,
            Validator validator) {
        if (comp.isEmpty()) {
            alreadyRepairedMessages.add(problem.getMessage());
            comp.setCompSet(createPRDSetLO(createNegDelatasMultSet(problem)));
        }
        if (!comp.checkedAll()) {
            applyRepDelta(model, validator, problem, comp);
        } else {
            alreadyRepairedMessages.remove(problem.getMessage());
            errManager.rollback();
        }
    }

    @Override
    protected void applyRepDelta(Model model, Validator validator, ExtendedValidationProblem problem, ResSet comp) {
        updateBasicStats(problem, stats);
        ExtendedRepDelta curRepDelta = comp.fetchNextDelta();
        curRepDelta.setRepApproach(this);
        // Composed before it is applied: the features of a deletion are read from the model. A
        // candidate that deletes what the branch added, or adds what it deleted, is passed over.
        if (!extRepDelta.composeWith(curRepDelta)) {
            stats.setCurHeight(stats.getCurHeight() - 1);
            repairError(model, validator, problem, comp);
            return;
        }
        curRepDelta.applyToModel(model);

        // Errors whose triples the branch has already removed are passed over; if they still
        // hold in another form, validating at the end of the branch finds them again.
        int cursor = errManager.getCurErrorPos();
        List<ExtendedValidationProblem> gone = new ArrayList<ExtendedValidationProblem>();
        for (ExtendedValidationProblem error : errManager.getErrors().subList(cursor, errManager.getErrors().size())) {
            if (!error.isEffectRepaired() && !holds(model, error)) {
                error.setEffectRepairValue(true);
                gone.add(error);
            }
        }
        ExtendedValidationProblem nextProbl = errManager.fetchNextError();
        for (ExtendedValidationProblem error : gone) {
            error.setEffectRepairValue(false);
        }
        if (nextProbl != null) {
            repairError(model, validator, nextProbl, new ResSet());
        } else {
            List<ExtendedValidationProblem> newErrors = fetchAllErrors(model, Validator.ExtendedValidator());
            if (!newErrors.isEmpty() && stats.getCurHeight() < 27) {
                errManager.updateErrors(newErrors);
                repairError(model, validator, errManager.fetchNextError(), new ResSet());
                for (int i = errManager.getErrors().size() - 1; i >= errManager.getCurErrorPos(); i--) {
                    errManager.getErrors().remove(i);
                }
            } else if (newErrors.isEmpty()) {
                leaf();
            }
        }

        errManager.setCurError(cursor);
        stats.setCurHeight(stats.getCurHeight() - 1);
        curRepDelta.undoFromModel(model);
        extRepDelta.removeAddedTriples(curRepDelta.getAddedSet());
        extRepDelta.removeDeletedTriples(curRepDelta.getDeletedSet());
        repairError(model, validator, problem, comp);
    }

    private static boolean holds(Model model, ExtendedValidationProblem error) {
        for (TextualTriple t : error.getTriplesToRemove()) {
            if (!model.triples().s(t.subjectText()).p(t.predicateText()).o(t.objectText()).fetch().iterator().hasNext()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the delta of the current branch, unless an equal one is stored already.
     */
    private void leaf() {
        if (stats.getMaxHeight() < stats.getCurHeight()) {
            stats.setMaxHeight(stats.getCurHeight());
        }
        stats.setTotalDeltas(stats.getTotalDeltas() + 1);
        updateTripleMaps(extRepDelta);
        for (ExtendedBitsetsRepDelta stored : repDeltas) {
            if (stored.createTraditionalDelta().equals(extRepDelta)) {
                return;
            }
        }
        ExtendedBitsetsRepDelta delta = new ExtendedBitsetsRepDelta(totalDeletedTriples, totalAddedTriples, constValues);
        delta.setDeltaFromTraditional(extRepDelta);
        repDeltas.add(delta);
    }

    @Override
    public String toString() {
        return "----------------------------------------\n"
                + "Used Repair Approach: Violation Based.\n"
                + "----------------------------------------\n";
    }
}
