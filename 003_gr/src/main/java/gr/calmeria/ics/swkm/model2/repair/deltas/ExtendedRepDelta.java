package gr.calmeria.ics.swkm.model2.repair.deltas;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Extends the repairing delta to handle wildcard "**" domain and range constraints.
 * i.e. domain[<em>prop</em>] = <strong>**_POS1</strong> and range[<em>prop</em>] = <strong>**_POS1</strong>. 
 * 
 */
public class ExtendedRepDelta extends RepairingDelta{

        //maps resources to a list of potentially satisfying values for the replaced POSi
        private HashMap<String,BitSet> posSet;
        
        /**
         * posSet maps each wildcard name, starting with "**_", to a BitSet over constValues ids.
         * Bit i set means constValues.inverse().get(i) is still a candidate for that wildcard. It
         * starts empty.
         */
        public ExtendedRepDelta(HashBiMap<String,Integer> constVals){
                
                super(constVals);
                posSet = new HashMap<>();
        }
       
        public ExtendedRepDelta(Set<TextualTriple> addedTriples,Set<TextualTriple> deletedTriples, HashBiMap<String,Integer> constVals){
               
                super(addedTriples,deletedTriples,constVals);
                posSet = new HashMap<>();
        }
      
        public ExtendedRepDelta(Set<TextualTriple> addedTriples, Set<TextualTriple> deletedTriples,
                        HashMap<String,BitSet> pos, HashBiMap<String,Integer> constVals,boolean relevant){
               
                super(addedTriples,deletedTriples,constVals);
                // The map is copied, but the BitSets inside are shared with pos, so in-place
                // changes such as addPosValues or excludeMappings are also seen through pos.
                posSet = new HashMap<>(pos);
                potNonRelevant = relevant;
               
        }
       
        public void setConstValues(HashBiMap<String,Integer> constValues){
                // Bits already stored in posSet keep their indices and are decoded through the new
                // dictionary from now on.
                this.constValues=constValues;
               
        }
        public HashBiMap<String,Integer> getConstValues(){
                return this.constValues;
        }
      
        public void addPosValues(String key,BitSet values){

                // The first BitSet given for a key is stored itself, not copied, so later calls
                // for the same key OR into the caller's object.
                if (posSet.get(key)==null)
                        posSet.put(key, values);
                else
                        posSet.get(key).or(values);
        }
      
        public void setPosSet(HashMap<String,BitSet> posSet){
                // Each BitSet is cloned, so later changes to the argument and to this delta stay
                // apart. A null value in the argument throws at clone.
                this.posSet=new HashMap<>();
                for(String key1:posSet.keySet()){
                        BitSet values=new BitSet();
                        values=(BitSet)posSet.get(key1).clone();
                         this.posSet.put(key1, values);
                }
        }
       
        public HashMap<String,BitSet> getPosSet(){
                // The live map is returned; changes made through it alter this delta directly.
                return this.posSet;
        }
      
        public HashMap<String,HashSet<String>> getTraditionalPosSet(){
               
                // Every wildcard gets an entry, which is an empty set when no bit is set.
                // values.size() is the allocated capacity, a multiple of 64, not the highest set
                // bit; the bits past the last set one read false. An index with no entry in
                // constValues decodes to null, and that null is added as an element. Example:
                // constValues {A→0, B→3} and bits {0,3} give {A, B}.
                HashMap<String,HashSet<String>> result = new HashMap<String,HashSet<String>>();
                //for every key in pos Set
                for (String key:posSet.keySet()){
                        result.put(key, new HashSet<String>());
                        BitSet values = posSet.get(key);
                        //for each POS value
                        for (int i=0;i < values.size();i++){
                                //if it is mapped to some value
                               
                                if(values.get(i)){
                                        String value = constValues.inverse().get(i);
                                        result.get(key).add(value);
                                       
                                }
                               
                        }
                       
                }
                return result;
        }
       
        public void setPosSetFromTraditional(HashMap<String,HashSet<String>> traditionalPosSet){
                this.posSet=new HashMap<>();
                for(String key :traditionalPosSet.keySet()){
                        BitSet bitSet=createFromTraditionalSet(traditionalPosSet.get(key));
                        this.posSet.put(key, bitSet);
                }
        }
       
