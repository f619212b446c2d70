/*
 * Turns numeric error codes and free-text warnings into printed messages and keeps the global
 * counters in Main up to date. Callers pass an error category and an id to emit_error. It bumps
 * Main.error_counter, looks up the wording through get_text, and prints it with optional extra
 * detail and the caller's name through out. out forwards each line to the Output instance created
 * in the constructor. emit_warning follows the same path for warnings, counting them in
 * Main.warning_counter and cutting long text into pieces. Both methods count first and print only
 * when Main.getnoerrormsg() returns false.
 */
package gr.calmeria.ics.vrp.corevrp;

/**
 * Extends Exception, so an instance can be thrown, yet its methods print reports rather than
 * throw; the printer field is the only state an instance holds.
 */
public class RDF_Error extends Exception {

    /**
     * Created in the constructor and used by out for every line printed; nothing in this class
     * reassigns it afterwards.
     */
    private Output put;

    /**
     * Calls the no-argument Exception constructor, so the exception carries no message or cause,
     * then builds the printer that out depends on; out would throw NullPointerException without
     * it.
     */
    public RDF_Error() {
        super();
        put = new Output();
    }

    /**
     * Single printing point for both emit methods; each call sends one string to Output.outln with
     * false as its second argument, so a change here affects every error and warning line.
     */
    public void out(String str) {
        put.outln(str, false);
    }

    /**
     * Event_Type picks the category table in get_text, from 0 (lexical) to 6 (metamodel semantic),
     * and Event_ID picks the message inside it. extra_info must not be null when messages are
     * printed, since equals is called on it; pass an empty string to print no detail line.
     * called_by is printed as given after "Error called by:".
     */
    public void emit_error(int Event_Type, int Event_ID, String extra_info,
            String called_by) {
        // Counted before the suppression check, so Main.error_counter reflects every reported
        // error even when nothing is printed.
        Main.error_counter++;

        // When Main.getnoerrormsg() is true the whole print path is skipped, including the
        // report_error call below.
        if (Main.getnoerrormsg()) {
            // error messages are suppressed, only the counter is updated
        }
        else {
            // Prints the category header and the numbered message as one string with its own
            // newline and tab; for example, type 1 id 4 gives "Syntax error " followed by a tabbed
            // "1004: Error in a propertyele [6.12] RDF M&S.".
            out(get_text(Event_Type, Event_ID));

            // Non-syntax errors print the detail before the caller and also notify Main.p_all;
            // syntax errors (type 1) print the caller first and never reach report_error.
            if (Event_Type != 1) {
                if (!(extra_info.equals(""))) {
                    out("\t" + extra_info);
                }
                out("\tError called by: " + called_by);
                // Guarded because Main.p_all may be null; the call passes an empty string and
                // null, so none of this error's text goes with it.
                if (Main.p_all != null) {
                    Main.p_all.report_error("", null);
                }
            }
            else {
                // The same two lines as the other branch in reverse order: caller first, then the
                // optional detail.
                out("\tError called by: " + called_by);
                if (!(extra_info.equals(""))) {
                    out("\t" + extra_info);
                }
            }
        }
    }

    /**
     * emit warning message
     */
    public void emit_warning(String text, String called_by) {
        // As with errors, the warning is counted whether or not it is printed.
        Main.warning_counter++;
        // Empty branch: with messages suppressed nothing is printed, and only the counter above
        // changes.
        if (Main.getnoerrormsg()) {
        }
        else {
            String tmp_s;
            // Chunk width; each printed piece of warning text is at most this many characters, not
            // counting the leading tab.
            int i = 60;
            // The leading newline separates the warning from whatever was printed before it.
            out("\nWarning!: ");
            // print the warning text in chunks of at most 60 characters
            while (text.length() > i) {
                tmp_s = text.substring(0, i);
                text = text.substring(i);
                out("\t" + tmp_s);
            }
            // The remainder is empty only when the warning text itself was empty, because the loop
            // stops while at least one character is left; 120 characters therefore print as one
            // chunk in the loop and the final 60 here.
            if (!(text.equals(""))) {
                out("\t" + text);
            }
            // The trailing newline separates this warning block from later output.
            out("\tWarning called by: " + called_by + "\n");
        }
    }

