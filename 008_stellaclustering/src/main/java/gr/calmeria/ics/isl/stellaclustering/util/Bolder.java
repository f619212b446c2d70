/*
 * Rebuilds text as HTML and wraps in strong tags each token whose stem equals the stem of any
 * space-separated query word. Every token is escaped first, so the text cannot add markup. The
 * tokenizer also returns the delimiters, which are copied back, so the original spacing and
 * punctuation are kept.
 */
package gr.calmeria.ics.isl.stellaclustering.util;

import gr.calmeria.ics.isl.stellaclustering.stemmer.Stemmer;

import java.util.StringTokenizer;

public class Bolder{
	
	/**
	 * It compares all document's terms with each query term, both stemmed.
	 * If they are equal, then it sets the term in bold.
	 * @param query
	 * @param text
	 */
	public static final String bolder(String query, String text){
		
		String[] queryCreds = query.split(" ");
		
		String delims = " \t\n\r\f?\\()|+-=*&^%$#@!~`,;:.\"'<>//\\«»’";
		// With returnDelims set to true, each delimiter comes back as a one-character token; it is
		// stemmed, compared and escaped like any word.
		StringTokenizer strTok = new StringTokenizer(text, delims,true);
		boolean bolded = false;
		StringBuilder boldedText = new StringBuilder();
		String textTerm,stemmedTextTerm,stemmedQueryTerm;
		
		while(strTok.hasMoreTokens()){
			bolded = false;
			textTerm = strTok.nextToken();
			
			
			stemmedTextTerm = Stemmer.Stem(textTerm);
		
			for(int i=0;i<queryCreds.length;i++){
				
				// Each query word is stemmed again for every text token. The first match bolds the
				// token and ends the search.
				stemmedQueryTerm = Stemmer.Stem(queryCreds[i]);
				
				if(stemmedTextTerm.equals(stemmedQueryTerm)){
					boldedText.append("<strong>");
					boldedText.append(escapeHtml(textTerm));
					boldedText.append("</strong>");
					bolded = true;
					break;
				}
			}
		
			if(!bolded){
				boldedText.append(escapeHtml(textTerm));
			}//end if
		}//end while
		
		return boldedText.toString();
		
	}

	/**
	 * Escapes the five HTML-sensitive characters, one character at a time, so "a<b" becomes
	 * "a&lt;b".
	 */
	private static String escapeHtml(String s){
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
