/*
 * Runs a query string against a data file. The text is scanned and parsed into a Value tree, and
 * the tree is printed to standard output before and after compaction. The compacted tree then
 * executes itself against an RqlEngine bound to the file, and its Tuples are returned.
 */
package velrono.eRQL.engine;

import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.model.Value;
import velrono.eRQL.parser.parser;
import velrono.eRQL.parser.scanner;

import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;

import java_cup.runtime.Symbol;

public class eRqlEngine {

  private OutputStream output = null;

  public eRqlEngine( OutputStream output ) {

    this.output = output;
  }

  public eRqlEngine() {
  }

  public Tuples query( File dataSource, String queryText ) throws Exception {

    StringReader sr = new StringReader( queryText );
    scanner s = new scanner( sr ); // initialize scanner
    parser p = new parser( s ); // initialize parser
    Symbol parse_tree = null;

    try {

      // Parsing consumes the whole query text through the scanner built above.
      parse_tree = p.parse();
    } catch ( java.lang.Exception e ) {

      // The parse error is printed and then rethrown, so the caller still receives the original
      // exception.
      System.out.println( e );
      throw e;
    }

    // This also rejects a null value, because instanceof is false on null, even though the message
    // speaks only of null.
    if ( !( parse_tree.value instanceof Value ) ) {

      throw new Exception( "parse_tree is null!" );
    }

    // get the tree and print it to the console
    velrono.eRQL.model.Value value = ( velrono.eRQL.model.Value ) parse_tree.value;
    System.out.println();
    System.out.println( "velrono.eRQL.engine.eRqlEngine.query()" );
    System.out.println( "-------------------------------------" );
    System.out.println( "\t     Query:\t" + queryText );
    System.out.println( "\tQuery-Tree:\t" + value.toString() );
    // compact returns a reduced tree that replaces the parsed one, so the query runs on the
    // reduced form.
    value = value.compact();
    System.out.println( "\t (reduced):\t" + value.toString() );
    System.out.println();

    // create query engine
    RqlEngine rqlEngine = new RqlEngine();
    // The data source must be set before value.query runs against this engine.
    rqlEngine.setDataSource( dataSource );

    // execute the query
    return value.query( rqlEngine );
  }

}
