/*
 * Extends the LP writer contract so a quadratic objective can be passed in.
 */
package gr.calmeria.ics.optimization.format.qp;

import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.QuadFunction;

public interface QPWriterByColumn extends LPWriter{

    public void writeObjectiveFunction(QuadFunction f);
    
}
