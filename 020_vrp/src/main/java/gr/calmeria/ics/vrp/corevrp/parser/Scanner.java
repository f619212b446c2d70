/*
 * Turns an RDF/XML document, read whole into a string, into CUP symbols for the parser. next_token
 * drains a queue that scan refills, and one start tag queues all its tokens at once, so the
 * element token can be chosen after its attributes (parseType, the closing '/>') have been seen. A
 * stack of element kinds decides where each new element sits in the node/property striping and
 * whether whitespace-only text matters; the stack is pushed when a start tag closes with '>' and
 * popped at each end tag. pos, line and col move together only through skip, so every position
 * stored in a token stays in step with the text consumed.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import java_cup.runtime.Symbol;

/**
 * The scanner of the RDF/XML parser. It reads a whole start tag before it hands on its tokens,
 * and names the element by its place in the RDF/XML striping (see parser.cup). Token values:
 * names as written (prefix:local), attribute values with their quotes, xml:lang and
 * rdf:parseType as one token each, xmlns declarations as the bare prefix, character data as TEXT
 * with references replaced. Comments, processing instructions and the DOCTYPE are skipped; the
 * entities the DOCTYPE declares are replaced in text and values, except in the simple variant,
 * which keeps no declarations. Symbol.left is the line, Symbol.right the column. With debug on,
 * each token is printed.
 */
public class Scanner implements java_cup.runtime.Scanner {

    /**
     * Kinds of element content kept on the context stack: WRAP outside rdf:RDF, NODES where node
     * elements are expected, PROPS where property elements are, VALUE inside a property that may
     * hold a node or text, and LIT inside a literal parseType, below which nothing is classified
     * any more.
     */
    private static final int WRAP = 0, NODES = 1, PROPS = 2, VALUE = 3, LIT = 4;

    /**
     * The whole input, without a leading byte-order mark; pos indexes it, and line and col are
     * 1-based for the character at pos.
     */
    private final String in;
    private final parser p;
    private int pos = 0, line = 1, col = 1;
    /**
     * Tokens scanned but not yet handed to the parser, oldest first.
     */
    private final LinkedList queue = new LinkedList();
    /**
     * Integer kinds of the open elements, innermost last; an empty stack counts as WRAP.
     */
    private final ArrayList context = new ArrayList();
    /**
     * Entity name to replacement text, seeded with the five predefined XML entities and extended
     * by doctype.
     */
    private final HashMap entities = new HashMap();

