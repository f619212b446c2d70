/*
 * Assigns interval labels to the nodes of a schema DAG whose intervals nest along a chosen
 * spanning tree. makeTree picks the tree, attaching each kid under its father with the most
 * ancestors and, with the namespace filter on, only kids whose URI starts with the base URI. It
 * numbers the tree depth first, so each node's post order is the largest number in its subtree and
 * its index the smallest. propagate then walks the whole DAG bottom up: labels of kids reached
 * over non-tree edges go to directLabelGraph, and labels carried upward go to labelGraph. The
 * first constructor finally copies direct labels onto each node and its tree ancestors as
 * IntervalLabel sets.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class Label {
	
	/**
	 * Per spanning-tree ancestor, the direct non-tree labels of nodes below it, as sorted
	 * IntervalLabel sets; null until buildInDirectNonTreeEdges runs, which only the first
	 * constructor calls.
	 */
	private HashMap<IRDF_Schema_Resource, TreeSet<IntervalLabel>> inDirectLabelsThatShouldBePropagated = null;
	/**
	 * Per node, its own directLabelGraph entries as sorted IntervalLabel sets, filled and pushed
	 * onto the resources in the same pass.
	 */
	private HashMap<IRDF_Schema_Resource, TreeSet<IntervalLabel>> directLabelsThatShouldBePropagated = null;
	
	/**
	 * Node to a list holding index, post order and the father's post order at positions 0, 1 and
	 * 2; a key here means the node is already placed in the spanning tree.
	 */
	public HashMap labelTree = new HashMap();
	/**
	 * Node to labels (lists with index at 0, post order at 1) collected from descendants reached
	 * over non-tree edges, kept only when they neither lie inside nor enclose the node's own
	 * interval.
	 */
	public HashMap labelGraph = new HashMap();
	/**
	 * Node to the labels of kids it reaches over non-tree DAG edges; a new label enclosed by a
	 * stored one is dropped, and stored labels it encloses are replaced by it.
	 */
	public HashMap directLabelGraph = new HashMap();
	/**
	 * Nodes whose propagation has finished, so a node shared by several parents is walked once and
	 * later visits reuse its stored labels.
	 */
	public HashSet labelVisit = new HashSet();
    /**
     * Reverse index from post order number to node, filled alongside labelTree.
     */
    public HashMap idTree = new HashMap();
    /**
     * Slot positions in a labelTree entry; listCapacity is also the slot of the ancestor count in
     * a DAG entry.
     */
    public final int indexPosition=0;
    public final int postOrderPosition=1;
    public final int fatherIdPosition=2;
    public final int listCapacity=3;

    private String baseUri = new String();
    /**
     * When true, makeTree only places kids whose URI starts with baseUri.
     */
    private boolean NSFilter = false;
    private final IRDF_Model model;
    /**
     * Node whose interval encloses all others: the given root, or a virtual root when several
     * roots are given.
     */
    private Object treeRoot=null;
    protected static final Logger log = Logger.getLogger(Label.class);
    
    /**
     * Builds the labels, then turns direct non-tree labels into IntervalLabel sets on the
     * resources and logs them; only this constructor does that second step.
     */
    public Label(IRDF_Model model, RDF_DAG aDag, Object root, BigInteger offset) {
        final String prefix = "Label" + "<init>";
        if (log.isInfoEnabled()) {
            {
                log.info(prefix + " roots is " + root.getClass());
                if (null == aDag) {
                    log.info("Warning: empty DAG");
                }
                if (null==root) {
                	log.info("Warning: root is null");
                }
            }
        }
    	// A Collection is hung under a virtual root; any other object is labelled as the single
    	// root.
    	if(root instanceof Collection)
    		makeTree(model, aDag.getdag(), (Collection) root, offset);
    	else
    		makeTree(model, aDag.getdag(), root, offset);
    	
		// Must follow makeTree, since it reads directLabelGraph and labelTree filled there.
		buildInDirectNonTreeEdges();
	    printAllLabels(model);
		this.model = model;
    }
    
    
    /**
     * Logs the URI of each DAG root when info logging is on.
     */
    private void printDagRoots(RDF_DAG aDag) {
		if (log.isInfoEnabled()){
			log.info("printDagRoots");
			HashSet c = aDag.getroots();
			for(Object r: c)
				log.info(((IRDF_Schema_Resource) r).getURI());
		}
    }


	/**
	 * Labels one root with the namespace filter on; unlike the first constructor it does not build
	 * the propagated IntervalLabel sets.
	 */
	public Label(IRDF_Model model, RDF_DAG aDag, Object root, BigInteger offset, String baseURI) {
        final String prefix = "Label" + "<init>";
        if (log.isInfoEnabled()) {
            {
                if (null == aDag) {
                    log.info("Warning: empty DAG");
                }
                if (null==root) {
                    log.info("Warning: root is null");
                }
            }
        }

    	// The filter and base URI must be set before makeTree, which consults them while placing
    	// kids.
    	setNSFilter(true);
    	setBaseUri(baseURI);
		makeTree(model, aDag.getdag(), root, offset);
		this.model = model;
	}

	/**
	 * Labels several roots under a virtual root with the namespace filter on; a null DAG raises a
	 * RuntimeException before any labelling.
	 */
	public Label(IRDF_Model model, RDF_DAG aDag, Collection roots, BigInteger offset, String baseUri) {
        final String prefix = "Label" + "<init>";
        if (null == aDag) {
            if (log.isInfoEnabled()) {
                log.info("Warning: empty DAG");
            }
            throw (new RuntimeException("Empty Dag"));
        }

    	setNSFilter(true);
    	setBaseUri(baseUri);
		makeTree(model, aDag.getdag(), roots, offset);
		this.model = model;
	}


	public Object getRoot() {
		return treeRoot;
	}
	
	private void setRoot(Object newRoot) {
    	treeRoot = newRoot;
    }

	/**
	 * The root carries the largest post order assigned, so this is the highest id; null before a
	 * root is set.
	 */
	public BigInteger getMaxId() {
		if(null==treeRoot)
			return null;
		return getPostOrder(getRoot());
	}

	private void setBaseUri(String buri) {
    	baseUri = buri;
    }
	
	public String getBaseUri() {
    	return baseUri;
    }
	
	public boolean withNSFilter() {
    	return NSFilter;
    }

	public void setNSFilter(boolean newNSFilter) {
    	NSFilter = newNSFilter;
    }

    /**
     * Values are inserted with add, so entries after pos shift right; setNode writes positions 0,
     * 1 and 2 in that order into a fresh list of three zeros, leaving each value in its own slot.
     * Example: [0,0,0] becomes [i,0,0,0], then [i,p,0,0,0], then [i,p,f,0,0,0].
     */
    private void setValue(int pos, Object uri, BigInteger val) {
        ArrayList label = new ArrayList();
        if (labelTree.containsKey(uri)) {
            label = (ArrayList) labelTree.get(uri);
        } else {
            for (int i = 0; i < listCapacity; i++) {
                label.add(BigInteger.ZERO);
            }
        }
        label.add(pos, val);
        labelTree.put(uri, label);
    }

    /**
     * Appends a non-tree label to uri's labelGraph list unless the label's interval encloses uri's
     * own; equal labels already stored are not checked for.
     */
    private void setArcLabel(Object uri, ArrayList label) {
        BigInteger oPO = getPostOrder(uri);
        BigInteger oIndex = getIndex(uri);

        BigInteger newPO = (BigInteger) label.get(1);
        BigInteger newIndex = (BigInteger) label.get(0);

        // Example: node [3,6] and label [2,8]: 6 <= 8 and 3 >= 2, so the label encloses the node
        // and is skipped.
        if (((oPO.compareTo(newPO)) <= 0) && ((oIndex.compareTo(newIndex)) >= 0))
            return;

        ArrayList arcList = null;
        if (!labelGraph.containsKey(uri))
            arcList = new ArrayList();
        else
            arcList = (ArrayList) labelGraph.get(uri);
        arcList.add(label);
        labelGraph.remove(uri);
        labelGraph.put(uri, arcList);
    }

    private void setDirectArcLabel(Object uri, ArrayList label) {
        BigInteger oPO = getPostOrder(uri);
        BigInteger oIndex = getIndex(uri);

        BigInteger newPO = (BigInteger) label.get(1);
        BigInteger newIndex = (BigInteger) label.get(0);

        // Skips labels inside uri's own interval: node [2,8] with label [3,6] returns here.
        if (((oPO.compareTo(newPO)) >= 0) && ((oIndex.compareTo(newIndex)) <= 0))
            return;

        ArrayList arcList = null;
        if (!directLabelGraph.containsKey(uri)) {
            arcList = new ArrayList();
            arcList.add(label);
            directLabelGraph.remove(uri);
            directLabelGraph.put(uri, arcList);
            return;
        } else {
            arcList = (ArrayList) directLabelGraph.get(uri);
        }

        // Rebuilds the list: if a stored label encloses the new one nothing changes; stored labels
        // the new one encloses are replaced by it; others are kept, with the new label put before
        // the first of them.
        ArrayList newArcList = new ArrayList();
        boolean newLabelNotInList = true;
        for (Iterator it = arcList.iterator(); it.hasNext();) {
            ArrayList oldLabel = (ArrayList) it.next();
            BigInteger oldPO = (BigInteger) oldLabel.get(1);
            BigInteger oldIndex = (BigInteger) oldLabel.get(0);

            // Example: stored [1,9], new [3,6]: 9 >= 6 and 1 <= 3, so the method returns and the
            // list stays as it was.
            if (((oldPO.compareTo(newPO)) >= 0) && ((oldIndex.compareTo(newIndex)) <= 0))
                return;
            else if (((oldPO.compareTo(newPO)) <= 0) && ((oldIndex.compareTo(newIndex)) >= 0)) {
                if (newLabelNotInList) {
                    newArcList.add(label);
                    newLabelNotInList = false;
                }
            } else {
                if (newLabelNotInList) {
                    newArcList.add(label);
                    newLabelNotInList = false;
                }
                newArcList.add(oldLabel);
            }
        }

        directLabelGraph.remove(uri);
        directLabelGraph.put(uri, newArcList);

    }


    /**
     * Returns null when uri has no labelTree entry, so getIndex, getPostOrder and getFatherId
     * yield null for nodes outside the tree.
     */
    private BigInteger getValue(int pos, Object uri) {
        if (!labelTree.containsKey(uri))
            return null;
        return (BigInteger) (((ArrayList) labelTree.get(uri)).get(pos));
    }

    private ArrayList getArcLabels(Object uri) {
        if (!labelGraph.containsKey(uri))
            return new ArrayList();
        return (ArrayList) labelGraph.get(uri);
    }

    public ArrayList getDirectArcLabels(Object uri) {
        if (!directLabelGraph.containsKey(uri))
            return new ArrayList();
        return (ArrayList) directLabelGraph.get(uri);
    }

    /**
     * Unlike getArcLabels, returns null instead of an empty list when uri has no non-tree labels.
     */
    public ArrayList getNonTreeLabels(Object uri) {
        ArrayList nonTreeArcs = getArcLabels(uri);

        if (nonTreeArcs.size() > 0)
            return nonTreeArcs;
        else
            return null;

    }

    public void setIndex(Object uri, BigInteger value) {
        setValue(indexPosition, uri, value);
    }

    public BigInteger getIndex(Object uri) {
        return getValue(indexPosition, uri);
    }

    /**
     * Also maps the value back to uri in idTree so getUri can find it.
     */
    public void setPostOrder(Object uri, BigInteger value) {
        setValue(postOrderPosition, uri, value);
        idTree.put(value, uri);
    }

    public BigInteger getPostOrder(Object uri) {
        return getValue(postOrderPosition, uri);
    }

    public Object getUri(BigInteger id) {
        if (!idTree.containsKey(id))
            return null;
        return idTree.get(id);
    }

    public void setFatherId(Object uri, BigInteger value) {
        setValue(fatherIdPosition, uri, value);
    }

    public BigInteger getFatherId(Object uri) {
        return getValue(fatherIdPosition, uri);
    }

    /**
     * Places uri once: a node already in labelTree keeps its first labels, so the first tree
     * father to reach it wins. The resource's own tree label is set only if it has none, using int
     * values taken from the BigIntegers.
     */
    private void setNode(IRDF_Model model, Object uri, BigInteger index, BigInteger postOrder, BigInteger fatherId) {
    	String prefix = "Label.setNode ";
    	
        if (labelTree.containsKey(uri))
            return;

        setValue(indexPosition, uri, index);
        if (((IRDF_Schema_Resource) uri).getTree_label() == null) {
	        IntervalLabel intervalLabel = new IntervalLabel(index.intValue(), postOrder.intValue());
	        ((IRDF_Schema_Resource) uri).setTree_label(intervalLabel);
        }
        setValue(postOrderPosition, uri, postOrder);
        setValue(fatherIdPosition, uri, fatherId);

        idTree.put(postOrder, uri);
    }

    /**
     * Removes uri from labelTree, labelGraph and idTree; directLabelGraph and labelVisit keep it.
     * The post order is read first because the idTree key is found through the labelTree entry.
     */
    private void deleteNode(Object uri) {
        BigInteger po = getPostOrder(uri);
        if (labelTree.containsKey(uri))
            labelTree.remove(uri);
        if (labelGraph.containsKey(uri))
            labelGraph.remove(uri);
        if (idTree.containsKey(po))
            idTree.remove(po);
    }

    /**
     * Logs each node's [index, post order, father] and prints its non-tree and direct non-tree
     * labels to standard output.
     */
    public void enumerate(RDF_Model model) {
        Collection list = labelTree.keySet();
        if (log.isInfoEnabled() && (list.size() == 0)) {
            log.info("Nothing in structure");
        }

        for (Iterator keyIt = list.iterator(); keyIt.hasNext();) {
            IRDF_Schema_Resource key = (IRDF_Schema_Resource) keyIt.next();
            if (log.isInfoEnabled())
                log.info(" [" + getIndex(key) + ", " + getPostOrder(key) + ", " + getFatherId(key) + "]:" + key.getURI());
            if (labelGraph.containsKey(key) && (getArcLabels(key).size() > 0)) {
                System.out.print("\t-non-tree-arcs: ");
                for (Iterator ntIt = getArcLabels(key).iterator(); ntIt.hasNext();) {
                    ArrayList ntArc = (ArrayList) ntIt.next();
                    System.out.print("[" + ntArc.get(0) + ", " + ntArc.get(1) + "]" + " ");
                }

            }
            if (directLabelGraph.containsKey(key) && (getDirectArcLabels(key).size() > 0)) {
                System.out.print("\t-direct-non-tree-arcs: ");
                for (Iterator ntIt = getDirectArcLabels(key).iterator(); ntIt.hasNext();) {
                    ArrayList ntArc = (ArrayList) ntIt.next();
                    System.out.print("[" + ntArc.get(0) + ", " + ntArc.get(1) + "]" + " ");
                }
            }
        }
    }



    /**
     * Adds to listA (created when null) each label from listB that does not enclose o's interval
     * and whose post order is at least, and index at most, that of every label already in listA;
     * listA is modified and returned. Example: with listA {[3,7]}, [2,9] is added but [4,6] is
     * not, since 6 < 7.
     */
    private HashSet addList2List(Object o, HashSet listA, HashSet listB) {

        if (null == listA)
            listA = new HashSet();
        for (Iterator it = listB.iterator(); it.hasNext();) {
            ArrayList label = (ArrayList) it.next();
            BigInteger lPO = (BigInteger) label.get(1);
            BigInteger lIndex = (BigInteger) label.get(0);
            if (!(((lPO.compareTo(getPostOrder(o))) >= 0) && ((lIndex.compareTo(getIndex(o))) <= 0))) {
                boolean contained = false;
                for (Iterator itA = listA.iterator(); itA.hasNext();) {
                    ArrayList aLabel = (ArrayList) itA.next();
                    BigInteger aPO = (BigInteger) aLabel.get(1);
                    BigInteger aIndex = (BigInteger) aLabel.get(0);
                    if (((lPO.compareTo(aPO)) < 0) || ((lIndex.compareTo(aIndex)) > 0)) {
                        contained = true;
                        break;
                    }
                }
                if (!contained)
                    listA.add(label);
            }
        }
        return listA;

    }



    /**
     * Returns the labels of list except those whose post order is at most and index at least those
     * of direct. Example: direct [2,5] drops [3,4] and keeps [1,8] and [6,7].
     */
    private HashSet filterWithDirect(ArrayList direct, HashSet list) {
        HashSet newList = new HashSet();
        BigInteger oPO = (BigInteger) direct.get(1);
        BigInteger oIndex = (BigInteger) direct.get(0);

        for (Iterator it = list.iterator(); it.hasNext();) {
            ArrayList listLabel = (ArrayList) it.next();
            BigInteger po = (BigInteger) listLabel.get(1);
            BigInteger index = (BigInteger) listLabel.get(0);
            if (!((po.compareTo(oPO) <= 0) && (index.compareTo(oIndex) >= 0))) {
                newList.add(listLabel);
            }
        }
        return newList;
    }

    /**
     * Walks every DAG child of the single root, merges the labels each returns, records on the
     * root those not inside its interval, then marks it visited; makeTree must have labelled the
     * root first.
     */
    private void propagate(HashMap dag) {
    	Object treeRoot = getRoot();
        HashSet nonTreeLabels = new HashSet();
        HashSet kidArcList = null;
        Object kid = null;
        BigInteger rootPO = getPostOrder(treeRoot);
        BigInteger rootIndex = getIndex(treeRoot);

        // Children come from slot 0 of the DAG entry, so non-tree children are walked too.
        HashSet children = (HashSet) ((ArrayList) dag.get(treeRoot)).get(0);
        for (Iterator kidIt = children.iterator(); kidIt.hasNext();) {
            kid = kidIt.next();
            kidArcList = propagate(treeRoot, kid, dag);
            nonTreeLabels = addList2List(treeRoot, nonTreeLabels, kidArcList);
            // The reverse merge makes the kid's returned set the accumulator for the next kid.
            nonTreeLabels = addList2List(treeRoot, kidArcList, nonTreeLabels);
        }

        ArrayList ntLabel;
        BigInteger arcPO;
        BigInteger arcIndex;
        for (Iterator ntIt = nonTreeLabels.iterator(); ntIt.hasNext();) {
            ntLabel = (ArrayList) ntIt.next();
            arcPO = (BigInteger) ntLabel.get(1);
            arcIndex = (BigInteger) ntLabel.get(0);
            // Labels inside the root's interval already follow from the tree and are not stored.
            if (!((arcPO.compareTo(rootPO) <= 0) && (arcIndex.compareTo(rootIndex) >= 0))) {
                setArcLabel(treeRoot, ntLabel);
            }
        }
        labelVisit.add(treeRoot);
    }
    

	/**
	 * Same walk as propagate(dag), but children are passed in because the virtual root built for
	 * several roots has no entry in the DAG map.
	 */
	private void propagate(HashMap dag, Collection children) {
		Object treeRoot = getRoot();
		HashSet nonTreeLabels = new HashSet();
		HashSet kidArcList = null;
		Object kid = null;
		BigInteger rootPO = getPostOrder(treeRoot);
		BigInteger rootIndex = getIndex(treeRoot);

		for (Iterator kidIt = children.iterator(); kidIt.hasNext();) {
			kid = kidIt.next();
			kidArcList = propagate(treeRoot, kid, dag);
			nonTreeLabels = addList2List(treeRoot, nonTreeLabels, kidArcList);
			nonTreeLabels = addList2List(treeRoot, kidArcList, nonTreeLabels);
		}

		ArrayList ntLabel;
		BigInteger arcPO;
		BigInteger arcIndex;
		for (Iterator ntIt = nonTreeLabels.iterator(); ntIt.hasNext();) {
			ntLabel = (ArrayList) ntIt.next();
			arcPO = (BigInteger) ntLabel.get(1);
			arcIndex = (BigInteger) ntLabel.get(0);
			if (!((arcPO.compareTo(rootPO) <= 0) && (arcIndex.compareTo(rootIndex) >= 0))) {
				setArcLabel(treeRoot, ntLabel);
			}
		}
		labelVisit.add(treeRoot);
	}


    /**
     * Returns the labels kid passes up to parent, after storing on kid those not inside its
     * interval. A visited kid reuses its stored direct and non-tree labels instead of walking its
     * subtree again. When parent is not kid's tree father, kid's own label joins parent's direct
     * labels and filterWithDirect prunes the returned set against it.
     */
    private HashSet propagate(Object parent, Object kid, HashMap dag) {

        HashSet nonTreeLabels = new HashSet();
        HashSet children = null;
        HashSet kidArcList = null;
        Object child = null;

        BigInteger kidPO = getPostOrder(kid);
        BigInteger kidIndex = getIndex(kid);

        if (!labelTree.containsKey(kid))
            return nonTreeLabels;

        if (labelVisit.contains(kid)) {
            // The kid's direct labels seed the result and its stored non-tree labels are merged in
            // after them.
            nonTreeLabels = addList2List(kid, new HashSet(getDirectArcLabels(kid)), new HashSet(getArcLabels(kid)));
        } else {

            children = (HashSet) ((ArrayList) dag.get(kid)).get(0);
            for (Iterator kidIt = children.iterator(); kidIt.hasNext();) {
                child = kidIt.next();
                kidArcList = propagate(kid, child, dag);
                nonTreeLabels = addList2List(kid, nonTreeLabels, kidArcList);

                nonTreeLabels = addList2List(kid, kidArcList, nonTreeLabels);
            }

            ArrayList ntLabel;
            BigInteger arcPO;
            BigInteger arcIndex;
            for (Iterator ntIt = nonTreeLabels.iterator(); ntIt.hasNext();) {
                ntLabel = (ArrayList) ntIt.next();
                arcPO = (BigInteger) ntLabel.get(1);
                arcIndex = (BigInteger) ntLabel.get(0);
                if (!((arcPO.compareTo(kidPO) <= 0) && (arcIndex.compareTo(kidIndex) >= 0)))
                    setArcLabel(kid, ntLabel);
            }
        }
        // A kid's father id is its tree father's post order, so a mismatch means parent reaches
        // kid over a non-tree edge, e.g. father id 12 seen from a parent with post order 9.
        if (getPostOrder(parent).intValue() != getFatherId(kid).intValue()) {
            // This is the labelTree entry itself, read as index at 0 and post order at 1.
            ArrayList kidLabel = (ArrayList) labelTree.get(kid);
            nonTreeLabels = filterWithDirect(kidLabel, nonTreeLabels);
            setDirectArcLabel(parent, kidLabel);
        }
        // Marked only after its labels are stored, so later parents can take the short path above.
        labelVisit.add(kid);
        return nonTreeLabels;
    }


    /**
     * Numbers the single root's tree downward from offset + dag.size() - 1, then sets the root and
     * propagates. Example: offset 10 and 3 DAG nodes give the root post order 12.
     */
    private void makeTree(IRDF_Model model, HashMap dag, Object root, BigInteger offset) {
        BigInteger postOrder = offset.add(new BigInteger("" + (dag.size() - 1) + ""));
        postOrder = makeTree(model, dag, postOrder, BigInteger.ZERO, root);
        
        setRoot(root);
        propagate(dag);
    }
    
    /**
     * Hangs several roots under a virtual root with post order offset + dag.size(), one above any
     * number a node can get. Example: offset 0, 4 nodes, roots R1 (leaf) and R2 with child C: R1
     * gets [3,3], R2 [1,2], C [1,1], the virtual root [1,4].
     */
    private void makeTree(IRDF_Model model, HashMap dag, Collection roots, BigInteger offset) {
        BigInteger postOrder = offset.add(new BigInteger("" + dag.size() + ""));
        BigInteger rootId = offset.add(new BigInteger("" + dag.size() + ""));
        IRDF_Schema_Resource theRoot = null;
        
        Set dagKeys = dag.keySet();
        // The first DAG key decides whether the virtual root is a class or a property; an empty
        // DAG throws NoSuchElementException here.
        Object o = dagKeys.iterator().next();
        if(o instanceof IRDF_Class) {
        	theRoot = new RDF_Class(RDFSuiteNS.NS+"VIRTUAL_ROOT",model.getNamespace(RDFSuiteNS.NS));
        }else {
        	theRoot = new RDF_Property(RDFSuiteNS.NS+"VIRTUAL_ROOT",model.getNamespace(RDFSuiteNS.NS));
        }
        for (Iterator nodeIt = roots.iterator(); nodeIt.hasNext();) {
        	Object node = nodeIt.next();
        	// Each root starts one below the previous root's smallest index.
        	postOrder = postOrder.subtract(BigInteger.ONE);
            postOrder = makeTree(model, dag, postOrder, rootId, node);
         }
        // postOrder now holds the lowest index handed out, used as the virtual root's index, while
        // rootId is its post order.
        setNode(model, theRoot, postOrder, rootId, BigInteger.ZERO);
        setRoot(theRoot);
        propagate(dag, roots);
    }
    

	private void printRoots(ArrayList roots) {
		if (log.isInfoEnabled()) {
			for (Object r : roots)
				log.info(((IRDF_Schema_Resource) r).getURI());
		}
	}
	

	/**
	 * Removes roots in the RDF, RDF Schema or XML Schema namespaces except rdfs:Resource,
	 * collecting them first so the list is not changed while it is iterated.
	 */
	private void removeRDFSXSDClasses(ArrayList roots) {
		ArrayList rootsToBeRemoved = new ArrayList();
		for (Object o : roots) {
			IRDF_Schema_Resource r = (IRDF_Schema_Resource) o;
			if (!r.getURI().equals("http://www.w3.org/2000/01/rdf-schema#Resource")
					&& ((r.getNamespacePart().equals(RDFNS.NS) || r.getNamespacePart().equals(RDFSchemaNS.NS) || 
							r.getNamespacePart().equals("http://www.w3.org/2001/XMLSchema#"))))
				rootsToBeRemoved.add(o);
		}
		roots.removeAll(rootsToBeRemoved);
	}
	

    /**
     * Numbers uri's subtree depth first, taking kids in HashSet order: uri takes postOrder, each
     * kid placed starts just below the smallest index so far, and the smallest index in the
     * subtree is returned as uri's index. Example: postOrder 5, leaf kid A then kid B with leaf C:
     * A [4,4], B [2,3], C [2,2], uri [2,5].
     */
    private BigInteger makeTree(IRDF_Model model, HashMap dag, BigInteger postOrder,
            BigInteger fatherId, Object uri) {
    	
    	final String prefix = "Label.makeTree ";
        BigInteger index = postOrder;
        BigInteger kidIndex = postOrder.subtract(BigInteger.ONE);
       
		if (log.isInfoEnabled()){
			log.info(prefix + "uri:" + uri.getClass());
        }


        // Slot 0 of a DAG entry is the set of children.
        HashSet kids = (HashSet) ((ArrayList) dag.get(uri)).get(0);
        for (Iterator kidIt = kids.iterator(); kidIt.hasNext();) {
            Object kid = kidIt.next();
            // skip children that are already placed in the labelled tree
            if (labelTree.containsKey(kid))
                continue;
            // filter for setting in the tree only father that has the maximum number of ancestors
            // other possible ancestors will be find in the propagate step
            if(!isTreeFather(uri, dag, kid)) {
            	continue;
            }
            
			// A kid outside baseUri gets no label from this father.
			if (withNSFilter() && (!inFile(kid))) {
				continue;
			}

            kidIndex = makeTree(model, dag, kidIndex, postOrder, kid);

            // Keeps the smallest index reached in the subtrees.
            if (0 > (kidIndex.compareTo(index))) {
                index = new BigInteger(kidIndex.toString());
            }
            // The next kid starts one below the last subtree's smallest index, so subtrees never
            // overlap.
            kidIndex = kidIndex.subtract(BigInteger.ONE);
        }

        // Stored after the kids because the index is only known once they are numbered.
        setNode(model, uri, index, postOrder, fatherId);
        return index;
    }

    /**
     * True when kid has one father, or no other father of kid has more ancestors than father (slot
     * listCapacity of a DAG entry). Example: fathers A with 2 and B with 5 ancestors: only B takes
     * the kid; on a tie each qualifies and the first to reach the kid places it.
     */
    private boolean isTreeFather(Object father, HashMap dag, Object kid) {
		HashSet fathers = (HashSet) ((ArrayList) dag.get(kid)).get(1);
		if(fathers.size() == 1)
			return true;
    	Integer numOfAncOfFather = (Integer) ((ArrayList) dag.get(father)).get(listCapacity);
    	Iterator fIt = fathers.iterator();
    	while(fIt.hasNext()) {
    		Object possibleFather = fIt.next();
    		Integer numOfAncOfPF = (Integer) ((ArrayList)dag.get(possibleFather)).get(listCapacity);
    		if(0 > numOfAncOfFather.compareTo(numOfAncOfPF))
    			return false;
    	}
		return true;
	}

	/**
	 * Ancestor count of father, or null when it is not among kid's fathers in slot 1 of kid's DAG
	 * entry.
	 */
	private Integer getFatherWeight(Object kid, Object father, HashMap dag) {
		HashSet fathers = (HashSet) ((ArrayList) dag.get(kid)).get(1);
		if(!(fathers.contains(father)))
			return null;
    	return ((Integer) ((ArrayList) dag.get(father)).get(listCapacity));
	}
	
	/**
	 * A plain string prefix test of the resource URI against baseUri.
	 */
	private boolean inFile(Object uri) {
		if ((((IRDF_Schema_Resource) uri)).getURI().startsWith(baseUri)) {
			return true;
		}
		return false;
	}
	
	/**
	 * For each node with direct non-tree labels, converts them to IntervalLabels and files them
	 * under the node itself and under each of its ancestors present in labelTree, then pushes all
	 * sets onto the resources.
	 */
	private void buildInDirectNonTreeEdges() {

		directLabelsThatShouldBePropagated = new HashMap();
		inDirectLabelsThatShouldBePropagated = new HashMap();

		Set keys = directLabelGraph.keySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			IRDF_Schema_Resource c = (IRDF_Schema_Resource) it.next();

			/* Find Ancestors in spanning tree */
			HashSet<IRDF_Schema_Resource> ancestorsInSpanningTree = findAncestorsInTheSpanningTree(c);
			ArrayList labels = (ArrayList) directLabelGraph.get(c);

			if (log.isInfoEnabled())
				log.info("Class: " + c.getURI());
			if (log.isInfoEnabled())
				log.info("ancestorsInSpanningTree: " + ancestorsInSpanningTree);

			for (Iterator innerIt = labels.iterator(); innerIt.hasNext();) {
				ArrayList label = (ArrayList) innerIt.next();
				BigInteger post = (BigInteger) label.get(1);
				BigInteger index = (BigInteger) label.get(0);
				// BigInteger values are narrowed to int here, as in setNode.
				IntervalLabel intervalLabel = new IntervalLabel(new Integer(index.intValue()).intValue(), new Integer(post.intValue()).intValue());

				/* add all labels that will propagated to the ancestors in directLabelsThatShouldBePropagated */
				addDirectLabelsThatShouldbePropagated(c, intervalLabel);
				addIndirectLabelsThatShouldbePropagated(ancestorsInSpanningTree, intervalLabel);

			}

		}
		propagateLabelToTreeAncestors();
	}

	/**
	 * Copies the ancestors before retainAll so the collection from getAncestors is left unaltered;
	 * the result keeps only ancestors present in labelTree.
	 */
	private HashSet<IRDF_Schema_Resource> findAncestorsInTheSpanningTree(IRDF_Schema_Resource c) {
		Collection<IRDF_Schema_Resource> ancestors = null;
		ancestors = c.getAncestors();

		Set<IRDF_Schema_Resource> nodesInSpanningTree = this.labelTree.keySet();
		HashSet<IRDF_Schema_Resource> ancestorsInSpanningTree = new HashSet<IRDF_Schema_Resource>(ancestors);
		ancestorsInSpanningTree.retainAll(nodesInSpanningTree);

		return ancestorsInSpanningTree;
	}

	/**
	 * A TreeSet per ancestor keeps labels in IntervalLabel's natural order and keeps one of any
	 * labels that compare equal.
	 */
	private void addIndirectLabelsThatShouldbePropagated(HashSet<IRDF_Schema_Resource> ancestorsInSpanningTree, IntervalLabel intervalLabel) {
		for (IRDF_Schema_Resource c : ancestorsInSpanningTree) {
			TreeSet<IntervalLabel> oldLabels = inDirectLabelsThatShouldBePropagated.get(c);
			if (oldLabels == null) {
				oldLabels = new TreeSet<IntervalLabel>();
			}
			oldLabels.add(intervalLabel);
			inDirectLabelsThatShouldBePropagated.put(c, oldLabels);
		}
	}

	private void addDirectLabelsThatShouldbePropagated(IRDF_Schema_Resource parent, IntervalLabel intervalLabel) {
		TreeSet<IntervalLabel> oldLabels = directLabelsThatShouldBePropagated.get(parent);
		if (oldLabels == null) {
			oldLabels = new TreeSet<IntervalLabel>();
		}
		oldLabels.add(intervalLabel);
		directLabelsThatShouldBePropagated.put(parent, oldLabels);
	}

	/**
	 * Passes each collected set to its resource, indirect sets first, then direct ones.
	 */
	private void propagateLabelToTreeAncestors() {
		Set<IRDF_Schema_Resource> ancestorsInSpanningTree = this.inDirectLabelsThatShouldBePropagated.keySet();
		for (IRDF_Schema_Resource c : ancestorsInSpanningTree) {
			c.setIndirectPropagatedLabels(this.inDirectLabelsThatShouldBePropagated.get(c));
			if (log.isInfoEnabled())
				log.info("Class: " + c.getURI());
			if (log.isInfoEnabled())
				log.info("Tree Label: " + c.getTree_label());
			if (log.isInfoEnabled())
				log.info("added indirect propagated labels: " + this.inDirectLabelsThatShouldBePropagated.get(c));
		}

		ancestorsInSpanningTree = this.directLabelsThatShouldBePropagated.keySet();
		for (IRDF_Schema_Resource c : ancestorsInSpanningTree) {
			c.setDirectPropagatedLabels(this.directLabelsThatShouldBePropagated.get(c));
			if (log.isInfoEnabled())
				log.info("Class: " + c.getURI());
			if (log.isInfoEnabled())
				log.info("Tree Label: " + c.getTree_label());
			if (log.isInfoEnabled())
				log.info("added indirect propagated labels: " + this.directLabelsThatShouldBePropagated.get(c));
		}
	}
	
	
	/**
	 * Uses the model argument because the constructor assigns the model field only after this
	 * runs.
	 */
	private void printAllLabels(IRDF_Model model) {
		if (log.isInfoEnabled())
			log.info("printAllLabels");
		Collection<IRDF_Class> classes = model.getClasses(false,false);
		if (log.isInfoEnabled()) {
			log.info("num of classes: " + classes.size());
			for (IRDF_Class c : classes) {
				log.info("Class: " + c.getURI());
				log.info("Tree Label: " + c.getTree_label());
				log.info("Prop Labels: " + c.getDirectPropagatedLabels());
			}
		}
	}

}
