/*
 * Parses TriG text with the CUP LR runtime and sends what it recognises to a ParserHandler. The
 * public constructor wraps the InputStream in this package's Scanner, which the inherited
 * lr_parser pulls tokens from during parse(). The runtime uses the three packed tables below to
 * choose shift, reduce and goto steps. On each reduction, do_action passes control to a
 * CUP$Parser$actions object that holds the handler, so handler callbacks run as productions are
 * reduced during the parse, not after it. Syntax errors are reported through syntax_error, with
 * the offending token's value and its left position.
 */
package gr.calmeria.ics.rdfsuite.trig.parser;

import java.io.InputStream;
import java.util.Stack;

import java_cup.runtime.DefaultSymbolFactory;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

/**
 * The table data and the start, EOF and error indexes returned here have to agree with one
 * another, because the runtime reads them all as one generated set; changing one part by hand
 * breaks the parse.
 */
public class Parser extends lr_parser {
	/**
	 * Not called by this class itself; it is handed to the actions object each time init_actions
	 * runs, and those actions call it.
	 */
	private final ParserHandler handler;
	/**
	 * Each Parser gets its own factory, and getSymbolFactory returns this instance instead of one
	 * from the base class.
	 */
	private final SymbolFactory symbolFactory;

	/**
	 * Each call builds a new Scanner over the stream, so a stream is tied to one parser; the
	 * stream is read as tokens are requested, not all at once.
	 */
	public Parser(InputStream trigInput, ParserHandler handler) {
		// Chaining to the private constructor builds the Scanner inside the call to super, because
		// no statement may run before super in a constructor.
		this(new Scanner(trigInput), handler);
	}

	/**
	 * Takes the CUP scanner interface type, so any token source producing this grammar's symbol
	 * ids could drive the tables; only the stream constructor is public.
	 */
	private Parser(java_cup.runtime.Scanner s, ParserHandler handler) {
		// The base parser stores the scanner and, while parsing, asks it for the next token each
		// time it needs a lookahead.
		super(s);

		// The handler is stored as given and not checked; it is only used once init_actions
		// creates the actions object.
		this.handler = handler;
		// The factory is assigned after super returns, so it is not yet set while the base
		// constructor runs.
		this.symbolFactory = new DefaultSymbolFactory();
	}

