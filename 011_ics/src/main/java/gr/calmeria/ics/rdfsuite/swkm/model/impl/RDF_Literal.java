/*
 * Holds an RDF literal as a value, an optional language tag and an optional datatype, built either
 * from parts or by parsing its quoted text form, and renders it back as text. toString gives the
 * language precedence over the datatype, so a literal carrying both prints only the language.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.services.exceptions.InvalidRDFLIteralException;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Literal;
import gr.calmeria.ics.rdfsuite.vrp.corevrp.RDF_Error;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * 
 * Implementation of the RDF Literal
 * 
 */
public class RDF_Literal implements IRDF_Literal, Serializable {
	private String language;
	private Object value;
	private String type;
	private RDF_Error e;

	// Definition of the logger
	protected static final Logger log = Logger.getLogger(RDF_Literal.class);

	/**
	 * Accepts "abc" (value abc), "" (empty value), or a bare token starting with a digit, which is
	 * kept whole as the value; anything else throws InvalidRDFLIteralException. A quoted value
	 * runs from the second character up to the last double quote.
	 */
	public RDF_Literal(String uri) throws InvalidRDFLIteralException {
		String by = "RDF_Literal<init> ";
		
		String lang =null;
		String val = null;
		String type = null;
		
		if (log.isInfoEnabled())
			log.info(by + " literal=" + uri );
		// check if uri is a valid rdf literal, i.e. quoted, or else a bare value starting with a digit
		if ( uri.lastIndexOf("\"") > 1) {
			val = uri.substring(1, uri.lastIndexOf("\""));
		} else if (uri.lastIndexOf("\"") == 1) {
			val = "";
		} else if (uri.length() > 0 && Character.isDigit(uri.charAt(0))) {
			if (log.isInfoEnabled())
				log.info(by + " Literal digit withput brackets "+uri );
			val = uri;
		} else {
			throw new InvalidRDFLIteralException(uri
							+ " is not a valid RDF Literal. A valid RDF Literal opens and "
							+ "closes with a bracket and does not contain commas RDF_Literal.<init>");

		}

		// The datatype starts three characters after the last pair of carets, which skips both carets
		// and the opening angle bracket, and the last character is dropped, so "5"^^<int> gives
		// int.
		if (uri.contains("^^")) {
			type = uri.substring(uri.lastIndexOf("^^") + 3, uri.length() - 1);
		}
		// Everything after the first @ that follows the last double quote becomes the language,
		// so "chat"@fr gives fr.
		if (uri.indexOf("@", uri.lastIndexOf("\"") + 1) >= 0) {
			lang = uri.substring(uri.indexOf("@", uri.lastIndexOf("\"") + 1) + 1);

		}
		setLanguage(lang);
		setValue(val);
		if (log.isInfoEnabled()) {
			log.info(by + "type=" + type);
		}
		setType(type);
	}
	
   /**
	 * creates a new RDF_Literal
	 * 
	 * @param language
	 *            the language name of the rdf literal
	 * @param value
	 *            value of the rdf literal
	 * @param type
	 *            the type name of the rdf literal
	 */
	public RDF_Literal(String language, Object value, String type) {
		setLanguage(language);
		setType(type);
		setValue(value);
	}

	public RDF_Literal() {

	}

	/**
	 * returns the language of the RDF literal
	 */
	public String getLanguage() {
		return language;
	}

	public String getType() {
		return type;
	}
	public Object getValue() {
		return value;
	}

	/** sets the language this literal 
	 * @param language the language of the literal
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/** sets the type of the literal
	 * 
	 * @param type -type of the literal
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * sets the value of the literal
	 * @param value 
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * returns the string representation of the literal
	 */
	public String toString() {
		if (getLanguage() != null)
			return "\"" + getValue() + "\"" + "@" + getLanguage();
		else if (getType() != null)
			return "\"" + getValue() + "\"" + "^^" + "<" + getType() + ">";
		else
			return "\"" + getValue() + "\"";
	}
	/**
	 * puts the string representation of the literal in quotes  
	 */
	public Object toTrigString() {
		
		// Uses single quotes, then @language or ^^<datatype>, e.g. 'chat'@fr; the language again
		// wins over the type.
		if (getLanguage() != null)
			return "'" + getValue() + "'" + "@" + getLanguage();
		else if (getType() != null)
			return "'" + getValue() + "'" + "^^" + "<" + getType() + ">";
		else
			return "'" + getValue() + "'";
	}
}
