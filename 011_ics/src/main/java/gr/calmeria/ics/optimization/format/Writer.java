/*
 * Contract for emitting one linear constraint at a time to an output format.
 */
package gr.calmeria.ics.optimization.format;

import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;

public interface Writer<T extends LinearFunction> {

    void writeConstraint(LinearConstraint c);
}
