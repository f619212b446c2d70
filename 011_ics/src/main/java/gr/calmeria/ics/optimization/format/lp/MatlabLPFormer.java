/*
 * Writes the constraint data of a linear problem with n columns as text files for MATLAB, named by
 * appending A.m, Aeq.m, b.m, beq.m and edgesNumber.m to pathBase. Constraint rows go straight to
 * the A or Aeq file, either as dense rows or as sparse triplets, and right-hand sides go to b or
 * beq; the equality flag chooses the file. A separate in-memory path builds dense rows in A and
 * Aeq through setAElement. endOfConstraints must be called last, since it writes the edge
 * numbering and closes the four constraint streams.
 */
package gr.calmeria.ics.optimization.format.lp;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class MatlabLPFormer {

    ArrayList<ArrayList<Double>> Aeq = null;
    ArrayList<ArrayList<Double>> A = null;
    ArrayList<Double> beq = null;
    ArrayList<Double> b = null;
    /**
     * Lower and upper bounds, filled in the constructor with n entries of 0.0 and 1.0
     * respectively.
     */
    ArrayList<Double> lb = null;
    ArrayList<Double> ub = null;
    int m = 0;
    int n = 0;
    int meq = 0;
    int neq = 0;
    PrintStream printStreamA = null;    
    PrintStream printStreamAeq = null;
    PrintStream printStreamb = null;    
    PrintStream printStreambeq = null;
    PrintStream printStreamEdges = null;
    int curNumOfAeqRows = 0;
    int curNumOfARows = 0;
    int flushPerNumOfConstraints = 1000;
    /**
     * Maps an edge, given as a vector whose first two entries are used, to its column number.
     */
    HashMap<Vector<Integer>, Integer> edgeToNumber = null;

    /**
     * Opens all five output files at once, so any file that cannot be created makes the
     * constructor throw. pathBase is concatenated as is, so "out/" yields "out/A.m".
     */
    public MatlabLPFormer(int n, String pathBase, HashMap<Vector<Integer>, Integer> edgeToNumber) throws Exception {
        this.n = n;
        this.edgeToNumber = edgeToNumber;
        printStreamA = new PrintStream(new FileOutputStream(pathBase + "A.m"));
        printStreamAeq = new PrintStream(new FileOutputStream(pathBase + "Aeq.m"));
        printStreamb = new PrintStream(new FileOutputStream(pathBase + "b.m"));
        printStreambeq = new PrintStream(new FileOutputStream(pathBase + "beq.m"));
        printStreamEdges = new PrintStream(new FileOutputStream(pathBase + "edgesNumber.m"));
        Aeq = new ArrayList<ArrayList<Double>>();

        A = new ArrayList<ArrayList<Double>>();

        beq = new ArrayList<Double>();
        b = new ArrayList<Double>();

        lb = new ArrayList<Double>();
        ub = new ArrayList<Double>();

        for (int i = 0; i < n; i++) {
            lb.add(0.0);
            ub.add(1.0);
        }
    }

    private ArrayList<Double> initRow() {
        ArrayList<Double> row = new ArrayList<Double>();
        for (int i = 0; i < n; i++) {
            row.add(0.0);
        }
        return row;
    }

    /**
     * Rows are created lazily and only in order: i must equal the current row count to append a
     * fresh row of n zeros, or be below it to reuse an existing row. j is a zero-based column
     * below n.
     */
    public void setAElement(int i, int j, double value, boolean equality) {
        if (equality) {
            ArrayList<Double> row = null;
            if (i == Aeq.size()) {
                row = initRow();
                Aeq.add(row);
            } else {
                row = Aeq.get(i);
            }
            row.set(j, value);
        } else {
            ArrayList<Double> row = null;
            System.out.println("i: " + i + " j: " + j);
            System.out.println("n: " + n);
            System.out.println("A.size(): " + A.size());
            if (i == A.size()) {
                row = initRow();
                A.add(row);
            } else {
                row = A.get(i);
            }

            row.set(j, value);
        }

    }

    /**
     * Only the value is printed, one per line, so i does not affect the output; a value's line
     * position in the file gives its row.
     */
    public void setbElement(int i, double value, boolean equality) {
        if (equality) {
            printStreambeq.println(value);
            if (curNumOfAeqRows / flushPerNumOfConstraints == 0) {
                printStreambeq.flush();
            }
        } else {
            printStreamb.println(value);
            if (curNumOfARows / flushPerNumOfConstraints == 0) {
                printStreamb.flush();
            }
        }
    }

    /**
     * Writes the b and beq lists, each as one space-separated line, to pathBase followed by _b.m
     * and _beq.m.
     */
    public void writeDataFiles(String pathBase) throws Exception {
        ArrayList<ArrayList<Double>> tmpb = new ArrayList<ArrayList<Double>>();
        tmpb.add(b);
        ArrayList<ArrayList<Double>> tmpbeq = new ArrayList<ArrayList<Double>>();
        tmpbeq.add(beq);

        printDataFile(pathBase + "_b.m", tmpb);
        printDataFile(pathBase + "_beq.m", tmpbeq);

    }

    private void printDataFile(String path, ArrayList<ArrayList<Double>> array) throws Exception {
        System.out.println(path);
        PrintStream printStream = new PrintStream(new FileOutputStream(path));
        for (int i = 0; i < array.size(); i++) {
            ArrayList<Double> curRow = array.get(i);
            String str = "";
            for (int j = 0; j < curRow.size(); j++) {
                str = str + curRow.get(j) + " ";
            }
            printStream.println(str);
        }
        printStream.close();
    }

    /**
     * Columns are one-based as in MATLAB, and missing ones print as 0.0: with n = 3 and {2=1.5},
     * the row is 0.0 1.5 0.0 with a trailing space.
     */
    public void writeContstaint(HashMap<Integer, Double> matlabColumnToValue, boolean equality) {
        System.out.println(matlabColumnToValue);
        String row = "";
        for (int i = 1; i <= n; i++) {
            Double value = matlabColumnToValue.get(i);
            if (value == null) {
                row = row + "0.0 ";
            } else {
                row = row + value + " ";
            }
        }

        System.out.println(row);
        if (equality) {
            printStreamAeq.println(row);
            curNumOfAeqRows++;
            if (curNumOfAeqRows / flushPerNumOfConstraints == 0) {
                printStreamAeq.flush();
            }
        } else {
            printStreamA.println(row);
            curNumOfARows++;
            if (curNumOfARows / flushPerNumOfConstraints == 0) {
                printStreamA.flush();
            }
        }
    }

    /**
     * Emits one tab-separated triplet per nonzero, shifting the row to one-based while writing the
     * column unchanged: row 0, column 4, value 1.0 gives 1, 4, 1.0. The counters here count
     * entries, not rows.
     */
    public void writeContstaintAsSparse(int row, int column, double value, boolean equality) {
        String constraint = "" + (row + 1) + "\t" + column + "\t" + value;
        if (equality) {
            printStreamAeq.println(constraint);
            curNumOfAeqRows++;
            if (curNumOfAeqRows / flushPerNumOfConstraints == 0) {
                printStreamAeq.flush();
            }
        } else {
            System.out.println("row: " + row + "\t column: " + column + "\t value: " + value);
            printStreamA.println(constraint);
            curNumOfARows++;
            if (curNumOfARows / flushPerNumOfConstraints == 0) {
                printStreamA.flush();
            }
        }
    }

    public void endOfConstraints() {
        printEdgeToNumber();
        printStreamA.close();
        printStreamAeq.close();
        printStreamb.close();
        printStreambeq.close();
    }

    private void printEdgeToNumber() {
        Set<Vector<Integer>> keys = this.edgeToNumber.keySet();
        Iterator<Vector<Integer>> it = keys.iterator();
        while (it.hasNext()) {
            Vector<Integer> key = it.next();
            Integer number = edgeToNumber.get(key);
            // Packs the first two key entries as 1000 times the first plus the second, so (3, 7)
            // gives 3007, written after the number and a constant 1. Lines follow HashMap
            // iteration order.
            int code = 1000 * key.get(0) + key.get(1);
            
            printStreamEdges.println("" + number + "\t1"+ "\t " + code);
        }

        printStreamEdges.close();
    }
}
