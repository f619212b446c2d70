/*
 * Turns a bag of Integer or Double values into summary statistics and, for Integer values, into
 * two maps: a frequency map and a map of how many values lie at or above each value. The
 * constructors compute all of this once. computeCharacteristics fills the mean, variance, extremes
 * and frequency map in one pass, then computeCumFreq builds the cumulative map from the frequency
 * map. checkForPL hands these maps, raw or normalized, to GnuplotConnector and returns its
 * FitStats. The schema name and label only feed the plot scripts, so they must be set before
 * checkForPL.
 */
package gr.calmeria.ics.distribution;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

public class Distribution{
    
    //the distribtution itself
    private Collection col = null;
    //some parameters of the distribution
    private double mean = 0 , meanOfDouble = 0, variance = 0, standardDeviation = 0, coefOfVar = 0;
    private double min = 99999999 , max = (-1) ;
    //number of non-zero values in the distr
    private int nonZeroPos = 0;
    //map with the frequency of each value
    private TreeMap<Integer,Integer> mapFreq = null, cumMapFreq=null;
    
    //some variables used in the fitting procedure
    private String schemaName = null, labelOfDistr = null;
    private boolean normalization = false;
    
    public Distribution(Collection col) {
        this.col=col;
        this.nonZeroPos=findNoZeroPos();
        mapFreq = new TreeMap<Integer,Integer>();
        cumMapFreq = new TreeMap<Integer, Integer>();
        computeCharacteristics();
    }
    
    
    /**
     * Expects Integer keys and Integer counts and expands each pair into that many copies, so
     * {3=2, 5=1} becomes [3, 3, 5]; the map's iteration order sets element order, which
     * computeCovarianceWith depends on.
     */
    public Distribution(Map map){
        
        this.col = new Vector<Integer>();
        mapFreq = new TreeMap<Integer,Integer>();
        cumMapFreq = new TreeMap<Integer, Integer>();
        
        Set key = map.keySet();
        Iterator it = key.iterator();
        

        while(it.hasNext()) {
            Integer value = (Integer) it.next();
            Integer freq = (Integer) map.get(value);

            int freqint = freq;

            for (int i = 0; i < freqint; i++) col.add(value);
        }
        this.nonZeroPos=findNoZeroPos();
        computeCharacteristics();
        
    }

    /**
     * Removes one occurrence of the largest value above zero; statistics and both frequency maps
     * keep the values computed at construction.
     */
    public void removeMaxValue() {
        int maxVal = 0;
        Integer maxInt = null;
        for (Iterator it= col.iterator();it.hasNext();) {
            Integer cur = (Integer) it.next();
            
            if (cur > maxVal) {
                maxVal = cur;
                maxInt = cur;
            }
        }
            
        col.remove(maxInt);
    }
    
    public boolean isNormalization() {
        return this.normalization;
    }

    public void setNormalization(boolean normalization) {
        this.normalization = normalization;
    }
    
    public FitStats checkForPL(String pathOfGnuplotExecutable, String distrName, boolean LogLogScaleBeforeFitting, boolean plotPDF, boolean plotCCDF, boolean plotVR) throws IOException, InterruptedException{
        return checkForPL( pathOfGnuplotExecutable,  distrName,  LogLogScaleBeforeFitting,  plotPDF,  plotCCDF,  plotVR, false);
    }
    
     /**
      * Fits the PDF, CCDF and rank data through gnuplot and returns the three parameter sets;
      * degenerateVR only changes which rank points enter the VR fit.
      */
     public FitStats checkForPL(String pathOfGnuplotExecutable, String distrName, boolean LogLogScaleBeforeFitting, boolean plotPDF, boolean plotCCDF, boolean plotVR, boolean degenerateVR) throws IOException, InterruptedException{

        // gnuplot's fit appends to fit.log in the working directory, and GnuplotConnector rereads
        // that whole file after each run, so deleting it first keeps blocks from earlier calls out
        // of the parse.
        File fit = new File("fit.log");
        fit.delete();
        
        TreeMap properFreqMap = null;
        TreeMap properCumFreqMap = null;
        
        // Each map is divided by the sum of its own counts, so the CCDF map is scaled by its
        // cumulative total, not by the bag size.
        if (this.normalization) {
            properFreqMap = normalizeFreq(mapFreq);
            properCumFreqMap = normalizeFreq(cumMapFreq);
        } else {
            properFreqMap = mapFreq;
            properCumFreqMap = cumMapFreq;
        }
          
        GnuplotConnector gnuConnector = new GnuplotConnector(pathOfGnuplotExecutable, distrName, schemaName, labelOfDistr, properFreqMap, properCumFreqMap,this.normalization, LogLogScaleBeforeFitting);
        gnuConnector.setDegenerateVR(degenerateVR);

        gnuConnector.fitWithGnuplot(plotPDF, plotCCDF, plotVR);
        return gnuConnector.getFitStats();
    }
     
