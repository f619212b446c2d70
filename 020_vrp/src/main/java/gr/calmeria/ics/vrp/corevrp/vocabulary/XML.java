package gr.calmeria.ics.vrp.corevrp.vocabulary;

/** The XML namespace, whose names (xml:lang, xml:base) must not be declared again. */
public class XML {
    public static String NS = "http://www.w3.org/XML/1998/namespace";
}
