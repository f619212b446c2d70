/*
 * Mutable counters that a repair run fills in: tree size and heights, heap readings before and
 * after, the number of preferred deltas, and diagnosis and application durations. The fields are
 * protected, so subclasses and same-package code can read them directly, as StatsWriter does. The
 * constructor zeroes them through initialize, and triples starts at zero as a Java field default.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

public class ViolBasedStats  {
    
    protected int nodes; // tree nodes
    protected int maxHeight; // max
    protected int curHeight;        // current
    /**
     * initMemory and finalMemory are raw heap readings; writers report their difference rather
     * than either value.
     */
    protected long initMemory;
    protected long finalMemory;
    protected long prefRepDeltas; // size of |Cmp(P)|
    protected long diagnDur;
    protected long applDur;
    protected long triples;
    
    public ViolBasedStats() {
        initialize();
    }
    
    /**
     * Being private, this method is not overridden by InfBasedStats's own initialize, so each
     * class zeroes only its own fields.
     */
    private void initialize() {
        nodes=0; 
        maxHeight=0;
        curHeight=0;       
        initMemory=0;
        finalMemory=0;
        prefRepDeltas=0;
        diagnDur=0;
        applDur=0;
    }
    
    public long getTriples() {
        return triples;
    }

    public void setTriples(long triples) {
        this.triples = triples;
    }

    public void setApplDur(long applDur) {
        this.applDur = applDur;
    }
    public void setCurHeight(int curHeight) {
        this.curHeight = curHeight;
    }
    public void setDiagnDur(long diagnDur) {
        this.diagnDur = diagnDur;
    }
    
    public void setFinalMemory(long finalMemory) {
        this.finalMemory = finalMemory;
    }
    public void setInitMemory(long initMemory) {
        this.initMemory = initMemory;
    }
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
    public void setNodes(int nodes) {
        this.nodes = nodes;
    }
    public void setPrefRepDeltas(long prefRepDeltas) {
        this.prefRepDeltas = prefRepDeltas;
    }

    public long getApplDur() {
        return applDur;
    }

    public int getCurHeight() {
        return curHeight;
    }

    public long getDiagnDur() {
        return diagnDur;
    }
    
    public long getFinalMemory() {
        return finalMemory;
    }

    public long getInitMemory() {
        return initMemory;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getNodes() {
        return nodes;
    }

    public long getPrefRepDeltas() {
        return prefRepDeltas;
    }

    /**
     * Reports the current height, not the maximum.
     */
    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("Nodes: "+ nodes+ "\n");
        sb.append("Height: "+ curHeight+ "\n");
        return sb.toString();
    }
    
}
