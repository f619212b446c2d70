/*
 * Formats and prints numbered error and warning messages for an RDF parser and schema checker, and
 * counts each one in static counters on Main. emit_error and emit_warning both bump their counter
 * first and then return early when Main.getnoerrormsg() is true, so the totals stay accurate even
 * when output is muted. Otherwise the text is printed one line at a time through out, which
 * forwards to the Output instance each object holds. emit_error gets its headline from get_text,
 * which turns an error type and number into a category heading, a numeric code and a fixed
 * message. Although the class extends Exception, the methods shown print messages rather than
 * throw anything.
 */
package gr.calmeria.ics.vrp.corevrp;

/**
 *
 * <p/>Title: The RDF Parser</p>
 * <p/>Description: A RDF Parser and an RDFSchema Verifier</p>
 */

public class RDF_Error extends Exception {

    /**
     * Each RDF_Error object builds its own Output when it is constructed, and every line printed
     * by this class goes through it via out.
     */
    private Output put = new Output();


    /**
     * Every printed line in this class passes through here, always with false as the second
     * argument to outln, so emit_error and emit_warning never call put directly.
     */
    public void out(String txt) {
        put.outln(txt, false);
    }


    /**
     * Emits error text for a numbered error message
     *
     * @param type error type (range 0-6)
     * @param n    error number
     * @param attr more info for the error
     * @param info the caller reporting the error
     */
    public void emit_error(int type, int n, String attr, String info) {
        // The counter is raised before the mute check, so Main.error_counter counts every reported
        // error, including those whose text is never shown.
        Main.error_counter++;
        // When messages are muted, nothing is printed and p_all is not notified either, because
        // both steps come after this return.
        if (Main.getnoerrormsg())  // don't print error messages
            return;

        // The text from get_text can hold several lines joined by embedded newlines and tabs, and
        // it is passed to out as a single call.
        out(get_text(type, n));
        // The order of the detail lines depends on the type. Syntax errors (type 1) print the
        // caller first and then attr, and skip report_error. Every other type prints attr first,
        // then the caller, and then notifies p_all.
        if (type != 1) {
            // attr must not be null, because equals is called on it. An empty string means there
            // is no extra detail, and that line is left out.
            if (!attr.equals("")) {
                out("\t" + attr);
            }
            out("\tError called by: " + info);
            // Only non-syntax errors reach p_all. The null check lets errors be reported before
            // p_all has been set. The call always passes an empty string and null.
            if (Main.p_all != null) Main.p_all.report_error("", null);
        }
        else {
            // For syntax errors the caller line comes before any detail line, which is the reverse
            // of the branch above.
            out("\tError called by: " + info);
            if (!attr.equals("")) {
                out("\t" + attr);
            }
        }
    }


    /*   emit a warning message, split into lines of at most 60 characters
    */
    public void emit_warning(String warning, String info) {
        // As with errors, the warning is counted before the mute check, so muted warnings still
        // add to Main.warning_counter.
        Main.warning_counter++;
        if (Main.getnoerrormsg())  // don't print error messages
            return;
        String subwarning;
        // This is the chunk width. For example, a 130-character warning prints characters 0-59 and
        // 60-119 inside the loop, and the last 10 characters are printed after it.
        int size = 60;

        // The leading newline separates the warning header from whatever was printed before it.
        out("\nWarning!: ");
        // The test is strictly greater, so text of exactly 60 characters is left for the tail
        // step. A 120-character warning gives one chunk in the loop and a 60-character tail, not
        // two chunks and an empty tail.
        while (warning.length() > size) {
            subwarning = warning.substring(0, size);      // cut the string in 60
            // characters substrings
            warning = warning.substring(size);
            out("\t" + subwarning);
        }
        // Once the loop ends, the remainder is between 1 and 60 characters long. It can only be
        // empty if the warning was empty to begin with, and in that case only the header and
        // caller lines are printed.
        if (!warning.equals("")) {                  // write the last string, with
            out("\t" + warning);  // less than 60 characters
        }
        // The trailing newline leaves a blank line after each warning.
        out("\tWarning called by: " + info + "\n");
    }


