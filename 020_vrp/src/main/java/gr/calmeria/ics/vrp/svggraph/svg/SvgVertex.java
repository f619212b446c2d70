package gr.calmeria.ics.vrp.svggraph.svg;

import gr.calmeria.ics.vrp.svggraph.base.VertexBase;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.svggraph.model.Edge;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * Draws one graph vertex as an ellipse with stacked text lines. When it has transitive edges, it
 * also writes them in a hidden group wrapped around the vertex.
 */
public class SvgVertex extends VertexBase { 
	
	// rx and ry are the radiuses of the vertex ellipse
	private int rx;
	private int ry;
	/**
	 * Text lines in the order they were appended, which is also the order in which they are
	 * written out.
	 */
	private LinkedList textList;
	
	// SvgEdges drawn in a hidden group together with this vertex
	private LinkedList transitiveEdges;
	
	// subclass vertices keyed by their id
		private TreeMap stablesubclasses;     
	
	// transitive subclass vertices keyed by their id
		private TreeMap transitivesubclasses;
	
	// Fields that defines the css format for vertices
	private static String cssLabel = "L";
	private static String cssComment = "C";
	private static String cssDomainRange = "P";
	private static String cssInfo = "I";
	
	/**
	 * Stays -1 until setRootInTree is called. It is written as the id of the show/hide rectangle.
	 */
	private int tree=-1;
	private boolean isroot=false;
	
	/**
	 * Indentation prefix for the output. It is set to four spaces the first time append finds
	 * transitive edges and is never reset.
	 */
	private String space = "";
	private static int cutComment = 30;
	
	/** Default constructor */
	public SvgVertex () { }
	
	/**
	 * Only this constructor creates the lists and maps. They must exist before setInfo, which
	 * appends to textList. With the no-arg constructor they stay null.
	 */
	public SvgVertex (HashMap attributes) {
		this.textList = new LinkedList();
		transitiveEdges= new LinkedList();
		stablesubclasses = new TreeMap(); 
		transitivesubclasses = new TreeMap();
		// setInfo sizes the ellipse through init and setWidth before the base attributes are
		// applied.
		this.setInfo(attributes);
		this.setAttributes(attributes);
	}
	
	public void setAttributes (HashMap attributes) {
		super.setAttributes(attributes);
	}
		
	private void setInfo (HashMap attributes) {
					
		String info = (String)attributes.get("label");
		// Lines are appended as label, domain, range, comment, and are drawn in that order.
		if( info != null )
                        appendText(info,cssLabel);
                // Only the label sets the size. With no label, init gets 4. For "Person", (6+1)*4
                // = 28.
                int labelLength = info != null ? info.length() : 0;
                init( (labelLength+1) * 4 );
		
		info = (String)attributes.get("domain");
		if( info != null )
			appendText(info,cssDomainRange);
		
		info = (String)attributes.get("range");
		if( info != null )
			appendText(info,cssDomainRange);                    
		
		info = (String)attributes.get("comment");
		// Only the comment has '&' replaced. The label, domain and range text is stored unchanged.
		if( info != null ) {
                        // Replace every '&' with 'and'
                        info = info.replaceAll( "&", "and" );
			appendText(info,cssComment);                      
                }
	}
        
        /**
         * Sets the vertex ellipse radiuses and width according to
         * the given text length.
         * @param aTextLength the text length used to size this vertex
         */
        private void init( int aTextLength ) {
            // Integer division happens before the conversion to float. For 28: 28/3 = 9, plus 10,
            // plus adjustX.
            float X = (aTextLength / 3) + 10 + RDF2SVG.adjustX;
            float Y = RDF2SVG.adjustY;
            this.rx = (int)X;
            this.setWidth( this.rx );
            this.ry = (int)Y;
        }
	
	/**
	 * This method is used to add a transitiveEdge to transitiveEdges
	 */
	public void appendTransitiveEdge (SvgEdge transitiveEdge) {
		transitiveEdges.add(transitiveEdge);
	}
	

	// stores a subclass vertex under its id
	public void appendStableSubclass (String id, SvgVertex subclass) {
		stablesubclasses.put(id, subclass);
	}

