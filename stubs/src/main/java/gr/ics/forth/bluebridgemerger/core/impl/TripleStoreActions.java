/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the calls that
 * grsfkb.FetchAndMerge makes to read source and GRSF records from the triplestore, written from
 * its callers. Each call runs SPARQL queries on the store that the TripleStoreManager names (the
 * local Virtuoso, through the same Sesame repository as TripleStoreUpdater), in the given graph.
 *
 * The records' shape (prefix c: = http://www.cidoc-crm.org/cidoc-crm/), as TripleStoreUpdater
 * reads and writes it:
 * - a stock is a c:Stock, a fishery a c:BC62_Capture_Activity, with c:has_uuid, rdfs:label (name,
 *   or the short name of a GRSF record), c:P2_has_type (a node with its rdfs:label), c:has_source
 *   (a node labelled FIRMS, RAM, FishSource), c:has_url, c:has_creation_date,
 *   c:has_modification_date; a GRSF record also c:P1_is_identified_by an c:E42_Identifier (its
 *   semantic id) and an c:E41_Appellation (its name), c:has_status, c:has_traceability_flag,
 *   c:has_source_record and c:has_annotation_event (c:has_administrator, c:has_annotation_message,
 *   c:has_time);
 * - the owner: a document c:P129_is_about a FIRMS record with c:P51_has_former_or_current_owner,
 *   a RAM assessment c:O11_described the record with c:P14_carried_out_by, a FishSource record's
 *   own c:P51_has_former_or_current_owner (each owner with its rdfs:label);
 * - time series: c:P43_has_dimension (FIRMS, FishSource) or, for RAM, a c:E54_Dimension
 *   c:O10_was_assigned_by an assessment that c:O11_described the record; each dimension with
 *   c:P90_has_value, c:P91_has_unit, c:P2_has_type, c:P4_has_time-span and c:has_reporting_year;
 * - list values: c:has_species, c:has_assessment_area, c:has_assessment_method, c:has_state,
 *   c:has_fao_state, c:has_reporting_year, c:has_reference_year, c:has_scientific_advice,
 *   c:has_citation (a literal with its language), c:has_fishing_area, c:has_management_entity,
 *   c:has_flag_state, c:has_fishing_gear, a stock's fisheries c:O1_was_diminished_by, a
 *   fishery's stocks c:O1_diminished. A value is a literal or a node: the node's rdfs:label is
 *   the value, the label of its c:P1_is_identified_by or c:P4_has_time-span the code (a year for
 *   states and methods), its c:P2_has_type (label, or the node itself) the system.
 * Any label read here may also be a literal standing in place of its node.
 */
package gr.ics.forth.bluebridgemerger.core.impl;

import gr.ics.forth.bluebridgemerger.core.model.Dimension;
import gr.ics.forth.bluebridgemerger.core.model.GrsfFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.GrsfStockRecord;
import gr.ics.forth.bluebridgemerger.core.model.Item;
import gr.ics.forth.bluebridgemerger.core.model.SourceFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.SourceStockRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openrdf.model.Literal;
import org.openrdf.model.Value;
import org.openrdf.query.BindingSet;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;

import virtuoso.sesame2.driver.VirtuosoRepository;

public class TripleStoreActions {

    private static final String C = "http://www.cidoc-crm.org/cidoc-crm/";
    private static final String LABEL = "<http://www.w3.org/2000/01/rdf-schema#label>";
    private static final String STOCK = "<" + C + "Stock>", FISHERY = "<" + C + "BC62_Capture_Activity>";

    /** How a source names the owner of its records (?uri is the record, ?owner_node the owner). */
    private static final String FIRMS_OWNER = "?doc <" + C + "P129_is_about> ?uri. ?doc <" + C + "P51_has_former_or_current_owner> ?owner_node.";
    private static final String RAM_OWNER = "?assessment <" + C + "O11_described> ?uri. ?assessment <" + C + "P14_carried_out_by> ?owner_node.";
    private static final String OWN_OWNER = "?uri <" + C + "P51_has_former_or_current_owner> ?owner_node.";

