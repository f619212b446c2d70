package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.Main;
import gr.calmeria.ics.vrp.corevrp.Output;
import gr.calmeria.ics.vrp.corevrp.RDF_Error;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Stack;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

/**
 * The RDF/XML parser. Its tables are the ones CUP generates from src/main/cup/parser.cup (class
 * parserTables); its semantic actions are those of CUP$parser$actions. The scanner is created
 * when parsing starts, so the options set after construction (simple, debug) reach it.
 */
public class parser extends lr_parser {

    public Model this_model;
    public Output Print = new Output();
    public boolean only, verbose, triples, fetch_all, debug, simple;
    public int warn_count = 0, error_count = 0;

    /** The file or URL being parsed, which Position reports. */
    private static String filename = "";
    private String name;
    private Reader input;
    private String XMLbase = "";
    private int XMLbase_count = 0;
    private long extParsingTime = 0;
    private SBproducer producer;
    private CUP$parser$actions action_obj;

    public parser(String fileOrURL) {
        name = fileOrURL;
    }

    /** Parses the given document into model, as fetch_all does for each namespace. */
    private parser(String name, Reader input, Model model) {
        this.name = name;
        this.input = input;
        this_model = model;
    }

    public static String getFilename() { return filename; }

    public void setonly(boolean b) { only = b; }
    public void setdebug(boolean b) { debug = b; }
    public void settriples(boolean b) { triples = b; }
    public void setfetch_all(boolean b) { fetch_all = b; }
    public void setsimple(boolean b) { simple = b; }
    public void setverbose(boolean b) { verbose = b; }
    public long getextParsingTime() { return extParsingTime; }
    public SBproducer getSBproducer() { return producer; }
    public String getXMLbase() { return XMLbase; }
    public void setXMLbase(String s) { XMLbase = s; }
    public void increaseXMLbase_count() { XMLbase_count++; }
    public Symbol get_cur_token() { return cur_token; }

    public short[][] production_table() { return parserTables._production_table; }
    public short[][] action_table() { return parserTables._action_table; }
    public short[][] reduce_table() { return parserTables._reduce_table; }
    public int start_state() { return 0; }
    public int start_production() { return 1; }
    public int EOF_sym() { return sym.EOF; }
    public int error_sym() { return sym.error; }
    public Class getSymbolContainer() { return sym.class; }

    protected void init_actions() {
        action_obj = new CUP$parser$actions(this);
    }

    public Symbol do_action(int act_num, lr_parser parser, Stack stack, int top) throws Exception {
        return action_obj.CUP$parser$do_action(act_num, parser, stack, top);
    }

    public Symbol parse() throws Exception {
        try {
            return super.parse();
        } finally {
            if (input != null)
                input.close();
        }
    }

    /**
     * Opens the file or URL; its URL is the base URI of the model, which holds the built-in rdf
     * and rdfs classes only when the namespace documents are fetched (as Main links the classes
     * below rdfs:Resource only then).
     */
    public void user_init() throws Exception {
        filename = name;
        if (input == null) {
            this_model = new Model(fetch_all);
            File f = new File(name);
            URL url = f.exists() ? f.toURI().toURL() : new URL(name);
            input = new InputStreamReader(url.openStream(), "UTF-8");
            if (this_model.getBaseURI().equals(""))
                this_model.setBaseURI(url.toString());
        }
        setScanner(new Scanner(input, this));
    }

    public void report_error(String message, Object info) {
        error_count++;
    }

    /** Reports where the parser stopped; the error productions then report what was wrong. */
    public void syntax_error(Symbol token) {
        emit_error(1, 9, "unexpected " + symbl_name_from_id(token.sym)
                + (token.value != null ? " " + token.value : ""), "parser", token, token.left, token.right);
    }

    public void unrecovered_syntax_error(Symbol token) throws Exception {
        new RDF_Error().emit_error(4, 10, "", "parser", token.left, token.right);
        error_count++;
        done_parsing();
    }

    public void emit_warning(String message, String by) {
        warn_count++;
        Symbol t = cur_token;
        new RDF_Error().emit_warning(message, by, t != null ? t.left : 0, t != null ? t.right : 0);
    }

    /**
     * Reports an error at a line and column. RDF_Error counts it through report_error when Main
     * runs this parser, except syntax errors, which are counted here.
     */
    public void emit_error(int kind, int num, String message, String by, Object info, int line, int column) {
        new RDF_Error().emit_error(kind, num, message, by, line, column);
        if (kind == 1 || Main.p_all != this || Main.getnoerrormsg())
            error_count++;
    }

    /** Reads the documents of the namespaces named in the input into the model. */
    public void fetch_all(ArrayList nsList) {
        long start = System.currentTimeMillis();
        this_model.fetch_all(nsList, this);
        extParsingTime += System.currentTimeMillis() - start;
    }

    /** Parses one namespace document into model; rdf and rdfs come from rdfschema.XMLRep. */
    public void parseNamespace(String ns, Model model) {
        String saved = filename;
        try {
            Reader r;
            if (ns.equals(rdf.NS) || ns.equals(rdfschema.NS))
                r = new StringReader(rdfschema.XMLRep);
            else
                r = new InputStreamReader(new URL(ns.endsWith("#") ? ns.substring(0, ns.length() - 1) : ns).openStream(), "UTF-8");
            parser p = new parser(ns, r, model);
            p.Print = Print;
            p.simple = simple;
            p.debug = debug;
            p.parse();
            warn_count += p.warn_count;
            error_count += p.error_count;
        } catch (Exception e) {
            emit_warning("The namespace " + ns + " could not be fetched: " + e, "parser.fetch_all");
        }
        filename = saved;
    }
}
