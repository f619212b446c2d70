package gr.calmeria.ics.isl.stellaclustering;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Suffix Tree Clustering Algorithm
 * 
 * 
 */
public class SuffixTreeNode {
    private String phrase;	// Word in the node of the suffix tree
    private float baseClusterScore;	// Score of cluster
    private HashMap<String, SuffixTreeNode> children;	// Child nodes below current suffix tree node
    private ArrayList<Integer> titleDocIds;	// Document ids below word
    private ArrayList<Integer> snippetDocIds;	// Document ids below word
    private boolean hasPruned;	// If it has been evaluated during pruning
    private boolean isTopLabel;	// If the node becomes a basecluster

    /**
     * Constructor - dummy node
     */
    public SuffixTreeNode() {

        phrase = new String();
        baseClusterScore = 0;
        children = new HashMap<>();
        titleDocIds = new ArrayList<>();
        snippetDocIds = new ArrayList<>();
        hasPruned = false;
        isTopLabel = false;

    }	// SuffixTreeNode constructor

    /**
     * Constructor - initializes attribute dummy node with its docId
     *
     * @param id Document id
     */
    public SuffixTreeNode(
            Integer id,
            boolean isTitle) {

        phrase = new String();
        baseClusterScore = 0;
        children = new HashMap<>();
        titleDocIds = new ArrayList<>();
        snippetDocIds = new ArrayList<>();

        // Adds document id to the title or snippet list
        if (isTitle) {
            // The id goes into exactly one of the two lists, depending on where the word came
            // from.
            titleDocIds.add(id);
        } else {
            snippetDocIds.add(id);
        }

        hasPruned = false;
        isTopLabel = false;

    }	// SuffixTreeNode constructor

    /**
     * Setters
     */
    // Sets phrase
    public void setPhrase(String word) {
        this.phrase = word;
    }

    // Sets cluster score
    public void setBaseClusterScore(float baseClusterScore) {
        this.baseClusterScore = baseClusterScore;
    }

    // Sets children
    public void setChildren(HashMap<String, SuffixTreeNode> children) {
        this.children = children;
    }

    // Sets title docIds
    public void setTitleDocIds(ArrayList<Integer> docs) {
        this.titleDocIds = docs;
    }

    // Sets snippet docIds
    public void setSnippetDocIds(ArrayList<Integer> docs) {
        this.snippetDocIds = docs;
    }

    public void setHasPruned(boolean prune) {
        this.hasPruned = prune;
    }

    public void setIsTopLabel(boolean topLab) {
        this.isTopLabel = topLab;
    }

    /**
     * Getters
     */
    // Returns phrase
    public String getPhrase() {
        return phrase;
    }

    // Returns base cluster score
    public float getBaseClusterScore() {
        return this.baseClusterScore;
    }

    // Returns children
    public HashMap<String, SuffixTreeNode> getChildren() {
        return children;
    }

    // Returns title docIds
    public ArrayList<Integer> getTitleDocIds() {
        // Returns the live list, so changes by callers alter this node.
        return titleDocIds;
    }

    // Returns snippet docIds
    public ArrayList<Integer> getSnippetDocIds() {
        return snippetDocIds;
    }

    public int getTitleDocsSize() {
        return titleDocIds.size();
    }

    public int getSnippetDocsSize() {
        return snippetDocIds.size();
    }

    public boolean getHasPruned() {
        return hasPruned;
    }

    public boolean getIsTopLabel() {
        return isTopLabel;
    }

    /**
     * Adds documentId to node's arraylist of docIds
     *
     * @param id ID number of document
     */
    public void addDocIdToTitleDocs(Integer id) {
        // No duplicate check here; insertSuffix checks before calling.
        titleDocIds.add(id);
    }

    public void addDocIdToSnippetDocs(Integer id) {
        snippetDocIds.add(id);
    }

    /**
     * Adds new child to node
     *
     * @param word
     * @param child
     */
    public void addChild(
            String word,
            SuffixTreeNode child) {

        children.put(word, child);

    }

