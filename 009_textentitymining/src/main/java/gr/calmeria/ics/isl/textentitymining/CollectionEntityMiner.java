package gr.calmeria.ics.isl.textentitymining;

import java.util.Collection;

/**
 * A miner fed a collection of texts instead of one string.
 */
public interface CollectionEntityMiner extends EntityMiner {

    //setter method for the list of text to be mined
    public void setCollectionToMine(Collection<String> filesToMine);

}