	/** Production table. */
	protected static final short _production_table[][] = unpackFromStrings(new String[] {
			"\000\064\000\002\002\003\000\002\002\004\000\002\003" +
			"\002\000\002\003\004\000\002\004\004\000\002\004\003" +
			"\000\002\005\005\000\002\005\005\000\002\005\005\000" +
			"\002\031\003\000\002\032\003\000\002\033\003\000\002" +
			"\006\007\000\002\006\006\000\002\006\005\000\002\007" +
			"\003\000\002\007\005\000\002\007\002\000\002\024\004" +
			"\000\002\010\003\000\002\010\005\000\002\010\002\000" +
			"\002\025\004\000\002\011\003\000\002\011\005\000\002" +
			"\011\002\000\002\026\003\000\002\012\003\000\002\013" +
			"\003\000\002\013\003\000\002\014\003\000\002\014\003" +
			"\000\002\015\003\000\002\016\003\000\002\016\003\000" +
			"\002\016\003\000\002\023\003\000\002\023\003\000\002" +
			"\017\003\000\002\017\003\000\002\017\003\000\002\027" +
			"\005\000\002\027\003\000\002\030\005\000\002\020\003" +
			"\000\002\020\005\000\002\020\003\000\002\021\005\000" +
			"\002\022\002\000\002\022\004\000\002\034\003\000\002" +
			"\006\006" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] production_table() {
		// Returns the shared static array itself, not a copy; every Parser instance reads the same
		// table, so any write to it changes parsing for all of them.
		return _production_table;
	}

	/** Parse-action table. */
	protected static final short[][] _action_table = unpackFromStrings(new String[] {
			"\000\111\000\020\002\uffff\004\uffff\005\uffff\006\uffff\013" +
			"\uffff\022\uffff\023\uffff\001\002\000\004\002\113\001\002" +
			"\000\020\002\001\004\015\005\020\006\011\013\007\022" +
			"\006\023\022\001\002\000\040\007\uffdd\010\uffdd\011\uffdd" +
			"\012\uffdd\013\uffdd\014\uffdd\015\uffdd\016\uffdd\017\uffdd\020" +
			"\uffdd\022\uffdd\023\uffdd\024\uffdd\030\uffdd\031\uffdd\001\002" +
			"\000\020\007\ufff7\014\ufff7\015\ufff7\017\ufff7\022\ufff7\023" +
			"\ufff7\030\ufff7\001\002\000\020\007\ufff0\014\ufff0\015\040" +
			"\017\041\022\006\023\022\030\031\001\002\000\004\021" +
			"\105\001\002\000\020\002\ufffe\004\ufffe\005\ufffe\006\ufffe" +
			"\013\ufffe\022\ufffe\023\ufffe\001\002\000\004\013\uffe6\001" +
			"\002\000\004\013\030\001\002\000\004\021\026\001\002" +
			"\000\004\013\ufff8\001\002\000\004\007\025\001\002\000" +
			"\004\021\023\001\002\000\020\002\ufffc\004\ufffc\005\ufffc" +
			"\006\ufffc\013\ufffc\022\ufffc\023\ufffc\001\002\000\040\007" +
			"\uffdc\010\uffdc\011\uffdc\012\uffdc\013\uffdc\014\uffdc\015\uffdc" +
			"\016\uffdc\017\uffdc\020\uffdc\022\uffdc\023\uffdc\024\uffdc\030" +
			"\uffdc\031\uffdc\001\002\000\004\022\024\001\002\000\004" +
			"\007\ufffa\001\002\000\020\002\ufffd\004\ufffd\005\ufffd\006" +
			"\ufffd\013\ufffd\022\ufffd\023\ufffd\001\002\000\004\022\027" +
			"\001\002\000\004\007\ufffb\001\002\000\020\007\ufff0\014" +
			"\ufff0\015\040\017\041\022\006\023\022\030\031\001\002" +
			"\000\036\007\uffd5\010\uffd5\011\uffd5\012\uffd5\014\uffd5\015" +
			"\uffd5\016\uffd5\017\uffd5\020\uffd5\022\uffd5\023\uffd5\024\uffd5" +
			"\030\uffd5\031\uffd5\001\002\000\016\007\uffe3\010\uffe3\012" +
			"\uffe3\014\uffe3\022\uffe3\023\uffe3\001\002\000\016\007\uffe2" +
			"\010\uffe2\012\uffe2\014\uffe2\022\uffe2\023\uffe2\001\002\000" +
			"\036\007\uffd3\010\uffd3\011\uffd3\012\uffd3\014\uffd3\015\uffd3" +
			"\016\uffd3\017\uffd3\020\uffd3\022\uffd3\023\uffd3\024\uffd3\030" +
			"\uffd3\031\uffd3\001\002\000\016\007\uffec\010\uffec\012\043" +
			"\014\uffec\022\006\023\022\001\002\000\006\007\ufff2\014" +
			"\ufff2\001\002\000\006\007\101\014\100\001\002\000\014" +
			"\010\uffcf\012\uffcf\016\uffcf\022\uffcf\023\uffcf\001\002\000" +
			"\022\015\uffd1\017\uffd1\020\uffd1\022\uffd1\023\uffd1\024\uffd1" +
			"\030\uffd1\031\uffd1\001\002\000\014\010\uffec\012\043\016" +
			"\uffec\022\006\023\022\001\002\000\032\007\uffe4\010\uffe4" +
			"\011\uffe4\014\uffe4\015\uffe4\016\uffe4\017\uffe4\022\uffe4\023" +
			"\uffe4\024\uffe4\030\uffe4\031\uffe4\001\002\000\032\007\uffe5" +
			"\010\uffe5\011\uffe5\014\uffe5\015\uffe5\016\uffe5\017\uffe5\022" +
			"\uffe5\023\uffe5\024\uffe5\030\uffe5\031\uffe5\001\002\000\006" +
			"\010\072\016\071\001\002\000\032\007\uffe1\010\uffe1\011" +
			"\uffe1\014\uffe1\015\uffe1\016\uffe1\017\uffe1\022\uffe1\023\uffe1" +
			"\024\uffe1\030\uffe1\031\uffe1\001\002\000\012\007\uffee\010" +
			"\uffee\014\uffee\016\uffee\001\002\000\032\007\uffe8\010\uffe8" +
			"\011\uffe8\014\uffe8\015\040\016\uffe8\017\041\022\006\023" +
			"\022\024\057\030\031\031\052\001\002\000\014\007\uffea" +
			"\010\uffea\011\uffea\014\uffea\016\uffea\001\002\000\034\007" +
			"\uffd9\010\uffd9\011\uffd9\014\uffd9\015\uffd9\016\uffd9\017\uffd9" +
			"\020\uffd9\022\uffd9\023\uffd9\024\uffd9\030\uffd9\031\uffd9\001" +
			"\002\000\034\007\uffdb\010\uffdb\011\uffdb\014\uffdb\015\uffdb" +
			"\016\uffdb\017\uffdb\020\uffdb\022\uffdb\023\uffdb\024\uffdb\030" +
			"\uffdb\031\uffdb\001\002\000\034\007\uffe0\010\uffe0\011\uffe0" +
			"\014\uffe0\015\uffe0\016\uffe0\017\uffe0\020\uffe0\022\uffe0\023" +
			"\uffe0\024\uffe0\030\uffe0\031\uffe0\001\002\000\014\007\uffe7" +
			"\010\uffe7\011\uffe7\014\uffe7\016\uffe7\001\002\000\034\007" +
			"\uffdf\010\uffdf\011\uffdf\014\uffdf\015\uffdf\016\uffdf\017\uffdf" +
			"\020\uffdf\022\uffdf\023\uffdf\024\uffdf\030\uffdf\031\uffdf\001" +
			"\002\000\040\007\uffd7\010\uffd7\011\uffd7\014\uffd7\015\uffd7" +
			"\016\uffd7\017\uffd7\020\uffd7\022\uffd7\023\uffd7\024\uffd7\025" +
			"\066\027\065\030\uffd7\031\uffd7\001\002\000\034\007\uffda" +
			"\010\uffda\011\uffda\014\uffda\015\uffda\016\uffda\017\uffda\020" +
			"\uffda\022\uffda\023\uffda\024\uffda\030\uffda\031\uffda\001\002" +
			"\000\034\007\uffde\010\uffde\011\uffde\014\uffde\015\uffde\016" +
			"\uffde\017\uffde\020\uffde\022\uffde\023\uffde\024\uffde\030\uffde" +
			"\031\uffde\001\002\000\014\007\uffeb\010\uffeb\011\063\014" +
			"\uffeb\016\uffeb\001\002\000\020\015\040\017\041\022\006" +
			"\023\022\024\057\030\031\031\052\001\002\000\014\007" +
			"\uffe9\010\uffe9\011\uffe9\014\uffe9\016\uffe9\001\002\000\006" +
			"\022\006\023\022\001\002\000\004\026\067\001\002\000" +
			"\034\007\uffd8\010\uffd8\011\uffd8\014\uffd8\015\uffd8\016\uffd8" +
			"\017\uffd8\020\uffd8\022\uffd8\023\uffd8\024\uffd8\030\uffd8\031" +
			"\uffd8\001\002\000\034\007\uffd6\010\uffd6\011\uffd6\014\uffd6" +
			"\015\uffd6\016\uffd6\017\uffd6\020\uffd6\022\uffd6\023\uffd6\024" +
			"\uffd6\030\uffd6\031\uffd6\001\002\000\036\007\uffd4\010\uffd4" +
			"\011\uffd4\012\uffd4\014\uffd4\015\uffd4\016\uffd4\017\uffd4\020" +
			"\uffd4\022\uffd4\023\uffd4\024\uffd4\030\uffd4\031\uffd4\001\002" +
			"\000\010\012\043\022\006\023\022\001\002\000\012\007" +
			"\uffed\010\uffed\014\uffed\016\uffed\001\002\000\022\015\040" +
			"\017\041\020\076\022\006\023\022\024\057\030\031\031" +
			"\052\001\002\000\022\015\uffd0\017\uffd0\020\uffd0\022\uffd0" +
			"\023\uffd0\024\uffd0\030\uffd0\031\uffd0\001\002\000\036\007" +
			"\uffd2\010\uffd2\011\uffd2\012\uffd2\014\uffd2\015\uffd2\016\uffd2" +
			"\017\uffd2\020\uffd2\022\uffd2\023\uffd2\024\uffd2\030\uffd2\031" +
			"\uffd2\001\002\000\020\002\ufff4\004\ufff4\005\ufff4\006\ufff4" +
			"\013\ufff4\022\ufff4\023\ufff4\001\002\000\020\002\ufff6\004" +
			"\ufff6\005\ufff6\006\ufff6\013\ufff6\022\ufff6\023\ufff6\001\002" +
			"\000\016\014\100\015\040\017\041\022\006\023\022\030" +
			"\031\001\002\000\020\002\ufff5\004\ufff5\005\ufff5\006\ufff5" +
			"\013\ufff5\022\ufff5\023\ufff5\001\002\000\006\007\ufff1\014" +
			"\ufff1\001\002\000\010\007\uffef\010\072\014\uffef\001\002" +
			"\000\004\022\106\001\002\000\004\007\ufff9\001\002\000" +
			"\006\007\111\014\100\001\002\000\020\002\ufff3\004\ufff3" +
			"\005\ufff3\006\ufff3\013\ufff3\022\ufff3\023\ufff3\001\002\000" +
			"\016\014\100\015\040\017\041\022\006\023\022\030\031" +
			"\001\002\000\020\002\uffce\004\uffce\005\uffce\006\uffce\013" +
			"\uffce\022\uffce\023\uffce\001\002\000\004\002\000\001\002" +
			"" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] action_table() {
		// The runtime indexes this table by current state and lookahead symbol to choose shift,
		// reduce or error; like the other tables it is unpacked once when the class loads and
		// shared across instances.
		return _action_table;
	}

	/** <code>reduce_goto</code> table. */
	protected static final short _reduce_table[][] = unpackFromStrings(new String[] {
			"\000\111\000\006\002\003\003\004\001\001\000\002\001" +
			"\001\000\020\004\011\005\016\006\020\012\015\023\012" +
			"\031\013\032\007\001\001\000\002\001\001\000\002\001" +
			"\001\000\020\007\106\014\034\020\032\021\033\023\031" +
			"\024\035\034\041\001\001\000\002\001\001\000\002\001" +
			"\001\000\002\001\001\000\002\001\001\000\002\001\001" +
			"\000\002\001\001\000\002\001\001\000\002\001\001\000" +
			"\002\001\001\000\002\001\001\000\002\001\001\000\002" +
			"\001\001\000\002\001\001\000\002\001\001\000\002\001" +
			"\001\000\020\007\036\014\034\020\032\021\033\023\031" +
			"\024\035\034\041\001\001\000\002\001\001\000\002\001" +
			"\001\000\002\001\001\000\002\001\001\000\014\010\103" +
			"\013\047\015\043\023\045\025\046\001\001\000\002\001" +
			"\001\000\004\033\076\001\001\000\002\001\001\000\004" +
			"\022\073\001\001\000\014\010\044\013\047\015\043\023" +
			"\045\025\046\001\001\000\002\001\001\000\002\001\001" +
			"\000\002\001\001\000\002\001\001\000\002\001\001\000" +
			"\026\011\061\016\054\017\060\020\055\021\033\023\053" +
			"\026\050\027\052\030\057\034\041\001\001\000\002\001" +
			"\001\000\002\001\001\000\002\001\001\000\002\001\001" +
			"\000\002\001\001\000\002\001\001\000\002\001\001\000" +
			"\002\001\001\000\002\001\001\000\002\001\001\000\024" +
			"\016\054\017\060\020\055\021\033\023\053\026\063\027" +
			"\052\030\057\034\041\001\001\000\002\001\001\000\004" +
			"\023\067\001\001\000\002\001\001\000\002\001\001\000" +
			"\002\001\001\000\002\001\001\000\012\013\047\015\043" +
			"\023\045\025\072\001\001\000\002\001\001\000\022\016" +
			"\074\017\060\020\055\021\033\023\053\027\052\030\057" +
			"\034\041\001\001\000\002\001\001\000\002\001\001\000" +
			"\002\001\001\000\002\001\001\000\020\014\034\020\032" +
			"\021\033\023\031\024\102\033\101\034\041\001\001\000" +
			"\002\001\001\000\002\001\001\000\002\001\001\000\002" +
			"\001\001\000\002\001\001\000\004\033\107\001\001\000" +
			"\002\001\001\000\020\014\034\020\032\021\033\023\031" +
			"\024\102\033\111\034\041\001\001\000\002\001\001\000" +
			"\002\001\001" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] reduce_table() {
		// After a reduction pops the right-hand side, the runtime looks up the uncovered state and
		// the produced nonterminal here to find the state to push next.
		return _reduce_table;
	}

	/** Instance of action encapsulation class. */
	protected CUP$Parser$actions action_obj;

	/**
	 * Action encapsulation object initializer.
	 */
	protected void init_actions() {
		// CUP's parse() calls this at the start of each run, so every parse gets a fresh actions
		// object bound to this parser and the current handler; action_obj stays null before that,
		// so do_action cannot be used on its own.
		action_obj = new CUP$Parser$actions(this, handler);
	}

	/**
	 * Invoke a user supplied parse action.
	 * 
	 * @param act_num
	 *            the production being reduced.
	 * @param p
	 *            the parser driving the action.
	 * @param stack
	 *            the parse stack.
	 * @param top
	 *            the position in the stack denoting top of stack.
	 */
	public java_cup.runtime.Symbol do_action(int act_num, java_cup.runtime.lr_parser p,
			java.util.Stack stack, int top) throws java.lang.Exception {
		/* call code in generated class */
		return action_obj.CUP$Parser$do_action(act_num, p, stack, top);
	}

	/** Indicates start state. */
	public int start_state() {
		// The runtime pushes this state onto an empty stack to begin; it has to be the state the
		// generated tables treat as initial.
		return 0;
	}

	/** Indicates start production. */
	public int start_production() {
		// Must match the production numbering inside the production and action tables; a different
		// value without regenerated tables would point the runtime at the wrong rule.
		return 1;
	}

	/** <code>EOF</code> Symbol index. */
	public int EOF_sym() {
		// The Scanner has to return a symbol with this id at end of input; otherwise the parser
		// never reaches the accepting action.
		return 0;
	}

	/** <code>error</code> Symbol index. */
	public int error_sym() {
		// The runtime uses this id during error recovery to find states that can shift the error
		// symbol.
		return 1;
	}

	/**
	 * Overrides the base accessor so symbols are created through the per-instance
	 * DefaultSymbolFactory set in the constructor.
	 */
	public SymbolFactory getSymbolFactory() {
		return symbolFactory;
	}

	/**
	 * Replaces CUP's default message; the runtime calls this when the action table gives an error
	 * entry for the current lookahead, before it tries error recovery.
	 */
	public void syntax_error(Symbol cur_token) {
		// The text relies on the Scanner putting the line number into left; for a token whose
		// value is "foo" and left is 3, the message reads Syntax error after token: "foo" at line:
		// 3, and a null value prints as null. Passing null as info means the base report_error
		// adds no position of its own.
		report_error("Syntax error after token: \"" + cur_token.value + "\" at line: " + cur_token.left, null);
	}
}
