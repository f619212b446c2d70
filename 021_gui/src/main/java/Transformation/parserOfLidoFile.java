/*
 * Turns a source XML file into RDF/XML with a parserOfMapping. For each node the record path
 * selects, it makes one subject URI from the mapping's base and the URL-encoded id, writes an
 * rdf:type statement to the record class, and writes one literal statement for each node that each
 * property path selects under that record. Null arguments to transform fall back to the values
 * given to the constructor. Any failure other than an IOException is wrapped in an IOException
 * that names the source.
 */
package Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.openrdf.model.Resource;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFWriter;
import org.openrdf.rio.Rio;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Applies a mapping to a source XML file (LIDO) and writes the records as RDF/XML into a folder,
 * in a file named after the source, with the extension .rdf.
 */
public class parserOfLidoFile {

    private final parserOfMapping mapping;
    private final String sourceXmlPath;

    public parserOfLidoFile(parserOfMapping mapping, String sourceXmlPath) {
        this.mapping = mapping;
        this.sourceXmlPath = sourceXmlPath;
    }

    public void transform(parserOfMapping mapping, String sourceXmlPath, String outputDir) throws IOException {
        if (mapping == null) {
            mapping = this.mapping;
        }
        // recordPath is null only if parsing never ran, because a missing attribute in a parsed
        // file yields an empty string.
        if (mapping == null || mapping.recordPath == null) {
            throw new IOException("No mapping file has been read");
        }
        if (sourceXmlPath == null) {
            sourceXmlPath = this.sourceXmlPath;
        }
        File source = new File(sourceXmlPath);
        // Only the last extension is replaced: "records.xml" becomes records.rdf, "a.b.xml"
        // becomes a.b.rdf, and "README" becomes README.rdf.
        File out = new File(outputDir, source.getName().replaceFirst("\\.[^.]*$", "") + ".rdf");
        // The output is opened before the source is parsed, so a failed run leaves this file empty
        // or partial.
        try (OutputStream stream = new FileOutputStream(out)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the mapping's prefixes, resolved through newXPath,
            // to match the source elements.
            factory.setNamespaceAware(true);
            // A source containing a DOCTYPE declaration fails to parse and is reported as an
            // IOException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = factory.newDocumentBuilder().parse(source);
            XPath xpath = mapping.newXPath();
            ValueFactory vf = ValueFactoryImpl.getInstance();
            RDFWriter writer = Rio.createWriter(RDFFormat.RDFXML, stream);
            writer.startRDF();
            NodeList records = (NodeList) xpath.evaluate(mapping.recordPath, doc, XPathConstants.NODESET);
            for (int i = 0; i < records.getLength(); i++) {
                Node record = records.item(i);
                String id = xpath.evaluate(mapping.idPath, record).trim();
                // URLEncoder turns an id of "obj 1/2" into "obj+1%2F2". An empty id gives the bare
                // base, so records without an id share one subject.
                Resource subject = vf.createURI(mapping.base + URLEncoder.encode(id, "UTF-8"));
                writer.handleStatement(vf.createStatement(subject, RDF.TYPE, vf.createURI(mapping.recordClass)));
                for (String[] property : mapping.properties) {
                    // Property paths are evaluated from the record node, so they are relative to
                    // it.
                    NodeList values = (NodeList) xpath.evaluate(property[0], record, XPathConstants.NODESET);
                    for (int j = 0; j < values.getLength(); j++) {
                        writer.handleStatement(vf.createStatement(subject, vf.createURI(property[1]),
                                vf.createLiteral(values.item(j).getTextContent().trim())));
                    }
                }
            }
            writer.endRDF();
        } catch (IOException e) {
            // An IOException is rethrown as it is, so it is not wrapped a second time by the
            // clause below.
            throw e;
        } catch (Exception e) {
            throw new IOException("Could not transform " + sourceXmlPath + ": " + e.getMessage(), e);
        }
    }
}
