/*
 * Reports lexical, syntax, semantic, schema and system problems as console text, and counts them
 * in Main's static counters. A caller creates an instance, can set a position and add reference
 * positions, then calls emit_error or emit_warning. Each call bumps Main.error_counter or
 * Main.warning_counter and stops early when Main.getnoerrormsg() is true. Otherwise it prints a
 * heading, then printPosandRef's message, position and references, all through the instance's own
 * Output. An error heading is built from a kind and a number by getType, getCode and getErrorText.
 * Because the class extends Exception, an instance can also be thrown carrying its accumulated
 * message.
 */
package gr.calmeria.ics.vrp.corevrp;

import java.util.Iterator;
import java.util.Vector;

/** Error class. Used for error handling. 
  */            
public class RDF_Error extends Exception{
    public static Vector errorVector = new Vector();
    /**
     * Holds the extra positions that printPosandRef lists under "see also:". They are printed in
     * insertion order, and duplicates are kept.
     */
    Vector references = new Vector();
    /**
     * This is the primary location. It stays null after the no-argument constructor until setPos
     * or a positional emit overload sets it. While it is null, printPosandRef prints no "at line:"
     * line.
     */
    Position pos;
    
    /**
     * Starts as an empty string rather than null, so emit_error's += and printPosandRef can use it
     * directly. emit_error appends to it, so reusing one instance concatenates the messages of
     * every call.
     */
    String message = "";
    
    /**
     * Leaves pos null and message empty. Without a later setPos or positional emit, the output
     * carries no location.
     */
    public RDF_Error(){}
    
    public RDF_Error(String message, int line, int column){
	// This location is reported by printPosandRef unless a positional emit overload or setPos
	// replaces it later.
	pos = new Position(line, column);
	this.message = message;
    }
    
    
    
    /**
     * Each instance owns a separate Output, and every line this class prints goes through it.
     */
    private Output put = new Output();
    
    /**
     * This is the single sink for all printed lines. Each call passes false as outln's second
     * argument.
     */
    public void out(String txt) {
        put.outln(txt, false);
    }
    
    /**
     * Overwrites any earlier position before delegating, so printPosandRef reports this one.
     */
    public void emit_error(int kind, int number, String message, String by, Position pos){
    	this.pos = pos;
    	emit_error(kind, number, message, by);
    }
    
    /**
     * Wraps line and column into a new Position and takes the same path as the Position overload.
     */
    public void emit_error(int kind, int number, String message, String by, int line, int column){
    	this.emit_error(kind, number, message, by, new Position(line, column));
    }
    
    public void addReference(int line, int column) {
	// Each call adds one entry, and nothing removes entries, so references pile up across repeated
	// emits on one instance.
	references.add(new Position(line, column));
    }
    
    /**
     * Same as the two-argument form, but the Position also receives the comment string.
     */
    public void addReference(int line, int column, String comment){
	references.add(new Position(line, column, comment));
    }
    
    
    /**
     * Prints the stored message field, then pos if it is set, then every reference. These come
     * after the heading and caller lines printed by the emit methods.
     */
    private void printPosandRef(){
	out ("\t" + message);
	if (pos != null)
	    out ("at line: " + pos.toString());
	if (!references.isEmpty()){
            out("see also: ");
	    Iterator it = references.iterator();
	    while (it.hasNext())
		out ("\tat line: " + ((Position)(it.next())).toString());
	}
	
        
    }
    
