/*
 * Fetches a URL and returns its text, choosing a reader by the content type the server reports.
 * PDFs are parsed straight from the URL. Word, PowerPoint, plain-text and XML responses are copied
 * into a temporary file with a matching suffix, then passed to the file-based extractors in this
 * package. Any other type is handed to HTMLTag. Most failures are logged and give an empty or
 * partial string.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.textentitymining.util.HTMLTag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebPageTextExtractor implements TextExtractor {
    private String webPageUrl;

    public WebPageTextExtractor(String url) {
        this.webPageUrl = url;
    }

    @Override
    public String extractText() throws FalseFileTypeException {
	String text = "";

	// Create a URL for the desired page
	URL url = null;
       
	try {
	    // A malformed address ends extraction at once with "".
	    url = new URL(webPageUrl);
	} catch (MalformedURLException ex) {
	    Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
	    return text;
	}

	// Open a connection to find out the content type
	URLConnection urlConn = null;
	try {
	    urlConn = url.openConnection();
	} catch (IOException ex) {
	    Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
	    return text;
	}
	// Without a reported content type there is nothing to dispatch on, so "" is returned.
	if (urlConn.getContentType() == null) {
	    return text;
	}

	// Matching is exact apart from case, so a header with parameters such as "text/plain;
	// charset=UTF-8" matches no branch and falls through to the HTML case.
	if (urlConn.getContentType().equalsIgnoreCase("application/pdf")) {
	    System.out.println("# Reading PDF file!");
	    PdfReader reader = null;
	    try {
		// The reader fetches the URL itself, separately from urlConn. If that fails, reader stays
		// null and the check below returns "".
		reader = new PdfReader(url);

            } catch (IOException ex) {
                Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);

                
            }

	    if (reader == null) {
		return text;
	    }
	    int n = reader.getNumberOfPages();
	    for (int i = 1; i <= n; i++) {
		// Each page has its own try, so a failing page is logged and skipped while later pages are
		// still read.
		try {
		    text += new PdfTextExtractor(reader).getTextFromPage(i) + "\n"; //Extracting the content from the different pages
		
		} catch (IOException ex) {
		    Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
		}		
	    }
	    reader.close();
		
	} else if( urlConn.getContentType().equalsIgnoreCase("content/unknown") ){
	    // With an unknown content type, the URL path suffix decides. Because "x.docx" does not end
	    // in "doc", the second test is what picks the .docx extension for the temporary file.
	    if (url.getPath().toLowerCase().endsWith("doc") || url.getPath().toLowerCase().endsWith("docx")){
	        System.out.println("# Reading MSWORD file!");
                try {
                    // The temporary file gets the same suffix, so WordTextExtractor's suffix check
                    // passes and it chooses the matching parser.
                    File file = download(urlConn, url.getPath().toLowerCase().endsWith("docx") ? ".docx" : ".doc");
                    WordTextExtractor extractor = new WordTextExtractor(file.getPath());
                    text = extractor.extractText();
                    file.delete();
                } catch (IOException ex) {
                    Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else if (url.getPath().toLowerCase().endsWith("ppt") || url.getPath().toLowerCase().endsWith("pptx")){
                System.out.println("# Reading MSPOWERPOINT file!");
                try {
                    File file = download(urlConn, url.getPath().toLowerCase().endsWith("pptx") ? ".pptx" : ".ppt");
                    PowerPointTextExtractor pptExtractor = new PowerPointTextExtractor(file.getPath());
                    text = pptExtractor.extractText();
                    file.delete();
                } catch (IOException ex) {
                    Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            else
                System.out.println("to-do");
	} else if (urlConn.getContentType().equalsIgnoreCase("text/plain") ){
	    System.out.println("# Reading txt file!");
            try {
                File file = download(urlConn, ".txt");
                TXTTextExtractor extractor = new TXTTextExtractor(file.getPath());
                text = extractor.extractText();
                file.delete();
            } catch (IOException ex) {
                Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else if ( urlConn.getContentType().equalsIgnoreCase("application/xml") ) {
            System.out.println("# Reading xml file!");
            try {
                File file = download(urlConn, ".xml");
                XMLbasedTextExtractor extractor = new XMLbasedTextExtractor(file.getPath());
                text = extractor.extractText();
                file.delete();
            } catch (IOException ex) {
                Logger.getLogger(WebPageTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        } else {
	    // Any remaining type, including HTML, is read through HTMLTag, and its getSourceCode
	    // result becomes the text.
	    HTMLTag tagger = new HTMLTag(url);
	    text = tagger.getSourceCode();
	}
	return text;
    }

    /**
     * Copies the connection's body into a new temporary file named "webpage" plus the suffix, in
     * 8192-byte chunks until read returns -1. Callers delete the file after use. deleteOnExit also
     * removes it at JVM exit if an exception skips that delete. Both streams are closed in
     * finally, the output first.
     */
    private File download(URLConnection conn, String suffix) throws IOException {
        File file = File.createTempFile("webpage", suffix);
        file.deleteOnExit();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    @Override
    public String extractPath() {
        return webPageUrl;
    }
}