     public int getNoZeroPos() {
         return nonZeroPos;
     }
    
    private int findNoZeroPos(){
        int nozero =0;
        Iterator it = col.iterator();
        while(it.hasNext()){
            Object obj = it.next();
             if (obj instanceof Integer)
                if (((Integer)obj).intValue()!=0) nozero++;
             if (obj instanceof Double)
                 if (((Double)obj).doubleValue()!=0) nozero++;
        }
        return nozero;
    }
    
    /**
     * Single pass: every element updates min, max and two running sums, each term pre-divided by
     * nonZeroPos. Example: bag [0, 2, 4] gives nonZeroPos 2, mean (0+2+4)/2 = 3, mean of squares
     * (0+4+16)/2 = 10, variance 10 - 9 = 1. With an empty bag the sums stay 0 and coefOfVar is
     * 0/0, NaN.
     */
    private void computeCharacteristics(){
        
        Iterator it = col.iterator();

        while(it.hasNext()){
            
            
            double curValue = 0 ;
            
            Object obj = it.next();
             if (obj instanceof Integer)
                 curValue = (double)((Integer)obj).intValue();
             else curValue = ((Double)obj).doubleValue();
             
            double curValueOfDouble = Math.pow(curValue,2);
            
            // Only Integer values reach the frequency maps; Double values affect the statistics
            // only.
            if (obj instanceof Integer)
                putIntoFreqMap((Integer)obj);
            
            // Zeros take part in min and max even though the frequency map leaves them out.
            if ( curValue > max) max = curValue;
            if ( curValue < min) min = curValue;
            
            curValue*=(((double)1)/(double)nonZeroPos);
            curValueOfDouble*=(((double)1)/(double)nonZeroPos);
            
            mean+=curValue;
            meanOfDouble+=curValueOfDouble;
        }
        
        variance = meanOfDouble - Math.pow(mean,2);
        standardDeviation = Math.sqrt(variance);
        
        coefOfVar = standardDeviation/mean;
        
        computeCumFreq();
    }
    
    /**
     * Walks mapFreq from its largest key down, adding counts, so each key maps to the count of
     * values at or above it: {1=1, 2=2, 4=4} yields 4=4, 2=6, 1=7.
     */
    private void computeCumFreq() {
        
        Set entries = mapFreq.entrySet();
        Object[] ar = entries.toArray();

        int previousEncountered=0;
        for (int i=ar.length-1; i>=0; i--) {
            Map.Entry entry = (Map.Entry) ar[i];
            
        
            previousEncountered+=(((Integer)entry.getValue()).intValue());
            cumMapFreq.put((Integer)entry.getKey(), new Integer(previousEncountered));
        }
        
    }
    
    private void putIntoFreqMap( Integer value){
        
       // Zero is never stored, which keeps the logs of keys finite when GnuplotConnector writes
       // them.
       if (value.intValue() == 0) return; 
       
       Integer freq =  mapFreq.get(value);
       
       int newFreq = 1;
       
       if (freq!=null) newFreq = freq.intValue()+1;
       
       mapFreq.put(value,newFreq);
    }
    
