package gr.calmeria.ics.isl.stellaclustering.stemmer;

import gr.calmeria.ics.isl.stellaclustering.stemmer.english.EnglishStemmer;
import gr.calmeria.ics.isl.stellaclustering.stemmer.greek.GreekStemmer;

import javax.swing.JOptionPane;

public class Stemmer {

	private Stemmer(){}
	/**
	 * The input is trimmed and lowercased, and an empty result is returned as it is. Only the
	 * first character picks the language: U+0370 to U+03FF goes to the Greek stemmer and printable
	 * ASCII goes to the English one. So "aλφα" is stemmed as English, and a word starting with any
	 * other character comes back lowercased but otherwise unchanged.
	 */
	public static String Stem(String string)
	{
		string = string.trim().toLowerCase();
		if (string.length() == 0) return string;

		// check if the word is in English or Greek
		char c = string.charAt(0); // first char of the word
		
		if(c>='\u0370' && c<='\u03FF') // Greek case
			return GreekStemmer.Singleton().Stem(string);
		else if(c>='!' && c<= '~') // English case
			return EnglishStemmer.Singleton().Stem(string);
		else // default
			return string;
	}
	public static void Initialize()
	{
		GreekStemmer.Initialize();
		EnglishStemmer.Singleton();
	}
	
	
	
	/**
	 * Illustrates how to use the stemmer
	 */
	public static void main(String[] args)
	{
		// Phase 1.Initialize the stemmer
				Stemmer.Initialize();

				String w;
				// Keeps asking for words until an empty one is entered or the dialog is cancelled.
				do
				{
					w=JOptionPane.showInputDialog("Please input a word");
					if(w==null) break;
					JOptionPane.showMessageDialog(null, Stemmer.Stem(w),w, JOptionPane.INFORMATION_MESSAGE);
				}
				while(!w.equals(""));
	}
}
