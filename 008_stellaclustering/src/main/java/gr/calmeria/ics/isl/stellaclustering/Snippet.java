package gr.calmeria.ics.isl.stellaclustering;

import java.util.ArrayList;

/**
 * Just a snippet of returned previously query
 * 
 * 
 */
public class Snippet {

    /**
     * Words of the title field
     */
    protected ArrayList<String> title;
    /**
     * Words of the bestText field
     */
    protected ArrayList<String> bestText;

    /**
     * Constructor - initializes each attribute
     */
    public Snippet() throws Exception {

        // Starts with empty word lists, so the getters never return null after this constructor.
        title = new ArrayList<>();
        bestText = new ArrayList<>();

    }	// Snippet constructor

    /**
     * Constructor with parameters
     */
    public Snippet(
            ArrayList<String> title,
            ArrayList<String> bestText) throws Exception {

        // Initializes attributes based on arguments
        this.title = title;
        // Both lists are stored as passed, not copied, so later changes by the caller show up in
        // this snippet.
        this.bestText = bestText;

    }	// Snippet constructor

    /**
     * Getters
     */
    // Returns title
    public ArrayList<String> getTitle() {

        // Returns the live list; adding to it changes this snippet's title words.
        return title;

    }	// getTitle

    // Returns bestText
    public ArrayList<String> getBestText() {

        return bestText;

    }	// getBestText

    /**
     * Setters
     */
    // Sets title
    public void setTitle(ArrayList<String> title) {

        this.title = title;

    }	// setTitle

    // Sets bestText
    public void setBestText(ArrayList<String> bestText) {

        this.bestText = bestText;

    }	// setbestText
}	// Snippet