        public BitSet createFromTraditionalSet(Set<String> traditionalSet){
                // An empty set gives an empty BitSet. A value missing from constValues makes get
                // return null, and unboxing it for set throws NullPointerException.
                BitSet bitSet=new BitSet();
                for(String value:traditionalSet)
                        bitSet.set(constValues.get(value));
                return bitSet;
        }
       
        public HashSet<String> createTraditionalSet(BitSet bitSet){
               
                HashSet<String> result=new HashSet<>();
                for (int i=0;i < bitSet.size();i++){
                        if(bitSet.get(i))
                                result.add(constValues.inverse().get(i));
                }
                return result;
               
        }
      
        public void insertPosElement(String key,String value){
               
                // The value must be in constValues, or unboxing null throws before posSet is
                // touched. The value is added to the existing candidates.
                int pos=constValues.get(value);
                if (posSet.get(key)==null){
                        BitSet values=new BitSet();
                        values.set(pos);
                        posSet.put(key, values);
                }
                else
                        posSet.get(key).set(pos);
        }
      
        //set one value for this key
        public void setPosElement(String key,String value){
               
                // Unlike insertPosElement, this leaves exactly one candidate. Example: {A,B}, then
                // setPosElement(key, C), gives {C}.
                int pos=constValues.get(value);
                if (posSet.get(key)==null){
                        BitSet values=new BitSet();
                        values.set(pos);
                        posSet.put(key, values);
                }
                else{
                        //clear first
                        posSet.get(key).clear();
                        posSet.get(key).set(pos);
                }
        }
       
        public void addInPosSet(String key,HashSet<String> values){
               
                // The conversion runs first, so an unknown value throws before posSet changes. A
                // new key stores the converted set, and an existing key takes the union.
                BitSet newVals = createFromTraditionalSet(values);
               
                if( posSet.get(key)!=null) 
                        posSet.get(key).or(newVals);                   
                else
                        posSet.put(key, newVals);
        }
       
        public boolean containsEmptyMappings(){
                // A wildcard with no candidates left cannot be satisfied by any constant. An empty
                // posSet gives false.
                for(String key:posSet.keySet())
                        if(posSet.get(key).isEmpty())
                                return true;
                return false;
               
        }
       
