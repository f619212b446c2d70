package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsfservicescore.exception.GeoComputationException;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.GeographicProximity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * This is an example of how the WPS should be called as a web service to receive
 * results as a JSON.
 */
@Deprecated
public class GeoServiceClient {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(GeoServiceClient.class);

    private final HttpClient httpClient;

    private final static String GCUBE_TOKEN_VALUE = "YOUR_GCUBE_TOKEN";

    // connection timed out is set to 10 seconds
    private static final int TIME_OUT_REQUESTS = 10000;

    // the BB wps endpoint (the default of the system property "grsf.wps.endpoint")
    private static final String SERVICE_ENDPOINT = "http://dataminer-prototypes.d4science.org/wps/WebProcessingService";
    private static final String SERVICE_WPS = "WPS";
    private static final String SERVICE_VERSION = "1.0.0";
    private static final String SERVICE_IDENTIFIER = "org.gcube.dataanalysis.wps.statisticalmanager.synchserver.mappedclasses.transducerers.GEOGRSF_INTERSECTS";

    public GeoServiceClient() {
        MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
        // Sets the socket read timeout for every connection this manager opens. A response that
        // stalls for more than 10000 ms (10 s) ends in an IOException and is reported as a
        // transport error.
        connectionManager.getParams().setSoTimeout(TIME_OUT_REQUESTS);
        // Both the WPS request and the follow-up result request go through this one client. The
        // multi-threaded manager lets several threads use the same instance.
        httpClient = new HttpClient(connectionManager);
    }

    /**
     * Check if two BBoxes (in geographic coordinates) intersect
     * <br>
     * Example of the BBox field
     * <pre>
     *      {@code
     *          "boundingBox": {
     *               "type": "polygon",
     *               "latMin": "55.8351",
     *               "latMax": "57.6569",
     *               "longMin": "-6.7883",
     *               "longMax": "-4.69233"
     *          },
     *      }
     * </pre>
     * The expected format of the two BBoxes is "latMin, longMin, latMax, longMax".
     * For example from the json above the BBox would be <pre>
     *      {@code "55.8351,-6.7883,57.6569,-4.69233"
     *      }
     * </pre>
     *
     * @param bbox1Str the first bounding box
     * @param bbox2Str the second bounding box
     * @return the geographic proximity of the two bounding boxes
     */
    public GeographicProximity bBoxesIntersect(String bbox1Str, String bbox2Str) throws GeoComputationException {
        // The two box strings are appended as they are, inside DataInputs, where inputs are
        // separated by ';'. They must already be in the "latMin,longMin,latMax,longMax" form and
        // contain no ';' or '&'.
        String serviceURL = new StringBuilder()
                .append(System.getProperty("grsf.wps.endpoint", SERVICE_ENDPOINT)).append("?").append("request=Execute&")
                .append("service=").append(SERVICE_WPS).append("&")
                .append("Version=").append(SERVICE_VERSION).append("&")
                .append("gcube-token=").append(GCUBE_TOKEN_VALUE).append("&")
                .append("lang=en-US&")
                .append("Identifier=").append(SERVICE_IDENTIFIER).append("&")
                .append("DataInputs=")
                .append("bbox1=").append(bbox1Str).append(";")
                .append("bbox2").append("=").append(bbox2Str).append(";")
                .append("compute").append("=true;")
                .toString();

        // Create a method instance.
        GetMethod method = new GetMethod(serviceURL);
        method.setRequestHeader("Content-type", "application/xml");

        byte[] responseBody = null;
        log.debug("Asking for intersection BBoxes URL: " + serviceURL);
        try {
            // Execute the method.
            int statusCode = httpClient.executeMethod(method);

            // Only 200 and 201 count as success; any other status ends in a
            // GeoComputationException.
            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
                log.error("Method failed: " + method.getStatusLine() + "; Response body: " + method.getResponseBodyAsString());
                method.releaseConnection();
                throw new GeoComputationException("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
            } else {
                responseBody = method.getResponseBody(); //Read as a byte array (we need this in case of compressed content)
            }
        } catch (HttpException ex) {
            log.error("Fatal protocol violation: ", ex);
            method.releaseConnection();
            throw new GeoComputationException("Fatal protocol violation: ", ex);
        } catch (IOException ex) {
            log.error("Fatal transport error: ", ex);
            method.releaseConnection();
            throw new GeoComputationException("Fatal transport error: ", ex);
        }
        // Reached only on success, because every failure branch has already released the
        // connection before throwing.
        method.releaseConnection();
        
        // Here we have to retrieve the actual JSON results 
        // The response of the WPE is an XML file containing a URL with the actual result.
        // 
        // The URL that we need to call is nested in a <d4science:Data> element
        // of the XML file and points to the actual JSON
        URL resultUrl = fetchResultUrl(new String(responseBody));
        log.debug("URL containing the actual JSON result: "+resultUrl.toString());
        JsonObject jsonObject = getActualResult(resultUrl);
        log.debug("JSON results contents: "+jsonObject);
        // The constructor takes its arguments in this order: touching, overlapping, overlap ratio.
        return new GeographicProximity(getTouchingResponse(jsonObject),getOverlapResponse(jsonObject), getOverlapRatio(jsonObject));

    }

