/*
 * Builds a bag in which each power of two v from 1 to 64 appears v times, 127 values in all, and
 * constructs a Distribution from it, which computes its statistics without printing anything.
 */
package gr.calmeria.ics.distribution;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public class Main {
    
    public static void main(String[] args){
        
        
        Vector col = new Vector();
        
        for (int i=0; i<1; i++) {
            col.add(1);
        }
        
        for (int i=0; i<2; i++) {
            col.add(2);
        }
        
        for (int i=0; i<4; i++) {
            col.add(4);
        }
        
        for (int i=0; i<8; i++) {
            col.add(8);
        }

        for (int i=0; i<16; i++) {
            col.add(16);
        }
        
        for (int i=0; i<32; i++) {
            col.add(32);
        }
        
        for (int i=0; i<64; i++) {
            col.add(64);
        }
        
        
        // For this bag the mean is (1+4+16+64+256+1024+4096)/127 = 5461/127 = 43.
        new Distribution(col);
    }
    /**
     * Prints each value as Integer or Double by its runtime type, which suits both raw and
     * normalized frequency maps.
     */
    private static void printMap(TreeMap map){
        for (Object e : map.entrySet()){
            Map.Entry entry = (Map.Entry)e;
            Object value = entry.getValue();
            if (value instanceof Integer)
                System.out.println( "Entry: <"+(Integer)entry.getKey()+", "+(Integer)entry.getValue()+">" );
            else
                System.out.println( "Entry: <"+(Integer)entry.getKey()+", "+(Double)entry.getValue()+">" );
        }
    }
}
