package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In NMSTC_Plus, clustering() itself builds and prunes the suffix tree, so setInputData must be
 * called first and the tree is rebuilt on every call.
 */
public interface Clusterer {

    /**
     * Sets the input
     *
     * @param in
     */
    public void setInputData(Input in);

    /**
     * Constructs the suffix tree trie structure by the use of n-gram
     * extraction, which results to the GST;
     */
    public void constructSuffixTree() throws Exception;

    /**
     * Create n-grams for a string.
     *
     * @param text the string representing the document
     */
    public ArrayList<String> generateSuffixes(String text);

    /**
     * Prune the GST.
     *
     * @param rootWords a hashmap containing the top-level labels of the suffix
     * tree
     */
    public void pruneSuffixTree(HashMap<String, SuffixTreeNode> rootWords) throws Exception;

    /**
     * Cluster using the GST
     */
    public ArrayList<Cluster> clustering() throws Exception;
}
