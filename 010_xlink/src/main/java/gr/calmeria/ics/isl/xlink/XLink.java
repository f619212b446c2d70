package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.enumclasses.DisambiguationMethod;
import gr.calmeria.ics.isl.xlink.enumclasses.RankingFunction;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.exceptions.NoProperSPARQLTemplateQuery;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiner;
import gr.calmeria.ics.isl.xlink.gate.GateEntityMiningComponent;
import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.textextractor.TextExtractor;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Finds the entities of a text through the entity-mining component, links them to the resources
 * of their category's KBMs (linking template queries, ranked with the configured ranking
 * function), enriches them (enriching template queries), connects them (connecting template query
 * within the connecting radius) and disambiguates between candidate entities of one name.
 */
public class XLink {

    /**
     * The number of disambiguations that found no single best candidate (ties).
     */
    public int noproper;

    private EntityMiningComponent emc;
    private ArrayList<Entity> entities = new ArrayList<>();
    private ArrayList<Triple> associations = new ArrayList<>();
    private String documentContent = "";
    private String documentPath = "";
    // URI -> neighbouring URIs, built by createSemanticGraph
    private Map<String, Set<String>> semanticGraph = new HashMap<>();
    // train set folder -> category -> word -> count (TrainSetBased disambiguation)
    private final Map<String, Map<String, Map<String, Integer>>> trainSets = new HashMap<>();

    public XLink() {
        noproper = 0;
    }

    public void setEntityMiningComponent(EntityMiningComponent emc) {
        this.emc = emc;
    }

    public EntityMiningComponent getEntityMiningComponent() {
        return emc;
    }

    /**
     * Finds the entities of the accepted categories in the text of an extracted document.
     */
    public void retrieveEntities(TextExtractor extractor, HashSet<String> acceptedCategoryNames) throws FalseFileTypeException {
        retrieveEntities(extractor.extractText(), acceptedCategoryNames);
        documentPath = extractor.extractPath();
    }

    /**
     * Finds the entities of the accepted categories (names as configured, e.g. "Mammals") in the
     * text, with their positions in it and, under partial matching, the full names they may refer to.
     */
    public void retrieveEntities(String text, HashSet<String> acceptedCategoryNames) {
        documentContent = text == null ? "" : text;
        documentPath = "";
        associations = new ArrayList<>();

        // GATE annotation types are the category names in lower case, '_' for ' '
        Set<String> types = new HashSet<>();
        for (String name : acceptedCategoryNames) {
            types.add(annotationType(name));
        }
        GateEntityMiner miner = new GateEntityMiner();
        miner.setEntityMiningComponent(emc);
        miner.setAcceptedCategories(types);
        miner.setTextToMine(documentContent);
        miner.findEntities();
        entities = miner.getEntities();

        String lowerText = documentContent.toLowerCase();
        for (Entity entity : entities) {
            String name = entity.getName().toLowerCase();
            for (int pos = lowerText.indexOf(name); pos >= 0; pos = lowerText.indexOf(name, pos + 1)) {
                entity.getTextPositions().add(pos);
            }
            if (Resources.PARTIAL_MATCHING_ENABLED) {
                for (String fullName : partialReferences(entity.getCategoryName()).getOrDefault(entity.getName(), new ArrayList<>())) {
                    entity.setMayRefersToName(fullName);
                }
            }
        }
    }

    /**
     * Finds the resources of each entity: the URIs that the linking template queries of its
     * category's KBMs give for its name (and the full names it may refer to).
     */
    public void matchEntities() {
        for (Entity entity : entities) {
            for (KBM kbm : kbms(entity.getCategoryName())) {
                for (String name : names(entity)) {
                    Entity query = new Entity(name);
                    query.setCategoryName(entity.getCategoryName());
                    for (String uri : kbm.runLinkingTemplateQuery(null, query)) {
                        entity.addMatchingURI(uri);
                    }
                }
            }
        }
    }