    /**
     * The result URL is taken from the second d4science:Data element (index 1). A response with
     * fewer than two such elements is treated as having no result.
     */
    private URL fetchResultUrl(String xmlcontent) throws GeoComputationException {
        Elements elems = Jsoup.parse(xmlcontent).getElementsByTag("d4science:Data");
        if (elems.size() < 2) {
            throw new GeoComputationException("The results does not contain any results. The actual XML result is " + xmlcontent);
        }
        try {
            return new URL(elems.get(1).text());
        } catch (MalformedURLException ex) {
            throw new GeoComputationException("The results does not contain a valid URL. The actual content is " + elems.get(1).text());
        }

    }

    /**
     * Second request, sent on the same client with the same success rule. A non-2xx status is
     * thrown as a plain Exception, so the generic catch reports it as a "Fatal transport error".
     */
    private JsonObject getActualResult(URL url) throws GeoComputationException {
        GetMethod method = new GetMethod(url.toString());
        method.setRequestHeader("Content-type", "application/json");
        byte[] responseBody = null;
        try {
            // Execute the method.
            int statusCode = httpClient.executeMethod(method);

            if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_CREATED) {
                log.error("Method failed: " + method.getStatusLine() + "; Response bpdy: " + method.getResponseBodyAsString());
                method.releaseConnection();
                throw new Exception("Method failed: " + method.getStatusLine() + "; Response body: " + new String(method.getResponseBody()));
            } else {
                responseBody = method.getResponseBody(); //Read as a byte array (we need this in case of compressed content)
            }
        } catch (HttpException ex) {
            log.error("Fatal protocol violation: ", ex);
            method.releaseConnection();
            throw new GeoComputationException("Fatal protocol violation", ex);
        } catch (Exception ex) {
            log.error("Fatal transport error: ", ex);
            method.releaseConnection();
            throw new GeoComputationException("Fatal transport error", ex);
        }
        method.releaseConnection();
        // The whole body must be a single JSON object. Any other top-level value makes Gson throw
        // an unchecked exception, which is not wrapped in GeoComputationException.
        return new JsonParser().parse(new String(responseBody)).getAsJsonObject();
    }

    /**
     * The value is read as a string and parsed, so any value other than "true" (in any case)
     * yields false. A missing key throws NullPointerException.
     */
    private boolean getOverlapResponse(JsonObject jsonObject) {
        return Boolean.valueOf(jsonObject.get("overlapping").getAsString());

    }

    /**
     * "overlap" must be a JSON number that converts to an int.
     */
    private int getOverlapRatio(JsonObject jsonObject) {
        return jsonObject.get("overlap").getAsInt();

    }

    /**
     * "touching" is read with getAsBoolean; a missing key throws NullPointerException.
     */
    private boolean getTouchingResponse(JsonObject jsonObject) {
        return jsonObject.get("touching").getAsBoolean();
    }

    public static void main(String[] args) throws Exception {
        GeoServiceClient geoClient = new GeoServiceClient();
        // Both boxes are given as latMin,longMin,latMax,longMax; for example the first one spans
        // latitudes -54.5 to -42 and longitudes 39 to 49.25.
        GeographicProximity res=geoClient.bBoxesIntersect("-54.5,39,-42,49.25", "-56.16,42.07,-46.14,49.01");
        System.out.println(res);
    }
}
