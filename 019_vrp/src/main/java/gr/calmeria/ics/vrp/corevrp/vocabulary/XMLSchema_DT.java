/*
 * Holds the full URIs of the XML Schema built-in datatypes as public static String fields, each
 * formed by appending a local name to the namespace prefix NS, plus a list that collects them all.
 * Static initializers run top to bottom, so NS gets its value before each datatype field reads it,
 * and the list is built last from the finished names. setNS can change the prefix at runtime: it
 * reassigns NS, recomputes every name and builds a new list. Code that copied a field or kept the
 * list before that call still sees the old prefix.
 */
package gr.calmeria.ics.vrp.corevrp.vocabulary;

import java.util.ArrayList;

public class XMLSchema_DT {	
	
	
	/*XMLSchema Datatypes*/
	public static String NS = "http://www.w3.org/2001/XMLSchema#";
	/**
	 * Each name is the prefix followed by the datatype's local part, so with the default prefix
	 * this is the namespace string ending in "#string".
	 */
	public static String stringDT = NS+"string";
	public static String integerDT = NS+"integer";
	public static String floatDT = NS+"float";
	public static String booleanDT = NS+"boolean";
	public static String dateTimeDT = NS+"dateTime";
	public static String decimalDT = NS+"decimal";
	public static String doubleDT = NS+"double";
	public static String durationDT = NS+"duration";
	public static String timeDT = NS+"time";
	public static String dateDT = NS+"date";
	public static String gYearMonthDT = NS+"gYearMonth";
	public static String gYearDT = NS+"gYear";
	public static String gMonthDayDT = NS+"gMonthDay";
	public static String gDayDT = NS+"gDay";
	public static String gMonthDT = NS+"gMonth";
	public static String hexBinaryDT = NS+"hexBinary";
	public static String base64BinaryDT = NS+"base64Binary";
	public static String anyURIDT = NS+"anyURI";
	public static String QNameDT = NS+"QName";
	public static String NOTATIONDT = NS+"NOTATION";
	public static String normalizedStringDT = NS+"normalizedString";	
	public static String tokenDT = NS+"token";
	public static String languageDT = NS+"language";	
	public static String NMTOKENDT = NS+"NMTOKEN";
	public static String NMTOKENSDT = NS+"NMTOKENS";
	public static String NameDT = NS+"Name";	
	public static String NCNameDT = NS+"NCName";
	public static String IDDT = NS+"ID";
	public static String IDREFDT = NS+"IDREF";
	public static String IDREFSDT = NS+"IDREFS";
	public static String ENTITYDT = NS+"ENTITY";
	public static String ENTITIESDT = NS+"ENTITIES";
	public static String nonPositiveIntegerDT = NS+"nonPositiveInteger";
	public static String negativeIntegerDT = NS+"negativeInteger";
	/**
	 * These fields are not final, so any caller can reassign a single name without touching NS or
	 * the list, which then no longer agree.
	 */
	public static String longDT = NS+"long";
	public static String intDT = NS+"int";
	public static String shortDT = NS+"short";
	public static String byteDT = NS+"byte";
	public static String nonNegativeIntegerDT = NS+"nonNegativeInteger";
	public static String unsignedLongDT = NS+"unsignedLong";
	public static String unsignedIntDT = NS+"unsignedInt";
	public static String unsignedShortDT = NS+"unsignedShort";
	public static String unsignedByteDT = NS+"unsignedByte";
	public static String positiveIntegerDT = NS+"positiveInteger";
	
