/*
 * Publishes the XML Schema namespace and 44 datatype URIs, each formed by appending a local name
 * to that namespace, and offers them in two shapes. get_XMLS_Types returns the URIs as plain
 * strings in a list. get_Classes wraps each URI in an RDF_Class tied to the namespace object that
 * the given model returns for NS, and returns them in a map keyed by each class's URI. Every call
 * builds a new collection, so callers share no mutable state. Both methods repeat the same set of
 * constants by hand, so adding or removing a datatype means editing the constants and both
 * methods.
 */
package gr.calmeria.ics.rdfsuite.swkm.vocabulary;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class defines XMLSchema's namespace and datatype vocabulary.
 */

public class XMLSchemaNS
{ 
  /**
   * NS ends in '#', so each constant below is NS followed directly by the local name, for example
   * NS + "long" gives the long datatype URI. Changing NS changes every datatype URI and also the
   * namespace that get_Classes looks up in the model.
   */
  public static final  String NS  = "http://www.w3.org/2001/XMLSchema#";
    //Datatype URIs
  public static final  String   nonNegativeIntegerDT   =NS+"nonNegativeInteger";
  /**
   * These unsigned types and positiveInteger are the XML Schema types derived from
   * nonNegativeInteger, declared just above.
   */
  public static final  String   unsignedLongDT   =NS+"unsignedLong";
  public static final  String   unsignedIntDT   =NS+"unsignedInt";
  public static final  String   unsignedShortDT   =NS+"unsignedShort";
  public static final  String   unsignedByteDT   =NS+"unsignedByte";
  public static final  String   positiveIntegerDT   =NS+"positiveInteger";
  public static final  String   base64BinaryDT   =NS+"base64Binary";
  public static final  String   anyURIDT    =NS+"anyURI";
  public static final  String   longDT   =NS+"long";
  public static final  String   intDT    =NS+"int";
  public static final  String   shortDT  =NS+"short";
  public static final  String   byteDT  =NS+"byte";
  public static final  String   gYearMonthDT  =NS+"gYearMonth";
  public static final  String   gYearDT   =NS+"gYear";
  public static final  String   gMonthDayDT   =NS+"gMonthDay";
  public static final  String   gDayDT   =NS+"gDay";
  public static final  String   gMonthDT   =NS+"gMonth";
  public static final  String   hexBinaryDT   =NS+"hexBinary";
  public static final  String   decimalDT   =NS+"decimal";
  public static final  String   doubleDT   =NS+"double";
  public static final  String   durationDT  =NS+"duration";
  public static final  String   timeDT  =NS+"time";
  public static final  String   dateDT =NS+"date";
  public static final  String   stringDT  =NS+"string";
  public static final  String   integerDT  =NS+"integer";
  public static final  String   floatDT  =NS+"float";
  public static final  String   booleanDT  =NS+"boolean";
  public static final  String   dateTimeDT  =NS+"dateTime";
  
  /**
   * This second group holds the string-derived name and token types plus the two non-positive
   * integer types; both methods include all of them.
   */
  public static final  String   QNameDT   =NS+"QName";
  public static final  String   NOTATIONDT =NS+"NOTATION";
  public static final  String   normalizedStringDT  =NS+"normalizedString";
  public static final  String   tokenDT  =NS+"token";
  public static final  String   languageDT =NS+"language";  
  public static final  String   NMTOKENDT = NS+"NMTOKEN";
  public static final  String   NMTOKENSDT  =NS+"NMTOKENS";
  public static final  String   NameDT  =NS+"Name";
  public static final  String   NCNameDT  =NS+"NCName";
  public static final  String   IDDT  =NS+"ID";
  public static final  String   IDREFDT  =NS+"IDREF";
  public static final  String   IDREFSDT  =NS+"IDREFS";
  public static final  String   ENTITYDT  =NS+"ENTITY";
  public static final  String   ENTITIESDT  =NS+"ENTITIES";
  public static final  String   nonPositiveIntegerDT   =NS+"nonPositiveInteger";
  public static final  String   negativeIntegerDT   =NS+"negativeInteger";
  
