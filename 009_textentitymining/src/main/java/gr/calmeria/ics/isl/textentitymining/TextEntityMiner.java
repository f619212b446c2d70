package gr.calmeria.ics.isl.textentitymining;

/**
 * A miner fed one string of text, which is mined as a single document.
 */
public interface TextEntityMiner extends EntityMiner{

    //setter method for the text to be mined
    public void setTextToMine(String textToMine);


}
