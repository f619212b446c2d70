/*
 * Moves triples between files and a Model using Sesame Rio. Reading builds a parser whose handler
 * maps each Rio value to a model node through node() and adds the statement to the model. Writing
 * turns each model triple back into Rio values through Writer.value() and streams them to a Rio
 * writer between startRDF and endRDF. Reader and Writer are builders: set the base with withBase
 * before calling into or toFile.
 */
package gr.calmeria.ics.swkm.model2.io;

import gr.calmeria.ics.swkm.model2.BlankNode;
import gr.calmeria.ics.swkm.model2.Literal;
import gr.calmeria.ics.swkm.model2.LiteralNode;
import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ObjectNode;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.openrdf.model.BNode;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.RDFParseException;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.RDFWriter;
import org.openrdf.rio.Rio;
import org.openrdf.rio.helpers.RDFHandlerBase;

/**
 * Reads RDF files into a model and writes a model to a file, through Sesame's Rio parsers and
 * writers.
 */
public final class RdfIO {

    private RdfIO() {
    }

    public static Reader read(File file, Format format) {
        return new Reader(file, format);
    }

    public static Writer write(Model model, Format format) {
        return new Writer(model, format);
    }

    public static final class Reader {
        private final File file;
        private final Format format;
        /**
         * Passed unchanged to the parser; empty unless withBase is called.
         */
        private String base = "";

        private Reader(File file, Format format) {
            this.file = file;
            this.format = format;
        }

        /**
         * The URI that relative URIs of the file resolve against.
         */
        public Reader withBase(String base) {
            this.base = base;
            return this;
        }

        /**
         * Adds the file's statements to the model, each in its named graph (TriG) or in the
         * model's default graph.
         */
        public void into(final Model model) throws IOException {
            RDFParser parser = Rio.createParser(format.rioFormat);
            parser.setRDFHandler(new RDFHandlerBase() {
                @Override
                public void handleStatement(Statement st) {
                    // Rio gives a null context for statements outside any named graph; it is
                    // passed on as a null graph.
                    Resource graph = st.getContext() == null ? null : (Resource) node(model, st.getContext());
                    // The subject and predicate casts hold because Rio subjects are URIs or blank
                    // nodes and predicates are URIs, which node() maps to resources and blank
                    // nodes.
                    model.add(graph, (ObjectNode) node(model, st.getSubject()),
                            (Resource) node(model, st.getPredicate()), node(model, st.getObject()));
                }
            });
            // Try-with-resources closes the file even when parsing fails. Rio's parse and handler
            // errors are rethrown as IOException naming the file.
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                parser.parse(in, base);
            } catch (RDFParseException | RDFHandlerException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
        }
    }

    /**
     * Maps a Rio value by its kind: a URI by its string, a blank node by its id, and anything else
     * as a literal, typed only when Rio gives a datatype.
     */
    private static RdfNode node(Model model, Value value) {
        if (value instanceof URI) {
            return model.mapResource(value.stringValue());
        }
        if (value instanceof BNode) {
            return model.mapBlankNode(((BNode) value).getID());
        }
        org.openrdf.model.Literal lit = (org.openrdf.model.Literal) value;
        return model.mapLiteral(lit.getDatatype() == null ? Literal.create(lit.getLabel())
                : Literal.createWithType(lit.getLabel(), Uri.parse(lit.getDatatype().stringValue())));
    }

    public static final class Writer {
        private final Model model;
        private final Format format;
        private String base = "";

        private Writer(Model model, Format format) {
            this.model = model;
            this.format = format;
        }

        /**
         * The URI that names without a scheme (such as "C1") are written under, as base#C1.
         */
        public Writer withBase(String base) {
            this.base = base;
            return this;
        }

        public void toFile(File file) throws IOException {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                RDFWriter writer = Rio.createWriter(format.rioFormat, out);
                ValueFactory vf = ValueFactoryImpl.getInstance();
                writer.startRDF();
                // In TriG each triple is written once per named graph, so a triple held in no
                // graph yields no TriG statement; the other formats ignore graphs.
                for (Triple t : model.triples().fetch()) {
                    org.openrdf.model.Resource s = (org.openrdf.model.Resource) value(vf, t.subject());
                    URI p = (URI) value(vf, t.predicate());
                    Value o = value(vf, t.object());
                    if (format == Format.TRIG) {
                        for (Resource g : t.graphs()) {
                            writer.handleStatement(vf.createStatement(s, p, o, (URI) value(vf, g)));
                        }
                    } else {
                        writer.handleStatement(vf.createStatement(s, p, o));
                    }
                }
                // Must follow the last statement; the stream is closed only afterwards, by
                // try-with-resources.
                writer.endRDF();
            } catch (RDFHandlerException e) {
                throw new IOException(file + ": " + e.getMessage(), e);
            }
        }

        /**
         * Converts a node back to a Rio value: a blank node by its id, a literal with its datatype
         * if it has one, and any other node as a URI.
         */
        private Value value(ValueFactory vf, RdfNode n) {
            if (n instanceof BlankNode) {
                return vf.createBNode(n.toString());
            }
            if (n instanceof LiteralNode) {
                Literal lit = ((LiteralNode) n).getLiteral();
                return lit.getDatatype() == null ? vf.createLiteral(lit.getValue())
                        : vf.createLiteral(lit.getValue(), vf.createURI(lit.getDatatype().toString()));
            }
            String name = n.toString();
            // A name holding ':' is kept as it is; any other name is joined to the base, with '#'
            // added unless the base already ends in '#' or '/'. With base B, name C1 becomes B#C1;
            // with base B/ it becomes B/C1; with the empty base it becomes #C1.
            return vf.createURI(name.contains(":") ? name : base + (base.endsWith("#") || base.endsWith("/") ? "" : "#") + name);
        }
    }
}
