/*
 * Feeds a TriG stream through a Parser whose DefaultParserHandler loads it into the given model.
 * parse rethrows any failure as a TrigException. Without a base URI, the document must declare one
 * before its first graph.
 */
package gr.calmeria.ics.rdfsuite.trig;

import gr.calmeria.ics.rdfsuite.services.exceptions.TrigException;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.trig.parser.Parser;

import java.io.InputStream;

public class TrigParser {
	private Parser parser;
	
	public TrigParser(InputStream trigInput, IRDF_Model model, String baseURI, boolean strict) {
		this.parser = new Parser(trigInput, new DefaultParserHandler(model, baseURI, strict));
	}
	
	public TrigParser(InputStream trigInput, IRDF_Model model, boolean strict) {
		this(trigInput, model, null, strict);
	}
	
	public void parse() throws TrigException {
		try {
			this.parser.parse();
		} catch (Exception e) {
			throw new TrigException(e);
		}
	}

}
