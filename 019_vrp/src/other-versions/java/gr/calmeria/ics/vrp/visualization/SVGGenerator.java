/*
 * Builds one interactive SVG document that describes an RDF schema and its instance data, reading
 * classes, properties, resources and their relations from the broker given to the constructor.
 * generate writes, in this order, the XML prologue, an embedded ECMAScript block, reusable
 * templates inside defs, a scrolling title banner, a left tree window with collapsible class and
 * property hierarchies, and a desktop window that holds one hidden view per class, property and
 * resource. Elements find each other through id conventions: "C", "P" or "R" plus the item's index
 * in classList, propertyList or resourceList names a text template, a leading underscore names a
 * shape template, and a "view:" prefix names a view, which the scripts rebuild from a clicked href
 * to switch the visible view. Window sizes live in static fields shared by every instance, and
 * printTreeWindow has to run setTreeWindowWidth before printDesktopWindow reads the desktop
 * dimensions.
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
 * SVGGenerator class generates SVG documents for the visualization of the resources and the
 * ontology classes and properties of an RDF broker.
 */
public class SVGGenerator extends RDF_Visualization {

    /**
     * Static, so every generator in the JVM shares the same output size; the constructor treats
     * the pair 0/0 as "not yet set" and applies 800x600 only in that case.
     */
    public static int SVGWidth = 0;
    public static int SVGHeight = 0;

    /**
     * Lower bound on an ellipse's horizontal radius in getRx, so a class with a very short label
     * is still drawn 100 px wide.
     */
    public static final int MinClassRx = 50;
    /**
     * Vertical radius of a class ellipse; ClassRy + 1 = 15 is also reused throughout as the
     * spacing between text rows and tree rows.
     */
    public static final int ClassRy = 14;
    /**
     * Lower bound applied by getWidth to a resource rectangle, independent of how short its label
     * is.
     */
    public static final int MinResourceWidth = 150;
    public static final int ResourceHeight = 25;
    /**
     * Minimum width of the central box in a class view; the resource view uses the larger
     * MinFocusResourceWidth for its box.
     */
    public static final int MinFocusClassWidth = 150;
    public static final int MinFocusResourceWidth = 200;
    /**
     * Applied after the MaxTreeWindowWidth clamp in setTreeWindowWidth, so this lower bound wins
     * when the two conflict.
     */
    public static final int MinTreeWindowWidth = 150;

    /**
     * Set by setSVGSize to a quarter of SVGWidth; it caps the tree window however wide the class
     * tree labels are.
     */
    public static int MaxTreeWindowWidth;
    /**
     * Each "Window" value is the outer panel and each "View" value the smaller scrollable viewport
     * inside it; widths come from setTreeWindowWidth, heights from setSVGSize.
     */
    public static int TreeWindowWidth, TreeViewWidth, TreeWindowHeight, TreeViewHeight;
    /**
     * The desktop fills whatever width the tree window leaves, so these widths are valid only
     * after setTreeWindowWidth has run.
     */
    public static int DesktopWindowWidth, DesktopViewWidth, DesktopWindowHeight, DesktopViewHeight;

    /**
     * Fill colours for class ellipses, resource boxes, property arrows and metaclass links;
     * PropertyColor is also part of a marker id defined in printTemplates.
     */
    public static final String ClassColor = "cyan";
    public static final String ResourceColor = "lime";
    public static final String PropertyColor = "royalblue";
    public static final String MetaColor = "springgreen";

    /**
     * In each pair, the NoneTransitive colour marks an item the focus item declares directly and
     * the Transitive colour one reached only through inheritance or inference. The two property
     * colours are appended to "marker:Triangle-" to pick an arrowhead, so each needs a marker with
     * that exact id in printTemplates.
     */
    public static final String NoneTransitiveProperty = "mediumblue";
    public static final String TransitiveProperty = "magenta";
    public static final String NoneTransitiveClass = "slateblue";
    public static final String TransitiveClass = "hotpink";
    public static final String NoneTransitiveResource = "seagreen";
    public static final String TransitiveResource = "coral";

    /**
     * Position i in classList yields the ids C{i}, _C{i} and view:C{i}, and every later reference
     * recovers i with indexOf; propertyList and resourceList work the same way for P and R.
     */
    ArrayList classList;
    ArrayList resourceList;
    ArrayList propertyList;
    /**
     * Running number for path ids p1, p2, …; each textPath label points at one of these ids, so
     * they have to be unique across all views of one document.
     */
    private int path_counter;

    // Constructs an SVG generator for a given RDF broker
    public SVGGenerator(RDF_SemanticBroker broker) {
        // Passes the broker to RDF_Visualization; all the methods below reach it through the
        // inherited broker field.
        super(broker);
        // Runs only while both static sizes are still zero, so a size set earlier through
        // setSVGSize is kept.
        if (SVGWidth == 0 && SVGHeight == 0) {
            setSVGSize(800, 600);
        }
        // The lists are copied once here, so the C/P/R numbering stays fixed for the whole of
        // generate even if the broker changes afterwards.
        classList = new ArrayList(broker.getAllClasses(true));
        if (classList.contains("http://www.w3.org/2000/01/rdf-schema#Literal")) {
            System.out.println("CONTAINS");
        } else {
            System.out.println("NOT CONTAINS");
        }
        // Resources and properties are captured the same way; their order defines the R and P
        // numbering used by templates and views.
        resourceList = new ArrayList(broker.getAllResources(true));
        propertyList = new ArrayList(broker.getAllProperties(true));
    }

    // Sets the size of the SVG output window
    public static void setSVGSize(int width, int height) {
        // Clamps to a minimum of 600x480, then derives the fixed panel heights; for 800x600 this
        // gives MaxTreeWindowWidth 200, TreeWindowHeight 570, TreeViewHeight 535,
        // DesktopWindowHeight 570 and DesktopViewHeight 560.
        SVGWidth = width;
        if (SVGWidth < 600) {
            SVGWidth = 600;
        }
        SVGHeight = height;
        if (SVGHeight < 480) {
            SVGHeight = 480;
        }
        MaxTreeWindowWidth = SVGWidth / 4;
        // The 30 px taken from the height leaves room for the title banner that printTitleWindow
        // draws along the bottom edge.
        TreeWindowHeight = SVGHeight - 30;
        TreeViewHeight = TreeWindowHeight - 35;
        DesktopWindowHeight = SVGHeight - 30;
        DesktopViewHeight = DesktopWindowHeight - 10;
    }

    /**
     * Clamps the requested width to MaxTreeWindowWidth and then to MinTreeWindowWidth and hands
     * the rest of SVGWidth to the desktop. With SVGWidth 800, a request of 300 becomes 200, giving
     * DesktopWindowWidth 600, TreeViewWidth 190 and DesktopViewWidth 590. Because it reads
     * SVGWidth and MaxTreeWindowWidth, it has to follow setSVGSize.
     */
    public static void setTreeWindowWidth(int width) {
        TreeWindowWidth = width;
        if (TreeWindowWidth > MaxTreeWindowWidth) {
            TreeWindowWidth = MaxTreeWindowWidth;
        }
        // With the smallest allowed SVGWidth of 600 the maximum is exactly 150, so the two bounds
        // never cross as long as setSVGSize has run.
        if (TreeWindowWidth < MinTreeWindowWidth) {
            TreeWindowWidth = MinTreeWindowWidth;
        }
        DesktopWindowWidth = SVGWidth - TreeWindowWidth;
        TreeViewWidth = TreeWindowWidth - 10;
        DesktopViewWidth = DesktopWindowWidth - 10;
    }

    // Generates the SVG output
    public void generate() throws IOException {
        // Restarting at 1 keeps path ids compact for each document; the counter only ever
        // increases within one generate call, which keeps every id unique.
        path_counter = 1;

        println("<?xml version='1.0'?>");
        println("   <!DOCTYPE svg PUBLIC '-//W3C//DTD SVG 1.0//EN'");
        println("       'http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd'>");
        // desktopview is a custom attribute on the root: 'none' means no desktop view is open, and
        // the view-switching scripts store the name of the visible view here.
        println("<svg width='" + SVGWidth + "' height='" + SVGHeight + "' desktopview='none'>");
        // Generate ECMAScript code for the dynamic SVG operations
        printScripts();
        // Generate SVG templates for classes, properties, and resources
        printTemplates();
        // Generate the SVG group for the title window
        printTitleWindow();
        // Generate the SVG group for the tree windows
        printTreeWindow();
        // Generate the SVG group for the desktop views
        printDesktopWindow();
        println("</svg>");
    }

