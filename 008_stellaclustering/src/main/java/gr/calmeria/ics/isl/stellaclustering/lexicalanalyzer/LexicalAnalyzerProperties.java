/*
 * Holds the settings of the lexical analyzer: word length bounds, the filters that block terms,
 * the flags that say whether to store text, stem, keep term positions or block stop words, and the
 * document encoding. Stemming and stop-word defaults are copied from the static flags in Resources
 * when the object is built. isStopWord first maps accented and dialytika Greek vowels to their
 * bare forms, then asks StopWords, which loads its list on first use. The object also carries a
 * map of unstemmed words that callers fill through its getter.
 */
package gr.calmeria.ics.isl.stellaclustering.lexicalanalyzer;

import gr.calmeria.ics.isl.stellaclustering.resources.Resources;
import gr.calmeria.ics.isl.stellaclustering.stemmer.StopWords;

import java.util.TreeMap;

public class LexicalAnalyzerProperties {

    /**
     * Copied from Resources.TEXTFOLDER when the object is built, so a later assignment to that
     * non-final static field does not reach existing instances.
     */
    public final String text_repository = Resources.TEXTFOLDER;
    private int MINWORD = 2;					// min length of words.
    private int MAXWORD = 30;					// max length of words.
    private int MAXSAMECHARACTERS = 4;			// max number of same characters in a word.

    private boolean blockTermsStartingWithNumbers = true;
    private boolean blockTermsWithNumbers = true;
    private boolean blockTermsWithPunctuation = true;
    private boolean blockGreekTerms = false;     // blocks greek words
    private boolean blockTermsWithManySameCharacters = true;

    private boolean storeTxt = true;          // 	indicates whether to store a txt file with all the text.
    /**
     * Like blockStopWords below, this takes the value of the Resources flag at construction;
     * changing the flag afterwards affects only objects created later.
     */
    private boolean useStemmer = Resources.useStemming;          // 	indicates whether to use stemmming
    private boolean storeTermPos = true;          // 	indicates whether to store the position of the terms.
    private boolean blockStopWords = Resources.useStopWords;
    private boolean holdBestUnstemmed = true;
    private String encoding = "ISO-8859-7";	// 	the document encoding to use.
    /**
     * A map of string keys to per-key maps of string to count; both levels are TreeMaps, so keys
     * iterate in natural String order.
     */
    private TreeMap<String, TreeMap< String, Integer>> unstemmedWords = new TreeMap<String, TreeMap<String, Integer>>();

    /**
     * Returns the live map rather than a copy, so anything a caller adds is seen by every other
     * holder of this object.
     */
    public TreeMap<String, TreeMap< String, Integer>> getUnstemmedWords() {

        return unstemmedWords;
    }

    /**
     * The StopWords lookup is exact and case-sensitive, so only the accents are normalized here.
     * For example, "ένα" becomes "ενα" before the lookup, while "Ένα" becomes "Ενα" and matches
     * only if the list holds that capitalized form.
     */
    public boolean isStopWord(String word) {
        if (StopWords.isStopWord(convertWord(word))) {
            return true;
        }
        return false;
    }

    /**
     * Maps each accented or dialytika Greek vowel, in both upper and lower case, to its bare
     * vowel. For example, "Ώρα" becomes "Ωρα" and "ϊδιο" becomes "ιδιο". Every other character,
     * Latin included, passes through unchanged.
     */
    private String convertWord(String word) {
        word = word.replace('Ά', 'Α');
        word = word.replace('Έ', 'Ε');
        word = word.replace('Ή', 'Η');
        word = word.replace('Ί', 'Ι');

        word = word.replace('Ό', 'Ο');
        word = word.replace('Ύ', 'Υ');
        word = word.replace('Ώ', 'Ω');

        word = word.replace('Ϊ', 'Ι');
        word = word.replace('Ϋ', 'Υ');

        word = word.replace('ά', 'α');
        word = word.replace('έ', 'ε');
        word = word.replace('ή', 'η');
        word = word.replace('ί', 'ι');

        word = word.replace('ό', 'ο');
        word = word.replace('ύ', 'υ');
        word = word.replace('ώ', 'ω');

        word = word.replace('ϊ', 'ι');
        word = word.replace('ϋ', 'υ');

        return word;
    }

    public void setBlockTermsStartingWithNumbers(boolean value) {
        this.blockTermsStartingWithNumbers = value;
    }

    public boolean getBlockTermsStartingWithNumbers() {
        return this.blockTermsStartingWithNumbers;
    }

    public void setBlockTermsWithNumbers(boolean value) {
        this.blockTermsWithNumbers = value;
    }

    public boolean getBlockTermsWithNumbers() {
        return this.blockTermsWithNumbers;
    }

    public void setBlockTermsWithPunctuation(boolean value) {
        this.blockTermsWithPunctuation = value;
    }

    public boolean getBlockTermsWithPunctuation() {
        return this.blockTermsWithPunctuation;
    }

    public void setBlockGreekTerms(boolean value) {
        this.blockGreekTerms = value;
    }

    public boolean getBlockGreekTerms() {
        return this.blockGreekTerms;
    }

    public void setBlockTermsWithManySameCharacters(boolean value) {
        this.blockTermsWithManySameCharacters = value;
    }

    public boolean getBlockTermsWithManySameCharacters() {
        return this.blockTermsWithManySameCharacters;
    }

    public void setStoreTxt(boolean value) {
        storeTxt = value;
    }

    public boolean getStoreTxt() {
        return storeTxt;
    }

    public void setUseStemmer(boolean value) {
        useStemmer = value;
    }

    public boolean getUseStemmer() {
        return useStemmer;
    }

    public void setStoreTermPos(boolean value) {
        storeTermPos = value;
    }

    public boolean getStoreTermPos() {
        return storeTermPos;
    }

    public void setBlockStopWords(boolean value) {
        blockStopWords = value;
    }

    public boolean getBlockStopWords() {
        return blockStopWords;
    }

    public void setHoldBestUnstemmed(
            boolean value) {
        this.holdBestUnstemmed = value;
    }

    public boolean getHoldBestUnstemmed() {
        return this.holdBestUnstemmed;
    }

    public void setDefaultEncoding(String value) {
        this.encoding = value;
    }

    public String getDefaultEncoding() {
        return this.encoding;
    }

    /**
     * None of the numeric setters validate their input, so a minimum above the maximum or a
     * negative bound is stored as given.
     */
    public void setMinWord(int min) {
        this.MINWORD = min;
    }

    public int getMinWord() {
        return this.MINWORD;
    }

    public void setMaxWord(int max) {
        this.MAXWORD = max;
    }

    public int getMaxWord() {
        return this.MAXWORD;
    }

    public void setMaxSameCharacters(int max) {
        this.MAXSAMECHARACTERS = max;
    }

    public int getMaxSameCharacters() {
        return this.MAXSAMECHARACTERS;
    }
}