    /**
     * Matches the entities and ranks each one's URIs with the configured ranking function (the
     * name of the resource against the entity's name); the best ranked are its top URIs, their
     * rank the entity's rank.
     */
    public void link() {
        matchEntities();
        for (Entity entity : entities) {
            double best = 0;
            for (String uri : entity.getLinkingURIs()) {
                double rank = 0;
                for (String name : names(entity)) {
                    rank = Math.max(rank, similarity(resourceName(uri), name, Resources.RANKING_FUNCTION_LABEL));
                }
                entity.getRankedLinkingURIs().put(uri, rank);
                best = Math.max(best, rank);
            }
            entity.getTopLinkingURIs().clear();
            for (Map.Entry<String, Double> ranked : entity.getRankedLinkingURIs().entrySet()) {
                if (ranked.getValue() == best) {
                    entity.getTopLinkingURIs().put(ranked.getKey(), ranked.getValue());
                }
            }
            entity.setRank(best);
        }
    }

    /**
     * Adds to each linked entity the triples that the enriching template queries of its
     * category's KBMs give for each of its URIs.
     * @throws NoProperSPARQLTemplateQuery when a linked entity's category has no enriching query.
     */
    public void enrich() throws NoProperSPARQLTemplateQuery {
        for (Entity entity : entities) {
            if (entity.getLinkingURIs().isEmpty()) {
                continue;
            }
            boolean enriched = false;
            for (KBM kbm : kbms(entity.getCategoryName())) {
                if (kbm.getEnrichingTemplateQueries().isEmpty()) {
                    continue;
                }
                enriched = true;
                for (String uri : entity.getLinkingURIs()) {
                    entity.getProperties().addAll(kbm.runEnrichingTemplateQuery(null, uri));
                }
            }
            if (!enriched) {
                throw new NoProperSPARQLTemplateQuery("no enriching template query for the category " + entity.getCategoryName());
            }
        }
    }

    /**
     * Finds the associations between the linked entities: the triples of the paths, at most the
     * connecting radius long, that join a URI of one entity to a URI of another (connecting
     * template query, its entity parameter replaced by each resource).
     */
    public void connect() {
        associations = new ArrayList<>();
        Map<String, Entity> owners = new HashMap<>();
        Set<String> endpoints = new LinkedHashSet<>();
        for (Entity entity : entities) {
            for (String uri : entity.getLinkingURIs()) {
                owners.put(uri, entity);
            }
            for (KBM kbm : kbms(entity.getCategoryName())) {
                if (kbm.getEndpoint() != null) {
                    endpoints.add(kbm.getEndpoint());
                }
            }
        }
        String template = Resources.CONNECTING_TEMPLATE_QUERY == null ? null : Utils.readTemplateQuery(Resources.CONNECTING_TEMPLATE_QUERY);
        if (template == null) {
            System.out.println("*** No connecting template query (xlink.parameters.connectingtemplatequery)! ***");
            return;
        }
        for (String start : owners.keySet()) {
            // breadth-first, remembering the triple by which each resource was reached
            Map<String, Triple> reachedBy = new HashMap<>();
            reachedBy.put(start, null);
            List<String> level = new ArrayList<>();
            level.add(start);
            for (int depth = 0; depth < Resources.CONNECTING_RADIUS && !level.isEmpty(); depth++) {
                List<String> next = new ArrayList<>();
                for (String uri : level) {
                    for (Triple triple : neighbours(template, uri, endpoints)) {
                        String other = uri.equals(triple.s) ? triple.o : triple.s;
                        // every path that ends at another entity's URI, through this triple
                        if (owners.containsKey(other) && owners.get(other) != owners.get(start)) {
                            if (!containsTriple(associations, triple)) {
                                associations.add(triple);
                            }
                            for (String node = uri; reachedBy.get(node) != null; ) {
                                Triple step = reachedBy.get(node);
                                if (!containsTriple(associations, step)) {
                                    associations.add(step);
                                }
                                node = node.equals(step.s) ? step.o : step.s;
                            }
                        }
                        if (!reachedBy.containsKey(other)) {
                            reachedBy.put(other, triple);
                            next.add(other);
                        }
                    }
                }
                level = next;
            }
        }
    }

