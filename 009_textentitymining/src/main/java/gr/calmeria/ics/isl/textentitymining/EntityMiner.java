package gr.calmeria.ics.isl.textentitymining;

import java.util.ArrayList;
import java.util.Set;

/**
 * Expected order: set the accepted categories and the input, call findEntities, then read the
 * result with getEntities.
 */
public interface EntityMiner {

    //setter method for the categories / annotations that are considered important
    public void setAcceptedCategories(Set<String> acceptedAnnotations);

    //execute entity extraction
    public void findEntities();

    public void rankEntities();

    //getter method for the mining result
    public ArrayList<Category> getEntities();

}
