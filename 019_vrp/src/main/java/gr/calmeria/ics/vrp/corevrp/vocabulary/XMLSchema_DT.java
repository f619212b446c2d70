package gr.calmeria.ics.vrp.corevrp.vocabulary;

import java.util.ArrayList;

public class XMLSchema_DT {	
	
	
	/*XMLSchema Datatypes*/
	public static final String NS = "http://www.w3.org/2001/XMLSchema#";
	public static final String stringDT = NS+"string";
	public static final String integerDT = NS+"integer";
	public static final String floatDT = NS+"float";
	public static final String booleanDT = NS+"boolean";
	public static final String dateTimeDT = NS+"dateTime";
	public static final String decimalDT = NS+"decimal";
	public static final String doubleDT = NS+"double";
	public static final String durationDT = NS+"duration";
	public static final String timeDT = NS+"time";
	public static final String dateDT = NS+"date";
	public static final String gYearMonthDT = NS+"gYearMonth";
	public static final String gYearDT = NS+"gYear";
	public static final String gMonthDayDT = NS+"gMonthDay";
	public static final String gDayDT = NS+"gDay";
	public static final String gMonthDT = NS+"gMonth";
	public static final String hexBinaryDT = NS+"hexBinary";
	public static final String base64BinaryDT = NS+"base64Binary";
	public static final String anyURIDT = NS+"anyURI";
	public static final String QNameDT = NS+"QName";
	public static final String NOTATIONDT = NS+"NOTATION";
	public static final String normalizedStringDT = NS+"normalizedString";	
	public static final String tokenDT = NS+"token";
	public static final String languageDT = NS+"language";	
	public static final String NMTOKENDT = NS+"NMTOKEN";
	public static final String NMTOKENSDT = NS+"NMTOKENS";
	public static final String NameDT = NS+"Name";	
	public static final String NCNameDT = NS+"NCName";
	public static final String IDDT = NS+"ID";
	public static final String IDREFDT = NS+"IDREF";
	public static final String IDREFSDT = NS+"IDREFS";
	public static final String ENTITYDT = NS+"ENTITY";
	public static final String ENTITIESDT = NS+"ENTITIES";
	public static final String nonPositiveIntegerDT = NS+"nonPositiveInteger";
	public static final String negativeIntegerDT = NS+"negativeInteger";
	public static final String longDT = NS+"long";
	public static final String intDT = NS+"int";
	public static final String shortDT = NS+"short";
	public static final String byteDT = NS+"byte";
	public static final String nonNegativeIntegerDT = NS+"nonNegativeInteger";
	public static final String unsignedLongDT = NS+"unsignedLong";
	public static final String unsignedIntDT = NS+"unsignedInt";
	public static final String unsignedShortDT = NS+"unsignedShort";
	public static final String unsignedByteDT = NS+"unsignedByte";
	public static final String positiveIntegerDT = NS+"positiveInteger";
	
	/**
	 * All datatype fields are compile-time constants, so they already hold their values when this
	 * initializer runs. If one is ever computed at runtime, it must stay declared above this
	 * field, or the list would capture null for it.
	 */
	public static ArrayList XMLSchemaDatatypes = init_XMLS_Types();
	/**
	 * Adds exactly one entry per datatype constant, in declaration order, with no duplicates (44
	 * entries). A new constant must also be added here to be listed.
	 */
	private static ArrayList init_XMLS_Types(){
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
		return list;
	}
	
}
