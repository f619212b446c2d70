package gr.calmeria.ics.isl.stellaclustering.lexicalanalyzer;

import gr.calmeria.ics.isl.stellaclustering.resources.Resources;
import gr.calmeria.ics.isl.stellaclustering.stemmer.Stemmer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Turns lines of text into space-joined valid stems and can store a text file with whitespace
 * collapsed.
 */
public class LexicalAnalyzer {
	
	final static String LOGSFOLDER = Resources.LOGSFOLDER;
	
	private String rep_file_name;
	
	private LexicalAnalyzerProperties properties;
		

	public LexicalAnalyzer(){
		// The stemmer is initialized again on every construction.
		Stemmer.Initialize();
		properties = new LexicalAnalyzerProperties();		
	}

	public LexicalAnalyzer(LexicalAnalyzerProperties properties){		
		Stemmer.Initialize();
		this.properties = properties;		
	}
	
		
	/**
	 * Stores the given text to the repository file, collapsing runs of whitespace.
	 * @param text
	 * @throws IOException
	 */
	private void storeTextFile(String text) throws IOException {

		// Only store when the text-storing option is enabled
		if (properties.getStoreTxt()) {
			BufferedWriter out = null;
			StringReader is = new StringReader(text);
			File dst = new File(rep_file_name);
			File folder = new File(properties.text_repository);
			folder.mkdirs();
			// 8MB read-ahead limit so the reader can be reset afterwards
			int SIZE = 8192 * 1024;
			is.mark(SIZE);
			
			OutputStreamWriter owriter = new OutputStreamWriter(new FileOutputStream(dst),"UTF-8");
			out = new BufferedWriter(owriter);
			// Runs of whitespace are collapsed: a run containing a new line is written as one new line,
			// any other run as one space; pending whitespace is only written before the next character.
			// 0 -> nothing pending, 1 -> a space is pending, 2 -> a new line is pending.
			int flag = 0;
			while (true) {
				int ch = is.read();
				if (ch == -1){
					break;
				}
				// A new line overrides a pending space. Leading whitespace is still written as one
				// space or new line before the first character, and trailing whitespace is
				// dropped.
				if (ch == 10) {
					flag = 2;
				}
				else {
					if (Character.isWhitespace(ch) || (ch == 10)) {
						if (flag == 0) {
							flag = 1;
						}
					}
					else {
						if (flag == 2) {
							out.write(10);
						}
						else if (flag == 1){
							out.write(32);
						}		
						flag = 0;
						out.write(ch);
					}
				}
			}
			is.reset();
			out.close();
		}

		return;
	}
	
	/**
	 * Each input line becomes its valid stems joined by single spaces. Lines left with no valid
	 * token are dropped, so output positions need not match input positions.
	 */
	public ArrayList<String> stringAnalyze(ArrayList<String> text) throws IOException {
		
		StringTokenizer tokenizer = null;
		StringBuffer sb = null;
		String token = null;
		// Used only for validation and stemming. Unstemmed counts still go to the shared
		// properties when that option is on.
		FileTerms fileTerms = new FileTerms(properties);
		int ins=0;
		ArrayList<String> textArray = new ArrayList<String>();
		
		for(int i=0; i<text.size(); i++){
			
			tokenizer = new StringTokenizer(text.get(i));		
			
			sb = new StringBuffer();
	
			while (tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				// normalize case and surrounding whitespace
				token = token.toLowerCase().trim(); 
				if(token.isEmpty()){
					continue;
				}
				String tok = fileTerms.getValidToken(token);
				
				if(tok!=null){
					sb.append(tok);			
					sb.append(" ");
				}
			}
			//trim trailing white space
			int len =sb.length()-1;
			if(len>0){
				sb.deleteCharAt(sb.length()-1);			
			}
			
			if(sb.length()>0){
				textArray.add(ins++,sb.toString());
			}

		}
		
		return textArray;
	}
}
