/*
 * Holds an expected exponent and the averages measured against it. Setting the generated average
 * also derives its relative error. toString prints one tab-separated row: expected, generated, one
 * minus relative error, then average ACC.
 */
package gr.calmeria.ics.RDFGenerator.schema.Validation;

/**
 * Provides metrics for measuring the divergency between 2 distributions
 */
public class Divergency {
    
    private double exp = 0;
    private double avgGenExp = 0;
    private double avgExpRelError = 0;
    private double avgACC = 0;

    public Divergency(double exp) {
        this.exp = exp;
    }

    public void setAvgGenExp(double avgGenExp) {
        this.avgGenExp = avgGenExp;
        // Relative error is |generated − expected| / expected. For example, expected 2 and
        // generated 2.2 give 0.1. With an expected value of 0, double arithmetic yields Infinity
        // or NaN.
        this.avgExpRelError = Math.abs(avgGenExp - exp)/exp;
    }
    
    public void setAvgACC(double avgACC) {
        this.avgACC = avgACC;
    }

    public double getAvgACC() {
        return avgACC;
    }
    
    public double getAvgExpRelError() {
        return avgExpRelError;
    }

    @Override
    public String toString() {
        // The third column reports 1 − relative error, so a generated average that matches exactly
        // prints 1.0.
        return "" + exp + " " + "\t" + " " + avgGenExp + " " + "\t " + (1-avgExpRelError) + " " + "\t" + " " + avgACC;
    }

}