	/**
	 * The datatype fields are declared above this field, so they already hold their values when
	 * this initializer runs.
	 */
	public static ArrayList XMLSchemaDatatypes = init_XMLS_Types();
	/**
	 * Changes the namespace and every datatype name built on it, and rebuilds the list.
	 */
	public static void setNS(String ns){
		// NS is set first because every line below reads the new value when building its name.
		NS = ns;
		stringDT = NS+"string";
		integerDT = NS+"integer";
		floatDT = NS+"float";
		booleanDT = NS+"boolean";
		dateTimeDT = NS+"dateTime";
		decimalDT = NS+"decimal";
		doubleDT = NS+"double";
		durationDT = NS+"duration";
		timeDT = NS+"time";
		dateDT = NS+"date";
		gYearMonthDT = NS+"gYearMonth";
		gYearDT = NS+"gYear";
		gMonthDayDT = NS+"gMonthDay";
		gDayDT = NS+"gDay";
		gMonthDT = NS+"gMonth";
		hexBinaryDT = NS+"hexBinary";
		base64BinaryDT = NS+"base64Binary";
		anyURIDT = NS+"anyURI";
		QNameDT = NS+"QName";
		NOTATIONDT = NS+"NOTATION";
		normalizedStringDT = NS+"normalizedString";
		tokenDT = NS+"token";
		languageDT = NS+"language";
		NMTOKENDT = NS+"NMTOKEN";
		NMTOKENSDT = NS+"NMTOKENS";
		NameDT = NS+"Name";
		NCNameDT = NS+"NCName";
		IDDT = NS+"ID";
		IDREFDT = NS+"IDREF";
		IDREFSDT = NS+"IDREFS";
		ENTITYDT = NS+"ENTITY";
		ENTITIESDT = NS+"ENTITIES";
		nonPositiveIntegerDT = NS+"nonPositiveInteger";
		negativeIntegerDT = NS+"negativeInteger";
		longDT = NS+"long";
		intDT = NS+"int";
		shortDT = NS+"short";
		byteDT = NS+"byte";
		nonNegativeIntegerDT = NS+"nonNegativeInteger";
		unsignedLongDT = NS+"unsignedLong";
		unsignedIntDT = NS+"unsignedInt";
		unsignedShortDT = NS+"unsignedShort";
		unsignedByteDT = NS+"unsignedByte";
		positiveIntegerDT = NS+"positiveInteger";
		// Runs last so the list picks up the names just recomputed; it replaces the field with a
		// new list rather than editing the old one.
		XMLSchemaDatatypes = init_XMLS_Types();
	}

	/**
	 * Adds exactly one entry per datatype field, in declaration order, with no duplicates (44
	 * entries). A new field must also be added here to be listed.
	 */
	private static ArrayList init_XMLS_Types(){
		// Raw ArrayList, so elements come back as Object and callers must cast them to String.
		ArrayList list = new ArrayList();
		list.add(stringDT);
		list.add(integerDT);
		list.add(floatDT);
		list.add(booleanDT);
		list.add(dateTimeDT);
		list.add(decimalDT);
		list.add(doubleDT);
		list.add(durationDT);
		list.add(timeDT);
		list.add(dateDT);
		list.add(gYearMonthDT);
		list.add(gYearDT);
		list.add(gMonthDayDT);
		list.add(gDayDT);
		list.add(gMonthDT);
		list.add(hexBinaryDT);
		list.add(base64BinaryDT);
		list.add(anyURIDT);
		list.add(QNameDT);
		list.add(NOTATIONDT);
		list.add(normalizedStringDT);
		list.add(tokenDT);
		list.add(languageDT);
		list.add(NMTOKENDT);
		list.add(NMTOKENSDT);
		list.add(NameDT);
		list.add(NCNameDT);
		list.add(IDDT);
		list.add(IDREFDT);
		list.add(IDREFSDT);
		list.add(ENTITYDT);		
		list.add(ENTITIESDT);
		list.add(nonPositiveIntegerDT);
		list.add(negativeIntegerDT);
		list.add(longDT);
		list.add(intDT);
		list.add(shortDT);
		list.add(byteDT);
		list.add(nonNegativeIntegerDT);
		list.add(unsignedLongDT);
		list.add(unsignedIntDT);
		list.add(unsignedShortDT);
		list.add(unsignedByteDT);
		list.add(positiveIntegerDT);
		// Each call returns a new list, so changes a caller makes to the returned list are lost
		// the next time setNS rebuilds it.
		return list;
	}
	
}
