/*
 * Assigns interval labels (an index and a post number) to classes that were added to an
 * already-labelled hierarchy, so that each class's interval still nests inside its tree ancestors'
 * intervals. The constructor finds the roots of the new sub-hierarchies: these are the first
 * unlabelled nodes reached from the DAG roots. For each such root, updateMemoryLabels picks the
 * labelled direct parent with the widest free gap between its labelled children. If the estimated size
 * fits that gap, the new subtree is labelled inside it. If not, a power-of-two window of existing
 * labels is spread apart, the subtree goes into the freed range, and the ancestors' labels and
 * propagated labels are rewritten. Labels live on the resources themselves through setTree_label,
 * and the old-to-new label map, limit interval and highest post are returned for the database
 * step.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subsumption;
import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Holds the per-update state that the labelling methods share. Fields such as freeRange,
 * limInterval, maxPost and labelClassCache are written by one step and read by a later one, so the
 * call order inside updateMemoryLabels matters.
 */
public class LabelMemoryUpdater {

	/**
	 * Supplies the roots walked by findNewRoots, findNodesThatNeedRelabeling and
	 * findUsedPostsInInterval.
	 */
	private RDF_DAG  oldDAG=null;
	
	/**
	 * Raw map from a resource to an ArrayList whose element 1 is that resource's ancestor set, as
	 * read by findProperAnc.
	 */
	private HashMap dag=null;
	
	private HashSet<Vector<IRDF_Schema_Resource>> nonSpanningTreeEdges=null;
	/**
	 * Every interval given out by assignLabelClass, keyed by class; a later assignment to the same
	 * class replaces the earlier one.
	 */
	private HashMap<IRDF_Schema_Resource,IntervalLabel> newClassesToLabels=null;
	
	
	/**
	 * Kept as a long because 2^31 does not fit in an int; relabelClasses derives the window count
	 * d from it, and findNCAInterval derives the block count kMax.
	 */
	private long universeLength=(long)Math.pow(2,31);
	private HashMap<IRDF_Schema_Resource,TreeSet<IntervalLabel>> classToLabelsThatShouldbePropagated=null;
	
	private ArrayList<Integer> hierParam = null;
	
	private Collection<IRDF_Subsumption> newIsaLinks=null;

	/**
	 * Written only by relabelClasses, with its ends ordered so that index <= post; stays null in
	 * the result when no root needed relabelling.
	 */
	private IntervalLabel limInterval=null;
	/**
	 * Set by findFreeRange during relabelClasses and read right afterwards, when
	 * updateMemoryLabels labels the new subtree inside it.
	 */
	private IntervalLabel freeRange=null;
	/**
	 * Every class labelled so far in this update; the highest label post among its elements is
	 * taken as the highest new post.
	 */
	private TreeSet<IRDF_Schema_Resource> intervalsOfNewNodes=null;
	
	/**
	 * Running maximum of the posts of both newly labelled and relabelled classes, returned in
	 * LabelDBUpdateInput.
	 */
	private int maxPost=0;
	
	/**
	 * Values 1, 2, 3 and 4 select the initClass, initMetaclass, initProperty and initMetaproperty
	 * PostOrder counters in getIntervalOfNextHierarchy; any other value starts new hierarchies at
	 * index 0.
	 */
	private int mode=0;

	private boolean debug=false;
	
	/**
	 * Classes labelled in the current labelClass pass, cleared before each top-level call; it
	 * keeps descendants that are already placed from being counted again when a child's interval
	 * is sized.
	 */
	private HashSet<IRDF_Schema_Resource> labelClassCache=null;
	private IRDF_Model model=null;
	
	/**
	 * Filled as a side effect of isCyclic in the constructor, then iterated by fetchSiblingsFromDB
	 * and updateMemoryLabels.
	 */
	private HashSet<IRDF_Schema_Resource> rootsOfNewHierarchies=null;
	
	protected static final Logger log = Logger.getLogger(LabelMemoryUpdater.class);
	
	/**
	 * Fails with a RuntimeException when a cycle passes through a new root, so no updater is built
	 * for a cyclic hierarchy.
	 */
	public LabelMemoryUpdater(RDF_DAG  oldDAG, Collection<IRDF_Subsumption> newIsaLinks, int mode, IRDF_Model model) {
		String by="LabelMemoryUpdater<init> ";
		if( log.isInfoEnabled() )
			log.info(by);
		this.oldDAG = oldDAG;
		this.dag = oldDAG.getdag();
		this.newIsaLinks = newIsaLinks;
		this.mode = mode;
		this.model = model;
		
		// Must run before the fields below are used, because isCyclic is what sets
		// rootsOfNewHierarchies.
		if( isCyclic() )
			throw new  RuntimeException("The Hierarchy is cyclic.");              
		
		this.nonSpanningTreeEdges = new HashSet<Vector<IRDF_Schema_Resource>>();;
		this.newClassesToLabels = new HashMap<IRDF_Schema_Resource,IntervalLabel>();
		this.classToLabelsThatShouldbePropagated = new HashMap<IRDF_Schema_Resource,TreeSet<IntervalLabel>>();
		
		this.intervalsOfNewNodes = new TreeSet<IRDF_Schema_Resource>();
		
		labelClassCache = new HashSet<IRDF_Schema_Resource>();
	}
	
	/**
	 * Checks only the hierarchies under new roots: a cycle shows up as a node that is both a
	 * descendant and an ancestor of a root. For example, with r→a→r, a is in both sets and true is
	 * returned.
	 */
	private boolean isCyclic() {
		rootsOfNewHierarchies = findRootsOfNewHierarchies();
		for( IRDF_Schema_Resource r: rootsOfNewHierarchies ) {
			Collection<IRDF_Schema_Resource> descs = r.getDescendants();
			Collection<IRDF_Schema_Resource> ancs = r.getAncestors();
			for( IRDF_Schema_Resource d: descs ) {
				if( ancs.contains(d) )
					return true;
			}
		}
		return false;
	}

