package gr.calmeria.ics.isl.xlink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class represents a named entity which is part of a category.
 */
public class Entity implements Serializable, Comparable<Entity> {

    /**
     * The name of the entity.
     */
    private String name;

    /**
     * The name of the category that the entity is associated to.
     */
    private String categoryName;

    /**
     * The list of the URIs that are used to identify the entity.
     */
    private Set<String> matchingURIs;

    /**
     * The list of properties (name, value) of the entity. Used in order to describe the entity.
     */
    private ArrayList<Triple> properties;

    /**
     * The positions (in the text) of the entity.
     */
    private ArrayList<Integer> textPositions = new ArrayList<Integer>();

    /**
     * The linking URIs with their rank, and those of them ranked highest.
     */
    private Map<String, Double> rankedLinkingURIs = new HashMap<String, Double>();
    private Map<String, Double> topLinkingURIs = new HashMap<String, Double>();

    /**
     * The full names that the entity's name (an acronym or a part of a name) may refer to.
     */
    private TreeSet<String> mayRefersToName = new TreeSet<String>();

    /**
     * Number used for sorting the entities (descending order).
     */
    private double rank;

    /**
     * The number of occurrences (in the text) of the entity.
     */
    private int numOfOccurrences;

    /**
     * Creates a new entity using its name.
     * @param text The name of the entity.
     */
    public Entity(String text) {
        // The name is stored as given, with no space normalisation as Category applies.
        this.name = text;
        rank = 0;
        // Starts at 1 because creating the entity counts its first occurrence;
        // increaseNumOfOccurrences adds each further one.
        numOfOccurrences = 1;
        // Both collections are created here so that addMatchingURI and addProperty work at once;
        // passing null to their setters makes those methods throw later. The HashSet drops
        // duplicate URIs.
        matchingURIs = new HashSet<String>();
        properties = new ArrayList<Triple>();
    }

    /**
     * Gets the name of the category that the entity is associated to.
     * @return The name of the category.
     */
    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Sets the name of the category that the entity is associated to.
     * @param categoryName The name of the category.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Gets the name of the entity.
     * @return The name of the entity.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the entity.
     * @param name The name of the entity.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the properties of the entity.
     * @return The properties of the entity.
     */
    public ArrayList<Triple> getProperties() {
        // Returns the live list, so changes made through it alter this entity.
        return properties;
    }

    /**
     * Sets the properties of the entity.
     * @param properties The properties of the entity.
     */
    public void setProperties(ArrayList<Triple> properties) {
        // Stores the caller's list itself, so later changes to it show up here.
        this.properties = properties;
    }

    /**
     * Adds a new property.
     * @param propertyName The name of the property.
     * @param propertyValue The value of the property.
     */
    public void addProperty(String propertyName, String propertyValue) {
        // The entity's name is the subject of the property.
        this.properties.add(new Triple(name, propertyName, propertyValue));
    }

    /**
     * Gets the rank of the entity.
     * @return The rank of the entity.
     */
    public double getRank() {
        return rank;
    }

    /**
     * Sets the rank of the entity.
     * @param rank The rank of the entity.
     */
    public void setRank(double rank) {
        this.rank = rank;
    }

    /**
     * Gets the number of occurrences of the entity in the text.
     * @return The number of occurrences.
     */
    public int getNumOfOccurrences() {
        return numOfOccurrences;
    }

    /**
     * Sets the number of occurrences of the entity in the text.
     * @param numOfOccurrences The number of occurrences.
     */
    public void setNumOfOccurrences(int numOfOccurrences) {
        this.numOfOccurrences = numOfOccurrences;
    }

    /**
     * Increases the number of occurrences.
     */
    public void increaseNumOfOccurrences() {
        this.numOfOccurrences++;
    }

    /**
     * Gets the list of URIs used in order to identify the entity.
     * @return The list of URIs.
     */
    public Set<String> getMatchingURIs() {
        return matchingURIs;
    }

    /**
     * Gets the list of URIs that link the entity (the same set as getMatchingURIs).
     * @return The list of URIs.
     */
    public Set<String> getLinkingURIs() {
        return matchingURIs;
    }

    public Collection<Integer> getTextPositions() {
        return textPositions;
    }

    public Map<String, Double> getRankedLinkingURIs() {
        return rankedLinkingURIs;
    }

    public Map<String, Double> getTopLinkingURIs() {
        return topLinkingURIs;
    }

    /**
     * Adds a full name that the entity's name may refer to.
     * @param fullName The full name.
     */
    public void setMayRefersToName(String fullName) {
        mayRefersToName.add(fullName);
    }

    public Collection<String> getMayRefersToName() {
        return mayRefersToName;
    }

    /**
     * Sets the list of URIs used in order to identify the entity.
     * @param matchingURIs the list of URIs.
     */
    public void setMatchingURIs(Set<String> matchingURIs) {
        // Stores the caller's set itself rather than a copy.
        this.matchingURIs = matchingURIs;
    }

    /**
     * Adds a new URI used in order to identify the entity.
     * @param uri The URI.
     */
    public void addMatchingURI(String uri) {
        this.matchingURIs.add(uri);
    }

    /**
     * Compares this entity with another one.
     * @param n The other entity.
     * @return -1 | 0 | 1 value.
     */
    @Override
    public int compareTo(Entity n) {

        // Higher rank sorts first. Equal ranks return 0 whatever the names, so a sorted set using
        // this order keeps only one of several equally ranked entities.
        if (this.rank > n.getRank()) {
            return -1;
        } else if (this.rank < n.getRank()) {
            return 1;
        }
        return 0;
    }

    /**
     * A string representation of the object.
     */
    @Override
    public String toString() {
        return "Entity{" + "name=" + name + ", categoryName=" + categoryName + ", matchingURIs=" + matchingURIs + ", properties=" + properties + ", rank=" + rank + ", numOfOccurrences=" + numOfOccurrences + '}';
    }

}
