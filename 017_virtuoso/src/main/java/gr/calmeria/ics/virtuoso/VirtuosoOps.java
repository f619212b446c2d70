/*
 * Declares operations on named graphs: clearing them, counting and adding triples, and running
 * SPARQL queries and updates.
 */
package gr.calmeria.ics.virtuoso;

public interface VirtuosoOps {
    void clearGraphContents(String graphURI, boolean mgmtEntities);
    long triplesNum(String graph);
    public void addTriple(String subj, String pr, String obj, String graph);
    public void addLitTriple(String subj, String pr, String obj, String graph);
    public void addLitTriple(String itemID, String fName, double impValue, String graph);
    long countSparqlResults(String query);
    boolean executeUpdateQuery(String query, boolean verbose);
    /**
     * Returns Object, so the concrete result type depends on the implementation.
     */
    Object executeSparqlQuery(String query, boolean humanReadable);
}
