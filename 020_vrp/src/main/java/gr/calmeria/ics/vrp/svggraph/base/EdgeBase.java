package gr.calmeria.ics.vrp.svggraph.base;

import gr.calmeria.ics.vrp.svggraph.model.Edge;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;
import gr.calmeria.ics.vrp.svggraph.svg.SvgVertex;

/**
 * The implementation class of the <code>Edge</code> interface.
 * It is the base class of each Edge
 */
public abstract class EdgeBase implements Edge{
  
  private Vertex source;
  private Vertex target;
  private int X1,X2,Y1,Y2;
  private String kind;
  
  
  /**
   * Sets the attributes of the edge .
   * @param source the source vertex of the edge 
   * @param target the target vertex of the edge 
   */   
  public void setAttributes(Vertex source, Vertex target) {
    kind = "normal";
    // Calling this twice adds the edge twice to the source's outbound list. The kind is always
    // "normal" here.
    source.addOutboundEdge(this);
    this.source = source;
    this.target = target;
  }
  
  /**
   * Sets the attributes of the edge and specifies its type (kind).
   * @param source the source vertex of the edge 
   * @param target the target vertex of the edge 
   */
  public void setPropertyAttributes(Vertex source,Vertex target){
    // Tests run in order (same object, same x, same y, overlay link, other), so the first match
    // wins. A pair sharing both x and y but not equal is "vertical" or "verticaloverlay". The
    // overlay test casts both ends to SvgVertex, so reaching it with another Vertex type throws
    // ClassCastException.
    if(source.equals(target))
      kind="loop";
    else if(source.getX()==target.getX()){
      if(isLoopProperty(source,target))
        kind="verticaloverlay";
      else
        kind="vertical";
    }
    else if(source.getY()==target.getY()){
      if(isLoopProperty(source,target))
        kind="horizontaloverlay";
      else
        kind="horizontal";
    }
    else if((((SvgVertex)source).isOverlayEdge(target.getId())) ||
    (((SvgVertex)target).isOverlayEdge(source.getId()))){
      // The "overlay" kind is also used below for the back-connected case with no overlay link.
      if(isLoopProperty(source,target))
        kind="overlaysubclass";
      else
        kind="overlay";
    }
    else{
      if(isLoopProperty(source,target))
        kind="overlay";
      else
        kind="normal";
    }
    // Only this direction is recorded. A later edge from target back to source then sees this pair
    // as back-connected, while this first edge keeps its plain kind.
    source.addConnectedVertex(target);
    this.source = source;
    this.target = target;
    // Runs after source and target are set, because it reads their positions. It copies positions
    // once, so a vertex that moves later needs another update call.
    update();
  }  
  
  /**
   * Specifies whether the target vertex is also connected back to the source
   * @param source the source vertex of the edge 
   * @param target the target vertex of the edge 
   * @return true or false
   */
  public boolean isLoopProperty(Vertex source,Vertex target){
    if(target.isConnectedTo(source))
      return true;
    else
      return false;
  }    
  
  /**
   * Retrieves the target vertex of the edge.
   * @return The target vertex of the edge
   */   
  public Vertex getTarget() {
    return target;
  }
  
  /**
   * Retrieves the source vertex of the edge.
   * @return The source vertex of the edge
   */   
  public Vertex getSource() {
    return source;
  }
  
  /**
   * Retrieves the X1 coordinate (x of the target Vertex).
   * @return The X1 attribute of the edge
   */
  public int getX1(){
    return X1;
  } 
  
  /**
   * Retrieves the X2 coordinate (x of the source Vertex).
   * @return The X2 attribute of the edge
   */
  public int getX2(){
    return X2;
  }
  
  /**
   * Retrieves the Y1 coordinate (y of the target Vertex).
   * @return The Y1 attribute of the edge
   */
  public int getY1(){
    return Y1;
  } 
  
  /**
   * Retrieves the Y2 coordinate (y of the source Vertex).
   * @return The Y2 attribute of the edge
   */
  public int getY2(){
    return Y2;
  }    
  
  /**
   * Retrieves the mid x coordinate of an edge
   * @return The mid x attribute of an edge
   */
  public int getX(){
    // Float division truncates toward zero. For example, X1=3 and X2=4 give 3, and -3 and -4 give
    // -3.
    return (int)((X1+X2)/2.0f);
  }
  
  /**
   * Retrieves the mid y coordinate of an edge
   * @return The mid y attribute of an edge
   */  
  public int getY(){
    return (int)((Y1+Y2)/2.0f);
  }  
  
  /**
   * Updates the X,Y coordinates of the edge .
   */  
  public void update(){
    // An end left null keeps its earlier coordinates, 0 by default.
    if(target!=null){
      X1=target.getX();
      Y1=target.getY();
    }
    if(source!=null){
      X2=source.getX();
      Y2=source.getY();
    }
  }  
  
  /**
   * Retrieves the kind of the edge.
   * @return The kind of the edge
   */  
  public String getKind(){
    return kind;
  }
}
