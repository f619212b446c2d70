/*
 * Writes one self-contained interactive SVG document that shows the classes, properties and
 * resources known to the broker. generate prints the ECMAScript handlers, the shared templates in
 * defs, a scrolling title bar, a left tree window holding the class and property hierarchies, and
 * a desktop window that holds one hidden view per class, property and resource. The three lists
 * filled in the constructor fix every element id: item i of the class, property or resource list
 * becomes template C<i>, P<i> or R<i> and view view:C<i>, view:P<i> or view:R<i>. Tree nodes, arcs
 * and instance cells link to views through these list positions. Window sizes live in static
 * fields shared by all instances, and path_counter numbers the arrow paths that textPath labels
 * refer to.
 */
package gr.calmeria.ics.vrp.visualization;

import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;
import gr.calmeria.ics.vrp.corevrp.model.Link;
import gr.calmeria.ics.vrp.corevrp.model.Literal;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Container;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Property;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Resource;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Statement;
import gr.calmeria.ics.vrp.corevrp.model.Resource;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Emits SVG text through println, which comes from RDF_Visualization; the broker used for labels,
 * hierarchy and instance queries comes from there too.
 */
public class SVGGenerator extends RDF_Visualization
{
	/**
	 * Static, so a size set by setSVGSize carries over to every later generator; the constructor
	 * applies its 800 by 600 default only while both width and height are still zero.
	 */
	public static int SVGWidth = 0;        // svg view box width attribute
	public static int SVGHeight = 0;       // svg view box heigth attribute
// Class visualization size constants
	public static final int MinClassRx = 50; 
	/**
	 * Vertical semi-axis of every class ellipse; the horizontal one comes from getRx and is never
	 * below MinClassRx.
	 */
	public static final int ClassRy = 14;
// Resource and Property visualization size constants
	public static final int MinResourceWidth = 150;
	/**
	 * Height of resource rectangles; arrows in resource views attach at y+12, about half of it.
	 */
	public static final int ResourceHeight = 25;
// focus view sizes
	public static final int MinFocusClassWidth = 150; 
	/**
	 * Lower bounds for the width of the yellow focus box in class views and resource views.
	 */
	public static final int MinFocusResourceWidth = 200;
// tree window view sizes
	public static final int MinTreeWindowWidth = 150; 
	/**
	 * Set by setSVGSize to a quarter of SVGWidth; since SVGWidth is at least 600 this is at least
	 * 150, so it never falls below MinTreeWindowWidth.
	 */
	public static int MaxTreeWindowWidth;
	/**
	 * This field and the sizes derived from it hold valid values only after setTreeWindowWidth
	 * runs; printTreeWindow calls it before printDesktopWindow reads them.
	 */
	public static int TreeWindowWidth;
	public static int TreeViewWidth;
	public static int TreeWindowHeight;
	public static int TreeViewHeight;
// desktop window view sizes
	public static int DesktopWindowWidth;
	/**
	 * Each view size is its window size minus padding, and is used both as the nested svg size and
	 * as its initial viewBox; the scroll handlers shift that viewBox to reach content outside it.
	 */
	public static int DesktopViewWidth;
	public static int DesktopWindowHeight;
	public static int DesktopViewHeight;

// Color constants used in visualization
	public static final String ClassColor = "cyan";
	public static final String ResourceColor = "lime";
	public static final String PropertyColor = "royalblue";
	public static final String MetaColor = "springgreen";
	/**
	 * Each NoneTransitive/Transitive pair colours an item by whether it is found directly (in the
	 * property's own getdomain or getrange list, or among the instances from the non-inherited
	 * query) or only through the broader broker query. Arc markers are looked up as
	 * marker:Triangle-<colour>, so every colour used for an arc must keep a matching marker in
	 * printTemplates.
	 */
	public static final String NoneTransitiveProperty = "mediumblue";
	public static final String TransitiveProperty = "magenta";
	public static final String NoneTransitiveClass = "slateblue";
	public static final String TransitiveClass = "hotpink";
	public static final String NoneTransitiveResource = "seagreen";
	public static final String TransitiveResource = "coral";
// List of classes, properties and resources to be precomputed before
// the generation the visualization
	ArrayList classList;     // List of all classes
	/**
	 * The position of an item in these lists is the number in its template and view ids; indexOf
	 * maps broker objects back to those ids, so the lists must not change between printing
	 * templates and printing views.
	 */
	ArrayList resourceList;  // List of all resources
	ArrayList propertyList;  // List of all properties
// Internal counter for path element id's
	private int path_counter;
//
// Constructors
//
	public SVGGenerator(RDF_SemanticBroker broker)
	{
		super(broker);
		if (SVGWidth==0&&SVGHeight==0)
			setSVGSize(800, 600);
		// Copied into ArrayLists once, so the order, and with it every id, stays fixed for the
		// whole generate run.
		classList = new ArrayList(broker.getAllClasses(true));
		resourceList = new ArrayList(broker.getAllResources(true));
		propertyList = new ArrayList(broker.getAllProperties(true));
	}

	/**
	 * Clamps the canvas to at least 600 by 480 and derives the heights of the tree and desktop
	 * windows. Example: setSVGSize(800, 600) gives MaxTreeWindowWidth 200, TreeWindowHeight and
	 * DesktopWindowHeight 570 (30 is left for the title bar), TreeViewHeight 535 below the
	 * 30-pixel tab row, and DesktopViewHeight 560. The window widths are set later by
	 * setTreeWindowWidth.
	 */
	public static void setSVGSize(int w, int h)
	{
		SVGWidth = w;
		if (SVGWidth<600) SVGWidth = 600;
		SVGHeight = h;
		if (SVGHeight<480) SVGHeight = 480;
		MaxTreeWindowWidth = SVGWidth/4;
		TreeWindowHeight = SVGHeight-30;
		TreeViewHeight = TreeWindowHeight-35;
		DesktopWindowHeight = SVGHeight-30;
		DesktopViewHeight = DesktopWindowHeight-10;
	}

	/**
	 * Clamps the requested width to the range MinTreeWindowWidth to MaxTreeWindowWidth and gives
	 * the rest of SVGWidth to the desktop. Example with SVGWidth 800: a request of 120 becomes
	 * 150, giving DesktopWindowWidth 650, TreeViewWidth 140 and DesktopViewWidth 640; a request of
	 * 260 becomes 200. It reads values from setSVGSize, so it must run after it.
	 */
	public static void setTreeWindowWidth(int w)
	{
		TreeWindowWidth = w;
		if (TreeWindowWidth>MaxTreeWindowWidth)
			TreeWindowWidth = MaxTreeWindowWidth;
		if (TreeWindowWidth<MinTreeWindowWidth)
			TreeWindowWidth = MinTreeWindowWidth;
		DesktopWindowWidth = SVGWidth-TreeWindowWidth;
		TreeViewWidth = TreeWindowWidth-10;
		DesktopViewWidth = DesktopWindowWidth-10;
	}

	/**
	 * The order matters. The defs must define the template ids before the views refer to them, and
	 * printTreeWindow sets TreeWindowWidth and DesktopViewWidth, which printDesktopWindow uses for
	 * positions and layout.
	 */
	public void generate() throws IOException
	{
		// Restarts path ids at p1 so that ids are unique within this document; every arrow path,
		// and every hidden reversed copy of one, takes the next number.
		path_counter = 1;
		println("<?xml version='1.0'?>");
		println("   <!DOCTYPE svg PUBLIC '-//W3C//DTD SVG 1.0//EN'");
		println("       'http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd'>");
		// The root's desktopview attribute records which desktop view is shown. The value 'none'
		// means no view is open yet, and the click handlers in printScripts update it.
		println("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink' width='"+SVGWidth+"' height='"+SVGHeight+"' desktopview='none'>");
		printScripts();
		printTemplates();
		printTitleWindow();
		printTreeWindow();
		printDesktopWindow();
		println("</svg>");
	}

