/*
 * Adds to the LP writer contract a method taking a quadratic objective.
 */
package gr.calmeria.ics.optimization.format.qp;

import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.model.QuadFunction;

public interface QPWriterByRow extends LPWriter{

    public void writeObjectiveFunction(QuadFunction f);

}
