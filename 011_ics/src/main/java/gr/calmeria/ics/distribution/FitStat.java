/*
 * Holds the five numbers of one fit, placed by FitStats from one row of GnuplotConnector's result
 * array.
 */
package gr.calmeria.ics.distribution;

public class FitStat{
    
    private double exp, expError, constant, constantError, ACC;

    public FitStat(double exp, double expError, double constant, double constantError, double ACC) {
        this.exp=exp;
        this.expError=expError;
        this.constant=constant;
        this.constantError=constantError;
        this.ACC=ACC;
    }

    public double getACC() {
        return ACC;
    }

    public double getConstant() {
        return constant;
    }

    public double getConstantError() {
        return constantError;
    }

    public double getExp() {
        return exp;
    }

    public double getExpError() {
        return expError;
    }
 
    /**
     * Rates how close the fitted exponent's magnitude is to givenExp as 1 minus the relative
     * error: givenExp 2 and exp -1.8 give 1 - 0.2/2 = 0.9. Both values are also printed to
     * standard output.
     */
    public double getCRE(double givenExp) {
        
        System.out.println();
        System.out.println("exp: "+this.exp);
        System.out.println("givenExp: "+givenExp);
        
        return 1-(Math.abs(givenExp - Math.abs(this.exp))/givenExp);
    }
    
    public String toString() {
        return "ACC: "+ACC + "\t exp: "+exp;
    }
}
