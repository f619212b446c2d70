/*
 * Converts a linear program file from one format to another through the qs Problem reader and
 * writer, by default LP in and MPS out. The constructor derives the output name, sets both format
 * flags and then calls transform, so creating an instance performs the conversion right away.
 * transform prints the file pair using toString, reads the problem and writes it out. Parse and
 * I/O failures are printed to standard error and then rethrown as an IllegalStateException, so the
 * caller learns that conversion failed.
 */
package gr.calmeria.ics.optimization.format.transformers;

import java.io.IOException;

import qs.Problem;
import qs.QSException;

public class LPToMPSTransformer {

    private String inFile;
    private String outFile;
    private boolean inMpsFile;
    private boolean outMpsFile;

    public LPToMPSTransformer(String inFile) {
        // String.replace changes every ".lp" occurrence, e.g. "a.lp" gives "a.mps"; a name with no
        // ".lp" yields outFile equal to inFile.
        this(inFile, inFile.replace(".lp",".mps"));
    }

    public LPToMPSTransformer(String inFile, String outFile) {
        this.inFile = inFile;
        this.outFile = outFile;
        this.inMpsFile = false;
        this.outMpsFile = true;
        // Runs last because transform reads all four fields set above.
        transform();
    }

    public void transform() {
        try {
            System.out.println("Pretty Print: "+this);
            // With the flag false the file is read as LP; a null result is turned into a
            // QSException so it reaches the same error print as other parse failures.
            Problem prob = Problem.read(inFile, inMpsFile /* is this an MPS file? */);
            if (prob == null) throw new QSException("Could not parse problem.");

            //  Write the problem in MPS format
            prob.write(outFile, outMpsFile /* write as MPS */);
        } catch (QSException e) {
            System.err.println(e.toString());
            throw new IllegalStateException(e);
        } catch (IOException e) {
            System.err.println("Could not access file\n");
            System.err.println(e);
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always throws, carrying the help text as the exception message.
     */
    public static void usage() throws QSException {
        String msg = "Usage: java LPToMPSTransformer [- below -] in out\n";
        msg += "   -m     input file is in MPS format (default: LP format)\n";
        msg += "   -M     output file is written in MPS format (default: LP format)\n";
        msg += "\n";
        msg += "    in    input file name\n";
        msg += "    out   output file name\n";
        throw new QSException(msg);
    }

    public void getargs(String[] args) throws QSException {
        outMpsFile = true;
        inFile = "/tmp/LPProblem49034.lp";
        outFile = "/tmp/LPProblem49034.mps";
    }

    public String toString() {
        String s = "File \"" + inFile + "\" -> \"" + outFile + "\"";
        // Produces, for example, File "a.lp" -> "a.mps"LP  -> MPS.
        s = s + (inMpsFile ? "MPS" : "LP") + "  -> " + (outMpsFile ? "MPS" : "LP");
        return s;
    }

    /**
     * Arguments: [in.lp [out.mps]]; the input defaults to the path below, the output to the input
     * with .mps for .lp.
     */
    public static void main (String[] args) {
        String inFile = "/home/user/simplexInputGenerator/simplexInput/test_BinaryTree_4.lp";
        if (args.length > 0) inFile = args[0];
        new LPToMPSTransformer(inFile, args.length > 1 ? args[1] : inFile.replace(".lp",".mps"));
    }
}