        @Override
        public boolean equals(Object other){
               
                // Only the addition and deletion counts and a one-way match of other's triples
                // against this delta's triples are compared. posSet takes part only through the
                // way wildcards are matched. A null or non-ExtendedRepDelta argument throws
                // instead of returning false.
                if (other instanceof ExtendedRepDelta){
                        ExtendedRepDelta othDelta = (ExtendedRepDelta)other;
                       
                        if (!(othDelta.features.additions==features.additions && othDelta.features.deletions==features.deletions))
                                return false;
                       
                        if( !checkPartialEqualRel(othDelta,othDelta.deleted,deleted))
                                return false;

                        if (!checkPartialEqualRel(othDelta,othDelta.added,added))
                                return false;
                       
                       
                }else{
                        throw new RuntimeException("Invalid argument given.");
                }
                    
                return true;
        }
       
      
        @Override
        public int hashCode(){
                // The result is cached in the inherited hashCode field, with 0 meaning not yet
                // computed, so a sum of exactly 0 is recomputed on every call. Changes to posSet
                // or constValues after the first call do not change the returned value.
                if(hashCode!=0)
                        return hashCode;
               
                int hash=13;
               
                // BitSet hashes depend only on the set bits, so two sets with different capacities
                // but the same bits hash alike.
                hash+=super.hashCode()+constValues.hashCode()+posSet.hashCode();
               
                hashCode=hash;
                return hash;
        }
       
//--------------- Partial Equality Relation Functions ---------------
//--------------- Partial Subset Relation Functions -----------------
       
       
        public boolean checkPartialEqualRel(ExtendedRepDelta other, TripleSet otherSet, TripleSet thisSet){
               
                // Every triple of otherSet needs a counterpart in thisSet. The first triple
                // without one gives false, and an empty otherSet gives true. A triple with
                // wildcards at both ends goes to the subject-wildcard check. Counterparts are
                // found by subject and object only; the predicate is passed on but never compared.
                HashMap<String,HashSet<String>> otherTraditSet = other.getTraditionalPosSet();
                //for every other's triple
                for (TextualTriple othTriple:otherSet.getTriples()){
                        String othSub = othTriple.subjectText();
                        String othObj = othTriple.objectText();
                        //it is subject wildcard
                        if (othSub.startsWith("**_")){
                               
                                TextualTriple thisTriple = checkEqualityWithSubjWildcard(other, othSub, othTriple.predicateText(), othObj, thisSet);
                                if (thisTriple==null)
                                        return false;
                        }
                       
                        //it is object wildcard
                        else if (othObj.startsWith("**_")){
                               
                                TextualTriple thisTriple = checkEqualityWithObjWildcard(other, othSub, othTriple.predicateText(), othObj, thisSet);
                                if (thisTriple == null)
                                        return false;
                        }
                        //no wildcards
                        else{
                                TextualTriple thisTriple = checkEqualityWithoutWildcards(othSub, othTriple.predicateText(), othObj, thisSet);
                                if(thisTriple==null)
                                        return false;
                        }
                }
                return true;
        }
       
       
        /**
         * Checks equality between triples with subject wildcards (i.e. ** POS1).
         * @return null if there is no equal triple, otherwise it returns the equal triple 
         */
        private TextualTriple checkEqualityWithSubjWildcard(ExtendedRepDelta other,String othSub,String othPred,String othObj,TripleSet thisSet){
               
                HashMap<String,HashSet<String>> traditPosSet = other.getTraditionalPosSet();
               
                if(othObj.toString().startsWith("**_")){
                        // Other's object wildcard is replaced by whichever candidate its HashSet
                        // iterates first, so the result is determinate only for a singleton. An
                        // empty candidate set throws NoSuchElementException.
                        othObj = traditPosSet.get(othObj).iterator().next();
                }
               
                boolean found=false;
               
                  /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for(TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        if (thisSub.startsWith("**_")){
                               
                                if(thisObj.equals(othObj)){
                                        BitSet thisSubValues = posSet.get(thisSub.toString());
                                        // Two subject wildcards match when their candidate sets
                                        // hold exactly the same constants; their names need not be
                                        // equal.
                                        if(thisSubValues.equals(other.posSet.get(othSub)))
                                                found=true;
                                }
                        }
                        else{
                               
                                if (thisObj.toString().startsWith("**_")){
                                        // Other's subject wildcard counts only when narrowed to
                                        // one constant that is this triple's subject. This
                                        // triple's object wildcard must likewise be narrowed to
                                        // othObj alone. Otherwise the search moves on to the next
                                        // triple.
                                        BitSet othValues = other.posSet.get(othSub);
                                       
                                        // traditional form
                                        if (othValues.cardinality()!=1)
                                                continue;
                                        if (othValues.get(constValues.get(thisSub.toString()))){
                                                BitSet thisObjValues=(BitSet)posSet.get(thisObj).clone();
                                               
                                                if (thisObjValues.cardinality()==1){
                                                    
                                                        if (thisObjValues.get(constValues.get(othObj)))
                                                                found=true;
                                                }
                                        }
                                }
                               
                                else{
                                        if(thisObj.equals(othObj)){
                                                                                               
                                                        // A constant subject matches other's subject
                                                        // wildcard only when that wildcard's single
                                                        // candidate is this subject.
                                                        BitSet othValues = other.posSet.get(othSub);
                                                        //traditional form
                                                        if (othValues.cardinality()!=1)
                                                                continue;
                                                        if (othValues.get(constValues.get(thisSub)))
                                                                found = true;

                                        }
                               
                                }
                        }
                        if (found)
                                return thisTriple;
                }
               
                return null;
               
        }
       
