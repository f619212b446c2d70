/*
 * Translates a code from one code system to another through a SOAP call to a CTS web service. The
 * constructor reads a StringTemplate request body from the classpath once. translateCode fills in
 * the three arguments, posts the request, parses the reply with a parser that skips external
 * entities, and walks Body, translateCodeResponse, translateCodeReturn and code to the answer.
 * Caught exceptions and SOAP faults are logged and give null. main runs one translation, with
 * command-line arguments overriding built-in defaults.
 */
package gr.calmeria.ics.icardea;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;
import nu.xom.ValidityException;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CTSClient {
  static Logger logger = Logger.getLogger(CTSClient.class);
  private static String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
  private static String CTS_NS = "urn://hl7.org/CTSMAPI";
  private static String CTS_TYPES_NS = "urn://cts.hl7.org/types";
  private String translateCodeTmpl_;
  private String endpoint_;
  public CTSClient(String endpoint) {
    endpoint_ = endpoint;
    
    try {
      // If the resource is absent the stream is null, the template stays null, and every
      // translateCode call returns null at once.
      InputStream tmplStream = CTSClient.class.getResourceAsStream("/translateCode.st");
      if(tmplStream != null) {
        translateCodeTmpl_ = IOUtils.toString(tmplStream, "UTF-8");
      }
    } catch (IOException e) {
      logger.error("Not found template? " + e);
    }
  }

  // Parser that does not resolve external entities; falls back to the default one if the reader can't be configured
  private static Builder createParser() {
    try {
      XMLReader reader = XMLReaderFactory.createXMLReader();
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      return new Builder(reader);
    } catch (SAXException e) {
      return new Builder();
    }
  }

  public String translateCode(String fromCS, String fromCode, String toCS) {
    if(translateCodeTmpl_ == null) {
      return null;
    }
    // A fresh template per call keeps earlier calls' attributes from piling up, since
    // StringTemplate turns repeated setAttribute calls into lists.
    StringTemplate st = new StringTemplate(translateCodeTmpl_);
    st.setAttribute("fromCS", fromCS);
    st.setAttribute("fromCode", fromCode);
    st.setAttribute("toCS", toCS);
    HttpPost http = new HttpPost(endpoint_);
    http.setHeader("Content-Type", "text/xml; charset=UTF-8");
    // The SOAPAction header names the translateCode operation the service dispatches on.
    http.setHeader("SOAPAction", "urn://hl7.org/CTSMAPI:RuntimeOperations:translateCodeRequest");
    try {
      http.setEntity(new StringEntity(st.toString(), "text/xml", "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      logger.error("" + e);
      return null;
    }
    // A new client per call, whose connection manager is shut down in finally on every path,
    // including the early return with a code.
    HttpClient hc = new DefaultHttpClient();
    try {
      HttpResponse res = hc.execute(http);
      Builder parser = createParser();
      Document doc = parser.build(res.getEntity().getContent());
      Element responseEnvelope = doc.getRootElement();
      // Body and Fault live in the SOAP envelope namespace, the response wrapper in the CTS
      // namespace, and the code element in the CTS types namespace.
      Element responseBody = responseEnvelope.getFirstChildElement("Body", SOAP_NS);
      Element fault = responseBody.getFirstChildElement("Fault", SOAP_NS); 
      if(fault == null) {
        Element tcresponse = responseBody.getFirstChildElement("translateCodeResponse", CTS_NS);
        Element tcreturn = tcresponse.getFirstChildElement("translateCodeReturn", CTS_NS);
        Element tccode = tcreturn.getFirstChildElement("code", CTS_TYPES_NS);
        return tccode.getValue();
      } else {
        logger.error("SOAP FAULT" + fault.toXML());
      }
    } catch (ClientProtocolException e) {
      logger.error("" + e);
    } catch (IOException e) {
      logger.error("" + e);
    } catch (ValidityException e) {
      logger.error("" + e);
    } catch (IllegalStateException e) {
      logger.error("" + e);
    } catch (ParsingException e) {
      logger.error("" + e);  
    } finally {
      hc.getConnectionManager().shutdown();
    }
    return null;
  }
  // Arguments, each optional: endpoint, from code system, code, to code system.
  public static void main(String[] args) throws IOException {
    String[] a = {"http://203.0.113.10:8080/ctsWS/services/RuntimeOperationsService/", "GLIMS", "ZL-003", "UMLS"};
    // Given arguments overwrite defaults from the front: two arguments replace the endpoint and
    // source code system, the code and target system keep their defaults; extra arguments beyond
    // four are ignored.
    System.arraycopy(args, 0, a, 0, Math.min(args.length, a.length));
    CTSClient cl = new CTSClient(a[0]);
    System.out.println(cl.translateCode(a[1], a[2], a[3]));
  }
}
