/*
 * The eRQL scanner. Every character is read: blanks part the terms, AND and OR (upper case) join
 * them, ( ) { } [ ] < > are brackets, a phrase runs from '"' to the next '"' or the end, and any
 * other run of characters is a word.
 */
package velrono.eRQL.parser;

import java_cup.runtime.Symbol;

%%

%class scanner
%public
%cup
%unicode
%%

[ \t\r\n\f]+          { }
"AND"                 { return new Symbol(sym.AND); }
"OR"                  { return new Symbol(sym.OR); }
"("                   { return new Symbol(sym.LPAREN); }
")"                   { return new Symbol(sym.RPAREN); }
"{"                   { return new Symbol(sym.LCURLY); }
"}"                   { return new Symbol(sym.RCURLY); }
"["                   { return new Symbol(sym.LSQUARE); }
"]"                   { return new Symbol(sym.RSQUARE); }
"<"                   { return new Symbol(sym.LANGLE); }
">"                   { return new Symbol(sym.RANGLE); }
\" [^\"]* \"?         { String p = yytext().substring(1); return new Symbol(sym.PHRASE, p.endsWith("\"") ? p.substring(0, p.length() - 1) : p); }
[^ \t\r\n\f(){}\[\]<>\"]+  { return new Symbol(sym.WORD, yytext()); }
