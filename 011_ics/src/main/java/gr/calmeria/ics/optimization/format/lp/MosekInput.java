/*
 * Holds a problem's constraint count and variable count, the arrays describing its objective,
 * matrix, bounds, quadratic terms and xx, and a map from positions back to Variable objects. The
 * constructor stores every argument by reference, and each accessor returns that same array, so a
 * change made through any holder is seen by all. toString prints the objective, matrix and bound
 * arrays for inspection.
 */
package gr.calmeria.ics.optimization.format.lp;

import gr.calmeria.ics.optimization.model.Variable;

import java.util.ArrayList;
import java.util.HashMap;

public class MosekInput {

    private int NUMCON;
    /**
     * The default of zero is always overwritten by the constructor.
     */
    private int NUMVAR = 0;
    private double[] c;
    private int[] ptrb;
    private int[] ptre;
    private int[] asub;
    private double[] aval;
    private int[] bkc;
    private double[] blc;
    private double[] buc;
    private int[] bkx;
    private double[] blx;
    private double[] bux;
    private double[] xx;
    private int[] qsubi;
    private int[] qsubj;
    private double[] qval;
    
    private HashMap<Integer, Variable> posToVar = null;

    /**
     * No length is checked against NUMCON or NUMVAR and no array is copied, so callers share the
     * arrays with this object.
     */
    public MosekInput(int NUMCON, int NUMVAR, double[] c, int[] ptrb, int[] ptre, int[] asub, double[] aval, int[] bkc, double[] blc, double[] buc, int[] bkx, double[] blx, double[] bux, double[] xx, HashMap<Integer, Variable> posToVar, int[] qsubi, int[] qsubj, double[] qval) {
        this.NUMCON = NUMCON;
        this.NUMVAR = NUMVAR;
        this.c = c;
        this.ptrb = ptrb;
        this.ptre = ptre;
        this.asub = asub;
        this.aval = aval;
        this.bkc = bkc;
        this.blc = blc;
        this.buc = buc;
        this.bkx = bkx;
        this.blx = blx;
        this.bux = bux;
        this.xx = xx;
        this.posToVar = posToVar;
        this.qsubi = qsubi;
        this.qsubj = qsubj;
        this.qval = qval;        
    }
    
    public double[] qval(){
        return qval;
    }
    
    public int[] qsubj(){
        return qsubj;
    }
    
    public int[] qsubi(){
        return qsubi;
    }
    
    public int[] asub(){
        return asub;
    }
    
    public double[] aval(){
        return aval;
    }
    
    public int[] bkc(){
        return bkc;
    }
    
    public int[] bkx(){
        return bkx;
    }
    
    public double[] blc(){
        return blc;
    }
    
    public double[] blx(){
        return blx;
    }
    
    public double[] buc(){
        return buc;
    }
    
    public double[] bux(){
        return bux;
    }
    
    public double[] c(){
        return c;
    }
    
    /**
     * NUMCON and NUMVAR return the counts exactly as passed in, even if they disagree with the
     * array lengths.
     */
    public int NUMCON(){
        return NUMCON;
    }
    
    public int NUMVAR(){
        return NUMVAR;
    }
    
    public int[] ptrb(){
        return ptrb;
    }
    
    public int[] ptre(){
        return ptre;
    }
    
    public double[] xx(){
        return  xx;
    }
    
    /**
     * Omits xx, qsubi, qsubj, qval, the counts and posToVar; every array it lists must be
     * non-null, or converting it throws.
     */
    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("\n*** Mosek Structures ***\n");
        ArrayList<Double> cL = asList(c);       
        ArrayList<Integer> asubL = asList(asub);
        ArrayList<Double> avalL = asList(aval);
        ArrayList<Integer> ptrbL = asList(ptrb);
        ArrayList<Integer> ptreL = asList(ptre);
        ArrayList<Double> blcL = asList(blc);
        ArrayList<Double> bucL = asList(buc);
        ArrayList<Integer> bkcL = asList(bkc);
        ArrayList<Double> blxL = asList(blx);
        ArrayList<Double> buxL = asList(bux);
        sb.append("\n c:" + cL);          
        sb.append("\n asub:" + asubL);           
        sb.append("\n aval:" + avalL);           
        sb.append("\n ptrb:" +ptrbL);           
        sb.append("\n ptre:"+ ptreL);                            
        sb.append("\n blc:" + blcL);           
        sb.append("\n buc:" + bucL);           
        sb.append("\n bkc:" + bkcL);           
        sb.append("\n blx:" + blxL);           
        sb.append("\n bux:" + buxL);           
        
        return sb.toString();
    }
    
    /**
     * Boxes each element in order so the list prints in ArrayList's bracketed, comma-separated
     * format: an int array {0, 2} prints as [0, 2].
     */
    private ArrayList<Integer> asList(int[] array){
        ArrayList<Integer> l = new ArrayList<Integer>();
        for(int i=0;i<array.length;i++){
            l.add(array[i]);
        }
        return l;
    }
    
    /**
     * Same conversion for double arrays, so {1.0} prints as [1.0].
     */
    private ArrayList<Double> asList(double[] array){
        ArrayList<Double> l = new ArrayList<Double>();
        for(int i=0;i<array.length;i++){
            l.add(array[i]);
        }
        return l;
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object's mapping.
     */
    public HashMap<Integer, Variable> posToVar() {
        return posToVar;
    }
}
