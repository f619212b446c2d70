/*
 * A cluster holds a label, a score, the integer ids of its documents and a list of sub-clusters,
 * so clusters nest into a tree. Labels passed in are trimmed of surrounding whitespace. The
 * four-argument constructor and the list setters store the given lists themselves rather than
 * copies, so later changes to those lists show through. A static comparator orders clusters by
 * score.
 */
package gr.calmeria.ics.isl.stellaclustering.clusterer;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * This class represents a cluster.
 */
public class Cluster {

    private String label;
    private float score;
    private ArrayList<Integer> documents;
    private ArrayList<Cluster> children;

    public Cluster() {
        label = new String();
        score = 0.0f;
        documents = new ArrayList<Integer>();
        children = new ArrayList<Cluster>();
    }

    public Cluster(String name, float score) {
        label = name.trim();
        this.score = score;
        documents = new ArrayList<Integer>();
        children = new ArrayList<Cluster>();
    }

    /**
     * If docs or children is null, addDocument or addSubCluster will throw a NullPointerException,
     * while hasChildren still returns false.
     */
    public Cluster(String name, float score, ArrayList<Integer> docs, ArrayList<Cluster> children) {
        label = name.trim();
        this.score = score;
        documents = docs;
        this.children = children;
    }

    public void setLabel(String name) {
        label = name.trim();
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setDocuments(ArrayList<Integer> docs) {
        documents = docs;
    }

    public void setChildren(ArrayList<Cluster> subClusters) {
        children = subClusters;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    public ArrayList<Integer> getDocuments() {
        return documents;
    }

    public ArrayList<Cluster> getChildren() {
        return children;
    }

    public void addDocument(Integer id) {
        documents.add(id);
    }

    public void addSubCluster(Cluster cl) {
        children.add(cl);
    }

    public boolean hasChildren() {
        // A null list and an empty list both mark a leaf cluster.
        if (children == null || children.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     *
     * This comparator compares two clusters according to their score value by
     * descending order.
     *
     */
    public static final Comparator<Cluster> ORDER_BY_LABEL_SCORE = new Comparator<Cluster>() {
        @Override
        public int compare(Cluster c1, Cluster c2) {
            // Returning -1 when c1 scores higher sorts high scores first; for example, scores 0.9
            // and 0.5 give -1, so 0.9 comes first.
            return c1.getScore() > c2.getScore() ? -1 : (c1.getScore() == c2.getScore() ? 0 : 1);
        }
    };
}