    // Generates ECMAScript code for the dynamic SVG operations
    private void printScripts() throws IOException {
        // The emitted functions handle scrolling and view switching in the SVG viewer; they locate
        // elements by the ids TreeWindow, DesktopWindow, ClassTree, PropertyTree and view:…
        // produced by the print methods below.
        println("<!-- ECMAScript for SVG visualization -->");
        println("<script type='text/ecmascript'><![CDATA[");
        // Scrolls a view by (dx,dy)
        println("\tfunction scroll(myview, dx, dy) {");
        // viewBox holds four space-separated strings "x y w h"; only x and y are changed, so the
        // visible area keeps its size.
        println("\t\tvar box = myview.getAttribute('viewBox');");
        println("\t\tvar values = box.split(' ');");
        println("\t\tvar x = values[0];");
        println("\t\tvar y = values[1];");
        println("\t\tvar w = values[2];");
        println("\t\tvar h = values[3];");
        // dx always carries a sign, so string concatenation forms an expression that eval
        // computes: x '100' with dx '-300' gives '100-300', which is -200 and is then clamped to
        // '0'.
        println("\t\tvar nx = eval(x+dx);");
        println("\t\tif (eval(nx) < 0) nx = '0';");
        println("\t\tvar ny = eval(y+dy);");
        println("\t\tif (eval(ny) < 0) ny = '0';");
        // Writes the attribute only when the origin actually moved, for example not when scrolling
        // up while already at the top.
        println("\t\tif (nx!=x||ny!=y)");
        println("\t\t\tmyview.setAttribute('viewBox', nx+' '+ny+' '+w+' '+h);");
        println("\t}");
        // Scrolls a view to (nx,ny)
        println("\tfunction scrollto(myview, nx, ny) {");
        // scrollto jumps to an absolute origin; the coin buttons use it with '0','0' to return to
        // the top-left corner.
        println("\t\tvar box = myview.getAttribute('viewBox');");
        println("\t\tvar values = box.split(' ');");
        println("\t\tvar x = values[0];");
        println("\t\tvar y = values[1];");
        println("\t\tvar w = values[2];");
        println("\t\tvar h = values[3];");
        println("\t\tif (nx!=x||ny!=y)");
        println("\t\t\tmyview.setAttribute('viewBox', nx+' '+ny+' '+w+' '+h);");
        println("\t}");
        // Finds the active desktop view and scrolls it
        println("\tfunction scroll_desktop(evt) {");
        // The target's href is the id of the clicked button template (#up, #down, …). The desktop
        // scrolls 300 px vertically or 200 px horizontally, and nothing happens while desktopview
        // is still 'none'.
        println("\t\tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        println("\t\tvar viewname=svgdoc.rootElement.getAttribute('desktopview');");
        println("\t\tif (viewname!='none') {");
        println("\t\t\tvar desktopview = getView(svgdoc, viewname);");
        println("\t\t\tvar button=evt.target.getAttribute('xlink:href');");
        println("\t\t\tif (button=='#up')");
        println("\t\t\t\tscroll(desktopview, '+0', '-300');");
        println("\t\t\telse if (button=='#down')");
        println("\t\t\t\tscroll(desktopview, '+0', '+300');");
        println("\t\t\telse if (button=='#left')");
        println("\t\t\t\tscroll(desktopview, '-200', '+0');");
        println("\t\t\telse if (button=='#right')");
        println("\t\t\t\tscroll(desktopview, '+200', '+0');");
        println("\t\t\telse if (button=='#coin')");
        println("\t\t\t\tscrollto(desktopview, '0', '0');");
        println("\t\t}");
        println("\t}");
        // Finds the visible tree window and scrolls it
        println("\tfunction scroll_tree(evt) {");
        println("\t\tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        // Scrolls the class tree unless its display is 'none', in which case the property tree is
        // the one showing; tree steps are smaller (100/50 px) than desktop steps.
        println("\t\tvar treeview = getTreeView(svgdoc, 'ClassTree');");
        println("\t\tif (treeview.getAttribute('display')=='none')");
        println("\t\t\ttreeview = getTreeView(svgdoc, 'PropertyTree');");
        println("\t\tvar button=evt.target.getAttribute('xlink:href');");
        println("\t\tif (button=='#up')");
        println("\t\t\tscroll(treeview, '+0', '-100');");
        println("\t\telse if (button=='#down')");
        println("\t\t\tscroll(treeview, '+0', '+100');");
        println("\t\telse if (button=='#left')");
        println("\t\t\tscroll(treeview, '-50', '+0');");
        println("\t\telse if (button=='#right')");
        println("\t\t\tscroll(treeview, '+50', '+0');");
        println("\t\telse if (button=='#coin')");
        println("\t\t\tscrollto(treeview, '0', '0');");
        println("\t}");
        // Finds a tree view with given name
        println("\tfunction getTreeView(svgdoc, viewname) {");
        println("\t\tvar win;");
        // Walks the root's children to the nested svg with id TreeWindow, then that window's
        // children to the svg whose id matches viewname; printTreeWindow emits exactly these ids.
        println("\t\tfor (win=svgdoc.rootElement.firstChild; ;win=win.nextSibling) {");
        println("\t\t\tif (win.tagName=='svg')");
        println("\t\t\t\tif (win.getAttribute('id')=='TreeWindow') break;");
        println("\t\t}");
        println("\t\tvar viewtag;");
        println("\t\tfor (viewtag = win.firstChild; ;viewtag = viewtag.nextSibling) {");
        println("\t\t\tif (viewtag.tagName=='svg')");
        println("\t\t\t\tif (viewtag.getAttribute('id')==viewname) break;");
        println("\t\t}");
        println("\t\treturn viewtag;");
        println("\t}");
        // Shows a given tree viewport and hides the other
        println("   function tree_view(evt) {");
        println("   \tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        println("\t\tvar link = c.getAttribute('xlink:href');");
        // The tab templates have ids Class and Property, so '#Class' becomes 'ClassTree' and
        // '#Property' becomes 'PropertyTree', the ids of the two tree viewports.
        println("\t\tvar str = link.substring(1, link.length)+'Tree';");
        println("\t\tvar treeview = getTreeView(svgdoc, str);");
        println("\t\tif (treeview.getAttribute('display')=='none') {");
        println("\t\t\tvar other;");
        println("\t\t\tif (str=='ClassTree') other='PropertyTree';");
        println("\t\t\telse other='ClassTree';");
        // The swap runs only when the requested tree is hidden, so clicking the tab of the tree
        // already shown changes nothing.
        println("\t\t\tgetTreeView(svgdoc, other).setAttribute('display', 'none');");
        println("\t\t\ttreeview.setAttribute('display', 'inline');");
        println("\t\t}");
        println("    }");
        // Finds a view with given name
        println("\tfunction getView(svgdoc, viewname) {");
        println("\t\tvar desktopwin;");
        // Same two-level walk as getTreeView, but under the DesktopWindow svg, where the
        // view:C/P/R viewports live.
        println("\t\tfor (desktopwin=svgdoc.rootElement.firstChild; ;desktopwin=desktopwin.nextSibling) {");
        println("\t\t\tif (desktopwin.tagName=='svg')");
        println("\t\t\t\tif (desktopwin.getAttribute('id')=='DesktopWindow') break;");
        println("\t\t}");
        println("\t\tvar viewtag;");
        println("\t\tfor (viewtag = desktopwin.firstChild; ;viewtag = viewtag.nextSibling) {");
        println("\t\t\tif (viewtag.tagName=='svg')");
        println("\t\t\t\tif (viewtag.getAttribute('id')==viewname) break;");
        println("\t\t}");
        println("\t\treturn viewtag;");
        println("\t}");
        // Shows the target view and hides the visible one
        println("   function view_click(evt) {");
        println("   \tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        // Hides the view currently named in desktopview before showing the new one, so at most one
        // desktop view is displayed at a time.
        println("\t\tvar viewname=svgdoc.rootElement.getAttribute('desktopview');");
        println("\t\tif (viewname!='none') {");
        println("\t\t\tgetView(svgdoc, viewname).setAttribute('display', 'none');");
        println("\t\t}");
        println("\t\tvar link = c.getAttribute('xlink:href');");
        // Used on elements that reference a text template, whose href is '#C3', '#P0' or '#R5';
        // dropping the '#' and adding 'view:' gives the matching view id.
        println("\t\tvar str = 'view:'+link.substring(1, link.length);");
        println("\t\tgetView(svgdoc, str).setAttribute('display', 'inline');");
        println("\t\tsvgdoc.rootElement.setAttribute('desktopview', str);");
        println("    }");
        // Shows the target view and hides the visible one - for shape groups
        println("   function view2_click(evt) {");
        println("   \tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        println("\t\tvar viewname=svgdoc.rootElement.getAttribute('desktopview');");
        println("\t\tif (viewname!='none') {");
        println("\t\t\tgetView(svgdoc, viewname).setAttribute('display', 'none');");
        println("\t\t}");
        println("\t\tvar link = c.getAttribute('xlink:href');");
        // Shape templates have an underscore prefix, so an href such as '#_C3' skips two
        // characters to reach 'view:C3'.
        println("\t\tvar str = 'view:'+link.substring(2, link.length);");
        println("\t\tgetView(svgdoc, str).setAttribute('display', 'inline');");
        println("\t\tsvgdoc.rootElement.setAttribute('desktopview', str);");
        println("    }");
        // Shows the target view and hides the visible one - for text elements
        println("   function view3_click(evt) {");
        println("   \tvar c = evt.target;");
        println("\t\tvar svgdoc = c.getOwnerDocument();");
        println("\t\tvar viewname=svgdoc.rootElement.getAttribute('desktopview');");
        println("\t\tif (viewname!='none') {");
        println("\t\t\tgetView(svgdoc, viewname).setAttribute('display', 'none');");
        println("\t\t}");
        // Plain text and textPath elements have no href to derive a name from, so the Java code
        // writes the target view id into a custom viewID attribute read here.
        println("\t\tlink = c.getAttribute('viewID');");
        println("\t\tgetView(svgdoc, link).setAttribute('display', 'inline');");
        println("\t\tsvgdoc.rootElement.setAttribute('desktopview', link);");
        println("    }");
        // Opens a given node of the tree
        println("\tfunction open_tree(node) {");
        // Acts only on a node in the 'close' state. Each child g is made visible and stacked 15 px
        // below the previous one at x = 10, and the node's fill turns red to mark it open.
        println("\t\tif (node.getAttribute('state')=='close') {");
        println("\t\t \tnode.setAttribute('state', 'open');");
        println("\t\t\tvar y=0;");
        println("\t  \t\tfor (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
        println("\t  \t\t\tif (subnode.tagName=='g') {");
        println("\t\t\t\t\tsubnode.setAttribute('visibility', 'visible');");
        println("\t\t\t\t\ty=y+15;");
        println("\t\t\t\t\tsubnode.setAttribute('transform', 'translate(10,'+y+')');");
        println("\t\t\t\t}");
        // The loop has no end test of its own and stops after processing lastChild.
        println("\t\t\t\tif (subnode==node.lastChild) break;");
        println("\t  \t\t}");
        println("\t\t\tnode.setAttribute('style','fill:red');");
        println("\t\t}");
        println("\t}");
        // Closes given node of the tree
        println("\tfunction close_tree(node) {");
        println("\t\tif (node.getAttribute('state')=='open') {");
        println("\t\t \tnode.setAttribute('state', 'close');");
        // Recurses into each child g, so closing a node also closes any open descendants;
        // reopening later shows the children collapsed. The fill returns to green, the colour
        // printTreeNode gives a closed node.
        println("\t  \t\tfor (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
        println("\t  \t\t\tif (subnode.tagName=='g') {");
        println("\t\t\t\t\tsubnode.setAttribute('visibility', 'hidden');");
        println("\t\t\t\t\tclose_tree(subnode);");
        println("\t\t\t\t}");
        println("\t\t\t\tif (subnode==node.lastChild) break;");
        println("\t  \t\t}");
        println("\t\t\tnode.setAttribute('style','fill:green');");
        println("\t\t}");
        println("\t}");
        // Finds the height of subtree starting at a given node
        println("\tfunction height_tree(node) {");
        // Returns 15 for the node's own row plus, when open, the heights of its child groups; an
        // open node with two closed children measures 15 + 15 + 15 = 45.
        println("\t\tvar y=15;");
        println("\t\tif (node.getAttribute('state')=='open') {");
        println("\t  \t\tfor (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
        println("\t\t  \t\tif (subnode.tagName=='g') y=y+height_tree(subnode);");
        println("\t\t\t\tif (subnode==node.lastChild) break;");
        println("\t\t\t}");
        println("\t  \t}");
        println("\t\treturn y;");
        println("\t}");
        // Rearranges the subnodes of a node after resizing
        println("\tfunction arrange_tree(node) {");
        // Restacks the node's child groups using their current heights, then repeats on the parent
        // group so that every enclosing level shifts its later siblings. The climb stops at the
        // first ancestor that is not a g, which is the tree's svg.
        println("\t\tvar y = 15;");
        println("\t  \tfor (var subnode=node.firstChild; ; subnode=subnode.nextSibling) {");
        println("\t  \t\tif (subnode.tagName=='g') {");
        println("\t  \t\t\tsubnode.setAttribute('transform', 'translate(10,'+y+')');");
        println("\t\t\t\ty=y+height_tree(subnode);");
        println("\t\t\t}");
        println("\t\t\tif (subnode==node.lastChild) break;");
        println("\t  \t}");
        println("\t\tif (node.parentNode.tagName=='g') arrange_tree(node.parentNode);");
        println("\t}");
        // Opens, or closes a node or rearranges the subnodes of a node - in a tree view
        println("\tfunction tree_click(evt) {");
        println("\t\tvar c = evt.target;");
        // The click lands on the coin use element, so its parent g is the tree node whose state
        // flips. Rearranging the parent afterwards moves the siblings below to make or close the
        // gap.
        println("\t\tvar node=c.parentNode;");
        println("\t\tif (node.getAttribute('state')=='open') {");
        println("\t\t\tclose_tree(node);");
        println("\t\t\tarrange_tree(node.parentNode);");
        println("\t\t}else");
        println("\t\t\tif (node.getAttribute('state')=='close') {");
        println("\t\t\t\topen_tree(node);");
        println("\t\t\t\tarrange_tree(node.parentNode);");
        println("\t\t\t}");
        println("\t}");
        println("]]></script>");
    }

    // Generates SVG templates used in the visualization of classes, properties and resources
    private void printTemplates() throws IOException {
        println("<!-- Visualization templates -->");
        println("<defs>");
        // Bevel gives a soft raised look; nearly every box, band and button below applies it
        // through filter:url(#Bevel).
        println("\t<filter id='Bevel' filterUnits='objectBoundingBox' x='-10%' y='-10%' ");
        println("\t\t\twidth='150%' height='150%'>");
        println("\t\t<feGaussianBlur in='SourceAlpha' stdDeviation='3' result='blur'/>");
        println("\t\t<feSpecularLighting in='blur' surfaceScale='5' specularConstant='0.5'");
        println("\t\t\tspecularExponent='10' result='specOut'");
        println("\t\t \tstyle='lighting-color:white'>");
        println("\t\t\t<fePointLight x='-5000' y='-10000' z='20000'/>");
        println("\t\t</feSpecularLighting>");
        println("\t\t<feComposite in='specOut' in2='SourceAlpha' operator='in' result='specOut2'/>");
        println("\t\t<feComposite in='SourceGraphic' in2='specOut2' operator='arithmetic' k1='0'");
        println("\t\t\tk2='1' k3='1' k4='0' result='litPaint'/>");
        println("\t</filter>");

        // The filled marker:Triangle heads the black subClassOf, subPropertyOf and type arrows;
        // the open chevrons below are looked up by appending a colour name to "marker:Triangle-".
        println("\t<marker id='marker:Triangle' viewBox='0 0 10 10' refX='10' refY='5'");
        println("\t\tmarkerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
        println("\t\t<path d='M0 0 L10 5 L0 10 z'/>");
        println("\t</marker>");

        println("\t<marker id='marker:Triangle-mediumblue' viewBox='0 0 10 10' refX='10' refY='5'");
        println("\t\tmarkerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
        println("\t\t<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:mediumblue'/>");
        println("\t</marker>");

        println("\t<marker id='marker:Triangle-magenta' viewBox='0 0 10 10' refX='10' refY='5'");
        println("\t\tmarkerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
        println("\t\t<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:magenta'/>");
        println("\t</marker>");

        println("\t<marker id='marker:Triangle-royalblue' viewBox='0 0 10 10' refX='10' refY='5'");
        println("\t\tmarkerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
        println("\t\t<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:royalblue'/>");
        println("\t</marker>");

        println("\t<marker id='marker:Triangle2' viewBox='0 0 10 10' refX='10' refY='5'");
        println("\t\tmarkerUnits='strokeWidth' markerWidth='6' markerHeight='4' orient='auto'>");
        println("\t\t<path d='M0 0 L10 5 L0 10' style='fill:none;stroke:black'/>");
        println("\t</marker>");

        // opencoin is the clickable arrow head on non-leaf tree nodes and leafcoin the dot on
        // leaves; printTreeNode picks one of the two.
        println("\t<polygon id='opencoin' points='0,0 10,5 0,10 3,5' ");
        println("\t\t\tstyle='fill:blue;stroke:blue;stroke-width:1'/>");

        println("\t<ellipse id='leafcoin' cx='5' cy='5' rx='3' ry='3' ");
        println("\t\t\tstyle='fill:blue;stroke:blue;stroke-width:1'/>");

        // The five button ids up, down, right, left and coin are exactly the hrefs that
        // scroll_desktop and scroll_tree compare against, so renaming one breaks its button.
        println("\t<g id='up'>");
        println("\t\t<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<polygon transform='translate(5 5)' points='10,7 5,0 0,7 3,7 3,10 7,10 7,7'");
        println("\t\t\t style='fill:blue;stroke:blue;stroke-width:1'/>");
        println("\t</g>");

        println("\t<g id='down'>");
        println("\t\t<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<polygon transform='translate(5 5)' points='10,3 5,10 0,3 3,3 3,0 7,0 7,3'");
        println("\t\t\t style='fill:blue;stroke:blue;stroke-width:1'/>");
        println("\t</g>");

        println("\t<g id='right'>");
        println("\t\t<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<polygon transform='translate(5 5)' points='3,0 10,5 3,10 3,7 0,7 0,3 3,3'");
        println("\t\t\t style='fill:blue;stroke:blue;stroke-width:1'/>");
        println("\t\t</g>");

        println("\t<g id='left'>");
        println("\t\t<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<polygon transform='translate(5 5)' points='7,0 0,5 7,10 7,7 10,7 10,3 7,3'");
        println("\t\t\t style='fill:blue;stroke:blue;stroke-width:1'/>");
        println("\t</g>");

        println("\t<g id='coin'>");
        println("\t\t<rect width='20' height='20' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<polygon transform='translate(5 5)' points='7,0 0,0 0,7 2,5 5,8 8,5 5,2'");
        println("\t\t\t style='fill:blue;stroke:blue;stroke-width:1'/>");
        println("\t</g>");


        // Output class template
        printClassTemplates();
        // Output property template
        printPropertyTemplates();
        // Output resource templates
        printResourceTemplates();
        // The class, property and resource templates are written inside this same defs block, so
        // every later use element can refer to them by id.
        println("</defs>");
    }

    // Measures the width of a label
    private int getLabelWidth(String str) {
        // Measures with AWT font metrics at 12 pt Arial, matching the font-size:12 text in the
        // SVG, so computed box widths follow the labels; the numbers depend on the fonts the Java
        // runtime resolves for Arial.
        Font font = new Font("Arial", Font.PLAIN, 12);
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        return metrics.stringWidth(str);
    }

    private int getLabelWidth2(String str) {
        // 14 pt variant, used for the bold-looking class title in printClassView, which is drawn
        // with font-size:14.
        Font font = new Font("Arial", Font.PLAIN, 14);
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        return metrics.stringWidth(str);
    }

    // Escapes a string for use as XML character data
    private static String escapeXml(String str) {
        // String.valueOf turns null into "null". Both quote kinds are escaped, so the result also
        // fits inside single-quoted attributes. "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
        String s = String.valueOf(str);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    // Encloses a string within a CDATA section
    private static String toCData(String str) {
        // Any "]]>" inside the text would end the section early, so it is split across two
        // sections: "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>".
        return "<![CDATA[" + String.valueOf(str).replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    // Computes the horizontal radious of a class object
    private int getRx(RDF_Class rdfc) {
        // Half the label width plus 5 px of padding, floored at MinClassRx: a 60 px label gives 35
        // and is raised to 50, while a 140 px label gives 75.
        int rx = getLabelWidth(broker.getLabelFor(rdfc)) / 2 + 5;    //broker.getLabelFor(rdfc)得到标签
        if (rx < MinClassRx) {
            rx = MinClassRx;
        }
        return rx;
    }

    // Generates SVG templates used in the visualization of classes
    private void printClassTemplates() throws IOException {
        // For class i, text C{i} holds the escaped label and group _C{i} draws an ellipse centred
        // on the origin with the label reused inside it. Because of this centring, a use element's
        // x and y give the ellipse's centre, which the layout code relies on.
        for (int i = 0; i < classList.size(); i++) {
            RDF_Class rdfc = (RDF_Class) classList.get(i);
            String class_id = "C" + i;
            String class_label = broker.getLabelFor(rdfc);
            int rx = getRx(rdfc);

            println("\t<text id='" + class_id + "' style='font-size:12;font-family:Arial'>" + escapeXml(class_label) + "</text>");

            println("\t<g id='_" + class_id + "'>");
            println("\t\t<ellipse rx='" + rx + "' ry='" + ClassRy + "' style='fill:" + ClassColor + ";stroke-width:1;stroke:black;filter:url(#Bevel)'/>");
            // y='4' moves the 12 px text baseline down so the label sits roughly on the ellipse's
            // horizontal centre line.
            println("\t\t<use y='4' xlink:href='#" + class_id + "' style='text-anchor:middle;fill:black'/>");
            println("\t</g>");
        }
    }

    // Generates SVG templates used in the visualization of properties
    private void printPropertyTemplates() throws IOException {
        // Properties only get a text template P{i}; they are drawn as labels and arrows, never as
        // shapes, so there is no _P group.
        for (int p = 0; p < propertyList.size(); p++) {
            RDF_Property rdfp = (RDF_Property) propertyList.get(p);
            String property_id = "P" + p;
            String prop_label = broker.getLabelFor(rdfp);
            println("\t<text id='" + property_id + "' style='font-size:12;font-family:Arial'>" + escapeXml(prop_label) + "</text>");
        }
    }


    // Finds the width of a resource box
    private int getWidth(RDF_Resource rdfres) {
        // Label width plus 10 px, floored at MinResourceWidth: a 200 px label gives 210, a 90 px
        // label gives 150.
        int width = getLabelWidth(broker.getLabelFor(rdfres)) + 10;
        if (width < MinResourceWidth) {
            width = MinResourceWidth;
        }
        return width;
    }

    // Generates SVG templates used in the visualization of resources
    private void printResourceTemplates() throws IOException {
        // Unlike class ellipses, each _R{i} rectangle has its top-left corner at the origin, so
        // printResourceView adds width and ResourceHeight / 2 to find an edge midpoint. The label
        // is centred at width / 2 with baseline 18 inside the 25 px box.
        for (int i = 0; i < resourceList.size(); i++) {
            RDF_Resource rdfres = (RDF_Resource) resourceList.get(i);
            String res_id = "R" + i;
            String res_label = broker.getLabelFor(rdfres);
            int width = getWidth(rdfres);

            println("\t<text id='" + res_id + "' style='font-size:12;font-family:Arial'>" + escapeXml(res_label) + "</text>");

            println("\t<g id='_" + res_id + "'>");
            println("\t\t<rect width='" + width + "' height='" + ResourceHeight + "' style='fill:" + ResourceColor + ";stroke-width:1;stroke:black;filter:url(#Bevel)'/>");
            println("\t\t<use x='" + (width / 2) + "' y='18' xlink:href='#" + res_id + "' style='text-anchor:middle;fill:black'/>");
            println("\t</g>");
        }
    }

    // Generates the SVG group for the title window
    private void printTitleWindow() throws IOException {
        println("<!-- Title window -->");
        // This band fills the 30 px strip that setSVGSize keeps free below the tree and desktop
        // windows.
        println("<rect x='0' y='" + (SVGHeight - 30) + "' width='" + SVGWidth + "' height='30'");
        println("\t style='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");

        // The broker's namespace summary is the text that scrolls across the banner.
        String info = broker.getNamespaceInfor();

        // Encloses the information text within CDATA
        String cinfo = toCData(info);

        println("<svg id='TitleWindow' x='5' y='" + (SVGHeight - 26) + "' width='" + (SVGWidth - 10) + "' height='" + (30 - 8) + "'>");
        println("\t<text y='16' style='fill:red;font-size:12;font-family:Arial'>");
        println("\t\t" + cinfo);
        // Animates x from the right edge to minus the measured text width over 60 seconds and
        // repeats, so the text crawls across the banner like a ticker.
        println("\t\t<animate attributeName='x' attributeType='XML' \tfrom='" + (SVGWidth - 10) + "' to='-" + getLabelWidth(cinfo) + "'");
        println("\t\t\tbegin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
        println("\t</text>");
        println("</svg>");
    }

    // Generates a class node within a class tree
    private void printTreeNode(RDF_Class rdfc, int y) throws IOException {
        String tree_node_visibility, transform, tree_node_color, tree_node_state, tree_node_coin, tree_node_click;

        // Only root classes start visible; every descendant stays hidden until open_tree runs on
        // its parent in the viewer.
        tree_node_visibility = "hidden";
        if (broker.isRootClass(rdfc)) {
            tree_node_visibility = "visible";
        }

        transform = "";
        // Nested nodes are written with y = 0 and no transform; open_tree and arrange_tree give
        // them positions at run time once their parent is opened.
        if (y != 0) {
            transform = "transform='translate(10," + y + ")'";
        }

        // Leaves have no state attribute and no click handler, so tree_click and the open, close
        // and height scripts never treat them as expandable; branches start closed and green.
        if (broker.isLeafClass(rdfc)) {
            tree_node_color = "red";
            tree_node_state = "";
            tree_node_coin = "#leafcoin";
            tree_node_click = "";
        } else {
            tree_node_color = "green";
            tree_node_state = "state='close'";
            tree_node_coin = "#opencoin";
            tree_node_click = "onclick='tree_click(evt)'";
        }
        // The node references the shared text template C{i}, so its label and the view it opens
        // (view:C{i} through view_click) come from the class's position in classList.
        int i = classList.indexOf(rdfc);
        String class_id = "C" + i;
        println("\t\t<g " + transform + " style='fill:" + tree_node_color + "' visibility='" + tree_node_visibility + "' " + tree_node_state + ">");
        println("\t\t\t<use xlink:href='" + tree_node_coin + "' x='0' y='5' " + tree_node_click + "/>");
        println("\t\t\t<use xlink:href='#" + class_id + "' x='15' y='15' onclick='view_click(evt)'/>");
        // Each subclass is written inside this node's g; open_tree, close_tree and height_tree
        // depend on this nesting to find a node's children.
        Collection subclasses = broker.getSubClasses(rdfc, false, true);
        for (Iterator it = subclasses.iterator(); it.hasNext(); ) {
            RDF_Class subclass = (RDF_Class) it.next();
            printTreeNode(subclass, 0);
        }
        println("\t\t</g>");
    }

    // Generates a property node within a property tree
    private void printTreePropertyNode(RDF_Property rdfp, int y) throws IOException {
        // Same structure as printTreeNode but for the property hierarchy, using P ids so that
        // clicks open view:P{i}.
        String tree_node_visibility, transform, tree_node_color, tree_node_state, tree_node_coin, tree_node_click;

        tree_node_visibility = "hidden";
        if (broker.isRootProperty(rdfp)) {
            tree_node_visibility = "visible";
        }

        transform = "";
        if (y != 0) {
            transform = "transform='translate(10," + y + ")'";
        }

        if (broker.isLeafProperty(rdfp)) {
            tree_node_color = "red";
            tree_node_state = "";
            tree_node_coin = "#leafcoin";
            tree_node_click = "";
        } else {
            tree_node_color = "green";
            tree_node_state = "state='close'";
            tree_node_coin = "#opencoin";
            tree_node_click = "onclick='tree_click(evt)'";
        }
        int i = propertyList.indexOf(rdfp);
        String property_id = "P" + i;
        println("\t\t<g " + transform + " style='fill:" + tree_node_color + "' visibility='" + tree_node_visibility + "' " + tree_node_state + ">");
        println("\t\t\t<use xlink:href='" + tree_node_coin + "' x='0' y='5' " + tree_node_click + "/>");
        println("\t\t\t<use xlink:href='#" + property_id + "' x='15' y='15' onclick='view_click(evt)'/>");
        Collection subproperties = broker.getSubProperties(rdfp, false, true);
        for (Iterator it = subproperties.iterator(); it.hasNext(); ) {
            RDF_Property subproperty = (RDF_Property) it.next();
            printTreePropertyNode(subproperty, 0);
        }
        println("\t\t</g>");
    }

    //  Computes the width of a given class
    private int getNodeWidth(RDF_Class rdfc, int depth) {
        // Indents 10 px per depth level plus 15 px for the coin, and takes the widest node in the
        // subtree: a root with an 80 px label at depth 1 gives 105, and a child with a 90 px label
        // at depth 2 gives 115, so 115 is returned.
        int node_width = getLabelWidth(broker.getLabelFor(rdfc)) + 10 * depth + 15;

        Collection subclasses = broker.getSubClasses(rdfc, false, false);
        for (Iterator it = subclasses.iterator(); it.hasNext(); ) {
            RDF_Class subclass = (RDF_Class) it.next();
            int subclass_width = getNodeWidth(subclass, depth + 1);
            if (node_width < subclass_width) {
                node_width = subclass_width;
            }
        }
        return node_width;
    }

    // Generates the SVG group for the tree window
    private void printTreeWindow() throws IOException {
        println("<!-- Tree window -->");

        // Sizes the tree window from the widest class node, then writes the tab headers, the
        // ClassTree and PropertyTree viewports and the scroll buttons.
        int max_width = 0;
        ArrayList classroots = new ArrayList();
        ArrayList metaclassroots = new ArrayList();

        Collection rootclasses = broker.getRootClasses(true);
        for (Iterator it = rootclasses.iterator(); it.hasNext(); ) {
            RDF_Class rdfc = (RDF_Class) it.next();
            // Attribute classes never appear as roots, and a basic resource class appears only
            // when it has subclasses to show; schema classes go to a separate "Meta Classes"
            // section.
            if (broker.isAttributeClass(rdfc)) continue;
            if (broker.isBasicResource(rdfc))
                if (broker.getSubClasses(rdfc, false, false).isEmpty()) continue;
            if (broker.isSchemaClass(rdfc)) {
                metaclassroots.add(rdfc);
            } else {
                classroots.add(rdfc);
            }
        }

        // Only ordinary class roots set the width; metaclass and property labels do not widen the
        // window.
        for (Iterator it = classroots.iterator(); it.hasNext(); ) {
            RDF_Class rdfc = (RDF_Class) it.next();
            int node_width = getNodeWidth(rdfc, 1);
            if (max_width < node_width) {
                max_width = node_width;
            }
        }

        // Adds 10 px of margin before clamping: a widest node of 115 gives 125, which
        // setTreeWindowWidth raises to 150.
        setTreeWindowWidth(max_width + 10);

        println("<svg id='TreeWindow' x='0' y='0' width='" + TreeWindowWidth + "' height='" + TreeWindowHeight + "'>");
        println("<defs>");
        // These tab ids must stay Class and Property, because tree_view builds the viewport id by
        // appending "Tree" to them.
        println("\t<g id='Class'>");
        println("\t\t<rect width='" + (TreeWindowWidth / 2) + "' height='25' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<text x='" + (TreeWindowWidth / 4) + "' y='16' style='text-anchor:middle;fill:blue;font-size:14;font-family:Arial'>Classes</text>");
        println("\t</g>");
        println("\t<g id='Property'>");
        println("\t\t<rect width='" + (TreeWindowWidth / 2) + "' height='25' style='fill:lightgrey;stroke:grey;filter:url(#Bevel)'/>");
        println("\t\t<text x='" + (TreeWindowWidth / 4) + "' y='16' style='text-anchor:middle;fill:blue;font-size:14;font-family:Arial'>Properties</text>");
        println("\t</g>");
        println("</defs>");
        println("<rect x='0' y='0' width='" + TreeWindowWidth + "' height='" + TreeWindowHeight + "'");
        println("\t \tstyle='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");
        println("<use xlink:href='#Class' x='0' y='0' onclick='tree_view(evt)'/>");
        println("<use xlink:href='#Property' x='" + (TreeWindowWidth / 2) + "' y='0' onclick='tree_view(evt)'/>");

        // ClassTree starts visible and PropertyTree hidden; each viewBox starts equal to the
        // viewport size, and scrolling only moves the viewBox origin.
        println("<svg id='ClassTree' x='5' y='30' width='" + TreeViewWidth + "' height='" + TreeViewHeight + "'");
        println("\t\tdisplay='inline' viewBox='0 0 " + TreeViewWidth + " " + TreeViewHeight + "'>");
        // The outer translate(-10,-15) cancels the inner translate(10,15), so the content starts
        // at the viewport origin. Marking both groups state='open' lets arrange_tree climb through
        // them: restacking the outer group places the "All Classes" group and then the meta group
        // below its current height.
        println("\t<g transform='translate(-10,-15)' state='open'>");
        println("\t<g transform='translate(10,15)' state='open'>");
        println("\t\t<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>All Classes:</text>");

        // Roots start at y = 15, under the "All Classes:" heading, and are spaced ClassRy + 1 = 15
        // px apart, the same step open_tree uses.
        int y = 15;
        for (Iterator it = classroots.iterator(); it.hasNext(); ) {
            RDF_Class rdfc = (RDF_Class) it.next();
            printTreeNode(rdfc, y);
            y += ClassRy + 1;
        }

        println("\t</g>");

        if (!metaclassroots.isEmpty()) {
            // With n roots all closed, the class group measures 15 + 15n in height_tree, so this
            // places the meta group exactly where arrange_tree would; with 3 roots that is (3 + 1)
            // * 15 + 15 = 75.
            y = (classroots.size() + 1) * (ClassRy + 1) + 15;
            println("\t<g transform='translate(10," + y + ")' state='open'>");
            println("\t\t<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>Meta Classes:</text>");
            y = 15;
            for (Iterator it = metaclassroots.iterator(); it.hasNext(); ) {
                RDF_Class rdfc = (RDF_Class) it.next();
                printTreeNode(rdfc, y);
                y += ClassRy + 1;
            }
            println("\t</g>");
        }

        println("\t</g>");
        println("</svg>");

        println("<svg id='PropertyTree' x='5' y='30' width='" + TreeViewWidth + "' height='" + TreeViewHeight + "'");
        println("\t\tdisplay='none' viewBox='0 0 " + TreeViewWidth + " " + TreeViewHeight + "'>");
        println("\t<g transform='translate(-10,-15)' state='open'>");
        println("\t<g transform='translate(10,15)' state='open'>");
        println("\t\t<text x='0' y='15' style='fill:blue;font-size:12;font-family:Arial'>All Properties:</text>");

        y = 15;
        // Root properties are taken as the broker returns them, without the attribute,
        // basic-resource or schema filtering applied to classes.
        Collection rootproperties = broker.getRootProperties(true);
        for (Iterator it = rootproperties.iterator(); it.hasNext(); ) {
            RDF_Property rdfp = (RDF_Property) it.next();
            printTreePropertyNode(rdfp, y);
            y += ClassRy + 1;
        }
        println("\t</g>");
        println("\t</g>");

        println("</svg>");

        // The buttons are stacked in the bottom-right corner of the tree window: up and down above
        // the coin, left and right to its left, each 20 px square.
        println("<use xlink:href='#up' x='" + (TreeWindowWidth - 20) + "' y='" + (TreeWindowHeight - 60) + "' onclick='scroll_tree(evt)'/>");
        println("<use xlink:href='#down' x='" + (TreeWindowWidth - 20) + "' y='" + (TreeWindowHeight - 40) + "' onclick='scroll_tree(evt)'/>");
        println("<use xlink:href='#coin' x='" + (TreeWindowWidth - 20) + "' y='" + (TreeWindowHeight - 20) + "' onclick='scroll_tree(evt)'/>");
        println("<use xlink:href='#left' x='" + (TreeWindowWidth - 60) + "' y='" + (TreeWindowHeight - 20) + "' onclick='scroll_tree(evt)'/>");
        println("<use xlink:href='#right' x='" + (TreeWindowWidth - 40) + "' y='" + (TreeWindowHeight - 20) + "' onclick='scroll_tree(evt)'/>");

        println("</svg>");
    }

    // Generates the SVG group for the desktop window
    private void printDesktopWindow() throws IOException {
        println("<!-- Desktop window -->");

        // Placed immediately to the right of the tree window, so TreeWindowWidth and
        // DesktopWindowWidth have to be final, which printTreeWindow ensures by calling
        // setTreeWindowWidth first.
        println("<svg id='DesktopWindow' x='" + TreeWindowWidth + "' y='0' width='" + DesktopWindowWidth + "' height='" + DesktopWindowHeight + "'>");
        println("<rect x='0' y='0' width='" + DesktopWindowWidth + "' height='" + DesktopWindowHeight + "'");
        println("\t style='fill:lightgray;stroke:grey;filter:url(#Bevel)'/>");

        // Every view is written with display='none'; the view_click functions find them by id, so
        // the order they are written in does not matter.
        printClassViews();
        printPropertyViews();
        printResourceViews();

        println("<use xlink:href='#up' x='" + (DesktopWindowWidth - 20) + "' y='" + (DesktopWindowHeight - 60) + "' onclick='scroll_desktop(evt)'/>");
        println("<use xlink:href='#down' x='" + (DesktopWindowWidth - 20) + "' y='" + (DesktopWindowHeight - 40) + "' onclick='scroll_desktop(evt)'/>");
        println("<use xlink:href='#coin' x='" + (DesktopWindowWidth - 20) + "' y='" + (DesktopWindowHeight - 20) + "' onclick='scroll_desktop(evt)'/>");
        println("<use xlink:href='#left' x='" + (DesktopWindowWidth - 60) + "' y='" + (DesktopWindowHeight - 20) + "' onclick='scroll_desktop(evt)'/>");
        println("<use xlink:href='#right' x='" + (DesktopWindowWidth - 40) + "' y='" + (DesktopWindowHeight - 20) + "' onclick='scroll_desktop(evt)'/>");

        println("</svg>");
    }


    // Generates the SVG group for all classes
    private void printClassViews() throws IOException {
        // Class i's view gets the id view:C{i}, the name view_click builds from the template href
        // '#C{i}'.
        for (int i = 0; i < classList.size(); i++) {
            RDF_Class rdfc = (RDF_Class) classList.get(i);
            String class_id = "C" + i;
            printClassView(class_id, rdfc);
        }
    }

    // Encapsulates a property arc
    private class PropertyArc {
        /**
         * rdf_class is the class at the far end of the property from the focus class; a null class
         * marks a property declared with no range.
         */
        public RDF_Class rdf_class;
        public RDF_Property rdf_property;

        public PropertyArc(RDF_Class rc, RDF_Property rp) {
            rdf_class = rc;
            rdf_property = rp;
        }

        public String getPropertyLabel() {
            return broker.getLabelFor(rdf_property);
        }

        public String getClassLabel() {
            return broker.getLabelFor(rdf_class);
        }

        /**
         * Gives the text shown inside the class box, for example "age -> Integer" or "note -> no
         * range constraint" when the range is null.
         */
        public String getAttributeLabel() {
            String label = getPropertyLabel() + " -> ";
            if (rdf_class != null) {
                label += broker.getLabelFor(rdf_class);
            } else
                label += "no range constraint";
            return label;
        }

        /**
         * Checks the property's own declared domain only; printClassView uses a false result to
         * colour an inherited property with TransitiveProperty.
         */
        public boolean isDefinedWithDomain(RDF_Class rdfc) {
            return rdf_property.getdomain().contains(rdfc);
        }

        public boolean isDefinedWithRange(RDF_Class rdfc) {
            return rdf_property.getrange().contains(rdfc);
        }
    }

    // Compares two PropertyArc objects wrt corresponding class label width
    private class SizeComparator implements Comparator {
        /**
         * Orders arcs by ascending label width of the far-end class. Because it never returns 0, a
         * TreeSet using it keeps every arc, including two with equal widths, and a new arc of
         * equal width is placed after the existing one.
         */
        public int compare(Object o1, Object o2) {
            PropertyArc a1 = (PropertyArc) o1;
            PropertyArc a2 = (PropertyArc) o2;
            if (getLabelWidth(a1.getClassLabel()) < getLabelWidth(a2.getClassLabel())) {
                return -1;
            }
            return 1;
        }

        /**
         * Returning false means this comparator is never reported as equal to any object.
         */
        public boolean equals(Object o1) {
            return false;
        }
    }

    // Generates the SVG group for a given class
    private void printClassView(String class_id, RDF_Class rdfc) throws IOException {
        // Find local domain and range constraints
        Collection domaindefs = broker.getPropertiesWithDomain(rdfc, true);
        // Properties whose range is this class become arcs drawn on the left of the box, coming in
        // from their domain classes.
        Collection rangedefs = broker.getPropertiesWithRange(rdfc, true);
        // Find local superclass and subclass constraints
        Collection superclasses = broker.getSuperClasses(rdfc, false, false);
        Collection subclasses = broker.getSubClasses(rdfc, false, false);

        SizeComparator sizeComp = new SizeComparator();
        // Sorted ascending by label width; the alternating placement below puts the first,
        // narrowest arcs nearest the box's vertical centre and wider ones further out.
        TreeSet domain_list = new TreeSet(sizeComp);
        TreeSet range_list = new TreeSet(sizeComp);
        ArrayList attribute_list = new ArrayList();

        // Find class comment
        String class_comment = "";
        // Joins every comment literal with ". ", so the comments "A" and "B" become "A. B"; an
        // empty string means the comment band is left out.
        for (Iterator it = rdfc.getcomment().iterator(); it.hasNext(); ) {
            Literal dc = (Literal) it.next();
            if (!class_comment.equals("")) {
                class_comment += ". ";
            }
            class_comment += dc.getvalue();
        }

        // Constructs domain_list and attribute_list
        for (Iterator it = domaindefs.iterator(); it.hasNext(); ) {
            // Each property with this class as its domain is sorted by its range classes: ranges
            // that are attribute classes, or a missing range, become text lines inside the box,
            // and any other range becomes an arc drawn to the right.
            RDF_Property rdfp = (RDF_Property) it.next();
            Collection d = broker.getRangeOfProperty(rdfp, false, false);
            // A property with no range is still listed, as one attribute line with a null class.
            if (d.isEmpty()) {
                attribute_list.add(new PropertyArc(null, rdfp));
            }
            for (Iterator it2 = d.iterator(); it2.hasNext(); ) {
                RDF_Class d_class = (RDF_Class) it2.next();
                PropertyArc a = new PropertyArc(d_class, rdfp);
                if (broker.isAttributeClass(d_class)) {
                    attribute_list.add(a);
                } else {
                    domain_list.add(a);
                }
            }
        }

        // Constructs range_list
        for (Iterator it = rangedefs.iterator(); it.hasNext(); ) {
            RDF_Property rdfp = (RDF_Property) it.next();
            Collection d = broker.getDomainOfProperty(rdfp, false, false);
            for (Iterator it2 = d.iterator(); it2.hasNext(); ) {
                RDF_Class d_class = (RDF_Class) it2.next();
                // Skips the focus class itself, so a property whose domain and range are both this
                // class is not drawn as an arc from the class to itself on the left.
                if (d_class != rdfc) {
                    range_list.add(new PropertyArc(d_class, rdfp));
                }
            }
        }

        // Computes the basic box dimensions
        int box_height = 45 + attribute_list.size() * (ClassRy + 1);
        String class_label = broker.getLabelFor(rdfc);
        // Measured at 14 pt because the title is drawn at font-size:14; attribute lines are
        // measured at 12 pt.
        int box_width = getLabelWidth2(class_label);

        for (Iterator it = attribute_list.iterator(); it.hasNext(); ) {
            PropertyArc a = (PropertyArc) it.next();
            int a_width = getLabelWidth(a.getAttributeLabel());
            if (box_width < a_width) {
                box_width = a_width;
            }
        }

        // Adds 10 px padding, then floors at MinFocusClassWidth, so short titles still get a 150
        // px box.
        box_width += 10;
        if (box_width < MinFocusClassWidth) {
            box_width = MinFocusClassWidth;
        }

        // Computes range_list metrics
        int range_height = range_list.size() * 35;
        int range_width = 0, ri = 0;
        for (Iterator it = range_list.iterator(); it.hasNext(); ) {
            ri++;
            PropertyArc a = (PropertyArc) it.next();
            int r_width = 2 * getRx(a.rdf_class);
            // ri * 35 / 2 roughly estimates how far arc ri lands from the box centre. Arcs that
            // land less than 100 px beyond the box's half height need a mostly horizontal arrow,
            // so 100 px is added: with box_height 60, ri = 1 gives 17 - 30 = -13 and gets the
            // extra, while ri = 8 gives 140 - 30 = 110 and does not.
            if (ri * 35 / 2 - box_height / 2 < 100) {
                r_width += 100;
            }
            if (range_width < r_width) {
                range_width = r_width;
            }
        }
        range_width += 10;

        // Computes domain_list metrics
        int domain_height = domain_list.size() * 35;
        int domain_width = 0, di = 0;
        for (Iterator it = domain_list.iterator(); it.hasNext(); ) {
            di++;
            PropertyArc a = (PropertyArc) it.next();
            int d_width = 2 * getRx(a.rdf_class);
            if (di * 35 / 2 - box_height / 2 < 100) {
                d_width += 100;
            }
            if (domain_width < d_width) {
                domain_width = d_width;
            }
        }
        domain_width += 10;

        // Determines the SVG output width
        int view_width, view_left;
        // When everything fits, the view keeps the desktop width: with DesktopViewWidth 590, range
        // 210, box 150 and domain 110, both sides fit their halves and the box is centred at 295.
        // With a range width of 250 the left side does not fit, and the box goes to 250 + (590 -
        // 250 - 110) / 2 = 365.
        if (range_width + box_width + domain_width < DesktopViewWidth) {
            view_width = DesktopViewWidth;
            if (range_width + box_width / 2 <= view_width / 2 && domain_width + box_width / 2 <= view_width / 2) {
                view_left = view_width / 2;
            } else {
                view_left = range_width + (view_width - range_width - domain_width) / 2;
            }
        } else {
            // Too wide for the desktop: the view grows to the sum of the three parts and the box
            // sits just right of the range arcs; the extra width is reached with the horizontal
            // scroll buttons.
            view_width = range_width + box_width + domain_width;
            view_left = range_width + box_width / 2;
        }

        //确定父类的高度
        int superclass_left = 0, superclass_top = 35;
        // Simulates wrapping the superclass ellipses into rows of at most view_width - 10 and adds
        // 35 px per extra row, for the same row breaks the drawing code makes later.
        for (Iterator i = superclasses.iterator(); i.hasNext(); ) {
            RDF_Class rdfc2 = (RDF_Class) i.next();
            superclass_left += 2 * getRx(rdfc2) + 10;
            if (superclass_left > view_width - 10) {
                superclass_left = 0;
                superclass_top += 35;
            }
        }
        // With no superclasses the band shrinks to a 10 px margin; otherwise 20 px of padding is
        // added below the rows.
        if (superclasses.isEmpty()) {
            superclass_top = 10;
        } else {
            superclass_top += 20;
        }

        // Reserves the 50 px comment band above the superclasses, so everything below moves down.
        if (!class_comment.equals("")) {
            superclass_top += 50;
        }

        //确定子类的高度
        int subclass_left = 0, subclass_top = 35;
        // Same row estimate for the subclass band that is drawn beneath the box.
        for (Iterator i = subclasses.iterator(); i.hasNext(); ) {
            RDF_Class rdfc2 = (RDF_Class) i.next();
            subclass_left += 2 * getRx(rdfc2) + 10;
            if (subclass_left > view_width - 10) {
                subclass_left = 0;
                subclass_top += 35;
            }
        }
        if (subclasses.isEmpty()) {
            subclass_top = 10;
        } else {
            subclass_top += 20;
        }

        //确定类的XY坐标
        int box_left = view_left;
        // The box centre is the lower of two candidates: one centres the arcs under the superclass
        // band, the other leaves 100 px for the subClassOf arrow. With superclass_top 65, tallest
        // side 140 and box_height 60, the candidates are 135 and 195, so 195 is used.
        int box_top = superclass_top + Math.max(range_height, domain_height) / 2;
        int box_top_b = superclass_top + box_height / 2;
        if (!superclasses.isEmpty()) {
            box_top_b += 100;
        }
        if (box_top < box_top_b) {
            box_top = box_top_b;
        } else {
            box_top_b = box_top;
        }
        // The bottom of the middle band is the lower of the arcs' extent and the box bottom plus
        // 100 px when a subclass arrow has to fit below.
        int box_bottom = box_top_b + Math.max(range_height, domain_height) / 2;
        int box_bottom_c = box_height / 2;
        if (!subclasses.isEmpty()) {
            box_bottom_c += 100;
        }
        if (box_bottom < box_top + box_bottom_c) {
            box_bottom = box_top + box_bottom_c;
        }
        // Height of the middle band between the superclass and subclass bands; the subclass band
        // and the instance section are placed from it.
        int view_height = box_bottom - superclass_top;

        // Each view keeps a fixed viewport the size of the desktop view; content outside it is
        // reached by moving the viewBox with the scroll buttons.
        println("\t<svg id='view:" + class_id + "' x='5' y='5' width='" + DesktopViewWidth + "' height='" + DesktopViewHeight + "'");
        println("\t\t\tdisplay='none' viewBox='0 0 " + DesktopViewWidth + " " + DesktopViewHeight + "'>");

        //输出comment
        if (!class_comment.equals("")) {
            // The comment is wrapped in CDATA and shown as a crawling ticker, clipped by a nested
            // svg 10 px narrower than the band.
            String cinfo = toCData(class_comment);
            println("\t\t<rect x='0' y='5' width='" + view_width + "' height='40'");
            println("\t\t\t style='fill:lightgreen;stroke:lightgreen;filter:url(#Bevel)'/>");
            println("\t\t<svg x='5' y='5' width='" + (view_width - 10) + "' height='" + (50 - 10) + "'>");
            println("\t\t\t<text x='0' y='15' style='fill:black;font-size:12;");
            println("\t\t\t\tfont-family:Arial'>Comment:</text>");
            println("\t\t\t<text y='30' style='fill:red;font-size:12;font-family:Arial'>");
            println("\t\t\t\t" + cinfo);
            println("\t\t\t\t<animate attributeName='x' attributeType='XML' \tfrom='" + (view_width - 10) + "' to='-" + getLabelWidth(cinfo) + "'");
            println("\t\t\t\t\tbegin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
            println("\t\t\t</text>");
            println("\t\t</svg>");
        }

        //确定类类型
        String metaclass_label = "";
        String metaclass_link = "";
        String metaclass_color = "grey";

        // The subtitle says whether the class is a metaclass or a property metaclass, or otherwise
        // names its metaclass, drawn in MetaColor and clickable through view3_click.
        if (broker.isMetaClass(rdfc)) {
            metaclass_label = "Meta-class";
        } else if (broker.isPropertyClass(rdfc)) {
            metaclass_label = "Meta-Property";
        } else {
            RDF_Class rdfmclass = broker.getMetaClass(rdfc);
            if (rdfmclass != null) {
                metaclass_label = broker.getLabelFor(rdfmclass);
                metaclass_color = MetaColor;
                int metaclass_ordinal = classList.indexOf(rdfmclass);
                // viewID carries the metaclass's view id directly because this text element has no
                // href from which view3_click could derive it.
                metaclass_link = "viewID='view:C" + metaclass_ordinal + "' onclick='view3_click(evt)'";
            }
        }

        // The translate puts the box's centre at (box_left, box_top), the point the arc clipping
        // and the subClassOf arrows aim at.
        println("\t\t<g transform='translate(" + (box_left - box_width / 2) + "," + (box_top - box_height / 2) + ")'>");
        println("\t\t\t<rect  width='" + box_width + "' height='" + box_height + "' rx='10'");
        println("\t\t\t\t style='fill:yellow;stroke:black;stroke-width:1;filter:url(#Bevel)'/>");
        println("\t\t\t<text x='" + (box_width / 2) + "' y='20' style='text-anchor:middle;fill:black;");
        println("\t\t\t\t font-size:14;font-family:Arial'>" + escapeXml(class_label) + "</text>");
        println("\t\t\t<text x='" + (box_width / 2) + "' y='35' style='text-anchor:middle;fill:" + metaclass_color + ";");
        println("\t\t\t\t font-size:12;font-family:Arial' " + metaclass_link + ">(" + escapeXml(metaclass_label) + ")</text>");
        println("\t\t\t<line x1='0' y1='40' x2='" + box_width + "' y2='40'");
        println("\t\t\t\t \tstyle='fill:none;stroke:grey;stroke-width:1'/>");

        // Attribute lines start at 55, just below the separator at 40, and step 15 px, which
        // matches the 15 px per line counted in box_height.
        int aidx_top = 55;
        for (Iterator it = attribute_list.iterator(); it.hasNext(); ) {
            PropertyArc a = (PropertyArc) it.next();
            String a_color = NoneTransitiveProperty;
            // A property inherited from a superclass rather than declared on this class is shown
            // in TransitiveProperty colour.
            if (!a.isDefinedWithDomain(rdfc)) {
                a_color = TransitiveProperty;
            }

            int aidx = propertyList.indexOf(a.rdf_property);
            String a_link = "viewID='view:P" + aidx + "' onclick='view3_click(evt)'";

            println("\t\t\t<text x='5' y='" + aidx_top + "' style='fill:" + a_color + ";font-size:12;");
            println("\t\t\t\t\tfont-family:Arial' " + a_link + ">" + escapeXml(a.getAttributeLabel()) + "</text>");

            aidx_top += ClassRy + 1;
        }
        println("\t\t</g>");

        //输出父类
        if (superclasses.size() > 0) {
            // The band starts at 5 and is superclass_top - 10 high; with a comment it starts 50 px
            // lower and is 50 px shorter, so it stays below the comment band.
            int superclass_height = superclass_top - 10;
            int super_top = 5;
            if (!class_comment.equals("")) {
                superclass_height -= 50;
                super_top += 50;
            }
            println("\t\t<rect x='0' y='" + super_top + "' width='" + view_width + "' height='" + superclass_height + "'");
            println("\t\t\t style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");

            // Rows are filled bottom-up: the first superclasses take the row nearest the box, and
            // each wrap moves path_y 35 px higher.
            int path_y = superclass_top - 28;
            ArrayList path_list = new ArrayList();
            int path_left = 0;
            for (Iterator it = superclasses.iterator(); it.hasNext(); ) {
                RDF_Class sub = (RDF_Class) it.next();
                int sub_width = 2 * getRx(sub);
                // When the next ellipse would pass view_width - 10, the row built so far is drawn
                // centred and the current class starts the next row, with its width as that row's
                // running total.
                if (path_left + sub_width + 10 > view_width - 10) {
                    printClassLine(path_list, path_y, path_left, view_width);
                    path_list.clear();
                    path_left = sub_width;
                    path_y -= 35;
                } else {
                    path_left += sub_width + 10;
                }
                path_list.add(sub);
            }
            printClassLine(path_list, path_y, path_left, view_width);

            // The arrow runs from the top centre of the box to the bottom centre of the band,
            // pointing at the superclasses.
            int path_start_x = view_left;
            int path_start_y = box_top - box_height / 2;
            int path_end_x = view_width / 2;
            int path_end_y = superclass_top - 5;
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");

            // When the arrow points leftwards, text laid along it would render upside down, so a
            // reversed invisible copy is written and the label binds to that path id instead.
            if (path_end_x < path_start_x) {
                path_counter++;
                println("\t\t<path id='p" + path_counter + "' d='M" + path_end_x + " " + path_end_y + " L" + path_start_x + " " + path_start_y + "'");
                println("\t\t\t style='fill:none;stroke:none'/>");
            }

            println("\t\t<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='50%'>");
            println("\t\t\t\trdfs:subClassOf");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;
        }

        //输出子类
        if (subclasses.size() > 0) {
            // Placed below the middle band; its height subclass_top - 10 matches the row estimate
            // made earlier.
            println("\t\t<rect x='0' y='" + (superclass_top + view_height + 5) + "' width='" + view_width + "' height='" + (subclass_top - 10) + "'");
            println("\t\t\t style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");

            // Subclass rows grow downward: the first row is 28 px into the band and each wrap adds
            // 35 px.
            int path_y = superclass_top + view_height + 28;
            ArrayList path_list = new ArrayList();
            int path_left = 0;
            for (Iterator it = subclasses.iterator(); it.hasNext(); ) {
                RDF_Class sub = (RDF_Class) it.next();
                int sub_width = 2 * getRx(sub);
                if (path_left + sub_width + 10 > view_width - 10) {
                    printClassLine(path_list, path_y, path_left, view_width);
                    path_list.clear();
                    path_left = sub_width;
                    path_y += 35;
                } else {
                    path_left += sub_width + 10;
                }
                path_list.add(sub);
            }
            printClassLine(path_list, path_y, path_left, view_width);

            // This arrow starts at the band and ends at the bottom of the box, so the subClassOf
            // arrowhead points from the subclasses to the focus class.
            int path_start_x = view_width / 2;
            int path_start_y = superclass_top + view_height + 5;
            int path_end_x = view_left;
            int path_end_y = box_top + box_height / 2;
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");

            if (path_end_x < path_start_x) {
                path_counter++;
                println("\t\t<path id='p" + path_counter + "' d='M" + path_end_x + " " + path_end_y + " L" + path_start_x + " " + path_start_y + "'");
                println("\t\t\t style='fill:none;stroke:none'/>");
            }

            println("\t\t<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='50%'>");
            println("\t\t\t\trdfs:subClassOf");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;
        }

        //输出range
        int arc_y = box_top;
        // Arcs alternate below and above the box centre; an even count starts 17 px up so the
        // pairs sit evenly around the centre line.
        if (range_list.size() % 2 == 0) {
            arc_y -= 17;
        }
        int inc = 35;
        // inc runs 35, -70, 105, -140, …, so arc_y takes the offsets 0, +35, -35, +70, -70 from
        // the start value, moving outward one row on each side in turn.
        for (Iterator it = range_list.iterator(); it.hasNext(); ) {
            PropertyArc a = (PropertyArc) it.next();
            int r_width = 2 * getRx(a.rdf_class);

            // Ellipse centre 10 px from the left edge; the use places the template's centred
            // ellipse at this point.
            int arc_x = 5 + 5 + r_width / 2;
            String a_color = NoneTransitiveProperty;
            // If the property's declared range does not list this class directly, the arc is
            // coloured as inherited.
            if (!a.isDefinedWithRange(rdfc)) {
                a_color = TransitiveProperty;
            }

            String a_class_id = "C" + classList.indexOf(a.rdf_class);
            println("\t\t<use x='" + arc_x + "' y='" + arc_y + "' xlink:href='#_" + a_class_id + "' onclick='view2_click(evt)'/>");

            int aidx = propertyList.indexOf(a.rdf_property);
            String a_link = "viewID='view:P" + aidx + "' onclick='view3_click(evt)'";

            // The arrow starts at the right tip of the ellipse and runs toward the box centre.
            int path_start_x = 5 + 5 + r_width;
            int path_start_y = arc_y;
            // Clipping.getClipped receives the segment from the ellipse tip to the box centre
            // along with the box bounds; of the two returned points, the one that is not the box
            // centre is used as the arrowhead position on the box edge.
            Point ip[] = Clipping.getClipped(path_start_x, path_start_y, view_left, box_top, view_left - box_width / 2, view_left + box_width / 2, box_top - box_height / 2, box_top + box_height / 2);
            int path_end_x, path_end_y;
            if (ip[0].x == view_left && ip[0].y == box_top) {
                path_end_x = ip[1].x;
                path_end_y = ip[1].y;
            } else {
                path_end_x = ip[0].x;
                path_end_y = ip[0].y;
            }
            int dist = (int) Math.sqrt((path_start_x - path_end_x) * (path_start_x - path_end_x) + (path_start_y - path_end_y) * (path_start_y - path_end_y));
            // Label position as a percentage of path length, from the path start at the ellipse: a
            // 60 px label on a 200 px path gives (60 + 200) * 25 / 200 = 32, so the label sits
            // toward the ellipse end.
            int offset = (getLabelWidth(a.getPropertyLabel()) + dist) * 25 / dist;
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle-" + a_color + ");fill:none;stroke:" + a_color + ";stroke-width:2'/>");
            println("\t\t<text style='text-anchor:middle;fill:" + a_color + ";font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='" + offset + "%' " + a_link + ">");
            println("\t\t\t" + escapeXml(a.getPropertyLabel()) + "");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;

            arc_y += inc;
            if (inc > 0) {
                inc = -(inc + 35);
            } else {
                inc = -inc + 35;
            }
        }

        //输出domain
        arc_y = box_top;
        // Domain arcs on the right use the same alternating placement, centred on the box.
        if (domain_list.size() % 2 == 0) {
            arc_y -= 17;
        }
        inc = 35;
        for (Iterator it = domain_list.iterator(); it.hasNext(); ) {
            PropertyArc a = (PropertyArc) it.next();
            int d_width = 2 * getRx(a.rdf_class);

            // Right-aligned: the ellipse centre sits half its width in from 10 px before the right
            // edge.
            int arc_x = view_width - 10 - d_width / 2;
            String a_color = NoneTransitiveProperty;
            if (!a.isDefinedWithDomain(rdfc)) {
                a_color = TransitiveProperty;
            }

            String a_class_id = "C" + classList.indexOf(a.rdf_class);
            println("\t\t<use x='" + arc_x + "' y='" + arc_y + "' xlink:href='#_" + a_class_id + "' onclick='view2_click(evt)'/>");

            int aidx = propertyList.indexOf(a.rdf_property);
            String a_link = "viewID='view:P" + aidx + "' onclick='view3_click(evt)'";

            // Domain arrows run from the box edge to the left tip of the ellipse, so here the
            // clipped box point becomes the path start.
            int path_end_x = view_width - 10 - d_width;
            int path_end_y = arc_y;
            Point ip[] = Clipping.getClipped(path_end_x, path_end_y, view_left, box_top, view_left - box_width / 2, view_left + box_width / 2, box_top - box_height / 2, box_top + box_height / 2);
            int path_start_x, path_start_y;
            if (ip[0].x == view_left && ip[0].y == box_top) {
                path_start_x = ip[1].x;
                path_start_y = ip[1].y;
            } else {
                path_start_x = ip[0].x;
                path_start_y = ip[0].y;
            }
            int dist = (int) Math.sqrt((path_start_x - path_end_x) * (path_start_x - path_end_x) + (path_start_y - path_end_y) * (path_start_y - path_end_y));
            int offset = (getLabelWidth(a.getPropertyLabel()) + dist) * 25 / dist;
            // These paths start at the box, so an offset under 50 is mirrored, 32 becoming 68,
            // which keeps the label toward the class ellipse as on the range side.
            if (offset < 50) {
                offset = 100 - offset;
            }
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle-" + a_color + ");fill:none;stroke:" + a_color + ";stroke-width:2'/>");
            println("\t\t<text style='text-anchor:middle;fill:" + a_color + ";font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='" + offset + "%' " + a_link + ">");
            println("\t\t\t" + escapeXml(a.getPropertyLabel()) + "");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;

            arc_y += inc;
            if (inc > 0) {
                inc = -(inc + 35);
            } else {
                inc = -inc + 35;
            }
        }

        //输出instance数据
        if (broker.isSchemaClass(rdfc) || broker.isAttributeClass(rdfc)) {
            if (broker.isMetaClass(rdfc)) {
                Collection class_list = broker.getClassesOfMetaclass(rdfc, true);

                int res_left = 0;
                // The instance section starts 10 px below the subclass band.
                int res_top = superclass_top + view_height + subclass_top + 10;
                int res_width = 1;
                int cols = 0, rows = 0;
                int res_height;
                if (class_list.size() == 0) {
                    res_height = 20;
                } else {
                    for (Iterator it = class_list.iterator(); it.hasNext(); ) {
                        RDF_Class rdfc2 = (RDF_Class) it.next();
                        int rc_width = getRx(rdfc2) * 2;
                        if (res_width < rc_width) {
                            res_width = rc_width;
                        }
                    }
                    // Widening the view to at least one cell guarantees that cols below is at
                    // least 1, so the row count never divides by zero.
                    if (view_width < res_width) {
                        view_width = res_width;
                    }
                    // Grid size example: view 590 and cell 150 give 3 columns; 7 items give 7 / 3
                    // = 2 rows, plus one for the remainder, so 3 rows and a list 50 px high.
                    cols = view_width / res_width;
                    rows = class_list.size() / cols;
                    if (class_list.size() % cols != 0) {
                        rows++;
                    }
                    res_height = 15 * rows + 5;
                }

                println("\t\t<g transform='translate(" + res_left + "," + res_top + ")'>");
                println("\t\t\t<rect x='0' y='0' width='" + view_width + "' height='30' style='fill:lime;filter:url(#Bevel)'/>");
                println("\t\t\t<text x='" + (view_width / 2) + "' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>Class Instances</text>");
                println("\t\t\t<rect x='0' y='30' width='" + view_width + "' height='" + res_height + "' style='fill:beige'/>");

                // Items fill each column top to bottom before moving right: r runs 1..rows, then
                // resets as c advances.
                int c = 0, r = 1;
                for (Iterator it = class_list.iterator(); it.hasNext(); ) {
                    int x = c * res_width + 5;
                    int y = 15 * r + 30;

                    RDF_Class rdfc2 = (RDF_Class) it.next();
                    String rc_color = NoneTransitiveClass;
                    int idx = classList.indexOf(rdfc2);
                    String class_ref = "C" + idx;

                    println("\t\t\t<use x='" + x + "' y='" + y + "' xlink:href='#" + class_ref + "' style='fill:" + rc_color + "' onclick='view_click(evt)'/>");

                    r++;
                    if (r > rows) {
                        r = 1;
                        c++;
                    }
                }
                println("\t\t</g>");
            } else if (broker.isPropertyClass(rdfc)) {
                // A property metaclass lists the properties that are instances of it, each as a
                // clickable P{i} label.
                Collection property_list = broker.getPropertiesOfClass(rdfc, true);

                int res_left = 0;
                int res_top = superclass_top + view_height + subclass_top + 10;
                int res_width = 1;
                int cols = 0, rows = 0;
                int res_height;
                if (property_list.size() == 0) {
                    res_height = 20;
                } else {
                    for (Iterator it = property_list.iterator(); it.hasNext(); ) {
                        RDF_Property rdfp = (RDF_Property) it.next();
                        // Property cells are sized from the label text plus 10 px, because
                        // properties have no shape template.
                        int rp_width = getLabelWidth(broker.getLabelFor(rdfp)) + 10;
                        if (res_width < rp_width) {
                            res_width = rp_width;
                        }
                    }
                    if (view_width < res_width) {
                        view_width = res_width;
                    }
                    cols = view_width / res_width;
                    rows = property_list.size() / cols;
                    if (property_list.size() % cols != 0) {
                        rows++;
                    }
                    res_height = 15 * rows + 5;
                }

                println("\t\t<g transform='translate(" + res_left + "," + res_top + ")'>");
                println("\t\t\t<rect x='0' y='0' width='" + view_width + "' height='30' style='fill:lime;filter:url(#Bevel)'/>");
                println("\t\t\t<text x='" + (view_width / 2) + "' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>Property Instances</text>");
                println("\t\t\t<rect x='0' y='30' width='" + view_width + "' height='" + res_height + "' style='fill:beige'/>");

                int c = 0, r = 1;
                for (Iterator it = property_list.iterator(); it.hasNext(); ) {
                    int x = c * res_width + 5;
                    int y = 15 * r + 30;

                    RDF_Property rdfp = (RDF_Property) it.next();
                    String rp_color = NoneTransitiveProperty;
                    int idx = propertyList.indexOf(rdfp);
                    String property_ref = "P" + idx;

                    println("\t\t\t<use x='" + x + "' y='" + y + "' style='fill:" + rp_color + "' xlink:href='#" + property_ref + "' onclick='view_click(evt)'/>");

                    r++;
                    if (r > rows) {
                        r = 1;
                        c++;
                    }
                }
                println("\t\t</g>");
            }
        } else {
            // The full instance list sets the layout, and the direct list only decides colour: an
            // instance found solely through inference gets TransitiveResource.
            Collection resource_list = broker.getInstanceResources(rdfc, true, true);
            Collection direct_resource_list = broker.getInstanceResources(rdfc, false, true);

            int res_left = 0;
            int res_top = superclass_top + view_height + subclass_top + 10;
            int res_width = 1;
            int cols = 0, rows = 0;
            int res_height;

            if (resource_list.size() == 0) {
                res_height = 20;
            } else {
                for (Iterator it = resource_list.iterator(); it.hasNext(); ) {
                    RDF_Resource rdfres = (RDF_Resource) it.next();
                    int rr_width = getWidth(rdfres);
                    if (res_width < rr_width) {
                        res_width = rr_width;
                    }
                }
                if (view_width < res_width) {
                    view_width = res_width;
                }
                cols = view_width / res_width;
                rows = resource_list.size() / cols;
                if (resource_list.size() % cols != 0) {
                    rows++;
                }
                res_height = 5 + 15 * rows;
            }

            String instances_label = "Resource Instances";
            // Containers and reified statements are instances too, so only the heading changes for
            // those classes.
            if (broker.isContainerClass(rdfc)) {
                instances_label = "Container Instances";
            } else if (broker.isStatementClass(rdfc)) {
                instances_label = "Reified Statements";
            }

            println("\t\t<g transform='translate(" + res_left + "," + res_top + ")'>");
            println("\t\t\t<rect x='0' y='0' width='" + view_width + "' height='30' style='fill:limegreen;filter:url(#Bevel)'/>");
            println("\t\t\t<text x='" + (view_width / 2) + "' y='20' style='text-anchor:middle;font-size:14;font-family:Arial'>" + instances_label + "</text>");
            println("\t\t\t<rect x='0' y='30' width='" + view_width + "' height='" + res_height + "' style='fill:beige'/>");

            int c = 0, r = 1;
            for (Iterator it = resource_list.iterator(); it.hasNext(); ) {
                int x = c * res_width + 5;
                int y = 15 * r + 30;

                RDF_Resource rdfres = (RDF_Resource) it.next();
                String resource_color = NoneTransitiveResource;
                if (!direct_resource_list.contains(rdfres)) {
                    resource_color = TransitiveResource;
                }
                int idx = resourceList.indexOf(rdfres);
                String resource_ref = "R" + idx;

                println("\t\t\t<use x='" + x + "' y='" + y + "' xlink:href='#" + resource_ref + "' style='fill:" + resource_color + "' onclick='view_click(evt)'/>");

                r++;
                if (r > rows) {
                    r = 1;
                    c++;
                }
            }
            println("\t\t</g>");
        }
        println("\t</svg>");
    }

    // Generates the SVG group for a class path
    private void printClassLine(Collection path_list, int path_y, int path_start, int view_width) throws IOException {
        // Centres one row: the row's total width path_start is subtracted from view_width and
        // halved, so a 220 px row in a 590 px view starts at 185. Each ellipse is placed at x plus
        // half its width, because the template is centred on its origin.
        int x = (view_width - path_start) / 2;
        for (Iterator it = path_list.iterator(); it.hasNext(); ) {
            RDF_Class rdfc = (RDF_Class) it.next();
            int path_left = 2 * getRx(rdfc);
            int c_idx = classList.indexOf(rdfc);
            String class_ref = "C" + c_idx;
            println("\t\t<use x='" + (x + path_left / 2) + "' y='" + path_y + "' xlink:href='#_" + class_ref + "' onclick='view2_click(evt)'/>");
            x += path_left + 10;
        }
    }

    // Generates the SVG group for all properties
    private void printPropertyViews() throws IOException {
        // Property i's view gets the id view:P{i}, which view_click and view3_click target.
        for (int i = 0; i < propertyList.size(); i++) {
            RDF_Property rdfp = (RDF_Property) propertyList.get(i);
            String property_id = "P" + i;
            printPropertyView(property_id, rdfp);
        }
    }

    // Generates the SVG group for a given property
    private void printPropertyView(String property_id, RDF_Property rdfp) throws IOException {
        // Unlike the class view, the domain and range classes are listed inside one box, with the
        // superproperties above it and the subproperties below.
        Collection domain = broker.getDomainOfProperty(rdfp, true, false);
        Collection range = broker.getRangeOfProperty(rdfp, true, false);
        Collection superproperties = broker.getSuperProperties(rdfp, false, true);
        Collection subproperties = broker.getSubProperties(rdfp, false, true);

        // Find property comment
        String property_comment = "";
        for (Iterator it = rdfp.getcomment().iterator(); it.hasNext(); ) {
            Literal dc = (Literal) it.next();
            if (!property_comment.equals("")) {
                property_comment += ". ";
            }
            property_comment += dc.getvalue();
        }

        // Determine the layout of the domain and range classes
        int idx;
        String dom_color, ran_color;

        // The box starts at four fifths of the desktop view width, 472 px for a 590 px view, and
        // is widened to fit two of the widest class cells plus 20 px.
        int view_width = DesktopViewWidth * 4 / 5;
        // The superproperty band needs 20 px plus one 15 px row per superproperty, and 50 px more
        // when the comment band sits above it.
        int superproperty_height = 20 + superproperties.size() * (ClassRy + 1);
        if (!property_comment.equals("")) {
            superproperty_height += 50;
        }
        int subproperty_height = 20 + subproperties.size() * (ClassRy + 1);

        int max_dom_width = 1;
        int dom_cols = 0, dom_rows = 0;
        for (Iterator it = domain.iterator(); it.hasNext(); ) {
            RDF_Class dom_class = (RDF_Class) it.next();
            int width = 2 * getRx(dom_class);
            if (max_dom_width < width) {
                max_dom_width = width;
            }
        }

        int max_ran_width = 1;
        int ran_cols = 0, ran_rows = 0;
        for (Iterator it = range.iterator(); it.hasNext(); ) {
            RDF_Class ran_class = (RDF_Class) it.next();
            int width = 2 * getRx(ran_class);
            if (max_ran_width < width) {
                max_ran_width = width;
            }
        }

        if (view_width < 2 * max_dom_width + 20) {
            view_width = 2 * max_dom_width + 20;
        }
        if (view_width < 2 * max_ran_width + 20) {
            view_width = 2 * max_ran_width + 20;
        }

        // Columns for each half of the box: with view_width 472 and the widest domain ellipse at
        // 100, (236 - 10) / 100 gives 2 columns.
        dom_cols = (view_width / 2 - 10) / max_dom_width;
        if (dom_cols == 0) {
            dom_cols = 1;
        }
        dom_rows = domain.size() / dom_cols;
        if (domain.size() % dom_cols != 0) {
            dom_rows++;
        }
        // An empty domain still counts one row, so the box keeps room under the "Domain" heading.
        if (dom_rows == 0) {
            dom_rows = 1;
        }

        ran_cols = (view_width / 2 - 10) / max_ran_width;
        if (ran_cols == 0) {
            ran_cols = 1;
        }
        ran_rows = range.size() / ran_cols;
        if (range.size() % ran_cols != 0) {
            ran_rows++;
        }
        if (ran_rows == 0) {
            ran_rows = 1;
        }

        // Both halves use the larger row count, so the two columns of the box are equally tall.
        int dom_ran_rows = dom_rows;
        if (dom_ran_rows < ran_rows) {
            dom_ran_rows = ran_rows;
        }
        // 65 px of header and headings plus 15 px per row; 3 rows give 110.
        int box_height = 65 + (dom_ran_rows) * 15;

        int view_left;
        // A box that fits the desktop is centred on it; a wider one is centred on its own width
        // and reached by scrolling.
        if (view_width <= DesktopViewWidth) {
            view_left = DesktopViewWidth / 2;
        } else {
            view_left = view_width / 2;
        }

        // With superproperties, 120 px is added so the subPropertyOf arrow has room above the box.
        int box_top = superproperty_height + box_height / 2;
        if (!superproperties.isEmpty()) {
            box_top += 120;
        }

        println("\t<svg id='view:" + property_id + "' display='none' viewBox='0 0 " + DesktopViewWidth + " " + DesktopViewHeight + "'>");

        //输出Comment栏
        if (!property_comment.equals("")) {
            String cinfo = toCData(property_comment);
            println("\t\t<rect x='" + (view_left - view_width / 2) + "' y='5' width='" + view_width + "' height='40'");
            println("\t\t\t style='fill:lightgreen;stroke:lightgreen;filter:url(#Bevel)'/>");
            println("\t\t<svg x='" + (view_left - view_width / 2 + 5) + "' y='5' width='" + (view_width - 10) + "' height='" + (50 - 10) + "'>");
            println("\t\t\t<text x='0' y='15' style='fill:black;font-size:12;");
            println("\t\t\t\tfont-family:Arial'>Comment:</text>");
            println("\t\t\t<text y='30' style='fill:red;font-size:12;font-family:Arial'>");
            println("\t\t\t\t" + cinfo);
            println("\t\t\t\t<animate attributeName='x' attributeType='XML' \tfrom='" + (view_width - 10) + "' to='-" + getLabelWidth(cinfo) + "'");
            println("\t\t\t\t\tbegin='0s' dur='60s' fill='freeze' repeatCount='indefinite'/>");
            println("\t\t\t</text>");
            println("\t\t</svg>");
        }

        String property_label = broker.getLabelFor(rdfp);
        String dom_type_label = "";
        String dom_type_link = "";
        String dom_type_color = "grey";
        // The class type of the property, when present, is shown as a clickable subtitle leading
        // to that class's view.
        RDF_Class dom_type_class = broker.getClassTypeOfProperty(rdfp);
        if (dom_type_class != null) {
            dom_type_label = broker.getLabelFor(dom_type_class);
            dom_type_color = MetaColor;
            idx = classList.indexOf(dom_type_class);
            dom_type_link = "viewID='view:C" + idx + "' onclick='view3_click(evt)'";
        }

        // The box is view_width wide and centred on view_left; its origin is the top-left corner,
        // from which the domain and range cells are laid out.
        println("\t\t<g transform='translate(" + (view_left - view_width / 2) + "," + (box_top - box_height / 2) + ")'>");
        println("\t\t\t<rect  width='" + view_width + "' height='" + box_height + "'");
        println("\t\t\t\t style='fill:yellow;stroke:black;stroke-width:1;filter:url(#Bevel)'/>");
        println("\t\t\t<text x='" + (view_width / 2) + "' y='20' style='text-anchor:middle;fill:black;");
        println("\t\t\t\t font-size:14;font-family:Arial'>" + escapeXml(property_label) + "</text>");
        println("\t\t\t<text x='" + (view_width / 2) + "' y='35' style='text-anchor:middle;fill:" + dom_type_color + ";");
        println("\t\t\t\t font-size:12;font-family:Arial' " + dom_type_link + ">(" + escapeXml(dom_type_label) + ")</text>");
        println("\t\t\t<line x1='0' y1='40' x2='" + view_width + "' y2='40'");
        println("\t\t\t\t \tstyle='fill:none;stroke:grey;stroke-width:1'/>");
        // The vertical divider splits the box into the Domain half and the Range half.
        println("\t\t\t<line x1='" + (view_width / 2) + "' y1='40' x2='" + (view_width / 2) + "' y2='" + (box_height) + "'");
        println("\t\t\t\t \tstyle='fill:none;stroke:grey;stroke-width:1'/>");

        println("\t\t\t<text x='" + (view_width / 4) + "' y='55' style='fill:black;text-anchor:middle;");
        println("\t\t\t\t font-size:12;font-family:Arial'>Domain</text>");
        int class_top = 55;
        int c = 0, r = 1;
        for (Iterator it = domain.iterator(); it.hasNext(); ) {
            // Domain cells fill column by column, wrapping after dom_ran_rows rows, starting 10 px
            // in from the left edge.
            int x = c * max_dom_width + 10;
            int y = 15 * r + class_top;

            RDF_Class dom_class = (RDF_Class) it.next();
            idx = classList.indexOf(dom_class);
            String class_ref = "C" + idx;
            dom_color = NoneTransitiveClass;
            // A domain class not listed in the property's own domain is shown in the inherited
            // colour TransitiveClass.
            if (!rdfp.getdomain().contains(dom_class)) {
                dom_color = TransitiveClass;
            }

            println("\t\t\t<use x='" + x + "' y='" + y + "' xlink:href='#" + class_ref + "' style='fill:" + dom_color + "' onclick='view_click(evt)'/>");
            r++;
            if (r > dom_ran_rows) {
                r = 1;
                c++;
            }
        }

        println("\t\t\t<text x='" + (view_width * 3 / 4) + "' y='55' style='fill:black;text-anchor:middle;");
        println("\t\t\t\t font-size:12;font-family:Arial'>Range</text>");
        class_top = 55;
        c = 0;
        r = 1;
        for (Iterator it = range.iterator(); it.hasNext(); ) {
            // Range cells use the same grid shifted into the right half by view_width / 2.
            int x = c * max_ran_width + view_width / 2 + 10;
            int y = 15 * r + class_top;

            RDF_Class ran_class = (RDF_Class) it.next();
            idx = classList.indexOf(ran_class);
            String class_ref = "C" + idx;
            ran_color = NoneTransitiveClass;
            if (!rdfp.getrange().contains(ran_class)) {
                ran_color = TransitiveClass;
            }

            println("\t\t\t<use x='" + x + "' y='" + y + "' xlink:href='#" + class_ref + "' style='fill:" + ran_color + "' onclick='view_click(evt)'/>");
            r++;
            if (r > dom_ran_rows) {
                r = 1;
                c++;
            }
        }
        println("\t\t</g>");

        //输出父属性
        if (superproperties.size() > 0) {
            // Same band placement as in the class view, shifted below the comment band when there
            // is one.
            int super_height = superproperty_height - 10;
            int super_top = 5;
            if (!property_comment.equals("")) {
                super_height -= 50;
                super_top += 50;
            }

            println("\t\t<rect x='" + (view_left - view_width / 2) + "' y='" + super_top + "' width='" + view_width + "' height='" + super_height + "'");
            println("\t\t\t style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");

            // Superproperties are stacked 15 px apart and centred at view_left, their text
            // anchored in the middle.
            super_top += ClassRy + 1;
            for (Iterator it = superproperties.iterator(); it.hasNext(); ) {
                RDF_Property superproperty = (RDF_Property) it.next();
                String property_color = NoneTransitiveProperty;
                idx = propertyList.indexOf(superproperty);
                String property_ref = "P" + idx;

                println("\t\t<use x='" + view_left + "' y='" + super_top + "' style='text-anchor:middle;fill:" + property_color + "' xlink:href='#" + property_ref + "' onclick='view_click(evt)'/>");
                super_top += ClassRy + 1;
            }

            int path_start_x = view_left;
            int path_start_y = box_top - box_height / 2;
            // The arrow goes from the top of the box up to 5 px above the band's lower edge,
            // pointing at the superproperties.
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + view_left + " " + (superproperty_height - 5) + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");

            println("\t\t<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='50%'>");
            println("\t\t\t\trdfs:subPropertyOf");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;
        }

        //输出子属性
        if (subproperties.size() > 0) {
            // The subproperty band starts 125 px below the box; the arrow from it to the box
            // bottom fills that gap.
            int sub_top = box_top + box_height / 2 + 125;
            String property_color = NoneTransitiveProperty;

            println("\t\t<rect x='" + (view_left - view_width / 2) + "' y='" + sub_top + "' width='" + view_width + "' height='" + (subproperty_height - 10) + "'");
            println("\t\t\t style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");

            sub_top += ClassRy + 1;
            for (Iterator it = subproperties.iterator(); it.hasNext(); ) {
                RDF_Property subproperty = (RDF_Property) it.next();
                idx = propertyList.indexOf(subproperty);
                String property_ref = "P" + idx;

                println("\t\t<use x='" + view_left + "' y='" + sub_top + "' style='text-anchor:middle;fill:" + property_color + "' xlink:href='#" + property_ref + "' onclick='view_click(evt)'/>");
                sub_top += ClassRy + 1;
            }

            int path_start_x = view_left;
            int path_start_y = box_top + box_height / 2 + 125;
            int path_end_x = view_left;
            int path_end_y = box_top + box_height / 2;
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");

            println("\t\t<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='50%'>");
            println("\t\t\t\trdfs:subPropertyOf");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;
        }

        println("\t</svg>");
    }


    // Generates the SVG group for all resources
    private void printResourceViews() throws IOException {
        // Resource i's view gets the id view:R{i}, matching the R{i} text template and the _R{i}
        // shape.
        for (int i = 0; i < resourceList.size(); i++) {
            RDF_Resource rdfres = (RDF_Resource) resourceList.get(i);
            String res_id = "R" + i;
            printResourceView(res_id, rdfres);
        }
    }

    // Stores information about a given relation between resources
    private class LinkArc {
        /**
         * rdf_resource is the resource at the other end of a link, or null when that end is not an
         * RDF_Resource; rdf_property labels the arrow.
         */
        public RDF_Resource rdf_resource;
        public RDF_Property rdf_property;

        public LinkArc(RDF_Resource rres, RDF_Property rprop) {
            rdf_resource = rres;
            rdf_property = rprop;
        }

        public String getPropertyLabel() {
            return broker.getLabelFor(rdf_property);
        }

        public String getResourceLabel() {
            return broker.getLabelFor(rdf_resource);
        }

        /**
         * Builds the R id from the resource's position in resourceList, the same numbering the
         * templates use.
         */
        public String getResourceVizID() {
            int i = resourceList.indexOf(rdf_resource);
            return "R" + i;
        }
    }

    // Compares two LinkArc objects wrt corresponding resource label size
    private class SizeComparator2 implements Comparator {
        /**
         * Same ordering as SizeComparator, applied to resource labels: ascending width, never 0,
         * so every link is kept.
         */
        public int compare(Object o1, Object o2) {
            LinkArc a1 = (LinkArc) o1;
            LinkArc a2 = (LinkArc) o2;
            if (getLabelWidth(a1.getResourceLabel()) < getLabelWidth(a2.getResourceLabel())) {
                return -1;
            }
            return 1;
        }

        public boolean equals(Object o1) {
            return false;
        }
    }

    // Generates the SVG group for a given resource
    private void printResourceView(String res_id, RDF_Resource rdfres) throws IOException {
        // Each map goes from a Link to its property: outgoing links have rdfres as subject,
        // incoming links have it as object.
        HashMap link_list = broker.getLinksWithSubject(rdfres);
        HashMap inv_link_list = broker.getLinksWithObject(rdfres);
        Collection class_list = broker.getClassTypes(rdfres, true);

        SizeComparator2 sizeComp = new SizeComparator2();
        TreeSet res_list = new TreeSet(sizeComp);
        TreeSet inv_res_list = new TreeSet(sizeComp);
        ArrayList values = new ArrayList();

        String res_label = broker.getLabelFor(rdfres);

        // A container lists its members as numbered lines; a member that is a resource shows its
        // label, any other member is turned into text by string concatenation.
        if (rdfres instanceof RDF_Container) {
            RDF_Container container = (RDF_Container) rdfres;
            res_label = "Container: " + res_label;
            int c = 1;
            for (Iterator iter = container.getmember().iterator(); iter.hasNext(); ) {
                Object o = iter.next();
                RDF_Resource rdfres2 = null;
                if (o instanceof RDF_Resource) {
                    rdfres2 = (RDF_Resource) o;
                }
                if (rdfres2 != null) {
                    o = broker.getLabelFor(rdfres2);
                }
                // Numbering starts at 1, giving lines such as "1. Alice".
                values.add(c + ". " + o);
                c++;
            }
        }

        // A reified statement lists its subject, predicate and object as three lines inside the
        // box.
        if (rdfres instanceof RDF_Statement) {
            RDF_Statement stmt = (RDF_Statement) rdfres;
            res_label = "Statement: " + res_label;
            Object o = stmt.getsubject();
            RDF_Resource rdfres2 = null;
            String olabel = "";
            if (o instanceof RDF_Resource) {
                rdfres2 = (RDF_Resource) o;
            }
            if (rdfres2 != null) {
                olabel = broker.getLabelFor(rdfres2);
            }
            values.add("Subject: " + olabel);

            // The predicate is cast to RDF_Resource; if it is null, olabel keeps the subject's
            // text from the line above.
            rdfres2 = (RDF_Resource) stmt.getpredicate();
            if (rdfres2 != null) {
                olabel = broker.getLabelFor(rdfres2);
            }
            values.add("Predicate: " + olabel);

            o = stmt.getobject();
            // A literal object shows its value; otherwise the object's ID is shown.
            if (o instanceof Literal) {
                olabel = ((Literal) o).getvalue();
            } else {
                olabel = ((Resource) o).getID();
            }
            values.add("Object: " + olabel);
        }

        //将links分到attribute&res type中
        for (Iterator it = link_list.keySet().iterator(); it.hasNext(); ) {
            // Literal values become "property = value" lines inside the box; resource values
            // become arcs drawn on the right.
            Link link = (Link) it.next();
            RDF_Property rp = (RDF_Property) link_list.get(link);
            Object link_obj = link.getobject();
            if (link_obj instanceof Literal) {
                Literal rl = (Literal) link_obj;
                values.add(broker.getLabelFor(rp) + " = " + rl.getvalue());
            } else {
                RDF_Resource rdfres2 = null;
                if (link_obj instanceof RDF_Resource) {
                    rdfres2 = (RDF_Resource) link_obj;
                }
                res_list.add(new LinkArc(rdfres2, rp));
            }
        }

        //将inv links分到res type中
        for (Iterator it = inv_link_list.keySet().iterator(); it.hasNext(); ) {
            // Every incoming link becomes an arc on the left, from the subject resource to this
            // one.
            Link link = (Link) it.next();
            RDF_Property rp = (RDF_Property) inv_link_list.get(link);
            Object link_subj = link.getsubject();
            RDF_Resource rr = null;
            if (link_subj instanceof RDF_Resource) {
                rr = (RDF_Resource) link_subj;
            }
            inv_res_list.add(new LinkArc(rr, rp));
        }

        //定res width
        int box_height = 30 + values.size() * 15;
        int box_width = getLabelWidth(res_label);
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            int width = getLabelWidth(str);
            if (box_width < width) {
                box_width = width;
            }
        }
        box_width += 10;
        if (box_width < MinFocusResourceWidth) {
            box_width = MinFocusResourceWidth;
        }

        //定res type
        int res_span, res_height;
        // The last element of the ascending TreeSet has the widest label, so its box width plus 10
        // px sets how much room the right-hand side needs.
        if (res_list.isEmpty()) {
            res_span = 0;
            res_height = 0;
        } else {
            LinkArc last = (LinkArc) res_list.toArray()[res_list.size() - 1];
            res_span = getWidth(last.rdf_resource) + 10;
            // The right side reserves n / 2 rows above the box and the left side (n + 1) / 2; with
            // 3 arcs that is 85 px on the right and 120 px on the left.
            res_height = res_list.size() / 2 * 35 + 50;
        }

        //定inv res type
        int inv_res_span, inv_res_height;
        if (inv_res_list.isEmpty()) {
            inv_res_span = 0;
            inv_res_height = 0;
        } else {
            LinkArc inv_last = (LinkArc) inv_res_list.toArray()[inv_res_list.size() - 1];
            inv_res_span = getWidth(inv_last.rdf_resource) + 10;
            inv_res_height = (inv_res_list.size() + 1) / 2 * 35 + 50;
        }

        //定view width
        int view_width, view_left;
        // Same fitting rule as in the class view, with the incoming arcs on the left and the
        // outgoing arcs on the right.
        if (inv_res_span + box_width + res_span < DesktopViewWidth) {
            view_width = DesktopViewWidth;
            if (inv_res_span + box_width / 2 <= view_width / 2 && res_span + box_width / 2 <= view_width / 2) {
                view_left = view_width / 2;
            } else {
                view_left = inv_res_span + (view_width - inv_res_span - res_span) / 2;
            }
        } else {
            view_width = inv_res_span + box_width + res_span;
            view_left = inv_res_span + box_width / 2;
        }

        //定type height
        int type_left = 0, type_height = 35;
        // Estimates how many rows the rdf:type ellipses need, wrapping at view_width - 10; each
        // extra row adds 35 px to the band.
        for (Iterator i = class_list.iterator(); i.hasNext(); ) {
            RDF_Class rdfc = (RDF_Class) i.next();
            type_left += 2 * getRx(rdfc) + 10;
            if (type_left > view_width - 10) {
                type_left = 0;
                type_height += 35;
            }
        }
        type_height += 20;

        //定res v轴 height
        int view_height = Math.max(inv_res_height, res_height);
        if (view_height < 100) {
            view_height = 100;
        }
        // view_y is the box's vertical centre, below the type band and the space kept for arcs.
        int view_y = type_height + view_height + box_height / 2;

        println("\t<svg id='view:" + res_id + "' display='none' viewBox='0 0 " + DesktopViewWidth + " " + DesktopViewHeight + "'>");

        //布局class type
        if (class_list.size() > 0) {
            // The type band is drawn with its rows filled bottom-up, as the superclass band is in
            // the class view.
            println("\t\t<rect x='0' y='5' width='" + view_width + "' height='" + (type_height - 10) + "'");
            println("\t\t\t style='fill:yellow;stroke:yellow;filter:url(#Bevel)'/>");

            int path_y = type_height - 28;
            ArrayList path_list = new ArrayList();
            int path_left = 0;
            for (Iterator it = class_list.iterator(); it.hasNext(); ) {
                RDF_Class rc = (RDF_Class) it.next();
                int sub_width = 2 * getRx(rc);
                if (path_left + sub_width + 10 > view_width - 10) {
                    printClassLine(path_list, path_y, path_left, view_width);
                    path_list.clear();
                    path_left = sub_width;
                    path_y -= 35;
                } else {
                    path_left += sub_width + 10;
                }
                path_list.add(rc);
            }
            printClassLine(path_list, path_y, path_left, view_width);

            // The dashed arrow from the box to the type band marks rdf:type, set apart from the
            // solid subClassOf arrows.
            int path_start_x = view_left;
            int path_start_y = view_y - box_height / 2;
            int path_end_x = view_width / 2;
            int path_end_y = type_height - 5;
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='stroke-dasharray:5,3;marker-end:url(#marker:Triangle);fill:none;stroke:black;stroke-width:2'/>");

            if (path_end_x < path_start_x) {
                path_counter++;
                println("\t\t<path id='p" + path_counter + "' d='M" + path_end_x + " " + path_end_y + " L" + path_start_x + " " + path_start_y + "'");
                println("\t\t\t style='fill:none;stroke:none'/>");
            }

            println("\t\t<text style='text-anchor:middle;font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='50%'>");
            println("\t\t\t\trdf:type");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;
        }

        //布局main box
        println("\t\t<g transform='translate(" + (view_left - box_width / 2) + ", " + (view_y - box_height / 2) + ")'>");
        println("\t\t\t<rect width='" + box_width + "' height='" + box_height + "'");
        println("\t\t\t\t style='fill:yellow;stroke:black;stroke-width:1'/>");
        println("\t\t\t<text x='" + (box_width / 2) + "' y='18' style='text-anchor:middle'>" + escapeXml(res_label) + "</text>");
        println("\t\t\t<line x1='0' y1='25' x2='" + box_width + "' y2='25'");
        println("\t\t\t\t style='fill:none;stroke:grey;stroke-width:1'/>");

        //输出attribute&Values
        int attr_y = 40;
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            String str = (String) it.next();
            println("\t\t\t<text x='5' y='" + attr_y + "' style='font-size:12;font-family:Arial'>" + escapeXml(str) + "</text>");
            attr_y += 15;
        }
        println("\t\t</g>");

        //输出inv res type
        int arc_y = view_y - box_height / 2 - 80;
        int inc = box_height + 130;
        int arc_x = 10;

        for (Iterator it = inv_res_list.iterator(); it.hasNext(); ) {
            LinkArc a = (LinkArc) it.next();
            int aidx = resourceList.indexOf(a.rdf_resource);
            String a_res_id = "R" + aidx;
            println("\t\t<use x='" + arc_x + "' y='" + arc_y + "' xlink:href='#_" + a_res_id + "' onclick='view2_click(evt)'/>");

            // The arrow leaves from the midpoint of the resource rectangle's right edge, since the
            // template's origin is its top-left corner.
            int path_start_x = arc_x + getWidth(a.rdf_resource);
            int path_start_y = arc_y + ResourceHeight / 2;
            Point ip[] = Clipping.getClipped(path_start_x, path_start_y, view_left, view_y, view_left - box_width / 2, view_left + box_width / 2, view_y - box_height / 2, view_y + box_height / 2);
            int path_end_x, path_end_y;
            if (ip[0].x == view_left && ip[0].y == view_y) {
                path_end_x = ip[1].x;
                path_end_y = ip[1].y;
            } else {
                path_end_x = ip[0].x;
                path_end_y = ip[0].y;
            }
            int dist = (int) Math.sqrt((path_start_x - path_end_x) * (path_start_x - path_end_x) + (path_start_y - path_end_y) * (path_start_y - path_end_y));
            // Same label offset as on the class view's range side, measured from the path start at
            // the source resource.
            int offset = (getLabelWidth(a.getPropertyLabel()) + dist) * 25 / dist;

            int aidx2 = propertyList.indexOf(a.rdf_property);
            String a_link = "viewID='view:P" + aidx2 + "' onclick='view3_click(evt)'";
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle-" + PropertyColor + ");fill:none;stroke:" + PropertyColor + ";stroke-width:2'/>");
            println("\t\t<text style='text-anchor:middle;fill:" + PropertyColor + ";font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='" + offset + "%' " + a_link + ">");
            println("\t\t\t" + escapeXml(a.getPropertyLabel()) + "");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;

            arc_y += inc;
            if (inc > 0) {
                inc = -(inc + 35);
            } else {
                inc = -inc + 35;
            }
        }

        //输出res type
        arc_y = view_y + box_height / 2 + 50;
        inc = -box_height - 130;
        for (Iterator it = res_list.iterator(); it.hasNext(); ) {
            LinkArc a = (LinkArc) it.next();
            int aidx = resourceList.indexOf(a.rdf_resource);
            String a_res_id = "R" + aidx;
            // Right-aligned: the rectangle ends 10 px before the view's right edge, and the arrow
            // ends at the midpoint of its left edge.
            arc_x = view_width - getWidth(a.rdf_resource) - 10;
            println("\t\t<use x='" + arc_x + "' y='" + arc_y + "' xlink:href='#_" + a_res_id + "' onclick='view2_click(evt)'/>");

            int path_end_x = arc_x;
            int path_end_y = arc_y + ResourceHeight / 2;
            Point ip[] = Clipping.getClipped(path_end_x, path_end_y, view_left, view_y, view_left - box_width / 2, view_left + box_width / 2, view_y - box_height / 2, view_y + box_height / 2);
            int path_start_x, path_start_y;
            if (ip[0].x == view_left && ip[0].y == view_y) {
                path_start_x = ip[1].x;
                path_start_y = ip[1].y;
            } else {
                path_start_x = ip[0].x;
                path_start_y = ip[0].y;
            }
            int dist = (int) Math.sqrt((path_start_x - path_end_x) * (path_start_x - path_end_x) + (path_start_y - path_end_y) * (path_start_y - path_end_y));
            int offset = (getLabelWidth(a.getPropertyLabel()) + dist) * 25 / dist;
            // The path starts at the box edge, so an offset under 50 is mirrored to keep the
            // property label toward the target resource.
            if (offset < 50) {
                offset = 100 - offset;
            }

            int aidx2 = propertyList.indexOf(a.rdf_property);
            String a_link = "viewID='view:P" + aidx2 + "' onclick='view3_click(evt)'";
            println("\t\t<path id='p" + path_counter + "' d='M" + path_start_x + " " + path_start_y + " L" + path_end_x + " " + path_end_y + "'");
            println("\t\t\t style='marker-end:url(#marker:Triangle-" + PropertyColor + ");fill:none;stroke:" + PropertyColor + ";stroke-width:2'/>");
            println("\t\t<text style='text-anchor:middle;fill:" + PropertyColor + ";font-size:12;font-family:Arial'>");
            println("\t\t\t<textPath xlink:href='#p" + path_counter + "' startOffset='" + offset + "%' " + a_link + ">");
            println("\t\t\t" + escapeXml(a.getPropertyLabel()) + "");
            println("\t\t\t</textPath>");
            println("\t\t</text>");
            path_counter++;

            arc_y += inc;
            if (inc > 0) {
                inc = -(inc + 35);
            } else {
                inc = -inc + 35;
            }
        }
        println("\t</svg>");
    }

}