  /** Creates a new instance of XMLSchemaNS */
  public XMLSchemaNS() {  }
  
  
  /**
   * Adds the 44 datatype URIs one by one into a raw ArrayList, so callers receive Object elements
   * and must cast them to String.
   */
  public static ArrayList get_XMLS_Types(){
    ArrayList AL=new ArrayList();
    // The order here differs from the order in get_Classes. Only membership matters, so a new
    // constant must be added to both methods to keep the sets equal.
    AL.add(stringDT);
    AL.add(integerDT);
    AL.add(floatDT);
    AL.add(booleanDT);
    AL.add(dateTimeDT);
    AL.add(decimalDT);
    AL.add(doubleDT);
    AL.add(durationDT);
    AL.add(timeDT);
    AL.add(dateDT);
    AL.add(gYearMonthDT);
    AL.add(gYearDT);
    AL.add(gMonthDayDT);
    AL.add(gDayDT);
    AL.add(gMonthDT);
    AL.add(hexBinaryDT);
    AL.add(base64BinaryDT);
    AL.add(anyURIDT);
    AL.add(QNameDT);
    AL.add(NOTATIONDT);
    AL.add(normalizedStringDT);
    AL.add(tokenDT);
    AL.add(languageDT);
    AL.add(NMTOKENDT);
    AL.add(NMTOKENSDT);
    AL.add(NameDT);
    AL.add(NCNameDT);
    AL.add(IDDT);
    AL.add(IDREFDT);
    AL.add(IDREFSDT);
    AL.add(ENTITYDT);
    AL.add(ENTITIESDT);
    AL.add(nonPositiveIntegerDT);
    AL.add(negativeIntegerDT);
    AL.add(longDT);
    AL.add(intDT);
    AL.add(shortDT);
    AL.add(byteDT);
    AL.add(nonNegativeIntegerDT);
    AL.add(unsignedLongDT);
    AL.add(unsignedIntDT);
    AL.add(unsignedShortDT);
    AL.add(unsignedByteDT);
    AL.add(positiveIntegerDT);
    // A fresh list is built on every call, so a caller may add to or remove from it without
    // affecting later callers.
    return AL;
  }
  
    /**
     * model must not be null, because model.getNamespace(NS) is called on it once for each
     * datatype. Every RDF_Class here is created against whatever namespace object that lookup
     * returns.
     */
    public static HashMap<String, IRDF_Class> get_Classes(RDF_Model model){
    // The HashMap keeps no insertion order. If two classes reported the same getURI value, the
    // later put would replace the earlier entry.
    HashMap<String, IRDF_Class> AL=new HashMap<String, IRDF_Class>();
    // The single variable rdf_class is reassigned for each datatype. This works because each new
    // object is put into the map before the variable is overwritten, so moving a put below the
    // next assignment would lose a class.
    IRDF_Class rdf_class = new RDF_Class(dateTimeDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(longDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(anyURIDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(base64BinaryDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(nonNegativeIntegerDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(unsignedLongDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(unsignedIntDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(unsignedShortDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(unsignedByteDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(positiveIntegerDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(doubleDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(decimalDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(hexBinaryDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(gMonthDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(gDayDT, model.getNamespace(NS));    
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(gMonthDayDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(gYearDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(gYearMonthDT, model.getNamespace(NS)); 
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(byteDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(shortDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(intDT, model.getNamespace(NS));    
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(durationDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(timeDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(dateDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(stringDT, model.getNamespace(NS)); 
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(integerDT, model.getNamespace(NS));
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(floatDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(booleanDT, model.getNamespace(NS)); 
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(QNameDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(NOTATIONDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(normalizedStringDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(tokenDT, model.getNamespace(NS)); 
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(languageDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(NMTOKENDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(NMTOKENSDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(NameDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(NCNameDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(IDDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(IDREFDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(IDREFSDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(ENTITYDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(ENTITIESDT, model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    rdf_class = new RDF_Class(negativeIntegerDT, model.getNamespace(NS));  
    AL.put(rdf_class.getURI(), rdf_class);
    // This pair is the last of 44, one for each constant, matching the entries returned by
    // get_XMLS_Types.
    rdf_class = new RDF_Class(nonPositiveIntegerDT,  model.getNamespace(NS));   
    AL.put(rdf_class.getURI(), rdf_class);
    // Each call creates new RDF_Class objects, so two calls with the same model give maps whose
    // values are distinct instances, not shared ones.
    return AL;
    
  }
}
