package Transformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a data transformation mapping file:
 * <pre>
 * &lt;mapping base="http://example.org/object/"&gt;
 *   &lt;namespace prefix="lido" uri="http://www.lido-schema.org"/&gt;
 *   &lt;record path="//lido:lido" id="lido:lidoRecID" class="http://example.org/Object"/&gt;
 *   &lt;property path="lido:objectPublishedID" uri="http://purl.org/dc/terms/identifier"/&gt;
 * &lt;/mapping&gt;
 * </pre>
 * Each node that the record path selects in the source becomes a resource: its URI is the base
 * followed by the text the id path gives, and its type is the class. Each property path, taken from
 * the record node, gives one literal value per node it selects.
 */
public class parserOfMapping {

    String base;
    String recordPath;
    String idPath;
    String recordClass;
    /** Property paths and their property URIs, in the order of the file. */
    final List<String[]> properties = new ArrayList<String[]>();
    final Map<String, String> namespaces = new HashMap<String, String>();

    public parserOfMapping() {
    }

    public void parsing(File mappingXml) throws ParserConfigurationException, SAXException, IOException,
            XPathExpressionException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(mappingXml);
        XPath xpath = XPathFactory.newInstance().newXPath();
        base = xpath.evaluate("/mapping/@base", doc);
        NodeList list = (NodeList) xpath.evaluate("/mapping/namespace", doc, XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            Element ns = (Element) list.item(i);
            namespaces.put(ns.getAttribute("prefix"), ns.getAttribute("uri"));
        }
        recordPath = xpath.evaluate("/mapping/record/@path", doc);
        idPath = xpath.evaluate("/mapping/record/@id", doc);
        recordClass = xpath.evaluate("/mapping/record/@class", doc);
        list = (NodeList) xpath.evaluate("/mapping/property", doc, XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            Element p = (Element) list.item(i);
            properties.add(new String[]{p.getAttribute("path"), p.getAttribute("uri")});
        }
    }

    /** An XPath that knows the mapping's namespace prefixes. */
    XPath newXPath() {
        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                String uri = namespaces.get(prefix);
                return uri == null ? XMLConstants.NULL_NS_URI : uri;
            }

            public String getPrefix(String uri) {
                return null;
            }

            public Iterator<String> getPrefixes(String uri) {
                return null;
            }
        });
        return xpath;
    }
}
