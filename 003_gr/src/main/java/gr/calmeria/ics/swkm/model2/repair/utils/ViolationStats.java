/*
 * Counts validation problems per error code. A fixed set of thirteen codes is preloaded at zero in
 * a TreeMap, so toString lists them in the codes' natural order, and updateViolationCnt raises one
 * entry by one.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import gr.calmeria.ics.swkm.model2.validation.ErrorCode;

import java.util.TreeMap;

public class ViolationStats {
    
    private TreeMap<ErrorCode,Integer> violations=new TreeMap<ErrorCode,Integer>();
    
    public ViolationStats() {
        violations.put(ErrorCode.CYCLE_IN_SUBCLASSOF, 0);
        violations.put(ErrorCode.CYCLE_IN_SUBPROPERTYOF, 0);
        violations.put(ErrorCode.ILLEGAL_DOMAIN, 0);
        violations.put(ErrorCode.ILLEGAL_LITERAL, 0);
        violations.put(ErrorCode.ILLEGAL_TRIPLE,0);
        violations.put(ErrorCode.INCOMPATIBLE_DOMAIN, 0);
        violations.put(ErrorCode.INCOMPATIBLE_RANGE, 0);
        violations.put(ErrorCode.NON_UNIQUE_DOMAIN,0);
        violations.put(ErrorCode.NON_UNIQUE_RANGE,0);
        violations.put(ErrorCode.NO_DOMAIN, 0);
        violations.put(ErrorCode.NO_RANGE, 0);
        violations.put(ErrorCode.WRONGLY_TYPED_NODE, 0); 
        violations.put(ErrorCode.WRONGLY_TYPED_LITERAL, 0); 
    }
    
    public void updateViolationCnt(ErrorCode error) {
       // For a code that was not preloaded, get returns null and unboxing throws
       // NullPointerException, so only the thirteen codes listed in the constructor can be
       // counted.
       int value=violations.get(error);
       value++;
       violations.put(error, value);
       
    }
    
    /**
     * Returns the live map, so changes a caller makes to it alter the stored counts.
     */
    public  TreeMap<ErrorCode,Integer> getViolationStats() {
        return violations;
    }
    
    @Override
    public String toString() {
        StringBuffer sb= new StringBuffer();
        sb.append("----- Type of Violation,  Violations (%)  ------\n");
        
        // Writes one line per code: the code's string form, a comma and its raw count.
        for(ErrorCode error: getViolationStats().keySet())
           sb.append(error + ",  " +getViolationStats().get(error)+"\n");
           
        sb.append("------------------------------\n\n\n");
        
        return sb.toString();
    }
    
}
