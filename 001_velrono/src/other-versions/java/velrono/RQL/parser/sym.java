/*
 * Terminal token codes for the parser. EOF is 0 and error is 1, matching what the parser's EOF_sym
 * and error_sym return. The remaining eighteen tokens take the codes 2 through 19, one each.
 */
package velrono.RQL.parser;

public class sym {
    public static final int DISTINCT = 13;
    public static final int ANDOPERATOR = 7;
    public static final int RCURLYBRACKET = 3;
    public static final int STRING = 10;
    /**
     * Changing error or EOF would break agreement with the parser's error_sym and EOF_sym.
     */
    public static final int error = 1;
    public static final int EQUALITYOPERATOR = 8;
    public static final int FROM = 14;
    public static final int OROPERATOR = 6;
    public static final int DOLLAR_IDENTIFIER = 18;
    public static final int LIKEOPERATOR = 9;
    public static final int URI = 11;
    public static final int LBRACKET = 4;
    public static final int COMMA = 19;
    public static final int AT_IDENTIFIER = 17;
    public static final int IDENTIFIER = 16;
    public static final int SELECT = 12;
    public static final int WHERE = 15;
    public static final int LCURLYBRACKET = 2;
    public static final int EOF = 0;
    public static final int RBRACKET = 5;


}
