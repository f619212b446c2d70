/*
 * Holds one pair of geographic resources, each given as a code and a bounding-box string, together
 * with whether they are adjacent, intersecting or overlapping and their overlap ratio. The pair
 * can be rendered as an indented XML fragment or as N3 triples. Lombok generates the accessors,
 * equals/hashCode and an all-fields constructor in declaration order.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.geo;

import java.io.UnsupportedEncodingException;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GeographicResourcesPair {
    private String resource1Code;
    private String boundingBox1;
    private String resource2Code;
    private String boundingBox2;
    private boolean adjacent;
    private boolean intersecting;
    private boolean overlapping;
    private double overlappingRatio;

    /**
     * Field values are joined in exactly as they are, so booleans print as true or false and a
     * null field prints as null.
     */
    public String toXmlString() {
        return "<pair>\n\t" +
                "<resource1>" + resource1Code + "</resource1>\n\t" +
                "<boundingBox1>" + boundingBox1 + "</boundingBox1>\n\t" +
                "<resource2>" + resource2Code + "</resource2>\n\t" +
                "<boundingBox2>" + boundingBox2 + "</boundingBox2>\n\t" +
                "<adjacent>" + adjacent + "</adjacent>\n\t" +
                "<intersecting>" + intersecting + "</intersecting>\n\t" +
                "<overlapping>" + overlapping + "</overlapping>\n\t" +
                "<overlapRatio>" + overlappingRatio + "</overlapRatio>\n" +
                "</pair>\n";
    }

    /**
     * Writes up to two triples, each with resource1 as subject and resource2 as object: a touches
     * triple when the pair is adjacent, and an overlaps triple when it is overlapping.
     * Intersection and the ratio are never written, so a pair with neither flag set yields an
     * empty string.
     */
    public String toN3String() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (isAdjacent()) {
            // Spaces in each code become %20 so the code can sit inside angle brackets; for
            // example "A B" becomes <A%20B>.
            sb.append("<").append(getResource1Code().replaceAll(" ", "%20")).append("> ")
                    .append("<").append("http://www.cidoc-crm.org/cidoc-crm/touches").append("> ")
                    .append("<").append(getResource2Code().replaceAll(" ", "%20")).append(">.\n");
        }
        if (isOverlapping()) {
            sb.append("<").append(getResource1Code().replaceAll(" ", "%20")).append("> ")
                    .append("<").append("http://www.cidoc-crm.org/cidoc-crm/overlaps").append("> ")
                    .append("<").append(getResource2Code().replaceAll(" ", "%20")).append(">.\n");
        }
        return sb.toString();
    }
}
