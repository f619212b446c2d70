/*
 * Builds an optimization problem directly inside a Mosek task instead of writing a file. Each
 * Variable gets a column, bounded to [0, 1], the first time it appears in the objective or a
 * constraint, and that column is recorded in varToPos. Each writeConstraint call fills the next
 * row. The objective is written as linear costs plus, for a QuadFunction, diagonal quadratic
 * terms, and the populated task is then obtained through getTask.
 */
package gr.calmeria.ics.optimization.format.lp;

import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;
import gr.calmeria.ics.optimization.model.QuadFunction;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import mosek.Env;
import mosek.Task;
import mosek.Warning;

public class DynamicMosekWriter implements LPWriter {

    /**
     * Maps each registered Variable to its column; entries are never removed, so positions stay
     * stable for the writer's lifetime.
     */
    HashMap<Variable, Integer> varToPos = new HashMap<Variable, Integer>();
    /**
     * Next free column, equal to the number of variables registered so far.
     */
    private int col;
    private int row = 0;
    Env env = null;
    Task task = null;

    public DynamicMosekWriter() {
        varToPos = new HashMap<Variable, Integer>();
        // If Env or Task creation fails, the error is rethrown so no writer exists without a task.
        try {
            env = new mosek.Env();
            env.init();
            task = new mosek.Task(env, 0, 0);
        } catch (mosek.Exception e) {
            throw new RuntimeException("An error or warning was encountered: " + e.getMessage(), e);
        }
    }

    public void writeObjectiveFunction(LinearFunction obj) {
        try {
            task.putcfix(0.0);
            addVars(obj.getLinearCoefs().keySet());
            for (Map.Entry<Variable, Integer> e : obj.getLinearCoefs().entrySet()) {
                Variable v = e.getKey();
                Integer coef = e.getValue();
                Integer pos = varToPos.get(v);
                task.putcj(pos, coef);
            }
            if (obj instanceof QuadFunction) {
                QuadFunction o = (QuadFunction) obj;

                // Mosek scales the quadratic objective by one half, so storing 2*coef on the
                // diagonal yields coef times the variable squared. Quadratic variables are only
                // looked up in varToPos, so each must already have a column from a linear term or
                // an earlier call.
                for (Map.Entry<Variable, Integer> e : o.getQuadCoefs().entrySet()) {
                    Variable v = e.getKey();
                    Integer coef = e.getValue();
                    Integer pos = varToPos.get(v);
                    task.putqobjij(pos, pos, 2 * coef);
                }
            }
        } catch (Warning ex) {
            Logger.getLogger(DynamicMosekWriter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (mosek.Error ex) {
            Logger.getLogger(DynamicMosekWriter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void writeConstraint(LinearConstraint c) {
        // register the constraint's variables and write its coefficients
        HashMap<Variable, Integer> linearCoefs = c.getLinearCoefs();
        try {
            addVars(linearCoefs.keySet());
            for (Map.Entry<Variable, Integer> e : linearCoefs.entrySet()) {
                Variable v = e.getKey();
                Integer coef = e.getValue();
                Integer pos = varToPos.get(v);
                task.putaij(row, pos, coef);
            }
            double blc = 0.0;
            double buc = 0.0;
            int bkc = 0;
            double b = c.getb();
            // Type 0 sets both bounds to b, type 1 sets only the upper bound, and any other type
            // sets only the lower bound; for example, type 1 with b = 5 gives blc 0.0, buc 5.0 and
            // bkc 1.
            if (c.getType() == 0) {
                blc = b;
                buc = b;
                bkc = 2; // fixed bound
            } else {
                if (c.getType() == 1) {
                    buc = b;
                    bkc = 1; // upper bound
                } else {
                    blc = b;
                    bkc = 0; // lower bound
                }
            }
            // bound on the constraint row
            task.putbound(1, row, bkc, blc, buc);
        } catch (Warning e) {
            throw new RuntimeException("Mosek warning: " + e.toString(), e);
        } catch (mosek.Error e) {
            throw new RuntimeException("Mosek Error: " + e.toString(), e);
        } finally {
            // Advanced even when Mosek raised a warning or error, so every call consumes exactly one
            // row index.
            row++;
        }
    }

    public Task getTask() {
        return task;
    }

    public File getLPFile() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void beginOfRangeConstraints() {
    }

    public void writeEndSymbol() {

    }

    /**
     * Assigns consecutive columns to unseen variables and skips those already registered, so
     * passing {x, y} after x took column 0 gives y column 1.
     */
    private void addVars(Set<Variable> vars) throws Warning, mosek.Error {
        for (Variable v : vars) {
            Integer pos = varToPos.get(v);
            if (pos != null) {
                continue;
            }
            varToPos.put(v, col);
            // new variable bounded to the range [0, 1]
            task.putbound(0, col, 4, 0.0, 1.0);
            col++;
        }
    }
}
