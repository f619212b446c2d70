/*
 * Runs a local soplex executable on the LP file held by the writer and returns the executable's
 * standard output as text, which Soplex then parses. setSoplexBinary must be called before solve;
 * otherwise the command starts with "null". A helper thread drains the process output into a
 * shared StringBuilder, and the calling thread joins it before returning.
 */
package gr.calmeria.ics.optimization.solver.lp;

import gr.calmeria.ics.optimization.format.lp.LPFormatWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalSoplex extends Soplex {

    private String soplexFilePath = null;
    private BufferedReader in = null;

    public void setSoplexBinary(String soplexFilePath) {
       this.soplexFilePath = soplexFilePath;
    }

    @Override
    protected String callLPSolver(LPFormatWriter LPwriter) throws Exception {
        File LPFile = LPwriter.getLPFile();
        // Each part is passed to Runtime.exec as its own argument, so a path containing spaces
        // stays a single argument.
        String[] commandArgs = {soplexFilePath, "-r", "-v2", "-x", LPFile.getAbsolutePath()};
        String command = soplexFilePath + " -r -v2 -x " + LPFile.getAbsolutePath();
        System.out.println();
        System.out.println("LP input: " + LPFile);
        System.out.println("command : " + command);

        final Process aProcess = Runtime.getRuntime().exec(commandArgs);
        final StringBuilder strBuilder = new StringBuilder();

        // Output is drained on a separate thread; join makes sure the StringBuilder is complete
        // before it is read.
        Thread t = new Thread() {

            public void run() {
                InputStream inputStream = aProcess.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

                String str = "";

                // When readLine returns null, the text "null" and a newline are appended once
                // before the loop ends; the parser ignores that line because it does not start
                // with "x".
                while (str != null) {
                    try {
                        str = in.readLine();
                    } catch (IOException ex) {
                        Logger.getLogger(LocalSoplex.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    strBuilder.append(str).append("\n");
                }
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.getLogger(LocalSoplex.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        };
        t.start();
        t.join();
        // Waits for the process to exit after its output stream has been read to the end.
        aProcess.waitFor();
        aProcess.getOutputStream().close();
        aProcess.getErrorStream().close();
        
        return strBuilder.toString();
    }

}
