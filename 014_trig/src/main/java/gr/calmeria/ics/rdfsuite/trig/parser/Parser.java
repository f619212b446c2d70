package gr.calmeria.ics.rdfsuite.trig.parser;

import java.io.InputStream;
import java.util.Stack;

import java_cup.runtime.DefaultSymbolFactory;
import java_cup.runtime.Symbol;
import java_cup.runtime.SymbolFactory;
import java_cup.runtime.lr_parser;

public class Parser extends lr_parser {
	private final ParserHandler handler;
	private final SymbolFactory symbolFactory;

	public Parser(InputStream trigInput, ParserHandler handler) {
		this(new Scanner(trigInput), handler);
	}

	private Parser(java_cup.runtime.Scanner s, ParserHandler handler) {
		super(s);

		this.handler = handler;
		this.symbolFactory = new DefaultSymbolFactory();
	}

	/** Production table. */
	protected static final short _production_table[][] = unpackFromStrings(new String[] {
			"" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] production_table() {
		return _production_table;
	}

	/** Parse-action table. */
	protected static final short[][] _action_table = unpackFromStrings(new String[] {
			"" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] action_table() {
		return _action_table;
	}

	/** <code>reduce_goto</code> table. */
	protected static final short _reduce_table[][] = unpackFromStrings(new String[] {
			"" });

	/**
	 * Access to <code>short[][]</code>
	 */
	public short[][] reduce_table() {
		return _reduce_table;
	}

	/** Instance of action encapsulation class. */
	protected CUP$Parser$actions action_obj;

	/**
	 * Action encapsulation object initializer.
	 */
	protected void init_actions() {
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
		return 0;
	}

	/** Indicates start production. */
	public int start_production() {
		return 1;
	}

	/** <code>EOF</code> Symbol index. */
	public int EOF_sym() {
		return 0;
	}

	/** <code>error</code> Symbol index. */
	public int error_sym() {
		return 1;
	}

	public SymbolFactory getSymbolFactory() {
		return symbolFactory;
	}

	public void syntax_error(Symbol cur_token) {
		report_error("Syntax error after token: \"" + cur_token.value + "\" at line: " + cur_token.left, null);
	}
}
