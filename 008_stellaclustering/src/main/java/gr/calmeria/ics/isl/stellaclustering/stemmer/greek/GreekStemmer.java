package gr.calmeria.ics.isl.stellaclustering.stemmer.greek;

import java.text.Normalizer;

/**
 * Stems Greek words with Lucene's Greek stemmer, which expects lowercase words without accents
 * or diaeresis and with a final sigma written as σ. For example "ψάρια" gives "ψαρ".
 */
public class GreekStemmer {

	private static GreekStemmer m_stemmer = null;

	private final org.apache.lucene.analysis.el.GreekStemmer stemmer = new org.apache.lucene.analysis.el.GreekStemmer();

	private GreekStemmer() {}

	public static synchronized void Initialize() {
		m_stemmer = (m_stemmer == null) ? new GreekStemmer() : m_stemmer;
	}

	public static GreekStemmer Singleton() {
		Initialize();
		return m_stemmer;
	}

	public String Stem(String word) {
		String normalised = Normalizer.normalize(word.toLowerCase(), Normalizer.Form.NFD)
				.replaceAll("\\p{M}", "").replace('ς', 'σ');
		char[] chars = normalised.toCharArray();
		return new String(chars, 0, stemmer.stem(chars, chars.length));
	}
}
