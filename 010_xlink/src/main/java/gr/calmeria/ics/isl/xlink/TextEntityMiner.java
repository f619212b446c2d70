package gr.calmeria.ics.isl.xlink;

/**
 * This interface defines basic API methods for mining entities in a text.
 */
public interface TextEntityMiner extends EntityMiner{

    /**
     * Sets the text which will be processed by the entity miner.
     * @param theText The text.
     */
    public void setTextToMine(String theText);

    public String getTextToMine();

    /**
     * Adds one more text to the texts the entity miner processes.
     * @param theText The text.
     */
    public void addTextToMine(String theText);

}
