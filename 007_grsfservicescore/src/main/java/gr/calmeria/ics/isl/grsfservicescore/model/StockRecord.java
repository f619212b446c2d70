/*
 * Models a stock record as one named stock with per-source attributes, and renders the record as a
 * flat JSON document for publishing. Callers build it up through the constructor and the add/set
 * methods. HTML in scientific advice and state narratives is stripped to plain text when it is
 * added. toJson reads the collected state and decides what to print from one flag: a resource
 * status other than UNDEF marks an aggregated record. For aggregated records it adds provenance
 * details such as the database source to many entries, and it omits the database source list and
 * the sources of information.
 */
package gr.calmeria.ics.isl.grsfservicescore.model;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.FaoState;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceStatus;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.Source;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.StockType;
import gr.calmeria.ics.isl.grsfservicescore.model.misc.AssessmentArea;
import gr.calmeria.ics.isl.grsfservicescore.model.misc.ScientificAdvice;
import gr.calmeria.ics.isl.grsfservicescore.model.misc.StateNarrative;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.AbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Biomass;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Catch;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.FishingPressure;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Landing;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardAbundanceLevel;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.StandardFishingPressure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

/**
 * Lombok builds the accessors, so any field can also be replaced through a generated setter.
 * Equality and hash code use only the fields declared here and ignore Record's state. toString
 * includes the superclass output.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class StockRecord extends Record {

    private static final Logger log = Logger.getLogger(StockRecord.class);
    private String stockId;
    private Map<Source, StockType> stockTypes; // generic stock type per database source
    private StockType stockType; // generic stock type
    private Set<Triple<String, String, String>> species; // code-classification system-scientific name
    private Multimap<Source, AssessmentArea> assessmentDistributionAreas;
    /**
     * Going by toJson, the left element is the method text, the right element is the reporting
     * year or assessment id, and the middle Integer is the reference year, grouped by the database
     * source that reported it.
     */
    private Multimap<Source, Triple<String, Integer, String>> assessmentMethods;
    /**
     * The time-series collections are TreeSets, so their elements must be mutually comparable.
     * Their iteration order, and so their JSON order, follows compareTo. Two entries that compare
     * as equal are kept only once.
     */
    private Set<FishingPressure> fishingPressures;
    private Set<StandardFishingPressure> standardFishingPressures;
    private Set<AbundanceLevel> abundanceLevels;
    private Set<StandardAbundanceLevel> standardAbundanceLevels;
    private Set<StateNarrative> statesNarrative;
    private List<ScientificAdvice> scientificAdvices;
    private String assessor;
    /**
     * Each pair holds an id on the left and a url on the right, as toJson writes them.
     */
    private Set<Pair<String, String>> refersTo;
    /**
     * Each triple holds the reporting source, the FAO category and its reference year. In toJson
     * the source is printed only for aggregated records.
     */
    private Set<Triple<Source, FaoState, Integer>> faoStates;
    private Set<Catch> catches;
    private Set<Landing> landings;
    private Set<Biomass> biomasses;

    /**
     * An UNDEF status makes toJson treat the record as single-source, not aggregated.
     */
    public StockRecord(String stockName) {
        this(stockName, ResourceStatus.UNDEF);
    }

    /**
     * Every collection starts empty and stockType starts as UNDEF, so toJson and hasTimeseries can
     * iterate and test them without null checks. A record built here never holds null collections
     * unless a generated setter puts one in.
     */
    public StockRecord(String stockName, ResourceStatus status) {
        super(ResourceType.STOCK, status, stockName);
        this.standardFishingPressures = new TreeSet<>();
        this.fishingPressures = new TreeSet<>();
        this.abundanceLevels = new TreeSet<>();
        this.standardAbundanceLevels = new TreeSet<>();
        this.assessmentDistributionAreas = HashMultimap.create();
        this.assessmentMethods = HashMultimap.create();
        this.stockTypes = new HashMap<>();
        this.stockType = StockType.UNDEF;
        this.scientificAdvices = new ArrayList<>();
        this.refersTo = new HashSet<>();
        this.species = new HashSet<>();
        this.statesNarrative = new HashSet<>();
        this.faoStates = new HashSet<>();
        this.catches = new TreeSet<>();
        this.landings = new TreeSet<>();
        this.biomasses = new TreeSet<>();
    }

    /**
     * Replaces the plain Lombok getter, so callers and toJson get the species set after it has
     * passed through Common.mergeSpeciesTriples, not the raw field. Adding the same triple twice
     * has no effect, because the backing field is a HashSet.
     */
    public Collection<Triple<String, String, String>> getSpecies() {
        return Common.mergeSpeciesTriples(this.species);
    }

    public void addSpecies(Triple<String, String, String> newSpecies) {
        this.species.add(newSpecies);
    }

    public void addSpecies(Collection<Triple<String, String, String>> newSpecies) {
        this.species.addAll(newSpecies);
    }

    public void addRefersTo(Pair<String, String> refersTo) {
        this.refersTo.add(refersTo);
    }

    public void addRefersTo(Collection<Pair<String, String>> newRefers) {
        this.refersTo.addAll(newRefers);
    }

    public void addFaoState(Triple<Source, FaoState, Integer> newFaoStates) {
        this.faoStates.add(newFaoStates);
    }

    public void addFaoStates(Collection<Triple<Source, FaoState, Integer>> newFaoStates) {
        this.faoStates.addAll(newFaoStates);
    }

    /**
     * Jsoup.parse(...).text() reduces the advice to its visible text, dropping tags and
     * normalizing whitespace. The data owner is stored as an empty string, so toJson later prints
     * only the DB Source part for this advice. Advices go into a list, so duplicates are kept and
     * insertion order is preserved.
     */
    public void addScientificAdvice(Source databaseSource, String scientificAdvice, String year) {
        String scientificAdviceClean = Jsoup.parse(scientificAdvice).text();
        this.scientificAdvices.add(new ScientificAdvice(databaseSource, scientificAdviceClean, year, ""));
    }

    /**
     * Same as the three-argument form, but it records a data owner. In aggregated output this
     * shows as "Data Owner: ..." before the DB Source.
     */
    public void addScientificAdvice(Source databaseSource, String scientificAdvice, String year, String dataOwner) {
        String scientificAdviceClean = Jsoup.parse(scientificAdvice).text();
        this.scientificAdvices.add(new ScientificAdvice(databaseSource, scientificAdviceClean, year, dataOwner));
    }

    /**
     * Discards any narratives already held before adding the new ones, unlike addStatesNarrative,
     * which appends. Each entry goes through addStateNarrative with an empty data owner, so
     * entries whose text is blank after HTML stripping are dropped.
     */
    public void setStatesNarrative(Collection<Triple<Source, String, Integer>> newStatesNarrative, boolean isAggregatedRecord) {
        this.statesNarrative = new HashSet<>();
        newStatesNarrative.forEach(stateNarrative -> {
            addStateNarrative(stateNarrative, isAggregatedRecord);
        });
    }

    public void addStatesNarrative(Collection<Triple<Source, String, Integer>> newStatesNarrative, boolean isAggregatedRecord) {
        newStatesNarrative.forEach(stateNarrative -> {
            addStateNarrative(stateNarrative, isAggregatedRecord);
        });
    }

    /**
     * Keeps the narrative only if its visible text is non-empty. For example, "<p> </p>" reduces
     * to "" and is skipped, while "<b>Stable</b>" is stored as "Stable". The triple's left element
     * is the source and its right element is the year.
     */
    public void addStateNarrative(Triple<Source, String, Integer> stateNarrative, boolean isAggregatedRecord) {
        String stateText = Jsoup.parse(stateNarrative.getMiddle()).text();
        if (!stateText.isEmpty()) {
            this.statesNarrative.add(new StateNarrative(stateNarrative.getLeft(), stateText,
                    stateNarrative.getRight(), "", isAggregatedRecord));
        }
    }

    /**
     * Same as the two-argument form, but the data owner is passed through to the stored
     * StateNarrative, not left as an empty string.
     */
    public void addStateNarrative(Triple<Source, String, Integer> stateNarrative, String dataOwner, boolean isAggregatedRecord) {
        String stateText = Jsoup.parse(stateNarrative.getMiddle()).text();
        if (!stateText.isEmpty()) {
            this.statesNarrative.add(new StateNarrative(stateNarrative.getLeft(), stateText,
                    stateNarrative.getRight(), dataOwner, isAggregatedRecord));
        }
    }

    /**
     * Like the other time-series adders, this relies on the TreeSet, so an entry that compares
     * equal to one already present is ignored.
     */
    public void addFishingPressure(FishingPressure exploiationRate) {
        this.fishingPressures.add(exploiationRate);
    }

    public void addFishingPressures(Collection<FishingPressure> exploitationRates) {
        this.fishingPressures.addAll(exploitationRates);
    }

    public void addStandardFishingPressure(StandardFishingPressure standardExploiationRate) {
        this.standardFishingPressures.add(standardExploiationRate);
    }

    public void addStandardFishingPressures(Collection<StandardFishingPressure> standardExploitationRates) {
        this.standardFishingPressures.addAll(standardExploitationRates);
    }

    public void addAbundanceLevel(AbundanceLevel abundanceLevel) {
        this.abundanceLevels.add(abundanceLevel);
    }

    public void addAbundanceLevel(Collection<AbundanceLevel> abundanceLevels) {
        this.abundanceLevels.addAll(abundanceLevels);
    }

    public void addStandardAbundanceLevel(StandardAbundanceLevel standardAbundanceLevel) {
        this.standardAbundanceLevels.add(standardAbundanceLevel);
    }

    public void addStandardAbundanceLevel(Collection<StandardAbundanceLevel> standardAbundanceLevels) {
        this.standardAbundanceLevels.addAll(standardAbundanceLevels);
    }

    /**
     * The multimap key is whatever source the constructed AssessmentArea reports, not a value
     * passed in by the caller. HashMultimap stores an equal area under the same source only once.
     */
    public void addAssessmentDistributionArea(String assessmentAreaUri, String assessmentAreaCode,
            String assessmentAreaSystem, String assessmentAreaName) {
        AssessmentArea assessmentArea = new AssessmentArea(assessmentAreaUri, assessmentAreaCode, assessmentAreaSystem,
                assessmentAreaName);
        assessmentDistributionAreas.put(assessmentArea.getDatabaseSource(), assessmentArea);
    }

    /**
     * Several methods may be held under one source. An identical triple under the same source is
     * stored once.
     */
    public void addAssessmentMethod(Source databaseSource, Triple<String, Integer, String> newAssessmentMethod) {
        this.assessmentMethods.put(databaseSource, newAssessmentMethod);
    }

    public void addCatch(Catch newCatch) {
        this.catches.add(newCatch);
    }

    public void addCatches(Collection<Catch> newCatches) {
        this.catches.addAll(newCatches);
    }

    public void addLanding(Landing newLanding) {
        this.landings.add(newLanding);
    }

    public void addLandings(Collection<Landing> newLandings) {
        this.landings.addAll(newLandings);
    }

    public void addBiomass(Biomass newBiomass) {
        this.biomasses.add(newBiomass);
    }

    public void addBiomasses(Collection<Biomass> newBiomasses) {
        this.biomasses.addAll(newBiomasses);
    }

    /**
     * HashMap.put replaces any type already recorded for this source, so the last call per source
     * wins.
     */
    public void addStockType(Source databaseSource, StockType stockType) {
        this.stockTypes.put(databaseSource, stockType);
    }

    /**
     * The stored polygon may contain escaped quotes. The regex matches a literal backslash
     * followed by a quote and replaces it with a bare quote, so {\"type\":\"Polygon\"} becomes
     * {"type":"Polygon"} before Gson parses it. Malformed JSON makes Gson throw. getAsJsonObject
     * throws if the top-level value is not an object. A null polygon value fails on replaceAll.
     */
    public JsonObject getPolygonJsonObject() {
        return new JsonParser().parse(this.getPolygonJsonValue().replaceAll("\\\\\"", "\"")).getAsJsonObject();
    }

    /**
     * True as soon as any one of the seven time-series sets (abundance, standard abundance,
     * fishing pressure, standard fishing pressure, catches, landings, biomass) holds an entry. It
     * is false only when all seven are empty.
     */
    public boolean hasTimeseries() {
        return !this.abundanceLevels.isEmpty() || !this.standardAbundanceLevels.isEmpty()
                || !this.fishingPressures.isEmpty() || !this.standardFishingPressures.isEmpty()
                || !this.catches.isEmpty() || !this.landings.isEmpty()
                || !this.biomasses.isEmpty();
    }

    @Override
    public String toJson() {
        // This flag drives most of the formatting below. Any status other than UNDEF counts as
        // aggregated.
        boolean isAggregatedRecord = this.getResourceStatus() != ResourceStatus.UNDEF;
        JsonObject obj = new JsonObject();
        obj.addProperty("stock_name", this.getName());
        obj.addProperty("license_id", this.getLicense());
        obj.addProperty("version", this.getVersion());
        if (isAggregatedRecord) {
            obj.addProperty("status_grsf_record", this.getResourceStatus().toString());
        }
        // Builds the source list for every record, but attaches it only to single-source records.
        // Descriptions and urls are looked up per source in the Common maps.
        JsonArray arrDbs = new JsonArray();
        this.getDatabaseSources().stream().forEach((dbSource) -> {
            JsonObject dbObj = new JsonObject();
            dbObj.addProperty("name", dbSource.toString());
            dbObj.addProperty("description", Common.SOURCE_DESCRIPTIONS.get(dbSource));
            dbObj.addProperty("url", Common.SOURCE_URLS.get(dbSource));
            arrDbs.add(dbObj);
        });
        if (!isAggregatedRecord) {
            obj.add("database_sources", arrDbs);
        }
        obj.addProperty("stock_uri", this.getRecordUri());
        obj.addProperty("grsf_uuid", this.getUuid());
        obj.addProperty("short_name", this.getShortName());
        // The description property carries the short name as well.
        obj.addProperty("description", this.getShortName());
        // An explicitly set stock type takes precedence. Otherwise the per-source map and the
        // source order RAM, FIRMS, FISHSOURCE are passed to Common.prioritizeValuesFromSource to
        // pick one type.
        if (this.getStockType() != StockType.UNDEF) {
            obj.addProperty("grsf_type", this.getStockType().toString());
        } else {
            obj.addProperty("grsf_type", Common.prioritizeValuesFromSource(this.getStockTypes(),
                    Arrays.asList(Source.RAM, Source.FIRMS, Source.FISHSOURCE)).toString());
        }
        if (isAggregatedRecord) {
            obj.addProperty("traceability_flag", this.isTracebility());
            obj.addProperty("sdg_flag", this.isSdg());
        }
        // For aggregated records refers_to is written here even when empty, giving an empty array.
        // The block near the end writes the same key again when the set is non-empty.
        if (this.getResourceStatus() != ResourceStatus.UNDEF) {
            JsonArray refersToArray = new JsonArray();
            for (Pair<String, String> pair : this.getRefersTo()) {
                JsonObject refObj = new JsonObject();
                refObj.addProperty("url", pair.getRight());
                refObj.addProperty("id", pair.getLeft());
                refersToArray.add(refObj);
            }
            obj.add("refers_to", refersToArray);
        }
        JsonArray speciesArray = new JsonArray();
        // Each species triple becomes one string. For example, ("A1", "SYS", "Name") becomes
        // "Code: A1, Classification System: SYS, Scientific Name: Name".
        this.getSpecies().forEach((Triple<String, String, String> speciesTriple) -> {
            StringBuilder speciesBuilder = new StringBuilder();
            speciesBuilder.append("Code").append(": ").append(speciesTriple.getLeft()).append(", ")
                    .append("Classification System").append(": ").append(speciesTriple.getMiddle()).append(", ")
                    .append("Scientific Name").append(": ").append(speciesTriple.getRight());
            speciesArray.add(speciesBuilder.toString());
        });
        obj.add("species", speciesArray);
        JsonArray assessmentAreaArray = new JsonArray();
        // With areas from two or more sources, the multimap and the source order FIRMS,
        // FISHSOURCE, RAM are passed to Common.prioritizeValuesFromSources. With one source every
        // area is written. With none the else branch runs and the array stays empty.
        if (this.getAssessmentDistributionAreas().keySet().size() > 1) {
            Common.prioritizeValuesFromSources(
                    this.getAssessmentDistributionAreas(), Arrays.asList(Source.FIRMS, Source.FISHSOURCE, Source.RAM))
                    .forEach((assessmentDistributionArea) -> {
                        assessmentAreaArray.add(assessmentDistributionArea.toString());
                    });
        } else {
            this.getAssessmentDistributionAreas().values().forEach((assessmentDistributionArea) -> {
                assessmentAreaArray.add(assessmentDistributionArea.toString());
            });
        }
        obj.add("assessment_area", assessmentAreaArray);
        // source of information is available for single source records only
        if (!isAggregatedRecord && !this.getSourcesOfInformation().isEmpty()) {
            JsonArray arrSoi = new JsonArray();
            this.getSourcesOfInformation().keySet().forEach((sourceOfInfoDbSource) -> {
                this.getSourcesOfInformation().get(sourceOfInfoDbSource).forEach((sourceOfInfo) -> {
                    JsonObject soiObj = new JsonObject();
                    soiObj.addProperty("name", sourceOfInfo.getLeft());
                    soiObj.addProperty("description", sourceOfInfo.getMiddle());
                    soiObj.addProperty("url", sourceOfInfo.getRight());
                    arrSoi.add(soiObj);
                });
            });
            obj.add("source_of_information", arrSoi);
        }
        // Builds an optional bracketed suffix per advice. Single-source with year "2019" gives
        // "text [Rep. Year or Assessment ID: 2019]". Single-source with an empty year gives plain
        // "text". Aggregated with year "2019", owner "X" and source RAM gives "text [Rep. Year or
        // Assessment ID: 2019, Data Owner: X, DB Source: RAM]". Aggregated with an empty year and
        // owner gives "text [DB Source: RAM]".
        if (!this.getScientificAdvices().isEmpty()) {
            JsonArray scientificAdvicesArray = new JsonArray();
            this.getScientificAdvices().forEach((ScientificAdvice scAdvice) -> {
                String scientificAdviceText = scAdvice.getScientificAdvice();
                StringBuilder scientificAdviceSuffix = new StringBuilder();
                if (!scAdvice.getReportingYear().isEmpty()) {
                    scientificAdviceSuffix.append("Rep. Year or Assessment ID").append(": ").append(scAdvice.getReportingYear());
                    // The separating comma is needed only when the DB Source part will follow,
                    // which happens only for aggregated records.
                    if (isAggregatedRecord) {
                        scientificAdviceSuffix.append(", ");
                    }
                }
                if (isAggregatedRecord) {
                    if (!scAdvice.getDataOwner().isEmpty()) {
                        scientificAdviceSuffix.append("Data Owner").append(": ").append(scAdvice.getDataOwner()).append(", ")
                                .append("DB Source").append(": ").append(scAdvice.getDatabaseSource().toString());
                    } else {
                        scientificAdviceSuffix.append("DB Source").append(": ").append(scAdvice.getDatabaseSource().toString());
                    }
                }
                // An aggregated record always gets a suffix. A single-source record gets one only
                // when a year is present.
                if (scientificAdviceSuffix.length() > 0) {
                    scientificAdviceText = scientificAdviceText + " [" + scientificAdviceSuffix.toString() + "]";
                }
                scientificAdvicesArray.add(scientificAdviceText);
            });
            obj.add("scientific_advice", scientificAdvicesArray);
        }
        if (this.getAssessor() != null && !this.getAssessor().isEmpty()) {
            obj.addProperty("assessor", this.getAssessor());
        }
        // statesNarrative is a HashSet, so the order of this array is unspecified and can differ
        // between runs.
        if (this.statesNarrative != null && !this.statesNarrative.isEmpty()) {
            JsonArray stateNarrativeArray = new JsonArray();
            this.statesNarrative.forEach((StateNarrative stateNarrativeObject) -> {
                stateNarrativeArray.add(stateNarrativeObject.toJsonObject());
            });
            obj.add("state_and_trend_of_marine_resources", stateNarrativeArray);
        }
        if (this.faoStates != null && !this.faoStates.isEmpty()) {
            JsonArray faoStatesArray = new JsonArray();
            this.faoStates.forEach((Triple<Source, FaoState, Integer> faoStateTriple) -> {
                JsonObject faoStateObj = new JsonObject();
                // reference_year is written as a JSON number from the Integer.
                if (isAggregatedRecord) {
                    faoStateObj.addProperty("source", faoStateTriple.getLeft().toString());
                }
                faoStateObj.addProperty("value", faoStateTriple.getMiddle().toString());
                faoStateObj.addProperty("reference_year", faoStateTriple.getRight());
                faoStatesArray.add(faoStateObj);
            });
            obj.add("fao_categories", faoStatesArray);
        }
        if (!this.getDataOwners().isEmpty()) {
            JsonArray dataOwnersJsonArray = new JsonArray();
            // Each entry is the owner's value text. Aggregated records append its source, for
            // example "Owner [DB Source: RAM]".
            this.getDataOwners().forEach(dataOwnerPair -> {
                String dataOwnerText = dataOwnerPair.getValue();
                if (isAggregatedRecord) {
                    dataOwnerText = dataOwnerText + " [DB Source: " + dataOwnerPair.getKey().toString() + "]";
                }
                dataOwnersJsonArray.add(dataOwnerText);
            });
            obj.add("data_owner", dataOwnersJsonArray);
        }
        if (this.assessmentMethods != null && !this.assessmentMethods.isEmpty()) {
            JsonArray assessmentMethodArray = new JsonArray();
            // Each method becomes "method [Rep. Year or Assessment ID: right, Ref. Year: middle]".
            // For example, ("M", 2018, "A1") gives "M [Rep. Year or Assessment ID: A1, Ref. Year:
            // 2018]". Aggregated records add ", DB Source: SOURCE" before the closing bracket.
            this.getAssessmentMethods().keySet().forEach(assessmentMethodDbSource -> {
                this.getAssessmentMethods().get(assessmentMethodDbSource).forEach(assessmentMethodTriple -> {
                    StringBuilder assessmentMethodBuilder = new StringBuilder();
                    assessmentMethodBuilder.append(assessmentMethodTriple.getLeft()).append(" [")
                            .append("Rep. Year or Assessment ID").append(": ").append(assessmentMethodTriple.getRight()).append(", ")
                            .append("Ref. Year").append(": ").append(assessmentMethodTriple.getMiddle());
                    if (isAggregatedRecord) {
                        assessmentMethodBuilder.append(", ").append("DB Source").append(": ").append(assessmentMethodDbSource.toString());
                    }
                    assessmentMethodBuilder.append("]");
                    assessmentMethodArray.add(assessmentMethodBuilder.toString());
                });
            });
            obj.add("assessment_methods", assessmentMethodArray);
        }
        if (this.getExploitedResources() != null && !this.getExploitedResources().isEmpty()) {
            JsonArray exploitingFisheriesArray = new JsonArray();
            this.getExploitedResources().forEach(expFishery -> {
                exploitingFisheriesArray.add(expFishery);
            });
            obj.add("exploiting_fishery", exploitingFisheriesArray);
        }
        // connections_indicator is always present: "connected" when at least one connection
        // exists, otherwise "not connected".
        if (this.getConnections() != null && !this.getConnections().isEmpty()) {
            JsonArray connectedFisheriesArray = new JsonArray();
            this.getConnections().forEach(connectedFishery -> {
                connectedFisheriesArray.add(connectedFishery);
            });
            obj.add("connected", connectedFisheriesArray);
            obj.addProperty("connections_indicator", "connected");
        } else {
            obj.addProperty("connections_indicator", "not connected");
        }
        if (this.getAuthor() != null && !this.getAuthor().isEmpty()) {
            obj.addProperty("author", this.getAuthor());
        }
        if (this.getAuthorContact() != null && !this.getAuthorContact().isEmpty()) {
            obj.addProperty("author_contact", this.getAuthorContact());
        }
        if (this.getMaintainer() != null && !this.getMaintainer().isEmpty()) {
            obj.addProperty("maintainer", this.getMaintainer());
        }
        if (this.getMaintainerContact() != null && !this.getMaintainerContact().isEmpty()) {
            obj.addProperty("maintainer_contact", this.getMaintainerContact());
        }
        // The presence check goes through the getter, but the value is read from the field
        // directly. Both refer to the same stockId.
        if (this.getStockId() != null && !this.getStockId().isEmpty()) {
            obj.addProperty("grsf_semantic_identifier", this.stockId);
        }
        if (this.getCatalogId() != null && !this.getCatalogId().isEmpty()) {
            obj.addProperty("catalog_id", this.getCatalogId());
        }
        // Unlike getPolygonJsonObject, this writes the stored polygon string as it is, unparsed
        // and with its escaping intact.
        if (this.getPolygonJsonValue() != null && !this.getPolygonJsonValue().isEmpty()) {
            obj.addProperty("spatial", this.getPolygonJsonValue());
        }

        if (!this.getAnnotations().isEmpty()) {
            JsonArray annotationsArray = new JsonArray();
            this.getAnnotations().forEach(annotationObj -> {
                annotationsArray.add(annotationObj.toJsonObject());
            });
            obj.add("annotations", annotationsArray);
        }
        // similarities_indicator is always present, with the similar records array added only when
        // there is at least one.
        if (!this.getSimilarRecords().isEmpty()) {
            JsonArray similarRecordsArray = new JsonArray();
            this.getSimilarRecords().forEach(similarRecord -> {
                similarRecordsArray.add(similarRecord.toJsonObject());
            });
            obj.add("similar_grsf_records", similarRecordsArray);
            obj.addProperty("similarities_indicator", "with similar records");
        } else {
            obj.addProperty("similarities_indicator", "without similar records");
        }

        // Each time-series entry renders itself, and it receives the aggregated flag so it can
        // decide on its own provenance fields. Entries appear in TreeSet order.
        if (!this.getStandardAbundanceLevels().isEmpty()) {
            JsonArray arrAbu = new JsonArray();
            this.standardAbundanceLevels.forEach((StandardAbundanceLevel abuLevel) -> {
                arrAbu.add(abuLevel.toJsonObject(isAggregatedRecord));
            });
            obj.add("firms_standard_abundance_level", arrAbu);
        }
        if (!this.getAbundanceLevels().isEmpty()) {
            JsonArray arrAbu = new JsonArray();
            this.getAbundanceLevels().stream().forEach((AbundanceLevel abuLevel) -> {
                arrAbu.add(abuLevel.toJsonObject(isAggregatedRecord));
            });
            obj.add("abundance_level", arrAbu);
        }
        if (!this.getStandardFishingPressures().isEmpty()) {
            JsonArray arrFishPres = new JsonArray();
            this.getStandardFishingPressures().forEach((StandardFishingPressure fishPres) -> {
                arrFishPres.add(fishPres.toJsonObject(isAggregatedRecord));
            });
            obj.add("firms_standard_fishing_pressure", arrFishPres);
        }
        if (!this.getFishingPressures().isEmpty()) {
            JsonArray arrFishPres = new JsonArray();
            this.getFishingPressures().forEach((FishingPressure fishPres) -> {
                arrFishPres.add(fishPres.toJsonObject(isAggregatedRecord));
            });
            obj.add("fishing_pressure", arrFishPres);
        }
        if (!this.getCatches().isEmpty()) {
            JsonArray catchesArray = new JsonArray();
            this.getCatches().forEach(catchObj -> {
                catchesArray.add(catchObj.toJsonObject(isAggregatedRecord));
            });
            obj.add("catches", catchesArray);
        }
        if (!this.getLandings().isEmpty()) {
            JsonArray landingsArray = new JsonArray();
            this.getLandings().forEach(landingObj -> {
                landingsArray.add(landingObj.toJsonObject(isAggregatedRecord));
            });
            obj.add("landings", landingsArray);
        }
        if (!this.getBiomasses().isEmpty()) {
            JsonArray biomassArray = new JsonArray();
            this.getBiomasses().forEach(biomassObj -> {
                biomassArray.add(biomassObj.toJsonObject(isAggregatedRecord));
            });
            obj.add("biomass", biomassArray);
        }
        // Gson's JsonObject.add replaces an existing member. For aggregated records this rewrites
        // the refers_to array written earlier. For single-source records this is the only place
        // refers_to appears, and only when it is non-empty.
        if (!this.getRefersTo().isEmpty()) {
            JsonArray refersToArray = new JsonArray();
            this.getRefersTo().forEach(refersToPair -> {
                JsonObject refersToObject = new JsonObject();
                refersToObject.addProperty("id", refersToPair.getLeft());
                refersToObject.addProperty("url", refersToPair.getRight());
                refersToArray.add(refersToObject);
            });
            obj.add("refers_to", refersToArray);
        }
        // The citation is always included. The result is the compact string form of the assembled
        // object.
        obj.addProperty("citation", this.buildCitation());
        return obj.toString();
    }

}
