/*
 * Writes a problem as LP-format text into a temporary file. writeObjectiveFunction emits the
 * Minimize section and the Subject to header (the first constraint does, for an objective with no
 * terms), and writeConstraint adds one line per constraint.
 * beginOfRangeConstraints opens the Bounds section for single-variable range lines, and
 * writeEndSymbol appends END and closes the stream. Calls must follow that order, and no writes
 * are possible after writeEndSymbol. getLPFile exposes the file, and toString reads its content
 * back.
 */
package gr.calmeria.ics.optimization.format.lp;

import gr.calmeria.ics.optimization.model.LinearConstraint;
import gr.calmeria.ics.optimization.model.LinearFunction;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;

public class LPFormatWriter implements LPWriter {

    private File inputFile = null;
    private PrintStream printStream;
    /**
     * Counts only constraints actually printed; empty constraints are not counted.
     */
    private int curNumOfConstraint = 0;
    private int flushPerNumOfConstraints = 1;
    private boolean emptyObjective = false;

    public LPFormatWriter() throws IOException {
        // The temporary file gets a unique name and is never deleted by this class.
        inputFile = File.createTempFile("LPProblem", ".lp");
        printStream = new PrintStream(new FileOutputStream(inputFile));

    }

    public File getLPFile() {
        return inputFile;
    }

    public void writeObjectiveFunction(LinearFunction c) {
        printStream.println("Minimize");
        StringBuilder stringBuilder = new StringBuilder();
        HashMap<Variable, Integer> edgeToMultiplier = c.edgeToMultiplier();
        for (Variable var : edgeToMultiplier.keySet()) {
            int mult = edgeToMultiplier.get(var);
            // Positive multipliers need an explicit plus sign, since negative integers already
            // print their minus: multipliers 3 and -2 on variables printing as x1 and x2 give
            // +3x1-2x2.
            if (mult > 0) {
                stringBuilder.append("+");
            }

            stringBuilder.append((mult + var.toString()));
        }
        // An LP reader needs a term in the objective: one with no terms is written by the first
        // constraint, as 0 times its first variable.
        if (edgeToMultiplier.size() > 0) {
            printStream.println(stringBuilder.toString());
            printStream.println("Subject to");
        } else {
            emptyObjective = true;
        }
    }

    public void writeConstraint(LinearConstraint c) {
        HashMap<Variable, Integer> edgeToMultiplier = c.edgeToMultiplier();
        // Constraints with no variables are skipped entirely and produce no line.
        if (edgeToMultiplier.size() == 0) {
            return;
        }
        if (emptyObjective) {
            printStream.println(" obj: 0 " + edgeToMultiplier.keySet().iterator().next());
            printStream.println("Subject to");
            emptyObjective = false;
        }
        String typeSymbol = null;
        int type = c.getType();
        if (type == LinearConstraint.EQ) {
            typeSymbol = "=";
        } else if (type == LinearConstraint.LEQ) {
            typeSymbol = "<=";
        } else {
            typeSymbol = ">=";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Ordinary constraints print every term followed by a space, as in +1x1 -1x2 then the
        // symbol and b. Range constraints in the Bounds section print only the first variable's
        // name and drop its multiplier.
        if (!c.isRange()) {
            for (Variable var : edgeToMultiplier.keySet()) {
                Integer mult = edgeToMultiplier.get(var);
                if (mult > 0) {
                    stringBuilder.append("+");
                }
                stringBuilder.append((mult + var.toString() + " "));
            }
        } else {
            // only one variable is allowed                                    
            stringBuilder.append((edgeToMultiplier.keySet().iterator().next().toString()));
        }
        stringBuilder.append(" " + typeSymbol + " " + c.getb());
        printStream.println(stringBuilder.toString());
        curNumOfConstraint++;
        if (curNumOfConstraint % flushPerNumOfConstraints == 0) {
            printStream.flush();
        }
    }

    public void beginOfRangeConstraints() {

        printStream.println("Bounds");
    }

    public void writeEndSymbol() {

        printStream.println("END");
        printStream.flush();
        printStream.close();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufr = null;
        try {
            // Prints the file path to standard output as a side effect; text still buffered in
            // printStream is not yet visible in the file.
            bufr = new BufferedReader(new FileReader(inputFile));
            System.out.println("inputFile: " + inputFile.getAbsolutePath());           
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        String line = null;
        try {
            while ((line = bufr.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (bufr != null) {
                try {
                    bufr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
