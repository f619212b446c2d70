package gr.calmeria.ics.isl.stellaclustering;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The input to clustering: the snippets by document id, with their stemmed title and best-text
 * lines, each document's rank (its importance to the query), and optionally the idfs of the
 * stems together with the size of the index they were computed on.
 */
public class Input {

    private Map<Integer, Snippet> snippets;
    private LinkedHashMap<Integer, Float> docIds;
    private Map<String, Float> idfs;
    private int indexSize;

    public Input(Map<Integer, Snippet> snippets, LinkedHashMap<Integer, Float> docIds) {
        this(snippets, docIds, null, 0);
    }

    public Input(Map<Integer, Snippet> snippets, LinkedHashMap<Integer, Float> docIds,
            Map<String, Float> idfs, int indexSize) {
        this.snippets = snippets;
        this.docIds = docIds;
        this.idfs = idfs;
        this.indexSize = indexSize;
    }

    public int snippetsSize() {
        return snippets.size();
    }

    public Map<Integer, Snippet> getSnippets() {
        return snippets;
    }

    /**
     * Null when clustering is to score without idfs.
     */
    public Map<String, Float> getIdfs() {
        return idfs;
    }

    /**
     * The number of documents of the index the idfs come from.
     */
    public int getIndexSize() {
        return indexSize;
    }

    /**
     * Document id to rank.
     */
    public LinkedHashMap<Integer, Float> getDocIds() {
        return docIds;
    }
}
