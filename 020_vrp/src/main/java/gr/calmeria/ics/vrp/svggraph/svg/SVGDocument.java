/*
 * Writes a complete interactive SVG page for an SvgGraph to the file named by saveFile. The
 * two-argument constructor stores the graph and path, opens the writer, streams the whole document
 * through append and appendIn, and then closes the writer, so a caller using the methods
 * separately must keep that open, create, close order. createSVGDocument writes the XML header, an
 * embedded ECMAScript block that resizes, wraps and toggles text and subclass groups on mouse
 * events, and a CSS and marker block. It then lets the graph's subclass groups and vertices append
 * their own markup into this same document, between two control rectangles and the closing tags.
 * The graph field is cast to RDFGraph in several places, so only an RDFGraph instance can be
 * rendered.
 */
package gr.calmeria.ics.vrp.svggraph.svg;

import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.svggraph.rdf.RDFGraph;

import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * <p>Represents the svg document.</p>
 */
public class SVGDocument
{
  /**
   * Writes svg graph statements to the file.
   */
  private FileWriter svgWriter;

  /**
   * The name of the file.
   */
  private String saveFile;

  /**
   * The svg graph which will be presented by the file.
   */
  private SvgGraph graph;

  /**
   * Default Constructor.
   */
  public SVGDocument()
  {
  }

