/*
 * Extends the violation-based statistics with three counters for inference-based repair: total
 * deltas, subset-check calls and a relation-check duration. The superclass constructor zeroes its
 * own fields first, and then initialize zeroes these three.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

public class InfBasedStats extends ViolBasedStats {
    
    private long totalDeltas;
    private long subsetCheckCalls;
    private long relCheckDur;
    
    public InfBasedStats() {
        super();
        initialize();
    }
    
    private void initialize() {
        totalDeltas=0;
        subsetCheckCalls=0;
        relCheckDur=0;
    }
    
    
    public long getRelCheckDur() {
        return relCheckDur;
    }

    public void setRelCheckDur(long relCheckDur) {
        this.relCheckDur = relCheckDur;
    }

    public long getSubsetCheckCalls() {
        return subsetCheckCalls;
    }

    public void setSubsetCheckCalls(long subsetCheckCalls) {
        this.subsetCheckCalls = subsetCheckCalls;
    }

    public long getTotalDeltas() {
        return totalDeltas;
    }

    public void setTotalDeltas(long totalDeltas) {
        this.totalDeltas = totalDeltas;
    }
    
}