    /**
     * Main error path. It counts the error, prints the heading and caller, may notify Main.p_all,
     * and then prints message, position and references.
     */
    public void emit_error(int kind, int number, String message, String by){
	// The counter rises before the silence check, so suppressed errors are still tallied.
	Main.error_counter++;

	if (Main.getnoerrormsg()) return;
        
        // The heading has no separators. For example, kind 3, number 2 prints "Semantic
        // error3002You are not allowed to change a rdfs:Class to a rdf:Statement."
        out(get_text(kind, number));
	// Appends rather than assigns, so text from the constructor or setMessage stays in front. With
	// a stored "A" and a message argument "B", printPosandRef prints "AB".
	this.message += message;
    	
	// Both branches print the caller name. Only kinds other than 1 also call
	// Main.p_all.report_error, and only when Main.p_all is non-null.
	if (kind != 1) {
	    out ("\tError called by: " + by);
	    
	    if (Main.p_all != null)
		Main.p_all.report_error("", null);
	}
	else {
		out ("\tError called by: " + by);
	}
	String code = getCode(kind, number);
	int line = 0;
	int column = 0;

	if (pos != null) {
	    line = pos.getLine();
	    column = pos.getColumn();
	    if (line > 0){
		if (code.equals("3002") || code.equals("3003") ||
		    code.equals("3004") || code.equals("3005") ||
		    code.equals("3006") || code.equals("3007") ||
		    code.equals("3008") || code.equals("3009") ||
		    code.equals("3010") || code.equals("3011") ||
		    code.equals("3012") || code.equals("3019") ||
		    code.equals("3024") || code.equals("3025") ||
		    code.equals("3026") || code.equals("3036") ||
		    code.equals("3037") || code.equals("3041") ||
		    code.equals("3100"))
		    line--;
	    }
	}
	
	// Runs only when messages are not suppressed, because the early return above skips it.
	printPosandRef();
	
    }
    
    
    /**
     * Replaces pos before delegating, so the location printed is this line and column.
     */
    public void emit_warning(String message, String by, int line, int column){
    	pos = new Position(line, column);
    	emit_warning(message,by);
    }
    
    /**
     * Counts the warning, then prints the message in 60-character chunks, the caller, and the
     * stored position and references. Unlike emit_error, it never adds the warning text to the
     * message field.
     */
    public void emit_warning(String message, String by){
	
        StringBuffer sb = new StringBuffer();
	sb.append(message);
	
	// Counted before the silence check, so suppressed warnings are still tallied. A null message
	// reaches message.length() below only after this increment and the check, and then throws
	// NullPointerException.
	Main.warning_counter++;
	
	if (Main.getnoerrormsg()) return;
	
	// This is the chunk width. A 130-character message prints as 60, 60 and 10 characters, each on
	// its own tab-indented line.
	int size = 60;
        
	out("\nWarning!: ");
	// The comparison is strict, so a non-empty message always leaves 1 to 60 characters for the
	// check below. Exactly 120 characters print as two 60-character lines.
	while (message.length() > size) {
	    String submessage = message.substring(0, size);
	    message = message.substring(size);
	    out ("\t" + submessage);
	}
	// Only an empty message skips this line, because the loop never leaves a non-empty message
	// empty.
	if(!message.equals(""))
	    out ("\t" + message);
	
	out ("\tWarning called by: " + by + "\n");
	
	int line = 0;
	int column = 0;
	if (pos != null) {
	    line = pos.getLine();
	    column = pos.getColumn();
	}
	// Prints this.message, which emit_warning never changes. The output therefore shows the
	// constructor or setMessage text, not the warning text printed above.
	printPosandRef();
    }
    
    /**
     * Joins the kind label, the four-character code and the fixed text with no spaces between
     * them.
     */
    private String get_text(int kind, int number){
        StringBuffer m = new StringBuffer("");
	m.append(getType(kind));
	m.append(getCode(kind,number));
	m.append(getErrorText(kind, number));
	return m.toString();
    }
      
    /**
     * @return Returns the message.
     */
    public String getMessage() {
        // Overrides Throwable.getMessage, so code catching this exception sees the message field,
        // including everything emit_error has appended.
        return message;
    }
    /**
     * @param string The message to set.
     */
    public void setMessage(String string) {
        // Replaces the whole accumulated message. Later emit_error calls append after this value.
        message = string;
    }
    /**
     * @return Returns the pos.
     */
    public Position getPos() {
        return pos;
    }
    /**
     * @param position The pos to set.
     */
    public void setPos(Position position) {
        // Stores the given Position as is; null removes the "at line:" output.
        pos = position;
    }
    