    /**
     * Builds the message for a category and id. The first line names the category. The second is a
     * tab, a four-digit code made of the category digit and the padded id, and the message text.
     * An id with no case appends "default". A type outside 0 to 6 reaches only the outer default,
     * so an empty string is returned.
     */
    private String get_text(int type, int id) {
        // Starts empty, which is exactly what an unknown type returns.
        StringBuffer text = new StringBuffer("");

        switch (type) {
            case 0:
                text.append("Lexical error \n");
                // The code is the category digit followed by the id padded to three digits. Ids
                // above 9 get "00" plus the id, so id 12 gives 0012; single digits get "000", so
                // id 3 gives 0003. Ids above 99 would yield five digits.
                if (id > 9) {
                    text.append("\t00" + id + ": ");
                } else {
                    // Only single-digit lexical ids also get the "Illegal character(s)" phrase and
                    // a line break before the specific message.
                    text.append("\t000" + id + ": Illegal character(s)\n\t");
                }

                // Lexical messages exist for ids 0 to 8; any other id appends "default".
                switch (id) {
                    case 0:
                        text.append("A valid XML, RDF or HTML statement expected.");
                        break;
                    case 1:
                        text.append("A qualified name expected ([NSprefix:]QName). \n\tSee http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    case 2:
                        text.append("A qualified name expected ([NSprefix:]QName). \n\tSee http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    case 3:
                        text.append("A valid XML Attribute expected.");
                        break;
                    case 4:
                        text.append("A valid RDF element expected.");
                        break;
                    case 5:
                        text.append("A qualified name expected. \n\tSee http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    case 6:
                        text.append("A qualified name expected ([NSprefix:]QName). \n\tSee http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info.");
                        break;
                    case 7:
                        text.append("A valid XML/RDF Attribute expected.");
                        break;
                    case 8:
                        text.append("A qualified name in quotas expected (=\"QName\"). \n\tSee http://www.w3.org/TR/1999/REC-xml-names-19990114/ for more info about QName.");
                        break;
                    default:
                        text.append("default");
                        break;
                }
                break;
            case 1:
                text.append("Syntax error \n");
                // Same padding as the lexical case with a leading 1: id 4 gives 1004, and a
                // two-digit id such as 12 gives 1012.
                if (id > 9) {
                    text.append("\t10" + id + ": ");
                } else {
                    text.append("\t100" + id + ": ");
                }
                // Syntax ids run from 1 to 9; id 0 or any larger id appends "default". This
                // default needs no break because it is the last label.
                switch (id) {
                    case 1:
                        text.append("See RDF M&S [6.1].");
                        break;
                    case 2:
                        text.append("Error in a description, compare with [6.3] RDF M&S.");
                        break;
                    case 3:
                        text.append("Error in an attributelist.");
                        break;
                    case 4:
                        text.append("Error in a propertyele [6.12] RDF M&S.");
                        break;
                    case 5:
                        text.append("Error in a sequence, see [6.25] of RDF M&S.");
                        break;
                    case 6:
                        text.append("Error in a bag, see [6.26] of RDF M&S.");
                        break;
                    case 7:
                        text.append("Error in an alternative, see [6.27] of RDF M&S.");
                        break;
                    case 8:
                        text.append("Error in a member, see [6.28]-[6.30] of RDF M&S.");
                        break;
                    case 9:
                        text.append("This is not a well-formed XML [6.34] RDF M&S.");
                        break;
                    default:
                        text.append("default");
                }
                break;
            case 2:
                text.append("Semantic/Syntax error \n");
                // Leading digit 2: id 12 gives 2012 and id 3 gives 2003.
                if (id > 9) {
                    text.append("\t20" + id + ": ");
                } else {
                    text.append("\t200" + id + ": ");
                }
                // Every id without a case of its own, including 5 and anything above 12, appends
                // "default".
                switch (id) {
                    case 1:
                        text.append("You are not allowed to enter other attributes than ID-attr at this position.");
                        break;
                    case 2:
                        text.append("ID should be unique.");
                        break;
                    case 3:
                        text.append("Attribute used twice in a attribute list.");
                        break;
                    case 4:
                        text.append("Only one of the attributes rdf:ID, rdf:nodeID or rdf:about are allowed in an attr_list.");
                        break;
                    case 6:
                        text.append("You need to specify an alternative");
                        break;
                    case 7:
                        text.append("You can not define the same prefix more than one time.");
                        break;
                    case 8:
                        text.append("The prefix of the tag name is not declared.");
                        break;
                    case 9:
                        text.append("The start tag does not match end tag.");
                        break;
                    case 10:
                        text.append("You are only allowed to enter one of rdf:ID, rdf:nodeID or rdf:resource within one propertyEle.");
                        break;
                    case 11:
                        text.append("The attributes rdf:aboutEach and rdf:aboutEachPrefix have been removed by the RDF WG. The corresponding typedNode therefore will be ignored.");
                        break;
                    case 12:
                        text.append("Not a valid URI!");
                        break;
                    default:
                        text.append("default");
                        break;
                }
                break;
            case 3:
                text.append("Semantic error \n");

                // Leading digit 3: id 29 gives "30" plus 29, that is 3029, and id 5 gives 3005.
                if(id > 9)
                            text.append("\t30" + id + ": ");
                    else
                        text.append("\t300"+id+": ");

                // The largest table, ids 1 to 46. It covers forbidden changes between classes,
                // properties, statements and containers, misuse of schema properties, and failed
                // type or namespace lookups.
                switch (id) {
                    case 1:
                        text.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
                          break;

                    case 2:
                        text.append("You are not allowed to change a rdfs:Class to a rdf:Statement.");
                          break;

                    case 3:
                        text.append("You are not allowed to change a rdfs:Class to a rdf:Container.");
                          break;

                    case 4:
                        text.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
                          break;

                    case 5:
                        text.append("You are not allowed to change a rdf:Property to a rdf:Statement.");
                          break;

                    case 6:
                        text.append("You are not allowed to change a rdf:Property to a rdf:Container.");
                          break;

                    case 7:
                        text.append("You are not allowed to change a rdf:Statement to a rdfs:Class.");
                          break;

                    case 8:
                        text.append("You are not allowed to change a rdf:Statement to a rdf:Property.");
                          break;

                    case 9:
                        text.append("You are not allowed to change a rdf:Statement to a rdf:Container.");
                          break;

                    case 10:
                        text.append("You are not allowed to change a rdf:Container to a rdfs:Class.");
                          break;

                    case 11:
                        text.append("You are not allowed to change a rdf:Container to a rdf:Property.");
                          break;

                    case 12:
                        text.append("You are not allowed to change a rdf:Container to a rdf:Statement.");
                          break;

                    case 13:
                        text.append("The rdfs:subPropertyOf is not allowed to use with a class as subject.");
                          break;

                    case 14:
                        text.append("The rdfs:subPropertyOf is not allowed to use with a property as object.");
                          break;

                    case 15:
                        text.append("The rdfs:range property is not allowed to use with a class as subject.");
                          break;

                    case 16:
                        text.append("The rdfs:range property is not allowed to use with a property as object.");
                          break;

                    case 17:
                        text.append("The rdfs:domain property is not allowed to use with a class as subject.");
                          break;

                    case 18:
                        text.append("The rdfs:domain property is not allowed to use with a property as object.");
                          break;

                    case 19:
                        text.append("The object for this triple must be a Literal.");
                          break;

                    case 20:
                        text.append("This properties are not allowed to use with a Literal as object.");
                          break;

                    case 21:
                        text.append("The object for the property rdf:type can not be a property.");
                          break;

                    case 22:
                        text.append("The rdf:type property is not allowed to be used with a Literal as object.");
                          break;

                    case 23:
                        text.append("The property of the statement had not been inserted in the model as a property.");
                          break;

                    case 24:
                        text.append("Type mismatch, it is not allowed to mix the types: Class, Property and Statement.");
                          break;

                    case 25:
                        text.append("The element is not declared in the RDF-Schema namespace.");
                          break;

                    case 26:
                        text.append("The element is not declared in the RDF namespace.");
                          break;

                    case 27:
                        text.append("The element is not declared in the corresponding namespace.");
                          break;

                    case 28:
                        text.append("The Container you are asking for is not a Container.");
                          break;

                    case 29:
                        text.append("Loop detected!!");
                          break;

                    case 30:
                        text.append("There is only one range declaration per rdf:Property allowed.");
                          break;

                    case 31:
                        text.append("There is only one subject declaration per rdf:Statement allowed.");
                          break;

                    case 32:
                        text.append("There is only one predicate declaration per rdf:Statement allowed.");
                          break;

                    case 33:
                        text.append("There is only one object declaration per rdf:Statement allowed.");
                          break;

                  case 34:
                        text.append("There need to be for each rdf:Statement exactly one predicate, subject and object.");
                        break;
                      case 35: text.append("Where not able to find the type:Statement for this rdf:Statement.");
                        break;
                      case 36: text.append("Where not able to find the type:Class for this rdfs:Class.");
                        break;
                      case 37: text.append("Where not able to find the type:Property for this rdf:Property.");
                        break;
                      case 38: text.append("Where not able to find one of the types:Bag, Seq or Alt for this rdf:Container.");
                        break;
                      case 39: text.append("The range definition of the sub property does not fit to the range definition of the super property.");
                        break;
                      case 40: text.append("The domain definition of the sub property does not fit to the domain definition of the super property.");
                        break;
                      case 41: text.append("Error in range domain check.");
                        break;
                      case 42: text.append("");
                        break;
                      case 43: text.append("The namespace does not contain the element you requested.");
                        break;
                      case 44: text.append("The range of a property should be unique and defined.");
                        break;
                      case 45: text.append("The domain of a property should be defined and unique.");
                        break;
                      case 46: text.append("Type error.");
                        break;
              default : text.append("default");
            }
        break;
            case 4:
                text.append("System error \n");

                // Leading digit 4; these ids, 1 to 9, cover output-file access and command-line
                // option problems.
                if(id > 9)
                      text.append("\t40" + id + ": ");
                  else
                      text.append("\t400"+id+": ");

                    // Unlisted system ids append "default", and the following break ends the
                    // category case.
                    switch (id) {
                    case 1: text.append("Output file does not exists.");
                      break;
                    case 2: text.append("Can't read output file.");
                      break;

                    case 3: text.append("Can't write to output file.");
                      break;

                    case 4: text.append("Error in creation or connection with the output file.");
                      break;
                    case 5: text.append("Could not go on parsing or validate.");
                      break;
                    case 6: text.append("Could not connect to file.");
                      break;
                    case 7: text.append("Invalid option. Valid options are: d, f, g, o, s, t and v.");
                      break;
                    case 8: text.append("To many arguments! Run program with no arguments to get the usage-text.");
                      break;
                    case 9: text.append("Expected '-' at the beginning of the options.");
                    break;
                    default: text.append("default");
        }
        break;
      case 5: text.append("Schema update error \n");
        // Leading digit 5 with the same padding; ids 1 to 21 describe refused changes to classes,
        // properties, metaclasses and enumeration ranges.
        if(id>9)
          text.append("\t50" + id + ": ");
        else
          text.append("\t500"+id+": ");
        switch (id) {
              case 1  : text.append("Class has been removed from the namespace.");
                  break;
              case 2  : text.append("Property has been removed from the namespace.");
                     break;
              case 3  : text.append("You are not allowed to change a rdfs:Class to a rdf:Property.");
                  break;
              case 4  : text.append("You are not allowed to change a rdf:Property to a rdfs:Class.");
                  break;
                case 5  : text.append("You are not allowed to change the domain of a property.");
                  break;
                case 6  : text.append("You are not allowed to change the range of a property.");
                   break;
                case 7  : text.append("You are not allowed to delete a superlass of a class.");
                  break;
                case 8  : text.append("You are not allowed to add a superlass to a class.");
                  break;
                case 9  : text.append("You are not allowed to delete a superproperty of a property.");
                           break;
                case 10 : text.append("You are not allowed to add a superproperty to a property.");
                           break;
                case 11 : text.append("MetaClass has been removed from the namespace.");
                           break;
                case 12 : text.append("You are not allowed to change a rdfs:Class to a MetaProperty.");
                           break;
                case 13 : text.append("You are not allowed to change a rdf:Property to a MetaClass.");
                           break;
                case 14 : text.append("You are not allowed to change a MetaClass to a rdfs:Class.");
                           break;
                case 15 : text.append("You are not allowed to change a MetaClass to a rdf:Property.");
                           break;
                case 16 : text.append("You are not allowed to delete an instantiation link between a class and a metaclass.");
                  break;
                case 17 : text.append("You are not allowed to add an instantiation link between a class and a metaclass.");
                  break;
                case 18 : text.append("You are not allowed to delete an instantiation link between a property and a metaclass.");
                  break;
                case 19 : text.append("You are not allowed to add an instantiation link between a property and a metaclass.");
                  break;
                // Messages 20 and 21 end with a colon; emit_error prints any extra_info on the
                // line after the message.
                case 20 : text.append("You are not allowed to add a new value to the enumeration type used as range of the property:");
                  break;
                case 21 : text.append("You are not allowed to delete a value from an enumeration type used as range of the property:");
                  break;
                default : text.append("default");
          }
          break;

    case 6: text.append("Metamodel Semantic error \n");
          // Leading digit 6: id 21 gives 6021 and id 1 gives 6001.
          if(id>9)
          text.append("\t60" + id + ": ");

        else
          text.append("\t600"+id+": ");

          // Metamodel ids 1 to 21 each have a message; any other id appends "default".
          switch (id) {
        case 1: text.append("The superclasses of a metaclass should be metaclasses.");
          break;
                case 2: text.append("A metaclass can only be instance of rdfs:Class.");
                  break;
                case 3: text.append("A class can only be instance of a metaclass.");
                  break;
                case 4: text.append("The superclasses of a class should be classes.");
           break;
                case 5: text.append("You are not allowed to change an MetaClass to a RDFEnumeration.");
                  break;
                case 6: text.append("You are not allowed to change an RDF_Property to a RDFEnumeration.");
                  break;
                case 7: text.append("You are not allowed to change an Thesaurus to a RDFEnumeration.");
                  break;
                case 8: text.append("You are not allowed to change an MetaClass to a Thesaurus.");
                  break;
                case 9: text.append("You are not allowed to change an RDF_Property to a Thesaurus.");
                  break;
                case 10: text.append("You are not allowed to change an RDFEnumeration to a Thesaurus.");
                  break;
                case 11: text.append("An enumeration can be instance of only RDFEnumeration.");
                  break;
                case 12: text.append("A thesaurus can be instance of only Thesaurus.");
                  break;
                case 13: text.append("A enumeration is not allowed to be assigned superclasses.");
                  break;
                case 14: text.append("A thesaurus is not allowed to be assigned superclasses.");
                  break;
                case 15: text.append("You are not allowed to change an Thesaurus to an rdfs:Class.");
                  break;
                case 16: text.append("You are not allowed to change an Thesaurus to an rdf:Property.");
                  break;
                case 17: text.append("You are not allowed to change an RDFEnumeration to an rdfs:Class.");
                  break;
                case 18: text.append("You are not allowed to change an RDFEnumeration to an rdf:Property.");
                  break;
                case 19: text.append("You are not allowed to change an MetaClass to an rdfs:Class.");
                  break;
                case 20: text.append("You are not allowed to change an MetaClass to a rdf:Property.");
                  break;
                case 21: text.append("You are not allowed to classify a resource both as data and schema.");
                  break;

                default : text.append("default");
              }
                  break;
        // Unknown categories append nothing, so the result stays empty and emit_error passes an
        // empty string to out.
        default:

        } //end of type switch

        // The returned text holds an embedded newline and tab between the category header and the
        // coded message, so callers print it with a single out call.
        return text.toString();
    }
}
