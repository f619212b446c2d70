/*
 * Stand-in for the Virtuoso Sesame 2 provider (no registry serves it): a Sesame SPARQLRepository
 * over the /sparql HTTP endpoint of the Virtuoso server that the JDBC URL names. The HTTP port is
 * the system property "virtuoso.http.port" (default 18890, the port of scripts/virtuoso.ini).
 * Virtuoso itself runs the queries and its own update forms (INSERT INTO <g> ..., DELETE FROM ...).
 */
package virtuoso.sesame2.driver;

import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sparql.SPARQLRepository;

public class VirtuosoRepository extends SPARQLRepository {

    /**
     * @param url jdbc:virtuoso://host:port
     * @param user ignored: Virtuoso's /sparql endpoint runs as its SPARQL user
     * @param password ignored
     */
    public VirtuosoRepository(String url, String user, String password) {
        super(sparqlEndpoint(url));
        try {
            initialize(); // its callers never initialize it
        } catch (RepositoryException ex) {
            throw new IllegalStateException("Cannot initialize the repository of " + url, ex);
        }
    }

    private static String sparqlEndpoint(String url) {
        String hostAndPort = url.replaceFirst("^jdbc:virtuoso://", "").replaceFirst("/.*$", "");
        String host = hostAndPort.contains(":") ? hostAndPort.substring(0, hostAndPort.lastIndexOf(':')) : hostAndPort;
        return "http://" + host + ":" + System.getProperty("virtuoso.http.port", "18890") + "/sparql";
    }
}
