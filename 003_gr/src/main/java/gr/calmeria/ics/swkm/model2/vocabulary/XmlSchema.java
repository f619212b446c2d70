/*
 * Gives one constant Uri per XML Schema datatype, each parsed from the string form of NAMESPACE
 * with the datatype's local name appended, so code can name literal types without spelling out
 * URIs. The class holds only static fields; nothing keeps state or needs calls in a set order
 * beyond class initialisation, which runs the parses from top to bottom.
 */
package gr.calmeria.ics.swkm.model2.vocabulary;

import gr.calmeria.ics.swkm.model2.Uri;

public final class XmlSchema {

    /**
     * Private so the class serves only as a holder of constants and is never instantiated.
     */
    private XmlSchema() {
    }

    /**
     * Must stay the first field: the other initialisers read it by simple name, and Java rejects
     * such a forward reference at compile time, so moving it lower would not compile.
     */
    public static final Uri NAMESPACE = Uri.parse("http://www.w3.org/2001/XMLSchema#");
    public static final Uri ANY_URI = Uri.parse(NAMESPACE + "anyURI");
    /**
     * Local names keep the exact case of the datatype names, as in hexBinary or NCName below,
     * because URIs compare case by case and a changed letter yields a different URI that matches
     * nothing.
     */
    public static final Uri BASE64_BINARY = Uri.parse(NAMESPACE + "base64Binary");
    public static final Uri BOOLEAN = Uri.parse(NAMESPACE + "boolean");
    public static final Uri BYTE = Uri.parse(NAMESPACE + "byte");
    public static final Uri DATE = Uri.parse(NAMESPACE + "date");
    public static final Uri DATETIME = Uri.parse(NAMESPACE + "dateTime");
    public static final Uri DECIMAL = Uri.parse(NAMESPACE + "decimal");
    public static final Uri DOUBLE = Uri.parse(NAMESPACE + "double");
    public static final Uri DURATION = Uri.parse(NAMESPACE + "duration");
    /**
     * ENTITIES, ENTITY, ID, IDREF, IDREFS, NMTOKEN, NMTOKENS and NOTATION are upper case in the
     * URI because their XML Schema names are, not because of the constant naming rule.
     */
    public static final Uri ENTITIES = Uri.parse(NAMESPACE + "ENTITIES");
    public static final Uri ENTITY = Uri.parse(NAMESPACE + "ENTITY");
    public static final Uri FLOAT = Uri.parse(NAMESPACE + "float");
    public static final Uri GDAY = Uri.parse(NAMESPACE + "gDay");
    public static final Uri GMONTH = Uri.parse(NAMESPACE + "gMonth");
    public static final Uri GMONTH_DAY = Uri.parse(NAMESPACE + "gMonthDay");
    public static final Uri GYEAR = Uri.parse(NAMESPACE + "gYear");
    public static final Uri GYEAR_MONTH = Uri.parse(NAMESPACE + "gYearMonth");
    public static final Uri HEX_BINARY = Uri.parse(NAMESPACE + "hexBinary");
    public static final Uri ID = Uri.parse(NAMESPACE + "ID");
    public static final Uri IDREF = Uri.parse(NAMESPACE + "IDREF");
    public static final Uri IDREFS = Uri.parse(NAMESPACE + "IDREFS");
    public static final Uri INT = Uri.parse(NAMESPACE + "int");
    public static final Uri INTEGER = Uri.parse(NAMESPACE + "integer");
    public static final Uri LANGUAGE = Uri.parse(NAMESPACE + "language");
    public static final Uri LONG = Uri.parse(NAMESPACE + "long");
    public static final Uri NAME = Uri.parse(NAMESPACE + "Name");
    public static final Uri NCNAME = Uri.parse(NAMESPACE + "NCName");
    public static final Uri NEGATIVE_INTEGER = Uri.parse(NAMESPACE + "negativeInteger");
    public static final Uri NMTOKEN = Uri.parse(NAMESPACE + "NMTOKEN");
    public static final Uri NMTOKENS = Uri.parse(NAMESPACE + "NMTOKENS");
    public static final Uri NON_NEGATIVE_INTEGER = Uri.parse(NAMESPACE + "nonNegativeInteger");
    public static final Uri NON_POSITIVE_INTEGER = Uri.parse(NAMESPACE + "nonPositiveInteger");
    public static final Uri NORMALIZED_STRING = Uri.parse(NAMESPACE + "normalizedString");
    public static final Uri NOTATION = Uri.parse(NAMESPACE + "NOTATION");
    public static final Uri POSITIVE_INTEGER = Uri.parse(NAMESPACE + "positiveInteger");
    public static final Uri QNAME = Uri.parse(NAMESPACE + "QName");
    public static final Uri SHORT = Uri.parse(NAMESPACE + "short");
    public static final Uri STRING = Uri.parse(NAMESPACE + "string");
    public static final Uri TIME = Uri.parse(NAMESPACE + "time");
    public static final Uri TOKEN = Uri.parse(NAMESPACE + "token");
    public static final Uri UNSIGNED_BYTE = Uri.parse(NAMESPACE + "unsignedByte");
    public static final Uri UNSIGNED_INT = Uri.parse(NAMESPACE + "unsignedInt");
    public static final Uri UNSIGNED_LONG = Uri.parse(NAMESPACE + "unsignedLong");
    public static final Uri UNSIGNED_SHORT = Uri.parse(NAMESPACE + "unsignedShort");
}
