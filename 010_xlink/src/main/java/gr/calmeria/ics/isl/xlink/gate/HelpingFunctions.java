package gr.calmeria.ics.isl.xlink.gate;

import gr.calmeria.ics.isl.xlink.ResourceClass;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Helpers of the GATE component: names for partial matching, string similarity and SPARQL
 * queries that return entity names.
 */
public class HelpingFunctions {

    /**
     * Replaces HTML character references (&amp;amp;, &amp;#233; ...) by the characters they stand for.
     */
    public static String convertHTMLCodesToSymbols(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }

    /**
     * Maps each label by which an entity may be mentioned to the full names it stands for: the
     * name itself, the acronym of a name of several words (initials), each of its words of three
     * letters or more, and the other orders of its words (names of up to three words).
     */
    public static TreeMap<String, TreeSet<String>> findAcronymsPartialsPermutations(TreeSet<String> entities) {
        TreeMap<String, TreeSet<String>> labels = new TreeMap<>();
        for (String entity : entities) {
            String name = entity.trim().replaceAll("\\s+", " ");
            if (name.isEmpty()) {
                continue;
            }
            addLabel(labels, name, name);
            List<String> words = Arrays.asList(name.split(" "));
            if (words.size() < 2) {
                continue;
            }
            StringBuilder acronym = new StringBuilder();
            for (String word : words) {
                acronym.append(Character.toUpperCase(word.charAt(0)));
                if (word.length() >= 3) {
                    addLabel(labels, word, name);
                }
            }
            addLabel(labels, acronym.toString(), name);
            if (words.size() <= 3) {
                for (List<String> order : permutations(new ArrayList<>(words))) {
                    addLabel(labels, String.join(" ", order), name);
                }
            }
        }
        return labels;
    }

    /**
     * True when the label is more similar than the threshold to one of the names; similarity is
     * 1 - (edit distance / length of the longer string), ignoring case.
     */
    public static boolean IsStringSimilarityOverThreshold(String label, TreeSet<String> names, double threshold) {
        for (String name : names) {
            String a = label.toLowerCase();
            String b = name.toLowerCase();
            int longer = Math.max(a.length(), b.length());
            double similarity = longer == 0 ? 1 : 1 - (double) StringUtils.getLevenshteinDistance(a, b) / longer;
            if (similarity > threshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * The values of all bindings that the query returns at the endpoint.
     */
    public static Set<String> runSPARQLQuery(String endpoint, String query) {
        if (!endpoint.toLowerCase().endsWith("?query=")) {
            endpoint = endpoint + "?query=";
        }
        return Utils.readEntriesFromXmlResult(Utils.runSparqlQuery(endpoint + URLEncoder.encode(query, StandardCharsets.UTF_8)));
    }

    /**
     * The instances of a resource class at the endpoint (the template query of
     * xlink.categories.addcategory).
     */
    public static Set<String> runResourceClass(String endpoint, String resourceClass) throws MalformedURLException {
        return runSPARQLQuery(endpoint, new ResourceClass("#1", new URL(resourceClass)).getQuery());
    }

    /**
     * The acronyms that the text defines, each with the name it stands for: an upper-case word in
     * parentheses after as many words as it has letters, whose initials it spells, as in
     * "World Wide Fund (WWF)".
     */
    public static Map<String, String> findPossibleAcronymsInText(String text) {
        Map<String, String> acronyms = new TreeMap<>();
        Matcher matcher = Pattern.compile("\\(\\s*([A-Z]{2,})\\s*\\)").matcher(text);
        while (matcher.find()) {
            String acronym = matcher.group(1);
            String[] words = text.substring(0, matcher.start()).trim().split("\\s+");
            if (words.length < acronym.length()) {
                continue;
            }
            StringBuilder initials = new StringBuilder();
            List<String> name = Arrays.asList(words).subList(words.length - acronym.length(), words.length);
            for (String word : name) {
                initials.append(word.charAt(0));
            }
            if (initials.toString().equalsIgnoreCase(acronym)) {
                acronyms.put(acronym, String.join(" ", name));
            }
        }
        return acronyms;
    }

    private static void addLabel(TreeMap<String, TreeSet<String>> labels, String label, String name) {
        labels.computeIfAbsent(label, k -> new TreeSet<>()).add(name);
    }

    private static List<List<String>> permutations(List<String> words) {
        List<List<String>> orders = new ArrayList<>();
        if (words.size() <= 1) {
            orders.add(new ArrayList<>(words));
            return orders;
        }
        for (int i = 0; i < words.size(); i++) {
            List<String> rest = new ArrayList<>(words);
            String first = rest.remove(i);
            for (List<String> order : permutations(rest)) {
                order.add(0, first);
                orders.add(order);
            }
        }
        return orders;
    }
}