	private void printScripts() throws IOException
	{
		println("<!-- ECMAScript for SVG visualization -->");
		println("<script type='text/ecmascript'><![CDATA[");
		// The viewBox parts are strings and dx and dy carry a sign, so x+dx builds an expression
		// such as '0+300' that eval computes. A result below zero is reset to '0', so panning
		// never goes left of or above the origin.
		println("	function scroll(myview, dx, dy) {");
		println("		var box = myview.getAttribute('viewBox');");
		println("		var values = box.split(' ');");
		println("		var x = values[0];");
		println("		var y = values[1];");
		println("		var w = values[2];");
		println("		var h = values[3];");
		println("		var nx = eval(x+dx);");
		println("		if (eval(nx) < 0) nx = '0';");
		println("		var ny = eval(y+dy);");
		println("		if (eval(ny) < 0) ny = '0';");
		println("		if (nx!=x||ny!=y)");
		println("			myview.setAttribute('viewBox', nx+' '+ny+' '+w+' '+h);");
		println("	}");
		// Jumps straight to the given origin; the coin button uses it to return to 0 0.
		println("	function scrollto(myview, nx, ny) {");
		println("		var box = myview.getAttribute('viewBox');");
		println("		var values = box.split(' ');");
		println("		var x = values[0];");
		println("		var y = values[1];");
		println("		var w = values[2];");
		println("		var h = values[3];");
		println("		if (nx!=x||ny!=y)");
		println("			myview.setAttribute('viewBox', nx+' '+ny+' '+w+' '+h);");
		println("	}");
		// Pans the view named in desktopview by 300 vertically or 200 horizontally, depending on
		// which button template the clicked use refers to; it does nothing while no view is open.
		println("	function scroll_desktop(evt) {");
		println("		var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var viewname=svgdoc.rootElement.getAttribute('desktopview');");
		println("		if (viewname!='none') {");
		println("			var desktopview = getView(svgdoc, viewname);");
		println("			var button=evt.target.getAttribute('xlink:href');");
		println("			if (button=='#up')");
		println("				scroll(desktopview, '+0', '-300');");
		println("			else if (button=='#down')");
		println("				scroll(desktopview, '+0', '+300');");
		println("			else if (button=='#left')");
		println("				scroll(desktopview, '-200', '+0');");
		println("			else if (button=='#right')");
		println("				scroll(desktopview, '+200', '+0');");
		println("			else if (button=='#coin')");
		println("				scrollto(desktopview, '0', '0');");
		println("		}");
		println("	}");
		// Pans whichever tree view is shown: ClassTree unless its display is none, otherwise
		// PropertyTree. It moves by 100 vertically or by 50 horizontally.
		println("	function scroll_tree(evt) {");
		println("		var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var treeview = getTreeView(svgdoc, 'ClassTree');");
		println("		if (treeview.getAttribute('display')=='none')");
		println("			treeview = getTreeView(svgdoc, 'PropertyTree');");
		println("		var button=evt.target.getAttribute('xlink:href');");
		println("		if (button=='#up')");
		println("			scroll(treeview, '+0', '-100');");
		println("		else if (button=='#down')");
		println("			scroll(treeview, '+0', '+100');");
		println("		else if (button=='#left')");
		println("			scroll(treeview, '-50', '+0');");
		println("		else if (button=='#right')");
		println("			scroll(treeview, '+50', '+0');");
		println("		else if (button=='#coin')");
		println("			scrollto(treeview, '0', '0');");
		println("	}");
		// Walks the root's children to the svg with id TreeWindow, then walks that element's
		// children to the nested svg with the requested id.
		println("	function getTreeView(svgdoc, viewname) {");
		println("		var win;");
		println("		for (win=svgdoc.rootElement.firstChild; ;win=win.nextSibling) {");
		println("			if (win.tagName=='svg')");
		println("				if (win.getAttribute('id')=='TreeWindow') break;");
		println("		}");
		println("		var viewtag;");
		println("		for (viewtag = win.firstChild; ;viewtag = viewtag.nextSibling) {");
		println("			if (viewtag.tagName=='svg')");
		println("				if (viewtag.getAttribute('id')==viewname) break;");
		println("		}");
		println("		return viewtag;");
		println("	}");
		// The tabs link to #Class and #Property; dropping the '#' and appending 'Tree' names the
		// view to show, and the other tree view is then hidden.
		println("   function tree_view(evt) {");
		println("   	var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var link = c.getAttribute('xlink:href');");
		println("		var str = link.substring(1, link.length)+'Tree';");
		println("		var treeview = getTreeView(svgdoc, str);");
		println("		if (treeview.getAttribute('display')=='none') {");
		println("			var other;");
		println("			if (str=='ClassTree') other='PropertyTree';");
		println("			else other='ClassTree';");
		println("			getTreeView(svgdoc, other).setAttribute('display', 'none');");
		println("			treeview.setAttribute('display', 'inline');");
		println("		}");
		println("    }");
		// Same two-step search as getTreeView, through the DesktopWindow svg.
		println("	function getView(svgdoc, viewname) {");
		println("		var desktopwin;");
		println("		for (desktopwin=svgdoc.rootElement.firstChild; ;desktopwin=desktopwin.nextSibling) {");
		println("			if (desktopwin.tagName=='svg')");
		println("				if (desktopwin.getAttribute('id')=='DesktopWindow') break;");
		println("		}");
		println("		var viewtag;");
		println("		for (viewtag = desktopwin.firstChild; ;viewtag = viewtag.nextSibling) {");
		println("			if (viewtag.tagName=='svg')");
		println("				if (viewtag.getAttribute('id')==viewname) break;");
		println("		}");
		println("		return viewtag;");
		println("	}");
		// Hides the current desktop view, then shows view:<id> taken from the clicked text
		// template's link; for example, href '#C3' opens view:C3. view2_click does the same for
		// shape templates, whose ids carry an extra underscore such as '#_C3', and view3_click
		// reads a ready-made view id from the viewID attribute.
		println("   function view_click(evt) {");
		println("   	var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var viewname=svgdoc.rootElement.getAttribute('desktopview');");
		println("		if (viewname!='none') {");
		println("			getView(svgdoc, viewname).setAttribute('display', 'none');");
		println("		}");
		println("		var link = c.getAttribute('xlink:href');");
		println("		var str = 'view:'+link.substring(1, link.length);");
		println("		getView(svgdoc, str).setAttribute('display', 'inline');");
		println("		svgdoc.rootElement.setAttribute('desktopview', str);");
		println("    }");
		println("   function view2_click(evt) {");
		println("   	var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var viewname=svgdoc.rootElement.getAttribute('desktopview');");
		println("		if (viewname!='none') {");
		println("			getView(svgdoc, viewname).setAttribute('display', 'none');");
		println("		}");
		println("		var link = c.getAttribute('xlink:href');");
		println("		var str = 'view:'+link.substring(2, link.length);");
		println("		getView(svgdoc, str).setAttribute('display', 'inline');");
		println("		svgdoc.rootElement.setAttribute('desktopview', str);");
		println("    }");
		println("   function view3_click(evt) {");
		println("   	var c = evt.target;");
		println("		var svgdoc = c.getOwnerDocument();");
		println("		var viewname=svgdoc.rootElement.getAttribute('desktopview');");
		println("		if (viewname!='none') {");
		println("			getView(svgdoc, viewname).setAttribute('display', 'none');");
		println("		}");
		println("		link = c.getAttribute('viewID');");
		println("		getView(svgdoc, link).setAttribute('display', 'inline');");
		println("		svgdoc.rootElement.setAttribute('desktopview', link);");
		println("    }");
		// Makes each direct g child visible and stacks them 15 apart starting at y 15; the state
		// check keeps a second open from laying the children out again.
		println("	function open_tree(node) {");
		println("		if (node.getAttribute('state')=='close') {");
		println("		 	node.setAttribute('state', 'open');");
		println("			var y=0;");
		println("	  		for (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
		println("	  			if (subnode.tagName=='g') {");
		println("					subnode.setAttribute('visibility', 'visible');");
		println("					y=y+15;");
		println("					subnode.setAttribute('transform', 'translate(10,'+y+')');");
		println("				}");
		println("				if (subnode==node.lastChild) break;");
		println("	  		}");
		println("			node.setAttribute('style','fill:red');");
		println("		}");
		println("	}");
		// Hides each direct g child and closes it recursively, so reopening a node shows only its
		// first level again.
		println("	function close_tree(node) {");
		println("		if (node.getAttribute('state')=='open') {");
		println("		 	node.setAttribute('state', 'close');");
		println("	  		for (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
		println("	  			if (subnode.tagName=='g') {");
		println("					subnode.setAttribute('visibility', 'hidden');");
		println("					close_tree(subnode);");
		println("				}");
		println("				if (subnode==node.lastChild) break;");
		println("	  		}");
		println("			node.setAttribute('style','fill:green');");
		println("		}");
		println("	}");
		// A node counts 15 for its own row, plus the heights of its g children when it is open; a
		// closed node therefore counts 15 even if its descendants are open.
		println("	function height_tree(node) {");
		println("		var y=15;");
		println("		if (node.getAttribute('state')=='open') {");
		println("	  		for (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
		println("		  		if (subnode.tagName=='g') y=y+height_tree(subnode);");
		println("				if (subnode==node.lastChild) break;");
		println("			}");
		println("	  	}");
		println("		return y;");
		println("	}");
		// Re-stacks the children of node using their current heights, then repeats the step on
		// each ancestor g, so every level shifts after a change.
		println("	function arrange_tree(node) {");
		println("		var y = 15;");
		println("	  	for (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
		println("	  		if (subnode.tagName=='g') {");
		println("	  			subnode.setAttribute('transform', 'translate(10,'+y+')');");
		println("				y=y+height_tree(subnode);");
		println("			}");
		println("			if (subnode==node.lastChild) break;");
		println("	  	}");
		println("		if (node.parentNode.tagName=='g') arrange_tree(node.parentNode);");
		println("	}");
		// The clicked use sits inside the node's g, so its parent is the node. After toggling, the
		// node's parent is rearranged because the node's height has changed; leaves have no state,
		// so neither branch runs for them.
		println("	function tree_click(evt) {");
		println("		var c = evt.target;");
		println("		var node=c.parentNode;");
		println("		if (node.getAttribute('state')=='open') {");
		println("			close_tree(node);");
		println("			arrange_tree(node.parentNode);");
		println("		}else");
		println("			if (node.getAttribute('state')=='close') {");
		println("				open_tree(node);");
		println("				arrange_tree(node.parentNode);");
		println("			}");
		println("	}");
		println("]]></script>");
	}

	private void printTemplates() throws IOException
	{
		println("<!-- Visualization templates -->");
		println("<defs>");
		println("	<filter id='Bevel' filterUnits='objectBoundingBox' x='-10%' y='-10%' ");
		println("			width='150%' height='150%'>");
		println("		<feGaussianBlur in='SourceAlpha' stdDeviation='3' result='blur'/>");
		println("		<feSpecularLighting in='blur' surfaceScale='5' specularConstant='0.5'");
		println("			specularExponent='10' result='specOut'");
		println("		 	style='lighting-color:white'>");
		println("			<fePointLight x='-5000' y='-10000' z='20000'/>");
		println("		</feSpecularLighting>");
		println("		<feComposite in='specOut' in2='SourceAlpha' operator='in' result='specOut2'/>");
		println("		<feComposite in='SourceGraphic' in2='specOut2' operator='arithmetic' k1='0'");
		println("			k2='1' k3='1' k4='0' result='litPaint'/>");
		println("	</filter>");
		// marker:Triangle is the filled black head used by the subclass, subproperty and type
		// arrows; the outlined heads that follow are named by colour, so the arc code can build
		// the marker id from the arc's colour.
		println("	<marker id='marker:Triangle' viewBox='0 0 10 10' refX='10' refY='5'");
		println("		markerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
		println("		<path d='M0 0 L10 5 L0 10 z'/>");
		println("	</marker>");
		println("	<marker id='marker:Triangle-mediumblue' viewBox='0 0 10 10' refX='10' refY='5'");
		println("		markerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
		println("		<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:mediumblue'/>");
		println("	</marker>");
		println("	<marker id='marker:Triangle-magenta' viewBox='0 0 10 10' refX='10' refY='5'");
		println("		markerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
		println("		<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:magenta'/>");
		println("	</marker>");
		println("	<marker id='marker:Triangle-royalblue' viewBox='0 0 10 10' refX='10' refY='5'");
		println("		markerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
		println("		<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:royalblue'/>");
		println("	</marker>");
		println("	<marker id='marker:Triangle2' viewBox='0 0 10 10' refX='10' refY='5'");
		println("		markerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
		println("		<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:black'/>");
		println("	</marker>");
		// opencoin and leafcoin are the tree bullets for nodes with and without children; up,
		// down, left, right and coin are the scroll buttons whose ids the scroll handlers compare
		// against.
		println("	<polygon id='opencoin' points='0,0 10,5 0,10 3,5' ");
		println("			style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	<ellipse id='leafcoin' cx='5' cy='5' rx='3' ry='3' ");
		println("			style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	<g id='up'>");
		println("		<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<polygon transform='translate(5 5)' points='10,7 5,0 0,7 3,7 3,10 7,10 7,7'");
		println("			 style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	</g>");
		println("	<g id='down'>");
		println("		<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<polygon transform='translate(5 5)' points='10,3 5,10 0,3 3,3 3,0 7,0 7,3'");
		println("			 style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	</g>");
		println("	<g id='right'>");
		println("		<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<polygon transform='translate(5 5)' points='3,0 10,5 3,10 3,7 0,7 0,3 3,3'");
		println("			 style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("		</g>");
		println("	<g id='left'>");
		println("		<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<polygon transform='translate(5 5)' points='7,0 0,5 7,10 7,7 10,7 10,3 7,3'");
		println("			 style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	</g>");
		println("	<g id='coin'>");
		println("		<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<polygon transform='translate(5 5)' points='7,0 0,0 0,7 2,5 5,8 8,5 5,2'");
		println("			 style='fill:blue;stroke:blue;stroke-width:1'/>");
		println("	</g>");
		// The per-item templates go inside the same defs, so every C, P and R id exists before any
		// window uses it.
		printClassTemplates();
		printPropertyTemplates();
		printResourceTemplates();
		println("</defs>");
	}

//
// compute the width of a String in 12pt Arial
//
	private int getLabelWidth(String label)
	{
		// Measures the label with the AWT metrics for 12-point Arial, the same font and size that
		// the SVG text styles declare.
		Font lf = new Font("Arial", Font.PLAIN, 12);
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(lf);
		return fm.stringWidth(label);
	}

	/**
	 * Same measurement at 14 points; it is used for the focus-class title, which is drawn at
	 * font-size 14.
	 */
	private int getLabelWidth2(String label)
	{
		Font lf = new Font("Arial", Font.PLAIN, 14);
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(lf);
		return fm.stringWidth(label);
	}

//
// encode a String as XML character data
//
	private static String escapeText(String text)
	{
		// A null label passes through as null, and string concatenation then prints it as 'null'.
		if (text==null) return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i=0; i<text.length(); i++) {
			char ch = text.charAt(i);
			// Replaces the five XML special characters, so a label can go into element text or
			// into a quoted attribute; for example, A<B & 'C' becomes A&lt;B &amp; &apos;C&apos;.
			switch (ch) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '\'': sb.append("&apos;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

//
// wrap a String in a CDATA section
//
	private static String toCData(String text)
	{
		// String.valueOf turns null into the text 'null'. Each ']]>' inside the text is split
		// across two sections, because it would otherwise end the CDATA early; for example, a]]>b
		// becomes <![CDATA[a]]]]><![CDATA[>b]]>.
		String s = String.valueOf(text);
		StringBuffer sb = new StringBuffer("<![CDATA[");
		int start = 0;
		int pos;
		while ((pos = s.indexOf("]]>", start))>=0) {
			sb.append(s.substring(start, pos)).append("]]]]><![CDATA[>");
			start = pos+3;
		}
		sb.append(s.substring(start)).append("]]>");
		return sb.toString();
	}

//
// compute the semi-axis for the class visualization
//
	private int getRx(RDF_Class cls)
	{
		// Half the 12-point label width plus 5, at least MinClassRx. For example, a 70-pixel label
		// gives 40, which is raised to 50, and a 130-pixel label gives 70. Callers double the
		// result to get the full ellipse width.
		int rx = getLabelWidth(broker.getLabelFor(cls))/2+5;
		if (rx<MinClassRx) rx = MinClassRx;
		return rx;
	}
//
// Class Templates
//
	private void printClassTemplates() throws IOException
	{
		// Template C<i> is the bare label text, used in trees and instance lists; _C<i> is the
		// ellipse with the label centred in it, used for classes placed around a focus box.
		for (int i=0; i<classList.size(); i++) {
			RDF_Class cls = (RDF_Class)classList.get(i);
			String id = "C"+i;
			String label = broker.getLabelFor(cls);
			int rx = getRx(cls);
			println("	<text id='"+id+"' style='font-size:12;font-family:Arial'>"+escapeText(label)+"</text>");
			println("	<g id='_"+id+"'>");
			println("		<ellipse rx='"+rx+"' ry='"+ClassRy+"' style='fill:"+ClassColor+";stroke-width:1;stroke:black;filter:url(#Bevel)'/>");
			// The y offset of 4 moves the 12-point baseline down so the text sits near the
			// ellipse's vertical centre.
			println("		<use y='4' xlink:href='#"+id+"' style='text-anchor:middle;fill:black'/>");
			println("	</g>");
		}
	}
//
// Property Templates
//
	private void printPropertyTemplates() throws IOException
	{
		// Properties get only a text template P<i>; views draw them as arc labels or list entries,
		// never as shapes.
		for (int i=0; i<propertyList.size(); i++) {
			RDF_Property prop = (RDF_Property)propertyList.get(i);
			String id = "P"+i;
			String label = broker.getLabelFor(prop);
			println("	<text id='"+id+"' style='font-size:12;font-family:Arial'>"+escapeText(label)+"</text>");
		}
	}
//
// compute the width of a resource
//
	private int getWidth(RDF_Resource resrc)
	{
		// Label width plus 10, at least MinResourceWidth; for example, an 80-pixel label gives 150
		// and a 190-pixel label gives 200.
		int w = getLabelWidth(broker.getLabelFor(resrc))+10;
		if (w<MinResourceWidth) w = MinResourceWidth;
		return w;
	}
//
// Resource Templates
//
	private void printResourceTemplates() throws IOException
	{
		// R<i> is the label alone; _R<i> is a rectangle getWidth wide and ResourceHeight high,
		// with the label centred at w/2 on baseline 18.
		for (int i=0; i<resourceList.size(); i++) {
			RDF_Resource resrc = (RDF_Resource)resourceList.get(i);
			String id = "R"+i;
			String label = broker.getLabelFor(resrc);
			int w = getWidth(resrc);
			println("	<text id='"+id+"' style='font-size:12;font-family:Arial'>"+escapeText(label)+"</text>");
			println("	<g id='_"+id+"'>");
			println("		<rect width='"+w+"' height='"+ResourceHeight+"' style='fill:"+ResourceColor+";stroke-width:1;stroke:black;filter:url(#Bevel)'/>");
			println("		<use x='"+(w/2)+"' y='18' xlink:href='#"+id+"' style='text-anchor:middle;fill:black'/>");
			println("	</g>");
		}
	}

	private void printTitleWindow() throws IOException
	{
		println("<!-- Title window -->");
		// This 30-pixel bar at the bottom of the canvas fills the height that setSVGSize held back
		// from both windows.
		println("<rect x='0' y='"+(SVGHeight-30)+"' width='"+SVGWidth+"' height='30'");
		println("	 style='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");
		String infor = broker.getNamespaceInfor();
		// Wrapped in CDATA so that namespace text containing markup characters stays literal
		// inside the text element.
		infor = toCData(infor);
		println("<svg id='TitleWindow' x='5' y='"+(SVGHeight-26)+"' width='"+(SVGWidth-10)+"' height='22'>");
		println("	<text y='16' style='fill:red;font-size:12;font-family:Arial'>");
		println("		"+infor);
		// Moves the line from the right edge until it is past the left edge over 60 seconds, then
		// starts again.
		println("		<animate attributeName='x' attributeType='XML' 	from='"+(SVGWidth-10)+"' to='-"+getLabelWidth(infor)+"'");
		println("			begin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
		println("	</text>");
		println("</svg>");
	}

	/**
	 * Writes one class, and recursively all its subclasses, as nested g elements; open_tree,
	 * close_tree and arrange_tree walk this nesting. Only root classes start visible, and each
	 * non-leaf node starts closed with a clickable bullet.
	 */
	private void printTreeNode(RDF_Class node, int y) throws IOException
	{
		String vis = (broker.isRootClass(node))?"visible":"hidden";
		// Children are passed y 0 and get no transform here; open_tree gives them their positions
		// when the parent is first opened.
		String transform = (y!=0)?"transform='translate(10,"+y+")'":"";
		String color, state, sym, onclick;
		if (broker.isLeafClass(node)) {
			color = "red";
			state = "";
			sym = "#leafcoin";
			onclick = "";
		}else {
			color = "green";
			state = "state='close'";
			sym = "#opencoin";
			onclick = "onclick='tree_click(evt)'";
		}
		String id = "C"+classList.indexOf(node);
		println("		<g "+transform+" style='fill:"+color+"' visibility='"+vis+"' "+state+">");
		println("			<use xlink:href='"+sym+"' x='0' y='5' "+onclick+"/>");
		// The label uses template C<i>, so view_click opens view:C<i>.
		println("			<use xlink:href='#"+id+"' x='15' y='15' onclick='view_click(evt)'/>");
		// Each subclass is printed inside this g before it closes, so a class returned under two
		// parents is printed under each of them.
		for (Iterator it=broker.getSubClasses(node, false, true).iterator(); it.hasNext(); )
			printTreeNode((RDF_Class)it.next(), 0);
		println("		</g>");
	}

	/**
	 * Same structure as printTreeNode for the property hierarchy, using P<i> templates and
	 * sub-properties as children.
	 */
	private void printTreePropertyNode(RDF_Property node, int y) throws IOException
	{
		String vis = (broker.isRootProperty(node))?"visible":"hidden";
		String transform = (y!=0)?"transform='translate(10,"+y+")'":"";
		String color, state, sym, onclick;
		if (broker.isLeafProperty(node)) {
			color = "red";
			state = "";
			sym = "#leafcoin";
			onclick = "";
		}else {
			color = "green";
			state = "state='close'";
			sym = "#opencoin";
			onclick = "onclick='tree_click(evt)'";
		}
		String id = "P"+propertyList.indexOf(node);
		println("		<g "+transform+" style='fill:"+color+"' visibility='"+vis+"' "+state+">");
		println("			<use xlink:href='"+sym+"' x='0' y='5' "+onclick+"/>");
		println("			<use xlink:href='#"+id+"' x='15' y='15' onclick='view_click(evt)'/>");
		for (Iterator it=broker.getSubProperties(node, false, true).iterator(); it.hasNext(); )
			printTreePropertyNode((RDF_Property)it.next(), 0);
		println("		</g>");
	}

	/**
	 * Widest row in the subtree: label width plus 10 per depth level plus 15, taken as the maximum
	 * over all descendants. Example: a root at depth 1 with a 60-pixel label gives 85, and a child
	 * at depth 2 with an 80-pixel label gives 115, so 115 is returned.
	 */
	private int getNodeWidth(RDF_Class node, int deep)
	{
		int w = getLabelWidth(broker.getLabelFor(node))+deep*10+15;
		for (Iterator it=broker.getSubClasses(node, false, false).iterator(); it.hasNext(); ) {
			int w1 = getNodeWidth((RDF_Class)it.next(), deep+1);
			if (w<w1) w = w1;
		}
		return w;
	}

	private void printTreeWindow() throws IOException
	{
		println("<!-- Tree window -->");
		int w = 0;
		ArrayList roots = new ArrayList();
		ArrayList schema = new ArrayList();
		// Attribute classes, and basic-resource classes without subclasses, are left out of the
		// tree. The remaining roots split into ordinary roots and schema roots, and the schema
		// roots go under a separate Meta Classes heading.
		for (Iterator it=broker.getRootClasses(true).iterator(); it.hasNext(); ) {
			RDF_Class cls = (RDF_Class)it.next();
			if (!broker.isAttributeClass(cls)&&
					!(broker.isBasicResource(cls)&&broker.getSubClasses(cls, false, false).isEmpty())) {
				if (broker.isSchemaClass(cls)) {
					schema.add(cls);
				}else {
					roots.add(cls);
				}
			}
		}
		// Only the ordinary roots decide the width, which is padded by 10 and then clamped by
		// setTreeWindowWidth.
		for (Iterator it=roots.iterator(); it.hasNext(); ) {
			int w1 = getNodeWidth((RDF_Class)it.next(), 1);
			if (w<w1) w = w1;
		}
		setTreeWindowWidth(w+10);
		println("<svg id='TreeWindow' x='0' y='0' width='"+TreeWindowWidth+"' height='"+TreeWindowHeight+"'>");
		println("<defs>");
		println("	<g id='Class'>");
		// Each tab is half the tree window wide, with its caption centred at a quarter of the
		// width.
		println("		<rect width='"+(TreeWindowWidth/2)+"' height='25' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<text x='"+(TreeWindowWidth/4)+"' y='16' style='text-anchor:middle;fill:blue;font-size:14;font-family:Arial'>Classes</text>");
		println("	</g>");
		println("	<g id='Property'>");
		println("		<rect width='"+(TreeWindowWidth/2)+"' height='25' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
		println("		<text x='"+(TreeWindowWidth/4)+"' y='16' style='text-anchor:middle;fill:blue;font-size:14;font-family:Arial'>Properties</text>");
		println("	</g>");
		println("</defs>");
		println("<rect x='0' y='0' width='"+TreeWindowWidth+"' height='"+TreeWindowHeight+"'");
		println("	 	style='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");
		println("<use xlink:href='#Class' x='0' y='0' onclick='tree_view(evt)'/>");
		println("<use xlink:href='#Property' x='"+(TreeWindowWidth/2)+"' y='0' onclick='tree_view(evt)'/>");
		println("<svg id='ClassTree' x='5' y='30' width='"+TreeViewWidth+"' height='"+TreeViewHeight+"'");
		println("		display='inline' viewBox='0 0 "+TreeViewWidth+" "+TreeViewHeight+"'>");
		// The outer group cancels the inner group's (10,15) offset. It is a g with state open, so
		// arrange_tree, climbing up from a clicked node, also re-stacks the All Classes and Meta
		// Classes groups before it stops at the svg.
		println("	<g transform='translate(-10,-15)' state='open'>");
		println("	<g transform='translate(10,15)' state='open'>");
		println("		<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>All Classes:</text>");
		int y = 15; 
		// Roots are stacked 15 apart starting at 15, the same spacing that open_tree and
		// arrange_tree use.
		for (Iterator it=roots.iterator(); it.hasNext(); y+=15) {
			printTreeNode((RDF_Class)it.next(), y);
		}
		println("	</g>");
		if (!schema.isEmpty()) {
			// Matches what arrange_tree would compute: the All Classes group starts at 15 and is
			// 15 high for its heading plus 15 per closed root, so with 3 roots the Meta Classes
			// group starts at 15+15+45 = 75.
			y = 15*(roots.size()+1)+15; 
			println("	<g transform='translate(10,"+y+")' state='open'>");
			println("		<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>Meta Classes:</text>");
			y = 15; 
			for (Iterator it=schema.iterator(); it.hasNext(); y+=15) {
				printTreeNode((RDF_Class)it.next(), y);
			}
			println("	</g>");
		}
		println("	</g>");
		println("</svg>");
		// Starts hidden; tree_view swaps the display of the two tree views.
		println("<svg id='PropertyTree' x='5' y='30' width='"+TreeViewWidth+"' height='"+TreeViewHeight+"'");
		println("		display='none' viewBox='0 0 "+TreeViewWidth+" "+TreeViewHeight+"'>");
		println("	<g transform='translate(-10,-15)' state='open'>");
		println("	<g transform='translate(10,15)' state='open'>");
		println("		<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>All Properties:</text>");
		y = 15; 
		for (Iterator it=broker.getRootProperties(true).iterator(); it.hasNext(); y+=15) {
			printTreePropertyNode((RDF_Property)it.next(), y);
		}
		println("	</g>");
		println("	</g>");
		println("</svg>");
		// The scroll buttons sit in the bottom-right corner of the tree window: up and down
		// stacked above the coin, left and right beside it.
		println("<use xlink:href='#up' x='"+(TreeWindowWidth-20)+"' y='"+(TreeWindowHeight-60)+"' onclick='scroll_tree(evt)'/>");
		println("<use xlink:href='#down' x='"+(TreeWindowWidth-20)+"' y='"+(TreeWindowHeight-40)+"' onclick='scroll_tree(evt)'/>");
		println("<use xlink:href='#coin' x='"+(TreeWindowWidth-20)+"' y='"+(TreeWindowHeight-20)+"' onclick='scroll_tree(evt)'/>");
		println("<use xlink:href='#left' x='"+(TreeWindowWidth-60)+"' y='"+(TreeWindowHeight-20)+"' onclick='scroll_tree(evt)'/>");
		println("<use xlink:href='#right' x='"+(TreeWindowWidth-40)+"' y='"+(TreeWindowHeight-20)+"' onclick='scroll_tree(evt)'/>");
		println("</svg>");
	}

	private void printDesktopWindow() throws IOException
	{
		println("<!-- Desktop window -->");
		// Placed to the right of the tree window. It holds one hidden nested svg per class,
		// property and resource, and the click handlers show them one at a time.
		println("<svg id='DesktopWindow' x='"+TreeWindowWidth+"' y='0' width='"+DesktopWindowWidth+"' height='"+DesktopWindowHeight+"'>");
		println("<rect x='0' y='0' width='"+DesktopWindowWidth+"' height='"+DesktopWindowHeight+"'");
		println("	 style='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");
		printClassViews();
		printPropertyViews();
		printResourceViews();
		// The buttons are printed after the views, so they are drawn on top of whichever view is
		// open.
		println("<use xlink:href='#up' x='"+(DesktopWindowWidth-20)+"' y='"+(DesktopWindowHeight-60)+"' onclick='scroll_desktop(evt)'/>");
		println("<use xlink:href='#down' x='"+(DesktopWindowWidth-20)+"' y='"+(DesktopWindowHeight-40)+"' onclick='scroll_desktop(evt)'/>");
		println("<use xlink:href='#coin' x='"+(DesktopWindowWidth-20)+"' y='"+(DesktopWindowHeight-20)+"' onclick='scroll_desktop(evt)'/>");
		println("<use xlink:href='#left' x='"+(DesktopWindowWidth-60)+"' y='"+(DesktopWindowHeight-20)+"' onclick='scroll_desktop(evt)'/>");
		println("<use xlink:href='#right' x='"+(DesktopWindowWidth-40)+"' y='"+(DesktopWindowHeight-20)+"' onclick='scroll_desktop(evt)'/>");
		println("</svg>");
	}

	/**
	 * View id view:C<i> uses the same index as the class templates.
	 */
	private void printClassViews() throws IOException
	{
		for (int i=0; i<classList.size(); i++) {
			RDF_Class cls = (RDF_Class)classList.get(i);
			String id = "C"+i;
			printClassView(id, cls);
		}
	}

	/**
	 * Pairs a property with the class at its other end as seen from the focus class: the range
	 * class for an outgoing arc, the domain class for an incoming arc, or null when an outgoing
	 * property has no range.
	 */
	private class PropertyArc
	{
		public RDF_Class rdf_class;
		public RDF_Property rdf_property;
	
		public PropertyArc(RDF_Class cls, RDF_Property prop)
		{
			rdf_class = cls;
			rdf_property = prop;
		}

		public String getPropertyLabel()
		{
			return broker.getLabelFor(rdf_property);
		}
	
		public String getClassLabel()
		{
			return broker.getLabelFor(rdf_class);
		}
	
		/**
		 * Text of an attribute row, such as 'age -> Integer', or the property label followed by
		 * '-> no range constraint' when there is no class.
		 */
		public String getAttributeLabel()
		{
			String str = getPropertyLabel()+" -> ";
			if (rdf_class!=null)
				str += broker.getLabelFor(rdf_class);
			else
				str += "no range constraint";
			return str;
		}

		/**
		 * True only when cls is in the property's own domain list, not just reached through the
		 * broker's wider domain query; the result picks NoneTransitiveProperty or
		 * TransitiveProperty.
		 */
		public boolean isDefinedWithDomain(RDF_Class cls)
		{
			return rdf_property.getdomain().contains(cls);
		}

		public boolean isDefinedWithRange(RDF_Class cls)
		{
			return rdf_property.getrange().contains(cls);
		}
	}
	
// Comparator between the classes in an incoming or outgoing property arcs
	private class SizeComparator implements Comparator
	{
		SizeComparator() {}

		/**
		 * Orders arcs by the width of the class label, narrowest first. It never returns 0, so the
		 * TreeSet keeps arcs of equal width, and even the same arc twice, and the widest arc comes
		 * last.
		 */
		public int compare(Object o1, Object o2)
		{
			int w1 = getLabelWidth(((PropertyArc)o1).getClassLabel());
			int w2 = getLabelWidth(((PropertyArc)o2).getClassLabel());
			return (w1<w2)? -1: 1;
		}

		/**
		 * Reports false for every object, itself included.
		 */
		public boolean equals(Object obj) { return false; }
	}

	/**
	 * Lays out one class as a focus box with attribute rows: incoming property arcs on the left,
	 * outgoing arcs on the right, superclasses above, subclasses below, an optional comment bar on
	 * top and an instance list at the bottom. The sizes are computed first, in the order centre,
	 * sides, overall width, top, bottom and vertical positions, and then everything is printed
	 * against those numbers.
	 */
	private void printClassView(String id, RDF_Class cls) throws IOException
	{
		Collection outProps = broker.getPropertiesWithDomain(cls, true);
		Collection inProps = broker.getPropertiesWithRange(cls, true);
		Collection supers = broker.getSuperClasses(cls, false, false);
		Collection subs = broker.getSubClasses(cls, false, false);
		SizeComparator comparator = new SizeComparator();
		TreeSet outArcs = new TreeSet(comparator);  // List of outgoing property arcs
		TreeSet inArcs = new TreeSet(comparator);  // List of incoming property arcs
		ArrayList attributes = new ArrayList();   // List of property to attribute class arcs
		String comment = "";   // joined text of the class comments
		// Comment literals are joined with '. '. An empty result means there is no comment zone
		// and the top zone gets no extra 50 pixels.
		for (Iterator it=cls.getcomment().iterator(); it.hasNext(); ) {
			if (!comment.equals(""))
				comment+=". ";
			comment+=((Literal)it.next()).getvalue();
		}
		for (Iterator it=outProps.iterator(); it.hasNext(); ) {
			RDF_Property prop = (RDF_Property)it.next();
			Collection range = broker.getRangeOfProperty(prop, false, false);
			// A property with no range becomes a single attribute row with no class; it is not
			// drawn as an arc.
			if (range.isEmpty()) {
				attributes.add(new PropertyArc(null, prop));
			}
			for (Iterator rit=range.iterator(); rit.hasNext(); ) {
				RDF_Class c=(RDF_Class)rit.next();
				PropertyArc arc=new PropertyArc(c, prop);
				// Range classes that the broker reports as attribute classes become rows inside
				// the focus box. Every other range class becomes an outgoing arc, one per pair of
				// property and range class.
				if (broker.isAttributeClass(c)) {
					attributes.add(arc);
				}else {
					outArcs.add(arc);
				}
			}
		}
		for (Iterator it=inProps.iterator(); it.hasNext(); ) {
			RDF_Property prop = (RDF_Property)it.next();
			for (Iterator dit=broker.getDomainOfProperty(prop, false, false).iterator(); dit.hasNext(); ) {
				RDF_Class domain=(RDF_Class)dit.next();
				// An arc whose domain is the focus class itself is skipped here, so a property
				// from the class to itself is drawn only on the right side.
				if (domain!=cls)
					inArcs.add(new PropertyArc(domain, prop));
			}
		}
//
// Compute height and width (c_h, c_w) of center window
//
		int c_h = 45+attributes.size()*15;
		// The box height covers the 40-pixel header and the rows, which start at y 55 and are 15
		// apart: 45 plus 15 per attribute row.
		String label = broker.getLabelFor(cls);
		int c_w = getLabelWidth2(label);
		for (Iterator it=attributes.iterator(); it.hasNext(); ) {
			int w = getLabelWidth(((PropertyArc)it.next()).getAttributeLabel());
			if (c_w<w) c_w = w;
		}
		// The width is the widest of the 14-point title and the 12-point rows, plus 10, and at
		// least MinFocusClassWidth.
		c_w += 10;
		if (c_w<MinFocusClassWidth) c_w = MinFocusClassWidth;
//
// Compute width and height (l_w,l_h) of the left zone (incoming properties)
//
		int l_h = 35*inArcs.size();
		// Each side's width is its widest ellipse, plus 100 for arcs whose term count*35/2 minus
		// half the box height stays under 100, plus a final 10. Example: with c_h 60 the first arc
		// gives 17-30 = -13, so a 100-wide ellipse needs 200 and l_w becomes 210.
		int l_w = 0;
		int count = 0;
		for (Iterator it=inArcs.iterator(); it.hasNext(); ) {
			count++;
			int w = getRx(((PropertyArc)it.next()).rdf_class)*2;
			if (count*35/2-c_h/2<100) w+=100;
			if (l_w<w) l_w = w;
		}
		l_w += 10;
//
// Compute width and height (r_w,r_h) of the right zone (outgoing properties)
//
		int r_h = 35*outArcs.size();
		int r_w = 0;
		count = 0;
		for (Iterator it=outArcs.iterator(); it.hasNext(); ) {
			count++;
			int w = getRx(((PropertyArc)it.next()).rdf_class)*2;
			if (count*35/2-c_h/2<100) w+=100;
			if (r_w<w) r_w = w;
		}
		r_w += 10;
//
// Compute final size of the SVG fragment
//
		int width;
		int c_x;  // X position of center window within SVG fragment
		// If all three parts fit in the view width, the fragment takes the full view width. The
		// box is centred when each side fits in its half; otherwise it sits midway between the two
		// side zones. Example with DesktopViewWidth 640, c_w 150 and r_w 110: l_w 210 gives c_x
		// 320, while l_w 300 gives 300+(640-300-110)/2 = 415. If the parts do not fit, the
		// fragment widens to their sum.
		if (l_w+c_w+r_w<DesktopViewWidth) {
			width = DesktopViewWidth;
			if (l_w+c_w/2<=width/2&&r_w+c_w/2<=width/2) {
				c_x = width/2;
			}else {
				c_x = l_w+(width-l_w-r_w)/2;
			}
		}else {
			width = l_w+c_w+r_w;
			c_x = l_w+c_w/2;
		}
//
// Compute height of the top zone (superclasses)
//
		int t_w = 0;
		int t_h = 35;
		// Counts rows of superclass ellipses, each 35 high, starting a new row once the running
		// width passes width-10. With no superclasses the zone shrinks to 10; otherwise 20 more is
		// added.
		for (Iterator it=supers.iterator(); it.hasNext(); ) {
			int w = getRx((RDF_Class)it.next())*2;
			t_w += w+10;
			if (t_w>width-10) {
				t_h += 35;
				t_w = 0;
			}
		}
		if (supers.isEmpty()) {
			t_h = 10;
		}else {
			t_h += 20;
		}
		if (!comment.equals(""))
			t_h += 50;
//
// Compute height of the bottom zone (subclasses)
//
		int b_w = 0;
		int b_h = 35;
		for (Iterator it=subs.iterator(); it.hasNext(); ) {
			int w = getRx((RDF_Class)it.next())*2;
			b_w += w+10;
			if (b_w>width-10) {
				b_h += 35;
				b_w = 0;
			}
		}
		if (subs.isEmpty()) {
			b_h = 10;
		}else {
			b_h += 20;
		}
//
// Compute Y positions of focus class and next non-empty zone of superclass and subclass
//
		int c_y = t_h+Math.max(l_h, r_h)/2;
		// c_y starts at the top zone height plus half the taller side column. mh is the lowest
		// centre allowed, which is 100 further down when there are superclasses; the larger of the
		// two wins. mh then becomes the bottom of the middle band and finally that band's height.
		// Example: t_h 55, l_h 70, r_h 105, c_h 60, one superclass and no subclasses give c_y 107
		// and mh 185, so c_y is 185; mh becomes 237, stays above 215, and ends at 182 after t_h is
		// subtracted.
		int mh = t_h+c_h/2;
		if (!supers.isEmpty())
			mh += 100;
		if (c_y<mh) {
			c_y = mh;
		}else {
			mh = c_y;
		}
		mh += Math.max(l_h, r_h)/2;
		int temp = c_h/2;
		if (!subs.isEmpty())
			temp += 100;
		if (mh<c_y+temp)
			mh = c_y+temp;
		mh -= t_h;
//
// Print class view fragment
//
		println("	<svg id='view:"+id+"' x='5' y='5' width='"+DesktopViewWidth+"' height='"+DesktopViewHeight+"'");
		// Every view starts hidden. The viewBox equals the view size, so the desktop scroll
		// buttons are needed to reach content beyond it.
		println("			display='none' viewBox='0 0 "+DesktopViewWidth+" "+DesktopViewHeight+"'>");
//
// comment zone (optional)
//
		if (!comment.equals("")) {
			// The comment bar is 40 high at y 5, inside the 50 pixels that the top-zone height
			// reserved for it.
			comment = toCData(comment);
			println("		<rect x='0' y='5' width='"+width+"' height='40'");
			println("			 style='fill:lightgreen;stroke:lightgreen;filter:url(#Bevel)'/>");
			println("		<svg x='5' y='5' width='"+(width-10)+"' height='40'>");
			println("			<text x='0' y='15' style='fill:black;font-size:12;");
			println("				font-family:Arial'>Comment:</text>");
			println("			<text y='30' style='fill:red;font-size:12;font-family:Arial'>");
			println("				"+comment);
			println("				<animate attributeName='x' attributeType='XML' 	from='"+(width-10)+"' to='-"+getLabelWidth(comment)+"'");
			println("					begin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
			println("			</text>");
			println("		</svg>");
		}
//
// center zone (focus class)
//
		String meta="";
		String ref="";
		String color="grey";
		// The line under the title names the kind of class: Meta-class or Meta-Property in grey,
		// or else the label of its meta class in MetaColor with a viewID link to that class's
		// view. With no meta class it shows an empty ().
		if (broker.isMetaClass(cls)) {
			meta="Meta-class";
		}else if (broker.isPropertyClass(cls)) {
			meta="Meta-Property";
		}else {
			RDF_Class metacls=broker.getMetaClass(cls);
			if (metacls!=null) {
				meta=broker.getLabelFor(metacls);
				color=MetaColor;
				ref="viewID='view:C"+classList.indexOf(metacls)+"' onclick='view3_click(evt)'";
			}
		}
		// The group is placed by its top-left corner, so half the box size is subtracted from the
		// centre c_x, c_y.
		println("		<g transform='translate("+(c_x-c_w/2)+","+(c_y-c_h/2)+")'>");
		println("			<rect  width='"+c_w+"' height='"+c_h+"' rx='10'");
		println("				 style='fill:yellow;stroke:black;stroke-width:1;filter:url(#Bevel)'/>");
		println("			<text x='"+(c_w/2)+"' y='20' style='text-anchor:middle;fill:black;");
		println("				 font-size:14;font-family:Arial'>"+escapeText(label)+"</text>");
		println("			<text x='"+(c_w/2)+"' y='35' style='text-anchor:middle;fill:"+color+";");
		println("				 font-size:12;font-family:Arial' "+ref+">("+escapeText(meta)+")</text>");
		println("			<line x1='0' y1='40' x2='"+c_w+"' y2='40'");
		println("				 	style='fill:none;stroke:grey;stroke-width:1'/>");
		int y = 55;
		for (Iterator it=attributes.iterator(); it.hasNext(); y+=15) {
			PropertyArc arc = (PropertyArc)it.next();
			// Each row links through viewID to its property's view and is coloured by whether the
			// class is in that property's own domain.
			color=(arc.isDefinedWithDomain(cls))?NoneTransitiveProperty:TransitiveProperty;
			String onclick = "viewID='view:P"+propertyList.indexOf(arc.rdf_property)+"' onclick='view3_click(evt)'";
			println("			<text x='5' y='"+y+"' style='fill:"+color+";font-size:12;");
			println("					font-family:Arial' "+onclick+">"+escapeText(arc.getAttributeLabel())+"</text>");
		}
		println("		</g>");
//
// top zone (superclasses)
//
		if (supers.size()>0) {
			// The yellow band fills the top zone below the comment bar. Rows are printed from y
			// t_h-28 upward, each new row 35 higher, so the first superclasses end up closest to
			// the box.
			int height = t_h-10;
			y = 5;
			if (!comment.equals("")) {
				height -= 50;
				y += 50;
			}
			println("		<rect x='0' y='"+y+"' width='"+width+"' height='"+height+"'");
			println("			 style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");
			y = t_h-28;
			ArrayList line = new ArrayList();
			t_w = 0;
			for (Iterator it=supers.iterator(); it.hasNext(); ) {
				RDF_Class c = (RDF_Class)it.next();
				int w = getRx(c)*2;
				// When adding this class would pass width-10, the current row is printed centred
				// and the class starts the next row with t_w = w; the last row is printed after
				// the loop.
				if (t_w+w+10>width-10) {
					printClassLine(line, y, t_w, width);
					line.clear();
					t_w = w;
					y -= 35;
				}else {
					t_w += w+10;
				}
				line.add(c);
			}
			printClassLine(line, y, t_w, width);
			// The arrow runs from the top centre of the focus box to the middle of the band's
			// lower edge and is labelled rdfs:subClassOf.
			int x1 = c_x;
			int y1 = c_y-c_h/2;
			int x2 = width/2;
			int y2 = t_h-5;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");
			// A textPath runs in its path's direction, so when the arrow points left a hidden
			// reversed copy, under the next id, carries the label to keep it left to right;
			// path_counter then names that copy.
			if (x2<x1) {
				path_counter++;
				println("		<path id='p"+path_counter+"' d='M"+x2+" "+y2+" L"+x1+" "+y1+"'");
				println("			 style='fill:none;stroke:none'/>");
			}
			println("		<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='50%'>");
			println("				rdfs:subClassOf");
			println("			</textPath>");
			println("		</text>");
			path_counter++;
		}
//
// bottom zone (subclasses)
//
		if (subs.size()>0) {
			// The subclass band starts 5 below the middle band. Rows grow downward by 35, and the
			// arrow runs from the band's top edge to the bottom of the box.
			y = t_h+mh+5;
			println("		<rect x='0' y='"+y+"' width='"+width+"' height='"+(b_h-10)+"'");
			println("			 style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");
			y = t_h+mh+28;
			ArrayList line = new ArrayList();
			b_w = 0;
			for (Iterator it=subs.iterator(); it.hasNext(); ) {
				RDF_Class c = (RDF_Class)it.next();
				int w = getRx(c)*2;
				if (b_w+w+10>width-10) {
					printClassLine(line, y, b_w, width);
					line.clear();
					b_w = w;
					y += 35;
				}else {
					b_w += w+10;
				}
				line.add(c);
			}
			printClassLine(line, y, b_w, width);
			int x1 = width/2;
			int y1 = t_h+mh+5;
			int x2 = c_x;
			int y2 = c_y+c_h/2;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");
			if (x2<x1) {
				path_counter++;
				println("		<path id='p"+path_counter+"' d='M"+x2+" "+y2+" L"+x1+" "+y1+"'");
				println("			 style='fill:none;stroke:none'/>");
			}
			println("		<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='50%'>");
			println("				rdfs:subClassOf");
			println("			</textPath>");
			println("		</text>");
			path_counter++;
		}
//
// left zone (incoming properties)
//
		y = c_y;
		// With an even number of arcs the start moves up 17, about half a row, which balances the
		// rows around c_y.
		if (inArcs.size()%2==0)
			y -= 17;
		// With yinc starting at 35, the row offsets from the start run 0, +35, -35, +70, -70 and
		// so on, as yinc goes 35, -70, 105, -140.
		int yinc = 35;
		for (Iterator it=inArcs.iterator(); it.hasNext(); ) {
			PropertyArc arc = (PropertyArc)it.next();
			int w = getRx(arc.rdf_class)*2;
			// The ellipse centre is 10 from the left edge plus the semi-axis, and the arrow starts
			// at its right end, x 10+w.
			int x = 10+w/2;
			color = (arc.isDefinedWithRange(cls))?NoneTransitiveProperty:TransitiveProperty;
			ref = "C"+classList.indexOf(arc.rdf_class);
			println("		<use x='"+x+"' y='"+y+"' xlink:href='#_"+ref+"' onclick='view2_click(evt)'/>");
			String onclick = "viewID='view:P"+propertyList.indexOf(arc.rdf_property)+"' onclick='view3_click(evt)'";
			int x1 = 10+w;
			int y1 = y;
			// The arrow's tip is whichever of the two returned points is not exactly the box
			// centre.
			Point[] points = Clipping.getClipped(x1, y1, c_x, c_y, c_x-c_w/2, c_x+c_w/2, c_y-c_h/2, c_y+c_h/2);
			int x2, y2;
			if (points[0].x==c_x&&points[0].y==c_y) {
				x2 = points[1].x;
				y2 = points[1].y;
			}else {
				x2 = points[0].x;
				y2 = points[0].y;
			}
			int l=(int)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
			// startOffset as a percentage: (label width + length)*25/length. Example: a 60-pixel
			// label on a 200-pixel arrow gives 260*25/200 = 32%.
			int k=((getLabelWidth(arc.getPropertyLabel())+l)*25)/l;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle-"+color+");fill:none;stroke:"+color+";stroke-width:2'/>");
			println("		<text style='text-anchor:middle;fill:"+color+";font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='"+k+"%' "+onclick+">");
			println("			"+escapeText(arc.getPropertyLabel()));
			println("			</textPath>");
			println("		</text>");
			path_counter++;
			y += yinc;
			// alternate below and above the center, one row further out each time
			if (yinc>0)
				yinc = -(yinc+35);
			else
				yinc = -yinc+35;
		}
//
// right zone (outgoing properties)
//
		y = c_y;
		if (outArcs.size()%2==0)
			y -= 17;
		yinc = 35;
		for (Iterator it=outArcs.iterator(); it.hasNext(); ) {
			PropertyArc arc = (PropertyArc)it.next();
			int w = getRx(arc.rdf_class)*2;
			int x = width-10-w/2;
			color=(arc.isDefinedWithDomain(cls))?NoneTransitiveProperty:TransitiveProperty;
			ref = "C"+classList.indexOf(arc.rdf_class);
			println("		<use x='"+x+"' y='"+y+"' xlink:href='#_"+ref+"' onclick='view2_click(evt)'/>");
			String onclick = "viewID='view:P"+propertyList.indexOf(arc.rdf_property)+"' onclick='view3_click(evt)'";
			int x2 = width-10-w;
			int y2 = y;
			// On this side the arrows run from the box to the class, so the clipped point becomes
			// the start and the class's left end becomes the tip.
			Point[] points = Clipping.getClipped(x2, y2, c_x, c_y, c_x-c_w/2, c_x+c_w/2, c_y-c_h/2, c_y+c_h/2);
			int x1, y1;
			if (points[0].x==c_x&&points[0].y==c_y) {
				x1 = points[1].x;
				y1 = points[1].y;
			}else {
				x1 = points[0].x;
				y1 = points[0].y;
			}
			int l=(int)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
			int k=((getLabelWidth(arc.getPropertyLabel())+l)*25)/l;
			// Values below 50 are mirrored, so 32 becomes 68; the label then keeps the same
			// distance from the outer class end as on the left side.
			if (k<50)
				k=100-k;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle-"+color+");fill:none;stroke:"+color+";stroke-width:2'/>");
			println("		<text style='text-anchor:middle;fill:"+color+";font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='"+k+"%' "+onclick+">");
			println("			"+escapeText(arc.getPropertyLabel()));
			println("			</textPath>");
			println("		</text>");
			path_counter++;
			y += yinc;
			if (yinc>0)
				yinc = -(yinc+35);
			else
				yinc = -yinc+35;
		}
//
// lower zone (class instances)
//
		if (!broker.isSchemaClass(cls)&&!broker.isAttributeClass(cls)) {
//
// print known resources when focus is on basic class 
//
			Collection resrcs = broker.getInstanceResources(cls, true, true);
			Collection dresrcs = broker.getInstanceResources(cls, false, true);
			int x=0;
			// The instance block starts 10 below everything above it, whose bottom is t_h + mh +
			// b_h.
			y=t_h+mh+b_h+10;
			int maxw=1;
			int colnum=0;
			int linenum=0;
			int h;
			// Each cell is maxw wide, the width of the widest resource; the block widens to fit at
			// least one cell, and items fill columns top to bottom. Example: 7 resources, width
			// 640 and maxw 150 give colnum 4 and linenum 7/4 = 1 plus 1 for the remainder, so 2
			// rows and h 35; the items go down column 0 rows 1 and 2, then column 1, and so on.
			if (resrcs.size()!=0) {
				for (Iterator it=resrcs.iterator(); it.hasNext(); ) {
					int w=getWidth((RDF_Resource)it.next());
					if (maxw<w)
						maxw=w;
				}
				if (width<maxw)
					width=maxw;
				colnum=width/maxw;
				linenum=resrcs.size()/colnum;
				if (resrcs.size()%colnum!=0)
					linenum++;
				h=15*linenum+5;
			}else {
				// With no items, the beige area is a fixed 20 high.
				h=20;
			}
			String title = "Resource Instances";
			// Container and statement classes change only the heading text; the layout stays the
			// same.
			if (broker.isContainerClass(cls))
				title = "Container Instances";
			else if (broker.isStatementClass(cls))
				title = "Reified Statements";
			println("		<g transform='translate("+x+","+y+")'>");
			println("			<rect x='0' y='0' width='"+width+"' height='30' style='fill:limegreen;filter:url(#Bevel)'/>");
			println("			<text x='"+(width/2)+"' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>"+title+"</text>");
			println("			<rect x='0' y='30' width='"+width+"' height='"+h+"' style='fill:beige'/>");
			int col=0;
			int line=1;
			for (Iterator it=resrcs.iterator(); it.hasNext(); ) {
				int x1=col*maxw+5;
				int y1=15*line+30;
				RDF_Resource resrc = (RDF_Resource)it.next();
				// Resources also returned by the second query, the one with false, get
				// NoneTransitiveResource; the rest get TransitiveResource.
				color = (dresrcs.contains(resrc))?NoneTransitiveResource:TransitiveResource;
				ref = "R"+resourceList.indexOf(resrc);
				println("			<use x='"+x1+"' y='"+y1+"' xlink:href='#"+ref+"' style='fill:"+color+"' onclick='view_click(evt)'/>");
				// Moving to the next column after linenum rows gives column-major order.
				if (++line>linenum) {
					line=1;
					col++;
				}
			}
			println("		</g>");
		}else if (broker.isMetaClass(cls)) {
//
// print direct instances when focus is on meta class (class type)
//
			Collection instances = broker.getClassesOfMetaclass(cls, true);
			// Same grid for a meta class, listing the classes that have it as meta class; cell
			// widths come from their ellipse widths and the cells show their C<i> text templates.
			int x=0;
			y=t_h+mh+b_h+10;
			int maxw=1;
			int colnum=0;
			int linenum=0;
			int h;
			if (instances.size()!=0) {
				for (Iterator it=instances.iterator(); it.hasNext(); ) {
					int w=getRx((RDF_Class)it.next())*2;
					if (maxw<w)
						maxw=w;
				}
				if (width<maxw)
					width=maxw;
				colnum=width/maxw;
				linenum=instances.size()/colnum;
				if (instances.size()%colnum!=0)
					linenum++;
				h=15*linenum+5;
			}else {
				h=20;
			}
			println("		<g transform='translate("+x+","+y+")'>");
			println("			<rect x='0' y='0' width='"+width+"' height='30' style='fill:lime;filter:url(#Bevel)'/>");
			println("			<text x='"+(width/2)+"' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>Class Instances</text>");
			println("			<rect x='0' y='30' width='"+width+"' height='"+h+"' style='fill:beige'/>");
			int col=0;
			int line=1;
			for (Iterator it=instances.iterator(); it.hasNext(); ) {
				int x1=col*maxw+5;
				int y1=15*line+30;
				ref = "C"+classList.indexOf(it.next());
				println("			<use x='"+x1+"' y='"+y1+"' xlink:href='#"+ref+"' style='fill:"+NoneTransitiveClass+"' onclick='view_click(evt)'/>");
				if (++line>linenum) {
					line=1;
					col++;
				}
			}
			println("		</g>");
		}else if (broker.isPropertyClass(cls)) {
//
// print direct instances when focus is on class of properties
//
			Collection props = broker.getPropertiesOfClass(cls, true);
			int x=0;
			y=t_h+mh+b_h+10;
			int maxw=1;
			int colnum=0;
			int linenum=0;
			int h;
			if (props.size()!=0) {
				for (Iterator it=props.iterator(); it.hasNext(); ) {
					// A property cell is its label width plus 10, since properties have no shape.
					// label is reused here because the title was already printed.
					label=broker.getLabelFor((RDF_Property)it.next());
					int w=getLabelWidth(label)+10;
					if (maxw<w)
						maxw=w;
				}
				if (width<maxw)
					width=maxw;
				colnum=width/maxw;
				linenum=props.size()/colnum;
				if (props.size()%colnum!=0)
					linenum++;
				h=15*linenum+5;
			}else {
				h=20;
			}
			println("		<g transform='translate("+x+","+y+")'>");
			println("			<rect x='0' y='0' width='"+width+"' height='30' style='fill:lime;filter:url(#Bevel)'/>");
			println("			<text x='"+(width/2)+"' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>Property Instances</text>");
			println("			<rect x='0' y='30' width='"+width+"' height='"+h+"' style='fill:beige'/>");
			int col=0;
			int line=1;
			for (Iterator it=props.iterator(); it.hasNext(); ) {
				int x1=col*maxw+5;
				int y1=15*line+30;
				ref = "P"+propertyList.indexOf(it.next());
				println("			<use x='"+x1+"' y='"+y1+"' style='fill:"+NoneTransitiveProperty+"' xlink:href='#"+ref+"' onclick='view_click(evt)'/>");
				if (++line>linenum) {
					line=1;
					col++;
				}
			}
			println("		</g>");
		}
		println("	</svg>");
	}

	/**
	 * Prints one row of class ellipses centred in a fragment of width vw, given the row's total
	 * width w. Each _C<i> is placed at its centre, x plus half its width, and x then advances by
	 * that width plus a gap of 10. Example: vw 640 and w 220 for two 100-wide ellipses give x 210
	 * and centres 260 and 370.
	 */
	private void printClassLine(Collection line, int y, int w, int vw) throws IOException
	{
		int x=(vw-w)/2;
		for (Iterator it=line.iterator(); it.hasNext(); ) {
			RDF_Class c=(RDF_Class)it.next();
			int cw=getRx(c)*2;
			String ref = "C"+classList.indexOf(c);
			println("		<use x='"+(x+cw/2)+"' y='"+y+"' xlink:href='#_"+ref+"' onclick='view2_click(evt)'/>");
			x += cw+10;
		}
	}

	private void printPropertyViews() throws IOException
	{
		for (int i=0; i<propertyList.size(); i++) {
			RDF_Property prop = (RDF_Property)propertyList.get(i);
			String id = "P"+i;
			printPropertyView(id, prop);
		}
	}

	/**
	 * Lays out a property as a wide box split into Domain and Range halves, with superproperties
	 * listed above and subproperties below, each joined to the box by an rdfs:subPropertyOf arrow,
	 * plus an optional comment bar. Unlike class views, the nested svg here has a viewBox but no
	 * x, y, width or height.
	 */
	private void printPropertyView(String id, RDF_Property prop) throws IOException
	{
		// Domain and range are queried with the first flag true; membership in the property's own
		// getdomain and getrange lists later picks the direct or the inherited colour.
		Collection domain = broker.getDomainOfProperty(prop, true, false);
		Collection range = broker.getRangeOfProperty(prop, true, false);
		Collection supers = broker.getSuperProperties(prop, false, true);
		Collection subs = broker.getSubProperties(prop, false, true);
		String comment = "";
		for (Iterator it=prop.getcomment().iterator(); it.hasNext(); ) {
			if (!comment.equals(""))
				comment+=". ";
			comment+=((Literal)it.next()).getvalue();
		}
//
// Compute size of central window
//
		int width = DesktopViewWidth*4/5;
		// The box takes four fifths of the view width. t_h allows 15 per superproperty plus 20,
		// and 50 more for a comment; b_h does the same for subproperties.
		int t_h=20+supers.size()*15;
		if (!comment.equals(""))
			t_h+=50;
		int b_h=20+subs.size()*15;
		int maxw1=1;
		int colnum1=0;
		int linenum1=0;
		for (Iterator it=domain.iterator(); it.hasNext(); ) {
			int w=getRx((RDF_Class)it.next())*2;
			if (maxw1<w)
				maxw1=w;
		}
		int maxw2=1;
		int colnum2=0;
		int linenum2=0;
		for (Iterator it=range.iterator(); it.hasNext(); ) {
			int w=getRx((RDF_Class)it.next())*2;
			if (maxw2<w)
				maxw2=w;
		}
		// Each half must hold at least one cell, so the width grows to twice the widest ellipse
		// plus 20 when needed.
		if (width<maxw1*2+20)
			width=maxw1*2+20;
		if (width<maxw2*2+20)
			width=maxw2*2+20;
		// Columns per half are (width/2-10)/maxw, at least 1; rows are rounded up and are also at
		// least 1. Example: DesktopViewWidth 640 gives width 512, and with maxw1 100 that makes
		// (256-10)/100 = 2 columns, so 5 domain classes need 3 rows.
		colnum1=(width/2-10)/maxw1;
		if (colnum1==0)
			colnum1=1;
		linenum1=domain.size()/colnum1;
		if (domain.size()%colnum1!=0)
			linenum1++;
		if (linenum1==0)
			linenum1=1;
		colnum2=(width/2-10)/maxw2;
		if (colnum2==0)
			colnum2=1;
		linenum2=range.size()/colnum2;
		if (range.size()%colnum2!=0)
			linenum2++;
		if (linenum2==0)
			linenum2=1;
		// Both halves wrap at the larger row count. c_h is 65 plus 15 per row, for example 110 for
		// 3 rows.
		int linenum = (linenum1>linenum2)?linenum1:linenum2;
		int c_h = 65+linenum*15;
		// The box is centred in the view, or in its own width when it is wider than the view; with
		// superproperties it moves 120 lower.
		int c_x = (width<=DesktopViewWidth)?DesktopViewWidth/2:width/2;
		int c_y=t_h+c_h/2;
		if (!supers.isEmpty())
			c_y+=120;
//
// Print fragment
//
		println("	<svg id='view:"+id+"' display='none' viewBox='0 0 "+DesktopViewWidth+" "+DesktopViewHeight+"'>");
//
// comment zone (optional)
//
		if (!comment.equals("")) {
			comment = toCData(comment);
			println("		<rect x='"+(c_x-width/2)+"' y='5' width='"+width+"' height='40'");
			println("			 style='fill:lightgreen;stroke:lightgreen;filter:url(#Bevel)'/>");
			println("		<svg x='"+(c_x-width/2+5)+"' y='5' width='"+(width-10)+"' height='40'>");
			println("			<text x='0' y='15' style='fill:black;font-size:12;");
			println("				font-family:Arial'>Comment:</text>");
			println("			<text y='30' style='fill:red;font-size:12;font-family:Arial'>");
			println("				"+comment);
			println("				<animate attributeName='x' attributeType='XML' 	from='"+(width-10)+"' to='-"+getLabelWidth(comment)+"'");
			println("					begin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
			println("			</text>");
			println("		</svg>");
		}
//
// center zone
//
		String label = broker.getLabelFor(prop);
		String meta="";
		String ref="";
		String color="grey";
		// The meta line shows the property's class type, linked to that class's view, or an empty
		// () when there is none.
		RDF_Class metacls=broker.getClassTypeOfProperty(prop);
		if (metacls!=null) {
			meta=broker.getLabelFor(metacls);
			color=MetaColor;
			ref="viewID='view:C"+classList.indexOf(metacls)+"' onclick='view3_click(evt)'";
		}
		println("		<g transform='translate("+(c_x-width/2)+","+(c_y-c_h/2)+")'>");
		println("			<rect  width='"+width+"' height='"+c_h+"'");
		println("				 style='fill:yellow;stroke:black;stroke-width:1;filter:url(#Bevel)'/>");
		println("			<text x='"+(width/2)+"' y='20' style='text-anchor:middle;fill:black;");
		println("				 font-size:14;font-family:Arial'>"+escapeText(label)+"</text>");
		println("			<text x='"+(width/2)+"' y='35' style='text-anchor:middle;fill:"+color+";");
		println("				 font-size:12;font-family:Arial' "+ref+">("+escapeText(meta)+")</text>");
		println("			<line x1='0' y1='40' x2='"+width+"' y2='40'");
		println("				 	style='fill:none;stroke:grey;stroke-width:1'/>");
		// The divider at half width separates the Domain column, headed at a quarter of the width,
		// from the Range column, headed at three quarters.
		println("			<line x1='"+(width/2)+"' y1='40' x2='"+(width/2)+"' y2='"+c_h+"'");
		println("				 	style='fill:none;stroke:grey;stroke-width:1'/>");
		println("			<text x='"+(width/4)+"' y='55' style='fill:black;text-anchor:middle;");
		println("				 font-size:12;font-family:Arial'>Domain</text>");
		int y=55;
		int col=0;
		int line=1;
		for (Iterator it=domain.iterator(); it.hasNext(); ) {
			// Domain cells start 10 from the left; range cells below start 10 past the divider.
			int x1=col*maxw1+10;
			int y1=15*line+y;
			RDF_Class cls=(RDF_Class)it.next();
			ref = "C"+classList.indexOf(cls);
			// Classes in the property's own domain list get NoneTransitiveClass; classes reached
			// only through the broker query get TransitiveClass.
			color = (prop.getdomain().contains(cls))? NoneTransitiveClass: TransitiveClass;
			println("			<use x='"+x1+"' y='"+y1+"' xlink:href='#"+ref+"' style='fill:"+color+"' onclick='view_click(evt)'/>");
			// Both loops wrap at linenum, the shared row count, not at their own row count.
			if (++line>linenum) {
				line=1;
				col++;
			}
		}
		println("			<text x='"+(width*3/4)+"' y='55' style='fill:black;text-anchor:middle;");
		println("				 font-size:12;font-family:Arial'>Range</text>");
		y=55;
		col=0;
		line=1;
		for (Iterator it=range.iterator(); it.hasNext(); ) {
			int x1=col*maxw2+width/2+10;
			int y1=15*line+y;
			RDF_Class cls=(RDF_Class)it.next();
			ref = "C"+classList.indexOf(cls);
			color = (prop.getrange().contains(cls))? NoneTransitiveClass: TransitiveClass;
			println("			<use x='"+x1+"' y='"+y1+"' xlink:href='#"+ref+"' style='fill:"+color+"' onclick='view_click(evt)'/>");
			if (++line>linenum) {
				line=1;
				col++;
			}
		}
		println("		</g>");
//
// top zone (superproperties)
//
		if (supers.size()>0) {
			int height = t_h-10;
			y = 5;
			if (!comment.equals("")) {
				height -= 50;
				y += 50;
			}
			println("		<rect x='"+(c_x-width/2)+"' y='"+y+"' width='"+width+"' height='"+height+"'");
			println("			 style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");
			// Superproperties are listed 15 apart at c_x, with their P<i> text centred by
			// text-anchor.
			y=y+15;
			for (Iterator it=supers.iterator(); true; y+=15) {
				if (!it.hasNext())
					break;
				RDF_Property p=(RDF_Property)it.next();
				ref = "P"+propertyList.indexOf(p);
				println("		<use x='"+c_x+"' y='"+y+"' style='text-anchor:middle;fill:"+NoneTransitiveProperty+"' xlink:href='#"+ref+"' onclick='view_click(evt)'/>");
			}
			int x1=c_x;
			int y1=c_y-c_h/2;
			int x2=c_x;
			// The arrow runs straight up from the box top to 5 above the lower edge of the top
			// zone.
			int y2=t_h-5;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");
			println("		<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='50%'>");
			println("				rdfs:subPropertyOf");
			println("			</textPath>");
			println("		</text>");
			path_counter++;
		}
//
// bottom zone (subproperties)
//
		if (subs.size()>0) {
			// The subproperty band sits 125 below the box, and the arrow runs from the band's top
			// edge up to the bottom of the box.
			y=c_y+c_h/2+125;
			println("		<rect x='"+(c_x-width/2)+"' y='"+y+"' width='"+width+"' height='"+(b_h-10)+"'");
			println("			 style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");
			y=y+15;
			for (Iterator it=subs.iterator(); true; y+=15) {
				if (!it.hasNext())
					break;
				RDF_Property p=(RDF_Property)it.next();
				ref = "P"+propertyList.indexOf(p);
				println("		<use x='"+c_x+"' y='"+y+"' style='text-anchor:middle;fill:"+NoneTransitiveProperty+"' xlink:href='#"+ref+"' onclick='view_click(evt)'/>");
			}
			int x1=c_x;
			int y1=c_y+c_h/2+125;
			int x2=c_x;
			int y2=c_y+c_h/2;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");
			println("		<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='50%'>");
			println("				rdfs:subPropertyOf");
			println("			</textPath>");
			println("		</text>");
			path_counter++;
		}
		println("	</svg>");
	}

	/**
	 * View id view:R<i> matches the R template index that view_click and view2_click rebuild from
	 * the clicked link.
	 */
	private void printResourceViews() throws IOException
	{
		for (int i=0; i<resourceList.size(); i++) {
			RDF_Resource resrc = (RDF_Resource)resourceList.get(i);
			String id = "R"+i;
			printResourceView(id, resrc);
		}
	}

	/**
	 * A property together with the resource at its other end: the object of an outgoing link or
	 * the subject of an incoming one.
	 */
	private class LinkArc
	{
		public RDF_Resource rdf_resource;
		public RDF_Property rdf_property;
	
		public LinkArc(RDF_Resource resrc, RDF_Property prop)
		{
			rdf_resource = resrc;
			rdf_property = prop;
		}

		public String getPropertyLabel()
		{
			return broker.getLabelFor(rdf_property);
		}
	
		public String getResourceLabel()
		{
			return broker.getLabelFor(rdf_resource);
		}
	
		public String getResourceVizID()
		{
			// Id of the resource's text template; the matching shape template adds a leading
			// underscore.
			return "R"+resourceList.indexOf(rdf_resource);
		}
	}
	
// Comparator between the resources in an incoming or outgoing link arcs
	private class SizeComparator2 implements Comparator
	{
		SizeComparator2() {}

		/**
		 * Orders link arcs by the width of the resource label, narrowest first, and never reports
		 * equality, so the TreeSet keeps every arc. Because getWidth never shrinks as the label
		 * widens, the last element has a rectangle at least as wide as any other.
		 */
		public int compare(Object o1, Object o2)
		{
			int w1 = getLabelWidth(((LinkArc)o1).getResourceLabel());
			int w2 = getLabelWidth(((LinkArc)o2).getResourceLabel());
			return (w1<w2)? -1: 1;
		}

		public boolean equals(Object obj) { return false; }
	}

	/**
	 * Lays out one resource: its rdf:type classes on top, joined to the box by a dashed arrow; a
	 * centre box with its label and attribute rows; resources that link to it on the left, placed
	 * alternately above and below; and resources it links to on the right, placed alternately
	 * below and above.
	 */
	private void printResourceView(String id, RDF_Resource resrc) throws IOException
	{
		// Both maps have Link keys and property values; below, only the object of out links and
		// the subject of in links are read.
		HashMap outLinks = broker.getLinksWithSubject(resrc);
		HashMap inLinks = broker.getLinksWithObject(resrc);
		Collection types = broker.getClassTypes(resrc, true);
		SizeComparator2 comparator = new SizeComparator2();
		TreeSet outArcs = new TreeSet(comparator);  // List of outgoing link arcs
		TreeSet inArcs = new TreeSet(comparator);  // List of incoming link arcs
		ArrayList attributes = new ArrayList();   // List of property to attribute arcs
		String label = broker.getLabelFor(resrc);
//
// base on the type (Resource, Container, Reified statement), different internal
// structure is expected
//
		if (resrc instanceof RDF_Container) {
			// A container lists its members as numbered rows: '1. label' for a resource member, or
			// the member's own string form otherwise.
			label = "Container: "+label;
			int count=1;
			for (Iterator it=((RDF_Container)resrc).getmember().iterator(); it.hasNext(); count++) {
				Object mem=it.next();
				RDF_Resource r=null;
				if (mem instanceof RDF_Resource)
					r=(RDF_Resource)mem;
				if (r!=null) {
					mem=broker.getLabelFor(r);
				}
				attributes.add(count+". "+mem);
			}
		}
		if (resrc instanceof RDF_Statement) {
			// A reified statement adds Subject, Predicate and Object rows. Subject and predicate
			// show labels; the object shows a literal's value or a resource ID.
			label = "Statement: "+label;
			Object o=((RDF_Statement)resrc).getsubject();
			RDF_Resource r=null;
			String s="";
			if (o instanceof RDF_Resource)
				r=(RDF_Resource)o;
			if (r!=null) {
				s=broker.getLabelFor(r);
			}
			attributes.add("Subject: "+s);
			o=((RDF_Statement)resrc).getpredicate();
			r=(RDF_Resource)o;
			if (r!=null) {
				s=broker.getLabelFor(r);
			}
			attributes.add("Predicate: "+s);
			o=((RDF_Statement)resrc).getobject();
			if (o instanceof Literal) {
				s=((Literal)o).getvalue();
			}else {
				s=((Resource)o).getID();
			}
			attributes.add("Object: "+s);
		}
		for (Iterator it=outLinks.keySet().iterator(); it.hasNext(); ) {
			Link link = (Link)it.next();
			RDF_Property prop = (RDF_Property)outLinks.get(link);
			Object obj=link.getobject();
			// Literal objects become 'property = value' rows inside the box. Other objects become
			// outgoing arcs, and a plain Resource is first looked up by its ID.
			if (obj instanceof Literal) {
				attributes.add(broker.getLabelFor(prop)+" = "+((Literal)obj).getvalue());
			}else {
				RDF_Resource res=null;
				if (obj instanceof RDF_Resource)
					res=(RDF_Resource)obj;
				else if (obj instanceof Resource)
					res=broker.getResourceByID(((Resource)obj).getID());
				outArcs.add(new LinkArc(res, prop));
			}
		}
		for (Iterator it=inLinks.keySet().iterator(); it.hasNext(); ) {
			Link link = (Link)it.next();
			RDF_Property prop = (RDF_Property)inLinks.get(link);
			// An incoming arc finds its subject resource through the broker, by the link subject's
			// ID.
			Object obj=((Resource)link.getsubject()).getID();
			RDF_Resource res=broker.getResourceByID((String)obj);
			inArcs.add(new LinkArc(res, prop));
		}
//
// Compute height and width (c_h, c_w) of center window
//
		int c_h = 30+attributes.size()*15;
		// c_h is a 30-pixel header plus 15 per row. c_w is the widest of the label and the rows,
		// plus 10, and at least MinFocusResourceWidth.
		int c_w = getLabelWidth(label);
		for (Iterator it=attributes.iterator(); it.hasNext(); ) {
			int w = getLabelWidth((String)it.next());
			if (c_w<w) c_w = w;
		}
		c_w += 10;
		if (c_w<MinFocusResourceWidth) c_w = MinFocusResourceWidth;
//
// Compute width and height (l_w,l_h) of the left zone (incoming properties)
//
		int l_w, l_h;
		if (inArcs.isEmpty()) {
			l_w=l_h=0;
		}else {
			// The widest rectangle, the last in the sorted set, sets the side width plus 10. l_h
			// is (n+1)/2 rows of 35 plus 50, and r_h below uses n/2 rows plus 50; for example, 3
			// arcs give 120 on the left but 85 on the right.
			l_w = getWidth(((LinkArc)inArcs.toArray()[inArcs.size()-1]).rdf_resource)+10;
			l_h = (inArcs.size()+1)/2*35+50;
		}
//
// Compute width and height (r_w,r_h) of the right zone (outgoing properties)
//
		int r_w, r_h;
		if (outArcs.isEmpty()) {
			r_w=r_h=0;
		}else {
			r_w = getWidth(((LinkArc)outArcs.toArray()[outArcs.size()-1]).rdf_resource)+10;
			r_h = outArcs.size()/2*35+50;
		}
//
// Compute final size of the SVG fragment
//
		int width;
		int c_x;  // X position of center window within SVG fragment
		// Same placement rule as in printClassView: use the full view width and centre the box
		// when it fits, otherwise widen to the sum of the three parts.
		if (l_w+c_w+r_w<DesktopViewWidth) {
			width = DesktopViewWidth;
			if (l_w+c_w/2<=width/2&&r_w+c_w/2<=width/2) {
				c_x = width/2;
			}else {
				c_x = l_w+(width-l_w-r_w)/2;
			}
		}else {
			width = l_w+c_w+r_w;
			c_x = l_w+c_w/2;
		}
//
// Compute height of the top zone (types)
//
		int t_w = 0;
		// Type classes wrap into rows of 35 as in the class view, but 20 is always added, even
		// when there are no types.
		int t_h = 35;
		for (Iterator it=types.iterator(); it.hasNext(); ) {
			int w = getRx((RDF_Class)it.next())*2;
			t_w += w+10;
			if (t_w>width-10) {
				t_h += 35;
				t_w = 0;
			}
		}
		t_h += 20;
//
// Compute Y-center position
//
		int mh = Math.max(l_h, r_h);
		// mh, at least 100, is the space between the top zone and the box, holding the arcs placed
		// above it; c_y is the box centre below that space.
		if (mh<100) mh = 100;
		int c_y = t_h+mh+c_h/2;
//
// Print fragment
//
		println("	<svg id='view:"+id+"' display='none' viewBox='0 0 "+DesktopViewWidth+" "+DesktopViewHeight+"'>");
//
// top zone (types)
//
		if (types.size()>0) {
			println("		<rect x='0' y='5' width='"+width+"' height='"+(t_h-10)+"'");
			println("			 style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");
			int y = t_h-28;
			ArrayList line = new ArrayList();
			t_w = 0;
			for (Iterator it=types.iterator(); it.hasNext(); ) {
				RDF_Class c = (RDF_Class)it.next();
				int w = getRx(c)*2;
				if (t_w+w+10>width-10) {
					printClassLine(line, y, t_w, width);
					line.clear();
					t_w = w;
					y -= 35;
				}else {
					t_w += w+10;
				}
				line.add(c);
			}
			printClassLine(line, y, t_w, width);
			int x1 = c_x;
			int y1 = c_y-c_h/2;
			int x2 = width/2;
			int y2 = t_h-5;
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			// Drawn like the superclass arrow in class views, including the reversed hidden copy
			// for the label, but dashed by stroke-dasharray 5,3 and labelled rdf:type.
			println("			 style='stroke-dasharray:5,3;marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");
			if (x2<x1) {
				path_counter++;
				println("		<path id='p"+path_counter+"' d='M"+x2+" "+y2+" L"+x1+" "+y1+"'");
				println("			 style='fill:none;stroke:none'/>");
			}
			println("		<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='50%'>");
			println("				rdf:type");
			println("			</textPath>");
			println("		</text>");
			path_counter++;
		}
//
// center zone (resources)
//
		println("		<g transform='translate("+(c_x-c_w/2)+", "+(c_y-c_h/2)+")'>");
		println("			<rect width='"+c_w+"' height='"+c_h+"'");
		println("				 style='fill:yellow;stroke:black;stroke-width:1'/>");
		println("			<text x='"+(c_w/2)+"' y='18' style='text-anchor:middle'>"+escapeText(label)+"</text>");
		println("			<line x1='0' y1='25' x2='"+c_w+"' y2='25'");
		println("				 style='fill:none;stroke:grey;stroke-width:1'/>");
		// Attribute rows start at y 40 and are 15 apart, matching c_h = 30 plus 15 per row.
		int yinc = 40;
		for (Iterator it=attributes.iterator(); it.hasNext(); yinc+=15) {
			println("			<text x='5' y='"+yinc+"' style='font-size:12;font-family:Arial'>"+escapeText((String)it.next())+"</text>");
		}
		println("		</g>");
//
// left zone (incoming resources)
//
		int y = c_y-c_h/2-80;
		// Left resources start 80 above the box top and then alternate: a step of yinc c_h+130
		// puts the second one 50 below the box bottom, and each swing grows by 35. Example with
		// c_h 60: the offsets from c_y are -110, +80, -145, +115.
		yinc = c_h+130;
		int x = 10;
		for (Iterator it=inArcs.iterator(); it.hasNext(); ) {
			LinkArc arc = (LinkArc)it.next();
			String ref = "R"+resourceList.indexOf(arc.rdf_resource);
			println("		<use x='"+x+"' y='"+y+"' xlink:href='#_"+ref+"' onclick='view2_click(evt)'/>");
			int x1 = 10+getWidth(arc.rdf_resource);
			// y+12 is about the vertical middle of the 25-high rectangle, so the arrow leaves its
			// right edge at mid-height.
			int y1 = y+12;
			Point[] points = Clipping.getClipped(x1, y1, c_x, c_y, c_x-c_w/2, c_x+c_w/2, c_y-c_h/2, c_y+c_h/2);
			int x2, y2;
			if (points[0].x==c_x&&points[0].y==c_y) {
				x2 = points[1].x;
				y2 = points[1].y;
			}else {
				x2 = points[0].x;
				y2 = points[0].y;
			}
			int l=(int)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
			int k=((getLabelWidth(arc.getPropertyLabel())+l)*25)/l;
			String onclick = "viewID='view:P"+propertyList.indexOf(arc.rdf_property)+"' onclick='view3_click(evt)'";
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			// Link arcs are always royalblue, the value of PropertyColor, with the matching marker
			// from printTemplates.
			println("			 style='marker-end:url(#marker:Triangle-royalblue);fill:none;stroke:royalblue;stroke-width:2'/>");
			println("		<text style='text-anchor:middle;fill:royalblue;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='"+k+"%' "+onclick+">");
			println("			"+escapeText(arc.getPropertyLabel()));
			println("			</textPath>");
			println("		</text>");
			path_counter++;
			y += yinc;
			// alternate below and above the center, one row further out each time
			if (yinc>0)
				yinc = -(yinc+35);
			else
				yinc = -yinc+35;
		}
//
// right zone (outgoing resources)
//
		y = c_y+c_h/2+50;
		// Right resources start 50 below the box and swing upward first; with c_h 60 the offsets
		// from c_y are +80, -110, +115, -145.
		yinc = -c_h-130;
		for (Iterator it=outArcs.iterator(); it.hasNext(); ) {
			LinkArc arc = (LinkArc)it.next();
			String ref = "R"+resourceList.indexOf(arc.rdf_resource);
			// The rectangles are right-aligned 10 from the fragment edge, and the arrow tip is
			// their left edge at mid-height.
			x = width-getWidth(arc.rdf_resource)-10;
			println("		<use x='"+x+"' y='"+y+"' xlink:href='#_"+ref+"' onclick='view2_click(evt)'/>");
			int x2 = x;
			int y2 = y+12;
			Point[] points = Clipping.getClipped(x2, y2, c_x, c_y, c_x-c_w/2, c_x+c_w/2, c_y-c_h/2, c_y+c_h/2);
			int x1, y1;
			if (points[0].x==c_x&&points[0].y==c_y) {
				x1 = points[1].x;
				y1 = points[1].y;
			}else {
				x1 = points[0].x;
				y1 = points[0].y;
			}
			int l=(int)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
			int k=((getLabelWidth(arc.getPropertyLabel())+l)*25)/l;
			// Mirrored as in class views, so the label keeps the same distance from the resource
			// end as on the left side.
			if (k<50)
				k=100-k;
			String onclick = "viewID='view:P"+propertyList.indexOf(arc.rdf_property)+"' onclick='view3_click(evt)'";
			println("		<path id='p"+path_counter+"' d='M"+x1+" "+y1+" L"+x2+" "+y2+"'");
			println("			 style='marker-end:url(#marker:Triangle-royalblue);fill:none;stroke:royalblue;stroke-width:2'/>");
			println("		<text style='text-anchor:middle;fill:royalblue;font-size:12;font-family:Arial'>");
			println("			<textPath xlink:href='#p"+path_counter+"' startOffset='"+k+"%' "+onclick+">");
			println("			"+escapeText(arc.getPropertyLabel()));
			println("			</textPath>");
			println("		</text>");
			path_counter++;
			y += yinc;
			if (yinc>0)
				yinc = -(yinc+35);
			else
				yinc = -yinc+35;
		}
		println("	</svg>");
	}

}