  /**
   * Constructor of the class.
   */
  public SVGDocument(SvgGraph graph, String save) throws Exception
  {
    // Must be an RDFGraph, since createSVGDocument and appendNamespacesRect cast it; any other
    // SvgGraph fails with ClassCastException.
    this.graph  = graph;
    saveFile = save;
    // The writer has to exist before createSVGDocument runs, because every append call writes
    // straight into it.
    openDocument();
    createSVGDocument();
    // Closing flushes FileWriter's buffered output, so the file is complete only after this call.
    closeDocument();
  }
  /**
   * Open svg document.
   */
  public void openDocument() throws Exception
  {
    // FileWriter replaces any existing file of that name and writes UTF-8, the encoding the
    // undeclared XML header implies.
    svgWriter = new FileWriter(saveFile, StandardCharsets.UTF_8);
  }
  /**
   * Close svg document.
   */
  public void closeDocument() throws Exception
  {
    // Requires openDocument to have run first; otherwise svgWriter is null and this throws
    // NullPointerException.
    svgWriter.close();
  }
  /**
   * Append the string and a line break to the file.
   * @param str the string to write
   */
  public void append(String  str)
  {
    try {
      // Each call ends with a newline. A failed write is printed and not rethrown, so document
      // generation carries on.
      svgWriter.write(str+"\n");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
   /**
   * Append the string to the file.
   * @param str the string to write
   */
  public void appendIn(String  str)
  {
    try {
      // No newline is added, which lets several calls build the opening tag of one element on a
      // single line. A failed write is dropped without any output.
      svgWriter.write(str);
    }
    catch (Exception ex) {
    }
  }

  /**
   * Create the svg document
   */
  public void createSVGDocument() throws Exception
  {
    //append the header of the document.
    append("<?xml version='1.0'?>");
    // The width, height and AllClasses values go inside an XML comment, so SVG renderers ignore
    // them.
    append("<!--"+RDF2SVG.SVGWidth+","+RDF2SVG.SVGHeight+ ":"+RDF2SVG.AllClasses+".-->");
    append("   <!DOCTYPE svg PUBLIC '-//W3C//DTD SVG 1.0//EN'");
    append("       'http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd'>");
    // The viewBox comes from the graph. init runs on load to read viewBox, width and height into
    // script globals, and zoom runs on every zoom so the text size tracks the current scale.
    append("<svg width='"+RDF2SVG.SVGWidth+"' height='"+RDF2SVG.SVGHeight+"' viewBox='"+((RDFGraph)graph).getViewBox() +"' onload='init(evt)' onzoom='zoom(evt)'>");

    //append the script of the document.

append("<script type='text/ecmascript'><![CDATA[");
// The globals declared here are set by init and zoom and read by every handler below. All the
// handlers read svgroot, which init assigns.
append("var svqroot ,scale ,size ,startX ,startY ,X ,Y ,width;");
append("function init(evt){");
append("      svgroot = evt.target();");
append("      var viewbox = svgroot.getAttribute('viewBox').split(' '); ");
append("      startX = parseInt(viewbox[0]);");
append("      startY = parseInt(viewbox[1]);");
append("      width = parseInt(viewbox[2]);");
append("      height = parseInt(viewbox[3]);");
append("      scale = svgroot.currentScale;");
append("      var svgwidth = parseInt(svgroot.getAttribute('width'));");
append("      var svgheight = parseInt(svgroot.getAttribute('height'));");
// X and Y are user units per screen pixel. Example: a viewBox width of 2000 shown at width 1000
// gives X=2, so size=2*12+8=32 user units, about 16 pixels on screen.
append("      X = width/svgwidth;");
append("      Y = height/svgheight;");
append("      size = X*12 + 8;     ");
append("}");
append("function zoom(evt){");
append("      svgroot = evt.target();");
append("      scale = svgroot.currentScale;");
// Dividing by the current scale keeps on-screen text size steady while zooming. With X=2 at scale
// 2, size becomes 16.
append("      size = (X*12 + 8)/scale;     ");
append("}");
// Runs when the pointer enters a control rectangle. The parent group's transform must read
// 'translate(x,...)', because x is parsed from the text between '(' and the first ',' and later
// used to align wrapped lines.
append("function showText(evt){");
append("      var element = evt.target();");
append("      var corX = evt.clientX;");
append("      var rootNum = element.getAttribute('id');   ");
append("\tvar group = element.parentNode; ");
append("      var transform = group.getAttribute('transform').split('(');");
append("      var xArray = transform[1].split(',');");
append("      var x = parseInt(xArray[0]);");
append("      var mixedgroup = group.parentNode;");
append("  \telement.addEventListener(\"mouseout\" ,hideText  ,false);    \t");
append("      var ismixed = mixedgroup.getAttribute('state');");
// An id of -1 marks the rectangle from appendRootRect, and non-negative ids get the per-tree
// toggle. An element with no id parses to NaN, so neither mousedown listener is attached to it.
append("      if(parseInt(rootNum) == -1){  ");
append("         element.addEventListener(\"mousedown\" ,rootShowHideSubclasses  ,false);    ");
append("      }");
append("      if(parseInt(rootNum) >=0 ){     ");
append("         element.addEventListener(\"mousedown\" ,treeShowHideSubclasses  ,false);    ");
append("      }");
append("      var count = 0;       ");
// Walks the group's children. The first text (count 0) is the visible label and only has its font
// size changed; the texts after it are revealed and stacked.
append("      for (var subnode=group.firstChild; ; subnode=subnode.nextSibling) {");
append("\t       if (subnode.tagName=='text'){");
append("                 var style = subnode.getStyle;");
append("\t\t     style.setProperty('font-size' ,size); ");
append("                 if(count>0){");
append("                      var cl = subnode.getAttribute('class');");
// Class C texts are word-wrapped once. The 'enter' attribute records that splitString already ran,
// so later hovers only reposition the existing tspans.
append("                      if(cl == 'C'){");
append("                          var enter = subnode.getAttribute('enter'); ");
append("                          if(!enter == '1'){");
append("                               subnode.setAttribute('enter' ,'1'); ");
append("                               splitString(x ,subnode ,subnode.firstChild.data());");
append("                               if(scale>1){");
append("                                    var childs = subnode.childNodes;");
append("                                    var l = childs.length;");
append("                                    for(var i=1; i<l; i++){");
append("\t\t\t\t                var child = childs.item(i);");
append("\t\t\t\t                var name = child.localName;");
append("                                        if(name==\"tspan\"){");
append("                                            var tX = svgroot.currentTranslate.x;");
append("                                            if(tX>0)");
append("                                            tX=-tX; ");
// When zoomed in, each tspan's x comes from the pointer's clientX converted by X, corrected by the
// pan offset tX (forced non-positive), and divided by scale.
append("                                            child.setAttribute('x' ,((-corX*X)-tX)/scale +"+
                                                          "tX/scale);");
append("                                        }");
append("                                    }                   ");
append("                               }                                                      ");
append("                          }");
append("                          else if(enter=='1'){");
append("                               var childs = subnode.childNodes;                           ");
append("                               var l = childs.length;                                     ");
append("                               for(var i=1; i<l; i++){");
append("\t\t\t\t            var child = childs.item(i);");
append("\t\t\t\t            var name = child.localName;");
append("                                    if(name==\"tspan\"){");
append("                                        if(scale==1)");
append("                                          child.setAttribute('x' ,-x);");
append("                                        else{");
append("                                          var tX = svgroot.currentTranslate.x;");
append("                                          if(tX>0)");
append("                                           tX=-tX; ");
append("                                          child.setAttribute('x' ,((-corX*X)-tX)/scale +"+
                                                         "tX/scale);");
append("                                        }");
append("                                    }                   ");
append("                               }                                                     ");
append("                          }");
append("                      }   ");
append("                      style.setProperty('fill-opacity' ,'1'); ");
// A negative baseline-shift of count stacks each revealed text. count grows by size per text, so
// with size 32 the second text shifts by -32 and the third by -64.
append("                      style.setProperty(\"baseline-shift\" ,-count);");
append("                      ");
append("                 }");
append("                 count += size; ");
append("             }  ");
append("\t\t\t\t");
append("\t\t if (subnode==group.lastChild) break;");
append("\t}");
append("     ");
// A parent with state 'M' is a mixed group. Hovering shows its first g child, and mousedown is
// wired to showHideSubclasses so a click can keep it open.
append("      if(ismixed=='M'){");
append("            element.addEventListener(\"mousedown\" ,showHideSubclasses  ,false);    ");
append("     ");
append("            for (var subgroup=mixedgroup.firstChild; ; subgroup=subgroup.nextSibling) {");
append("                      if(subgroup.tagName=='g'){                 ");
append("                     ");
append("                           subgroup.setAttribute('visibility' ,'visible');");
append("                           subgroup.setAttribute('fill-opacity' ,'1');");
append("                           break;");
append("                      }");
append("                     ");
append("                      if (subgroup==mixedgroup.lastChild) ");
append("                          break;");
append("            }              ");
append("      } ");
append("}");
// Greedy word wrap. Each word is tried on the current line, the result is measured with
// getComputedTextLength, and it is compared with (width-100)/scale. Example: width 1100 at scale 1
// gives a 1000-unit limit; when a trial exceeds it, the current line is stored and the word starts
// a new line.
append("function splitString(x ,element ,string){");
append("      var words = string.split(' ');");
append("      var lines= new Array();");
append("      var line = new Array();");
append("      var length = 0;");
append("      var prevLength = 0;");
append("      var found = 1;");
append("      var write = 1;");
append("      for(var i = 0; i < words.length; i++){");
append("            var word = words[i]; ");
append("            ");
append("            element.firstChild.data = line.concat(word).join(' ');");
append("            length = element.getComputedTextLength();");
append("           ");
append("            if(length > ((width-100)/scale)){ ");
append("               if(prevLength>0){");
append("                  lines.push( line );");
append("                  line = new Array();");
append("                  if(word.length>0)");
append("                      line.push(word);");
append("                  length = 0;");
append("                  continue;");
append("                  ");
append("               }");
append("               else{");
// This branch is reached when an overflow occurs while prevLength is still 0, so no lines are laid
// out and the text node is left empty.
append("                  found = 0;");
append("                  break;");
append("               }");
append("            }");
append("            else{");
append("               line.push(word);");
append("            }");
append("            prevLength = length;");
append("       }");
// The plain text node is emptied so that only the tspans created by layout carry the words.
append("       element.firstChild.data = \"\";");
append(" ");
append("       if(found==1){        ");
append("                   ");
append("          lines.push( line );");
append("          element.firstChild.data = \"\";");
append("          layout(x ,element ,lines);");
append("       }");
append("}");
// Builds one tspan per stored line, with the words joined by trailing spaces. Each tspan is set to
// x=-x with dy 1em, so every line starts at the same left edge one line below the previous one.
append("function layout(x ,element ,lines){");
append("      ");
append("      for(var i = 0; i < lines.length; i++){");
append("          ");
append("          var stringLine = new String()");
append("          var line = lines[i];");
append("          var wordsLength = line.length;");
append("          for(var j = 0; j < wordsLength; j++){");
append("                   stringLine += line[j] + ' ';      ");
append("                      ");
append("          }");
append("          var tspan = document.createElement('tspan');");
append("          tspan.appendChild(document.createTextNode(stringLine));       ");
append("         ");
append("          tspan.setAttribute('x' ,-x);");
append("          tspan.setAttribute('dy' , '1em');");
append("         ");
append("          element.appendChild(tspan);                ");
append("          element.style.setProperty('text-anchor' ,'start');");
append("      }");
append("} ");
// The root rectangle's press attribute holds the state. '0' makes every g child of the element
// with id transitivesubclasses visible and sets press to '1'; '1' hides them all and sets press
// back to '0'.
append("function rootShowHideSubclasses(evt){");
append("      var element = evt.target();    ");
append("      var treeNum = element.getAttribute('id');");
append("      var press = element.getAttribute('press');");
append("      ");
append("      var transitivegroup = svgroot.getElementById('transitivesubclasses');");
append("      if(press=='0'){");
append("           element.setAttribute('press' ,'1');                    ");
append("           for (var subnode=transitivegroup.firstChild; ; subnode=subnode.nextSibling) {");
append("\t           if (subnode.tagName=='g'){");
append("                     subnode.setAttribute('visibility' ,'visible');");
append("                     element.setAttribute('press' ,'1');                    ");
append("                 }  ");
append("\t\t\t\t");
append("\t\t     if (subnode==transitivegroup.lastChild) break;");
append("\t     }");
append("           ");
append("      }");
append("      else if(press=='1'){");
append("           for (var subnode=transitivegroup.firstChild; ; subnode=subnode.nextSibling) {");
append("\t           if (subnode.tagName=='g'){");
append("                     subnode.setAttribute('visibility' ,'hidden');");
append("                     element.setAttribute('press' ,'0');");
append("  ");
append("                     ");
append("                 }  ");
append("\t\t\t\t");
append("\t\t     if (subnode==transitivegroup.lastChild) break;");
append("\t     }");
append("      }");
append("            ");
append("}      ");
// Flips visibility only on the g child whose id equals the clicked element's id. The loop stops
// after that first match.
append("function treeShowHideSubclasses(evt){");
append("      var element = evt.target();    ");
append("      var treeNum = element.getAttribute('id');");
append("      ");
append("      var transitivegroup = svgroot.getElementById('transitivesubclasses');");
append("      for (var subnode=transitivegroup.firstChild; ; subnode=subnode.nextSibling) {");
append("\t    if (subnode.tagName=='g'){");
append("              var current_tree_Num = subnode.getAttribute('id');");
append("              var visibility = subnode.getAttribute('visibility');");
append("              if(treeNum == current_tree_Num){");
append("                  if(visibility=='visible')");
append("                     subnode.setAttribute('visibility' ,'hidden');");
append("                  else if(visibility=='hidden')  ");
append("                     subnode.setAttribute('visibility' ,'visible');");
append("                     ");
append("                     break;");
append("              }");
append("                    ");
append("          }  ");
append("\t\t\t\t");
append("\t    if (subnode==transitivegroup.lastChild) break;");
append("\t}");
append("            ");
append("}      ");
// Hides the hover text first, then flips the first g child of the mixed group. press becomes '1'
// when it is shown, which keeps hideText from hiding it again on mouseout.
append("function showHideSubclasses(evt){");
append("      var element = evt.target();    ");
append("      var press = element.getAttribute('press');");
append("\tvar group = element.parentNode;                                  \t");
append("      var mixedgroup = group.parentNode;");
append("      hideText(evt);");
append("      for (var subgroup=mixedgroup.firstChild; ; subgroup=subgroup.nextSibling) {");
append("           if(subgroup.tagName=='g'){");
append("                    var visibility = subgroup.getAttribute('visibility');");
append("                    if(visibility=='visible'){");
append("                       element.setAttribute('press' ,'0');     ");
append("                       subgroup.setAttribute('visibility' ,'hidden');");
append("                    }");
append("                    else if(visibility=='hidden'){");
append("                       element.setAttribute('press' ,'1');     ");
append("                       subgroup.setAttribute('visibility' ,'visible');");
append("                    }");
append("                ");
append("                    break;");
append("           }");
append("           if (subgroup==mixedgroup.lastChild) ");
append("              break;");
append("     }");
append("       ");
append("}");
// Detaches the root toggle from the event's target, so later mousedowns on it no longer show or
// hide the transitive subclasses.
append("function release(evt){");
append("              ");
append("      var element = evt.target();");
append("      element.removeEventListener(\"mousedown\" ,rootShowHideSubclasses  ,false);          ");
append("}");
// Undoes showText: every text returns to font size 6, and every text after the first becomes
// transparent. The mixed group's first g is hidden only while press is '0', so a group opened by a
// click stays open.
append("function hideText(evt){");
append("      var element = evt.target();");
append("\tvar group = element.parentNode;                                  \t");
append("      var mixedgroup = group.parentNode;");
append("      var ismixed = mixedgroup.getAttribute('state');");
append("\tvar press = element.getAttribute('press');");
append("      var count = 0;       ");
append("      for (var subnode=group.firstChild;  ; subnode=subnode.nextSibling) {");
append("\t       if (subnode.tagName=='text'){");
append("                 ");
append("                 var style = subnode.getStyle;                       ");
append("\t\t     style.setProperty('font-size' ,'6');");
append("                 if(count>0) ");
append("                    style.setProperty('fill-opacity' ,'0'); ");
append(" ");
append("                 count++; ");
append("             }  ");
append("\t\t\t\t");
append("\t\t if (subnode==group.lastChild) break;");
append("\t}");
append("      if(ismixed=='M' && press=='0'){");
append("              ");
append("            for (var subgroup=mixedgroup.firstChild; ; subgroup=subgroup.nextSibling) {");
append("                      if(subgroup.tagName=='g'){                 ");
append("                     ");
append("                           subgroup.setAttribute('visibility' ,'hidden');");
append("                           subgroup.setAttribute('fill-opacity' ,'0');");
append("                           break;");
append("                      }");
append("                     ");
append("                      if (subgroup==mixedgroup.lastChild) ");
append("                          break;");
append("            }              ");
append("                                      ");
append("              ");
append("      }");
append("}");
// Moves the property texts to the pointer in user coordinates: translate = start + (client - pan)
// * ratio / scale. Example: startX -100, corX 300, tX 50, X 2, scale 1 gives -100 + 250*2 = 400.
append("function showPropertyText(evt){");
append("      ");
append("      var element = evt.target();");
append("          ");
append("      var corX = evt.clientX;");
append("      var corY = evt.clientY;");
append("      var tX = svgroot.currentTranslate.x;");
append("      var tY = svgroot.currentTranslate.y;");
append("      var translateX = startX + ((corX-tX)*(X))/scale;");
append("      var translateY = startY + ((corY-tY)*(Y))/scale;");
append("      var transform = new String( 'translate(' + translateX + ',' + translateY + ')' );");
append("      ");
append("      var group = element.parentNode;                                ");
append("  \telement.addEventListener(\"mouseout\" ,hidePropertyText  ,false);    ");
append("\tvar count = 0;");
append("      for (var subnode=group.firstChild; ; subnode=subnode.nextSibling) {");
append("\t       if (subnode.tagName=='text'){");
append("                 subnode.setAttribute('transform' ,transform);");
append("                 var style = subnode.getStyle;");
append("                 style.setProperty('fill-opacity' ,'1'); ");
append("\t\t     style.setProperty('font-size' ,size); ");
// Positive baseline-shift is used here, so the texts stack in the opposite direction to
// showText's.
append("                 style.setProperty(\"baseline-shift\" ,count);");
append("                 count += size; ");
append("             }  ");
append("\t\t\t\t");
append("\t\t if (subnode==group.lastChild) break;");
append("\t}");
append("}");
append("function showLoopPropertyText(evt){");
append("      ");
append("      var element = evt.target();");
append("      ");
append("\tvar group = element.parentNode;                                ");
append("  \telement.addEventListener(\"mouseout\" ,hidePropertyText  ,false);    ");
// count starts at size, so even the first text is shifted by one line. No translate is applied
// here, so the texts keep their own placement.
append("\tvar count = size;");
append("      for (var subnode=group.firstChild; ; subnode=subnode.nextSibling) {");
append("\t       if (subnode.tagName=='text'){");
append("                 var style = subnode.getStyle;");
append("                 style.setProperty('fill-opacity' ,'1'); ");
append("\t\t     style.setProperty('font-size' ,size); ");
append("                 style.setProperty(\"baseline-shift\" ,count);");
append("                 count += size; ");
append("             }  ");
append("\t\t\t\t");
append("\t\t if (subnode==group.lastChild) break;");
append("\t}");
append("}");
append("                               ");
// Runs on mouseout from either property handler. It makes every text in the group transparent
// again and restores font size 6.
append("function hidePropertyText(evt) {");
append("      var element = evt.target();");
append("\tvar group = element.parentNode;                                  \t");
append("\t");
append("      for (var subnode=group.firstChild;  ; subnode=subnode.nextSibling) {");
append("\t       if (subnode.tagName=='text'){");
append("                 ");
append("                 var style = subnode.getStyle;           ");
append("                 style.setProperty('fill-opacity' ,'0');             ");
append("\t\t     style.setProperty('font-size' ,'6'); ");
append("             }  ");
append("\t\t\t\t");
append("\t\tif (subnode==group.lastChild) break;");
append("\t}");
append("}");
append("]]></script>");



append("    <defs>");
append("<style type='text/css'><![CDATA[");
append("text.C {");
append("\ttext-anchor:middle; ");
append("\tfont-size:7; ");
append("\tfont-weight:bold; ");
append("\tfont-family:Ariel; ");
append("\tfont-style:normal;");
append("      fill:green;");
append("      fill-opacity:0;");
append("      pointer-events:none;");
append("}");
append("text.L {");
append("\ttext-anchor:middle; ");
append("\tfont-size:7; ");
append("\tfont-weight:bold; ");
append("\tfont-family:Ariel; ");
append("\tfont-style:normal;");
append("      fill-opacity:1;");
append("      pointer-events:none;");
append("      ");
append("}");
append("text.P {");
append("\ttext-anchor:middle; ");
append("\tfont-size:7; ");
append("\tfont-weight:bold; ");
append("\tfont-family:Ariel; ");
append("\tfont-style:normal;");
append("      fill:blue;");
append("      fill-opacity:0;");
append("      pointer-events:none;");
append("    ");
append("}");
append("text.S {");
append("\ttext-anchor:middle; ");
append("\tfont-size:7; ");
append("\tfont-weight:bold; ");
append("\tfont-family:Ariel; ");
append("\tfont-style:normal;");
append("      fill:black;");
append("      fill-opacity:0;");
append("      pointer-events:none;");
append("    ");
append("}");
append("text.I {");
append("\ttext-anchor:middle; ");
append("\tfont-size:7; ");
append("\tfont-weight:bold; ");
append("\tfont-family:Ariel;");
append("\tfont-style:normal;");
append("      fill-opacity:0;");
append("      fill:brown; ");
append("      pointer-events:none;");
append("}");
// rect.T is the style of both control rectangles written by appendRootRect and
// appendNamespacesRect.
append("rect.T {");
append("      fill:red;");
append("\tfill-opacity:0.1;");
append("\tstroke:blue;");
append("\tstroke-width:2;     ");
append("}");
// Under the CSS cascade the later fill:blue declaration replaces the earlier white fill.
append("ellipse.R {");
append("      fill:rgb(255,255,255);");
append("\tfill-opacity:0.3;");
append("\tstroke:green;");
append("      fill:blue;");
append("\tstroke-width:2;");
append("     ");
append(" ");
append("}");
append("ellipse.P {");
append("\tfill:rgb(255,255,255);");
append("\tfill-opacity:0;");
append("\tstroke:red;");
append("\tstroke-width:2;");
append("}");
append("line.S {");
append(" \tstroke:black;");
append("\tstroke-width:1;");
append("      fill-opacity:1;");
append("}");
append("line.E {");
append(" \tstroke:red;");
append("\tstroke-width:1.2;");
append("      fill-opacity:0.4;");
append("    ");
append("}");
append("]]></style>");
// Marker T is an arrowhead pointing along the line's direction. refX=60 lies beyond the 10-unit
// marker box, so the arrow is drawn back from the line's end point instead of on it.
append("        <marker id='T' viewBox='0 0 10 10' refX='60' refY='5'");
append("               markerUnits='strokeWidth' markerWidth='3' markerHeight='4' orient='auto'>");
append("               <path d='M0 0 L10 5 L0 10 z' style='fill:black;stroke:black'/>");
append("        </marker>");
// Marker D points against the line's direction. Its tip at (0,5) is the reference point, so the
// tip sits exactly on the vertex.
append("        <marker id='D' viewBox='0 0 10 10' refX='0' refY='5'");
append("               markerUnits='strokeWidth' markerWidth='3' markerHeight='4' orient='auto'>");
append("               <path d='M10 0 L0 5 L10 10 z' style='fill:black;stroke:black'/>");
append("        </marker>");
append("    </defs>");


    //append the stable and transitive subsclasses group into the file
    graph.getStableSubclasses().append(this);
    // Subclass groups are written before the vertices group so that, in SVG painting order,
    // vertices are drawn on top. The transitive group is written only when the graph reports one.
    if(((RDFGraph)graph).hasTransitiveSubclasses())
      graph.getTransitiveSubclasses().append(this);


    //Will contain the vertices
    append("    <g id='@vertices@'>");

    //If the svg document has transitive subclasses, append a rectangle to show
    //or hide the transitive subclasses
    if(((RDFGraph)graph).hasTransitiveSubclasses())
      appendRootRect();

    //Append a rectangle to show/hide all namespaces
    appendNamespacesRect();


    //Append all vertices into document
    TreeMap vertices = graph.getVertices();
    // TreeMap values iterate in ascending key order, so vertices are written in a stable,
    // key-sorted order.
    Collection classes = vertices.values();
    for(Iterator i = classes.iterator(); i.hasNext();){
      SvgVertex vertex = (SvgVertex)i.next();
      // Each vertex writes its own markup through this document's append methods, and the graph's
      // task counter advances once per vertex.
      vertex.append(this);
      ((RDFGraph)graph).increaseCurrentLengthOfTask();
    }

    //Append all leaf vertices into document
    LinkedList leafVertices = graph.getLeafVertices();
    // Leaf vertices are written after all map vertices, using index access on the list.
    for(int i=0; i < leafVertices.size(); i++){
      SvgVertex vertex = (SvgVertex)leafVertices.get(i);
      vertex.append(this);
      ((RDFGraph)graph).increaseCurrentLengthOfTask();
    }

    //Close vertices group
    append("    </g>");

    //Close document
    append("</svg>");
  }

  /**
   * Append a visible rectangle in the svg document.
   * On click it shows or hides the transitive subclasses.
   */
  private void appendRootRect(){

    // The padding spaces widen the rectangle, because its width is derived from the string's
    // length.
    String text = "        Show/Hide Multiple Inheritence       ";
    // rx and ry are half-width and half-height. Example: a text length of 45 with adjustX 5 gives
    // rx=100 and width 200; adjustY 3 gives ry=6 and height 12.
    int rx = 2*(text.length() + RDF2SVG.adjustX);
    int ry = 2*RDF2SVG.adjustY;

    //x,y of the rect
    int X = (int)((RDF2SVG.viewWidth + RDF2SVG.startX)/2.0f) - 2*rx;
    // The rectangle is placed above the origin at ten half-heights. With ry 6, Y is -60.
    int Y = -10*ry;

    // showText parses this translate string to get x, so its 'translate(x,y)' form has to be kept.
    append("        <g transform='translate(" + X + "," + Y +")'>");

    // The rectangle is centred on the group origin, because x and y are minus its half-sizes.
    appendIn("            <rect class='T' x='" + (-rx) + "' y='" + (-ry) + "' width='"+ (2*rx) + "' height='" + (2*ry)+"'");
    // id -1 selects showText's root branch, and press '0' is the hidden starting state that
    // rootShowHideSubclasses expects.
    append(" id='-1' press='0'");

    //When the page will be loaded into browser, the function init
    //will be called to specify the right font-size
    append("                     onmouseover='showText(evt)'/>");

    //Write the label of the rectangle
    append("            <text class='L' transform='translate(0,2)'> " + text + " </text> ");

    // The label text element sits inside this group, so showText treats it as the first,
    // always-visible text.
    append("        </g>");
  }

  /**
   * Append a visible rectangle in the svg document.
   * This rectangle represents all namespaces which vertices of
   * the graph are belong to
   */
  public void appendNamespacesRect(){
    // As with the root label, the padding spaces set the rectangle's width.
    String text = "                   Namespaces                     ";

    int rx = 2*(text.length() + RDF2SVG.adjustX);
    int ry = 2*RDF2SVG.adjustY;
    //x,y of the rect
    int X=0;
    // Without the root rectangle, this one takes the slot left of centre. With it, this one is
    // centred on the midpoint. Example: midpoint 500 and root rx 100 put the root rectangle at
    // 200..400 and this one centred at 500.
    if(!((RDFGraph)graph).hasTransitiveSubclasses())
      X = (int)((RDF2SVG.viewWidth + RDF2SVG.startX)/2.0f) - 2*rx;
    else
      X = (int)((RDF2SVG.viewWidth + RDF2SVG.startX)/2.0f);

    int Y=-10*ry;

    append("        <g transform='translate(" + X + "," + Y +")'>");

    appendIn("            <rect class='T' x='" + (-rx) + "' y='" + (-ry) + "' width='"+ (2*rx) + "' height='" + (2*ry)+"'");
    // press is set but there is no id, so showText attaches no mousedown toggle here; hovering
    // only reveals the namespace lines.
    appendIn(" press='0'");
    //When the page will be loaded into browser, the function init
    //will be called to specify the right font-size
    append(" onmouseover='showText(evt)'/>");

    //Write namespace's string
    append("            <text class='L' transform='translate(0,2)'> " + text + " </text> ");


    //Append all namespaces into document in separated lines.
    String namespaces = RDF2SVG.namespaces;
    // Everything up to and including the first space is skipped. If there is no space, indexOf
    // returns -1 and substring(0) keeps the whole string.
    int index = namespaces.indexOf(" ");
    String temp = namespaces.substring(index+1);
    StringBuffer buffer = new StringBuffer();
    for(int i=0; i<temp.length(); i++){
      char c = temp.charAt(i);
      // Each ';' ends one entry, written as a class P text, and spaces are dropped. Example: 'x
      // a=1; b=2;' yields texts 'a=1' and 'b=2'. Characters after the last ';' are never written.
      if(c == ';') {
        append("            <text class='P'>" + buffer.toString() + " </text> ");
        buffer = new StringBuffer();
      }
      else if(c!=' ')
        buffer.append(c);
    }
    // The P texts in this group stay transparent until showText reveals and stacks them under the
    // label on hover.
    append("        </g>");



  }


}
