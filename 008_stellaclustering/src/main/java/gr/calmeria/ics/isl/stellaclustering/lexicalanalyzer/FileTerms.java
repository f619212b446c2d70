/*
 * Collects the terms of a text, filtered by the options in LexicalAnalyzerProperties, and keeps a
 * weighted frequency and a list of character offsets for each term. addToMap lowercases, checks,
 * optionally stems and counts each term, while also writing the accepted words into a
 * space-separated text buffer. normalizeTF should be called after all terms are added, since it
 * divides by the largest frequency seen so far. getValidToken uses the same checks and stemming
 * without changing the counts. Both can record surface forms per stem in the unstemmed-words map
 * held by the properties object.
 */
package gr.calmeria.ics.isl.stellaclustering.lexicalanalyzer;

import gr.calmeria.ics.isl.stellaclustering.stemmer.Stemmer;
import gr.calmeria.ics.isl.stellaclustering.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class FileTerms {

	/**
	 * Maps each term, stemmed when stemming is on, to its weighted frequency and its 1-based start
	 * offsets in the text buffer.
	 */
	private HashMap<String, Pair<Float,ArrayList<Integer>>> wordsMap = null;
	private LexicalAnalyzerProperties properties;
	/**
	 * The largest frequency reached so far, used as the divisor in normalizeTF.
	 */
	private float maxTF;
	private int numberOfWords;
	private StringBuffer sb ;
	
	/**
	 * Both patterns use find(), so one digit or one ASCII punctuation character anywhere in a term
	 * is enough to block it.
	 */
	Pattern patternTermsWithDigits = Pattern.compile("\\d");
	Pattern patternTermsWithPunct = Pattern.compile("\\p{Punct}");

	public FileTerms(LexicalAnalyzerProperties properties) {
		this.wordsMap = new HashMap<String, Pair<Float, ArrayList<Integer>>>();
		this.maxTF = 0;
		this.numberOfWords = 0;
		this.properties = properties;
		
		sb = new StringBuffer();
	}

	private boolean validTermToAdd(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		// The bounds are exclusive; with minWord 2 and maxWord 20, "an" is rejected, "the" passes
		// this check, and a 20-letter word is rejected.
		if (str.length() <= properties.getMinWord()) { // length of word should be greater than MinWord Minimum inclusive
			return false;
		}
		if (str.length() >= properties.getMaxWord()) { // length of word should be lower than MaxWord maximum not inclusive
			return false;
		}
		if (properties.getBlockStopWords() && properties.isStopWord(str)) {
			return false;                        					
		}
		if (properties.getBlockTermsStartingWithNumbers()) {
			char c = str.charAt(0);
			if (Character.isDigit(c)) {
				return false;
			}
		}
		if (properties.getBlockTermsWithPunctuation() && patternTermsWithPunct.matcher(str).find()) {
			return false;
		}
		if (properties.getBlockTermsWithNumbers() && patternTermsWithDigits.matcher(str).find()) {
			return false;
		}
		if (properties.getBlockGreekTerms()) {
			char c = str.charAt(0);								
			// Only the first character is tested against the Unicode Greek and Coptic block, so a
			// term that starts with a Latin letter passes even if it contains Greek letters.
			if ((int) c >= 0x370 && (int) c <= 0x3FF) {
				return false;
			}
		}
		if (properties.getBlockTermsWithManySameCharacters() && hasManySameCharacters(str)) {
			return false;
		}
		return true;
	}

	public HashMap<String, Pair<Float, ArrayList<Integer>>> getWordsMap() {
		return wordsMap;
	}
		
	public String getText() {
		return sb.toString();
	}

	public void addToMap(String string, int weight) {
		
		if (string == null || string.length() == 0) {
			return;
		}
		
		string = string.toLowerCase();
		if (!validTermToAdd(string)) {
			return;
		}
				
		// The offset is taken before appending, so it is the 1-based start of the term: the first
		// term gets 1 and, after "foo ", the next one gets 5.
		int offset = sb.toString().length() + 1;
		
		sb.append (string +  " ");
				
		Float tf = null;
		ArrayList<Integer> listTermPos = null;
		String stringOrig = string; // for unstemmed
		
		if (properties.getUseStemmer()) { //stemming
			string = Stemmer.Stem(string);
			if(properties.getHoldBestUnstemmed()){
				addUnstemmed (stringOrig, string); //for unstemmed
			}			
		}
		
		// The word has already been added to the text buffer by this point, but it is not counted
		// and gets no map entry.
		if(string.isEmpty()){ // Checking for empty string
			System.out.println("STEMMER ERROR! Trying to insert stemmed empty string. Unstemmed: " + stringOrig);
			return;
		}		
		
		Pair<Float,ArrayList<Integer>> pair = wordsMap.get(string);
		
		// Counts every accepted occurrence, while the map counts distinct terms; a repeated term
		// adds to its existing frequency and position list.
		numberOfWords ++;
		// In case the word doesn't exist in the map, create a new value and a new list of positions
		if (pair == null) {
			tf = new Float(0);
			listTermPos = new ArrayList<Integer>();
		}
		else {
			tf = pair.getFirst();
			listTermPos = pair.getSecond();
		}
		// The weight lets some occurrences count for more than 1 toward the frequency and toward
		// maxTF.
		tf += weight;
		// In case the tf of the word is greater than the maxTF, maxTF now gets its value
		if (tf > maxTF)
			maxTF = tf;
		
		pair = Pair.from(tf, listTermPos);
		
		// In case we store the positions, we add the offset to the list of positions
		if (properties.getStoreTermPos()) { 
			// Positions are kept only when storeTermPos is set; otherwise the list stays empty.
			listTermPos.add(offset);
		}
			
		wordsMap.put(string, pair);
		return;
	}
	
	public int getNumberOfWords() {
		return numberOfWords;
	}
		
	public void printMap(Map<String, Pair<Float, ArrayList<Integer>>> map) {
		if (map == null) {
			return;
		}
		
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()) {
			Object key =  it.next();
			System.out.print(key + "\t");
			Pair<Float, ArrayList<Integer>> pair = map.get(key);
			Float tf = pair.getFirst();
			ArrayList<Integer> listTokenPos = pair.getSecond();

			System.out.print("TF: " + tf + "\tPositions:");
			if (properties.getStoreTermPos())
				for (int i = 0; i < listTokenPos.size(); i++) {
					System.out.print(listTokenPos.get(i) );
					System.out.print(",");
				}
			System.out.println("");
		}		
	}

	/**
	 * Returns true once a run of identical consecutive characters reaches maxSameCharacters; with
	 * a limit of 3, "aaab" matches at the third 'a' and "aabb" does not.
	 */
	private boolean hasManySameCharacters(String str) {
		if (str != null && str.length() >= properties.getMaxSameCharacters()) {
			int counter = 1;
			char c = str.charAt(0);
			
			for (int i = 1; i < str.length(); i++) {
				if (c == str.charAt(i)){
					counter++;
					if (counter ==  properties.getMaxSameCharacters())
						return true;
				} else {
					c = str.charAt(i);
					counter = 1;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	/**
	 * Divides every frequency by maxTF so that the most frequent term gets 1.0; for example, 4
	 * with maxTF 8 becomes 0.5.
	 */
	public void normalizeTF() {
		
		Iterator<String> it = wordsMap.keySet().iterator();
		// With no terms added maxTF is 0 and this gives Infinity, but the loop then has no entries
		// to change.
		float inverseOfTf = 1 / maxTF;
		
		while (it.hasNext()) {
			String key = it.next();
			Pair<Float,ArrayList<Integer>> pair = wordsMap.get(key);
			Float tf = pair.getFirst();
			tf = new Float(tf * inverseOfTf);
			pair.setFirst(tf);
		}
	}
	
	
	
	
	
	/**
	 * Counts, under each stem, how often each surface form occurred, writing into the map returned
	 * by properties.getUnstemmedWords().
	 */
	private void addUnstemmed (String stringOrig, String string){
		
		TreeMap<String, TreeMap<String, Integer>> unstemmedWords = properties.getUnstemmedWords();
		if(unstemmedWords.containsKey(string)){
			TreeMap<String, Integer> tmp = unstemmedWords.get(string);
			if(tmp.containsKey(stringOrig)){
				Integer wordTF = tmp.get(stringOrig);
				tmp.put(stringOrig, new Integer((wordTF.intValue() + 1)));									
			}else{
				tmp.put(stringOrig,  new Integer(1));				
			}								
		}else{

			TreeMap<String,Integer> tree = new TreeMap<String, Integer>();
			tree.put(stringOrig, new Integer(1));
			unstemmedWords.put(string, tree);			
		}		
	}
	
	//Return null for avoided string, the valid stem string otherwise
	public String getValidToken(String token) {
		
		// Unlike addToMap, this does not lowercase the token, write to the text buffer, or change
		// frequencies and the word count; only the unstemmed-words map may be updated.
		if(!validTermToAdd(token)){
			return null;
		}
		String stringOrig = token;
		if (properties.getUseStemmer()) { //stemming
			token = Stemmer.Stem(token);
			if(properties.getHoldBestUnstemmed()){
				addUnstemmed (stringOrig, token); //for unstemmed
			}			
		}
		if(token.isEmpty()){ // Checking for empty string
			System.out.println("STEMMER ERROR! Trying to insert stemmed empty string. Unstemmed: " + stringOrig);
			return null;
		}		
		return token;
	}


}
