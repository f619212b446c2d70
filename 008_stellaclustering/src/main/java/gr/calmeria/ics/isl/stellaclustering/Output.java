package gr.calmeria.ics.isl.stellaclustering;

import gr.calmeria.ics.isl.stellaclustering.clusterer.Cluster;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Presentation of the clusters.
 */
public class Output {

    /**
     * Sorts clusters by descending score.
     */
    public static void sortByScore(ArrayList<Cluster> clusters) {
        Collections.sort(clusters, Cluster.ORDER_BY_LABEL_SCORE);
    }
}