    public void setPos(int line, int column){
	// Builds a fresh Position. Any earlier pos is dropped, but references are kept.
	pos =new Position(line,column);
    }

    /* Builds the code from kind and number, padding with zeros after the kind to four characters. */
    private String getCode(int kind, int number){
        StringBuffer m = new StringBuffer();
	m.append(kind).append(number);
	// Zeros go right after the kind digits. Kind 3, number 2 gives "32", then "302", then "3002".
	// Kind 0, number 1 gives "0001". Kind 3, number 100 already has four characters and is left
	// alone. Longer results are not trimmed.
	while (m.length() < 4)
	    m.insert((new Integer(kind)).toString().length(),"0");

	return m.toString();
    }
    
    /**
     * Any kind outside 0 to 6 yields an empty label, so the heading then starts directly with the
     * code.
     */
    private String getType(int kind){
	
        StringBuffer m = new StringBuffer("");
	switch(kind){
	case 0:
	    m.append("Lexical error");
	    break;
	case 1:
	    m.append("Syntax error");
	    break;
	case 2:
	    m.append("Semantic/Syntax error");
	    break;
	case 3:
	    m.append("Semantic error");
	    break;
	case 4:
	    m.append("System error");
	    break;
	case 5:
	    m.append("Schema update error");
	    break;
	case 6:
	    m.append("Metamodel Semantic error");
	    break;
	default:
	    break;
	}
	return m.toString();
    }
    
    
    /**
     * Looks up the text by kind, then by number. An unknown number under a known kind yields
     * "default", and an unknown kind yields an empty string.
     */
    private String getErrorText(int kind, int number){
        StringBuffer m = new StringBuffer("");

	switch (kind) {
	case 0: 		/* Lexical errors */
	    switch (number) {
	    case 0:
		// Number 0 pads to code "0000", since both the kind and the number are zero.
		m.append("A valid XML, RDF or HTML statement expected.");
		break;
	    case 1: 
		m.append("A qualified name expected ([NSprefix:]QName). " +
			 "\n\t"+
			 "See http://www.w3.org/TR/1999/REC-xml-names-19990114/ " +
			 "for more info about QName.");
		break;
	    case 2: 
		m.append("A qualified name expected ([NSprefix:]QName). " +
			 "\n\t"+
			 "See http://www.w3.org/TR/1999/REC-xml-names-19990114/ " +
			 "for more info about QName.");
		break;
	    case 3: 
		m.append("A valid XML Attribute expected.");
		break;
	    case 4: 
		m.append("A valid RDF element expected.");
		break;
	    case 5: 
		m.append("A qualified name expected. " +
			 "\n\t"+
			 "See http://www.w3.org/TR/1999/REC-xml-names-19990114/ " +
			 "for more info about QName.");
		break;
	    case 6: 
		m.append("A qualified name expected ([NSprefix:]QName). " +
			 "\n\t"+
			 "See http://www.w3.org/TR/1999/REC-xml-names-19990114/ " +
			 "for more info.");
		break;
	    case 7: 
		m.append("A valid XML/RDF Attribute expected.");
		break;
	    case 8: 
		m.append("A qualified name in quotas expected (=\"QName\"). " +
			 "\n\t"+
			 "See http://www.w3.org/TR/1999/REC-xml-names-19990114/ " +
			 "for more info about QName."); 
		break;
	    default:
		m.append("default");
		break;
	    }
	    break;
	case 1: 		/* RDF/XML syntax errors */
	    switch(number){
	    // Kind 1 starts at number 1, so number 0 here falls to "default".
	    case 1:
		m.append("See RDF M&S [6.1].");
		break;	
	    case 2:
		m.append("Error in a description, compare with [6.3] RDF M&S.");
		break;
	    case 3:
		m.append("Error in an attributelist.");
		break;
	    case 4:
		m.append("Error in a propertyele [6.12] RDF M&S.");
		break;
	    case 5:
		m.append("Error in a sequence, see [6.25] of RDF M&S.");
		break;
	    case 6:
		m.append("Error in a bag, see [6.26] of RDF M&S.");
		break;
	    case 7:
		m.append("Error in an alternative, see [6.27] of RDF M&S.");
		break;
	    case 8:
		m.append("Error in a member, see [6.28]-[6.30] of RDF M&S.");
		break;
	    case 9:
		m.append("This is not a well-formed XML [6.34] RDF M&S.");
		break;
	    default: 
		m.append("default");
		break;
	    }
	    break;
	case 2: 		/* Semantic/Syntax error */
			switch(number){
			case 1:
				m.append("You are not allowed to enter other attributes than ID-attr at this position.");
				break;
			case 2:
				m.append("ID should be unique.");
				break;
			case 3:
				m.append("Attribute used twice in an attributelist.");
				break;
			case 4:
				m.append("Only one of the attributes rdf:ID, rdf:nodeID or rdf:about are allowed in an attr_list.");
				break;
			// Kind 2 has no entry for number 5, so emit_error(2, 5, ...) prints "default" after
			// code "2005".
			case 6:
				m.append("You need to specify an alternative");
				break;
			case 7:
				m.append("You can not define the same prefix more than one time.");
				break;
			case 8:
				m.append("The prefix of the tag name is not declared.");
				break;
			case 9:
				m.append("The start tag does not match end tag.");
				break;
			case 10:
				m.append("You are only allowed to enter one of rdf:ID, rdf:nodeID or rdf:resource within one propertyEle.");
				break;
			case 11:
				m.append("The attributes rdf:aboutEach and rdf:aboutEachPrefix have been removed by the RDF WG. The corresponding typedNode therefore will be ignored.");
				break;
			case 12:
				m.append("Not a valid URI!");
				break; 
			case 13:
				// Code 2013 is the last kind 2 entry; higher numbers print "default".
				m.append("The rdf and XML namespace URL is not allowed as a prefix for other namespaces.");
				break;
			default: m.append("default");
				break;
			}
			break;
	case 3: 		/* Semantic error */
			switch(number){
			case 1:
				m.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
				break;
			case 2:
				m.append("You are not allowed to change a rdfs:Class to a rdf:Statement.");
				break;
			case 3:
				m.append("You are not allowed to change a rdfs:Class to a rdf:Container.");
				break;
			case 4:
				m.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
				break;
			case 5:
				m.append("You are not allowed to change a rdf:Property to a rdf:Statement.");
				break;
			case 6:
				m.append("You are not allowed to change a rdf:Property to a rdf:Container.");
				break;
			case 7:
				m.append("You are not allowed to change a rdf:Statement to a rdfs:Class.");
				break;
			case 8:
				m.append("You are not allowed to change a rdf:Statement to a rdf:Property.");
				break;
			case 9:
				m.append("You are not allowed to change a rdf:Statement to a rdf:Container.");
				break;
			case 10:
				m.append("You are not allowed to change a rdf:Container to a rdfs:Class.");
				break;
			case 11:
				m.append("You are not allowed to change a rdf:Container to a rdf:Property.");
				break;
			case 12:
				m.append("You are not allowed to change a rdf:Container to a rdf:Statement.");
				break;
			case 13:
				m.append("The rdfs:subPropertyOf is not allowed to use with a class as subject.");
				break;
			case 14:
				m.append("The rdfs:subPropertyOf is not allowed to use with a property as object.");
				break;
			case 15:
				m.append("The rdfs:range property is not allowed to use with a class as subject.");
				break;
			case 16:
				m.append("The rdfs:range property is not allowed to use with a property as object.");
				break;
			case 17:
				m.append("The rdfs:domain property is not allowed to use with a class as subject.");
				break;
			case 18:
				m.append("The rdfs:domain property is not allowed to use with a property as object.");
				break;
			case 19:
				m.append("The object for this triple must be a Literal.");
				break;
			case 20:
				m.append("This properties are not allowed to use with a Literal as object.");
				break;
			case 21:
				m.append("The object for the property rdf:type can not be a property.");
				break;
			case 22:
				m.append("The rdf:type property is not allowed to be used with a Literal as object.");
				break;
			case 23:
				m.append("The property of the statement had not been inserted in the model as a property.");		
				break;
			case 24:
				m.append("Type mismatch, it is not allowed to mix the types: Class, Property and Statement.");		
				break;
			case 25:
				m.append("The element is not declared in the RDF-Schema namespace." );
				break;
			case 26:
				m.append("The element is not declared in the RDF namespace.");
				break;
			case 27:
				m.append("The element is not declared in the corresponding namespace.");
				break;
			case 28:
				m.append("The Container you are asking for is not a Container.");
				break;
			case 29:
				m.append("Loop detected!!");
				break;
			case 30:
				m.append("There is only one range declaration per rdf:Property allowed.");
				break;
			case 31:
				m.append("There is only one subject declaration per rdf:Statement allowed.");
				break;
			case 32:
				m.append("There is only one predicate declaration per rdf:Statement allowed.");
				break;
			case 33:
				m.append("There is only one object declaration per rdf:Statement allowed.");
				break;
			case 34:
				m.append("There need to be for each rdf:Statement exactly one predicate, subject and object.");
				break;
			case 35:
				m.append("Where not able to find the type:Statement for this rdf:Statement.");
				break;
			case 36:
				m.append("Where not able to find the type:Class for this rdfs:Class.");
				break;
			case 37:
				m.append("Where not able to find the type:Property for this rdf:Property.");
				break;
			case 38:
				m.append("Where not able to find one of the types:Bag, Seq or Alt for this rdf:Container.");
				break;
			case 39:
				m.append("The range definition of the sub property does not fit to the range definition of the super property.");
				break;
			case 40:
				m.append("The domain definition of the sub property does not fit to the domain definition of the super property.");
				break;
			case 41:
				m.append("Error in range domain check.");
				break;
			// Number 42 maps to empty text, so the heading ends right after the code, as in
			// "Semantic error3042".
			case 42:
				m.append("");
				break;
			case 43:
				m.append("The namespace does not contain the element you requested.");
				break;		
			case 44:
				m.append("The range of a property should be unique and defined.");
				break;		
			case 45:
				m.append("The domain of a property should be defined and unique.");
				break;		
			case 46:
				m.append("Type error.");
				break;		
			// Number 100 gives code "3100", which is already four characters and gets no padding.
			case 100:
				m.append("For container members the rdf:_nnn property is only allowed for nnn being integers greater 0 with no leading 0.");
				break;		
			default: 
				m.append("default");
				break;
		}
		break;
	case 4: 		/* System error */
			switch(number){
			case 1:
				m.append("Output file does not exist.");
				break;
			case 2:
				m.append("Can't read output file.");
				break;
			case 3:
				m.append("Can't write to output file.");
				break;
			case 4:
				m.append("Error in creation or connection with the output file.");
				break;
			case 5:
				m.append("Could not go on parsing or validate.");
				break;
			case 6:
				m.append("Could not connect to file.");
				break;
				
			// This text only lists option letters; nothing in this class checks any option.
			case 7: m.append("Invalid option. Valid options are: d, f, g, o, s, t and v.");
				break;	
			case 8: m.append("Too many arguments! Run program with no arguments to get the usage-text.");
			break;
			case 9:m.append("Expected '-' at the beginning of the options.");
			break;
			case 10: m.append("Fatal Error during parsing! Can't recover from previous error(s).");
			break;
			default: 
				m.append("default");
				break;
		}
		break;
	case 5: 		/*Schema update error*/
		switch(number){
			case 1:
				m.append("Class has been removed from the namespace.");
				break;
			case 2:
				m.append("Property has been removed from the namespace.");
				break;
			case 3:
				m.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
				break;
			case 4:
				m.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
				break;
			case 5:
				m.append("You are not allowed to change the domain of a property.");
				break;
			case 6:
				m.append("You are not allowed to change the range of a property.");
				break;
			case 7:
				m.append("You are not allowed to delete a superlass of a class.");
				break;
			case 8:
				m.append("You are not allowed to add a superlass to a class.");
				break;
			case 9:
				m.append("You are not allowed to delete a superproperty of a property.");
				break;
			case 10:
				m.append("You are not allowed to add a superproperty to a property.");
				break;
			case 11:
				m.append("MetaClass has been removed from the namespace.");
				break;
			case 12:
				m.append("You are not allowed to change a rdfs:Class to a MetaProperty.");
				break;
			case 13:
				m.append("You are not allowed to change a rdf:Property to a MetaClass.");
				break;
			case 14:
				m.append("You are not allowed to change a MetaClass to a rdfs:Class.");
				break;
			case 15:
				m.append("You are not allowed to change a MetaClass to a rdf:Property.");
				break;
			case 16:
				m.append("You are not allowed to delete an instantiation link between a class and a metaclass.");
				break;
			case 17:
				m.append("You are not allowed to add an instantiation link between a class and a metaclass.");
				break;
			case 18:
				m.append("You are not allowed to delete an instantiation link between a property and a metaclass.");
				break;
			case 19:
				m.append("You are not allowed to add an instantiation link between a property and a metaclass.");
				break;
			case 20:
				// The text ends with a colon and no name follows on the heading line. The message
				// argument appears on the next printed line, after a tab.
				m.append("You are not allowed to add a new value to the enumeration type used as range of the property:");
				break;
			case 21:
				m.append("You are not allowed to delete a value from an enumeration type used as range of the property:");
				break;
			
			default: 
				m.append("default");
				break;
			
		}
		break;		
		
	case 6: 		/*Metamodel Semantic error*/		
		switch(number){
			case 1:
				m.append("The superclasses of a metaclass should be metaclasses.");
				break;
			case 2:
				m.append("A metaclass can only be instance of rdfs:Class.");
				break;
			case 3:
				m.append("A class can only be instance of a metaclass.");
				break;
			case 4:
				m.append("The superclasses of a class should be classes.");					
				break;

			// Numbers 5 through 20 of kind 6 reject changing one kind of resource into another, in
			// the same style as kinds 3 and 5.
			case 5:
				m.append("You are not allowed to change an MetaClass to a RDFEnumeration.");
				break;
			case 6:
				m.append("You are not allowed to change an RDF_Property to a RDFEnumeration.");
				break;
			case 7:
				m.append("You are not allowed to change an Thesaurus to a RDFEnumeration.");
				break;
			case 8:
				m.append("You are not allowed to change an MetaClass to a Thesaurus.");
				break;
			case 9:
				m.append("You are not allowed to change an RDF_Property to a Thesaurus.");
				break;
			case 10:
				m.append("You are not allowed to change an RDFEnumeration to a Thesaurus.");
				break;
			case 11:
				m.append("An enumeration can be instance of only RDFEnumeration.");
				break;
			case 12:
				m.append("A thesaurus can be instance of only Thesaurus.");
				break;
			case 13:
				m.append("A enumeration is not allowed to be assigned superclasses.");
				break;
			case 14:
				m.append("A thesaurus is not allowed to be assigned superclasses.");
				break;
			case 15:
				m.append("You are not allowed to change an Thesaurus to an rdfs:Class.");
				break;
			case 16:
				m.append("You are not allowed to change an Thesaurus to an rdf:Property.");
				break;
			case 17:
				m.append("You are not allowed to change an RDFEnumeration to an rdfs:Class.");
				break;
			case 18:
				m.append("You are not allowed to change an RDFEnumeration to an rdf:Property.");
				break;
			case 19:
				m.append("You are not allowed to change an MetaClass to an rdfs:Class.");
				break;
			case 20:
				m.append("You are not allowed to change an MetaClass to a rdf:Property.");
				break;
			case 21:
				// Code 6021 is the last kind 6 entry; higher numbers print "default".
				m.append("You are not allowed to classify a resource both as data and schema.");
				break;
			default: 
				m.append("default");
				break;
		}
		break;
	// Unknown kinds produce an empty text, matching getType's empty label. Such a heading then
	// shows only the code.
	default: 
	    break;
	}
	return m.toString();
    }
}
