/*
 * Parses RDF/XML query results held in strings into booleans, lists, sets and rows of strings by
 * loading them into DOM and matching Bag items with XPath. One DOM parser and one XPath object are
 * shared statically and used only inside synchronized blocks on them. Compiled expressions live
 * per thread in a ThreadLocal that each parsing method fills via initExpressions before calling
 * expressions(). Parse failures surface as CannotParseQueryResultException carrying the raw result
 * and format.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.exceptions.CannotParseQueryResultException;
import gr.calmeria.ics.util.Args;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class QueryUtils {

	/**
	 * Every parse goes through readDocument inside a lock on this object; where both locks are
	 * nested, this one is taken before xPath.
	 */
	private static final DocumentBuilder domBuilder;
	private static final XPath xPath;
	/**
	 * Holds each thread's compiled Expressions and stays empty until that thread calls
	 * initExpressions.
	 */
	private static final ThreadLocal<Expressions> localExpressions;
	
	static{
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setNamespaceAware(false);
			// do not resolve external entities or DTDs of parsed query results
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			domBuilder = factory.newDocumentBuilder();
			xPath = XPathFactory.newInstance().newXPath();
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		localExpressions = new ThreadLocal<Expressions>();
	}
	
	private QueryUtils() {
	}

	private static class Expressions {
		final XPathExpression altLiExpression;
		final XPathExpression liExpression;
		final XPathExpression trueOrFalseExpression;
		final XPathExpression rdfBagLiExpression;
		final XPathExpression rdfBagLiSeqExpression;
		
		Expressions() {
			try {
				// Compiling uses the shared XPath object, so it is locked here; the compiled
				// expressions are later evaluated without this lock.
				synchronized (xPath) {
					altLiExpression = xPath.compile("Alt/li");
					liExpression = xPath.compile("li");
					trueOrFalseExpression = xPath.compile("/RDF/Bag/li[.='true' or .='false']");
					rdfBagLiExpression = xPath.compile("/RDF/Bag/li");
					rdfBagLiSeqExpression = xPath.compile("/RDF/Bag/li/Seq");
				}
			} catch (XPathExpressionException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Must run on the calling thread before expressions(), which otherwise returns null; compiles
	 * only once per thread.
	 */
	private static void initExpressions() {
		if (localExpressions.get() == null) {
			localExpressions.set(new Expressions());
		}
	}

	private static Expressions expressions() {
		return localExpressions.get();
	}

	public static boolean isTrue(String queryResult, Format format) {
		ensureRdfXmlFormat(format);
		initExpressions();
		try {

			// Trimming removes whitespace that would otherwise precede the XML declaration and
			// fail the parse.
			queryResult = queryResult.trim();
			Node n;
			synchronized (domBuilder) {
				Document doc = readDocument(queryResult);
				n = (Node) expressions().trueOrFalseExpression.evaluate(doc, XPathConstants.NODE);
			}

			// The expression picks the first Bag item whose text is exactly 'true' or 'false'; no
			// such item is a failure. That throw is caught below and rethrown as a new exception
			// with the first as cause.
			if (n == null) {
				throw new CannotParseQueryResultException(queryResult, format);
			} else {
				return "true".equals(n.getFirstChild().getNodeValue());
			}
		} catch (Exception e) {
			throw (CannotParseQueryResultException)new CannotParseQueryResultException(queryResult, format).initCause(e);
		}
	}

	public static List<String> list(String queryResult, Format format) {
		ensureRdfXmlFormat(format);
		initExpressions();
		try {
			queryResult = queryResult.trim();
			NodeList n;
			synchronized (domBuilder) {
				Document doc = readDocument(queryResult);
				n = (NodeList) expressions().rdfBagLiExpression.evaluate(doc, XPathConstants.NODESET);
			}

			if (n == null) {
				throw new CannotParseQueryResultException(queryResult, format);
			} else {
				List<String> list = new ArrayList<String>(n.getLength());
				for (int i = 0; i < n.getLength(); i++) {
					Node item = n.item(i);
					String value = getResourceAttributeOrLiteralText(item);
					
					if (value == null) {
						throw new CannotParseQueryResultException(
								"Cannot parse 'li' element, neither"
										+ "text content found nor rdf:resource attribute",
								queryResult, format);
					}
					list.add(value);
				}
				return list;
			}
		} catch (Exception e) {
			throw (CannotParseQueryResultException)new CannotParseQueryResultException(queryResult, format).initCause(e);
		}
	}

	/**
	 * Drops duplicates and order from the result of list.
	 */
	public static Set<String> set(String queryResult, Format format) {
		return new HashSet<String>(list(queryResult, format));
	}

	/**
	 * Each Seq inside a Bag item becomes one row of its li values in order; for example, a Bag
	 * with two Seqs holding a,b and c,d gives [[a,b],[c,d]].
	 */
	public static List<List<String>> listOfMultiple(String queryResult, Format format) {
		ensureRdfXmlFormat(format);
		initExpressions();
		try {
			queryResult = queryResult.trim();
			List<List<String>> rows = new ArrayList<List<String>>();

			synchronized (domBuilder) {
				Document doc = readDocument(queryResult);
				NodeList sequences = (NodeList) expressions().rdfBagLiSeqExpression.evaluate(doc, XPathConstants.NODESET);
				if(sequences==null)
					throw new CannotParseQueryResultException(queryResult, format);
				for(int i = 0; i < sequences.getLength(); i++){
					// The relative 'li' expression uses the Seq as context, so only its direct li
					// children count.
					NodeList values = (NodeList)expressions().liExpression.evaluate(sequences.item(i), XPathConstants.NODESET);
					List<String> row = new ArrayList<String>(values.getLength());
					for(int j=0;j<values.getLength();j++){
						Node item = values.item(j);
						String value=getResourceAttributeOrLiteralText(item);
						if(value==null)
							throw new CannotParseQueryResultException(
									"Cannot parse 'li' element, neither"
									+ "text content found nor rdf:resource attribute",
									queryResult, format);
						row.add(value);
				
					}
					rows.add(row);
				}
			}
			return rows;
		} catch (Exception e) {
			throw (CannotParseQueryResultException)new CannotParseQueryResultException(queryResult, format).initCause(e);
		}
	}
	
	private static String getResourceAttributeOrLiteralText(Node item) throws XPathExpressionException{
		String value=null;
		// If the item wraps an Alt, its first nested li in document order is used instead; for
		// example, Alt holding li 'a' and li 'b' gives 'a'.
		Node innerItem=(Node)expressions().altLiExpression.evaluate(item, XPathConstants.NODE);
		if(innerItem!=null){
			item=innerItem;
		}
		// The parser is not namespace aware, so the attribute is found by its literal prefixed
		// name; a resource value wins over text content.
		Node attr = item.getAttributes().getNamedItem("rdf:resource");
		if(attr!=null){
			value = attr.getNodeValue();
		}
		if(value==null){
			value = item.getFirstChild().getNodeValue();
		}
		return value;
	}

	public static Set<List<String>> setOfMultiple(String queryResult, Format format){
		return new HashSet<List<String>>(listOfMultiple(queryResult, format));
	}
	
	/**
	 * Compiles and evaluates an ad hoc expression under the XPath lock; a malformed expression
	 * becomes an AssertionError.
	 */
	public static String evaluateStringXPath( String query, InputSource xmlFile){
		Args.notNull(query, xmlFile);
		String result=null;
		try {
			synchronized (xPath) {
				result = (String)xPath.evaluate(query, xmlFile, XPathConstants.STRING);
			}
		} catch (XPathExpressionException e) {
			throw new AssertionError(e);
		}
		return result;
	}
	
	/**
	 * Reports an error when the text is not well-formed XML or has no RDF root; it skips
	 * initExpressions because it uses the shared XPath directly.
	 */
	public static boolean isError(String queryResult, Format format) {
		ensureRdfXmlFormat(format);
		try {
			queryResult = queryResult.trim();
			boolean z;
			synchronized (domBuilder) {
				Document doc = readDocument(queryResult);
				Node n;
				synchronized (xPath) {
					n = (Node) xPath.evaluate("/RDF", doc, XPathConstants.NODE);
				}
				z = n == null;
			}
			return z;
		} catch (SAXException e) {
			return true;
		} catch (XPathExpressionException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Any format other than RDF_XML, null included, is rejected before parsing.
	 */
	private static void ensureRdfXmlFormat(Format format) {
		if(format!=Format.RDF_XML)
			throw new UnsupportedOperationException("Only RDF/XML query result can be currently parsed." +
							" Requested format: '" + format+ "'");
	}

	/**
	 * The input is an in-memory stream, so an IOException becomes an AssertionError, while
	 * SAXException is left for callers; isError turns it into true.
	 */
	private static Document readDocument(String queryResult) throws SAXException {
		try {
			return domBuilder.parse(IOUtils.toStream(queryResult));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
	
	
}
