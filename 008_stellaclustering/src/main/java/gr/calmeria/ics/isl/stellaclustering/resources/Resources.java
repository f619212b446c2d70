package gr.calmeria.ics.isl.stellaclustering.resources;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Fixed file-system locations and global switches for stemming and stop words.
 */
public class Resources {
	
	public static final String base="C:/repository/";
	
        public static final String REPOSITORY = "C:/repository/";
        public static String TEXTFOLDER = "C:/repository/text/";
        public static String LOGSFOLDER = "C:/repository/logs/";

	public static final String LEXICALANALYZER = base + "/lexicalAnalyzer/";

	public static final String STEMMER = LEXICALANALYZER + "/stemmer/";
	/**
	 * Built once when the class loads. Nothing rebuilds it, so moving the stop list means
	 * assigning this field directly. It is the stopwords.txt shipped beside this class; the
	 * repository's copy under STEMMER is used where the class path holds none as a file.
	 */
	public static String STOPLIST = shipped("stopwords.txt", STEMMER);
	public static String ENDINGS = STEMMER + "endingsall.txt";
	public static String PREFIXES = STEMMER + "prefixes.txt";
	public static String IRREGULAR = STEMMER + "irregulars.txt";
	public static String AKLITA = STEMMER + "aklita.txt";
        public static String STEMMERLOG = STEMMER + "Log4J.stemmerProperties";
        
        /**
         * Read when StopWords first initializes and whenever LexicalAnalyzerProperties is
         * constructed. Changes made later do not reach objects that already exist.
         */
        public static boolean useStemming = true;
        public static boolean useStopWords = true;

	private static String shipped(String name, String folder) {
		URL url = Resources.class.getResource(name);
		try {
			return url != null && "file".equals(url.getProtocol()) ? new File(url.toURI()).getPath() : folder + name;
		} catch (URISyntaxException e) {
			return folder + name;
		}
	}

}
