/*
 * Base for quadratic-program writers: holds the file a subclass produces, returned by getFile,
 * null until assigned.
 */
package gr.calmeria.ics.optimization.format.qp;

import gr.calmeria.ics.optimization.format.Writer;
import gr.calmeria.ics.optimization.model.LinearConstraint;

import java.io.File;

public abstract class QPWriter implements Writer{

    protected File inputFile=null;
    
    public File getFile() {
        return inputFile;
    }
    
    public abstract void writeConstraint(LinearConstraint c);

}