    private final Repository repository;

    public TripleStoreActions(TripleStoreManager manager) {
        String host = manager.getHost().replace("http://", "").replaceAll("/$", "");
        this.repository = new VirtuosoRepository("jdbc:virtuoso://" + host + ":" + manager.getPort(), manager.getUsername(), manager.getPassword());
    }

    public Map<String, SourceStockRecord> returnFIRMSStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return stockRecords(null, graph, "FIRMS", FIRMS_OWNER);
    }

    public Map<String, SourceStockRecord> returnFIRMSStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return withStockDimensions(records, graph, false);
    }

    public SourceStockRecord returnFIRMSStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return single(stockRecords(uri, graph, "FIRMS", FIRMS_OWNER), uri);
    }

    public List<Dimension> returnFIRMSStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return dimensions(uri, graph, false).getOrDefault(uri, new ArrayList<>());
    }

    public Map<String, SourceStockRecord> returnRAMStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return stockRecords(null, graph, "RAM", RAM_OWNER);
    }

    public Map<String, SourceStockRecord> returnRAMStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return withStockDimensions(records, graph, true);
    }

    public SourceStockRecord returnRAMStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return single(stockRecords(uri, graph, "RAM", RAM_OWNER), uri);
    }

    public List<Dimension> returnRAMStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return dimensions(uri, graph, true).getOrDefault(uri, new ArrayList<>());
    }

    public Map<String, SourceStockRecord> returnFishSourceStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return stockRecords(null, graph, "FishSource", OWN_OWNER);
    }

    public Map<String, SourceStockRecord> returnFishSourceStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return withStockDimensions(records, graph, false);
    }

    public SourceStockRecord returnFishSourceStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return single(stockRecords(uri, graph, "FishSource", OWN_OWNER), uri);
    }

    public List<Dimension> returnFishSourceStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return dimensions(uri, graph, false).getOrDefault(uri, new ArrayList<>());
    }

    public Map<String, SourceFisheryRecord> returnFIRMSFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return fisheryRecords(graph, "FIRMS", FIRMS_OWNER);
    }

    public Map<String, SourceFisheryRecord> returnFIRMSFisheryDimensions(String graph, Map<String, SourceFisheryRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return withFisheryDimensions(records, graph);
    }

    public Map<String, SourceFisheryRecord> returnFishSourceFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return fisheryRecords(graph, "FishSource", OWN_OWNER);
    }

    public Map<String, SourceFisheryRecord> returnFishSourceFisheryDimensions(String graph, Map<String, SourceFisheryRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return withFisheryDimensions(records, graph);
    }

    public List<Dimension> returnFIRMSFisheryDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return dimensions(uri, graph, false).getOrDefault(uri, new ArrayList<>());
    }

    public List<Dimension> returnFishSourceFisheryDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return dimensions(uri, graph, false).getOrDefault(uri, new ArrayList<>());
    }

    public Map<String, GrsfStockRecord> returnGRSFStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return grsfStockRecords(null, graph);
    }

    public GrsfStockRecord returnGRSFStockRecord(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return single(grsfStockRecords(uri, graph), uri);
    }

    public Map<String, GrsfFisheryRecord> returnGRSFFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return grsfFisheryRecords(null, graph);
    }

    public GrsfFisheryRecord returnGRSFFisheryRecord(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        return single(grsfFisheryRecords(uri, graph), uri);
    }

    private Map<String, SourceStockRecord> stockRecords(String uri, String graph, String source, String ownerPattern) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, SourceStockRecord> records = new LinkedHashMap<>();
        for (Map<String, String> row : basics(uri, graph, STOCK, ownerPattern)) {
            SourceStockRecord record = new SourceStockRecord();
            record.setStockURI(row.get("uri"));
            record.setUUID(row.getOrDefault("uuid", ""));
            record.setStockName(row.getOrDefault("name", ""));
            record.setType(row.getOrDefault("type", ""));
            record.setDatabaseSource(row.getOrDefault("source", source));
            record.setOwner(row.getOrDefault("owner", ""));
            record.setSourceOfInformationURI(row.getOrDefault("url", ""));
            record.setCreationDate(row.get("created"));
            record.setModificationDate(row.get("modified"));
            records.put(record.getStockURI(), record);
        }
        for (Map.Entry<String, Map<String, List<Item>>> entry : items(uri, graph, STOCK).entrySet()) {
            SourceStockRecord record = records.get(entry.getKey());
            Map<String, List<Item>> items = entry.getValue();
            if (record == null) {
                continue;
            }
            record.setSpecies(list(items, "has_species"));
            record.setAssessmentAreas(list(items, "has_assessment_area"));
            record.setMethods(list(items, "has_assessment_method"));
            record.setStates(list(items, "has_state"));
            record.setFaoStates(list(items, "has_fao_state"));
            record.setReportingYears(list(items, "has_reporting_year"));
            record.setReferenceYears(list(items, "has_reference_year"));
            record.setFisheries(list(items, "O1_was_diminished_by"));
            list(items, "has_scientific_advice").forEach(advice -> record.getScientificAdvices().add(advice.getValue()));
            list(items, "has_citation").forEach(citation -> record.getCitationInfo().put(citation.getCode(), citation.getValue()));
        }
        return records;
    }

    private Map<String, SourceFisheryRecord> fisheryRecords(String graph, String source, String ownerPattern) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, SourceFisheryRecord> records = new LinkedHashMap<>();
        for (Map<String, String> row : basics(null, graph, FISHERY, ownerPattern)) {
            SourceFisheryRecord record = new SourceFisheryRecord();
            record.setFisheryURI(row.get("uri"));
            record.setUuid(row.getOrDefault("uuid", ""));
            record.setFisheryName(row.getOrDefault("name", ""));
            record.setType(row.getOrDefault("type", ""));
            record.setDatabaseSource(row.getOrDefault("source", source));
            record.setOwner(row.getOrDefault("owner", ""));
            record.setSourceOfInformationURI(row.getOrDefault("url", ""));
            record.setCreationDate(row.get("created"));
            record.setModificationDate(row.get("modified"));
            records.put(record.getFisheryURI(), record);
        }
        for (Map.Entry<String, Map<String, List<Item>>> entry : items(null, graph, FISHERY).entrySet()) {
            SourceFisheryRecord record = records.get(entry.getKey());
            Map<String, List<Item>> items = entry.getValue();
            if (record == null) {
                continue;
            }
            record.setSpecies(list(items, "has_species"));
            record.setReportingYears(list(items, "has_reporting_year"));
            record.setReferenceYears(list(items, "has_reference_year"));
            record.setFishingAreas(list(items, "has_fishing_area"));
            record.setManagementEntities(list(items, "has_management_entity"));
            record.setFlagStates(list(items, "has_flag_state"));
            record.setFishingGears(list(items, "has_fishing_gear"));
            record.setStocks(list(items, "O1_diminished"));
            list(items, "has_citation").forEach(citation -> record.getCitationInfo().put(citation.getCode(), citation.getValue()));
        }
        return records;
    }

    private Map<String, GrsfStockRecord> grsfStockRecords(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, GrsfStockRecord> records = new LinkedHashMap<>();
        for (Map<String, String> row : basics(uri, graph, STOCK, OWN_OWNER)) {
            GrsfStockRecord record = new GrsfStockRecord();
            record.setRecordURI(row.get("uri"));
            record.setRecordUUID(row.getOrDefault("uuid", ""));
            record.setRecordId(row.getOrDefault("id", ""));
            record.setRecordTitle(row.getOrDefault("name", ""));
            record.setRecordName(row.getOrDefault("appellation", record.getRecordTitle()));
            record.setStatus(row.getOrDefault("status", ""));
            record.setStockTraceAbilityFlag(Boolean.valueOf(row.get("traceability")));
            records.put(record.getRecordURI(), record);
        }
        for (Map.Entry<String, Map<String, List<Item>>> entry : items(uri, graph, STOCK).entrySet()) {
            GrsfStockRecord record = records.get(entry.getKey());
            Map<String, List<Item>> items = entry.getValue();
            if (record == null) {
                continue;
            }
            record.setSpecies(list(items, "has_species"));
            record.setAssessmentAreas(list(items, "has_assessment_area"));
            record.setAnnotations(annotations(items));
            list(items, "has_source_record").forEach(source -> record.getSourceRecords().add(source.getKey()));
        }
        return records;
    }

    private Map<String, GrsfFisheryRecord> grsfFisheryRecords(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, GrsfFisheryRecord> records = new LinkedHashMap<>();
        for (Map<String, String> row : basics(uri, graph, FISHERY, OWN_OWNER)) {
            GrsfFisheryRecord record = new GrsfFisheryRecord();
            record.setFisheryURI(row.get("uri"));
            record.setRecordUUID(row.getOrDefault("uuid", ""));
            record.setRecordId(row.getOrDefault("id", ""));
            record.setRecordTitle(row.getOrDefault("name", ""));
            record.setFisheryName(row.getOrDefault("appellation", record.getRecordTitle()));
            record.setStatus(row.getOrDefault("status", ""));
            record.setType(row.getOrDefault("type", ""));
            record.setDatabaseSource(row.getOrDefault("source", ""));
            record.setOwner(row.getOrDefault("owner", ""));
            record.setTraceabilityFlag(Boolean.valueOf(row.get("traceability")));
            records.put(record.getFisheryURI(), record);
        }
        for (Map.Entry<String, Map<String, List<Item>>> entry : items(uri, graph, FISHERY).entrySet()) {
            GrsfFisheryRecord record = records.get(entry.getKey());
            Map<String, List<Item>> items = entry.getValue();
            if (record == null) {
                continue;
            }
            record.setSpecies(first(items, "has_species"));
            record.setFlagState(first(items, "has_flag_state"));
            record.setFishingGear(first(items, "has_fishing_gear"));
            record.setFishingAreas(list(items, "has_fishing_area"));
            record.setManagementEntities(list(items, "has_management_entity"));
            record.setReportingYears(list(items, "has_reporting_year"));
            record.setReferenceYears(list(items, "has_reference_year"));
            record.setAnnotations(annotations(items));
            Item source = first(items, "has_source_record");
            record.setSourceRecord(source == null ? null : source.getKey());
            if (record.getDatabaseSource().isEmpty() && source != null) {
                record.setDatabaseSource(source.getKey().startsWith("http://www.bluebridge-vres.eu/fishsource/") ? "FishSource" : "FIRMS");
            }
        }
        for (GrsfFisheryRecord record : records.values()) {
            if (record.getSpecies() == null) {
                record.setSpecies(new Item("", "", "", ""));
            }
        }
        return records;
    }

    /** The single-valued properties of the records of a class (one, or all when uri is null). */
    private List<Map<String, String>> basics(String uri, String graph, String recordClass, String ownerPattern) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        String query = "SELECT * FROM <" + graph + "> WHERE { ?uri a " + recordClass + ". "
                + optional("?uri <" + C + "has_uuid> ?uuid.")
                + optional("?uri " + LABEL + " ?name.")
                + optional("?uri <" + C + "P2_has_type> ?type_node. OPTIONAL { ?type_node " + LABEL + " ?type_label }")
                + optional("?uri <" + C + "has_source> ?source_node. OPTIONAL { ?source_node " + LABEL + " ?source_label }")
                + optional(ownerPattern + " OPTIONAL { ?owner_node " + LABEL + " ?owner_label }")
                + optional("?uri <" + C + "has_url> ?url.")
                + optional("?uri <" + C + "has_creation_date> ?created.")
                + optional("?uri <" + C + "has_modification_date> ?modified.")
                + optional("?uri <" + C + "P1_is_identified_by> ?id_uri. ?id_uri a <" + C + "E42_Identifier>; " + LABEL + " ?id.")
                + optional("?uri <" + C + "P1_is_identified_by> ?appellation_uri. ?appellation_uri a <" + C + "E41_Appellation>; " + LABEL + " ?appellation.")
                + optional("?uri <" + C + "has_status> ?status_node. OPTIONAL { ?status_node " + LABEL + " ?status_label }")
                + optional("?uri <" + C + "has_traceability_flag> ?traceability.")
                + (uri == null ? "" : "FILTER (?uri = <" + uri + ">) ") + "}";
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        for (BindingSet result : select(query)) {
            Map<String, String> row = rows.computeIfAbsent(result.getValue("uri").stringValue(), key -> new HashMap<>());
            for (String name : result.getBindingNames()) {
                String value = result.getValue(name).stringValue();
                if (name.endsWith("_node")) {
                    String label = name.replace("_node", "_label");
                    // a node without a label stands for itself; a status node for its last segment
                    row.putIfAbsent(name.replace("_node", ""), result.hasBinding(label) ? result.getValue(label).stringValue()
                            : name.equals("status_node") ? value.substring(value.lastIndexOf('/') + 1) : value);
                } else if (!name.endsWith("_label") && !name.endsWith("_uri") && !name.equals("doc") && !name.equals("assessment")) {
                    row.putIfAbsent(name, value);
                }
            }
        }
        return new ArrayList<>(rows.values());
    }

    private static String optional(String pattern) {
        return "OPTIONAL { " + pattern + " } ";
    }

    /** The list values of the records of a class: record URI, then property local name, then values. */
    private Map<String, Map<String, List<Item>>> items(String uri, String graph, String recordClass) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        String query = "SELECT ?uri ?property ?item ?value ?code ?system ?admin ?message ?time FROM <" + graph + "> WHERE { "
                + "?uri a " + recordClass + ". ?uri ?property ?item. "
                + "FILTER (?property IN (" + properties("has_species", "has_assessment_area", "has_assessment_method", "has_state", "has_fao_state",
                        "has_reporting_year", "has_reference_year", "has_scientific_advice", "has_citation", "has_fishing_area", "has_management_entity",
                        "has_flag_state", "has_fishing_gear", "O1_was_diminished_by", "O1_diminished", "has_source_record", "has_annotation_event") + ")) "
                + (uri == null ? "" : "FILTER (?uri = <" + uri + ">) ")
                + "OPTIONAL { ?item " + LABEL + " ?value } "
                + "OPTIONAL { ?item <" + C + "P1_is_identified_by> ?code_node. OPTIONAL { ?code_node " + LABEL + " ?code_label } } "
                + "OPTIONAL { ?item <" + C + "P4_has_time-span> ?time_node. OPTIONAL { ?time_node " + LABEL + " ?time_label } } "
                + "OPTIONAL { ?item <" + C + "P2_has_type> ?system_node. OPTIONAL { ?system_node " + LABEL + " ?system_label } } "
                + "BIND (COALESCE(?code_label, STR(?code_node), ?time_label, STR(?time_node)) AS ?code) "
                + "BIND (COALESCE(?system_label, STR(?system_node)) AS ?system) "
                + "OPTIONAL { ?item <" + C + "has_administrator> ?admin; <" + C + "has_annotation_message> ?message; <" + C + "has_time> ?time } }";
        Map<String, Map<String, List<Item>>> items = new HashMap<>();
        for (BindingSet result : select(query)) {
            Value item = result.getValue("item");
            String property = result.getValue("property").stringValue().substring(C.length());
            Item value;
            if (result.hasBinding("message")) {
                value = new Item(text(result, "admin"), text(result, "time"), "", text(result, "message"));
            } else if (item instanceof Literal) {
                String language = ((Literal) item).getLanguage();
                value = new Item(item.stringValue(), language == null ? "" : language, "", item.stringValue());
            } else {
                value = new Item(item.stringValue(), text(result, "code"), text(result, "system"),
                        result.hasBinding("value") ? text(result, "value") : item.stringValue());
            }
            List<Item> values = items.computeIfAbsent(result.getValue("uri").stringValue(), key -> new HashMap<>())
                    .computeIfAbsent(property, key -> new ArrayList<>());
            if (!values.contains(value)) {
                values.add(value);
            }
        }
        return items;
    }

    private static String properties(String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() == 0 ? "" : ", ").append('<').append(C).append(name).append('>');
        }
        return list.toString();
    }

    private static List<Item> list(Map<String, List<Item>> items, String property) {
        return items.getOrDefault(property, new ArrayList<>());
    }

    private static Item first(Map<String, List<Item>> items, String property) {
        List<Item> values = list(items, property);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Annotations: key = administrator, value = message, code = time. */
    private static List<Item> annotations(Map<String, List<Item>> items) {
        List<Item> annotations = new ArrayList<>();
        list(items, "has_annotation_event").stream().filter(item -> !item.getCode().isEmpty()).forEach(annotations::add);
        return annotations;
    }

    private static String text(BindingSet result, String name) {
        return result.hasBinding(name) ? result.getValue(name).stringValue() : "";
    }

    private Map<String, SourceStockRecord> withStockDimensions(Map<String, SourceStockRecord> records, String graph, boolean ram) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, List<Dimension>> dimensions = dimensions(null, graph, ram);
        records.forEach((uri, record) -> record.setDimensions(dimensions.getOrDefault(uri, new ArrayList<>())));
        return records;
    }

    private Map<String, SourceFisheryRecord> withFisheryDimensions(Map<String, SourceFisheryRecord> records, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        Map<String, List<Dimension>> dimensions = dimensions(null, graph, false);
        records.forEach((uri, record) -> record.setDimensions(dimensions.getOrDefault(uri, new ArrayList<>())));
        return records;
    }

    /**
     * The time series of one record (or all when uri is null), by record URI. A RAM dimension's
     * assessment is its assessment's URI, another's its reporting year.
     */
    private Map<String, List<Dimension>> dimensions(String uri, String graph, boolean ram) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        String query = "SELECT * FROM <" + graph + "> WHERE { "
                + (ram ? "?assessment <" + C + "O11_described> ?uri. ?dimension <" + C + "O10_was_assigned_by> ?assessment. "
                        : "?uri <" + C + "P43_has_dimension> ?dimension. ")
                + "?dimension a <" + C + "E54_Dimension>. "
                + (uri == null ? "" : "FILTER (?uri = <" + uri + ">) ");
        for (String part : new String[] {"value:P90_has_value", "unit:P91_has_unit", "type:P2_has_type", "date:P4_has_time-span", "year:has_reporting_year"}) {
            String name = part.substring(0, part.indexOf(':'));
            query += "OPTIONAL { ?dimension <" + C + part.substring(part.indexOf(':') + 1) + "> ?" + name + "_node. "
                    + "OPTIONAL { ?" + name + "_node " + LABEL + " ?" + name + "_label } } ";
        }
        Map<String, List<Dimension>> dimensions = new HashMap<>();
        for (BindingSet result : select(query + "}")) {
            Dimension dimension = new Dimension(label(result, "type"), label(result, "value"), label(result, "unit"), label(result, "date"),
                    ram ? result.getValue("assessment").stringValue() : label(result, "year"));
            dimensions.computeIfAbsent(result.getValue("uri").stringValue(), key -> new ArrayList<>()).add(dimension);
        }
        return dimensions;
    }

    /** The label of a node, or the node (a literal) itself, or "". */
    private static String label(BindingSet result, String name) {
        return result.hasBinding(name + "_label") ? text(result, name + "_label") : text(result, name + "_node");
    }

    private List<BindingSet> select(String query) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        List<BindingSet> rows = new ArrayList<>();
        RepositoryConnection connection = repository.getConnection();
        try {
            TupleQueryResult results = connection.prepareTupleQuery(QueryLanguage.SPARQL, query).evaluate();
            while (results.hasNext()) {
                rows.add(results.next());
            }
            results.close();
        } finally {
            connection.close();
        }
        return rows;
    }

    private static <R> R single(Map<String, R> records, String uri) throws QueryEvaluationException {
        if (!records.containsKey(uri)) {
            throw new QueryEvaluationException("No record with URI " + uri);
        }
        return records.get(uri);
    }
}