	/**
	 * Collects the labelled ancestors of every new root and, through the database model, loads
	 * their direct descendants before any interval gaps are measured.
	 */
	private void fetchSiblingsFromDB() {
		String by="LabelMemoryUpdater.fetchSiblingsFromDB ";
		if( log.isInfoEnabled() )
			log.info(by);
		Collection<IRDF_Schema_Resource> siblings = new HashSet<IRDF_Schema_Resource>();
		for( IRDF_Schema_Resource r: rootsOfNewHierarchies ) {
			Collection<IRDF_Schema_Resource> ancs = r.getAncestors();
			for( IRDF_Schema_Resource anc: ancs ) {
				if( anc.getTree_label()!=null) {
					siblings.add(anc);
				}
			}
		}
		
		try {
			if( log.isInfoEnabled() )
				log.info(by+"siblings: "+siblings);
			// The database call is skipped when no new root has a labelled ancestor.
			if( siblings.size() > 0 )
				((RDFDB_Model)model).fetchDirectDescsFromDB(siblings);
		}catch(SQLException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * T scales the size estimate made in fits and must lie in [1, 2]. For each new root, one of
	 * three paths is taken: a fresh hierarchy slice when there is no proper ancestor, a direct fit
	 * into the ancestor's free gap, or a relabelling of neighbouring labels first. The returned
	 * map is null when no root needed relabelling.
	 */
	public LabelDBUpdateInput updateMemoryLabels(double T) {
		if( T<1 || T>2)
			throw new RuntimeException("T should lie in [1, 2]. It is found to be: "+T);
		
		
		HashMap<IntervalLabel,IntervalLabel> oldToNewLabels=null;
		
		// The sibling prefetch applies only to database-backed models; in-memory models already
		// hold their descendants.
		if( model instanceof RDFDB_Model ) {
			fetchSiblingsFromDB();
		}
		
		
		for( IRDF_Schema_Resource curRootOfNewHierarchy: rootsOfNewHierarchies ) {
			
			// Roots with these two fixed URIs are skipped and get no label from this method.
			if( curRootOfNewHierarchy.getURI().equals("http://139.91.183.30:9090/RDF/rdfsuite.rdfs#Graph") || curRootOfNewHierarchy.getURI().equals("http://139.91.183.30:9090/RDF/rdfsuite.rdfs#LiteralType") )
				continue;
			
			// Console tracing is switched on for one specific root only and switched off again for
			// every other root.
			if( curRootOfNewHierarchy.getURI().equals("C:/FRBR.rdfs#R5F_carries") ) {
				System.out.println();
				System.out.println();
				debug = true;
			}
			else {
				debug = false;
			}
			
			if( debug ) {
				System.out.println("***************************  Insertion of new node ***************************");
				System.out.println("curRootOfNewHierarchy: "+curRootOfNewHierarchy);
				
			}
			
			// Chooses the labelled direct parent whose largest free gap between children is widest,
			// along with that gap.
			ProperAncInfo properAncInfo = findProperAnc( curRootOfNewHierarchy );
			
			IRDF_Schema_Resource properAnc = properAncInfo.getProperAnc();
			IntervalLabel curAncMaxInterval = properAncInfo.getMaxInterval();
			
			if( debug ) {
				System.out.println("properAnc: "+properAnc);
				if( properAnc != null )
					System.out.println("properAnc.getTree_label(): "+properAnc.getTree_label());
				System.out.println("curAncMaxInterval: "+curAncMaxInterval);
			}
			// Returns the estimated size when it fits the gap, or -1 when it does not; the
			// branches below test for >= 0.
			int	estimatedIntervalSize = fits(curRootOfNewHierarchy, curAncMaxInterval, T);
			HashMap<IntervalLabel,IntervalLabel> curOldToNewLabels = null;
			
			// With no ancestor to nest under, the whole new hierarchy takes the next per-hierarchy
			// slice, and labelClass gives the root that whole slice.
			if( properAnc == null ) {
				IntervalLabel intervalOfNextHierarchy = getIntervalOfNextHierarchy();
				labelClassCache.clear();
				labelClass( curRootOfNewHierarchy, properAnc, intervalOfNextHierarchy);
			}
			else {
				if( estimatedIntervalSize >= 0 ) {
					labelClassCache.clear();
					labelClass( curRootOfNewHierarchy, properAnc, curAncMaxInterval);
				}
				else {
					// Before relabelling, the database model loads the hierarchy under the
					// parents' current labels, so the window scan sees those classes.
					if( model instanceof RDFDB_Model ) {
						Collection<IntervalLabel> parentTreeLabels = findParentTreeLabels( curRootOfNewHierarchy );
						try {
							((RDFDB_Model)model).fetchSubsumptionClassHierarchyInMainMemory( parentTreeLabels );
						}catch(SQLException ex) {
							throw new RuntimeException(ex);
						}
					}
					// Element 0 maps old to new labels, and element 1 maps each affected old label
					// to its class; the call also sets limInterval and freeRange.
					Vector ve = relabelClasses( curRootOfNewHierarchy, properAnc.getTree_label(), curAncMaxInterval );
					curOldToNewLabels = (HashMap<IntervalLabel, IntervalLabel>)ve.get(0);
					TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling = (TreeMap<IntervalLabel, IRDF_Schema_Resource>)ve.get(1);
					if( log.isInfoEnabled() )
						log.info("BEFORE");
					printOldToNewLabels( curOldToNewLabels, "curOldToNewLabels");
					labelClassCache.clear();
					// The new subtree is placed in the range that relabelClasses just freed, not
					// in curAncMaxInterval.
					labelClass( curRootOfNewHierarchy, properAnc, freeRange);
					manageUpdates(inervalToNodesThatNeedRelabeling, curOldToNewLabels);
					// The first relabel map is kept as it is; later ones are composed into it, so
					// each original label maps to its latest label.
					if( oldToNewLabels == null ) {
						oldToNewLabels = curOldToNewLabels;
						printOldToNewLabels(curOldToNewLabels, "curOldToNewLabels");
					}
					else {
						printOldToNewLabels( oldToNewLabels, "oldToNewLabels");
						printOldToNewLabels(curOldToNewLabels, "curOldToNewLabels");
						updateOldToNewLabels(oldToNewLabels, curOldToNewLabels);
						printOldToNewLabels( oldToNewLabels, "oldToNewLabels");
					}
				}
			}
			
			// intervalsOfNewNodes is non-empty here because labelClass has just labelled at least
			// the root.
			int maxPostOfNewLabels = 0;
			for( IRDF_Schema_Resource newNode: intervalsOfNewNodes ) {
				if( newNode.getTree_label().getPost() > maxPostOfNewLabels )
					maxPostOfNewLabels = newNode.getTree_label().getPost();
			}
			if( maxPostOfNewLabels > maxPost ) {
				maxPost = maxPostOfNewLabels;
			}
		}
		
		return new LabelDBUpdateInput( oldToNewLabels, limInterval, maxPost);
	}
	
	
	/**
	 * Gathers the labels of the labelled direct parents; unlabelled parents are skipped, and the
	 * set drops duplicate labels.
	 */
	private Collection<IntervalLabel> findParentTreeLabels( IRDF_Schema_Resource curRootOfNewHierarchy) {
		Collection<IntervalLabel> parentTreeLabels = new HashSet<IntervalLabel>();
		
		Collection<IRDF_Schema_Resource> parents = curRootOfNewHierarchy.getDirectAncestors();
		for( IRDF_Schema_Resource parent: parents ) {
			IntervalLabel parentTreeLabel = parent.getTree_label();
			if( parentTreeLabel!=null)
				parentTreeLabels.add(parentTreeLabel);
		}
		
		return parentTreeLabels;
	}

	/**
	 * Copies the map into a TreeMap only so that the log line is sorted; the map passed in is not
	 * changed.
	 */
	private void printOldToNewLabels(HashMap<IntervalLabel, IntervalLabel> oldToNewLabels, String str) {
		TreeMap<IntervalLabel, IntervalLabel> orderedoldToNewLabels = new TreeMap<IntervalLabel, IntervalLabel>();
		orderedoldToNewLabels.putAll(oldToNewLabels);
		if( log.isInfoEnabled() )
			log.info(str+": "+orderedoldToNewLabels);
	}

	/**
	 * Composes two relabellings in place. When oldMap maps A to B and newMap maps B to C, A now
	 * maps to C. Entries whose value newMap does not rename stay as they are, and newMap keys that
	 * no oldMap value reaches and that are no oldMap key are added as they are. put only replaces
	 * values of existing keys in the loop over the key set, so iterating it there is allowed.
	 */
	private void updateOldToNewLabels(HashMap<IntervalLabel, IntervalLabel> oldMap,
			HashMap<IntervalLabel, IntervalLabel> newMap) {
		
		Set<IntervalLabel> keySet = oldMap.keySet();
		HashSet<IntervalLabel> reached = new HashSet<IntervalLabel>(oldMap.values());
		
		for( IntervalLabel key: keySet ) {
			IntervalLabel newLabel_OldMap = oldMap.get(key);
			IntervalLabel newLabel_NewMap = newMap.get(newLabel_OldMap);
			if( newLabel_NewMap != null ) {
				oldMap.put(key, newLabel_NewMap);
			}
		}
		for( Entry<IntervalLabel, IntervalLabel> newEntry: newMap.entrySet() ) {
			if( !reached.contains(newEntry.getKey()) && !oldMap.containsKey(newEntry.getKey()) )
				oldMap.put(newEntry.getKey(), newEntry.getValue());
		}
		
	}

	/**
	 * Recursive top-down labelling. Under a proper ancestor, c takes the first 1/count of
	 * availableInterval; otherwise c takes all of it. Each direct child then gets a slice sized by
	 * itself plus its not-yet-placed descendants. For example, if c's interval starts at 0 and
	 * getLength gives 90, and c has two leaf children, then step is 30. The first child gets
	 * [0,30] and the second gets [31,60].
	 */
	private void labelClass(IRDF_Schema_Resource c, IRDF_Schema_Resource properAnc, IntervalLabel availableInterval) {
		IntervalLabel interval=null;
		
		if( properAnc == null) {
			interval = availableInterval;
		}
		else {
			Collection<IRDF_Schema_Resource> properAncDirectDescs = properAnc.getDirectDescendants();
			
			// count is the number of unlabelled direct children of properAnc, excluding the fixed
			// LiteralType URI; each new child gets an equal share of the gap.
			int count=0;
			for( IRDF_Schema_Resource properAncDirectDesc: properAncDirectDescs ) {
				if( properAncDirectDesc.getTree_label()==null && !properAncDirectDesc.getURI().equals("http://139.91.183.30:9090/RDF/rdfsuite.rdfs#LiteralType") )
					count += 1;
				
			}
			if( debug ) {
				System.out.println();
				System.out.println("EDW - c: "+c);
				System.out.println("availableInterval: "+availableInterval);
				System.out.println("count: "+count);
			}
			
			// Integer division: with a length of 100 and a count of 4, c receives [index,
			// index+25].
			interval = new IntervalLabel( availableInterval.getIndex(), availableInterval.getIndex()+availableInterval.getLength()/count);
		}
		assignLabelClass(c, interval );
		Collection<IRDF_Schema_Resource> directDesc = c.getDirectDescendants();
		Collection<IRDF_Schema_Resource> desc = c.getDescendants();
		
		if( debug ) {
			System.out.println();
			System.out.println("c: "+c);
			System.out.println("directDesc: "+directDesc);
			System.out.println("desc: "+desc);
			System.out.println("directAnc: "+c.getDirectAncestors());
			System.out.println("anc: "+c.getAncestors());
		}
		
		// i counts the step slots already used by earlier children and their descendants;
		// prevChildPost lets each later child start one past the previous child's post.
		int i=0, prevChildPost=0;
		for( IRDF_Schema_Resource curDesc: directDesc ) {
			int curDescIndex=0;
			
			if( i == 0)
				curDescIndex = interval.getIndex();
			else
				curDescIndex =prevChildPost+1;
			
			int step = interval.getLength()/ (desc.size()+1 );
			int remainder = interval.getLength() % (desc.size()+1);
			
			int j = i+1;
			
			// descendants not yet labelled in this pass still need room inside the child's interval
			Collection<IRDF_Schema_Resource> curDescDescs = curDesc.getDescendants();
			int appropNum = 0;
			for( IRDF_Schema_Resource curDescDesc: curDescDescs ) {
				if( !labelClassCache.contains(curDescDesc) ) {
					appropNum += 1;
				}
			}
			// The post lies j+appropNum steps from the parent's index, which leaves a slot for the
			// child and for each of its descendants that is not yet placed.
			int curDescPost = interval.getIndex()+ (j+appropNum)*step;
			prevChildPost = curDescPost;
			
			IntervalLabel curDescInterval = new IntervalLabel( curDescIndex, curDescPost);
			
			if( debug ) {
				System.out.println();
				System.out.println("curDesc: "+curDesc);
				System.out.println("curDescInterval: "+curDescInterval);
				System.out.println();
			}
			

			// A null properAnc makes the child take the whole of curDescInterval as its own label.
			labelClass(curDesc, null, curDescInterval);
			
			// Skips the slots just reserved for this child's subtree.
			i += 1+appropNum;
		}
	}
	
	/**
	 * For every labelled ancestor for which interval.isContained(ancestor label) is false, the
	 * interval is recorded on that ancestor. It is stored as a direct propagated label when the
	 * ancestor is a direct parent, and as an indirect one otherwise.
	 */
	private void propagateLabel(IRDF_Schema_Resource c, IntervalLabel interval) {
		Collection<IRDF_Schema_Resource> directAnc = c.getDirectAncestors();
		Collection<IRDF_Schema_Resource> anc = c.getAncestors();
		for( IRDF_Schema_Resource curAnc:anc ) {
			IntervalLabel curAncInterval = curAnc.getTree_label();
			if( curAncInterval!=null && !interval.isContained(curAncInterval) ) {
				if( directAnc.contains(curAnc) ) {
					curAnc.addDirectPropagatedLabel(interval);
				}
				else {
					curAnc.addIndirectPropagatedLabel(interval);
				}
			}
		}
	}

	/**
	 * Propagates the new interval when c already had a label (it is being relabelled), or when c
	 * is new and has more than one labelled direct parent. It then stores the label and records c
	 * in newClassesToLabels, labelClassCache and intervalsOfNewNodes.
	 */
	private void assignLabelClass(IRDF_Schema_Resource c, IntervalLabel interval) {
		if( debug ) {
			System.out.println();
			System.out.println("assignLabelClass - c: "+c+"  \t"+c.getTree_label());
			System.out.println("interval: "+interval);
		}
		
		IntervalLabel oldLabel = c.getTree_label();
		if( oldLabel!=null ) {
			propagateLabel(c, interval);
		}
		else {
			Collection<IRDF_Schema_Resource> directAncs = c.getDirectAncestors();
			int count=0;
			for( IRDF_Schema_Resource directAnc:directAncs ) {
				if( directAnc.getTree_label()!=null )
					count += 1;
			}
			if( count>1 ) {
				propagateLabel(c, interval);
			}
		}
		
		newClassesToLabels.put(c,interval);
		c.setTree_label(interval);
		
		labelClassCache.add(c);
		
		intervalsOfNewNodes.add(c);
	}

	/**
	 * b counts the labels needed: the root plus all its descendants. Starting from the free gap,
	 * the window grows through blocks of size 2^i until the posts already used in it plus b fit.
	 * For example, with 5 used posts and b=3, i=3 stops because 5+3 <= 8. The labelled nodes whose
	 * post falls in that window are then respaced around limInterval, and freeRange is recomputed.
	 */
	private Vector relabelClasses(IRDF_Schema_Resource root, IntervalLabel parentInterval, IntervalLabel maxAvailableInterval) {
		int parentPost = parentInterval.getPost();
		int b = 1 + root.getDescendants().size();
		
		// d is log2 of universeLength truncated to an int, which is 31 for 2^31.
		int d = (int) (Math.log10(universeLength)/Math.log10(2) );
		 
		IntervalLabel interval = new IntervalLabel( maxAvailableInterval.getIndex(), maxAvailableInterval.getPost());
		// Each iteration passes the previous window back in, so the window only grows as i rises.
		for(int i=1; i<d-1; i++) {
			interval = findNCAInterval( i, interval, d );
			int used = findUsedNumbersInInterval( interval );
			if( used+b <= Math.pow(2, i) )
				break;
		}
		
		TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling = findNodesThatNeedRelabeling( interval ) ;
		
		// Needs at least one labelled node in the window, because lastKey throws
		// NoSuchElementException on an empty map.
		int maxPostOfModifiedLabels = inervalToNodesThatNeedRelabeling.lastKey().getPost();
		if( maxPostOfModifiedLabels > maxPost ) {
			maxPost = maxPostOfModifiedLabels;
		}
		
		
		// Orders the ends so that limInterval.index <= limInterval.post, whichever way round the
		// gap came in.
		if( maxAvailableInterval.getIndex() > maxAvailableInterval.getPost() ) {
			limInterval = new IntervalLabel( maxAvailableInterval.getPost(), maxAvailableInterval.getIndex());
		}
		else {
			limInterval = new IntervalLabel( maxAvailableInterval.getIndex(), maxAvailableInterval.getPost());
		}
		HashMap<IntervalLabel,IntervalLabel> oldToNewLabels = changeLabels( inervalToNodesThatNeedRelabeling, interval, limInterval, b);
		
		findFreeRange( oldToNewLabels.values(), limInterval) ;
		
		
		Vector res = new Vector();
		res.add( oldToNewLabels );
		res.add( inervalToNodesThatNeedRelabeling );
		
		return res;
	}
	
	/**
	 * Builds the set of relabelled classes plus all their ancestors. correctIndexValues runs
	 * first, while the classes still carry their old labels, which are the map keys.
	 * modifyIntervals then writes the new labels, and finally the propagated copies held by
	 * ancestors are renamed.
	 */
	private void manageUpdates( TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling, HashMap<IntervalLabel,IntervalLabel> oldToNewLabels) {
		Collection<IRDF_Schema_Resource> AncsOfNodesThatNeedRelabeling = getAncsOfNodesThatNeedRelabeling( inervalToNodesThatNeedRelabeling );
		AncsOfNodesThatNeedRelabeling.addAll(inervalToNodesThatNeedRelabeling.values());
		
		correctIndexValues( AncsOfNodesThatNeedRelabeling, oldToNewLabels ) ;
		if( log.isInfoEnabled() )
			log.info("After correctIndexValues");
		printOldToNewLabels(oldToNewLabels, "curOldToNewLabels");
		
		
		// Every resource passed in is expected to have its current label as a key in
		// oldToNewLabels.
		modifyIntervals(oldToNewLabels, AncsOfNodesThatNeedRelabeling) ;
		
		if( log.isInfoEnabled() )
			log.info("After modifyIntervals");
		
		
		printOldToNewLabels( oldToNewLabels, "curOldToNewLabels");
		
		updatePropagatedLabels( oldToNewLabels, inervalToNodesThatNeedRelabeling ) ;
	}
	
	/**
	 * For every relabelled class, each ancestor returned by getAncestors (not only direct parents)
	 * replaces the old interval with the new one in its direct and indirect propagated labels.
	 */
	private void updatePropagatedLabels(HashMap<IntervalLabel, IntervalLabel> oldToNewLabels, TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling) {
		Set<Entry<IntervalLabel, IRDF_Schema_Resource>> entries = inervalToNodesThatNeedRelabeling.entrySet();
		
		for( Iterator<Entry<IntervalLabel, IRDF_Schema_Resource>> it = entries.iterator(); it.hasNext();) {
			Entry<IntervalLabel, IRDF_Schema_Resource> entry = it.next();
			IntervalLabel oldInterval = entry.getKey();
			IntervalLabel newInterval = oldToNewLabels.get(oldInterval);
			IRDF_Schema_Resource c = entry.getValue();
			
			Collection<IRDF_Schema_Resource> anc = c.getAncestors();
			for( IRDF_Schema_Resource curAnc: anc ) {
				if( curAnc.getDirectPropagatedLabels().remove(oldInterval) )
					curAnc.addDirectPropagatedLabel(newInterval);
				curAnc.updateIndirectPropagatedLabel(oldInterval, newInterval);
			}
		}
	}

	private void modifyIntervals(HashMap<IntervalLabel, IntervalLabel> oldToNewLabels,
			Collection<IRDF_Schema_Resource> AncsOfNodesThatNeedRelabeling) {
		
		for( IRDF_Schema_Resource r: AncsOfNodesThatNeedRelabeling ) {
			IntervalLabel oldLabel = r.getTree_label();
			
			IntervalLabel newLabel = oldToNewLabels.get(oldLabel);
			r.setTree_label(newLabel);
		}
	}

	/**
	 * start is one past the last new label ordered before limInterval's index, or that index when
	 * there is none. end is one below the post of the first new label ordered at or after
	 * limInterval's post, or that post when there is none.
	 */
	private void findFreeRange(Collection<IntervalLabel> newLabels, IntervalLabel limInterval) {
		 TreeSet<IntervalLabel> orderedLabels = new TreeSet<IntervalLabel>();
		 orderedLabels.addAll(newLabels);
		
		IntervalLabel upperBound = new IntervalLabel( limInterval.getIndex(), limInterval.getIndex() );
		IntervalLabel lowerBound = new IntervalLabel( limInterval.getPost(), limInterval.getPost() );
		// Single-point intervals act as search keys in IntervalLabel's natural ordering.
		SortedSet<IntervalLabel> headSet = orderedLabels.headSet(upperBound);
		SortedSet<IntervalLabel> tailSet = orderedLabels.tailSet( lowerBound);
		
		int start, end;
		
		if( intervalsOfNewNodes.size() == 0 ) {
			start = headSet.isEmpty() ? limInterval.getIndex() : headSet.last().getPost() + 1;
			end = tailSet.isEmpty() ? limInterval.getPost() : tailSet.first().getPost() - 1;
		}
		else {
			start = headSet.isEmpty() ? limInterval.getIndex() : headSet.last().getPost() + 1;
			end = tailSet.isEmpty() ? limInterval.getPost() : tailSet.first().getPost() - 1;
		}
		
		freeRange = new IntervalLabel(start, end );
		if( log.isInfoEnabled() )
			log.info("freeRange: "+freeRange);
	}

	/**
	 * Splits the affected labels into those ordered before limInterval.index+1 (left) and those
	 * from limInterval.post onward (right). The left side is packed upward from interval.index to
	 * limInterval.index, and the right side downward from interval.post to limInterval.post, which
	 * widens the middle gap. Labels ordered between the two bounds get no entry.
	 */
	private HashMap<IntervalLabel,IntervalLabel> changeLabels( TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling, IntervalLabel interval, IntervalLabel limInterval, int neededSpace) {
		
		HashMap<IntervalLabel,IntervalLabel> oldToNewLabels = new HashMap<IntervalLabel,IntervalLabel>();
		
		IntervalLabel upperBound = new IntervalLabel( limInterval.getIndex()+1, limInterval.getIndex()+1 );
		IntervalLabel lowerBound = new IntervalLabel( limInterval.getPost(), limInterval.getPost() );
		
		if( log.isInfoEnabled() )
			log.info("changeLabels: ");
		if( log.isInfoEnabled() )
			log.info("interval: "+interval);
		if( log.isInfoEnabled() )
			log.info("limInterval: "+limInterval);
		if( log.isInfoEnabled() )
			log.info("lowerBound: "+lowerBound);
		if( log.isInfoEnabled() )
			log.info("upperBound: "+upperBound);
		SortedMap<IntervalLabel, IRDF_Schema_Resource> leftSide = inervalToNodesThatNeedRelabeling.headMap(upperBound);
		SortedMap<IntervalLabel, IRDF_Schema_Resource> rightSide = inervalToNodesThatNeedRelabeling.tailMap(lowerBound);
		if( log.isInfoEnabled() )
			log.info("leftSide: "+leftSide);
		if( log.isInfoEnabled() )
			log.info("rightSide: "+rightSide);
		
		
		oldToNewLabels.putAll( fitPostsInRange(leftSide, interval.getIndex(), limInterval.getIndex(), true) );
		oldToNewLabels.putAll( fitPostsInRange(rightSide, limInterval.getPost(), interval.getPost(), false) );
		
		return oldToNewLabels;
	}

	/**
	 * Spaces the posts evenly with gap = range/num - 1. For example, bounds 10 and 19 with three
	 * labels give range 10 and gap 2, so posts 10, 13 and 16 on the left side, or 19, 16 and 13 on
	 * the right side.
	 */
	private HashMap<IntervalLabel,IntervalLabel> fitPostsInRange( SortedMap<IntervalLabel, IRDF_Schema_Resource> side, int lowerBound, int upperBound, boolean left) {
		int num = side.size();
		if( num == 0 )
			return new HashMap<IntervalLabel,IntervalLabel>();
		int range = upperBound-lowerBound+1;
		int gap = range/num -1 ;
		if( log.isInfoEnabled() )
			log.info("num: "+num);
		if( log.isInfoEnabled() )
			log.info("upperBound: "+upperBound);
		if( log.isInfoEnabled() )
			log.info("lowerBound: "+lowerBound);
		if( log.isInfoEnabled() )
			log.info("range: "+range);
		if( log.isInfoEnabled() )
			log.info("gap: "+gap);
		HashMap<IntervalLabel,IntervalLabel> oldToNewLabels = new HashMap<IntervalLabel,IntervalLabel>();
		
		int newIndex;
		int prevPost=-1, curPost; 
		
		if(  left ) {
			curPost = lowerBound;
		}
		else {
			curPost = upperBound;
		}
		Set<Entry<IntervalLabel,IRDF_Schema_Resource>> entries;
		if( left )
			entries = side.entrySet();
		else {
			// The right side is walked in descending order, so the largest label receives the
			// topmost post.
			Comparator comp = Collections.reverseOrder();
			TreeMap<IntervalLabel, IRDF_Schema_Resource> sideDescOrder = new TreeMap<IntervalLabel, IRDF_Schema_Resource>(comp);
			sideDescOrder.putAll(side);
			entries = sideDescOrder.entrySet();
		}
		boolean first = true;
		for( Iterator<Entry<IntervalLabel,IRDF_Schema_Resource>> it = entries.iterator(); it.hasNext(); ) {
			Entry<IntervalLabel,IRDF_Schema_Resource> entry = it.next();
			IntervalLabel oldInterval = entry.getKey();
			
			if( left ) {
				if( first ) {
					first = false;
					newIndex = oldInterval.getIndex();
				}
				else {
					// Moves the index down by as much as the post moved, but never to or below the
					// previous label's new post, which keeps the left-side intervals disjoint.
					newIndex = oldInterval.getIndex()-Math.abs(oldInterval.getPost()-curPost);
					if( newIndex <= prevPost ) {
						newIndex = prevPost+1;
					}
				}
			}
			else {
				
				// Right-side indexes move up by the distance between the old post and the new
				// post.
				newIndex = oldInterval.getIndex()+Math.abs(oldInterval.getPost()-curPost);
					
			}
			
			if( log.isInfoEnabled() )
				log.info("newIndex: "+newIndex);
			if( log.isInfoEnabled() )
				log.info("curPost: "+curPost);
			
			IntervalLabel newInterval = new IntervalLabel( newIndex, curPost);
			oldToNewLabels.put(oldInterval, newInterval);
			prevPost = curPost;
			if( left ) {
				curPost += 1+gap;
			}
			else {
				curPost -= 1+gap;
			}
		}
		return oldToNewLabels;
	}

	/**
	 * Scans blocks [300+k*2^i+1, 300+(k+1)*2^i] for the first one that contains interval, and
	 * moves to blocks of size 2^(i+1) when none does. For example, at i=2 the blocks are
	 * [301,304], [305,308] and so on, so [306,307] yields [305,308]. It returns null once i
	 * reaches d-1.
	 */
	private IntervalLabel findNCAInterval(int i, IntervalLabel interval, int d) {
		if(i==d-1)
			return null;
		
		int step = (int)Math.pow(2, i);
		int kMax = (int)(universeLength/step);
		
		for(int k=0; k<kMax; k++) {
			IntervalLabel curInterval = new IntervalLabel( 300+step*k+1, 300+step*(k+1));
			if( interval.isContained(curInterval) ) {
				return curInterval;
			}
		}
		
		return findNCAInterval(i+1, interval, d);
	}

	/**
	 * Depth-first walk from every DAG root that collects labelled nodes whose post lies in the
	 * window, keyed by label. A class reached through several parents just rewrites the same key.
	 */
	private TreeMap<IntervalLabel, IRDF_Schema_Resource> findNodesThatNeedRelabeling(IntervalLabel interval) {
		TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling = new TreeMap<IntervalLabel, IRDF_Schema_Resource>();
		
		 HashSet<IRDF_Schema_Resource> roots = oldDAG.getRoots();
		 for( IRDF_Schema_Resource r: roots ) {
			 findNodesInInterval( r, interval, inervalToNodesThatNeedRelabeling);
		 }
		 return inervalToNodesThatNeedRelabeling;
	}
	
	/**
	 * Collects the labels of all roots and their descendants, then keeps those from [index,index]
	 * inclusive up to [post+1,post+1] exclusive in IntervalLabel's ordering; the count is read by
	 * findUsedNumbersInInterval.
	 */
	private SortedSet<IntervalLabel> findUsedPostsInInterval(IntervalLabel interval) {
		TreeSet<IntervalLabel> orderedLabels = new TreeSet<IntervalLabel>();
		
		HashSet<IRDF_Schema_Resource> roots = oldDAG.getRoots();
		for( IRDF_Schema_Resource r: roots ) {
			IntervalLabel rLabel = r.getTree_label();
			if( rLabel!=null )
				orderedLabels.add(rLabel);
			Collection<IRDF_Schema_Resource> desc = r.getDescendants();
			for( IRDF_Schema_Resource curDesc: desc ) {
				IntervalLabel label = curDesc.getTree_label();
				if( label!=null )
					orderedLabels.add(label);
			}
		}
		
		IntervalLabel lowerBound = new IntervalLabel( interval.getIndex(), interval.getIndex());
		IntervalLabel upperBound = new IntervalLabel( interval.getPost()+1, interval.getPost()+1);
		
		return orderedLabels.subSet(lowerBound, upperBound);
	}
	
	private void findNodesInInterval(IRDF_Schema_Resource c, IntervalLabel interval, TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling) {
		Collection<IRDF_Schema_Resource> directDesc = c.getDirectDescendants();
		
		// An unlabelled node ends the walk, so nodes below it are never visited.
		if( c.getTree_label()==null )
			return;
		
		if( c.getTree_label().getPost() >= interval.getIndex() && c.getTree_label().getPost() <= interval.getPost() ) {
			inervalToNodesThatNeedRelabeling.put(c.getTree_label(), c );
		}
		for( IRDF_Schema_Resource d: directDesc) {
			findNodesInInterval(d, interval, inervalToNodesThatNeedRelabeling);
		}
	}
	
	/**
	 * Union of the ancestors of all affected classes; the HashSet removes duplicates shared by
	 * several classes.
	 */
	private Collection<IRDF_Schema_Resource> getAncsOfNodesThatNeedRelabeling( TreeMap<IntervalLabel, IRDF_Schema_Resource> inervalToNodesThatNeedRelabeling ) {
		Collection<IRDF_Schema_Resource> result = new HashSet<IRDF_Schema_Resource>();
		
		Collection<IRDF_Schema_Resource> nodes = inervalToNodesThatNeedRelabeling.values();
		
		for( IRDF_Schema_Resource node: nodes ) {
			result.addAll(node.getAncestors());
		}
		
		return result;
	}
	
	
	/**
	 * For each class with descendants, the new index becomes the smallest current index among its
	 * labelled descendants, and the post comes from its pending entry or its old label. For
	 * example, old [20,30] with no entry and descendant indexes 12 and 18 gives [12,30]. Entries
	 * written here are read back through getMinIndex for later classes in the loop.
	 */
	private void correctIndexValues(Collection<IRDF_Schema_Resource> AncsOfNodesThatNeedRelabeling, HashMap<IntervalLabel,IntervalLabel> oldToNewLabels) {
		for( IRDF_Schema_Resource c: AncsOfNodesThatNeedRelabeling ) {
			IntervalLabel oldInterval = c.getTree_label();
			if( log.isInfoEnabled() )
				log.info("c: "+c);
			
			Collection<IRDF_Schema_Resource>  descs = c.getDescendants();
			
			if( descs.size()>0 ) {
				int minIndex = getMinIndex( descs, oldToNewLabels );
				
				if( log.isInfoEnabled() )
					log.info("descs: "+descs);
	
				if( log.isInfoEnabled() )
					log.info("minIndex: "+minIndex);
				
				IntervalLabel intermidiateLabel = oldToNewLabels.get(oldInterval);
				
				// When no descendant is labelled, the class keeps its pending index or, failing
				// that, its old index.
				if( minIndex == Integer.MAX_VALUE ) {
					if( intermidiateLabel != null )
						minIndex = intermidiateLabel.getIndex();
					else
						minIndex = oldInterval.getIndex();
				}
				
				
				int properPost;
				
				if( intermidiateLabel == null )
					properPost = oldInterval.getPost();
				else
					properPost = intermidiateLabel.getPost();
				
				IntervalLabel finalNewLabel = new IntervalLabel( minIndex, properPost );
				oldToNewLabels.put(oldInterval, finalNewLabel);
			}
		}
	}
		
	/**
	 * Uses each descendant's pending new label when there is one, and its old label otherwise;
	 * unlabelled descendants are skipped. Integer.MAX_VALUE means that none were labelled.
	 */
	private int getMinIndex( Collection<IRDF_Schema_Resource>  descs, HashMap<IntervalLabel,IntervalLabel> oldToNewLabels) {
		int minIndex = Integer.MAX_VALUE;
		for( IRDF_Schema_Resource c: descs ) {
			IntervalLabel oldLabel = c.getTree_label();
			
			if( oldLabel==null)
				continue;
			
			IntervalLabel newLabel = oldToNewLabels.get(oldLabel);
			if( newLabel==null)
				newLabel=oldLabel;
			
			if( log.isInfoEnabled() )
				log.info("leaf desc: "+c);
			
			if( log.isInfoEnabled() )
				log.info("oldLabel: "+oldLabel);
			
			if( log.isInfoEnabled() )
				log.info("newLabel: "+newLabel);
			
			int curIndex = newLabel.getIndex();
			if( curIndex < minIndex ) {
				minIndex = curIndex;
			}
		}
		
		return minIndex;
	}
	
	private HashSet<IRDF_Schema_Resource> getLeaves( Collection<IRDF_Schema_Resource> nodesThatNeedRelabeling ) {
		HashSet<IRDF_Schema_Resource> leaves = new HashSet<IRDF_Schema_Resource>();
		
		for( IRDF_Schema_Resource c:nodesThatNeedRelabeling ) {
			if( c.getDescendants().size()==0 ) {
				leaves.add(c);
			}
		}
		return leaves;
	}
	
	private int findUsedNumbersInInterval( IntervalLabel interval ) {
		return findUsedPostsInInterval(interval).size();
	}
	
	/**
	 * Returns the estimate when the available interval's length is at least that large, and -1
	 * otherwise.
	 */
	private int fits( IRDF_Schema_Resource c, IntervalLabel interval, double T) {
		int estimatedIntervalSize = estimateIntervalSize( c, T );
		
		if( interval.getLength()>=estimatedIntervalSize) {
			return estimatedIntervalSize;
		}
		return -1;
	}
	
	/**
	 * Two slots per descendant, scaled by T, plus one for the class itself. For example, T=1.5
	 * with 4 descendants gives (int)12.0 + 1 = 13.
	 */
	private int estimateIntervalSize( IRDF_Schema_Resource c, double T) {
		return (int)(T*2.0*c.getDescendants().size()) +1;
	}
	
	/**
	 * Reads the ancestors from element 1 of the dag entry and, among direct parents only, keeps the one whose free gap is
	 * strictly the longest, so ties go to the first one met in set order. The starting interval
	 * (0,-2) is replaced by any gap longer than it; if none is, properAnc stays null. A root
	 * absent from the dag gives a null result.
	 */
	private ProperAncInfo findProperAnc( IRDF_Schema_Resource curRootOfNewHierarchy) {
		
		ArrayList ar = (ArrayList)dag.get(curRootOfNewHierarchy);
		
		if( ar==null ) {
			System.out.println();
			System.out.println("Not found in RDF_DAG");
			System.out.println(curRootOfNewHierarchy);
			System.out.println();
			return null;
		}
		
		HashSet<IRDF_Schema_Resource> ancestorsOfCurRoot = (HashSet<IRDF_Schema_Resource>)ar.get(1);
		IRDF_Schema_Resource properAnc=null;
		IntervalLabel maxInterval=new IntervalLabel(0,-2);
		
		for(IRDF_Schema_Resource curAnc: ancestorsOfCurRoot ) {
			if( debug ) {
				System.out.println();
				System.out.println("DEBUG");
				System.out.println("curAnc: "+curAnc);
				System.out.println("curAnc.getDescendants(): "+curAnc.getDescendants());
				System.out.println("curRootOfNewHierarchy: "+curRootOfNewHierarchy);
				System.out.println();
			}
			IntervalLabel curAncMaxInterval = findMaxAvailableInterval( curAnc );
			if( curAncMaxInterval.getLength()>maxInterval.getLength()) {
				properAnc = curAnc;
				maxInterval  = curAncMaxInterval;
			}
		}
		
		return new ProperAncInfo( properAnc, maxInterval );
	}
	
	/**
	 * The HierarchyLabeler counters are static, so every updater shares them. Each call hands out
	 * [counter+1, counter+len] and advances the counter by len; for example, a counter at 0 gives
	 * [1, len] and becomes len.
	 */
	private IntervalLabel getIntervalOfNextHierarchy( ) {
		int intervalLengthPerHier = (int)(HierarchyLabeler.universeLength/HierarchyLabeler.maxNumOfHierarchies) ;
		int index=0;
		if( mode==HierarchyLabeler.CLASSES ) {
			index = HierarchyLabeler.initClassPostOrder;
			HierarchyLabeler.initClassPostOrder += intervalLengthPerHier;
			
		}
		else if( mode==HierarchyLabeler.PROPS ) {
			index = HierarchyLabeler.initPropertyPostOrder;
			HierarchyLabeler.initPropertyPostOrder += intervalLengthPerHier;
		}
		else if( mode==HierarchyLabeler.META_CLASSES ) {
			index = HierarchyLabeler.initMetaclassPostOrder;
			HierarchyLabeler.initMetaclassPostOrder += intervalLengthPerHier;
		}
		else if( mode==HierarchyLabeler.META_PROPS ) {
			index = HierarchyLabeler.initMetapropertyPostOrder;
			HierarchyLabeler.initMetapropertyPostOrder += intervalLengthPerHier;
		}
		
		return new IntervalLabel( index+1, index+intervalLengthPerHier );
	}
	
	/**
	 * Sorts the labelled direct children whose labels lie inside the ancestor's label, and returns
	 * the widest gap between two consecutive children. For example, children [10,20] and [30,40]
	 * give [21,29]. Space before the first child is never considered.
	 */
	private IntervalLabel findMaxAvailableInterval( IRDF_Schema_Resource curAnc ) {
		IntervalLabel properInterval=null;
		int max = 0;
		
		IntervalLabel curAncTreeInterval = curAnc.getTree_label();
		Collection<IRDF_Schema_Resource> descs = curAnc.getDirectDescendants();
		
		TreeSet<IntervalLabel> orderedDescTreeIntervals = new TreeSet<IntervalLabel>();
		for( IRDF_Schema_Resource desc: descs ) {
			IntervalLabel curDescTreeInterval = desc.getTree_label();
			if( curDescTreeInterval!=null && curDescTreeInterval.isContained(curAnc.getTree_label()) )
				orderedDescTreeIntervals.add(curDescTreeInterval);
		}
		
		if( debug ) {
			System.out.println();
			System.out.println("DEBUG");
			System.out.println("orderedDescTreeIntervals: ");
			System.out.println(orderedDescTreeIntervals);
			System.out.println("descs: ");
			System.out.println(descs);
			System.out.println("curAncTreeInterval: ");
			System.out.println(curAncTreeInterval);
			System.out.println();
		}
		
		// largest gap between consecutive labelled children
		IntervalLabel prev=null;
		for( IntervalLabel cur: orderedDescTreeIntervals ) {
			if(prev==null) {
				prev=cur;
			}
			else {
				int freeIntervalLength = (cur.getIndex()-1 -(prev.getPost()+1));
				if( freeIntervalLength>max) {
					properInterval = new IntervalLabel(prev.getPost()+1, cur.getIndex()-1);
					max = freeIntervalLength;
				}
				prev=cur;
			}
		}
		
		
		// With no inner gap, the range runs from after the last child (or from the ancestor's own
		// index when there are no children) up to one below the ancestor's post.
		if( properInterval==null ) {
			if( orderedDescTreeIntervals.size()==0) {
				properInterval = new IntervalLabel(curAncTreeInterval.getIndex(), curAncTreeInterval.getPost()-1 );
			}
			else {
				if( log.isInfoEnabled() )
					log.info("curAncTreeInterval: "+curAncTreeInterval);
				if( log.isInfoEnabled() )
					log.info("orderedDescTreeIntervals: "+orderedDescTreeIntervals);
				
				properInterval = new IntervalLabel( orderedDescTreeIntervals.last().getPost()+1, curAncTreeInterval.getPost()-1 );
			}
			
		}
		
		return properInterval;
	}
	
	/**
	 * Starts the new-root search from every root of the old DAG and gathers the results into a
	 * single set.
	 */
	private HashSet<IRDF_Schema_Resource> findRootsOfNewHierarchies() {
		HashSet<IRDF_Schema_Resource> rootsOfNewHier = new HashSet<IRDF_Schema_Resource>();
		 
		HashSet<IRDF_Schema_Resource> rootsOfWholeHier = oldDAG.getRoots();
		
		for( IRDF_Schema_Resource curRootOfWholeHier: rootsOfWholeHier ) {
			findNewRoots( curRootOfWholeHier, rootsOfNewHier);
		}
		
		return rootsOfNewHier;
	}
	
	/**
	 * Descends only through labelled nodes. The first unlabelled node on a path is added only when
	 * none of its direct parents is unlabelled. For example, with labelled A → new B → new C, B is
	 * added and C is never reached.
	 */
	private void findNewRoots( IRDF_Schema_Resource c, HashSet<IRDF_Schema_Resource> rootsOfNewHier) {
		if( c.getTree_label()==null ) {
			boolean hasAncNewNode=false;
			Collection<IRDF_Schema_Resource> directAncs = c.getDirectAncestors();
			
			for( IRDF_Schema_Resource directAnc: directAncs ) {
				if( directAnc.getTree_label()==null )
					hasAncNewNode = true;
			}
			
			if( !hasAncNewNode )
				rootsOfNewHier.add(c);
			
			return;
		}
		
		Collection<IRDF_Schema_Resource> desc = c.getDirectDescendants();
		for( IRDF_Schema_Resource curDesc: desc ) {
			findNewRoots(curDesc, rootsOfNewHier);
		}
	}
}
