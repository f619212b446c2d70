package gr.calmeria.ics.vrp.svggraph.base;

import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;
import gr.calmeria.ics.vrp.svggraph.model.Edge;
import gr.calmeria.ics.vrp.svggraph.model.Graph;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;

import java.util.Collection;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * The implementation class of the <code>Graph</code> interface.
 * It is the base class of each graph
 */
public abstract class GraphBase implements Graph{
  
  private Graph graph;
  /**
   * Vertices are keyed by id, so iteration follows sorted id order and a repeated id replaces the
   * earlier vertex. Leaf vertices live in a separate list that accepts duplicates.
   */
  private TreeMap vertices;
  private LinkedList edges;
  private LinkedList leafvertices;
  private int treeDepth;
  private RDF_SemanticBroker broker;
  
  /**
   * Constructor method
   */
  public GraphBase() {    
    vertices = new TreeMap();
    edges = new LinkedList();
    leafvertices = new LinkedList();
  }
  
  /**
   * sets the graph
   */
  public void setGraph(Graph g){
    graph=g;
  }
  
  /**
   * returns the graph
   */
  public Graph getGraph(){
    return graph;    
  }  
  
  /**
   * returns the depth of the class visualiser
   */
  public int getDepth(){
    return treeDepth;    
  }  
  
  /**
   * sets the depth of the class visualiser
   */  
  public void setDepth(int i){
    treeDepth=i;
  }
  
  /**
   * Retrieves the vertex with the specified id.
   *
   * @param id the id of the vertex
   * @return The vertex with the specified id.
   */
  public Vertex getVertex(String id) {
    return (Vertex)vertices.get(id);
  }
  
  /**
   * Retrieves the leaf vertex with the specified id.
   *
   * @param id the id of the leaf vertex
   * @return The leaf vertex with the specified id.
   */  
  public Vertex getLeafVertex(String id) {
    Vertex vertex;
    // Linear scan that returns the first match. A null id throws NullPointerException unless the
    // list is empty.
    for(int i=0;i<leafvertices.size();i++){
      vertex=(Vertex)leafvertices.get(i);
      if(id.equals(vertex.getId()))
        return vertex;
    }
    return null;
  }
  
  /**
   * Retrieves the TreeMap vertices .
   * @return The TreeMap vertices.
   */     
  public TreeMap getVertices() {
    return vertices;
  }
  
  /**
   * Retrieves the LinkedList leafvertices .
   * @return The LinkedList leafvertices.
   */     
  public LinkedList getLeafVertices() {
    return leafvertices;
  }  
  
  /**
   * Retrieves the LinkedList edges .
   * @return The LinkedList edges.
   */     
  public LinkedList getEdges() {
    return edges;
  }
  
  /**
   * Retrieves the total size of graph.
   * @return the total size of graph.
   */   
  public int getSize(){
    int size;
    Collection c=vertices.values();
    // The sum counts entries in all three collections, not distinct objects. A leaf also stored as
    // a vertex is counted twice.
    size=c.size()+edges.size()+leafvertices.size();
    return size;
  }
  
  /**
   * Sets the LinkedList of edges.
   * @param edges the LinkedList with the edges of the graph.
   */        
  public void setEdges(LinkedList edges) {
    // The caller's list itself is stored, not a copy, so later changes by the caller show here.
    this.edges=edges;
  }
  
  /**
   * Sets the TreeMap of vertices.
   * @param vertices the TreeMap with the vertices of the graph.
   */    
  public void setVertices(TreeMap vertices) {
    this.vertices=vertices;
  }
  
  /**
   * Adds an edge to the graph.
   * @param edge the edge of the graph.
   */        
  public void addEdge(Edge edge) {
    edges.add(edge);
  }
  
  /**
   * Removes an edge from the graph.
   * @param edge the edge of the graph.
   */        
  public void removeEdge(Edge edge) {
    edges.remove(edge);
  }  
  
  /**
   * Adds a vertex in the graph.
   * @param id the id of the vertex
   * @param vertex the vertex of the graph.
   */       
  public void addVertex(String id,Vertex vertex) {
    vertices.put(id, vertex);
  }
  
  /**
   * Adds a leaf vertex in the graph.
   * @param vertex the vertex of the graph.
   */       
  public void addLeafVertex(Vertex vertex) {
    leafvertices.add(vertex);
  }  
  
  /**
   * Sets the broker of the graph
   * @param broker the broker of the graph
   */     
  public void setBroker(RDF_SemanticBroker broker){
    this.broker=broker;
  }
 
  /**
   * Retrieves the Vertex or LeafVertex object with the specified id.
   * @param id the id of the vertex
   * @return the Vertex or LeafVertex object with the specified id.
   */       
  public Object getObject(String id){
    // A vertex in the map wins over a leaf with the same id.
    Vertex v=getVertex(id);
    if(v!=null)
      return v;
    v=getLeafVertex(id);
    if(v!=null)
      return v;
    return null;
  }
  
  /**
   * Resets the graph
   */   
  public void reset(){
    // New collections replace the old ones rather than clearing them, so lists or maps fetched
    // earlier keep their old contents. The graph, depth and broker are kept.
    edges=new LinkedList();
    vertices= new TreeMap();
    leafvertices=new LinkedList();
  }  
}
