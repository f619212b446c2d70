/*
 * Table-driven LR parser on the java_cup runtime. The inherited lr_parser engine reads tokens from
 * the Scanner and looks up its moves in the production, action and reduce tables returned here. It
 * hands each reduction to a CUP$parser$actions object that init_actions creates. Each table is
 * unpacked once from an encoded string array into a static field.
 */
package velrono.RQL.parser;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class parser extends lr_parser {

    public parser() {
    }

    public parser(Scanner scanner) {
        super(scanner);
    }

    protected static final short _production_table[][] = unpackFromStrings(new String[]{""});

    public short[][] production_table() {
        return _production_table;
    }

    protected static final short _action_table[][] = unpackFromStrings(new String[]{""});

    public short[][] action_table() {
        return _action_table;
    }

    protected static final short _reduce_table[][] = unpackFromStrings(new String[]{""});
    protected CUP$parser$actions action_obj;

    public short[][] reduce_table() {
        return _reduce_table;
    }

    protected void init_actions() {
        action_obj = new CUP$parser$actions(this);
    }

    /**
     * Forwards the action number, parser, symbol stack and top index unchanged to the actions
     * object, so init_actions must have run first.
     */
    public java_cup.runtime.Symbol do_action(int actionNumber, java_cup.runtime.lr_parser lrParser, Stack stack, int top) throws Exception {
        return action_obj.CUP$parser$do_action(actionNumber, lrParser, stack, top);
    }

    public int start_state() {
        return 0;
    }

    public int start_production() {
        return 1;
    }

    /**
     * This code and error_sym's 1 must match EOF and error in sym.
     */
    public int EOF_sym() {
        return 0;
    }

    public int error_sym() {
        return 1;
    }
}
