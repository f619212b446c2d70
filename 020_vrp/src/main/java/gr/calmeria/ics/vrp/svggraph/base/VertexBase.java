package gr.calmeria.ics.vrp.svggraph.base;

import gr.calmeria.ics.vrp.svggraph.model.Edge;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The implementation class of the <code>Vertex</code> interface.
 * It is the base class of each Node
 */
public abstract class VertexBase implements Vertex{
  
  /**
   * Holds Edge objects, appended by EdgeBase.setAttributes; duplicates are allowed.
   */
  private LinkedList outboundEdges; //edges eg. subClassOf,domain
  /**
   * Holds Vertex objects, not edges. EdgeBase.setPropertyAttributes appends the target here, and
   * isConnectedTo searches it.
   */
  private LinkedList connectedVertices;//inner arc-iverse propertie
  private HashMap mapAttributes;
  private String label,id;
  private int index,treeDepth,subclasses=0;
  private int treeNum;
  private String superId;
  private boolean selected = false;
  /**
   * The superClass reference and superId are set separately; nothing here keeps them consistent.
   */
  private VertexBase superClass;
  /**
   * Coordinates default to 0 until set. EdgeBase.update copies them into edge endpoints.
   */
  private int x,y,width;
  
  /**
   * Constructor method
   */  
  public VertexBase() {
    // Both lists are created here and only reassigned nowhere in this class, so getters never
    // return null from them.
    outboundEdges = new LinkedList();
    connectedVertices = new LinkedList();
  }
  
  /**
   * Sets the attributes of the vertex
   */  
  public void setAttributes(HashMap map) {
    // The map is stored by reference, but label and id are read only once. Later map changes don't
    // update them. A missing key gives null, and a non-String value throws ClassCastException.
    mapAttributes=map;
    setLabel((String)map.get("label"));
    setId((String)map.get("id"));
  }
  
  /**
   * Retrieves the map attributes  of the vertex
   * @return the map attributes
   */
  public HashMap getAttributes() {
    return mapAttributes;
  }
  
  /**
   * Retrieves the label of the vertex
   * @return the label
   */ 
  public String getLabel() {
    return label;
  }
  
  /**
   * Sets the label of the vertex
   * @param label the label of the vertex 
   */   
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Sets the id of the vertex
   * @param id the id of the vertex 
   */     
  public void setId(String id){
    this.id=id;
  }
  
  /**
   * Retrieves the id of the vertex
   * @return the id
   */ 
  public String getId(){
    return id;
  }
  
  /**
   * Retrieves the outbound edges (kind:sobclassOf,Allvalues ...) of the vertex
   * @return the outbound edges.
   */   
  public LinkedList getOutboundEdges() {
    return outboundEdges;
  }
  
  /**
   * Adds an outbount edge to the list of edges of the vertex.
   * @param e the edge to add
   */   
  public void addOutboundEdge(Edge e) {
    outboundEdges.add(e);
  }
  
  /**
   * Sets the depth of the tree, where the vertex is located.
   * @param treeDepth the tree depth.
   */     
  public void setDepth(int treeDepth){
    this.treeDepth=treeDepth;
  }
  
  /**
   * Retrieves the depth of the tree, where the vertex is located.
   * @return the tree depth.
   */ 
  public int getDepth(){
    return treeDepth;
  }
  
  /**
   * Sets the index of the vertex in the graph.
   * @param index the index.
   */  
  public void setIndex(int index){ 
    this.index=index;
  }
  
  /**
   * Retrieves the index of the vertex in the graph.
   * @return the index.
   */   
  public int getIndex(){
    return index;
  }
  
  /**
   * Sets the id of the super class of the vertex.
   * @param superId the id.
   */   
  public void setSuperId(String superId){
    this.superId=superId;
  }
  
  /**
   * Retrieves the id of the super class of the vertex
   * @return the id.
   */   
  public String getSuperId(){
    return superId;
  }
  
  /**
   * Sets the numbering of the tree that belongs the vertex.
   * @param treeNum the number of the tree.
   */  
  public void setTreeNum(int treeNum){
    this.treeNum=treeNum;
  }
  
  /**
   * Retrieves the tree number where the vertex belongs.
   * @return the tree number
   */ 
  public int getTreeNum(){
    return treeNum;
  }
  
  /**
   * Sets the total number of subclasses
   * @param subclasses the number.
   */  
  public void setSubClasses(int subclasses){
    this.subclasses=subclasses;
  }
  
  /**
   * Retrieves the total number of subclasses
   * @return the number.
   */   
  public int getSubClasses(){
    return subclasses;
  }
  
  /**
   * Retrieves all vertices connected (inner arc) with the vertex
   * @return the connected vertices.
   */  
  public LinkedList getConnectedVertices(){
    // Returns the live list; changes made through it affect isConnectedTo.
    return connectedVertices;
  }
  
  /**
   * Adds a connected vertex
   * @param vertex the vertex
   */  
  public void addConnectedVertex(Vertex vertex){
    connectedVertices.add(vertex);
  }
  
  /**
   * Sets the super class of this vertex
   * @param vertex the super class vertex.
   */    
  public void setSuperClass(VertexBase vertex){
    superClass=vertex;
  }
  
  /**
   * Retrieves the super class vertex of this vertex
   * @return the super class vertex.
   */   
  public VertexBase getSuperClass(){
    return superClass;
  }  
  
  /**
   * Specifies either the vertex has  connected edges with another vertex.
   * @param vertex to check
   * @return true or false.
   */   
  public boolean isConnectedTo(Vertex vertex){
    // Uses the equals method of the stored vertices. This class does not override it, so the match
    // is by identity unless a subclass does.
    if(connectedVertices.contains(vertex))
      return true;
    return false;
  }
  
  /**
   * Returns the Y attribute of the vertex
   * @return the Y attribute
   */    
  public int getY(){
    return y;
  }

  /**
   * Returns the X attribute of the vertex
   * @return the X attribute
   */ 
  public int getX(){
   return x;
  }

  /**
   * Sets the X attribute of the vertex
   * @param x the X attribute 
   */   
  public void setX(int x){
    this.x=x;
  }
  
  /**
   * Sets the Y attribute of the vertex
   * @param y the Y attribute 
   */   
  public void setY(int y){
    this.y=y;
  }
  
  /**
   * Returns the width of the vertex
   * @return the width
   */ 
  public int getWidth(){
    return width;
  }
  
  /**
   * Sets the width of the vertex
   * @param width the width 
   */ 
  public void setWidth(int width){
    this.width=width;
  }
  
  /**
   * Sets the selected status of this vertex
   * @param b true to select the vertex
   */ 
  public void setSelected( boolean b){
    selected =b;
  }

  /**
   * Returns the seleted status of the vertex
   * @return true or false
   */ 
  public boolean isSelected(){
    if (selected )
      return true;
    return false;
  }  
}
