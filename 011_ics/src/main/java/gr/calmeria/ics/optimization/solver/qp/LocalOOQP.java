/*
 * Runs an external OOQP program on a QPS problem file by writing a one-line shell script that
 * calls the configured executable with the file's absolute path, making it executable, and running
 * it. Results are then read from a ".out" file beside the input, so callQPSolver must run before
 * getQPOutputReader, which relies on outputFile.
 */
package gr.calmeria.ics.optimization.solver.qp;

import gr.calmeria.ics.optimization.format.qp.QPSFormatWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;

public class LocalOOQP extends OOQP
{
	private String OOQPExecutable = null;
	private File   outputFile     = null;

	public void setOOQPExecutable (String anOOQPExecutable){
		System.out.println();
		System.out.println("OOQPExecutable: "+anOOQPExecutable);
		OOQPExecutable = anOOQPExecutable;
	}

	protected void callQPSolver (QPSFormatWriter QPwriter) throws Exception
	{
		File   QPFile        = QPwriter.getFile ();
		// Every ".qps" in the path is replaced, so "/tmp/p.qps" becomes "/tmp/p.out".
		String outputFilePath = QPFile.getAbsolutePath ().replace (".qps", ".out");
		outputFile = new File (outputFilePath);
		System.out.println();
		System.out.println("outputFile: "+outputFile);
		String shellPath = "shell.sh";
		PrintStream printStreamShell = new PrintStream (new FileOutputStream(shellPath));
		printStreamShell.println (OOQPExecutable+" '"+QPFile.getAbsolutePath ().replace ("'", "'\\''")+"'");
		printStreamShell.close ();
		//------------------------------------------------- call shell.sh -------------------------------------------------
		   Process bProcess = Runtime.getRuntime().exec ("chmod 755 "+shellPath);  bProcess.waitFor ();
		   // Blocks until the script exits so the output file is complete before reading.
		   Process aProcess = new ProcessBuilder ("./"+shellPath).inheritIO ().start ();          aProcess.waitFor ();
		// ------------------------------------------------------------------------------------------------------------------
	}

	protected BufferedReader getQPOutputReader () throws Exception {
		return new BufferedReader (new FileReader(outputFile));
	}
}