	// stores a transitive subclass vertex under its id
	public void appendTransitiveSubclass (String id, SvgVertex subclass) {
		transitivesubclasses.put(id, subclass);
	}
	
	/**
	 * This method is used to append SvgVertex in svg file
	 * The transitive edges are written before the vertex
	 * in a hidden group
	 */
	public void append (SVGDocument doc) {

		// The show/hide button is drawn only for a selected tree root. It sits 8*ry above the
		// vertex and is 4*rx wide starting at -2*rx, so it is centred. With ry=10 the offset is
		// 80.
		if ( isroot && isSelected() ) {
			int y=getY()-8*ry;
			int x=(-2*rx);
			doc.append( new StringBuffer("        <g transform='translate(").append(getX()).append(",").append(y).append(")'>").toString() );
			doc.appendIn(      new StringBuffer("            <rect class='T' x='").append(x).append("' y='").append(-ry).append("' width='").append(4*rx).append("' height='").append(3*ry).append("'").toString());
			doc.append(    new StringBuffer (" id='").append(this.tree).append("' press='0'").toString());
              		doc.append(     "                     onmouseover='showText(evt)'/>");
              		doc.append(     "            <text class='L' transform='translate(0,6)'>              Show/Hide Tree's Subclasses            </text> ");
              		doc.append(     "        </g>");
		}

		int size=transitiveEdges.size();
		if(size>0) {
			space = "    ";
			// The outer group holds both the hidden edge group and the vertex group. It is closed
			// after the vertex.
			doc.append( new StringBuffer( space ).append("    <g state='M'>").toString() );
			doc.append( new StringBuffer( space ).append("        <g visibility='hidden'>").toString() );
			for(int i=0;i<size;i++) {
				SvgEdge edge = (SvgEdge)transitiveEdges.get(i);
				edge.setSpace(new StringBuffer( space ).append("    ").toString() );
				edge.append(doc,true);
			}
			doc.append( new StringBuffer( space ).append("        </g>").toString() );
		}

		doc.append( new StringBuffer( space ).append("        <g transform='translate(").append(getX()).append(",").append(getY()).append(")'>").toString() );
              	doc.append( new StringBuffer( space ).append("            <ellipse class='R' rx='").append(rx).append("' ry='").append(ry).append("' press='0' onmouseover='showText(evt)'/>").toString() );

                for (int i=0 ; i < textList.size() ; i++) {
			SvgText text = (SvgText)textList.get( i );
			text.setSpace( space );
			text.append( doc );
		}

		doc.append( new StringBuffer( space ).append("        </g>").toString() );
		if(size>0) {
              		// Must use the same size>0 condition as the opening tag, or the group tags
              		// will not match.
              		doc.append("        </g>");
		}
	}

	/**
	 * This method appends some text string to current graph vertex
	 * @param name is the actual string on class label
	 * css describes the format characteristics of the text string
	 */
	public void appendText (String name,String CSSClass) {
		SvgText svgText= new SvgText( name, false, CSSClass );
		textList.add(svgText);
	}
	
	public void setRootInTree(int tree){
		this.isroot=true;
		this.tree=tree;
	}
	
	public void setX(int value) {
		super.setX(value);
	}
	
	public void setY(int value) {
		super.setY(value);
	}
	
	public void update() { }
	
	public void setWidth(int value) {
		super.setWidth(value);
	}
	
	/**
	 * This method returns the non-subclass SvgEdge which refers to source and target
	 */
	public Edge getTransitiveEdge (Vertex source,Vertex target){
		// Returns the first edge that is not a subclass edge and has an equal source and target,
		// or null if there is none. source and target must not be null.
		for (int i=0;i<transitiveEdges.size();i++) {
			SvgEdge edge = (SvgEdge)transitiveEdges.get(i);
			if( !edge.isSubClass() )
				if( source.equals(edge.getSource()) && target.equals(edge.getTarget()) )
					return edge;
		}

		return null;
	}

	/**
	 * True when the label is a key in either subclass map.
	 */
	public boolean isOverlayEdge(String label){
		if(!this.stablesubclasses.containsKey(label) && !this.transitivesubclasses.containsKey(label)) {
			return false;
		}
		else {
			return true;
		}
	}

	public int getRX(){
		return this.rx;
	}

	public int getRY(){
		return this.ry;
	}
};
