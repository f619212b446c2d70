/*
 * Turns the reductions of a java_cup LR parser for TriG text into calls on a ParserHandler:
 * CUP$Parser$do_action receives each rule's action number, reads that rule's symbols from the
 * parse stack and returns a new Symbol spanning them. Directives report prefixes and the base URI
 * at once, and the graph start and end symbols open and close graphs on the handler. Triples are
 * deferred: each object goes into objectList, each finished verb moves those objects into verbObj,
 * and handleTriples emits them once the subject or a bracketed blank node is reduced. Bracketed
 * blank nodes save and restore these two collections on outerLists, and blankNodes numbers the
 * nodes made for brackets and collections.
 */
package gr.calmeria.ics.rdfsuite.trig.parser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class CUP$Parser$actions {

  
  /**
   * Receives every namespace, graph, base and triple event this class produces; it is set once by
   * the constructor.
   */
  private ParserHandler handler;

    // objects collected for the current verb, then grouped per verb until the subject is reduced
    private ArrayList<String> objectList=new ArrayList<>();
    private HashMap<String,ArrayList<String>> verbObj=new HashMap<>();
    /**
     * Used only for its symbol factory, which builds each Symbol these actions return.
     */
    private final Parser parser;
    /**
     * Namespace joined with type, first, rest and nil to build the full RDF URIs these actions
     * emit.
     */
    private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * Holds one saved pair per open bracket, pushed by case 50 and popped by case 45; element 0 is
     * the enclosing objectList and element 1 its verbObj, so nested brackets unwind last in, first
     * out.
     */
    private final ArrayDeque<Object[]> outerLists = new ArrayDeque<>();
    /**
     * Starts at zero and is incremented before use, so the first node made is _:genid1; cases 45
     * and 47 share it, so their names never repeat within one instance.
     */
    private int blankNodes;

    private String fixRU(String input){
        return input.substring(input.indexOf("<") + 1, input.indexOf(">"));
    }
    /**
     * Called when a subject is complete, with the subject text or a new blank node name; it reads
     * the pairs gathered in verbObj, so every verb_objList reduction for that subject must already
     * have happened.
     */
    private void handleTriples(String subject){
        // emit one triple per collected (predicate, object) pair for this subject
        Iterator i = verbObj.entrySet().iterator();
        // Predicates come out in HashMap iteration order, not source order; the objects of one
        // predicate keep the order they were read, and an object listed twice gives the same
        // triple twice.
        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry)i.next();
            String predicate=(String) entry.getKey();
            ArrayList<String> objects=(ArrayList<String>)entry.getValue();
            for(int j=0;j<objects.size();j++)
            {
                String object=objects.get(j);
                // The subject is the subject symbol's text (case 18) or a new blank node (case 45).
                handler.handleTriple(subject, predicate, object);
            }
        }
        // Emptying the map keeps this subject's pairs out of the next subject's triples.
        verbObj.clear();
    }
    /**
     * Value of the document symbol built by case 0; it always returns null.
     */
    public Object result(){
      return null;
    }

  /**
   * Both arguments are kept for the life of the object; the collecting lists start empty and the
   * blank node counter at zero.
   */
  CUP$Parser$actions(Parser parser, ParserHandler handler) {
    this.parser = parser;
        this.handler=handler;
  }

  /**
   * Runs the action for one rule reduction: act_num chooses the rule, stack holds the Symbols on
   * the parse stack and top is the index of the topmost one, so elementAt(top-k) is k places below
   * it. Each numbered case returns a Symbol for the rule's left-hand side whose position spans its
   * first and last right-hand symbol.
   */
  public final java_cup.runtime.Symbol CUP$Parser$do_action(
    int            act_num,
    java_cup.runtime.lr_parser lrParser,
    java.util.Stack            stack,
    int            top) throws Exception
    {

    java_cup.runtime.Symbol result;
    // Rules with one right-hand symbol use stack.peek() for both ends of the span; a rule of n
    // symbols starts at elementAt(top-n+1), so a three-symbol rule starts at top-2.
    switch (act_num)
    {
      case 0:
        {
          Object RESULT =null;
        // The whole document reduces to the null from result(), since all output has already gone
        // to the handler.
        RESULT = result();
	  	  result = parser.getSymbolFactory().newSymbol("document",0, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 1:
        {
          Object RESULT =null;
	    int start_valleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
	    int start_valright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
	    Object start_val = (Object)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
		RESULT = start_val;
	    result = parser.getSymbolFactory().newSymbol("$START",0, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        // Reducing the start rule tells the parser loop to stop after this action returns.
        lrParser.done_parsing();
        return result;

      case 2:
        {
          Object RESULT =null;
        
  		  // Statements made of one symbol; case 3 spans two symbols, an earlier statements symbol
  		  // and one more statement.
  		  result = parser.getSymbolFactory().newSymbol("statements",1, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 3:
        {
          Object RESULT =null;
	    result = parser.getSymbolFactory().newSymbol("statements",1, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 4:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("stmt",2, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 5:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("stmt",2, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 6:
        {
          Object RESULT =null;
        int keyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
        int keyright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
        // The prefix symbol sits just below the URI symbol at the top; the directive's first
        // symbol is at top-2, where its span begins.
        String key = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
        int valueleft = ((java_cup.runtime.Symbol)stack.peek()).left;
        int valueright = ((java_cup.runtime.Symbol)stack.peek()).right;
        String value = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        String uf = value.toString();
        uf=fixRU(uf);
        // The prefix text loses its last character, so a prefix ending in a colon, such as ex:, is
        // reported as ex, together with the bracket-free URI.
        handler.handleNamespacePrefix(key.toString().substring(0,key.toString().length()-1),uf);
  		  result = parser.getSymbolFactory().newSymbol("directive",3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 7:
        {
          Object RESULT =null;
        int keyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
        int keyright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
        String key = (String)((java_cup.runtime.Symbol) stack.elementAt(top-1)).value;
        int valueleft = ((java_cup.runtime.Symbol)stack.peek()).left;
        int valueright = ((java_cup.runtime.Symbol)stack.peek()).right;
        String value = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        String uf = value.toString();
        uf=fixRU(uf);
        // Same splitting as the namespace prefix directive, but reported to the handler as a
        // graph-space prefix.
        handler.handleGraphspacePrefix(key.toString().substring(0,key.toString().length()-1),uf);

  		  result = parser.getSymbolFactory().newSymbol("directive",3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 8:
        {
          Object RESULT =null;
        int keyleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
        int keyright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
        String key = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
        int valueleft = ((java_cup.runtime.Symbol)stack.peek()).left;
        int valueright = ((java_cup.runtime.Symbol)stack.peek()).right;
        String value = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        String uf = value.toString();
        uf=fixRU(uf);
        // Only the bracket-free URI is passed on; the middle symbol read into key is not reported.
        handler.handleBaseUri(uf);

  		  result = parser.getSymbolFactory().newSymbol("directive",3, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 9:
        {
          Object RESULT =null;
    	int gnleft = ((java_cup.runtime.Symbol)stack.peek()).left;
    	int gnright = ((java_cup.runtime.Symbol)stack.peek()).right;
    	Object gn = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// The graph is opened as soon as its name is reduced, before any of its triples reach the
		// handler; the name is passed as its toString text.
		handler.startGraph(gn.toString());
  		  result = parser.getSymbolFactory().newSymbol("graphNameStart",23, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 10:
        {
          Object RESULT =null;

        // Triples that follow belong to the default graph, reported under the fixed name DEFAULT#.
        handler.startGraph("DEFAULT#");

  		  result = parser.getSymbolFactory().newSymbol("defaultGraphStart",24, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 11:
        {
          Object RESULT =null;
        // Closes whichever graph case 9 or 10 opened; the handler, not this class, keeps track of
        // which one is open.
        handler.endGraph();
  		  result = parser.getSymbolFactory().newSymbol("endGraph",25, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 12:
        {
          Object RESULT =null;
  		  // The graph forms differ only in how many symbols they span (five, four and
  		  // three); the graph events were already sent by the start and end symbols.
  		  result = parser.getSymbolFactory().newSymbol("graph",4, ((java_cup.runtime.Symbol)stack.elementAt(top-4)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 13:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("graph",4, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 14:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("graph",4, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 15:
        {
          Object RESULT =null;
  		  // The triples rules only give a span; their triples were already emitted when each
  		  // subject or blank node was reduced.
  		  result = parser.getSymbolFactory().newSymbol("triples",5, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 16:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("triples",5, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 17:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("triples",5, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 18:
        {
          Object RESULT =null;
	    int subjectleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
	    int subjectright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
	    Object subject = (Object)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
        // By this reduction every predicate and object of the subject is grouped in verbObj, so
        // all its triples go out here at once; the subject symbol sits one below the top.
        handleTriples(subject.toString());

  		  result = parser.getSymbolFactory().newSymbol("sub_pre_obj",18, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 19:
        {
          Object RESULT =null;
  		  // The predicateObjectList rules carry no value; the pairs they cover were stored by case
  		  // 22 one verb at a time.
  		  result = parser.getSymbolFactory().newSymbol("predicateObjectList",6, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 20:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("predicateObjectList",6, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 21:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("predicateObjectList",6, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 22:
        {
          Object RESULT =null;
	    int verbleft = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
	    int verbright = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
	    Object verb = (Object)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
        // A verb seen twice for the same subject adds its new objects to the existing list, so p
        // a; p b gives p the single list [a, b].
        if(verbObj.containsKey(verb.toString()))
        {
            verbObj.get(verb.toString()).addAll(objectList);
        }
        else
        {
            // A copy is stored because objectList is cleared just below; storing the list itself
            // would leave the entry empty.
            verbObj.put(verb.toString(), new ArrayList<String>(objectList));
        }
        // Clearing here makes the next verb start with no objects.
        objectList.clear();

  		  result = parser.getSymbolFactory().newSymbol("verb_objList",19, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 23:
        {
          Object RESULT =null;
  		  // The objectList rules carry no value; case 26 has already added each object to
  		  // objectList.
  		  result = parser.getSymbolFactory().newSymbol("objectList",7, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 24:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("objectList",7, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 25:
        {
          Object RESULT =null;
  		  result = parser.getSymbolFactory().newSymbol("objectList",7, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 26:
        {
          Object RESULT =null;
	    int objectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int objectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object object = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
        // Each object is recorded as text in reading order and waits there until its verb is
        // reduced by case 22.
        objectList.add(object.toString());

  		  result = parser.getSymbolFactory().newSymbol("one_object",20, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 27:
        {
          Object RESULT =null;
	    int gnleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int gnright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object gn = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// The graph name is passed up unchanged for case 9 to report.
		RESULT = gn;
  		  result = parser.getSymbolFactory().newSymbol("graphName",8, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 28:
        {
          Object RESULT =null;
	    int verbleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int verbright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object verb = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// Passes the predicate through so case 22 can use its text as the map key.
		RESULT = verb;
  		  result = parser.getSymbolFactory().newSymbol("verb",9, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 29:
        {
          Object RESULT =null;
	    int verbleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int verbright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object verb = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// The token's own value is ignored; the predicate is always reported as the full rdf:type
		// URI, which needs no declared prefix.
		RESULT = RDF + "type";
  		  result = parser.getSymbolFactory().newSymbol("verb",9, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 30:
        {
          Object RESULT =null;
	    int subjectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int subjectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object subject = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// Both subject forms pass their value through; case 18 turns it into text with toString.
		RESULT = subject;
  		  result = parser.getSymbolFactory().newSymbol("subject",10, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 31:
        {
          Object RESULT =null;
	    int subjectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int subjectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object subject = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		RESULT = subject;
  		  result = parser.getSymbolFactory().newSymbol("subject",10, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 32:
        {
          Object RESULT =null;
	    int predicateleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int predicateright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object predicate = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		RESULT = predicate;
  		  result = parser.getSymbolFactory().newSymbol("predicate",11, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 33:
        {
          Object RESULT =null;
	    int objectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int objectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object object = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// The three object forms pass their value through unchanged to case 26.
		RESULT = object;
  		  result = parser.getSymbolFactory().newSymbol("object",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 34:
        {
          Object RESULT =null;
	    int objectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int objectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object object = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		RESULT = object;
  		  result = parser.getSymbolFactory().newSymbol("object",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 35:
        {
          Object RESULT =null;
	    int objectleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int objectright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object object = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		RESULT = object;
  		  result = parser.getSymbolFactory().newSymbol("object",12, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 36:
        {
          Object RESULT =null;
	    int resourceleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int resourceright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    String resource = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        RESULT = fixRU(resource.toString());
  		  result = parser.getSymbolFactory().newSymbol("resource",17, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 37:
        {
          Object RESULT =null;
	    int resourceleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int resourceright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    String resource = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        // This resource form keeps the text exactly as read, with no bracket removal.
        RESULT = resource.toString();
  		  result = parser.getSymbolFactory().newSymbol("resource",17, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 38:
        {
          Object RESULT =null;
	    int literalleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int literalright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object literal = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		// Both string literal forms pass their text through unchanged.
		RESULT = literal;
  		  result = parser.getSymbolFactory().newSymbol("literal",13, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 39:
        {
          Object RESULT =null;
	    int literalleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int literalright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object literal = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
		RESULT = literal;
  		  result = parser.getSymbolFactory().newSymbol("literal",13, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 40:
        {
          Object RESULT =null;
	    int literalleft = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int literalright = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Integer literal = (Integer)((java_cup.runtime.Symbol)stack.peek()).value;
        // An integer is wrapped in double quotes, so 42 becomes the text "42" with the quote
        // characters included.
        String text = "\"" + literal + "\"";
        RESULT = text;
  		  result = parser.getSymbolFactory().newSymbol("literal",13, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 41:
        {
          Object RESULT =null;
	    int p1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
	    int p1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
	    String p1 = (String)((java_cup.runtime.Symbol)stack.elementAt(top-2)).value;
	    int p2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
	    int p2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
	    String p2 = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
	    int p3left = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int p3right = ((java_cup.runtime.Symbol)stack.peek()).right;
	    String p3 = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        // The three parts are joined with no separator, so whatever markers they carry stay in the
        // resulting text.
        String text = p1.toString() + p2.toString() + p3.toString();
        RESULT = text;
  		  result = parser.getSymbolFactory().newSymbol("langString",21, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 42:
        {
          Object RESULT =null;
    	int stringleft = ((java_cup.runtime.Symbol)stack.peek()).left;
    	int stringright = ((java_cup.runtime.Symbol)stack.peek()).right;
    	String string = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        // A string with no extra parts is passed through as it is.
        RESULT = string;
  		  result = parser.getSymbolFactory().newSymbol("langString",21, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 43:
        {
          Object RESULT =null;
	    int p1left = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).left;
	    int p1right = ((java_cup.runtime.Symbol)stack.elementAt(top-2)).right;
	    String p1 = (String)((java_cup.runtime.Symbol)stack.elementAt(top-2)).value;
	    int p2left = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).left;
	    int p2right = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).right;
	    String p2 = (String)((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
	    int p3left = ((java_cup.runtime.Symbol)stack.peek()).left;
	    int p3right = ((java_cup.runtime.Symbol)stack.peek()).right;
	    Object p3 = (Object)((java_cup.runtime.Symbol)stack.peek()).value;
        // The third part may be any object and is joined through toString; the symbol spans all
        // three parts, starting at top-2.
        String text = p1.toString() + p2.toString() + p3.toString();
        RESULT = text;
  		  result = parser.getSymbolFactory().newSymbol("datatypeString",22, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 44:
        {
          Object RESULT =null;
    	int nodeIdleft = ((java_cup.runtime.Symbol)stack.peek()).left;
    	int nodeIdright = ((java_cup.runtime.Symbol)stack.peek()).right;
    	String nodeId = (String)((java_cup.runtime.Symbol)stack.peek()).value;
        // A labelled blank node is passed on as its own text; no new name is made for it.
        RESULT = nodeId;
  		  result = parser.getSymbolFactory().newSymbol("blank",14, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 45:
        {
          Object RESULT =null;
        // A new blank node is the subject of the pairs read between the brackets; then the lists of
        // the enclosing subject, set aside by case 50, are back in place.
        RESULT = "_:genid" + (++blankNodes);
        // handleTriples must run before the pop, while verbObj is still the bracket's own map;
        // restoring first would attach the bracket's pairs to the enclosing subject.
        handleTriples((String) RESULT);
        // Restoring the saved pair lets the enclosing subject resume with the objects and pairs it
        // had before the bracket opened.
        Object[] outer = outerLists.pop();
        objectList = (ArrayList<String>) outer[0];
        verbObj = (HashMap<String,ArrayList<String>>) outer[1];
  		  // The new name is the value, so the enclosing rule sees this blank node like any other
  		  // term; the span covers three symbols from top-2.
  		  result = parser.getSymbolFactory().newSymbol("blank",14, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 46:
        {
          Object RESULT =null;
        // The single symbol's value is passed on as the blank node's name.
        RESULT = ((java_cup.runtime.Symbol)stack.peek()).value;
  		  result = parser.getSymbolFactory().newSymbol("blank",14, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 47:
        {
          Object RESULT =null;
        // A collection is an rdf:first/rdf:rest list of new blank nodes ending in rdf:nil; the
        // empty collection is rdf:nil itself.
        ArrayList<String> items = (ArrayList<String>) ((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
        String rest = RDF + "nil";
        // Walking from the last item back means each node's rest is already known when the node is
        // made; for items [a, b] with the counter at zero, _:genid1 gets first b and rest nil,
        // then _:genid2 gets first a and rest _:genid1.
        for (int j = items.size() - 1; j >= 0; j--) {
            String node = "_:genid" + (++blankNodes);
            handler.handleTriple(node, RDF + "first", items.get(j));
            handler.handleTriple(node, RDF + "rest", rest);
            rest = node;
        }
        // The head node, or rdf:nil when there are no items, stands for the collection in the
        // enclosing triple.
        RESULT = rest;
  		  result = parser.getSymbolFactory().newSymbol("collection",15, ((java_cup.runtime.Symbol)stack.elementAt(top-2)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 48:
        {
          Object RESULT =null;
        // Each collection starts with a fresh list, so the items of nested collections are never
        // mixed.
        RESULT = new ArrayList<String>();
  		  result = parser.getSymbolFactory().newSymbol("itemList",16, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 49:
        {
          Object RESULT =null;
        // The list from the shorter itemList is extended in place and passed up, so items end up
        // in source order, each stored as its toString text.
        RESULT = ((java_cup.runtime.Symbol)stack.elementAt(top-1)).value;
        ((ArrayList<String>) RESULT).add(((java_cup.runtime.Symbol)stack.peek()).value.toString());
  		  result = parser.getSymbolFactory().newSymbol("itemList",16, ((java_cup.runtime.Symbol)stack.elementAt(top-1)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 50:
        {
          Object RESULT =null;
        // The pairs between [ and ] collect in lists of their own; the enclosing ones wait here.
        outerLists.push(new Object[] {objectList, verbObj});
        // Fresh collections here keep the enclosing subject's half-gathered objects and pairs out
        // of the triples emitted for the bracket's subject.
        objectList = new ArrayList<>();
        verbObj = new HashMap<>();
  		  result = parser.getSymbolFactory().newSymbol("blankStart",26, ((java_cup.runtime.Symbol)stack.peek()), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      case 51:
        {
          Object RESULT =null;
  		  // The default graph with a dot after its last triple, as TrigExporter writes it.
  		  result = parser.getSymbolFactory().newSymbol("graph",4, ((java_cup.runtime.Symbol)stack.elementAt(top-3)), ((java_cup.runtime.Symbol)stack.peek()), RESULT);
        }
        return result;

      default:
        // Any action number outside 0 to 51 means the tables and these actions disagree.
        throw new Exception(
          "Invalid action number found in internal parse table");

    }
  }
}
