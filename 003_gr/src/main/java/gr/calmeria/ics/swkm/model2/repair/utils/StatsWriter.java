/*
 * Appends experiment results to text files, opening each file in append mode and closing it in
 * finally even when the write fails. Each writer builds its path by concatenating root with the
 * file name, so root must carry its own trailing separator.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.repair.algorithms.InfBased;
import gr.calmeria.ics.swkm.model2.repair.algorithms.ViolBased;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class StatsWriter {

   
     public static void writeInput(String root, String file, Model model) throws IOException {
        StringBuffer sb=new StringBuffer();
        sb.append("\n-------- Input ---------\n");
        sb.append("Number of Triples: " +model.tripleCount() +"\n");
        sb.append("------------------------\n\n");
        
        FileWriter fw= new FileWriter(new File(root+file),true);
        try{
            fw.write(sb.toString());
        }finally{
            fw.close();
        }
    }
     
    
     
     
    /**
     * Reads several figures from the inference-based stats but writes only maximum height and
     * duration, tab-separated, to a file inside a Results folder under root, with the folder
     * joined by a backslash.
     */
    public static void writeIBTotalStats(String root, String file, long duration, InfBased rep) throws IOException {
        int ibRepDeltas=rep.getRepDeltas().size();
        int nod=rep.getStats().getNodes();
        long prefRepDeltas=rep.getStats().getPrefRepDeltas();
        long memory=rep.getStats().getFinalMemory()-rep.getStats().getInitMemory();
        long totalID=rep.getStats().getTotalDeltas();
        long subsetCheckCalls=rep.getStats().getSubsetCheckCalls();
        long height=rep.getStats().getMaxHeight();
        
        StringBuffer sb=new StringBuffer();
        sb.append(height +"\t" +duration + "\n");
        FileWriter fw= new FileWriter(new File(root+"Results\\"+file),true);
        try{
            fw.append(sb.toString());
        }finally{
            fw.close();
        }
        
    }
      
    /**
     * Writes one line with duration, node count, number of preferred deltas and maximum height;
     * the delta count comes from the algorithm's delta list, not from the stats counter. For
     * example, 1200 ms, 57 nodes, 3 deltas and height 4 give "1200\t57\t3\t4".
     */
    public static void writeVBTotalStats(String root, String file, long duration, ViolBased rep) throws IOException {
        
        StringBuffer sb=new StringBuffer();
        
        int nod=rep.getStats().getNodes();
        int prefRepDeltas=rep.getRepDeltas().size();
        long memory=rep.getStats().finalMemory-rep.getStats().initMemory;
        long height=rep.getStats().maxHeight;
        sb.append(duration+"\t"+nod+"\t"+prefRepDeltas+"\t"+height+"\n");
        
        FileWriter fw= new FileWriter(new File(root+file),true);
        try{
            fw.append(sb.toString());
        }finally{
            fw.close();
        }
    }
    
    /**
     * Appends the per-error-code counts exactly as ViolationStats.toString renders them.
     */
    public static void writeViolationStats(String root, String file, int nodes, ViolationStats violations) throws IOException {
        FileWriter fw= new FileWriter(new File(root+file),true);
        try{
            fw.append(violations.toString());
        }finally{
            fw.close();
        }
    }


    
}