        /**
         * Checks equality between triples with object wildcards (i.e. ** POS1).
         * @return null if there is no equal triple, otherwise it returns the equal triple 
         */
        private TextualTriple checkEqualityWithObjWildcard(ExtendedRepDelta other, String othSub, String othPred, String othObj,TripleSet thisSet){
                HashMap<String,HashSet<String>> traditPosSet=other.getTraditionalPosSet();
               
                if (othSub.toString().startsWith("**_")){
                        // Resolved the same way as othObj in the subject-wildcard check: the first
                        // candidate iterated.
                        othSub = traditPosSet.get(othSub).iterator().next();
                }
                boolean found = false;
               
                  /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for(TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        if (thisSub.startsWith("**_")){
                                // This subject wildcard must be narrowed to othSub alone before
                                // other's object wildcard is looked at.
                                BitSet thisSubValues = posSet.get(thisSub);
                                //traditional form
                                if(thisSubValues.cardinality()!=1){
                                        continue;
                                }
                                if (thisSubValues.get(constValues.get(othSub))){
                                        BitSet othValues = other.posSet.get(othObj);
                                        //traditional form
                                        if (othValues.cardinality()!=1){
                                                continue;
                                        }
                                        if (othValues.get(constValues.get(thisObj)))
                                                found=true;
                                }
                        }
                        else{
                                if (thisObj.toString().startsWith("**_")){

                                        if (thisSub.equals(othSub)){
                                                BitSet thisObjValues = posSet.get(thisObj);
                                                // Two object wildcards match when their candidate
                                                // sets are equal and the subjects are the same
                                                // constant.
                                                if (thisObjValues.equals(other.posSet.get(othObj)))
                                                    found=true;
                                               
                                        }
                                }
                               
                                else{
                                        if(thisSub.equals(othSub) ){
                                                // Other's object wildcard must be narrowed to
                                                // exactly thisObj.
                                                BitSet othValues=other.posSet.get(othObj);
                                               
                                                // traditional form
                                                if (othValues.cardinality()!=1)
                                                        continue;
                                                if (othValues.get(constValues.get(thisObj)))
                                                        found = true;
                                               
                                        }
                                }
                        }
                        if (found)
                                return thisTriple;
                }
               
                return null;
               
        }
       
        /**
         * Checks equality between triples without wildcards.
         * @return null if there is no equal triple, otherwise it returns the equal triple 
         */
        private TextualTriple checkEqualityWithoutWildcards(String othSub, String othPred, String othObj,TripleSet thisSet){
                boolean found = false;
               
                   /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for (TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        if (thisSub.startsWith("**_")){
                               
                                if (thisObj.equals(othObj)){
                                        // A wildcard on this side equals a constant only when its
                                        // candidates are exactly that constant.
                                        BitSet thisSubValues = posSet.get(thisSub);
                                        if (thisSubValues.cardinality()!=1)
                                                continue;
                                        if (thisSubValues.get(constValues.get(othSub)))
                                                found = true;                                   
                                }
                        }else{
                               
                                if (thisObj.startsWith("**_")){
                                        if (thisSub.equals(othSub)){
                                                BitSet thisObjValues=posSet.get(thisObj);
                                                if (thisObjValues.cardinality()==1){
                                                        if(thisObjValues.get(constValues.get(othObj)))
                                                                found = true;
                                                }
                                        }
                                }
                                else{
                                        if (thisObj.equals(othObj) && thisSub.equals(othSub))
                                                found=true;
                                        }
                        }
                        if (found)
                                return thisTriple;
                }
               
               
                return null;
               
        }
       
        /**
         * Checks if other repairing delta is contained in this repairing delta.
         * @return possible assignments or null if other is not contained
         */
        public HashMap<String,BitSet> containsAllAssignments(ExtendedRepDelta other){
                HashMap<String,BitSet> res = new HashMap<>();
                // Added triples are matched before deleted ones, and both write into the same map.
                // A later put for the same wildcard replaces an earlier one, so matches in the
                // deleted set win. An empty map, not null, means containment needs no narrowing.
                if (checkPartialSubsetRel(other, other.added, this.added, res, true))
                        if (checkPartialSubsetRel(other, other.deleted, this.deleted, res, true))
                                return res;
                return null;
        }
       