    public Scanner(Reader reader, parser p) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        // Reads until read returns -1 or 0; the reader is then closed here, so the caller must not
        // reuse it.
        for (int n; (n = reader.read(buf)) > 0;)
            sb.append(buf, 0, n);
        reader.close();
        in = sb.length() > 0 && sb.charAt(0) == '\uFEFF' ? sb.substring(1) : sb.toString();
        this.p = p;
        entities.put("lt", "<");
        entities.put("gt", ">");
        entities.put("amp", "&");
        entities.put("quot", "\"");
        entities.put("apos", "'");
    }

    public Symbol next_token() {
        // scan always leaves at least one token, so removeFirst cannot fail; at the end of input
        // each call queues a fresh EOF.
        if (queue.isEmpty())
            scan();
        Symbol s = (Symbol) queue.removeFirst();
        if (p.debug)
            p.Print.outln("Token: " + sym.terminalNames[s.sym] + (s.value != null ? " " + s.value : "")
                    + " at " + s.left + "(" + s.right + ")", false);
        return s;
    }

    private void add(int id, int l, int c, Object value) {
        queue.add(new Symbol(id, l, c, value));
    }

    private boolean at(String s) { return in.startsWith(s, pos); }

    /**
     * Every move of pos goes through here so line and col follow newlines; an n past the end is
     * clamped, and a negative n moves nothing.
     */
    private void skip(int n) {
        for (int end = Math.min(pos + n, in.length()); pos < end; pos++) {
            if (in.charAt(pos) == '\n') { line++; col = 1; }
            else col++;
        }
    }

    /** Moves past the next occurrence of end, or to the end of the input. */
    private String skipPast(String end) {
        // Returns the text before end; e.g. at 'ab-->c' with end '-->' it returns 'ab' and leaves
        // pos at 'c'.
        int i = in.indexOf(end, pos);
        int stop = i < 0 ? in.length() : i + end.length();
        String s = in.substring(pos, i < 0 ? in.length() : i);
        skip(stop - pos);
        return s;
    }

    private void skipSpace() {
        while (pos < in.length() && Character.isWhitespace(in.charAt(pos)))
            skip(1);
    }

    private static boolean nameChar(char c) {
        return Character.isLetterOrDigit(c) || c == ':' || c == '_' || c == '-' || c == '.';
    }

    /**
     * Returns an empty string when pos is not on a name character; callers treat that as an error.
     */
    private String name() {
        int start = pos;
        while (pos < in.length() && nameChar(in.charAt(pos)))
            skip(1);
        return in.substring(start, pos);
    }

    /** Scans until at least one token is queued. */
    private void scan() {
        // Comments, processing instructions, the DOCTYPE and whitespace-only text queue nothing,
        // so the loop goes on until something is queued.
        while (queue.isEmpty()) {
            int l = line, c = col;
            if (pos >= in.length()) {
                add(sym.EOF, l, c, null);
            } else if (at("<?xml ") && pos == 0) {
                add(sym.XMLDECL, l, c, skipPast("?>") + "?>");
            } else if (at("<!--")) {
                skipPast("-->");
            } else if (at("<?")) {
                skipPast("?>");
            } else if (at("<!DOCTYPE")) {
                doctype();
            } else if (at("<![CDATA[")) {
                // CDATA content is passed without reference decoding, so '&amp;' inside it stays
                // as written.
                skip(9);
                text(skipPast("]]>"), l, c, false);
            } else if (at("</")) {
                skip(2);
                add(sym.LTSLASH, l, c, null);
                // The name token takes the position just after '</', not that of the tag.
                int nl = line, nc = col;
                add(sym.NAME, nl, nc, name());
                skipSpace();
                if (at(">")) {
                    add(sym.GT, line, col, null);
                    skip(1);
                } else
                    lexError(5);
                // The end tag pops a kind even when it was malformed, and its name is not compared
                // with the start tag.
                if (!context.isEmpty())
                    context.remove(context.size() - 1);
            } else if (at("<")) {
                startTag(l, c);
            } else {
                // Character data runs to the next '<' or to the end of input.
                int i = in.indexOf('<', pos);
                String raw = in.substring(pos, i < 0 ? in.length() : i);
                skip(raw.length());
                text(raw, l, c, true);
            }
        }
    }

    private void text(String raw, int l, int c, boolean decode) {
        int ctx = context.isEmpty() ? WRAP : ((Integer) context.get(context.size() - 1)).intValue();
        // Whitespace-only text is dropped except inside a literal, where it belongs to the value.
        if (ctx != LIT && raw.trim().length() == 0)
            return;
        add(sym.TEXT, l, c, decode ? decode(raw) : raw);
    }

    private void lexError(int number) {
        // Reports the character at pos, then moves one past it, so scanning always advances after
        // an error.
        p.emit_error(0, number, "at '" + (pos < in.length() ? in.charAt(pos) : ' ') + "'", "Scanner", null, line, col);
        skip(1);
    }

    private void startTag(int l, int c) {
        skip(1);
        int nl = line, nc = col;
        String element = name();
        if (element.length() == 0) {
            // The error skips the character after '<' and scanning resumes there.
            lexError(1);
            return;
        }
        // Attribute tokens are held back because the element token, which is queued first, depends
        // on parseType and on whether the tag ends with '/>'.
        LinkedList attrs = new LinkedList();
        String parseType = null;
        boolean empty = false;
        while (true) {
            skipSpace();
            // Input ending inside the tag leaves the loop, and no closing token is queued.
            if (pos >= in.length()) break;
            if (at("/>")) { empty = true; break; }
            if (at(">")) break;
            int al = line, ac = col;
            String a = name();
            if (a.length() == 0) { lexError(3); continue; }
            skipSpace();
            int el = line, ec = col;
            boolean eq = at("=");
            if (eq) { skip(1); skipSpace(); }
            int vl = line, vc = col;
            String value = null;
            // A value needs '=' and a quote; the same quote character closes it and both quotes
            // stay in the token, e.g. ex:p='a&amp;b' gives 'a&b' with its single quotes.
            if (eq && (at("\"") || at("'"))) {
                String q = in.substring(pos, pos + 1);
                skip(1);
                value = q + decode(skipPast(q)) + q;
            } else if (eq)
                lexError(8);
            // Text after the first colon, or the whole name when there is none, e.g. rdf:ID gives
            // ID.
            String local = a.substring(a.indexOf(':') + 1);
            // xml:lang and its value become one token such as xml:lang="en", so no EQ or string
            // token follows it.
            if (a.equals("xml:lang") && value != null) {
                attrs.add(new Symbol(sym.XMLLANG, al, ac, a + "=" + value));
                continue;
            }
            // Any prefix counts except one starting with xml; values other than Resource and
            // Collection, Literal included, give PT_LITERAL.
            if (local.equals("parseType") && value != null && !a.startsWith("xml")) {
                String v = value.substring(1, value.length() - 1);
                int id = v.equals("Resource") ? sym.PT_RESOURCE : v.equals("Collection") ? sym.PT_COLLECTION : sym.PT_LITERAL;
                parseType = v;
                attrs.add(new Symbol(id, al, ac, a + "=" + value));
                continue;
            }
            // The token value is the declared prefix, or '' for a default namespace; unlike
            // xml:lang, EQ and the quoted URI still follow it.
            if (a.equals("xmlns") || a.startsWith("xmlns:"))
                attrs.add(new Symbol(sym.XMLNS, al, ac, a.equals("xmlns") ? "" : a.substring(6)));
            else if (a.startsWith("xml:"))
                attrs.add(new Symbol(sym.XMLATTR, al, ac, a));
            else
                attrs.add(new Symbol(local.equals("ID") ? sym.IDNAME : local.equals("bagID") ? sym.BAGIDNAME : sym.ATTRNAME, al, ac, a));
            if (eq)
                attrs.add(new Symbol(sym.EQ, el, ec, null));
            if (value != null)
                attrs.add(new Symbol(value.startsWith("\"") ? sym.STRING_DQ : sym.STRING_SQ, vl, vc, value));
        }
        // the element's kind, from its parent's
        int parent = context.isEmpty() ? WRAP : ((Integer) context.get(context.size() - 1)).intValue();
        String local = element.substring(element.indexOf(':') + 1);
        int id = sym.NAME, child;
        // For <rdf:RDF><rdf:Description><ex:p>: rdf:RDF under WRAP gives RDFNAME and pushes NODES,
        // rdf:Description under NODES gives NAME and pushes PROPS, and ex:p under PROPS with no
        // parseType gives NAME_PUSH and pushes VALUE.
        if (parent == WRAP) {
            if (local.equals("RDF")) { id = sym.RDFNAME; child = NODES; }
            else child = WRAP;
        } else if (parent == NODES || parent == VALUE) {
            child = PROPS;
        } else if (parent == PROPS) {
            // An empty property element stays NAME, as it opens no content; with parseType
            // Resource the element's content is property elements again, and with Collection it is
            // a list of nodes.
            if (parseType == null) { id = empty ? sym.NAME : sym.NAME_PUSH; child = VALUE; }
            else if (parseType.equals("Resource")) { id = sym.NAME_RES; child = PROPS; }
            else if (parseType.equals("Collection")) { id = sym.NAME_PUSH; child = NODES; }
            else child = LIT;
        } else
            child = LIT;
        add(sym.LT, l, c, null);
        add(id, nl, nc, element);
        queue.addAll(attrs);
        // An empty tag pushes no kind, as no end tag will pop it; a tag cut off by the end of
        // input gets no GT and pushes nothing.
        if (empty) {
            add(sym.SLASHGT, line, col, null);
            skip(2);
        } else if (pos < in.length()) {
            add(sym.GT, line, col, null);
            skip(1);
            context.add(new Integer(child));
        }
    }

    /** Skips the DOCTYPE, keeping the internal entities it declares (not in the simple variant). */
    private void doctype() {
        // An internal subset exists only when '[' comes before the first '>'; it is read up to the
        // first ']', or is empty when there is none.
        int open = in.indexOf('[', pos), close = in.indexOf('>', pos);
        if (open >= 0 && open < close) {
            String subset = in.substring(open + 1, Math.max(open + 1, in.indexOf("]", open)));
            if (!p.simple)
                for (String decl : subset.split("<!ENTITY")) {
                    String[] parts = decl.trim().split("\\s+", 2);
                    if (parts.length == 2 && parts[1].length() > 1) {
                        char q = parts[1].charAt(0);
                        int end = parts[1].indexOf(q, 1);
                        if (end > 0)
                            entities.put(parts[0], parts[1].substring(1, end));
                    }
                }
            // Moves just past ']', and skipPast then consumes the '>' that ends the DOCTYPE.
            skip(in.indexOf("]", open) + 1 - pos);
        }
        skipPast(">");
    }

    /** Replaces character and entity references. */
    private String decode(String s) {
        // Text without '&' is returned unchanged.
        if (s.indexOf('&') < 0)
            return s;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            // A '&' with no later ';', or whose reference is unknown or not a number, is kept as a
            // plain character and the scan goes on after it; e.g. 'a&amp;b' gives 'a&b', while
            // 'a&foo;b' stays as written.
            int semi = ch == '&' ? s.indexOf(';', i) : -1;
            if (semi < 0) { sb.append(ch); continue; }
            String ref = s.substring(i + 1, semi);
            String rep = null;
            try {
                // '&#x41;' is read as hex and '&#65;' as decimal; the number is narrowed to a
                // single char.
                if (ref.startsWith("#x")) rep = String.valueOf((char) Integer.parseInt(ref.substring(2), 16));
                else if (ref.startsWith("#")) rep = String.valueOf((char) Integer.parseInt(ref.substring(1)));
                else rep = (String) entities.get(ref);
            } catch (NumberFormatException e) { }
            if (rep == null) { sb.append(ch); continue; }
            sb.append(rep);
            i = semi;
        }
        return sb.toString();
    }
}
