/*
 * A cursor over an ordered list of repairing deltas: fetchNextDelta returns them one at a time and
 * advances curPos, which callers can also read or reset. The list starts null, so setCompSet must
 * be called before checkedAll, size, fetchNextDelta or toString.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;

import java.util.List;

public class ResSet {
        
    private List<ExtendedRepDelta> compSet; // an ordered RepDeltas
    
    private int curPos=0;

    public ResSet()
    {
        curPos=0;
    }
    
    public void setCompSet(List<ExtendedRepDelta> compSet) {
        this.compSet = compSet;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
     
    /**
     * True once curPos reaches the list size; an empty list counts as fully checked from the
     * start.
     */
    public boolean checkedAll() {
        if(curPos==compSet.size())
            return true;
        else
            return false;
    }
    
    /**
     * Reports that no delta has been fetched yet, not that the list is empty; three deltas with
     * curPos 0 give true.
     */
    public boolean isEmpty() {
        return (curPos==0)?true:false;
    }
    
    public int size() {
        return compSet.size();
    }
        
    /**
     * Returns null once every delta has been handed out, and curPos then stays at the size.
     */
    public ExtendedRepDelta fetchNextDelta() {
        if(!checkedAll()) 
            return compSet.get(curPos++);
        else
            return null;
    }

    public List<ExtendedRepDelta> getCompSet() {
        return compSet;
    }
   
    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("Size: " +compSet.size()+"\n");
        sb.append("Position: " +curPos+ "\n");
        
        for(ExtendedRepDelta delta: compSet)
            sb.append(delta.toString());
        
        return sb.toString();
    }
    
}