        /**
         * Matches the triples of otherSet against thisSet and records in assignments the narrowed
         * candidate sets that make each match work. With subset true, every triple of otherSet
         * must find a match. With subset false, only the first triple of otherSet is examined.
         * Entries put into assignments stay there even when false is returned.
         */
        public boolean checkPartialSubsetRel(ExtendedRepDelta other,
                        TripleSet otherSet, TripleSet thisSet,HashMap<String,BitSet> assignments,boolean subset){
               
       
                int cnt=0; // counts the number of others tripels found on this delta
                // get set sizes
                int thisTriplCnt = thisSet.getSize();
                int otherTriplCnt = otherSet.getSize();

                // if both have 0 triples return true,
                if (thisTriplCnt==0 && otherTriplCnt==0)
                        return true;
               
                if (subset){
                        //if other does not contain a subset (or proper subset) of this deltas triples
                        if (otherTriplCnt > thisTriplCnt)
                                return false;
                        // if other has no triples to satisfy (this > 0), every assignment will do
                        if (otherTriplCnt == 0 && thisTriplCnt > 0)
                                return true;
                       
                }
               
                if (otherTriplCnt>0){
                        HashMap<String,HashSet<String>> othTrad = other.getTraditionalPosSet();
                        //for every other's triple
                        for (TextualTriple othTriple:otherSet.getTriples()){
                                String othSub = othTriple.subjectText();
                                String othObj = othTriple.objectText();
                               
                                // if both are wildcards and assignment is singleton transform them to constants
                                // to be easily compared with this triples
                                if (othSub.startsWith("**_") && othObj.startsWith("**_")){
                                        if(other.getPosSet().get(othSub).cardinality()==1)
                                                othSub=othTrad.get(othSub).iterator().next();
                                        if(other.getPosSet().get(othObj).cardinality()==1)
                                                othObj=othTrad.get(othObj).iterator().next();
                               
                                }
                               
                                //it is subject wildcard
                                if (othSub.startsWith("**_")){
                                               
                                        TextualTriple thisTriple = checkSubsetRelWithSubjWildcard(other, othSub, othTriple.predicateText(),
                                                        othObj, thisSet,assignments);
                                        if (thisTriple==null && subset)
                                                break;
                                        cnt++;
                                }
                               
                                //it is object wildcard
                                else if (othObj.startsWith("**_")){
                                       
                                        TextualTriple thisTriple = checkSubsetRelWithObjWildcard(other, othSub, othTriple.predicateText(), othObj, thisSet,assignments);
                                        if (thisTriple == null)
                                                break;
                                        cnt++;
                                }
                                //no wildcards
                                else{
                                        TextualTriple thisTriple = checkSubsetRelWithoutWildcards(othSub, othTriple.predicateText(), othObj, thisSet,assignments);
                                        if(thisTriple==null && subset)
                                                break;
                                        cnt++;
                                }
                                //if we are looking for subset
                                if (subset){
                                        //we succeed if cnt equals the size of the set
                                        if (cnt==otherSet.getSize()) {
                                                return true;
                                        }
                                }else//we have found that there exist a mapping
                                        return true;
                        }
                }
               
                assignments =null;
               
                return false;
        }
       
