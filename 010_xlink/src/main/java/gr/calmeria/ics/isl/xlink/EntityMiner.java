package gr.calmeria.ics.isl.xlink;

import java.util.ArrayList;
import java.util.Set;

/**
 * This interface provides basic API methods for mining named entities in a text.
 */
public interface EntityMiner {

    /**
     * Initializes the entity miner by setting the accepted categories.
     * @param listOfCategories The names of the accepted categories.
     */
    public void setAcceptedCategories(Set<String> listOfCategories);

    /**
     * Sets the entity mining component whose categories the miner finds.
     * @param emc The entity mining component.
     */
    public void setEntityMiningComponent(EntityMiningComponent emc);

    public void addAcceptedCategory(String category);

    public void removeAcceptedCategory(String category);

    /**
     * Finds, if any, and gets the named entities in the text.
     */
    public void findEntities();

    /**
     * Ranks the found entities.
     */
    public void rankEntities();

    /**
     * Gets the found entities.
     * @return The list of the entities.
     */
    public ArrayList<Entity> getEntities();
}
