/*
 * Fetches search results for a query together with the text behind each result. runQuery fills the
 * search service template with the encoded query and the result count, then walks the returned
 * feed item by item. For each item it collects title, link, description and content. The content
 * comes from getContent with script and style blocks and tags removed, and keepOneWS then
 * normalizes its whitespace. getContent reads PDF pages or page source, and on failure retries
 * with the scheme switched. The static flag counts those retries, and runQuery resets it before
 * each item.
 */
package gr.calmeria.ics.isl.xlink.experiments.createdataset;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import gr.calmeria.ics.isl.textentitymining.util.HTMLTag;
import gr.calmeria.ics.isl.xlink.gate.HelpingFunctions;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RunQueryAtBing {

    /**
     * Counts the retries made by getContent for the current link. It is reset to 0 before each
     * item.
     */
    private static int flag = 0;

    public static HashSet<HashMap<String, String>> runQuery(String query, int numOfResults) throws Exception {
        //# Set of results, where each result has <Description, Title, Link, Content>
        
        HashSet<HashMap<String, String>> results = new HashSet();

        //# result in RSS format
        String templateURL = Resources.SEARCH_SERVICE_URL;
        
        System.out.println(query);

        // The query is URL-encoded as UTF-8 and put in place of {searchTerms}, and the result
        // count replaces {count}.
        query   = templateURL.replace("{searchTerms}", URLEncoder.encode(query, "utf8"));
        query   = query.replace("{count}", String.valueOf(numOfResults));
        URL theurl = new URL(query);

        //XML parser
        HTMLTag tagger = new HTMLTag(theurl, true);
        int startIndex  = tagger.getFirstTagIndex("item");
        int num         = 1;
        // Each pass reads an item's fields starting from that item's index. The loop ends when no
        // further item index is found (-1).
        while (startIndex != -1) {

            //Extract Title, Link, Description fields
            String title = tagger.getFirstTagData("title", startIndex);
            if (title == null) {
                title = "";
            }

            // A link tag containing "http" is preferred, then any link tag, and finally an empty
            // string. A link that is only whitespace also becomes empty.
            String link = tagger.getFirstTagDataContains("link", "http", startIndex);
            if (link == null) {
                link = tagger.getFirstTagData("link", startIndex);
                if (link == null) {
                    link = "";
                }
            }
            if (link.trim().equals("")) {
                link = "";
            }

            String description = tagger.getFirstTagData("description", startIndex);
            if (description == null) {
                description = "";
            }

            // Resets the retry budget before this item's content is fetched.
            flag = 0;

            // Single quotes are removed before the tags are stripped.
            String content = getContent(link).replaceAll("'", "");

            //Remove tags of HTML structure
            content = HTMLTag.removeTags(HTMLTag.removeTagAndText("style", HTMLTag.removeTagAndText("script", content)));

            // Results are collected in a HashSet of maps. Two items with identical link, title,
            // description and content collapse into one entry, so fewer than numOfResults entries
            // can come back.
            HashMap<String, String> details = new HashMap<String, String>();
            details.put("link", link);
            details.put("title", title);
            details.put("description", description);
            details.put("content", keepOneWS(content));

            startIndex = tagger.getFirstTagIndex("item", startIndex + 2);

            //Add details of result in results
            results.add(details);
            num++;

        }

        return results;
    }

    /**
     * Gets web page or PDF and return plain text
     *
     * @param url
     * @return String
     */
    public static String getContent(String url) {
        String  source = "";
        try {
            url             = HelpingFunctions.convertHTMLCodesToSymbols(url);
            URL the_url     = new URL(url);
            URLConnection urlConn = the_url.openConnection();

            // A content type of "application/pdf", in any letter case, is read page by page.
            // Anything else is read as page source.
            if (urlConn.getContentType().equalsIgnoreCase("application/pdf")) {
                System.out.println("# Reading PDF file!");

                // PDF pages are numbered from 1 to n. The reader is closed in the finally block
                // even if text extraction fails.
                PdfReader reader    = new PdfReader(url);
                try {
                    int n               = reader.getNumberOfPages();
                    for (int i = 1; i <= n; i++) {
                        String text = new PdfTextExtractor(reader).getTextFromPage(i);
                        source      = source + text + "\n";
                    }
                } finally {
                    reader.close();
                }
                System.out.println("# PDF file was successfully read!");
            } else {
                System.out.println("# Reading web page!");
                //tagger treatment
                HTMLTag tagger  = new HTMLTag(the_url);
                source          = tagger.getSourceCode();
                System.out.println("# Web page was successfully read!");
            }

            //Remove the "x" letter at the start that appears in xhtml pages
            if (source == null) {
                return "";
            }
            source = source.replace("<?xml ", "<html ");

        } catch (Exception ex) {
            System.out.println("*** ERROR RETRIEVING CONTENT OF: " + url);
            if (url.startsWith("http:")) {
                url = url.replace("http:", "https:");
                flag++;
            } else if (url.startsWith("https:")) {
                url = url.replace("https:", "http:");
                flag++;
            } else if (url.startsWith("http://simple")) {
                url = url.replace("http://simple", "https://simple");
                flag++;
            } else if (url.startsWith("http://en")) {
                url = url.replace("http://en", "https://en");
                flag++;
            } else {
                return "";
            }
            if (flag >= 4) {
                return "";
            }
            System.out.println("Retry with: " + url);
            return getContent(url);
        }
        return source;
    }

    /**
     * Do pattern matching and keep only a blank line between each paragraph
     * @param str
     * @return 
     */
    public static String keepOneWS(String str) {
        // A whitespace run made only of spaces and tabs becomes one space. A run containing any
        // other whitespace, such as a newline, becomes two line separators. The result is trimmed.
        // Example: "a \t b\n\n c" becomes "a b", two line separators, then "c".
        Pattern p = Pattern.compile("(\\s+)");
        Matcher m = p.matcher(str);
        Pattern pBlank = Pattern.compile("[ \t]+");
        String newLineReplacement = System.getProperty("line.separator")
                + System.getProperty("line.separator"); // 2 x new line

        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            if (pBlank.matcher(m.group(1)).matches()) {
                // only blanks and tabs, collapse them to a single space
                m.appendReplacement(sb, " ");
            } else {
                m.appendReplacement(sb, newLineReplacement);
            }
        }
        m.appendTail(sb);
        return sb.toString().trim();
    }

}
