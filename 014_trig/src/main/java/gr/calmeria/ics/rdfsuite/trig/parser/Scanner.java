package gr.calmeria.ics.rdfsuite.trig.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.StandardCharsets;

import java_cup.runtime.Symbol;

/**
 * Lexer of the TriG dialect that TrigExporter writes, for the tokens of trig.cup. Token values keep
 * what the actions strip: a prefix name keeps its ':', an IRI its angle brackets, a string its
 * quotes. A name is any run of characters up to white space or punctuation, so prefixed names,
 * the unbracketed graph names and datatypes TrigExporter writes, and bare names all come through
 * as QNAME; the run right after a prefix directive is its PNAME_NS. Symbols carry line and column.
 */
public class Scanner implements java_cup.runtime.Scanner {
	private static final String PUNCTUATION = "<>\"'{}()[],;";

	private final PushbackReader in;
	private int line = 1;
	private int column = 0;
	private int lastColumn;
	private int lastToken = -1;
	private Symbol pending;

	public Scanner(InputStream trigInput) {
		this.in = new PushbackReader(new InputStreamReader(trigInput, StandardCharsets.UTF_8), 8);
	}

	public Symbol next_token() throws IOException {
		Symbol s = pending;
		pending = null;
		if (s == null) {
			s = scan();
		}
		lastToken = s.sym;
		return s;
	}

	private Symbol scan() throws IOException {
		int c = read();
		while (c == '#' || Character.isWhitespace(c)) {
			if (c == '#') {
				while (c != '\n' && c != -1) {
					c = read();
				}
			}
			c = read();
		}
		int l = line, col = column;
		switch (c) {
		case -1: return new Symbol(sym.EOF, l, col);
		case '.': return new Symbol(sym.DOT, l, col, ".");
		case ';': return new Symbol(sym.SEMI, l, col, ";");
		case ',': return new Symbol(sym.COMMA, l, col, ",");
		case '{': return new Symbol(sym.LBRACE, l, col, "{");
		case '}': return new Symbol(sym.RBRACE, l, col, "}");
		case '[': return new Symbol(sym.LBRACKET, l, col, "[");
		case ']': return new Symbol(sym.RBRACKET, l, col, "]");
		case '(': return new Symbol(sym.LPAREN, l, col, "(");
		case ')': return new Symbol(sym.RPAREN, l, col, ")");
		case '<': return new Symbol(sym.IRIREF, l, col, until('<', '>'));
		case '"':
		case '\'': return new Symbol(sym.STRING, l, col, string((char) c));
		case '^':
			if (read() != '^') {
				throw error("'^^' expected", l, col);
			}
			return new Symbol(sym.DTYPE, l, col, "^^");
		case '@':
			String word = run(read());
			if (lastToken == sym.STRING) {
				pending = new Symbol(sym.LANG, l, col + 1, word);
				return new Symbol(sym.AT, l, col, "@");
			}
			switch (word) {
			case "prefix": return new Symbol(sym.PREFIX, l, col, "@prefix");
			case "gprefix": return new Symbol(sym.GPREFIX, l, col, "@gprefix");
			case "bprefix": return new Symbol(sym.BPREFIX, l, col, "@bprefix");
			default: throw error("unknown directive @" + word, l, col);
			}
		default:
			String name = run(c);
			if (name.isEmpty()) {
				throw error("unexpected character '" + (char) c + "'", l, col);
			}
			if (lastToken == sym.PREFIX || lastToken == sym.GPREFIX || lastToken == sym.BPREFIX) {
				return new Symbol(sym.PNAME_NS, l, col, name);
			}
			if (name.equals("a")) {
				return new Symbol(sym.A, l, col, name);
			}
			if (name.matches("[+-]?[0-9]+")) {
				try {
					return new Symbol(sym.INTEGER, l, col, Integer.valueOf(name));
				} catch (NumberFormatException e) {
					// too large for the parser's Integer: passed on in the quoted form that it gives an integer
					return new Symbol(sym.STRING, l, col, "\"" + new java.math.BigInteger(name) + "\"");
				}
			}
			return new Symbol(name.startsWith("_:") ? sym.NODEID : sym.QNAME, l, col, name);
		}
	}

	/** A run of name characters starting with c; trailing dots are handed back as DOT tokens. */
	private String run(int c) throws IOException {
		StringBuilder b = new StringBuilder();
		while (c != -1 && !Character.isWhitespace(c) && PUNCTUATION.indexOf(c) < 0) {
			b.append((char) c);
			c = read();
		}
		unread(c);
		int end = b.length();
		while (end > 0 && b.charAt(end - 1) == '.') {
			end--;
		}
		for (int i = b.length() - 1; i >= end; i--) {
			unread('.');
		}
		return b.substring(0, end);
	}

	/** A quoted string, or a long one in three quotes, kept as written, quotes and escapes included. */
	private String string(char q) throws IOException {
		int l = line, col = column;
		StringBuilder b = new StringBuilder().append(q);
		int c = read();
		if (c == q) {
			int d = read();
			if (d != q) {
				unread(d);
				return b.append(q).toString();
			}
			b.append(q).append(q);
			int quotes = 0;
			while (quotes < 3) {
				char e = next(l, col);
				b.append(e);
				if (e == '\\') {
					b.append(next(l, col));
					quotes = 0;
				} else {
					quotes = e == q ? quotes + 1 : 0;
				}
			}
			return b.toString();
		}
		unread(c);
		for (char e = next(l, col); e != q; e = next(l, col)) {
			b.append(e);
			if (e == '\\') {
				b.append(next(l, col));
			} else if (e == '\n') {
				throw error("line break in a string", l, col);
			}
		}
		return b.append(q).toString();
	}

	private String until(char open, char close) throws IOException {
		int l = line, col = column;
		StringBuilder b = new StringBuilder().append(open);
		char c;
		do {
			c = next(l, col);
			b.append(c);
		} while (c != close);
		return b.toString();
	}

	private char next(int l, int col) throws IOException {
		int c = read();
		if (c == -1) {
			throw error("unterminated token", l, col);
		}
		return (char) c;
	}

	private int read() throws IOException {
		int c = in.read();
		if (c == '\n') {
			line++;
			lastColumn = column;
			column = 0;
		} else {
			column++;
		}
		return c;
	}

	private void unread(int c) throws IOException {
		if (c == -1) {
			return;
		}
		in.unread(c);
		if (c == '\n') {
			line--;
			column = lastColumn;
		} else {
			column--;
		}
	}

	private IOException error(String message, int l, int col) {
		return new IOException("TriG syntax error: " + message + " at line " + l + ", column " + col);
	}
}