        /**
         * Checks subset between triples without wildcards.
         * @return null if there is no subset triple, otherwise it returns a sub-equal triple 
         */
        private TextualTriple checkSubsetRelWithoutWildcards(String othSub, String othPred, String othObj,
                                                TripleSet thisSet,HashMap<String,BitSet> assignments){
                boolean found = false;
               
                   /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for (TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        //if both are wildcards and singleton assignment, change to constants
                        // in order to be easily comprared to other triples
                        if(thisSub.startsWith("**_") && thisObj.startsWith("**_")){
                                if(posSet.get(thisSub).cardinality()==1)
                                        thisSub=getTraditionalPosSet().get(thisSub).iterator().next();
                                if (posSet.get(thisObj).cardinality()==1)
                                        thisObj=getTraditionalPosSet().get(thisObj).iterator().next();
                        }
                       
                        //sx is a wildcard
                        if (thisSub.startsWith("**_")){
                               
                                //oy isn't wildcard
                                if (thisObj.equals(othObj)){
                                        BitSet thisSubValues = (BitSet)posSet.get(thisSub).clone();
                                        // The assignment narrows this subject wildcard to othSub
                                        // alone. Example: candidates {A,B} and othSub A give {A}.
                                        // An othSub missing from constValues throws when the null
                                        // is unboxed.
                                        if (thisSubValues.get(constValues.get(othSub))){
                                                //if the wildcard can be mapped to the other's triple subject
                                                BitSet res = new BitSet();
                                                //get the mapping
                                                res.set(constValues.get(othSub));
                                                assignments.put(thisSub, res);
                                                found = true;
                                        }
                                }// "continue" to another triple on failure
                        }
                        //sx is constant
                        else{
                               
                                //oy is wildcard
                                if (thisObj.toString().startsWith("**_")){
                                               
                                       
                                        if(thisSub.equals(othSub)){
                                                BitSet thisObjValues = (BitSet)posSet.get(thisObj).clone();
                                                // A constant absent from constValues cannot be a
                                                // candidate, so the triple is skipped rather than
                                                // unboxing null.
                                                if(constValues.get(othObj)!=null)
                                                        if(thisObjValues.get(constValues.get(othObj))){
                                                                //if the wildcard can be mapped to the other's triple object
                                                                BitSet res = new BitSet();
                                                                //get the mapping
                                                                res.set(constValues.get(othObj));
                                                                //add the assignment to the hash map of assignments
                                                                assignments.put(thisObj, res);
                                                                found = true;
                                                        }
                                        }
                                        // "continue" to another triple on failure
                                }
                                //oy is constant
                                else{
                                        if (thisObj.equals(othObj) && thisSub.equals(othSub))
                                                found=true;
                                }
                        }
                        if (found)
                                return thisTriple;
                }
                return null;
               
        }
       
        /**
         * Checks subset between triples with subject wildcards (i.e. ** POS1).
         * @return null if there is no subset triple, otherwise it returns a sub-equal triple 
         */
        private TextualTriple checkSubsetRelWithSubjWildcard(ExtendedRepDelta other, String othSub, String othPred,
                                        String othObj, TripleSet thisSet,HashMap<String,BitSet> assignments){
               
                HashMap<String,HashSet<String>> traditPosSet = other.getTraditionalPosSet();
               
                if (othObj.toString().startsWith("**_")){
                        // As in the equality check, other's object wildcard is resolved to
                        // whichever candidate is iterated first.
                        othObj=traditPosSet.get(othObj).iterator().next();
                }
               
                boolean found = false;
               
                  /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for(TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        //if both are wildcards and singleton assignment, change to constants
                        // in order to be easily comprared to other triples
                        if(thisSub.startsWith("**_") && thisObj.startsWith("**_")){
                                if(posSet.get(thisSub).cardinality()==1)
                                        thisSub=getTraditionalPosSet().get(thisSub).iterator().next();
                                if (posSet.get(thisObj).cardinality()==1)
                                        thisObj=getTraditionalPosSet().get(thisObj).iterator().next();
                        }
                       
                        //sx is wildcard
                        if (thisSub.startsWith("**_")){
                               
                                //oy isn't wildcard
                                if (thisObj.equals(othObj)){
                                        // get this assignments (clone to avoid bulk assignment and other problems
                                        BitSet thisSubValues = (BitSet)posSet.get(thisSub).clone();
                                        //and it with the other ones to the second (this values will be minimized if possible)
                                        thisSubValues.and(other.posSet.get(othSub));
                                        //if there are possible assignments
                                        if (!thisSubValues.isEmpty()){
                                                //replace with new assignments
                                                assignments.put(thisSub, thisSubValues);
                                                // The assignment holds the intersection of both
                                                // candidate sets. Example: {A,B,C} with {B,C,D}
                                                // gives {B,C}. The narrowing was done on a clone, so
                                                // this delta's posSet is left unchanged.
                                                found=true;
                                        }
                                        // "continue" to another triple on failure
                                }
                        }
                       
                        //sx is constant
                        else{
                               
                                //oy is wildcard
                                if(thisObj.toString().startsWith("**_")){
                                        // Other's subject wildcard must be narrowed to exactly
                                        // this triple's constant subject, and this object wildcard
                                        // must admit othObj.
                                        BitSet othValues = other.posSet.get(othSub);
                                        if (othValues.cardinality()!=1)
                                                continue;
                                        if (othValues.get(constValues.get(thisSub))){
                                                BitSet thisObjValues = (BitSet)posSet.get(thisObj).clone();
                                               
                                                if(thisObjValues.get(constValues.get(othObj))){
                                                        BitSet res = new BitSet();
                                                        //get the mapping
                                                        res.set(constValues.get(othObj));
                                                        //add the assignment to the hash map of assignments
                                                        assignments.put(thisObj, res);
                                                        found=true;
                                                }
                                        }
                                        // "continue" to another triple on failure
                                }
                               
                                //oy is constant
                                else{
                                        if (thisObj.equals(othObj)){
                                               
                                                        // Other's subject wildcard must be narrowed to
                                                        // exactly thisSub.
                                                        BitSet othValues = other.posSet.get(othSub);
                                                        //traditional form
                                                        if (othValues.cardinality()!=1)
                                                                continue;
                                                        if (othValues.get(constValues.get(thisSub)))
                                                                found = true;

                                        }
                                }
                        }
                        if (found)
                                return thisTriple;
                }
               
                return null;
        }
       
