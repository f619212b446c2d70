/*
 * Splits a fit result array into three FitStat objects: row 0 is VR, row 1 PDF and row 2 CCDF,
 * each read as exp, expError, constant, constantError and ACC.
 */
package gr.calmeria.ics.distribution;

public class FitStats {
    
    private FitStat PDF, VR, CCDF;

    /**
     * input needs at least three rows of five columns; any further rows are ignored.
     */
    public FitStats (double[][] input) {

        final int vrOrder = 0;
        final int pdfOrder = 1;
        final int ccdfOrder = 2;
        
        VR = new FitStat(input[vrOrder][0], input[vrOrder][1], input[vrOrder][2], input[vrOrder][3], input[vrOrder][4]);
        PDF = new FitStat(input[pdfOrder][0], input[pdfOrder][1], input[pdfOrder][2], input[pdfOrder][3], input[pdfOrder][4]);
        CCDF = new FitStat(input[ccdfOrder][0], input[ccdfOrder][1], input[ccdfOrder][2], input[ccdfOrder][3], input[ccdfOrder][4]);

    }

    public FitStat getCCDF() {
        return CCDF;
    }

    public FitStat getPDF() {
        return PDF;
    }

    public FitStat getVR() {
        return VR;
    }
    
    public String toString() {
        return "PDF: \n"+PDF.toString()+"\nCCDF: \n"+CCDF.toString()+"\nVR: \n"+VR.toString();
    }
        
}
