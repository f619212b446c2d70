/*
 * Base for schema resources in a subsumption hierarchy, each carrying an interval tree label plus
 * direct and indirect propagated labels. A label is added only when contains reports that its
 * interval is not already covered by the tree label or by a direct propagated label, which keeps
 * covered intervals out. Subclasses supply the subsumption triples; direct ancestors or
 * descendants are read from them, and getRelatives expands these recursively. Ordering compares
 * tree label post values, so the tree label must be set before resources are compared or sorted.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subsumption;
import gr.calmeria.ics.rdfsuite.vrp.label.IntervalLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public abstract class RDF_Schema_Resource<TYPE extends IRDF_Schema_Resource,TRIPLE extends IRDF_Subsumption> 
extends RDF_Resource 
implements IRDF_Schema_Resource<TYPE,TRIPLE>, Comparable
{

	/**
	 * TreeSet keeps these in IntervalLabel's natural order and drops labels it considers equal.
	 */
	protected TreeSet<IntervalLabel> direct_propagated_labels;
	protected TreeSet<IntervalLabel> indirect_propagated_labels;
	protected HashSet<IntervalLabel> propLabelsToBeAdded;
	protected HashSet<IntervalLabel> propLabelsToBeRemoved;
	/**
	 * Null until setTree_label is called; contains and compareTo both read it.
	 */
	protected IntervalLabel tree_label;
	public RDF_Schema_Resource(String uri,IRDF_Namespace namespace)
	{
		super(uri, namespace);
		direct_propagated_labels=new TreeSet<IntervalLabel>();
		indirect_propagated_labels=new TreeSet<IntervalLabel>();
		propLabelsToBeAdded=new HashSet<IntervalLabel>();
		propLabelsToBeRemoved=new HashSet<IntervalLabel>();
	}
	public void setTree_label(IntervalLabel tree_label) {
		final String by="RDF_Schema_Resource.setTree_label ";
		if(tree_label!=null){
			if(log.isInfoEnabled())
				log.info(by+" ["+tree_label.getPost()+","+tree_label.getIndex()+"]"+" for Resource "+getURI());
		}
		else
		{
			if(log.isInfoEnabled())
				log.info(by+" [null]"+" for Resource "+getURI());
		}
		this.tree_label = tree_label;
	}

	public TreeSet<IntervalLabel> getDirectPropagatedLabels()
	{
		return direct_propagated_labels;
	}
	/**
	 * Despite the name this merges rather than replaces: existing labels stay, each incoming label
	 * is skipped if already covered, and null input does nothing.
	 */
	public void setDirectPropagatedLabels(TreeSet<IntervalLabel> labels)
	{
		if(labels!=null)
		{
			for (Iterator<IntervalLabel> it = labels.iterator(); it.hasNext();) {
				IntervalLabel label = it.next();
				if(!contains(label))
					direct_propagated_labels.add(label);
			}
		}
	}
	/**
	 * Uses the same coverage filter as setDirectPropagatedLabels, but a null set throws
	 * NullPointerException.
	 */
	public void addDirectPropagatedLabels(TreeSet<IntervalLabel> newLabels){
		for (IntervalLabel newLabel : newLabels) {
			if(!contains(newLabel))
				direct_propagated_labels.add(newLabel);
		}
	}

	public TreeSet<IntervalLabel> getIndirectPropagatedLabels()
	{
		return indirect_propagated_labels;
	}
	/**
	 * The coverage test checks the tree label and the direct labels, not the indirect labels
	 * already held.
	 */
	public void setIndirectPropagatedLabels(TreeSet<IntervalLabel> labels)
	{
		if(labels!=null)
		{
			for (Iterator<IntervalLabel> it = labels.iterator(); it.hasNext();) {
				IntervalLabel label = it.next();
				if(!contains(label))
					indirect_propagated_labels.add(label);
			}
		}
	}

	public void addIndirectPropagatedLabels(TreeSet<IntervalLabel> newLabels){
		for (IntervalLabel newLabel : newLabels) {
			addIndirectPropagatedLabel(newLabel);
		}
	}
	public void addIndirectPropagatedLabel(IntervalLabel newLabel)
	{
		final String by="RDF_Schema_Resource.addInDirectPropagatedLabel ";
		if(log.isInfoEnabled())
			log.info(by + this + ":"+newLabel);
		if(!contains(newLabel)){
			indirect_propagated_labels.add(newLabel);
			
		}
	}
	public void addDirectPropagatedLabel(IntervalLabel newLabel)
	{
		final String by="RDF_Schema_Resource.addDirectPropagatedLabel ";
		if(log.isInfoEnabled())
			log.info(by + this + ":"+newLabel);
		if(! contains(newLabel))
		{
			direct_propagated_labels.add(newLabel);
			
		}
	}

	/**
	 * The new label is added only if oldLabel was present, and it must still pass the coverage
	 * filter, so it can be dropped after the old one has been removed.
	 */
	public void updateIndirectPropagatedLabel(IntervalLabel oldLabel,IntervalLabel newLabel)
	{
	
		boolean exists=indirect_propagated_labels.remove(oldLabel);
		if(exists)
		{
			addIndirectPropagatedLabel(newLabel);
		}
	
	}


	/**
	 * Indirect labels are never consulted. The meaning of containment, and how a null tree label
	 * is handled, are up to IntervalLabel.isContained.
	 */
	public boolean contains(IntervalLabel interval)
	{
		
		if(interval.isContained(tree_label))
		{
			return true;
		}
		else
		{
			for (Iterator<IntervalLabel> iter = direct_propagated_labels.iterator(); iter.hasNext();) {
				IntervalLabel old_label = iter.next();
				if(interval.isContained(old_label))
				{
					return true;
				}
			}

		}

		return false;
	}
	



	public IntervalLabel getTree_label() {
		return tree_label;
	}


	/**
	 * getDirectRelative reads the object when upward is true and the subject otherwise, so
	 * implementations must return triples oriented to match.
	 */
	protected abstract  Collection<? extends IRDF_Subsumption> getSubsumptionTriples(boolean upward);

	/**
	 * @return direct descendants
	 */
	public Collection<TYPE> getDirectDescendants()
	{
		final String by="RDF_Schema_Resource.getDirectDescendants ";
		if(log.isInfoEnabled())log.info(by+this);
		return getDirectRelatives(false);
	}
	/**
	 * @return direct ancestors
	 */
	public Collection<TYPE> getDirectAncestors()
	{
		return getDirectRelatives(true);
	}
	/**
	 * @param upward true for ancestors, false for descendants
	 */
	private 
	Collection<TYPE> getDirectRelatives(boolean upward) 
	{
		final String by="RDF_Schema_Resource ";
		ArrayList<TYPE> c=new ArrayList<TYPE>();
		for (IRDF_Subsumption sub_prop_triple : getSubsumptionTriples(upward)) 
		{
			
			// One relative per triple; c is a list, so a relative named by two triples appears
			// twice.
			c.add(getDirectRelative(upward, sub_prop_triple));
		}
		return c;
	}

	/**
	 * @return the object of the triple when upward, otherwise its subject
	 */
	
	private 
	TYPE getDirectRelative(boolean upward,IRDF_Subsumption  sub_prop_triple) 
	{
		if(upward)
		{
			return (TYPE)sub_prop_triple.getObject();
		}
		else
			return (TYPE)sub_prop_triple.getSubject();
	}
	private Collection<TYPE> getRelatives(boolean upward)
	{
		final String by="RDF_Schema_Resource.getRelatives ";
		if(log.isInfoEnabled())
			log.info(by+" of "+this + " -upward:"+upward);
		// The HashSet merges relatives reached along more than one path.
		Collection<TYPE> relatives=new HashSet<TYPE>();		
		Collection direct_relatives;
		if(upward)
			direct_relatives=getDirectAncestors();
		else
			direct_relatives=getDirectDescendants();
		if(direct_relatives!=null)
		{

			for (Iterator it = direct_relatives.iterator(); it.hasNext();) 
			{
				TYPE sub_class = (TYPE) it.next();
				// Skips a direct self-reference, which would otherwise recurse without end.
				if(sub_class==this) continue;
				relatives.add(sub_class);
				
				if(upward)
				{
					// Recursing through each relative's own ancestors builds the transitive
					// closure: if C's direct ancestor is B and B's is A, then C's ancestors are
					// {B, A}.
					relatives.addAll(sub_class.getAncestors());
				}
				else
				{
					relatives.addAll(sub_class.getDescendants());
				}
				
			}
		}
		return relatives;

	}
	public Collection<TYPE> getDescendants() {
		final String by="RDF_Schema_Resource.getDescendants ";
		if(log.isInfoEnabled())
			log.info(by+"of "+this);
		return getRelatives(false);
	}

	public Collection<TYPE> getAncestors() {

		return getRelatives(true);
	}
	/*
	 * we compare resources based on the post values of their tree labels;
	 * 
	 */
	public int compareTo(Object other) {
		// Subtracting post values means, for example, that posts 3 and 7 give -4, so the smaller
		// post sorts first. A null tree label on either side throws NullPointerException.
		return ((((RDF_Schema_Resource)this).tree_label.getPost()-((RDF_Schema_Resource)other).tree_label.getPost()));
	}
	
	public void printLabels()
	{
		log.info("RDF_Schema_Resource.printLabels");
		log.info("URI:"+getURI());
		 // Throws NullPointerException if the tree label has not been set.
		 log.info("["+getTree_label().getIndex() + "," +getTree_label().getPost() +"]");
		 log.info("Direct Propagated Labels:"+direct_propagated_labels.size());
		 log.info("Indirect Propagated Labels:"+indirect_propagated_labels.size());
		 Iterator iter = direct_propagated_labels.iterator();
		 while(iter.hasNext()) {
			 IntervalLabel direct = (IntervalLabel)iter.next();
			 log.info("Direct propagated label [" +direct.getIndex() + "," +direct.getPost() +"]");
		 }
		 Iterator iter1 = indirect_propagated_labels.iterator();
		 while(iter1.hasNext()) {
			 IntervalLabel  indirect = (IntervalLabel)iter1.next();
			log.info("Indirect propagated label [" +indirect.getIndex() + "," +indirect.getPost() +"]");
		 }	
	}
	

}