        /**
         * Checks subset between triples with object wildcards (i.e. ** POS1).
         * @return null if there is no subset triple, otherwise it returns a sub-equal triple 
         */
        private TextualTriple checkSubsetRelWithObjWildcard(ExtendedRepDelta other, String othSub, String othPred, String othObj,
                        TripleSet thisSet,HashMap<String,BitSet> assignments){
               
                HashMap<String,HashSet<String>> traditPosSet=other.getTraditionalPosSet();
               
                if (othSub.toString().startsWith("**_")){
                        othSub = traditPosSet.get(othSub).iterator().next();
                }
                boolean found = false;
               
                  /*
                 * we find triple P(sx,oy)
                 * switch 4 cases:
                 * 1) sx is a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 * 2) sx isn't a wildcard
                 *      a) oy is a wildcard
                 *      b) oy isn't a wildcard
                 */
               
                // For each triple in this repair Delta's set
                for(TextualTriple thisTriple:thisSet.getTriples()){
                        String thisSub=thisTriple.subjectText();
                        String thisObj=thisTriple.objectText();
                       
                        //if both are wildcards and singleton assignment, change to constants
                        // in order to be easily comprared to other triples
                        if(thisSub.startsWith("**_") && thisObj.startsWith("**_")){
                                if(posSet.get(thisSub).cardinality()==1)
                                        thisSub=getTraditionalPosSet().get(thisSub).iterator().next();
                                if (posSet.get(thisObj).cardinality()==1)
                                        thisObj=getTraditionalPosSet().get(thisObj).iterator().next();
                        }
                       
                        // sx is a wildcard
                        if (thisSub.startsWith("**_")){
                               
                                //oy is constant
                                BitSet othValues = other.posSet.get(othObj);
                                // Other's object wildcard must have exactly one candidate before
                                // it can be compared with this triple.
                                if (othValues.cardinality()!=1){
                                        continue;
                                }
                                if (othValues.get(constValues.get(thisObj))){
                                        //if other' object can be assigned to current triple's object
                                        BitSet thisSubValues = (BitSet)posSet.get(thisSub).clone();
                                        if (thisSubValues.get(constValues.get(othSub))){
                                               
                                           // if also wildcard can be mapped to other
                                                BitSet res = new BitSet();
                                                //get the mapping
                                                res.set(constValues.get(othSub));
                                                //add the assignment ob object to the hash map of assignments
                                                assignments.put(thisSub, res);
                                                found = true;
                                        }
                                }// "continue" to another triple on failure
                        }
                       
                        //sx is constant
                        else{
                                // oy is wildcard (and ox is constant)
                                if (thisObj.toString().startsWith("**_")){
                                        if (thisSub.equals(othSub)){
                                                BitSet thisObjValues = (BitSet)posSet.get(thisObj).clone();
                                                // The narrowing is done on a clone. An empty
                                                // intersection means this triple cannot match, and
                                                // the next one is tried.
                                                thisObjValues.and(other.posSet.get(othObj));
                                                if (!thisObjValues.isEmpty()){
                                                        assignments.put(thisObj, thisObjValues);
                                                        found=true;
                                                }
                                        }// "continue" to another triple on failure
                                }
                                else{
                                        //ox and oy are constants

                                        if(thisSub.equals(othSub) ){
                                                // Other's object wildcard must be narrowed to
                                                // exactly thisObj.
                                                BitSet othValues = other.posSet.get(othObj);
                                                // traditional form
                                                if (othValues.cardinality()!=1)
                                                        continue;
                                                if (othValues.get(constValues.get(thisObj)))
                                                        found = true;                                   
                                        }
                                }
                        }
                        if (found)
                                return thisTriple;
                }
               
                return null;
               
        }
      
       
        //------------ Composition Functions -------------
        //------------Subtraction Functions---------------
        public void excludeTraditionalMappings(HashMap<String,HashSet<String>> excluded){
               
                for(String key:excluded.keySet()){

                        // The names are converted before the key is checked, so an unknown
                        // constant throws even for a wildcard this delta lacks. Removing every
                        // candidate leaves an empty set, which containsEmptyMappings reports.
                        BitSet bitSet=createFromTraditionalSet(excluded.get(key));
                        if(posSet.get(key)!=null)
                                posSet.get(key).andNot(bitSet);
                }
        }
       
