/*
 * Declares the client view of the update endpoint, obtained from UpdateService.getUpdatePort.
 * update sends one rulQuery string and a DbSettings, wrapped as Update_Type, and returns one
 * boolean. updateMultiple sends a list of query strings with one DbSettings, wrapped as
 * UpdateMultiple, and its List<Boolean> is read from the return elements of
 * UpdateMultipleResponse. Those elements are nillable, so an entry can be null and needs a check
 * before it is unboxed to boolean.
 */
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
 * This namespace is repeated in both wrapper annotations and in the QNames of UpdateService, and
 * all of them must stay equal for the port and wrapper elements to match.
 */
@WebService(name = "Update", targetNamespace = "http://203.0.113.10:9090/RDF/Update")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface Update {


    /**
     * 
     * @param rulQuery
     * @param dbSettings
     * @return
     *     returns boolean
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "update", targetNamespace = "http://203.0.113.10:9090/RDF/Update", className = "gr.calmeria.ics.swkmclient.impl.generated.Update_Type")
    @ResponseWrapper(localName = "updateResponse", targetNamespace = "http://203.0.113.10:9090/RDF/Update", className = "gr.calmeria.ics.swkmclient.impl.generated.UpdateResponse")
    public boolean update(
        @WebParam(name = "rulQuery", targetNamespace = "")
        String rulQuery,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings);

    /**
     * 
     * @param rulQueries
     * @param dbSettings
     * @return
     *     returns java.util.List<java.lang.Boolean>
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "updateMultiple", targetNamespace = "http://203.0.113.10:9090/RDF/Update", className = "gr.calmeria.ics.swkmclient.impl.generated.UpdateMultiple")
    @ResponseWrapper(localName = "updateMultipleResponse", targetNamespace = "http://203.0.113.10:9090/RDF/Update", className = "gr.calmeria.ics.swkmclient.impl.generated.UpdateMultipleResponse")
    public List<Boolean> updateMultiple(
        @WebParam(name = "rulQueries", targetNamespace = "")
        List<String> rulQueries,
        @WebParam(name = "dbSettings", targetNamespace = "")
        DbSettings dbSettings);

}
