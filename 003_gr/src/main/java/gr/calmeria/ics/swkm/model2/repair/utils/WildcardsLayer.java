/*
 * Narrows and applies the candidate values of wildcard nodes used by repair deltas, where a name
 * starting with "**_" is treated as a wildcard. replacePossibleWildcardsInModel takes each
 * wildcard whose traditional possible set holds exactly one value and rewrites it into the model,
 * first in subject position and then in object position. The enrich and update methods read the
 * domain or range triples of an ExtendedValidationProblem and filter a wildcard's candidates
 * against the class hierarchy or an individual's rdf:type objects. They append new
 * ExtendedRepDelta objects to the caller's list and return the kept values as a wildcard-to-values
 * multimap built by addElementIntoMultiMap.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.ValidationProblem;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class WildcardsLayer {
    
        
        
    /**
     * Keys with zero or several candidates are left untouched. The subject pass runs before the
     * object pass, so a triple holding the key in both positions is rewritten twice and ends with
     * the value in both.
     */
    public static void replacePossibleWildcardsInModel (ExtendedRepDelta deltaCur, Model model, boolean removeEmptyMappings) {
        final HashMap<String,HashSet<String>>  traditPosSet =deltaCur.getTraditionalPosSet();
        if(deltaCur!=null){
            for(final String key : traditPosSet.keySet()){
                final HashSet<String> values = traditPosSet.get(key);
                // A key mapped to {"ex:A"} has every "**_…" occurrence rewritten to "ex:A"; a key
                // mapped to {"ex:A","ex:B"} is skipped because the choice is ambiguous.
                if(values.size()==1){
                    final String value = values.iterator().next();
                    replaceSubjectWildcardsPartialy(deltaCur, model, key, value, removeEmptyMappings);
                    replaceObjectWildcardsPartialy(deltaCur, model, key, value, removeEmptyMappings);
                }
            }
        }
    }
        
    
    /**
     * Matches triples by comparing the object's string form with key. Replacements are built in a
     * scratch sparse model without type inference and copied back only after the scan, so
     * targetTriples is not changed while its fetched triples are being iterated.
     */
    public static void replaceObjectWildcardsPartialy(ExtendedRepDelta deltaCur, Model targetTriples, String key , String value, boolean removeEmptyMappings) {
        final Model added = ModelBuilder.newSparse().withoutTypeInference().build();
        final ArrayList<Triple> deleted =  new ArrayList<>();
        for(final Triple t : targetTriples.triples().fetch()){
            final String obj = t.object().toString();
            if(obj.equals(key)) {
                deleted.add(t);
                // The new object is given as the raw value string, while subject and predicate are
                // carried over by mapping them into the scratch model.
                added.add().s(t.subject().mappedTo(added)).p(t.predicate().mappedTo(added)).o(value);
            }
        }
        // When no triple matched, both the model and the delta's possible set are left as they
        // were.
        if(!deleted.isEmpty()){
            targetTriples.delete(deleted);
            for(final Triple t : added.triples().fetch())
                targetTriples.add().s(t.subject().mappedTo(targetTriples)).p(t.predicate().mappedTo(targetTriples)).o(t.object().mappedTo(targetTriples));
        
            // removeEmptyMappings removes the key from getPosSet, a different accessor from the
            // getTraditionalPosSet that supplies the values. The key is removed only after at
            // least one replacement was made.
            if (removeEmptyMappings) {
                deltaCur.getPosSet().remove(key);
            }
        }
    }
    
    
    /**
     * Mirrors the object variant but compares the subject's string form and puts value in subject
     * position, again deleting before re-adding the copies from the scratch model.
     */
    public static void replaceSubjectWildcardsPartialy(ExtendedRepDelta deltaCur, Model targetTriples, String key , String value, boolean removeEmptyMappings) {
        final Model added = ModelBuilder.newSparse().withoutTypeInference().build();
        final ArrayList<Triple> deleted =  new ArrayList<>();
        for(final Triple t : targetTriples.triples().fetch()) {
            final String sub = t.subject().toString();
            if(sub.equals(key)) {
                deleted.add(t);
                added.add().s(value).p(t.predicate().mappedTo(added)).o(t.object().mappedTo(added));                
            }
        }
        if(!deleted.isEmpty()) {
            targetTriples.delete(deleted);
            for(final Triple t : added.triples().fetch()) {
                targetTriples.add().s(t.subject().mappedTo(targetTriples)).p(t.predicate().mappedTo(targetTriples)).o(t.object().mappedTo(targetTriples));
            }
        
            if (removeEmptyMappings) {
                deltaCur.getPosSet().remove(key);
            }
        }
    }

    
    
    
    
     /**
     * Considers a right hand side triple of the problem.  It keeps only the values of the domain or range restriction
     * that are compatible with the other restriction (only triples with wildcards in right hand side are considered). 
     *
     *
     * @param curDelta the current delta
     * @param model the model
     * @param problem the validation problem
     * @param prd the list receiving the new deltas
     * @return the kept values per wildcard, or null when both sides hold several values
     */
    public static HashMap<String, HashSet<String>> enrichCompSetForIncompatibleDomainRange (final ExtendedRepDelta curDelta, final Model model, final ValidationProblem problem,  final List<ExtendedRepDelta> prd) {
        // The triples to remove, other than subPropertyOf, are taken as the domain or range
        // triples of the two properties: the first as the super-property's and the second as the
        // sub-property's. At least two such triples are needed for the get(1) call below.
        final ArrayList<TextualTriple> DomRangeTriples = new ArrayList<>();
        for (final TextualTriple tr : ((ExtendedValidationProblem)problem).getTriplesToRemove()) {
            if(!tr.predicateText().equals(RdfSchema.SUBPROPERTYOF.toString())){
                DomRangeTriples.add(tr);
            }
        } 
        final HashMap<String,HashSet<String>>  traditPosSet = curDelta.getTraditionalPosSet();
        final TextualTriple superDomRange = DomRangeTriples.get(0), subDomRange = DomRangeTriples.get(1);
        String superObj = superDomRange.objectText(), subObj = subDomRange.objectText();
        final HashSet<String> superValues = traditPosSet.get(superObj), subValues = traditPosSet.get(subObj); 
        ExtendedRepDelta deltaNew = null;
        final HashMap<String,HashSet<String>> excluded = new HashMap<>();
        if(superObj.toString().startsWith("**_") && superValues.size()>1) {
            // When both sides are ambiguous, no filtering is done; deltas are instead split on the
            // side with fewer candidates. For example, super {A,B,C} and sub {X,Y} give two deltas
            // pinning the sub wildcard to X and to Y, and equal sizes split the super side.
            if (subObj.toString().startsWith("**_") && subValues.size()>1) {
                try {
                    if (superValues.size()>subValues.size()) {
                        for (final String value : subValues) {   
                            deltaNew = new ExtendedRepDelta(curDelta.getConstValues());
                            deltaNew.insertAddedTriple(subDomRange.subjectText(), subDomRange.predicateText(), subDomRange.objectText());
                            deltaNew.insertPosElement(subObj, value);  
                            prd.add(deltaNew);
                        }   
                    } else {
                        for (final String value : superValues) {   
                            deltaNew = new ExtendedRepDelta(curDelta.getConstValues());
                            deltaNew.insertAddedTriple(superDomRange.subjectText(), superDomRange.predicateText(), superDomRange.objectText());
                            deltaNew.insertPosElement(superObj, value);  
                            prd.add(deltaNew);
                        }
                    }
                }catch (NullPointerException ex) {ex.printStackTrace();}
                // A null result tells the caller that deltas were split, not filtered, and that
                // there are no kept values.
                return null;
            } 
            
            // Only the super side is ambiguous here, so the sub side is reduced to one concrete
            // value. Each super candidate is kept if it equals that value or is one of its
            // ancestors.
            deltaNew =  new ExtendedRepDelta (curDelta.getConstValues());  
            
           // In this branch a sub wildcard has at most one candidate, and that first element
           // replaces the wildcard name.
           if (subObj.toString().startsWith("**_")) 
                subObj = traditPosSet.get(subObj).iterator().next();
            
            for (final String value : superValues) {  
                  final Resource val = model.mapResource(value);
                  
                  try {
                     // If sub resolves to "ex:Student" and the super candidates are
                     // {"ex:Person","ex:Car"}, Person is kept when Student descends from it and
                     // Car is dropped. A candidate whose check throws IllegalStateException is
                     // skipped.
                     if (value.equals(subObj) || model.map(subObj).asInheritable().isDescendantOf(val.mappedTo(model))) {    
                        deltaNew.insertPosElement(superObj, value);
                        addElementIntoMultiMap (excluded, superObj, value);
                     }
                  } catch (IllegalStateException ex) {}
            }    

            // The delta is listed only if some candidate survived. The added triple is inserted
            // afterwards, but prd holds the same object, so the listed delta still carries it.
            if (!excluded.isEmpty()) {
                prd.add(deltaNew);
            }
            deltaNew.insertAddedTriple(superDomRange.subjectText(), superDomRange.predicateText(), superDomRange.objectText());
       } else if (subObj.toString().startsWith("**_") && subValues.size()>1) {
            deltaNew =  new ExtendedRepDelta (curDelta.getConstValues());
            
            if (superObj.toString().startsWith("**_")) 
                superObj = traditPosSet.get(superObj).iterator().next();
        
            for (final String value : subValues) {  
                  final Resource val = model.mapResource(value);
  
                  try {
                        if (value.equals(superObj) || val.asInheritable().isDescendantOf(model.mapResource(superObj))) {    
                            deltaNew.insertPosElement(subObj, value);
                            addElementIntoMultiMap (excluded, subObj, value);
                        }                  
                  } catch (IllegalStateException ex) {}
            }
            
            if (!excluded.isEmpty()) {
                prd.add(deltaNew);                
            }
            deltaNew.insertAddedTriple(subDomRange.subjectText(), subDomRange.predicateText(), subDomRange.objectText());
        }
        // When neither side is an ambiguous wildcard, the result is an empty map and prd is
        // unchanged.
        return excluded;  
    }


    
    /**
     * Considers a right hand side triple of the problem.  It keeps only the values of the domain or range restriction
     * that are types of the individual or ancestors of them. 
     *
     *
     * @param curDelta the current delta
     * @param model the model
     * @param problem the validation problem
     * @param prd the list receiving the new deltas
     * @param constValues the constant values
     * @return the kept values per wildcard
     */
    public static HashMap<String, HashSet<String>> enrichCompSetForWronglyTypedInst (final ExtendedRepDelta curDelta, final Model model, final ValidationProblem problem,  final List<ExtendedRepDelta> prd, HashBiMap<String, Integer> constValues) {
        TextualTriple addedTr = null;
        final HashMap<String,HashSet<String>>  traditPosSet = curDelta.getTraditionalPosSet();
        // The first domain or range triple among the triples to remove supplies the wildcard to
        // filter; if there is none, addedTr stays null.
        for (final TextualTriple tr : ((ExtendedValidationProblem)problem).getTriplesToRemove()) {
            if(tr.predicateText().equals(RdfSchema.DOMAIN.toString())||tr.predicateText().equals(RdfSchema.RANGE.toString())){
                addedTr = tr;
                break;
            }
        } 

        ExtendedRepDelta deltaNew = null;
        final Iterator<TextualTriple> it = ((ExtendedValidationProblem)problem).getTriplesToAdd().iterator();
        final HashMap<String,HashSet<String>> excluded = new HashMap<>();
        
        // The individual is the subject of the first triple to add. With no triples to add, no
        // delta is made and an empty map is returned.
        if (it.hasNext()) {
            final String indiv = it.next().subjectText();
        
            final String obj = addedTr.objectText().toString();
            final HashSet<String> objValues = traditPosSet.get(obj); 

            // Only a wildcard object with more than one candidate is filtered; a single candidate
            // leaves prd unchanged.
            if (obj.toString().startsWith("**_") && objValues.size()>1) {
               deltaNew = new ExtendedRepDelta(curDelta.getConstValues());
               deltaNew.setProblem((ExtendedValidationProblem)problem);
               for (final String value : objValues) {  
                    // A candidate is kept when any rdf:type object of the individual equals it or
                    // descends from it. With a type of ex:Student and candidates {ex:Person,
                    // ex:Car}, ex:Person is kept. A candidate matched by several types is inserted
                    // again, but the HashSet in excluded holds it once.
                    for (final RdfNode object : model.triples().s(indiv).p(Rdf.TYPE).fetch().objects()) {  
                       final Resource resValue = model.mapResource(value);
                       if (object.toString().equals(value) || object.asInheritable().isDescendantOf(resValue)) {  
                            deltaNew.insertPosElement(obj, value);  
                            addElementIntoMultiMap (excluded, obj, value);
                       }
                    }
               }    

               if (!excluded.isEmpty()) {
                    prd.add(deltaNew);                
               }
               // The triple goes into deltaNew after the add, which still affects the listed delta
               // because prd holds the same reference.
               deltaNew.insertAddedTriple(addedTr.subjectText(), addedTr.predicateText(), addedTr.objectText());
           }   
        } 
        return excluded;  
    } 

    
    /**
     * For a wildcard domain or range object, emits exactly one delta that pins the wildcard to
     * rdfs:Literal and adds the triple (individual, rdf:type, wildcard). A non-wildcard object
     * produces no delta.
     */
    public static void updateCompSetForWronglyTypedLiterals (final ExtendedRepDelta curDelta, final Model model, final ValidationProblem problem,  final List<ExtendedRepDelta> prd, HashBiMap<String, Integer> constValues) {
        TextualTriple addedTr = null;
        for (final TextualTriple tr : ((ExtendedValidationProblem)problem).getTriplesToRemove()) {
            if (tr.predicateText().equals(RdfSchema.DOMAIN.toString())||tr.predicateText().equals(RdfSchema.RANGE.toString())) {
                addedTr = tr;
                break;
            }
        } 

        final String obj = addedTr.objectText();
        if (obj.toString().startsWith("**_")) {
            final Iterator<TextualTriple> it = ((ExtendedValidationProblem)problem).getTriplesToAdd().iterator();   
            // The individual is the subject of the first triple to add, read the same way as in
            // enrichCompSetForWronglyTypedInst.
            final String indiv = it.next().subjectText();
            final ExtendedRepDelta deltaNew = new ExtendedRepDelta(curDelta.getConstValues());
            deltaNew.setProblem((ExtendedValidationProblem)problem);
            deltaNew.insertPosElement(obj, RdfSchema.LITERAL.toString());  
            deltaNew.insertAddedTriple(indiv,  Rdf.TYPE.toString(), addedTr.objectText());
            prd.add(deltaNew);            
        }
    }  

    
    /**
     * Creates the value set the first time a key is seen, so later values for that key accumulate
     * and duplicates collapse in the HashSet.
     */
    private static void addElementIntoMultiMap (final HashMap<String,HashSet<String>> multMap, final String key, final String value) {
        if (multMap.get(key)==null) {
            final HashSet<String> vals = new HashSet<>();
            vals.add(value);
            multMap.put(key, vals); 
        } else {
            multMap.get(key).add(value); 
        }
    } 
    
    
}
