package gr.calmeria.ics.isl.textentitymining.resources;

/**
 * Settings of the miner, set from the mining properties by GateAnnie.InitializeMiningProperties.
 */
public class Resources {

    // the folder of the mining files (and the GATE home), ending in a separator
    public static String MINING_HOME;
    // mining stops at the first document after which more entities than this were found
    public static int MAX_TOTAL_NUM_OF_ENTITIES;
}
