/*
 * Writes one edge as SVG markup into an SVGDocument, with the shape chosen by the kind string from
 * getKind. A "normal" edge is one straight line, a "loop" is a circle beside the source vertex,
 * and every other kind is two lines meeting at a shifted midpoint. With writeText set, the shapes
 * sit in a group that also gets the edge's text labels and mouseover handlers.
 */
package gr.calmeria.ics.vrp.svggraph.svg;

import gr.calmeria.ics.vrp.svggraph.base.EdgeBase;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;

import java.util.HashMap;
import java.util.LinkedList;

public class SvgEdge extends EdgeBase {

    private LinkedList textList;
    private String CSSClass;
    private static String cssText = "H4";
    private boolean isScript = false;
    private String space = "";

    public SvgEdge() {
        super();
    }

    /**
     * Only this constructor sets textList and CSSClass. isSubClass, appendText and text output
     * need an edge built this way.
     */
    public SvgEdge(HashMap attributes) {
        super();
        textList = new LinkedList();
        CSSClass = (String) attributes.get("class");
    }

    public boolean isSubClass() {
        return CSSClass.equals("S");
    }

    public void appendText(String name, String CSSClass) {
        SvgText svgText = new SvgText(name, true, CSSClass);
        textList.add(svgText);
    }

    public void setScript(boolean isScript) {
        this.isScript = isScript;
    }

    public void update() {
        super.update();
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void append(SVGDocument doc, boolean writeText) {

        String kind = getKind();

        // The line runs from (X2,Y2) to (X1,Y1), so the 'T' marker sits at the X1/Y1 end. Its tag
        // is left open for print to close.
        if (kind == "normal") {

            if (writeText) {
                doc.append(space + "        <g>");
            }

            // straight line
            doc.appendIn(space + "            <line x1='" + getX2() + "' y1='" + getY2() + "' x2='" + getX1() + "' y2='" + getY1() + "' class='" + CSSClass + "' marker-end='url(#T)'");

            print(doc, writeText);
        }
        else if (kind == "loop") {

            // The circle's radius equals the source vertex width, and its centre is one width
            // right of X2. For example, width 40 and X2 100 give translate(140,Y2) with rx=ry=40.
            // Without text, the group closes here; with text, it closes after the labels.
            SvgVertex vertex = (SvgVertex) super.getSource();

            int step = getX2() + vertex.getWidth();
            int rx = vertex.getWidth();

            doc.append(space + "        <g transform='translate(" + step + "," + getY2() + ")'>");

            doc.append(space + "            <ellipse class='P' rx='" + rx + "' ry='" + rx + "' onmouseover='showLoopPropertyText(evt)'/>");

            if (!writeText) {
                doc.append(space + "        </g>");
            }
        }
        else {

            // The midpoint from getX/getY is moved so overlapping edges split apart. With
            // viewWidth 1000, the first four kinds shift by 10 and the two overlay kinds shift x
            // by 20. Any unlisted kind keeps the midpoint unshifted.
            int middleY = getY();
            int middleX = getX();

            if (kind == "horizontal") {
                middleY = middleY - (RDF2SVG.viewWidth / 100);
            }
            else if (kind == "vertical") {
                middleX = middleX - (RDF2SVG.viewWidth / 100);
            }
            else if (kind == "horizontaloverlay") {
                middleY = middleY + (RDF2SVG.viewWidth / 100);
            }
            else if (kind == "verticaloverlay") {
                middleX = middleX + (RDF2SVG.viewWidth / 100);
            }
            else if (kind == "overlaysubclass") {
                middleX = middleX - (RDF2SVG.viewWidth / 50);
            }
            else if (kind == "overlay") {
                middleX = middleX + (RDF2SVG.viewWidth / 50);
            }

            if (writeText) {
                doc.append(space + "        <g>");
            }

            // split line, becuse of the overlay method
            doc.appendIn(space + "            <line x1='" + getX1() + "' y1='" + getY1() + "' x2='" + middleX + "' y2='" + middleY + "' class='" + CSSClass + "' marker-end='url(#D)'");

            // The first segment ends at the midpoint with the 'D' marker. The second segment, from
            // the midpoint to (X2,Y2), has no marker.
            print(doc, writeText);

            doc.appendIn(space + "            <line x1='" + middleX + "' y1='" + middleY + "' x2='" + getX2() + "' y2='" + getY2() + "' class='" + CSSClass + "'");

            print(doc, writeText);
        }

        // Each label takes this edge's indentation. The closing tag ends whichever group was
        // opened above, the plain one or the loop's translate group.
        if (writeText) {
            for (int i = 0; i < textList.size(); i++) {
                SvgText text = (SvgText) textList.get(i);
                text.setSpace(space);
                text.append(doc);
            }
            doc.append(space + "        </g>");
        }

    }

    /**
     * Closes the open line tag. The showPropertyText handler is added only when text is written.
     */
    private void print(SVGDocument doc, boolean writeText) {

        if (writeText) {
            doc.append(" onmouseover='showPropertyText(evt)'/>");
        }
        else {
            doc.append("/>");
        }
    }
}