    /**
     * Builds the graph of the resources around the entities' URIs, as far as the connecting radius
     * (disambiguation template query, else the connecting one), for SemanticDistance
     * disambiguation.
     * @param graph the graph to extend, or null for a new one
     * @return the graph: each resource with its neighbours
     */
    public Map<String, Set<String>> createSemanticGraph(ArrayList<Entity> entities, Map<String, Set<String>> graph) {
        semanticGraph = graph == null ? new HashMap<>() : graph;
        String path = Resources.DISAMBIGUATION_TEMPLATE_QUERY != null ? Resources.DISAMBIGUATION_TEMPLATE_QUERY : Resources.CONNECTING_TEMPLATE_QUERY;
        String template = path == null ? null : Utils.readTemplateQuery(path);
        if (template == null) {
            System.out.println("*** No disambiguation template query (xlink.parameters.disambiguationtemplatequery)! ***");
            return semanticGraph;
        }
        Set<String> expanded = new HashSet<>();
        for (Entity entity : entities) {
            Set<String> endpoints = new LinkedHashSet<>();
            for (KBM kbm : kbms(entity.getCategoryName())) {
                if (kbm.getEndpoint() != null) {
                    endpoints.add(kbm.getEndpoint());
                }
            }
            List<String> level = new ArrayList<>(entity.getLinkingURIs());
            for (int depth = 0; depth < Resources.CONNECTING_RADIUS && !level.isEmpty(); depth++) {
                List<String> next = new ArrayList<>();
                for (String uri : level) {
                    if (!expanded.add(uri)) {
                        continue;
                    }
                    semanticGraph.computeIfAbsent(uri, k -> new HashSet<>());
                    for (Triple triple : neighbours(template, uri, endpoints)) {
                        String other = uri.equals(triple.s) ? triple.o : triple.s;
                        semanticGraph.get(uri).add(other);
                        semanticGraph.computeIfAbsent(other, k -> new HashSet<>()).add(uri);
                        next.add(other);
                    }
                }
                level = next;
            }
        }
        return semanticGraph;
    }

    /**
     * Picks, among candidate entities of one name in different categories, the one the text most
     * likely means; null (and one more in noproper) when several are equally likely.
     * - SemanticDistance: the candidate whose URIs lie closest, in the semantic graph, to the URIs of
     *   the other entities of the text (sum of 1/distance);
     * - CategoryFrequency: the candidate of the category with most occurrences of other entities in
     *   the text;
     * - TrainSetBased: the candidate of the category whose train texts (Resources.TRAIN_SET_FILEPATH,
     *   one folder of texts per category) best explain the words of the text (naive Bayes).
     */
    public Entity disambiguate(DisambiguationMethod method, String text, Collection<Entity> candidates) {
        Map<Entity, Double> scores = new HashMap<>();
        for (Entity candidate : candidates) {
            double score = 0;
            switch (method) {
                case SemanticDistance:
                    for (Entity other : entities) {
                        if (other.getName().equalsIgnoreCase(candidate.getName())) {
                            continue;
                        }
                        int distance = distance(candidate.getLinkingURIs(), other.getLinkingURIs());
                        if (distance > 0) {
                            score += 1.0 / distance;
                        }
                    }
                    break;
                case CategoryFrequency:
                    for (Entity other : entities) {
                        if (!other.getName().equalsIgnoreCase(candidate.getName())
                                && sameCategory(other.getCategoryName(), candidate.getCategoryName())) {
                            score += other.getNumOfOccurrences();
                        }
                    }
                    break;
                case TrainSetBased:
                    score = trainSetScore(text, candidate.getCategoryName());
                    break;
            }
            scores.put(candidate, score);
        }
        Entity best = null;
        boolean tie = false;
        for (Map.Entry<Entity, Double> score : scores.entrySet()) {
            if (best == null || score.getValue() > scores.get(best)) {
                best = score.getKey();
                tie = false;
            } else if (score.getValue().equals(scores.get(best))) {
                tie = true;
            }
        }
        if (tie) {
            noproper++;
            return null;
        }
        return best;
    }

