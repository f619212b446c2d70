/*
 * Holds every setting for schema generation: counts, distribution exponents, probabilities,
 * thresholds, the solver choice and external tool paths, each with a built-in default. The static
 * factories build a default instance and then overwrite only the keys found in a configuration
 * stream, read line by line. Callers get values through the getters, and the setters can change
 * them afterward. Keys the reader does not recognise, and settings it never reads (plot, solver,
 * noISA, totalDegreePMFExp, descendantsVRExp and all paths), keep their defaults unless a setter
 * is called.
 */
package gr.calmeria.ics.RDFGenerator.schema;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Parameters {
	
	/**
	 * Identifiers stored in solver; setSolver accepts any int without checking it against these
	 * two values.
	 */
	public final static int MOSEK = 1;
	public final static int SOPLEX = 2;

	private int numOfSchemas = 1;
	// 0 = XML, 1 = any other output format
	private int format = 0;
	private boolean validate = false;
	private boolean plot = false;
	private int solver = MOSEK;
	private boolean taxonomy = false;
	private boolean noISA = false;

	private int numOfClasses = 400;
	/**
	 * Copied once, when the field is initialised, so it starts at 400. Setting numOfClasses later,
	 * whether from a file or by a setter, leaves numOfProps unchanged unless numOfProps is set as
	 * well.
	 */
	private int numOfProps = numOfClasses;
	
	private double totalDegreeVRExp = 1;
	private double totalDegreePMFExp = 2;

	private double p0 = 0.50;
	private double selfLoops = 0.126;
	private double multipleArcs = 0.177;

	public double attributes = 0.1;

	private double descendantsPMFExp = 2;
	private double descendantsVRExp = 1.0d;
	private double percentageOfZeros = 0.7500;
	private int depth = 6;

	private double integralityThreshold = 0.5;
	private double depthPercentage = 0.75;

	private boolean tree = false;

	private double ACCThreshold = 0.8;
	private double CRE = 0.8;
	
	
	private String pathOfGnuplotExecutable = "gnuplot";

	private String base = System.getProperty("user.home") + "/";

	/**
	 * These paths are built by string concatenation from base when the object is constructed.
	 * setBase afterward does not rebuild them, so each needs its own setter call if the root
	 * changes.
	 */
	private String PDFSamplerDir = base + "PoweRGen/Sampler/";
	private String pathOfValidation = base + "PoweRGen/Validation/";
	private String dirPath = base + "PoweRGen/schema/";
	
	private String soplexBinaryPath = base + "optim/soplex-1.3.0/bin/soplex.linux.x86.gnu.opt.static";

	public int getSolver() {
		return solver;
	}

	public void setNoISA(boolean noISA) {
		this.noISA = noISA;
	}

	public void setSolver(int solver) {
		this.solver = solver;
	}

	public void setDescendantsVRExp(double descendantsVRExp) {
		this.descendantsVRExp = descendantsVRExp;
	}

	public double getDescendantsVRExp() {
		return descendantsVRExp;
	}

	public static Parameters fromArgs(String[] args) {
		return null;
	}

	public boolean isNoISA() {
		return noISA;
	}

	/**
	 * Each line is split on single spaces; the first token is the key and the third token is the
	 * value, and the second token is never read. For example "depth = 8" calls setDepth(8). A
	 * recognised key with fewer than three tokens throws ArrayIndexOutOfBoundsException. A
	 * malformed number propagates NumberFormatException and stops loading. When a key repeats, the
	 * later line wins. The stream is read to its end and returned settings start from the field
	 * defaults.
	 */
	private static Parameters fromFile(InputStream in) throws IOException {
		Parameters parameters = new Parameters();
		BufferedReader bufr = new BufferedReader(new InputStreamReader(in));
		String line = null;
		while ((line = bufr.readLine()) != null) {
			String[] ar = line.split(" ");
			if (ar.length == 0) {
				continue;
			}
			if (ar[0].equals("numOfSchemas")) {
				parameters.setNumOfSchemas(Integer.parseInt(ar[2]));
			} else if (ar[0].equals("format")) {
				// The match is exact and case-sensitive, so "xml" or any other word selects format
				// 1.
				if (ar[2].equals("XML")) {
					parameters.setFormat(0);
				} else {
					parameters.setFormat(1);
				}
			} else if (ar[0].equals("validate")) {
				// Boolean.parseBoolean yields true only for "true" in any letter case; every other
				// value becomes false rather than raising an error.
				parameters.setValidate(Boolean.parseBoolean(ar[2]));
			} else if (ar[0].equals("taxonomy")) {
				parameters.setTaxonomy(Boolean.parseBoolean(ar[2]));
			} else if (ar[0].equals("numOfClasses")) {
				parameters.setNumOfClasses(Integer.parseInt(ar[2]));
			} else if (ar[0].equals("numOfProps")) {
				parameters.setNumOfProps(Integer.parseInt(ar[2]));
			} else if (ar[0].equals("totalDegreeVRExp")) {
				parameters.setTotalDegreeVRExp(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("p0")) {
				parameters.setP0(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("selfLoops")) {
				parameters.setSelfLoops(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("multipleArcs")) {
				parameters.setMultipleArcs(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("attributes")) {
				parameters.setAttributes(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("descendantsPDFExp")) {
				parameters.setDescendantsPMFExp(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("percentageOfZeros")) {
				parameters.setPercentageOfZeros(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("depth")) {
				parameters.setDepth(Integer.parseInt(ar[2]));
			} else if (ar[0].equals("integralityThreshold")) {
				parameters.setIntegralityThreshold(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("depthPercentage")) {
				parameters.setDepthPercentage(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("tree")) {
				parameters.setTree(Boolean.parseBoolean(ar[2]));
			} else if (ar[0].equals("ACCThreshold")) {
				parameters.setACCThreshold(Double.parseDouble(ar[2]));
			} else if (ar[0].equals("CRE")) {
				parameters.setCRE(Double.parseDouble(ar[2]));
			} 
		}
		return parameters;
	}

	public static Parameters fromDefaultFile() throws IOException {
		// The leading slash makes the lookup start at the classpath root rather than at this
		// class's package directory.
		return Parameters.fromFile(Parameters.class.getResourceAsStream("/parameters.conf"));
	}

	public static Parameters fromFile(File file) throws IOException {
		// Wraps the file in a buffered stream and hands it to the private reader, so parsing is
		// identical for files and classpath resources.
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			return Parameters.fromFile(in);
		} finally {
			in.close();
		}
	}

	public void setACCThreshold(double aCCThreshold) {
		ACCThreshold = aCCThreshold;
	}

	public void setAttributes(double attributes) {
		this.attributes = attributes;
	}

	/**
	 * Changes only base itself, not PDFSamplerDir, pathOfValidation, dirPath or soplexBinaryPath,
	 * whose values were fixed at construction.
	 */
	public void setBase(String base) {
		this.base = base;
	}

	public void setCRE(double cRE) {
		CRE = cRE;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setDepthPercentage(double depthPercentage) {
		this.depthPercentage = depthPercentage;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in descendantsPMFExp,
	 * which the file key descendantsPDFExp also sets.
	 */
	public void setDescendantsPMFExp(double pmfParameterVREdgesPerClass) {
		this.descendantsPMFExp = pmfParameterVREdgesPerClass;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * 0 selects XML; any other value is treated by this class's field comment as another output
	 * format.
	 */
	public void setFormat(int format) {
		this.format = format;
	}

	public void setIntegralityThreshold(double integralityThreshold) {
		this.integralityThreshold = integralityThreshold;
	}

	public void setMultipleArcs(double multipleArcs) {
		this.multipleArcs = multipleArcs;
	}

	public void setNumOfClasses(int numOfClasses) {
		this.numOfClasses = numOfClasses;
	}

	public void setNumOfProps(int numOfProps) {
		this.numOfProps = numOfProps;
	}

	public void setNumOfSchemas(int numOfSchemas) {
		this.numOfSchemas = numOfSchemas;
	}

	public void setP0(double p0) {
		this.p0 = p0;
	}

	public void setPDFSamplerDir(String pDFSamplerDir) {
		PDFSamplerDir = pDFSamplerDir;
	}

	public void setPathOfGnuplotExecutable(String pathOfGnuplotExecutable) {
		this.pathOfGnuplotExecutable = pathOfGnuplotExecutable;
	}

	public void setPathOfValidation(String pathOfValidation) {
		this.pathOfValidation = pathOfValidation;
	}

	/**
	 * Whatever the argument is called, it is stored in percentageOfZeros, which the file key
	 * percentageOfZeros also reaches.
	 */
	public void setPercentageOfZeros(double precentageOfZeros) {
		percentageOfZeros = precentageOfZeros;
	}

	public void setSelfLoops(double selfLoops) {
		this.selfLoops = selfLoops;
	}

	public void setSoplexBinaryPath(String soplexBinaryPath) {
		this.soplexBinaryPath = soplexBinaryPath;
	}

	public void setTaxonomy(boolean taxonomy) {
		this.taxonomy = taxonomy;
	}

	public void setTotalDegreeVRExp(double totalDegreeVRExp) {
		this.totalDegreeVRExp = totalDegreeVRExp;
	}

	public void setTree(boolean tree) {
		this.tree = tree;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public double getACCThreshold() {
		return ACCThreshold;
	}

	public double getAttributes() {
		return attributes;
	}

	public String getBase() {
		return base;
	}

	public double getCRE() {
		return CRE;
	}

	public int getDepth() {
		return depth;
	}

	public double getDepthPercentage() {
		return depthPercentage;
	}

	public double getDescendantsPMFExp() {
		return descendantsPMFExp;
	}

	public String getDirPath() {
		return dirPath;
	}

	public int getFormat() {
		return format;
	}

	public double getIntegralityThreshold() {
		return integralityThreshold;
	}

	public double getMultipleArcs() {
		return multipleArcs;
	}

	public int getNumOfClasses() {
		return numOfClasses;
	}

	public int getNumOfProps() {
		return numOfProps;
	}

	public int getNumOfSchemas() {
		return numOfSchemas;
	}

	public double getP0() {
		return p0;
	}

	public String getPDFSamplerDir() {
		return PDFSamplerDir;
	}

	public String getPathOfGnuplotExecutable() {
		return pathOfGnuplotExecutable;
	}

	public String getPathOfValidation() {
		return pathOfValidation;
	}

	public double getPercentageOfZeros() {
		return percentageOfZeros;
	}

	public double getSelfLoops() {
		return selfLoops;
	}

	public String getSoplexBinaryPath() {
		return soplexBinaryPath;
	}

	public double getTotalDegreeVRExp() {
		return totalDegreeVRExp;
	}

	public boolean isTaxonomy() {
		return taxonomy;
	}

	public boolean isTree() {
		return tree;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setPlot(boolean plot) {
		this.plot = plot;
	}

	public boolean isPlot() {
		return plot;
	}
	
	/**
	 * No configuration key sets this value, so it stays 2 unless the setter below is called.
	 */
	public double getTotalDegreePMFExp() {
		return totalDegreePMFExp;
	}
	
	public void setTotalDegreePMFExp(double totalDegreePMFExp) {
		this.totalDegreePMFExp = totalDegreePMFExp;
	}
}
