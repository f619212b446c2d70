package gr.calmeria.ics.isl.stellaclustering.stemmer.english;

/**
 * Stems English words with the Snowball English (Porter2) stemmer.
 */
public class EnglishStemmer {

	private static EnglishStemmer m_stemmer = null;

	private final org.tartarus.snowball.ext.EnglishStemmer stemmer = new org.tartarus.snowball.ext.EnglishStemmer();

	private EnglishStemmer() {}

	public static synchronized EnglishStemmer Singleton() {
		m_stemmer = (m_stemmer == null) ? new EnglishStemmer() : m_stemmer;
		return m_stemmer;
	}

	/**
	 * The word is expected in lowercase, as Stemmer.Stem hands it on.
	 */
	public synchronized String Stem(String word) {
		stemmer.setCurrent(word);
		stemmer.stem();
		return stemmer.getCurrent();
	}
}