    /*   return message string for error message of type and number as
           input
    */
    private String get_text(int type, int n) {
        // The buffer starts empty. A type outside the listed cases matches no branch, so the
        // method returns an empty string and emit_error prints an empty headline.
        StringBuffer m = new StringBuffer("");

        // Every branch follows the same pattern: a heading line ending in a newline, then a tab
        // and a code made from the type digit, zero padding and n, then the message for n. Any n
        // without a case gets the word "default" instead.
        switch (type) {
            case 0: {
                m.append("Lexical error \n");
                // For lexical errors the code is padded to four digits. n=3 gives "\t0003: Illegal
                // character(s)\n\t" followed by the message, so single-digit numbers get that
                // extra phrase. n=12 gives just "\t0012: ", without it.
                if (n > 9)
                    m.append("\t00" + n + ": ");
                else
                    m.append("\t000" + n + ": Illegal character(s)\n\t");

                // Lexical numbers run from 0 to 8. Any other value appends "default" after the
                // code prefix.
                switch (n) {
                    case 0: {
                        m.append("A valid XML, RDF or HTML statement expected.");
                        break;
                    }
                    case 1: {
                        m.append("A qualified name expected ([NSprefix:]QName). \n\tSee " +
                                "http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    }
                    // Cases 1 and 2 produce the same message, so only the printed code tells them
                    // apart.
                    case 2: {
                        m.append("A qualified name expected ([NSprefix:]QName). \n\tSee " +
                                "http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    }
                    case 3: {
                        m.append("A valid XML Attribute expected.");
                        break;
                    }
                    case 4: {
                        m.append("A valid RDF element expected.");
                        break;
                    }
                    case 5: {
                        m.append("A qualified name expected. \n\tSee " +
                                "http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    }
                    case 6: {
                        m.append("A qualified name expected ([NSprefix:]QName). \n\tSee " +
                                "http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info.");
                        break;
                    }
                    case 7: {
                        m.append("A valid XML/RDF Attribute expected.");
                        break;
                    }
                    case 8: {
                        m.append("A qualified name in quotas expected (=\"QName\"). \n\tSee " +
                                "http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }

                // Without this break, lexical text would fall through into the syntax-error branch
                // and gain a second heading.
                break;
            }
            case 1: {
                m.append("Syntax error \n");
                // Syntax codes start with 1. For example, n=4 gives "\t1004: " and n=10 gives
                // "\t1010: ".
                if (n > 9)
                    m.append("\t10" + n + ": ");
                else
                    m.append("\t100" + n + ": ");
                // Syntax numbers run from 1 to 9. n=0 has no case and appends "default".
                switch (n) {
                    case 1: {
                        m.append("See RDF M&S [6.1].");
                        break;
                    }
                    case 2: {
                        m.append("Error in a description, compare with [6.3] RDF M&S.");
                        break;
                    }
                    case 3: {
                        m.append("Error in an attributelist.");
                        break;
                    }
                    case 4: {
                        m.append("Error in a propertyele [6.12] RDF M&S.");
                        break;
                    }
                    case 5: {                    /* sequence   */
                        m.append("Error in a sequence, see [6.25] of RDF M&S.");
                        break;
                    }
                    case 6: {                    /* bag        */
                        m.append("Error in a bag, see [6.26] of RDF M&S.");
                        break;
                    }
                    case 7: {                    /* alternative*/
                        m.append("Error in an alternative, see [6.27] of RDF M&S.");
                        break;
                    }
                    case 8: {                    /* member     */
                        m.append("Error in a member, see [6.28]-[6.30] of RDF M&S.");
                        break;
                    }
                    case 9: {
                        m.append("This is not a well-formed XML [6.34] RDF M&S.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }
                break;
            }
            case 2: {
                m.append("Semantic/Syntax error \n");
                // Semantic/syntax codes start with 2. For example, n=13 gives "\t2013: " and n=4
                // gives "\t2004: ".
                if (n > 9)
                    m.append("\t20" + n + ": ");
                else
                    m.append("\t200" + n + ": ");
                // Numbers 1 to 13 are listed except 5, so n=5, like any other unlisted value,
                // yields "default".
                switch (n) {
                    case 1: {
                        m.append("You are not allowed to enter other attributes than " +
                                 "ID-attr at this position.");
                        break;
                    }
                    case 2: {
                        m.append("ID should be unique.");
                        break;
                    }
                    case 3: {
                        m.append("Attribute used twice in a attribute list.");
                        break;
                    }
                    case 4: {
                        m.append("Only one of the attributes rdf:ID, rdf:nodeID or" +
                                 " rdf:about are allowed in an attr_list.");
                        break;
                    }
                    case 6: {
                        m.append("You need to specify an alternative");
                        break;
                    }
                    case 7: {
                        m.append("You can not define the same prefix more than one time.");
                        break;
                    }
                    case 8: {
                        m.append("The prefix of the tag name is not declared.");
                        break;
                    }
                    case 9: {                         /*!tagname check */
                        m.append("The start tag does not match end tag.");
                        break;
                    }
                    case 10: {
                        m.append("You are only allowed to enter one of rdf:ID, " +
                                 "rdf:nodeID or rdf:resource within one propertyEle.");
                        break;
                    }
                    case 11: {
                        // The message says the node will be ignored, but this method only builds
                        // the text and skips nothing itself.
                        m.append("The attributes rdf:aboutEach and rdf:aboutEachPrefix" +
                                " have been removed by the RDF WG. The corresponding typedNode" +
                                " therefore will be ignored.");
                        break;
                    }
                    case 12: {
                        m.append("Not a valid URI!");
                        break;
                    }
                    case 13: {                   /*not allowed URL as a prefix */
                        m.append("The rdf and XML namespace URL is not allowed as a prefix" +
                                 " for other namespaces.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }
                break;
            }
            case 3: {
                m.append("Semantic error \n");
                // Semantic codes start with 3. n=46 gives "\t3046: ". n=100 takes the n>9 branch
                // and gives "\t30100: ", so the code grows to five digits.
                if (n > 9)
                    m.append("\t30" + n + ": ");
                else
                    m.append("\t300" + n + ": ");
                // Cases 1 to 12 cover each ordered pair of different kinds among Class, Property,
                // Statement and Container, in blocks of three by source kind. Cases 13 to 18 pair
                // subPropertyOf, range and domain with a wrong subject or object.
                switch (n) {
                    case 1: {
                        m.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
                        break;
                    }
                    case 2: {
                        m.append("You are not allowed to change a rdfs:Class to a rdf:Statement.");
                        break;
                    }
                    case 3: {
                        m.append("You are not allowed to change a rdfs:Class to a rdf:Container.");
                        break;
                    }
                    case 4: {
                        m.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
                        break;
                    }
                    case 5: {
                        m.append("You are not allowed to change a rdf:Property to a rdf:Statement.");
                        break;
                    }
                    case 6: {
                        m.append("You are not allowed to change a rdf:Property to a rdf:Container.");
                        break;
                    }
                    case 7: {
                        m.append("You are not allowed to change a rdf:Statement to a rdfs:Class.");
                        break;
                    }
                    case 8: {
                        m.append("You are not allowed to change a rdf:Statement to a rdf:Property.");
                        break;
                    }
                    case 9: {
                        m.append("You are not allowed to change a rdf:Statement to a rdf:Container.");
                        break;
                    }
                    case 10: {
                        m.append("You are not allowed to change a rdf:Container to a rdfs:Class.");
                        break;
                    }
                    case 11: {
                        m.append("You are not allowed to change a rdf:Container to a rdf:Property.");
                        break;
                    }
                    case 12: {
                        m.append("You are not allowed to change a rdf:Container to a rdf:Statement.");
                        break;
                    }
                    case 13: {
                        m.append("The rdfs:subPropertyOf is not allowed to use with a class as subject.");
                        break;
                    }
                    case 14: {
                        m.append("The rdfs:subPropertyOf is not allowed to use with a property as object.");
                        break;
                    }
                    case 15: {
                        m.append("The rdfs:range property is not allowed to use with a class as subject.");
                        break;
                    }
                    case 16: {
                        m.append("The rdfs:range property is not allowed to use with a property as object.");
                        break;
                    }
                    case 17: {
                        m.append("The rdfs:domain property is not allowed to use with a class as subject.");
                        break;
                    }
                    case 18: {
                        m.append("The rdfs:domain property is not allowed to use with a property as object.");
                        break;
                    }
                    // Cases 19 to 22 cover triples whose object is, or is not allowed to be, a
                    // Literal.
                    case 19: {
                        m.append("The object for this triple must be a Literal.");
                        break;
                    }
                    case 20: {
                        m.append("This properties are not allowed to use with a Literal as object.");
                        break;
                    }
                    case 21: {
                        m.append("The object for the property rdf:type can not be a property.");
                        break;
                    }
                    case 22: {
                        m.append("The rdf:type property is not allowed to be used with a Literal as object.");
                        break;
                    }
                    case 23: {
                        m.append("The property of the statement had not been inserted in the model as a property.");
                        break;
                    }
                    case 24: {
                        m.append(
                                "Type mismatch, it is not allowed to mix the types: Class, Property and Statement.");
                        break;
                    }
                    case 25: {
                        m.append("The element is not declared in the RDF-Schema namespace.");
                        break;
                    }
                    case 26: {
                        m.append("The element is not declared in the RDF namespace.");
                        break;
                    }
                    case 27: {
                        m.append("The element is not declared in the corresponding namespace.");
                        break;
                    }
                    case 28: {
                        m.append("The Container you are asking for is not a Container.");
                        break;
                    }
                    case 29: {
                        m.append("Loop detected!!");
                        break;
                    }
                    case 30: {
                        // Cases 30 to 34 cover how many range, subject, predicate and object
                        // declarations are allowed per property or statement.
                        m.append("There is only one range declaration per rdf:Property allowed." );
                        break;
                    }
                    case 31: {
                        m.append("There is only one subject declaration per rdf:Statement allowed.");
                        break;
                    }
                    case 32: {
                        m.append("There is only one predicate declaration per rdf:Statement allowed.");
                        break;
                    }
                    case 33: {
                        m.append("There is only one object declaration per rdf:Statement allowed.");
                        break;
                    }
                    case 34: {
                        m.append("There need to be for each rdf:Statement exactly one predicate, subject and object.");
                        break;
                    }
                    case 35: {
                        m.append("Where not able to find the type:Statement for this rdf:Statement.");
                        break;
                    }
                    case 36: {
                        m.append("Where not able to find the type:Class for this rdfs:Class.");
                        break;
                    }
                    case 37: {
                        m.append("Where not able to find the type:Property for this " +
                                 "rdf:Property.");
                        break;
                    }
                    case 38: {
                        m.append(
                                "Where not able to find one of the types:Bag, Seq or Alt for this rdf:Container.");
                        break;
                    }
                    case 39: {
                        m.append(
                                "The range definition of the sub property does not fit to the range definition of the super property.");
                        break;
                    }
                    case 40: {
                        m.append("The domain definition of the sub property does not fit to the domain definition of the super property.");
                        break;
                    }
                    case 41: {
                        m.append("Error in range domain check.");
                        break;
                    }
                    case 42: {
                        // Case 42 appends nothing, so its output is only the heading and the code
                        // "\t3042: ".
                        m.append("");
                        break;
                    }
                    case 43: {
                        m.append("The namespace does not contain the element you requested.");
                        break;
                    }
                    case 44: {
                        m.append("The range of a property should be unique and defined.");
                        break;
                    }
                    case 45: {
                        m.append("The domain of a property should be defined and unique.");
                        break;
                    }
                    case 46: {
                        m.append("Type error.");
                        break;
                    }
                    case 100: {
                        // Case 100 is not part of the 1-46 sequence, and its code is printed as
                        // "30100" as traced above.
                        m.append("For container members the rdf:_nnn property is only allowed for nnn being integers greater 0 with no leading 0.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }
                break;
            }
            case 4: {
                m.append("System error \n");
                // System codes start with 4. For example, n=7 gives "\t4007: " and n=9 gives
                // "\t4009: ".
                if (n > 9)
                    m.append("\t40" + n + ": ");
                else
                    m.append("\t400" + n + ": ");
                switch (n) {
                    case 1: {
                        m.append("Output file does not exists.");
                        break;
                    }
                    case 2: {
                        m.append("Can't read output file.");
                        break;
                    }
                    case 3: {
                        m.append("Can't write to output file.");
                        break;
                    }
                    case 4: {
                        m.append("Error in creation or connection with the output file.");
                        break;
                    }
                    case 5: {
                        m.append("Could not go on parsing or validate.");
                        break;
                    }
                    case 6: {
                        m.append("Could not connect to file.");
                        break;
                    }
                    case 7: {
                        // The valid option letters are fixed in this text and are not read from
                        // the option parser.
                        m.append("Invalid option. Valid options are: d, f, g, o, s, t and v.");
                        break;
                    }
                    case 8: {
                        m.append("To many arguments! Run program with no arguments to get the usage-text.");
                        break;
                    }
                    case 9: {
                        m.append("Expected '-' at the beginning of the options.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }
                break;
            }
            case 5: {
                m.append("Schema update error \n");
                // Schema update errors take the prefix "50". Example: n=5 prints "5005".
                if (n > 9)
                    m.append("\t50" + n + ": ");
                else
                    m.append("\t500" + n + ": ");
                // Cases 3 and 4 use the same wording as semantic cases 1 and 4, but they print
                // under the 500x codes.
                switch (n) {
                    case 1: {
                        m.append("Class has been removed from the namespace.");
                        break;
                    }
                    case 2: {
                        m.append("Property has been removed from the namespace.");
                        break;
                    }
                    case 3: {
                        m.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
                        break;
                    }
                    case 4: {
                        m.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
                        break;
                    }
                    case 5: {
                        m.append("You are not allowed to change the domain of a property.");
                        break;
                    }
                    case 6: {
                        m.append("You are not allowed to change the range of a property.");
                        break;
                    }
                    case 7: {
                        m.append("You are not allowed to delete a superlass of a class.");
                        break;
                    }
                    case 8: {
                        m.append("You are not allowed to add a superlass to a class.");
                        break;
                    }
                    case 9: {
                        m.append("You are not allowed to delete a superproperty of a property.");
                        break;
                    }
                    case 10: {
                        m.append("You are not allowed to add a superproperty to a property.");
                        break;
                    }
                    case 11: {
                        m.append("MetaClass has been removed from the namespace.");
                        break;
                    }
                    case 12: {
                        m.append("You are not allowed to change a rdfs:Class to a MetaProperty.");
                        break;
                    }
                    case 13: {
                        m.append("You are not allowed to change a rdf:Property to a MetaClass.");
                        break;
                    }
                    case 14: {
                        m.append("You are not allowed to change a MetaClass to a rdfs:Class.");
                        break;
                    }
                    case 15: {
                        m.append("You are not allowed to change a MetaClass to a rdf:Property.");
                        break;
                    }
                    case 16: {
                        m.append("You are not allowed to delete an instantiation link between a " +
                                 "class and a metaclass.");
                        break;
                    }
                    case 17: {
                        m.append(
                                "You are not allowed to add an instantiation link between a class and a metaclass.");
                        break;
                    }
                    case 18: {
                        m.append("You are not allowed to delete an instantiation link between a " +
                                 "property and a metaclass.");
                        break;
                    }
                    case 19: {
                        m.append("You are not allowed to add an instantiation link between a property and a metaclass.");
                        break;
                    }
                    case 20: {
                        // The message ends with a colon. Because type 5 is not 1, emit_error
                        // prints attr on the next line, and that line can name the property.
                        m.append("You are not allowed to add a new value to the enumeration type used as range of the property:");
                        break;
                    }
                    case 21: {
                        // Like case 20, this text ends with a colon so the property name can
                        // follow on the attr line that emit_error prints.
                        m.append("You are not allowed to delete a value from an enumeration type used as range of the property:");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }

                break;
            }
            case 6: {
                m.append("Metamodel Semantic error \n");
                // Metamodel errors take the prefix "60".
                if (n > 9)
                    m.append("\t60" + n + ": ");
                else
                    m.append("\t600" + n + ": ");
                // Metamodel numbers run from 1 to 21. Like the other branches, any other n appends
                // "default".
                switch (n) {
                    case 1: {
                        m.append("The superclasses of a metaclass should be metaclasses.");
                        break;
                    }
                    case 2: {
                        m.append("A metaclass can only be instance of rdfs:Class.");
                        break;
                    }
                    case 3: {
                        m.append("A class can only be instance of a metaclass.");
                        break;
                    }
                    case 4: {
                        m.append("The superclasses of a class should be classes.");
                        break;
                    }
                    case 5: {
                        m.append("You are not allowed to change an MetaClass to a RDFEnumeration.");
                        break;
                    }
                    case 6: {
                        m.append("You are not allowed to change an RDF_Property to a RDFEnumeration.");
                        break;
                    }
                    case 7: {
                        m.append("You are not allowed to change an Thesaurus to a RDFEnumeration.");
                        break;
                    }
                    case 8: {
                        m.append("You are not allowed to change an MetaClass to a Thesaurus.");
                        break;
                    }
                    case 9: {
                        m.append("You are not allowed to change an RDF_Property to a Thesaurus.");
                        break;
                    }
                    case 10: {
                        m.append("You are not allowed to change an RDFEnumeration to a Thesaurus.");
                        break;
                    }
                    case 11: {
                        // Cases 11 to 14 limit what enumerations and thesauri may be instances of,
                        // and forbid them from having superclasses.
                        m.append("An enumeration can be instance of only RDFEnumeration.");
                        break;
                    }
                    case 12: {
                        m.append("A thesaurus can be instance of only Thesaurus.");
                        break;
                    }
                    case 13: {
                        m.append("A enumeration is not allowed to be assigned superclasses.");
                        break;
                    }
                    case 14: {
                        m.append("A thesaurus is not allowed to be assigned superclasses.");
                        break;
                    }
                    case 15: {
                        m.append("You are not allowed to change an Thesaurus to an rdfs:Class.");
                        break;
                    }
                    case 16: {
                        m.append("You are not allowed to change an Thesaurus to an rdf:Property.");
                        break;
                    }
                    case 17: {
                        m.append("You are not allowed to change an RDFEnumeration to an rdfs:Class.");
                        break;
                    }
                    case 18: {
                        m.append("You are not allowed to change an RDFEnumeration to an rdf:Property.");
                        break;
                    }
                    case 19: {
                        m.append("You are not allowed to change an MetaClass to an rdfs:Class.");
                        break;
                    }
                    case 20: {
                        m.append("You are not allowed to change an MetaClass to a rdf:Property.");
                        break;
                    }
                    case 21: {
                        // This is the highest metamodel number. It forbids a resource from being
                        // classified as both data and schema.
                        m.append("You are not allowed to classify a resource both as data and schema.");
                        break;
                    }
                    default: {
                        m.append("default");
                    }
                }
            }
        }    /* switch */

        // The result is the heading, code and message in one string. It is empty only when the
        // type matched no case.
        return m.toString() ;
    }

}
