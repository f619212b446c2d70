/*
 * The RQL scanner. Keywords are read in any letter case. A string keeps its backslash escapes
 * (LIKE reads them); a URI is written after '&' and runs to the next blank or parenthesis.
 * Input it can't read ends the scan with an Error, which RqlEngine reports as a ParsingException.
 */
package velrono.RQL.parser;

import java_cup.runtime.Symbol;

%%

%class scanner
%public
%cup
%unicode
%ignorecase

Identifier = ([:letter:] | "_") ([:letter:] | [:digit:] | "_")*

%%

[ \t\r\n\f]+          { }
"{"                   { return new Symbol(sym.LCURLYBRACKET); }
"}"                   { return new Symbol(sym.RCURLYBRACKET); }
"("                   { return new Symbol(sym.LBRACKET); }
")"                   { return new Symbol(sym.RBRACKET); }
","                   { return new Symbol(sym.COMMA); }
"="                   { return new Symbol(sym.EQUALITYOPERATOR); }
"OR"                  { return new Symbol(sym.OROPERATOR); }
"AND"                 { return new Symbol(sym.ANDOPERATOR); }
"LIKE"                { return new Symbol(sym.LIKEOPERATOR); }
"SELECT"              { return new Symbol(sym.SELECT); }
"DISTINCT"            { return new Symbol(sym.DISTINCT); }
"FROM"                { return new Symbol(sym.FROM); }
"WHERE"               { return new Symbol(sym.WHERE); }
\" ([^\"\\] | \\[^])* \"  { return new Symbol(sym.STRING, yytext().substring(1, yylength() - 1)); }
"&" [^ \t\r\n\f()]+   { return new Symbol(sym.URI, yytext().substring(1)); }
"@" {Identifier}      { return new Symbol(sym.AT_IDENTIFIER, yytext()); }
"$" {Identifier}      { return new Symbol(sym.DOLLAR_IDENTIFIER, yytext()); }
{Identifier}          { return new Symbol(sym.IDENTIFIER, yytext()); }