    /**
     * Pairs this bag's elements with the other's in iteration order and stops at the shorter bag.
     * Products of deviations from each mean are averaged using this distribution's nonZeroPos as
     * divisor.
     */
    public double computeCovarianceWith(Distribution other){
        double covariance = 0;
        Iterator thisIter=this.col.iterator(), otherIter = other.col.iterator();
        
        while(  thisIter.hasNext() && otherIter.hasNext()  ){
            Object valueX = thisIter.next();
            Object valueY = otherIter.next();

            double curValueX=0 , curValueY=0;

            if (valueX instanceof Integer)
                curValueX = (double)((Integer)valueX).intValue();
             else curValueX = ((Double)valueX).doubleValue();

            if (valueY instanceof Integer)
                curValueY = (double)((Integer)valueY).intValue();
             else curValueY = ((Double)valueY).doubleValue();

            double difX = curValueX - this.mean;
            double difY = curValueY - other.getMean();

            double product = difX * difY;

            product*= ((double)1)/(double)nonZeroPos;
            covariance+=product;
            
        }
        
        return covariance;
    }
    
    public double computeCorrelCoefWith(Distribution other){
        
        double covariance = computeCovarianceWith(other);
        
        // Covariance over the product of both standard deviations; a constant bag has deviation 0
        // and gives an infinite or NaN result.
        double correlCoef = covariance/(this.standardDeviation*other.standardDeviation);
        
        return correlCoef;
    }
    
     public double getMean() {
        return mean;
    }

    public double getVariance() {
        // Magnitudes below 1e-6 are stored back as 0 to hide rounding from the mean-of-squares
        // formula; standardDeviation was already taken from the unsnapped value and does not
        // change.
        if ( Math.abs(variance) < 0.000001 ) 
            variance = 0;
        return variance;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public double getMax() {
        // max starts at -1 and only rises in computeCharacteristics, so -1 here means no element
        // exceeded it, and it is reported as 0.
        if (max == -1) max = 0;
        return max;
    }

    public double getMin() {
        return min;
    }

    public double getCoefOfVar() {
        return coefOfVar;
    }

    public TreeMap getMapFreq() {
        return mapFreq;
    }
    
    public TreeMap getNormMapFreq() {
        return normalizeFreq(mapFreq);
    }
    
    /**
     * Returns a new map with each count divided by the sum of all counts in the given map; for
     * example, {1=1, 2=2, 4=4} becomes 1/7, 2/7, 4/7.
     */
    private TreeMap<Integer,Double> normalizeFreq(TreeMap mapFreq) {
        
        TreeMap<Integer,Double> normalizedMapFreq = new TreeMap<Integer,Double>();
        
        Collection freqCollection = mapFreq.values();
        int sumOfFreqs = 0;
        for (Iterator it=freqCollection.iterator(); it.hasNext();){
            Integer freq = (Integer)it.next();
            sumOfFreqs+=freq.intValue();
        }
        
        Set entries = mapFreq.entrySet();
        
        for(Iterator it = entries.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            Integer value=(Integer)entry.getKey();
            Integer freq=(Integer)entry.getValue();
            
            double normalizedFreq=((double)freq.intValue()/(double)sumOfFreqs);
            
            normalizedMapFreq.put(value,normalizedFreq);
        }
        
        return normalizedMapFreq;
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setLabel(String labelOfDistr) {
        this.labelOfDistr = labelOfDistr;
    }
    
    public int getBagSize(){
        return col.size();
    }
    
    public String toString(){
        return "Min: "+min+"\n"+
               "Max: "+max+"\n"+
               "Mean: "+mean+"\n"+
               "Variance: "+variance+"\n"+
               "Standard Deviation: "+standardDeviation+"\n\n"+new TreeSet(col)+"\n"+col;
    }
    
    /**
     * One line per nonzero Integer value, as P(X=v) equal to its share of the counted values, in
     * ascending order of v.
     */
    public String getNormMapFreqAsString() {
        StringBuilder strBuilder = new StringBuilder();
        
        TreeMap<Integer, Double> normFreqMap = normalizeFreq(mapFreq);
        
        Set<Map.Entry<Integer, Double>> entries = normFreqMap.entrySet();
        for (Map.Entry<Integer, Double> e : entries) {
            Integer value = e.getKey();
            Double pos = e.getValue();
            strBuilder.append("P(X="+value+") = "+pos+"\n");
        }
        return strBuilder.toString();
    }
    
}
