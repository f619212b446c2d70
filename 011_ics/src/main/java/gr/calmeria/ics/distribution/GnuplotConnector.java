/*
 * Fits a power law to three views of a frequency map by writing gnuplot scripts and running
 * gnuplot on them. fitWithGnuplot writes one script per kind (VR, PDF, CCDF) that fits inline data
 * and can also plot to an EPS file. It then runs the scripts in that order. After each run, parse
 * reads fit.log and stores a, a's relative error, b, b's relative error and the absolute
 * correlation in row parseTime, so rows 0, 1 and 2 hold VR, PDF and CCDF. getFitStats reflects
 * results only after fitWithGnuplot.
 */
package gr.calmeria.ics.distribution;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GnuplotConnector {

    private double a=-1, b=-1, aError=-1, bError=-1;
    private double[][] fitStats = null;
    
    private String pathOfGnuplotExecutable = null, distrName = null;

    private TreeMap freqMap=null, cumFreqMap=null;
    /**
     * parseTime is the fitStats row the next parse fills; the two positions are loop line counts
     * of the last BREAK: line and the last parameter block, kept across parse calls.
     */
    private int parseTime=0, posOfParamFound=0, posOfBreakFound=0, countLines=0;
    
    private String rdfFileName = null, labelOfDistr = null;
    private boolean LogLogScaleBeforeFitting=false, normalization=false, degenerateVR=false;
    
    final public static int PDF = 0, CCDF = 1, VR = 2;

    public GnuplotConnector(String pathOfGnuplotExecutable, String distrName,
                            String rdfFileName, String labelOfDistr, 
                            TreeMap freqMap, TreeMap cumFreqMap, boolean normalization, boolean LogLogScaleBeforeFitting) {

        this.rdfFileName = rdfFileName;
        this.labelOfDistr = labelOfDistr;
        this.pathOfGnuplotExecutable = pathOfGnuplotExecutable;
        this.distrName = distrName;
        this.freqMap = freqMap;
        this.cumFreqMap = cumFreqMap;
        this.normalization = normalization;
        
        this.LogLogScaleBeforeFitting = LogLogScaleBeforeFitting;

        fitStats = new double[4][5];
        
    }
    
    public boolean isLogLogScaleBeforeFitting() {
        return LogLogScaleBeforeFitting;
    }

    /**
     * One line per entry in ascending value order, with columns log10 frequency, log10 value,
     * frequency and value; value 4 with count 4 gives about 0.602, 0.602, 4.0 and 4.
     */
    private String PDFOrCCDFAsString (TreeMap map) throws IOException {
        StringBuilder strBuilder = new StringBuilder();

        Set entries = map.entrySet();

        for (Iterator it = entries.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            int value = (Integer) entry.getKey();
            
            double logValue = Math.log10(value);

            Object freqObj = entry.getValue();
            double freq = 0;
            
            if (freqObj instanceof Integer) freq=((Integer)freqObj).intValue();
            else freq=((Double)freqObj).doubleValue();
 
            double logFreq = Math.log10(freq);

            strBuilder.append(logFreq + "\t" + logValue + "\t" + freq + "\t" + value + "\n");
        }

        return strBuilder.toString();
        
    }
    
    /**
     * Writes distrName+kind+".plt" in the working directory: a fit over one inline data block and,
     * when plot is set, EPS output with axis labels and a second block of points. For VR the
     * fitted block may have its lowest values commented out while the plotted block keeps them
     * all.
     */
    private String buildPlotFile(String kind, boolean plot) throws IOException {
       
        String properMapStringLR = null;
        String properMapString = null;
        
        if (kind.equals("VR")) {
            properMapStringLR = VRAsString(freqMap, degenerateVR);
            properMapString = VRAsString(freqMap, false);
        }
        
        if (kind.equals("PDF")) {
            properMapString = PDFOrCCDFAsString(freqMap);
            properMapStringLR = properMapString;
        }
        
        if (kind.equals("CCDF")) {
            properMapString = PDFOrCCDFAsString(cumFreqMap);
            properMapStringLR = properMapString;
        }
        
        String plotFile = distrName+kind+".plt";

        FileWriter pltWriter = new FileWriter(plotFile);

        // Log mode fits a line through columns 2 (x) and 1 (y), so a is the slope and b the
        // intercept. Raw mode fits 10**a * x**(-b) through columns 4 and 3, so a is the log10 of
        // the coefficient and b the negated exponent.
        if (LogLogScaleBeforeFitting) {
            pltWriter.write("f(x) = a*x + b\n");
            pltWriter.write("fit f(x) \"-\" using ($2):1 via a,b\n");
        }
        else {
            pltWriter.write("f(x) = 10**a * x**(-b)\n");
            pltWriter.write("fit f(x) \"-\" using ($4):3 via a,b\n");
        }
        
        // The "-" file name makes gnuplot read inline data up to the line holding only e.
        pltWriter.write("\n\n" + properMapStringLR + "\n" + "e\n\n");

        if (plot) {
            pltWriter.write("set terminal postscript eps monochrom \"Times-Roman\" 24\n");
            
            if (kind.equals("PDF")||kind.equals("CCDF")) {
                if (LogLogScaleBeforeFitting)
                    pltWriter.write("set xlabel \'log( x )\'\n");
                else
                    pltWriter.write("set xlabel \'x\'\n");
            } else if (LogLogScaleBeforeFitting)
                    pltWriter.write("set xlabel \'log( rank of x in decreasing order )\'\n");
                else
                    pltWriter.write("set xlabel \'rank of x in decreasing order\'\n");
            
            if (kind.equals("PDF")) {
                if (LogLogScaleBeforeFitting)
                    pltWriter.write("set ylabel \'log( P(X=x) )\'\n");
                else
                    pltWriter.write("set ylabel \'P(X=x)\'\n");
            } else if (kind.equals("CCDF")) {
                        if (LogLogScaleBeforeFitting)
                            pltWriter.write("set ylabel \'log( P(X>=x) )\'\n");
                        else
                            pltWriter.write("set ylabel \'P(X>=x)\'\n");
                    }
                    else {
                        if (LogLogScaleBeforeFitting)
                            pltWriter.write("set ylabel \'log( x )\'\n");
                        else
                            pltWriter.write("set ylabel \'x\'\n");
                    };

            pltWriter.write("set output '" + distrName+kind+".eps'\n");
            
            if (LogLogScaleBeforeFitting) {
                ;
            }
            
            if (LogLogScaleBeforeFitting) {
                pltWriter.write("plot \"-\" using ($2):1 title '" + labelOfDistr+" "+kind + "' with points, f(x) title 'Fitting'\n");
            } else {
                pltWriter.write("plot \"-\" using ($4):3 title '" + labelOfDistr+" "+kind + "' with points, f(x) title 'Fitting'\n");
            }
            
            pltWriter.write("\n\n" + properMapString + "\n" + "e\n\n");
        }

        pltWriter.close();
        
        return plotFile;
    }
    
    /**
     * The executable and the plot file are passed as separate arguments, so paths may contain
     * spaces. waitFor blocks until gnuplot exits, so fit.log is complete before parse runs, and
     * each call moves parseTime on by one.
     */
    private void fitWithGnuplotFile (String gnupPlotFile) throws IOException, InterruptedException {
        
        Process aProcess = Runtime.getRuntime().exec(new String[] {pathOfGnuplotExecutable, gnupPlotFile});
        aProcess.getOutputStream();
        InputStream inerror = aProcess.getErrorStream(); 
        InputStream in = aProcess.getInputStream();
        Thread errDrainer = drain(inerror);
        Thread outDrainer = drain(in);
        aProcess.waitFor();
        errDrainer.join();
        outDrainer.join();
        
        int noOfBytes = in.available();
        byte[] buf = new byte[noOfBytes];
        in.read(buf);

        int noOfByteser = inerror.available();
        byte[] bufer = new byte[noOfByteser];
        inerror.read(bufer);
        
        parse();
        
    }

    private static Thread drain(final InputStream stream) {
        Thread t = new Thread() {
            public void run() {
                byte[] skip = new byte[4096];
                try {
                    while (stream.read(skip) != -1) ;
                } catch (IOException e) {
                }
            }
        };
        t.start();
        return t;
    }
    
    /**
     * Running VR, then PDF, then CCDF decides which fitStats row each result lands in, and this
     * must match the row order FitStats reads.
     */
    public void fitWithGnuplot (boolean plotPDF, boolean plotCCDF, boolean plotVR) throws IOException, InterruptedException {
        parseTime = 0;
     
        String VRplotFile = buildPlotFile("VR", plotVR);
        String PDFplotFile = buildPlotFile("PDF", plotPDF);
        String CCDFplotFile = buildPlotFile("CCDF", plotCCDF);
        
        fitWithGnuplotFile(VRplotFile);
        fitWithGnuplotFile(PDFplotFile);
        fitWithGnuplotFile(CCDFplotFile);
    }
    
    /**
     * Keys come in ascending order and rank is setSize minus position, so the largest value gets
     * rank 1: keys {1, 2, 4} give ranks 3, 2, 1. Columns are the natural logs of value and rank,
     * then value and rank, and only distinct values are ranked. With doDegeneration the first
     * setSize/10 lines, the smallest values, start with #, so gnuplot skips them; with fewer than
     * 10 keys none are skipped.
     */
    private String VRAsString(TreeMap map, boolean doDegeneration) {
        StringBuilder strBuilder = new StringBuilder();
        Set valuesSet = map.keySet();
        Iterator it = valuesSet.iterator();
        
        int setSize = valuesSet.size();
        
        int i=0;
        while (it.hasNext()) {
            int value = (Integer)it.next();
            double logValue = Math.log(value);
            int rank = setSize - i;
            double logRank = Math.log(rank);
            if ( doDegeneration && (i<setSize/10) ) {
                strBuilder.append("#");
            }
            strBuilder.append(logValue);
            strBuilder.append("\t");
            strBuilder.append(logRank);
            strBuilder.append("\t");
            strBuilder.append(value);
            strBuilder.append("\t");
            strBuilder.append(rank);
            strBuilder.append("\n");
            i++;
        }
        
        return strBuilder.toString();
    }
    
    /**
     * Rereads all of fit.log, which holds blocks from every run so far, and lets each parameter
     * block overwrite row parseTime, so the block from the run just finished comes last and wins.
     * A BREAK: line counted after that block zeroes the row. countLines counts only lines read in
     * this loop, not those getElement consumes.
     */
    private void parse() throws FileNotFoundException, IOException {

        BufferedReader bufr = new BufferedReader(new FileReader ("fit.log"));
        
        String line = null;
        
        countLines=0;
        try {
            while ((line = bufr.readLine()) != null) {
                getElement(bufr, line);
                countLines++;
            }
        } finally {
            bufr.close();
        }
        
        if ( posOfBreakFound > posOfParamFound ) {
            fitStats[parseTime][0] = 0;
            fitStats[parseTime][1] = 0;
            fitStats[parseTime][2] = 0;
            fitStats[parseTime][3] = 0;
            fitStats[parseTime][4] = 0;
        }
        parseTime++;
    }
    
    /**
     * From a Final set of parameters line, skips two lines to the a line and reads the value up
     * to the next space and the percentage between ( and %; the next line gives b the same way.
     * Five lines further on, the correlation is read after the padded b label, retrying with one
     * more space when the first match is empty. These offsets follow gnuplot 5.4's fit.log.
     */
    private void getElement(BufferedReader bufr, String line) throws IOException {
        
        String []result=null;
        String element=null;
        
        int breakFound = findStartOf(line, "BREAK:", 0);
        
        if (breakFound!=-1)
            posOfBreakFound=countLines;
        
        int found = findStartOf(line, "Final set of parameters", 0);
        
        if (found==-1) return;
        
        posOfParamFound=countLines;
        
        for (int i=0; i<2; i++) {
            line=bufr.readLine();
        }
        
        found = findStartOf(line, "a               = ", 0);
        String strA = getAttributeIfFound(line, "a               = ", " ", 0);
        String strAError = getAttributeIfFound(line, "(", "%", 0);
        
        line=bufr.readLine();
        
        String strB = getAttributeIfFound(line, "b               = ", " ", 0);
        String strBError = getAttributeIfFound(line, "(", "%", 0);
        
        for (int i=0; i<5; i++) {
            line=bufr.readLine();
        }
        
        String strCorel=null;
        
        if (line!=null) {
            strCorel = getAttributeIfFound(line, "b              ", " ", 0);

            if (strCorel!=null && strCorel.length()==0) {
                strCorel = getAttributeIfFound(line, "b               ", " ", 0);
            }
        }
        
        a = Double.parseDouble(strA);
        
        if (strAError==null) aError = 0;
        else aError = Double.parseDouble(strAError);
        // Percent becomes a fraction, so 2.5 becomes 0.025.
        aError = aError/100;
        
        b = Double.parseDouble(strB);
        if (strBError==null) bError = 0;
        else bError = Double.parseDouble(strBError);
        
        
        bError = bError/100;
        
        // Only the magnitude of the correlation is kept as ACC.
        if (strCorel==null) fitStats[parseTime][4] = 0;
        else fitStats[parseTime][4] = Math.abs( Double.parseDouble(strCorel) );
        
        fitStats[parseTime][0]=a;
        fitStats[parseTime][1]=aError;
        fitStats[parseTime][2]=b;
        fitStats[parseTime][3]=bError;
        
    }
    
    private int findStartOf(String line, String pattern, int from) {
        return line.indexOf(pattern, from);
    }
    
    /**
     * Returns the text between the first startPattern and the next endPattern after it, or null
     * when either is missing; for "x = 3.2 (4%)" with "(" and "%" it returns "4".
     */
    private String getAttributeIfFound(String line, String startPattern, String endPattern, int from) {
      
        String found = null;
        int startFound = findStartOf(line, startPattern, from);
        
        if (startFound!=-1) {
            int endFound = findStartOf(line, endPattern, startFound+startPattern.length());
            if (endFound!=-1) {
                found = line.substring(startFound+startPattern.length(), endFound);
            }
        }
        return found;
    }

    public FitStats getFitStats() {
        return new FitStats(fitStats);
    }

    public void setNormalization(boolean normalization) {
        this.normalization = normalization;
    }

    public void setDegenerateVR(boolean degenerateVR) {
        this.degenerateVR = degenerateVR;
    }
}
