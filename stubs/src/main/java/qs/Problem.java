/*
 * Stand-in for QSopt's Problem (qsopt.jar; no registry serves it), with the members
 * LPToMPSTransformer calls: read an LP or MPS file and write it in LP or MPS format. The work is
 * handed on to glpk's glpsol (Debian glpk-utils, on the PATH), which reads and writes both: read
 * returns null when glpsol can't parse the file, and write throws QSException when it fails.
 */
package qs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Problem {

    private final String file;
    private final boolean mps;

    private Problem(String file, boolean mps) {
        this.file = file;
        this.mps = mps;
    }

    public static Problem read(String file, boolean isMps) throws IOException {
        if (!new File(file).isFile()) {
            throw new FileNotFoundException(file);
        }
        Problem problem = new Problem(file, isMps);
        return problem.glpsol() ? problem : null;
    }

    public void write(String file, boolean asMps) throws QSException, IOException {
        if (!glpsol(asMps ? "--wmps" : "--wlp", file)) {
            throw new QSException("Could not write " + file);
        }
    }

    /** Runs glpsol on this problem without solving it (--check), with the given output options. */
    private boolean glpsol(String... output) throws IOException {
        List<String> command = new ArrayList<String>(Arrays.asList("glpsol", mps ? "--mps" : "--lp", file, "--check"));
        command.addAll(Arrays.asList(output));
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            return process.waitFor() == 0;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
