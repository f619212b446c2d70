/*
 * Models a directed edge between two node indices as an optimization variable named
 * x<origin>_<dest>, keeping its endpoints and a readable label.
 */
package gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling;

import gr.calmeria.ics.optimization.model.Variable;

public class MultEdge extends Variable {


    protected String stringRepr = null;
    protected String label = null;
    protected Integer origin = null;
    protected Integer dest = null;

    public MultEdge(Integer origin, Integer dest) {
        // Origin 3 and dest 7 give the name and string form "x3_7" and the label "(3, 7)".
        super("x" + origin + "_" + dest, 0.0);
        


        stringRepr = "x" + origin + "_" + dest;

        this.origin = origin;
        this.dest = dest;
        label = "(" + origin + ", " + dest + ")";
    }

    public String getLabel() {
        return label;
    }

    public Integer getOrigin() {
        return origin;
    }

    public Integer getDest() {
        return dest;
    }
    
    public void setDest(Integer dest) {
        // Only dest changes; the variable name, label and string form keep their values from
        // construction.
        this.dest = dest;
    }

    @Override
    public String toString() {
        return stringRepr;
    }

}
