/*
 * Holds the ordered list of validation errors a repair run works through, together with a cursor
 * that marks how far the run has got. The constructor validates the model once and copies the
 * collected errors. fetchNextError moves the cursor past errors already flagged as repaired,
 * either directly or as an effect of another repair. updateErrors splices newly found errors in at
 * the cursor so they are handled next, and rollback steps the cursor back one place and clears
 * both repair flags on that error. regroupErrors reorders the list by which graphs hold each
 * error's triples.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.ProblemCollector;
import gr.calmeria.ics.swkm.model2.validation.ValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ErrorsManager {
    /**
     * Errors in the order they are to be repaired; entries before index curError have already been
     * passed over or handed out by fetchNextError.
     */
    private ArrayList<ExtendedValidationProblem> errors; // N ordered errors
    /**
     * One past the index of the error most recently returned by fetchNextError, and 0 before any
     * fetch.
     */
    private int curError; // top error
    
    public ErrorsManager(Model model, Validator validator) {
        ProblemCollector handler = new ProblemCollector();
        validator.validate(model, handler);
        
        errors = new ArrayList<ExtendedValidationProblem>(handler.getErrors());
        curError = 0;
    }
    
    // in case a delta is rolledback from the model
    // remove the "repair" label from this error and the affected ones
    public void rollback()
     {
        // At 0 no error has been handed out, so there is nothing to step back over.
        if (curError > 0) // if errors left
        {
            // After the decrement the cursor points at the error last returned, because
            // fetchNextError leaves the cursor one place past it.
            curError--;
            errors.get(curError).setOrigRepairValue(false);
                
            // Clears the effect-repair flag on that same error, so that error counts as unrepaired
            // again and a later fetchNextError can return it.
            while (errors.get(curError).isEffectRepaired()) // a repaired error
            {   // remove the "repair" label
                errors.get(curError).setEffectRepairValue(false);
            }
        }
    }
    
    public ExtendedValidationProblem fetchNextError() {
        ExtendedValidationProblem error=null;
        
        // The scan starts at the cursor. For example, with the cursor at 2, errors 2 and 3 flagged
        // repaired and error 4 unflagged, it returns error 4 and leaves the cursor at 5.
        int pos=curError;
        while(pos<errors.size()) {
            error=errors.get(pos);
            ++pos;
            if(!error.isOrigRepaired() && !error.isEffectRepaired()) { // an ordered error not-yet repaired
                curError=pos;
                return error;
            }
        }
        // Reached when every remaining error carries a repair flag or the list is exhausted; the
        // cursor is left unchanged in that case.
        return null;
    }
    
    // insert new errors to the ones to be repaired
    public void updateErrors(List<ExtendedValidationProblem> nErrors) {
        // Inserting at the cursor places the new errors ahead of every not-yet-fetched error, so
        // the next fetchNextError looks at them first.
        errors.addAll(curError, nErrors);
    }

    public int getCurErrorPos() {
        return curError;
    }

    public void setCurError(int curError) {
        this.curError = curError;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter what fetchNextError and the
     * counts see.
     */
    public List<ExtendedValidationProblem> getErrors() {
        return errors;
    }
    
    /**
     * Counts over the whole list, including entries before the cursor: any error with neither
     * repair flag set.
     */
    public int getUnrepairedErrorsSize() {
        int cnt=0;
        for(ExtendedValidationProblem prob :errors)
            if(!prob.isEffectRepaired() && !prob.isOrigRepaired())
                cnt++;
        
        return cnt;
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\nCurrent: " +curError +"\n");
        Iterator iterator= errors.iterator();
        while (iterator.hasNext()) {
            ValidationProblem prob=(ValidationProblem)iterator.next();
            sb.append(prob);
            sb.append("----------------\n");
        }
        return sb.toString();
    }
    
    /**
     * No range check is made, so steps must not exceed the current position or the cursor goes
     * negative.
     */
    public void restoreCurErrorPosition(int steps) {
        curError=curError-steps;
    }
    
    // moves errors whose two triples share a graph to the end of the list
    public void regroupErrors(Model model) {
        int cnt_3=0;
        ArrayList<Integer> append=new ArrayList<Integer>();
        int cnt_2=0;
        // For each error, every triple to remove is looked up in the model and its first graph is
        // recorded. When the same graph appears twice for an error with exactly two triples, that
        // error's index is queued for moving; for example, two triples both in graph g make the
        // second add return false.
        for(int i=0; i<errors.size(); i++) {
            ExtendedValidationProblem error=errors.get(i);
            HashSet<TextualTriple> triples=error.getTriplesToRemove();
            HashSet<String> graphs=new HashSet<String>();
            for(TextualTriple t:triples) {
                // Precondition: each textual triple must match at least one triple in the model,
                // otherwise next() throws NoSuchElementException.
                Triple t1=model.triples()
                        .s(t.subjectText())
                        .p(t.predicateText())
                        .o(t.objectText())
                        .fetch()
                        .iterator()
                        .next();
                // Only the first graph of each matched triple takes part in the comparison.
                String graph=t1.graphs().iterator().next().toString();
                if(!graphs.add(graph) && triples.size()==2) {
                   append.add(i);
                   cnt_2++;
                }
            }
            
            if(triples.size()>2) {
                cnt_3++;
            }
            
        }
        
        // The queued errors are copied before any removal, so they keep their relative order when
        // appended at the end.
        List<ExtendedValidationProblem> moved=new ArrayList<ExtendedValidationProblem>();
        for(Integer i: append)
                moved.add(errors.get(i));
        // remove from the highest index down so earlier removals don't shift later ones
        for(int k=append.size()-1; k>=0; k--)
                errors.remove((int)append.get(k));
        errors.addAll(moved);
        System.out.println("Moved a total of "+append.size() +" errors");
    }
    
}