    public ArrayList<Entity> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<Entity> entities) {
        this.entities = entities;
    }

    public ArrayList<Triple> getAssociations() {
        return associations;
    }

    public String getDocumentContent() {
        return documentContent;
    }

    /**
     * @return the path of the extracted document, "" for a text given as such.
     */
    public String getDocumentPath() {
        return documentPath;
    }

    public Collection<Entity> getEntitiesWithName(String name) {
        ArrayList<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.getName().equalsIgnoreCase(name)) {
                found.add(entity);
            }
        }
        return found;
    }

    public Entity getEntity(String name, String categoryName) {
        for (Entity entity : entities) {
            if (entity.getName().equalsIgnoreCase(name) && sameCategory(entity.getCategoryName(), categoryName)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The entity of the category whose name is most similar to the given one, if the similarity
     * is over the edit-distance value (xlink.fuzzy.value); else null.
     */
    public Entity getClosestEntity(String name, String categoryName) {
        Entity closest = null;
        double best = Resources.DISTANCE == null ? 0 : Resources.DISTANCE;
        for (Entity entity : entities) {
            if (sameCategory(entity.getCategoryName(), categoryName)) {
                double similarity = similarity(entity.getName(), name, RankingFunction.EditDistance);
                if (similarity > best) {
                    best = similarity;
                    closest = entity;
                }
            }
        }
        return closest;
    }

    private static String annotationType(String categoryName) {
        return categoryName.replace(" ", "_").toLowerCase();
    }

    private static boolean sameCategory(String a, String b) {
        return a != null && b != null && annotationType(a).replace("_", "").equals(annotationType(b).replace("_", ""));
    }

    private ArrayList<KBM> kbms(String categoryName) {
        ArrayList<KBM> kbms = new ArrayList<>();
        if (emc != null && categoryName != null) {
            for (Category category : emc.getAvailableCategories()) {
                if (sameCategory(category.getName(), categoryName) && category.getKBMS() != null) {
                    kbms.addAll(category.getKBMS().values());
                }
            }
        }
        return kbms;
    }

    private static Set<String> names(Entity entity) {
        Set<String> names = new LinkedHashSet<>();
        names.add(entity.getName());
        names.addAll(entity.getMayRefersToName());
        return names;
    }

    // The partial-matching references of a category (gazetteer_partial/<category>_refs.lst,
    // lines "label -:- full name;full name")
    private Map<String, List<String>> partialReferences(String categoryName) {
        Map<String, List<String>> refs = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (!(emc instanceof GateEntityMiningComponent)) {
            return refs;
        }
        File file = new File(((GateEntityMiningComponent) emc).getGateHome()
                + "plugins/ANNIE/resources/gazetteer_partial/" + annotationType(categoryName) + "_refs.lst");
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split(" -:- ", 2);
                if (parts.length == 2) {
                    refs.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).addAll(List.of(parts[1].trim().split(";")));
                }
            }
        } catch (IOException ex) {
            System.out.println("*** No partial matching references for the category '" + categoryName + "' ***");
        }
        return refs;
    }

    // The name of a resource: the last part of its URI, decoded, '_' read as ' '
    private static String resourceName(String uri) {
        String name = uri.substring(Math.max(uri.lastIndexOf('/'), uri.lastIndexOf('#')) + 1);
        return URLDecoder.decode(name.replace("+", "%2B"), StandardCharsets.UTF_8).replace('_', ' ');
    }

    /**
     * Similarity of two names in [0,1], case ignored: EditDistance = 1 - edit distance / length of
     * the longer; Stoilos = the I-Sub measure (common substrings, less their difference, plus
     * Winkler's common-prefix improvement), scaled to [0,1].
     */
    static double similarity(String a, String b, RankingFunction function) {
        a = a.toLowerCase().trim();
        b = b.toLowerCase().trim();
        if (a.equals(b)) {
            return 1;
        }
        if (a.isEmpty() || b.isEmpty()) {
            return 0;
        }
        if (function != RankingFunction.Stoilos) {
            return 1 - (double) StringUtils.getLevenshteinDistance(a, b) / Math.max(a.length(), b.length());
        }
        int lengthA = a.length();
        int lengthB = b.length();
        int prefix = StringUtils.getCommonPrefix(a, b).length();
        int common = 0;
        String restA = a;
        String restB = b;
        while (true) {
            int bestLength = 0, startA = 0, startB = 0;
            for (int i = 0; i < restA.length(); i++) {
                for (int j = 0; j < restB.length(); j++) {
                    int k = 0;
                    while (i + k < restA.length() && j + k < restB.length() && restA.charAt(i + k) == restB.charAt(j + k)) {
                        k++;
                    }
                    if (k > bestLength) {
                        bestLength = k;
                        startA = i;
                        startB = j;
                    }
                }
            }
            if (bestLength <= 2) {
                break;
            }
            common += bestLength;
            restA = restA.substring(0, startA) + restA.substring(startA + bestLength);
            restB = restB.substring(0, startB) + restB.substring(startB + bestLength);
        }
        double commonality = 2.0 * common / (lengthA + lengthB);
        double winkler = Math.min(4, prefix) * 0.1 * (1 - commonality);
        double unmatchedA = (double) restA.length() / lengthA;
        double unmatchedB = (double) restB.length() / lengthB;
        double p = 0.6;
        double product = unmatchedA * unmatchedB;
        double sum = unmatchedA + unmatchedB - product;
        double difference = sum == 0 ? 0 : product / (p + (1 - p) * sum);
        return (commonality - difference + winkler + 1) / 2;
    }

    // The triples around a resource at the endpoints: the template query, its entity parameter
    // replaced by the resource
    private static ArrayList<Triple> neighbours(String template, String uri, Set<String> endpoints) {
        ArrayList<Triple> triples = new ArrayList<>();
        String query = URLEncoder.encode(template.replace(Resources.TEMPLATE_ENTITY_PARAMETER, uri), StandardCharsets.UTF_8);
        for (String endpoint : endpoints) {
            if (!endpoint.toLowerCase().endsWith("?query=")) {
                endpoint = endpoint + "?query=";
            }
            for (Triple triple : Utils.readSPARQLQueryResponseTriples(Utils.runSparqlQuery(endpoint + query))) {
                if (triple.s != null && triple.o != null && (uri.equals(triple.s) || uri.equals(triple.o))) {
                    triples.add(triple);
                }
            }
        }
        return triples;
    }

    private static boolean containsTriple(List<Triple> triples, Triple triple) {
        for (Triple t : triples) {
            if (t.s.equals(triple.s) && t.p.equals(triple.p) && t.o.equals(triple.o)) {
                return true;
            }
        }
        return false;
    }

    // The shortest distance, in the semantic graph, between a URI of one set and one of the
    // other; 0 when none is reachable
    private int distance(Set<String> from, Set<String> to) {
        Map<String, Integer> reached = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        for (String uri : from) {
            reached.put(uri, 0);
            queue.add(uri);
        }
        while (!queue.isEmpty()) {
            String uri = queue.poll();
            if (to.contains(uri) && reached.get(uri) > 0) {
                return reached.get(uri);
            }
            for (String next : semanticGraph.getOrDefault(uri, new HashSet<>())) {
                if (!reached.containsKey(next)) {
                    reached.put(next, reached.get(uri) + 1);
                    queue.add(next);
                }
            }
        }
        return 0;
    }

    // Log-probability of the text's words under the category's train texts (naive Bayes with
    // add-one smoothing over the vocabulary of the train set)
    private double trainSetScore(String text, String categoryName) {
        Map<String, Map<String, Integer>> trainSet = trainSets.computeIfAbsent(Resources.TRAIN_SET_FILEPATH, XLink::readTrainSet);
        Map<String, Integer> counts = null;
        Set<String> vocabulary = new HashSet<>();
        for (Map.Entry<String, Map<String, Integer>> category : trainSet.entrySet()) {
            vocabulary.addAll(category.getValue().keySet());
            if (sameCategory(category.getKey(), categoryName)) {
                counts = category.getValue();
            }
        }
        if (counts == null || text == null) {
            return Double.NEGATIVE_INFINITY;
        }
        int total = 0;
        for (int count : counts.values()) {
            total += count;
        }
        double score = 0;
        for (String word : words(text)) {
            if (vocabulary.contains(word)) {
                score += Math.log((counts.getOrDefault(word, 0) + 1.0) / (total + vocabulary.size()));
            }
        }
        return score;
    }

    private static Map<String, Map<String, Integer>> readTrainSet(String folder) {
        Map<String, Map<String, Integer>> trainSet = new HashMap<>();
        File[] categories = new File(folder).listFiles(File::isDirectory);
        if (categories == null) {
            System.out.println("*** No train set in " + folder + " ***");
            return trainSet;
        }
        for (File category : categories) {
            Map<String, Integer> counts = new HashMap<>();
            File[] texts = category.listFiles(File::isFile);
            for (File text : texts == null ? new File[0] : texts) {
                try {
                    for (String word : words(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8))) {
                        counts.merge(word, 1, Integer::sum);
                    }
                } catch (IOException ex) {
                    System.out.println("*** Cannot read " + text + " ***");
                }
            }
            trainSet.put(category.getName(), counts);
        }
        return trainSet;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (word.length() > 1) {
                words.add(word);
            }
        }
        return words;
    }
}
