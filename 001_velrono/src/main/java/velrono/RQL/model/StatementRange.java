/*
 * Walks the statements of the bound model one at a time, binding the current statement's subject,
 * predicate and object to three variables in a symbol table. reset loads the statement list and
 * looks ahead to the first kept statement. nextHit makes that statement current and looks ahead
 * again, so hasMoreHits only tests the lookahead. Statements whose predicate is in the RDF or RDF
 * Schema namespace are never returned, and bindSymbols needs a nextHit after each reset.
 */
package velrono.RQL.model;

import velrono.RDF.model.LiteralValue;
import velrono.RDF.model.StringLiteralValue;
import velrono.RDF.model.UriLiteralValue;
import velrono.RQL.engine.NoModelBoundException;
import velrono.RQL.engine.SymbolTable;
import velrono.RQL.engine.VariableAlreadyBoundException;

import gr.calmeria.ics.vrp.corevrp.model.Literal;
import gr.calmeria.ics.vrp.corevrp.model.Triple;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * Range over the statements of a model, skipping RDF and RDF Schema facts.<br>
 */

public class StatementRange
    extends Range {

  private Variable subjectVariable;
  private Variable predicateVariable;
  private Variable objectVariable;

  private ArrayList statements;

  private int currentStatement;
  /**
   * Index of the next kept statement after the current one, or -1 when none is left; it is
   * computed ahead of time so that hasMoreHits needs no scan.
   */
  private int nextStatement;

  public StatementRange(DataVariable subjectVariable,
                        PropertyVariable predicateVariable, DataVariable objectVariable) {
    super("{" + subjectVariable.getName() + "}" +
          predicateVariable.getName() + "{" + objectVariable.getName() + "}");
    this.subjectVariable = subjectVariable;
    this.predicateVariable = predicateVariable;
    this.objectVariable = objectVariable;
  }

  public void reset() throws NoModelBoundException {
    if (model == null)
      throw new NoModelBoundException();
    statements = model.getStatements();
    // -1 so bindSymbols throws until the caller's own nextHit.
    currentStatement = -1;
    nextStatement = nextKept(0);
  }

  public boolean hasMoreHits() throws NoModelBoundException {
    if (model == null)
      throw new NoModelBoundException();
    return nextStatement >= 0;
  }

  public void nextHit() throws NoModelBoundException, NoSuchElementException {
    if (model == null)
      throw new NoModelBoundException();
    if (!hasMoreHits())
      throw new NoSuchElementException();

    // With statements [an rdf:type fact, s1, s2], reset sets next to 1. The first nextHit makes
    // current 1 and next 2; the second makes current 2 and next -1, after which hasMoreHits is
    // false.
    currentStatement = nextStatement;
    // -1 unless the scan finds another statement, which ends the range.
    nextStatement = nextKept(currentStatement + 1);
  }

  /**
   * The index of the first statement from i on that is kept, or -1. Statements whose predicate is
   * in the RDF or RDF Schema namespace are passed over.
   */
  private int nextKept(int i) {
    for (; i < statements.size(); i++) {
      Triple stmt = (Triple) statements.get(i);

      // no schema facts!!!
      if ((stmt.getPredicate().startsWith("http://www.w3.org/2000/01/rdf-schema#"))
          || (stmt.getPredicate().startsWith("http://www.w3.org/1999/02/22-rdf-syntax-ns#")))
        continue;

      return i;
    }
    return -1;
  }

  public void bindSymbols(SymbolTable symbol) throws NoModelBoundException, NoSuchElementException, VariableAlreadyBoundException, URISyntaxException {
    if (currentStatement < 0)
      throw new NoSuchElementException();
    if (model == null)
      throw new NoModelBoundException();

    Triple stmt = (Triple) statements.get(currentStatement);

    // Subject and predicate are bound as URIs. The object becomes a string value when it is a
    // Literal; otherwise it is cast to String and bound as a URI, so any other object type fails
    // with ClassCastException.
    Object o = stmt.getObject();
    symbol.bind(subjectVariable, new UriLiteralValue(stmt.getSubject()));
    symbol.bind(predicateVariable, new
                UriLiteralValue(stmt.getPredicate()));
    LiteralValue value;
    if (o instanceof Literal)
      value = new StringLiteralValue(((Literal) o).getvalue());
    else
      value = new UriLiteralValue((String) o);
    symbol.bind(objectVariable, value);
  }

}
