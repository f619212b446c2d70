/*
 * Serializes a list of graphs into TriG-style text. The constructor numbers the main and graph
 * namespaces as keys MP_0, MP_1, … and GP_0, GP_1, … in one shared prefix map. toString writes the
 * prefix declarations, then one braced block per graph. Each triple term goes through filter,
 * which shortens it to a prefixed name, and through setAsUri, which decides whether it needs angle
 * brackets. Both export methods only print the toString result to a stream.
 */
package gr.calmeria.ics.rdfsuite.trig.exporter;

import gr.calmeria.ics.rdfsuite.common.Triple;
import gr.calmeria.ics.rdfsuite.trig.common.Graph;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Trig data exporter.
 *
 * <p/>
 * Transforms a list of graphs with triples into a trig string and exports it
 * into an output stream.
 *
 */
public class TrigExporter {

    private ArrayList<Graph> graphList;
    private HashMap<String, String> prefixMap = new HashMap<String, String>();
    private ArrayList mPrefixes;
    private ArrayList gPrefixes;
    private String bPrefix;

    /**
     * Create a new instance
     * @param graphList
     * @param mPrefixes
     * @param gPrefixes
     * @param bPrefix
     */
    public TrigExporter(ArrayList<Graph> graphList, ArrayList mPrefixes, ArrayList gPrefixes, String bPrefix) {
        this.graphList = graphList;
        this.prefixMap = new HashMap<String, String>();
        this.mPrefixes = mPrefixes;
        this.gPrefixes = gPrefixes;
        this.bPrefix = bPrefix;
        for (int i = 0; i < mPrefixes.size(); i++) {
            prefixMap.put("MP_" + i, (String) mPrefixes.get(i));
        }
        for (int i = 0; i < gPrefixes.size(); i++) {
            prefixMap.put("GP_" + i, (String) gPrefixes.get(i));
        }
    }

    private boolean isURI(String input) {
        if (!(input.startsWith("http://") || input.startsWith("file:/") || input.startsWith("ftp://") || input.startsWith("mailto:"))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for values that must stay unbracketed: quoted literals, terms starting with '_', and
     * names that filter has already shortened to MP_, GP_ or ':' form.
     */
    private boolean setAsUri(String input) {
        if (input.startsWith("\"") || input.startsWith("MP_") || input.startsWith("GP_") || input.startsWith("_") || input.startsWith(":")) {
            return true;
        } else {
            return false;
        }
    }

    private String filter(String input) {

        String uri = new String();
        String val = new String();
        String output = input;
        boolean doPrefixAction = false;

        if (input.indexOf("#") != -1) {
            String[] greds = input.split("#");
            if (greds.length >= 2) {
                uri = greds[0] + "#";
                val = greds[1];
            } else {
                uri = greds[0] + "#";
            }

            if (uri.equals(bPrefix)) {
                output = ":" + val;
            } else {
                doPrefixAction = true;
            }
        } else {

            if (input.indexOf("/") != -1) {
                uri = input.substring(0, input.lastIndexOf("/") + 1);
                val = input.substring(input.lastIndexOf("/") + 1, input.length());
                doPrefixAction = true;
            } else {
                output = input;
            }
        }

        // The first map entry whose namespace equals the split part wins, giving for example
        // "MP_0:alice". HashMap order is unspecified, so a namespace listed twice may get either
        // key. With no match the term stays as given and is bracketed later.
        if (doPrefixAction) {
            String this_uri, this_key;
            Iterator i = prefixMap.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();
                this_uri = (String) entry.getValue();
                this_key = (String) entry.getKey();
                if (this_uri.equals(uri)) {
                    output = this_key + ":" + val;
                    break;
                }
            }
        }

        return output;
    }

    /**
     * Exports data to ouput stream
     * @param trigOutputStream
     * @throws Exception
     */
    public void export(OutputStream trigOutputStream) throws Exception {
        try {

            PrintStream trig = new PrintStream(trigOutputStream);
            // println adds a line separator after the text, unlike export(); closing the
            // PrintStream also closes the caller's stream.
            trig.println(this.toString());
            trig.close();

        } catch (Exception e) {
            throw new Exception(e.getMessage(), e);
        }

    }

    /**
     * Exports data to ouput stream
     */
    public OutputStream export() {
        // The returned ByteArrayOutputStream holds the text encoded with the platform default
        // charset, as PrintStream(OutputStream) does.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream trigStream = new PrintStream(os);
        trigStream.print(this.toString());
        trigStream.close();
        return os;
    }

    @Override
    public String toString() {
        String context = new String();
        context += "# Auto generated trig file\n";
        context += "@bprefix :\t<" + this.bPrefix + "> .\n";

        for (int i = 0; i < mPrefixes.size(); i++) {
            context += "@prefix  MP_" + i + ":\t<" + mPrefixes.get(i) + "> .\n";
        }
        context += "\n\n";

        for (int i = 0; i < gPrefixes.size(); i++) {
            context += "@gprefix GP_" + i + ":\t<" + gPrefixes.get(i) + "> .\n";
        }
        context += "\n\n";

        for (int i = 0; i < graphList.size(); i++) {
            Graph graph = graphList.get(i);
            String graphName = graph.getGraphName();

            // Only a name with exactly one '#' in the base prefix's namespace is shortened to
            // ":local". Other names are written unchanged, without angle brackets.
            String[] greds = graphName.split("#");
            if (greds.length == 2 && (greds[0] + "#").equals(bPrefix)) {
                graphName = ":" + greds[1];
            }

            context += graphName + "\n{\n";

            ArrayList tripleList = graph.getTripleList();
            for (int k = 0; k < tripleList.size(); k++) {
                Triple triple = (Triple) tripleList.get(k);

                String sub = filter(triple.getSubject());
                String pre = filter(triple.getPredicate());
                String obj = filter(triple.getObject());

                if (!setAsUri(sub)) {
                    sub = "<" + sub + ">";
                }
                if (!setAsUri(pre)) {
                    pre = "<" + pre + ">";
                }
                if (!setAsUri(obj)) {
                    obj = "<" + obj + ">";
                }

                context += "\t" + sub + " " +
                        pre + " " +
                        obj + " .\n";
            }
            context += "}\n" + "\n";
        }

        return context;
    }
}