        public void excludeMappings(HashMap<String, BitSet> excluded){
               
                for(String key:excluded.keySet()){
                        // Wildcards absent from this delta are ignored; andNot changes the stored
                        // BitSet in place.
                        if(posSet.get(key)!=null)
                               
                                posSet.get(key).andNot(excluded.get(key));
                }
        }

       
        public boolean composeWith(ExtendedRepDelta other){
               
                // A rejected composition returns false before anything in this delta changes.
                if(!this.isRationallyComposedWith(other))
                        return false;
               
                super.composeWith(other);
               
                // Only wildcards present in other are touched; keys known only to this delta keep
                // their candidates.
                for(String key:other.posSet.keySet()){
                        BitSet thisVals;
                       
                       
                        if(posSet.get(key)!=null){
                                thisVals=(BitSet)getPosSet().get(key).clone();
                                thisVals.and(other.posSet.get(key));
                                // When the two candidate sets share nothing, this delta takes the
                                // other delta's candidates instead of being left with an empty
                                // wildcard. Example: this {A,B} with other {B,C} keeps {B}; this
                                // {A} with other {C} becomes {C}.
                                if(thisVals.isEmpty())
                                        thisVals=other.posSet.get(key);
                                posSet.put(key, thisVals);
                        }
                        else
                                posSet.put(key, other.posSet.get(key));
                }
               
                return true;
        }
       
        @Override
        public String toString() {
                StringBuffer sb=new StringBuffer(super.toString()+"--------\n");
                for(String key:posSet.keySet())
                sb.append(key+" belongs in "+this.createTraditionalSet(posSet.get(key))+"\n");
                return sb.toString();
        }
       
        @Override
        public Object clone(){
                // The copy shares this delta's constValues bimap.
                ExtendedRepDelta copy=new ExtendedRepDelta(getAddedSet(),getDeletedSet(),constValues);
               
                // Each BitSet is cloned, so narrowing the copy leaves this delta's candidates
                // unchanged.
                for(String key:posSet.keySet())
                        copy.posSet.put(key, (BitSet)posSet.get(key).clone());

                copy.setPotNonRelevant(potNonRelevant);
                // The cached hash is carried over, so the copy does not recompute it.
                copy.hashCode=this.hashCode;
                copy.features.additions=this.features.additions;
                copy.features.deletions=this.features.deletions;
                copy.posInComp=posInComp;
               
                return copy;
        }
       
        @Override
        public void removeAddedTriples(Collection<TextualTriple> triples){
                super.removeAddedTriples(triples);
               
                for(TextualTriple t1:triples){
                        // For a removed domain or range triple, the object text is taken as a
                        // wildcard key and its candidates are dropped. Other predicates leave
                        // posSet unchanged.
                        if(!t1.predicateText().equals(RdfSchema.DOMAIN.toString()) &&
                               !t1.predicateText().equals(RdfSchema.RANGE.toString()))
                                continue;
                       
                        posSet.remove(t1.objectText());
                }
        }

}
