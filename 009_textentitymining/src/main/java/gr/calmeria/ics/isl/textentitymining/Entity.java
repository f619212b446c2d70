package gr.calmeria.ics.isl.textentitymining;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One mined entity: its text and the ids of the documents it was found in, in the order they were
 * added.
 */
public class Entity implements Serializable {

    private String name;
    private ArrayList<Integer> docIds = new ArrayList<Integer>();

    public Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addDocId(Integer docId) {
        docIds.add(docId);
    }

    public ArrayList<Integer> getDocIds() {
        return docIds;
    }
}
