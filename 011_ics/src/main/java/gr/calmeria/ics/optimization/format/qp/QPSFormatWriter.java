/*
 * Gathers a quadratic program and writes it to a temporary .qps file in QPS text format. The
 * constructor creates the file and writes the header, writeObjectiveFunction and writeConstraint
 * only collect input, and writeAll emits ROWS, COLUMNS, RHS, BOUNDS and QUADOBJ in that order
 * before ENDATA closes the stream. Range constraints become variable bounds while the rest become
 * numbered rows. writeAll must come last and only once, and the written file is reached through
 * getFile.
 */
package gr.calmeria.ics.optimization.format.qp;

import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.QuadFunction;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

// Only capable of handling quadratic cost functions
public class QPSFormatWriter extends QPWriter {

    /**
     * Open from construction until printEnd closes it.
     */
    private PrintStream printStream;
    private String obj = "obj";
    /**
     * Prefix for constraint row names; printRows hardcodes "r", so the two must stay equal.
     */
    private String NRC = "r";
    /**
     * Range constraints are written as variable bounds, never as rows.
     */
    private ArrayList<LinearConstraint> nonRangeConstraints = null;
    private ArrayList<LinearConstraint> rangeConstraints = null;
    private QuadFunction f = null;

    public QPSFormatWriter() throws IOException {
        nonRangeConstraints = new ArrayList<LinearConstraint>();
        rangeConstraints = new ArrayList<LinearConstraint>();
        // The header is written at once, with the objective sense always MIN.
        inputFile = File.createTempFile("QPInstance", ".qps");
        printStream = new PrintStream(new FileOutputStream(inputFile));
        printStream.println("NAME \t GenQPS");
        printStream.println("OBJSENSE");
        printStream.println("  MIN");//Hardcoded to MIN
    }

    public void writeObjectiveFunction(QuadFunction f) {
        this.f = f;
    }

    public void writeAll() {
        printRows();
        printCols();
        printRhs();
        printBounds();
        printQuadObj();
        printEnd();
    }

    private void addVarInRowWithCoef(TreeMap<Variable, TreeMap<Integer, Double>> varToRowToCoef, double coef, Variable v, int count) {
        TreeMap<Integer, Double> rowToCoef = varToRowToCoef.get(v);
        if (rowToCoef == null) {
            rowToCoef = new TreeMap<Integer, Double>();
        }
        rowToCoef.put(count, coef);
        varToRowToCoef.put(v, rowToCoef);
    }

    private void printRows() {
        printStream.println("ROWS");
        printStream.println(" N   " + obj);
        int count = 1;
        // Rows are numbered from 1 in insertion order; printCols and printRhs walk the same list
        // from 1, so the names line up.
        for (LinearConstraint c : nonRangeConstraints) {
            String str = null;
            // constraint types: 2 = greater-equal, 1 = less-equal, otherwise equal
            if (c.getType() == LinearConstraint.GEQ) {
                str = " G   ";
            } else if (c.getType() == LinearConstraint.LEQ) {
                str = " L   ";
            } else {
                str = " E   ";
            }
            str = str + "r" + count;
            printStream.println(str);
            count++;
        }
    }

    private void printCols() {
        printStream.println("COLUMNS");
        // Keying by variable groups each column's entries together as COLUMNS requires, and the
        // inner map sorts rows ascending so the objective row -1 comes first; Variable keys must
        // be comparable.
        TreeMap<Variable, TreeMap<Integer, Double>> varToRowToCoef = new TreeMap<Variable, TreeMap<Integer, Double>>();
        int count = 1;
        for (LinearConstraint c : nonRangeConstraints) {
            HashMap<Variable, Integer> linearCoefs = c.getLinearCoefs();
            for (Variable v : linearCoefs.keySet()) {
                // Integer coefficients are widened to double; a repeated row for one variable
                // overwrites the earlier value.
                double coef = linearCoefs.get(v).intValue();
                addVarInRowWithCoef(varToRowToCoef, coef, v, count);
            }
            count++;
        }
        HashMap<Variable, Integer> linearCoefs = f.getLinearCoefs();
        for (Variable v : linearCoefs.keySet()) {
            double coef = linearCoefs.get(v).intValue();
            // Objective coefficients go into the map under row -1.
            addVarInRowWithCoef(varToRowToCoef, coef, v, -1);
        }


        // E.g. x with 5 in the objective and 3 in r2 prints an obj line with 5.0, then an r2 line
        // with 3.0.
        for (Map.Entry<Variable, TreeMap<Integer, Double>> entry : varToRowToCoef.entrySet()) {
            Variable v = entry.getKey();
            TreeMap<Integer, Double> rowToCoef = entry.getValue();
            for (Map.Entry<Integer, Double> rowToCoefEntry : rowToCoef.entrySet()) {
                Integer row = rowToCoefEntry.getKey();
                Double coef = rowToCoefEntry.getValue();
                String rowID = null;
                // row -1 marks the objective function
                if (row == -1) {
                    rowID = obj;
                } else {
                    rowID = NRC + row;
                }
                String str = "  " + v.getRepr() + "    " + rowID + "    " + coef;
                printStream.println(str);
            }
        }

    }

    private void printRhs() {
        printStream.println("RHS");
        int count = 1;
        for (LinearConstraint c : nonRangeConstraints) {
            String row = NRC + count;
            // Every row gets an RHS entry, including a zero one.
            String str = " RHS    " + row + "    " + c.getb();
            printStream.println(str);
            count++;
        }
    }

    private void printBounds() {
        printStream.println("BOUNDS");
        for (LinearConstraint c : rangeConstraints) {
            // Each range constraint is read as a single-variable bound: only the first variable of
            // its coefficient map is used, and type 2 gives LO while any other type gives UP.
            Variable v = c.getLinearCoefs().keySet().iterator().next();
            String upOrLo = null;
            if (c.getType() == LinearConstraint.GEQ) {
                upOrLo = "LO";
            } else {
                upOrLo = "UP";
            }
            String str = " " + upOrLo + " BOUND    " + v.getRepr() + "    " + c.getb();
            printStream.println(str);
        }

    }

    private void printQuadObj() {
        printStream.println("QUADOBJ");
        HashMap<Variable, Integer> quadCoefs = f.getQuadCoefs();
        // Copying into a TreeMap fixes the output order by variable.
        TreeMap<Variable,Integer> orderedQuadCoefs = new TreeMap<Variable, Integer>(quadCoefs);
        for (Map.Entry<Variable, Integer> entry : orderedQuadCoefs.entrySet()) {
            Variable v = entry.getKey();
            Integer coef = entry.getValue();
            // Only diagonal entries; QPS reads QUADOBJ as ½xᵀQx, so a term 3·v² is written as 6.0.
            String str = "  " + v.getRepr() + "    " + v.getRepr() + "    " + 2.0 * coef.intValue();
            printStream.println(str);
        }
    }

    private void printEnd() {
        printStream.println("ENDATA");
        // After closing, the file is complete, and later prints on this stream reach nothing.
        printStream.flush();
        printStream.close();
    }

    @Override
    public void writeConstraint(LinearConstraint c) {
        // isRange alone decides whether the constraint becomes a bound or a row.
        if (c.isRange()) {
            rangeConstraints.add(c);
        } else {
            nonRangeConstraints.add(c);
        }
    }
}
