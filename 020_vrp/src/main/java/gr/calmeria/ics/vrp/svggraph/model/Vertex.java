/*
 * Vertex contract grouped by role: outbound edges and connected vertices, the layout fields
 * (index, depth, tree number, subclass count), identity (id, label, attributes) and read-only
 * coordinates. The layout groups vertices by tree number and depth, then sets their x and y
 * through VertexBase, because only getters for them appear here.
 */
package gr.calmeria.ics.vrp.svggraph.model;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * An object of this class corresponds to a vertice of the given documents.
 */
public interface Vertex {

    public LinkedList getOutboundEdges();

    public void addOutboundEdge(Edge edge);

    // Task
    public int getIndex();

    /**
     * The layout rewrites this bottom-up. A parent's index becomes the midpoint of its subclasses'
     * indices, and x is then index times the horizontal spacing.
     */
    public void setIndex(int index);

    public void setDepth(int depth);

    public int getDepth();

    public void setTreeNum(int treeNum);

    public int getTreeNum();

    public void setSubClasses(int subClasses);

    public int getSubClasses();
    
    
    // Graph
    public LinkedList getConnectedVertices();

    public void addConnectedVertex(Vertex vertex);

    public boolean isConnectedTo(Vertex vertex);

    public void setSuperId(String superId);

    public String getSuperId();

    // Element
    public void setAttributes(HashMap attributes);

    public HashMap getAttributes();

    public void setId(String id);

    public String getId();

    public void setLabel(String label);

    public String getLabel();

    // NodeBase
    public int getX();

    public int getY();
}
