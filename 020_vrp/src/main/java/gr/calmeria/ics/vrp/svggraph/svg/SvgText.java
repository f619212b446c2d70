/*
 * Holds one text label and its CSS class. append writes it as a text element, indented by space,
 * with the content escaped. X, Y, the transform and the script flag are stored but never read by
 * append.
 */
package gr.calmeria.ics.vrp.svggraph.svg;

public class SvgText {

    private String text;
    private String CSSClass;
    private boolean supportTransform;
    private boolean enablescript;
    private int X, Y;
    private String transformString;
    private String space = "";

    /**
     * The transform flag is kept as supportTransform. SvgEdge.appendText always passes true.
     */
    public SvgText(String text, boolean transform, String CSSClass) {
        this.text = text;
        this.CSSClass = CSSClass;
        supportTransform = transform;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void enableScript(boolean enablescript) {
        this.enablescript = enablescript;
    }

    public void setCSSClass(String CSSClass) {
        this.CSSClass = CSSClass;
    }

    public void setTransformString(String transformString) {
        this.transformString = transformString;
    }

    public void setX(int X) {
        this.X = X;
    }

    public void setY(int Y) {
        this.Y = Y;
    }

    /**
     * SvgEdge sets its own indentation here before each append, so labels line up inside the
     * edge's group.
     */
    public void setSpace(String space) {
        this.space = space;
    }

    public void append(SVGDocument doc) {

        doc.appendIn(space + "            <text class='" + CSSClass + "'>");
        doc.appendIn(escapeXml(text));
        doc.append("</text>");
    }

    /**
     * Escapes the five XML special characters in one pass, so an ampersand is never escaped twice.
     * "a<b" becomes "a&lt;b". Null comes back as null.
     */
    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // The builder starts at the input length and grows as entities lengthen the text. For
        // example, "Tom's" (5 chars) becomes "Tom&apos;s" (10 chars).
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
