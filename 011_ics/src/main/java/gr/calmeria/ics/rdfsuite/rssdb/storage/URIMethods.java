/*
 * Splits a URI at its last '#', '?' or '/' into a namespace prefix and a local part, and rewrites
 * generated blank-node URIs into an anon_id form.
 */
package gr.calmeria.ics.rdfsuite.rssdb.storage;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Resource;

public class URIMethods {

    static char[] ns_separators = {'#', '?', '/'};


    public static String getURINamespacePrefix(String uri) {

        int ind = uri.lastIndexOf('#');
        int ind2 = uri.lastIndexOf('?');
        int ind3 = uri.lastIndexOf('/');
        int max = ind;
        if (ind2 > max) max = ind2;
        if (ind3 > max) max = ind3;

        if (max == -1 || max == uri.length() - 1) {
            return "null";
        }
        max++;
        return uri.substring(0, max);
    }

    /**
     * Returns the text after the last separator, "Person" in the example above; in the same
     * no-separator and trailing-separator cases it returns the whole URI.
     */
    public static String getURILocalPart(String uri) {

        int ind = uri.lastIndexOf('#');
        int ind2 = uri.lastIndexOf('?');
        int ind3 = uri.lastIndexOf('/');
        int max = ind;
        if (ind2 > max) max = ind2;
        if (ind3 > max) max = ind3;

        if (max == -1 || max == uri.length() - 1) {
            return uri;
        }
        max++;
        return uri.substring(max);
    }

    /**
     * For a URI containing "#genID:", takes the text after the last ':' and sets the URI to
     * "anon_id" followed by that text, so "f#genID:42" becomes "anon_id42"; other URIs are left
     * unchanged.
     */
    public static void setDBURI(IRDF_Resource res) {
        if (res.getURI().indexOf("#genID:") != -1) {
            String anon = res.getURI().substring(res.getURI().lastIndexOf(":") + 1);
            res.setURI("anon_id"+anon);
        }
    }
}
