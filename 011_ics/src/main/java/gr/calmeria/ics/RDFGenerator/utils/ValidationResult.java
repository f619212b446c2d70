/*
 * Pairs a report string with its FitStats; both are fixed at construction and only read through
 * getters.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import gr.calmeria.ics.distribution.FitStats;

public class ValidationResult {

    private String report;
    private FitStats fitStats;

    public ValidationResult(String report, FitStats fitStats) {
        this.report = report;
        this.fitStats = fitStats;
    }

    public FitStats getFitStats() {
        return fitStats;
    }

    public String getReport() {
        return report;
    }

}