    /**
     *
     * @return all docIds of node
     */
    public ArrayList<Integer> getDocIds() throws Exception {
        // Builds a new list on every call. Title ids come first in their own order, then snippet
        // ids not among them. Example: title [3,1] and snippet [1,4] give [3,1,4]. Duplicates
        // inside one list are kept.
        return unionOfTwoLists(this.titleDocIds, this.snippetDocIds);
    }

    /**
     * Checks if node contains a docId of a document
     *
     * @param id ID number of document
     * @return True is docId is in node, else false
     */
    public boolean containsDocId(Integer id) throws Exception {
        return getDocIds().contains(id);
    }

    /**
     *
     * @return number of docIds of node
     */
    public int countDocIds() throws Exception {
        // Recomputes the union on each call.
        return getDocIds().size();
    }

    /**
     * Makes a union of two lists without duplicates
     *
     * @param li1 First list
     * @param li2 Second list
     * @return union list
     * @throws Exception
     */
    private ArrayList<Integer> unionOfTwoLists(
            ArrayList<Integer> li1,
            ArrayList<Integer> li2) throws Exception {

        ArrayList<Integer> union = new ArrayList<>();
        int i;
        // Add docs from list 1
        for (i = 0; i < li1.size(); i++) {
            union.add(li1.get(i));
        }

        // Add docs from list 2 that are not in list 1
        for (i = 0; i < li2.size(); i++) {
            // Linear contains inside a loop, so the cost grows with the product of both list
            // sizes.
            if (!li1.contains(li2.get(i))) {
                union.add(li2.get(i));
            }
        }

        return union;

    }	// unionOfTwoLists()

    /**
     * Checks if a node has an child which is top base cluster.
     *
     * @return true if it has a top base child, else false.
     */
    public boolean hasTopLabsChildren() {

        if (!this.getChildren().isEmpty()) {
            Iterator<String> it = this.getChildren().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                SuffixTreeNode node = this.getChildren().get(key);
                // Only direct children are checked, not deeper descendants.
                if (node.getIsTopLabel()) {
                    return true;
                }
            }

        }
        return false;

    }

    /**
     * Counts the child nodes of the node which are base clusters
     *
     * @return the number of base cluster children of the node.
     */
    public int countTopLabsChildren() {

        int count = 0;
        if (!this.getChildren().isEmpty()) {

            Iterator<String> it = this.getChildren().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                SuffixTreeNode node = this.getChildren().get(key);
                if (node.getIsTopLabel()) {
                    count++;
                }
            }

        }

        return count;

    }

    /**
     * Merges this node document set with the given node's doc set.
     *
     * @param node the node to merge with.
     */
    public void mergeDocumentSets(SuffixTreeNode node) {

        this.getTitleDocIds().addAll(node.getTitleDocIds());
        // The list is replaced by a sorted copy without duplicates. Example: title [5,2] merged
        // with [2,7] gives [2,5,7]. A list obtained earlier from the getter is no longer the
        // node's list.
        this.setTitleDocIds(new ArrayList<>(new TreeSet<>(this.getTitleDocIds())));

        this.getSnippetDocIds().addAll(node.getSnippetDocIds());
        this.setSnippetDocIds(new ArrayList<>(new TreeSet<>(this.getSnippetDocIds())));
    }

    /**
     * Checks whether the node has the same document ids with a given node.
     *
     * @param node the node to compare with.
     * @return true if the node has precisely the same docIds with the given
     * node, else false.
     */
    public boolean hasSameDocsWith(SuffixTreeNode node) {

        try {
            if (this.countDocIds() == node.countDocIds()) {
                // Check that it contains the same document ids.
                if (this.getDocIds().containsAll(node.getDocIds())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            System.out.println("java.lang.Exception in SuffixTreeNode: hasSameDocsWith()");
            return false;
        }
    }

}	// SuffixTreeNode class
