/*
 * Extends the constraint writer with the objective, a bounds-section marker, a closing call and
 * access to the written file.
 */
package gr.calmeria.ics.optimization.format.lp;

import gr.calmeria.ics.optimization.format.Writer;
import gr.calmeria.ics.optimization.model.LinearFunction;

import java.io.File;

public interface LPWriter extends Writer {
    
    void writeObjectiveFunction(LinearFunction obj);
    
    void beginOfRangeConstraints();
    
    void writeEndSymbol();
    
    File getLPFile();
}
