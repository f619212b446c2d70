/*
 * Stand-in for the sampler library's settings (the library is not served by any registry): the
 * members PoweRGen, GpGenerator and GsGenerator set. With validate on, Sampler and VRSampler fit
 * each draw through gnuplot (pathOfGnuplotExecutable, plot scripts under PDFSamplerDir, else
 * base) and accept it when the fit's ACC reaches ACCThreshold and its exponent diverges from the
 * asked one by at most expDivergence.
 */
package sampler;

public class Parameters {

    private String PDFSamplerDir, base;
    private String pathOfGnuplotExecutable = "gnuplot";
    private boolean plot, validate;
    private double ACCThreshold, expDivergence = 1;

    public void setPDFSamplerDir(String PDFSamplerDir) {
        this.PDFSamplerDir = PDFSamplerDir;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setPathOfGnuplotExecutable(String pathOfGnuplotExecutable) {
        this.pathOfGnuplotExecutable = pathOfGnuplotExecutable;
    }

    public void setPlot(boolean plot) {
        this.plot = plot;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public void setACCThreshold(double ACCThreshold) {
        this.ACCThreshold = ACCThreshold;
    }

    public void setExpDivergence(double expDivergence) {
        this.expDivergence = expDivergence;
    }

    String getSamplerDir() {
        String dir = PDFSamplerDir != null ? PDFSamplerDir : base;
        return dir == null ? "" : dir;
    }

    String getPathOfGnuplotExecutable() {
        return pathOfGnuplotExecutable;
    }

    boolean isPlot() {
        return plot;
    }

    boolean isValidate() {
        return validate;
    }

    /** Whether a fit with this ACC and this relative exponent error is good enough. */
    boolean accepts(double ACC, double relativeExpError) {
        return ACC >= ACCThreshold && relativeExpError <= expDivergence;
    }
}
