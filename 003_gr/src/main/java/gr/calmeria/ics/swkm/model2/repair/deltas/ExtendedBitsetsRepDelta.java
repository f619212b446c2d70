/*
 * Stores a delta as bit sets: each added or deleted triple becomes one bit whose index comes from
 * the bidirectional maps given to the constructor, and each posSet value set becomes a BitSet
 * indexed through the constant-value map. setDeltaFromTraditional fills the bits from an
 * ExtendedRepDelta, and createTraditionalDelta rebuilds one by reading indexes back through the
 * inverse maps, so both directions rely on the same maps. setDeltaFromTraditional must run before
 * the size getters or createTraditionalDelta, since only it sets features in this class.
 */
package gr.calmeria.ics.swkm.model2.repair.deltas;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.algorithms.RepairApproach;

import java.io.Serializable;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ExtendedBitsetsRepDelta implements Serializable {
  
  protected BitSet addedTriplesBitSet;
  protected BitSet deletedTriplesBitSet;
  protected HashBiMap<TextualTriple, Integer> totAddTriples;
  protected HashBiMap<TextualTriple, Integer> totDelTriples;
  private HashMap<String, BitSet> posSet;
  //Maps constant values to their bit positions
  private HashBiMap<String,Integer> constValues;
  /**
   * Copied from the source delta's hashCode() in setDeltaFromTraditional; zero until then.
   */
  protected int hashCode = 0;
  
  protected DeltaFeatures features;
  protected RepairApproach repApproach;
  
  /**
   * Only keeps references to the three maps, so instances built from the same maps share one index
   * space.
   */
  public ExtendedBitsetsRepDelta(HashBiMap<TextualTriple, Integer> totDeleted, 
		  HashBiMap<TextualTriple, Integer> totAdded, HashBiMap<String, Integer> constVals){
	  
	  addedTriplesBitSet = new BitSet();
	  deletedTriplesBitSet = new BitSet();
	  totAddTriples = totAdded;
	  totDelTriples = totDeleted;
	  constValues = constVals;
	  hashCode = 0;
  }
  
  /**
   * Each triple of the source must already have an index in the matching map, because the Integer
   * looked up is unboxed by BitSet.set. posSet gets a new HashMap whose BitSet values are the same
   * objects as the source's, while features is cloned through the DeltaFeatures copy constructor.
   */
  public void setDeltaFromTraditional(ExtendedRepDelta tradDelta){
	  for(TextualTriple tr: tradDelta.getAddedSet()){
		  Integer pos = totAddTriples.get(tr);
		  this.addedTriplesBitSet.set(pos);
	  }
	  
	  for(TextualTriple tr: tradDelta.getDeletedSet()){
		  Integer pos = totDelTriples.get(tr);
		  this.deletedTriplesBitSet.set(pos);
	  }
	  
	  this.posSet = new HashMap<String, BitSet>(tradDelta.getPosSet());
	  this.hashCode = tradDelta.hashCode();
	  this.features = new DeltaFeatures(tradDelta.features);
	  this.repApproach = tradDelta.repApproach;
  }
  
  /**
   * BitSet.size() is the allocated bit count, at least one past the highest set bit (e.g. 128 when
   * bit 70 is set), so the loops visit every set bit; each index is mapped back to its triple,
   * added to the new delta and passed to its lexical update.
   */
  public ExtendedRepDelta createTraditionalDelta(){
	  ExtendedRepDelta delta = new ExtendedRepDelta(constValues);
	  for( int i = 0 ; i < this.addedTriplesBitSet.size(); i++){
		  if(this.addedTriplesBitSet.get(i)==true){
			  TextualTriple t = this.totAddTriples.inverse().get(i);
			  delta.getAddedTriples().add(t.subjectText(), t.predicateText(), t.objectText());	
			  delta.updateAddedLexValue(t.subjectText(), t.objectText());
		  }
	  }
	  
	  for( int i = 0 ; i < this.deletedTriplesBitSet.size(); i++){
		  if(this.deletedTriplesBitSet.get(i)==true){
			  TextualTriple t = this.totDelTriples.inverse().get(i);
			  delta.getDeletedTriples().add(t.subjectText(), t.predicateText(), t.objectText());
			  delta.updateDeletedLexValue(t.subjectText(), t.objectText());
		  }
	  }
	  
	  // The posSet map is handed over as is, while features is copied so the two deltas keep
	  // separate counters.
	  delta.setPosSet(this.posSet);
	  delta.features = new DeltaFeatures(this.features);
	  delta.repApproach = this.repApproach;
	  return delta;
  }
  
  /**
   * These size and lexical getters read the feature counters rather than counting bits, so they
   * report what the source delta recorded.
   */
  public long getAddedSize(){
	  return this.features.additions;
  }
  
  public long getDeletedSize(){
	  return this.features.deletions;
  }
  
  public long getAddedLexValue(){
	  return this.features.addedLex;
  }
  
  public long getDeletedLexValue(){
	  return this.features.deletedLex;
  }
  
  public HashMap<String,BitSet> getPosSet(){
	  return this.posSet;
  }
  
  /**
   * Every key gets a set, empty if its BitSet has no bits; each set bit i becomes the constant
   * that constValues maps to i.
   */
  public HashMap<String,HashSet<String>> getTraditionalPosSet(){
	  HashMap<String,HashSet<String>> result = new HashMap<String, HashSet<String>>();
	  for(String key: this.posSet.keySet()){
		  result.put(key, new HashSet<String>());
		  BitSet values = this.posSet.get(key);
		  for(int i=0; i < values.size(); i++){
			  if(values.get(i) == true){
				  String value = this.constValues.inverse().get(i);
				  result.get(key).add(value);
			  }
		  }
	  }
	  
	  return result;
  }
  
  public void setPosSetFromTraditional(HashMap<String,HashSet<String>> traditionalPosSet){
	  this.posSet = new HashMap<String,BitSet>();
	  for( String key: traditionalPosSet.keySet()){
		  BitSet bitSet = createFromTraditionalSet(traditionalPosSet.get(key));
		  this.posSet.put(key, bitSet);
	  }
  }
  
  /**
   * Every value must be a key of constValues, since the lookup is unboxed to int; e.g. with a at 0
   * and b at 3, the set {b} gives a BitSet with only bit 3 set.
   */
  public BitSet createFromTraditionalSet(Set<String> traditionalSet){
	  BitSet bitSet = new BitSet();
	  for( String value: traditionalSet){
		  int pos = this.constValues.get(value);
		  bitSet.set(pos);
	  }
	  return bitSet;
  }
  
  
  @Override
  public String toString(){
	  // Renders by building a traditional delta first, so features and the maps must already be in
	  // place.
	  return this.createTraditionalDelta().toString();
  }

public DeltaFeatures getFeatures() {
	return this.features;
}

}
