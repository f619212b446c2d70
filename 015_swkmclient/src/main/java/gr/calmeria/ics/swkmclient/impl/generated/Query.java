package gr.calmeria.ics.swkmclient.impl.generated;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * <p class="title">Query service interface.</p>
 * 
 * <p>The <i>Query</i> service runs RQL queries over the RDF repository.</p>
 * 
 */
@WebService(name = "Query", targetNamespace = "http://203.0.113.30:9090/RDF/Query")
@XmlSeeAlso({
    // Registers ObjectFactory with JAXB, and through it the request and response wrapper classes
    // named below. Parameters use an empty namespace, so their elements are unqualified. Their
    // order must match the propOrder of Query_Type and QueryMultiple. The className strings in the
    // wrapper annotations are not checked at compile time, so renaming a wrapper class also
    // requires updating them.
    ObjectFactory.class
})
public interface Query {


    /**
     * <p>
     * This method queries the RDF repository.
     * </p>
     * 
     * @return The query result in the requested format.
     * 
     * @param format
     *        The format of the RDF description.
     * @param dbConfiguration
     *        Database configuration parameters.
     * @param rqlQuery
     *        The RQL query, as an RQL string.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "query", targetNamespace = "http://203.0.113.30:9090/RDF/Query", className = "gr.calmeria.ics.swkmclient.impl.generated.Query_Type")
    @ResponseWrapper(localName = "queryResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Query", className = "gr.calmeria.ics.swkmclient.impl.generated.QueryResponse")
    public String query(
        @WebParam(name = "rqlQuery", targetNamespace = "")
            String rqlQuery,
        @WebParam(name = "format", targetNamespace = "")
            String format,
        @WebParam(name = "dbConfiguration", targetNamespace = "")
            DbSettings dbConfiguration);

    /**
     * @return The query results.
     * 
     * @param format
     *        The format of the RDF description.
     * @param dbConfiguration
     *        Database configuration parameters.
     * @param rqlQueries
     *        A list of queries, as RQL strings.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "queryMultiple", targetNamespace = "http://203.0.113.30:9090/RDF/Query", className = "gr.calmeria.ics.swkmclient.impl.generated.QueryMultiple")
    @ResponseWrapper(localName = "queryMultipleResponse", targetNamespace = "http://203.0.113.30:9090/RDF/Query", className = "gr.calmeria.ics.swkmclient.impl.generated.QueryMultipleResponse")
    public List<String> queryMultiple(
        @WebParam(name = "rqlQueries", targetNamespace = "")
            List<String> rqlQueries,
        @WebParam(name = "format", targetNamespace = "")
            String format,
        @WebParam(name = "dbConfiguration", targetNamespace = "")
            DbSettings dbConfiguration);

}
