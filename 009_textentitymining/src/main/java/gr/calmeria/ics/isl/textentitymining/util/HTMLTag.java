package gr.calmeria.ics.isl.textentitymining.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the source of a page or feed and splits it into tokens, each tag one token and each text
 * between tags one token, so that tags can be found by token index. In XML mode tag names match
 * with their case and CDATA sections are text; otherwise tag names match in any case.
 */
public class HTMLTag {

    private static final Pattern TOKEN = Pattern.compile("<!\\[CDATA\\[(.*?)\\]\\]>|<!--.*?-->|<[^>]*>", Pattern.DOTALL);

    private String sourceCode;
    private boolean xmlMode;
    private ArrayList<String> tokens = new ArrayList<String>();
    private BitSet tags = new BitSet();

    public HTMLTag(URL url) {
        this(url, false);
    }

    /**
     * When the source cannot be read, the error is printed and getSourceCode returns null.
     */
    public HTMLTag(URL url, boolean xmlMode) {
        this.xmlMode = xmlMode;
        try {
            URLConnection conn = url.openConnection();
            String charset = "UTF-8";
            String type = conn.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).replace("\"", "").split(";")[0].trim();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            sourceCode = out.toString(charset);
            tokenize();
        } catch (IOException ex) {
            System.out.println("*** ERROR READING " + url + ": " + ex.getMessage());
        }
    }

    private void tokenize() {
        Matcher m = TOKEN.matcher(sourceCode);
        int last = 0;
        while (m.find()) {
            addText(sourceCode.substring(last, m.start()));
            if (m.group(1) != null && xmlMode) {
                addText(m.group(1));
            } else {
                tags.set(tokens.size());
                tokens.add(m.group());
            }
            last = m.end();
        }
        addText(sourceCode.substring(last));
    }

    private void addText(String text) {
        if (!text.trim().isEmpty()) {
            tokens.add(text);
        }
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public int getFirstTagIndex(String tag) {
        return getFirstTagIndex(tag, 0);
    }

    /**
     * The token index of the first opening tag of this name at or after from, or -1.
     */
    public int getFirstTagIndex(String tag, int from) {
        for (int i = Math.max(from, 0); i < tokens.size(); i++) {
            if (isTag(i, tag, false)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * What stands between the first opening tag of this name at or after from and its closing
     * tag, or null if there is no such pair.
     */
    public String getFirstTagData(String tag, int from) {
        int start = getFirstTagIndex(tag, from);
        if (start == -1) {
            return null;
        }
        StringBuilder data = new StringBuilder();
        for (int i = start + 1; i < tokens.size(); i++) {
            if (isTag(i, tag, true)) {
                return data.toString().trim();
            }
            data.append(tokens.get(i));
        }
        return null;
    }

    /**
     * The data of the first tag of this name at or after from whose data contains needle, or null.
     */
    public String getFirstTagDataContains(String tag, String needle, int from) {
        int index = getFirstTagIndex(tag, from);
        while (index != -1) {
            String data = getFirstTagData(tag, index);
            if (data != null && data.contains(needle)) {
                return data;
            }
            index = getFirstTagIndex(tag, index + 1);
        }
        return null;
    }

    private boolean isTag(int i, String tag, boolean closing) {
        if (!tags.get(i)) {
            return false;
        }
        String token = tokens.get(i);
        String prefix = (closing ? "</" : "<") + tag;
        if (!token.regionMatches(!xmlMode, 0, prefix, 0, prefix.length())) {
            return false;
        }
        char next = token.charAt(prefix.length());
        return next == '>' || next == '/' || Character.isWhitespace(next);
    }

    public static String removeTags(String html) {
        return html.replaceAll("<[^>]*>", "");
    }

    public static String removeTagAndText(String tag, String html) {
        String name = Pattern.quote(tag);
        return html.replaceAll("(?is)<" + name + "\\b[^>]*>.*?</" + name + "\\s*>", "");
    }
}
