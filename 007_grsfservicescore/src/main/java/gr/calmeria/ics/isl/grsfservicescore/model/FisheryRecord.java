/*
 * Holds one fishery record on top of the shared Record state and renders it as a JSON string.
 * Callers fill it through the constructors and the add and set methods, which collect
 * code–system–name triples, ordered catch and landing series, and id–url reference pairs. toJson
 * then reads those collections along with inherited fields and writes a single JsonObject. Any
 * resource status other than UNDEF switches toJson to the aggregated layout. equals and hashCode
 * compare only the fields declared here, and they read species through the merged view returned by
 * getSpecies.
 */
package gr.calmeria.ics.isl.grsfservicescore.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.FisheryType;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceStatus;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Catch;
import gr.calmeria.ics.isl.grsfservicescore.model.timeseries.Landing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

public class FisheryRecord extends Record {

    /**
     * Written as grsf_semantic_identifier only when it is non-null and non-empty, so both null and
     * "" leave that key out.
     */
    private String fisheryId;
    /**
     * Defaults to UNDEF so that toJson can always call toString on it unless a caller sets it to
     * null.
     */
    private FisheryType fisheryType = FisheryType.UNDEF;
    /**
     * Holds the raw triples. Readers get them only through getSpecies, which passes them through
     * Common.mergeSpeciesTriples, so toJson, equals, hashCode and toString never see this set
     * directly.
     */
    private Set<Triple<String, String, String>> species; //code, system, name
    private Set<Triple<String, String, String>> fishingAreas; //code, system, name
    private Set<Triple<String, String, String>> jurisdictionAreas; //code, system, name
    private Set<Triple<String, String, String>> managementEntities; //code, system, name
    /**
     * Declared as a Collection but started as a HashSet, so duplicate triples are dropped. A
     * collection passed to setFlagStates replaces it and brings its own duplicate rules.
     */
    private Collection<Triple<String, String, String>> flagStates; //code, system, name
    private Collection<Triple<String, String, String>> fishingGears; //code, system, name
    /**
     * TreeSet keeps entries in the natural order of Catch, so toJson writes them in that order.
     * Entries that compare as equal are kept only once.
     */
    private Set<Catch> catches = new TreeSet<>();
    /**
     * Same ordering rule as catches: a TreeSet of Landing, sorted by its natural order, and it is
     * emitted in that order.
     */
    private Set<Landing> landings = new TreeSet<>();
    /**
     * Written as the refers_to array of id and url objects, and only for aggregated records.
     */
    private Set<Pair<String, String>> refersTo; // id, url

    /**
     * A record built this way has status UNDEF, so toJson treats it as a simple, non-aggregated
     * record.
     */
    public FisheryRecord(String fisheryName) {
        this(fisheryName, ResourceStatus.UNDEF);
    }

    /**
     * Starts every triple and pair collection empty, so the add methods and toJson can use them
     * without null checks. catches and landings are already set by their field initializers.
     */
    public FisheryRecord(String fisheryName, ResourceStatus status) {
        super(ResourceType.FISHERY, status, fisheryName);
        this.fishingAreas = new HashSet<>();
        this.jurisdictionAreas = new HashSet<>();
        this.managementEntities = new HashSet<>();
        this.species = new HashSet<>();
        this.flagStates = new HashSet<>();
        this.fishingGears = new HashSet<>();
        this.refersTo = new HashSet<>();
    }

    /**
     * Rebuilds the triple from its three parts with Triple.of, so the set stores a new immutable
     * triple rather than the caller's instance. The collection overload below stores the caller's
     * instances as given.
     */
    public void addManagementEntity(Triple<String, String, String> managementEntity) {
        this.managementEntities.add(Triple.of(managementEntity.getLeft(), managementEntity.getMiddle(), managementEntity.getRight()));
    }

    /**
     * Adds the given triples as they are. A duplicate of a triple already present leaves the set
     * unchanged.
     */
    public void addManagementEntities(Collection<Triple<String, String, String>> newManagementEntities) {
        this.managementEntities.addAll(newManagementEntities);
    }

    /**
     * Returns the merged result rather than the stored set. toJson, equals, hashCode and toString
     * all go through this method, so the merge decides what they see.
     */
    public Collection<Triple<String, String, String>> getSpecies() {
        return Common.mergeSpeciesTriples(this.species);
    }

    /**
     * Adds to the raw set. The effect on output shows up only after merging in getSpecies.
     */
    public void addSpecies(Triple<String, String, String> newSpecies) {
        this.species.add(newSpecies);
    }

    public void addSpecies(Collection<Triple<String, String, String>> newSpecies) {
        this.species.addAll(newSpecies);
    }

    /**
     * Pairs are id then url. Equal pairs are stored once.
     */
    public void addRefersTo(Pair<String, String> refersTo) {
        this.refersTo.add(refersTo);
    }

    public void addRefersTo(Collection<Pair<String, String>> newRefers) {
        this.refersTo.addAll(newRefers);
    }

    public void addFlagState(Triple<String, String, String> newFlagState) {
        this.flagStates.add(newFlagState);
    }

    public void addFlagStates(Collection<Triple<String, String, String>> newFlagStates) {
        this.flagStates.addAll(newFlagStates);
    }

    public void addFishingGear(Triple<String, String, String> newFishingGear) {
        this.fishingGears.add(newFishingGear);
    }

    public void addFishingGears(Collection<Triple<String, String, String>> newFishingGears) {
        this.fishingGears.addAll(newFishingGears);
    }

    public void addFishingArea(Triple<String, String, String> fishingArea) {
        this.fishingAreas.add(fishingArea);
    }

    public void addFishingAreas(Collection<Triple<String, String, String>> fishingAreas) {
        this.fishingAreas.addAll(fishingAreas);
    }

    public void addJurisdictionArea(Triple<String, String, String> jurisdictionArea) {
        this.jurisdictionAreas.add(jurisdictionArea);
    }

    public void addJurisdictionAreas(Collection<Triple<String, String, String>> jurisdictionAreas) {
        this.jurisdictionAreas.addAll(jurisdictionAreas);
    }

    /**
     * Goes into the TreeSet, so its position in the JSON comes from Catch's ordering, not from the
     * order of the calls.
     */
    public void addCatch(Catch newEntry) {
        this.catches.add(newEntry);
    }

    public void addCatches(Collection<Catch> newCatches) {
        this.catches.addAll(newCatches);
    }

    /**
     * Goes into the TreeSet, so its position in the JSON comes from Landing's ordering, not from
     * the order of the calls.
     */
    public void addLanding(Landing newEntry) {
        this.landings.add(newEntry);
    }

    public void addLandings(Collection<Landing> newLandings) {
        this.landings.addAll(newLandings);
    }

    /**
     * The regex matches a backslash followed by a double quote and replaces it with a bare quote,
     * turning the escaped polygon text into parseable JSON. The polygon value must be non-null,
     * and after unescaping it must be a JSON object, or getAsJsonObject fails.
     */
    public JsonObject getPolygonJsonObject() {
        return new JsonParser().parse(this.getPolygonJsonValue().replaceAll("\\\\\"", "\"")).getAsJsonObject();
    }

    /**
     * Builds the JSON in a fixed order of keys. Some keys appear only for aggregated records and
     * some only for simple ones. Most optional keys are skipped when their value is null or empty,
     * while the array keys for species, areas, management bodies, flags and gear are always
     * written, even when empty.
     */
    @Override
    public String toJson() {
        //Aggregated GRSF record
        boolean isAggregatedRecord = (this.getResourceStatus() != ResourceStatus.UNDEF);

        // A record with status UNDEF counts as simple. Any other status, for example one set
        // through the two-argument constructor, counts as aggregated.
        JsonObject obj = new JsonObject();

        obj.addProperty("fishery_name", this.getName());
        obj.addProperty("license_id", this.getLicense());
        obj.addProperty("version", this.getVersion());

        if (isAggregatedRecord) {
            obj.addProperty("status_grsf_record", this.getResourceStatus().toString());
        }

        //Database sources (name, description, url), added only in case of simple record
        JsonArray arrDbs = new JsonArray();
        // The array is built for every record but attached only further down, for simple records.
        // A source with no entry in the description or URL map gets a JSON null for that property.
        super.getDatabaseSources().stream().forEach((dbSource) -> {
            JsonObject dbObj = new JsonObject();
            dbObj.addProperty("name", dbSource.toString());
            dbObj.addProperty("description", Common.SOURCE_DESCRIPTIONS.get(dbSource));
            dbObj.addProperty("url", Common.SOURCE_URLS.get(dbSource));
            arrDbs.add(dbObj);
        });
        
         // Aggregated records leave out database_sources entirely.
         if (!isAggregatedRecord) obj.add("database_sources", arrDbs);

        obj.addProperty("fishery_uri", this.getRecordUri());
        obj.addProperty("grsf_uuid", this.getUuid());
        obj.addProperty("grsf_type", this.getFisheryType().toString());
        
        // The traceability and SDG flags come from Record and are written only in the aggregated
        // layout.
        if (isAggregatedRecord){
        obj.addProperty("traceability_flag", this.isTracebility());
        obj.addProperty("sdg_flag", this.isSdg());
        }
        
        if (this.getFisheryId() != null && !this.getFisheryId().isEmpty()) {
            obj.addProperty("grsf_semantic_identifier", fisheryId);
        }

        // For aggregated records refers_to is always present, as an empty array when no pairs were
        // added.
        if (isAggregatedRecord) {
            JsonArray refersToArray = new JsonArray();
            for (Pair<String, String> pair : this.getRefersTo()) {
                JsonObject refObj = new JsonObject();
                refObj.addProperty("id", pair.getLeft());
                refObj.addProperty("url", pair.getRight());
                refersToArray.add(refObj);
            }
            obj.add("refers_to", refersToArray);
        }

        // Only null is filtered here, so an empty short name is still written as "".
        if (this.getShortName() != null) {
            obj.addProperty("short_name", this.getShortName());
        }

        //SPECIES
        JsonArray speciesArray = new JsonArray();
        // Each species becomes one flat string. For example, the triple (A1, S1, N1) becomes
        // "Code: A1, Classification System: S1, Scientific Name: N1". A null part shows as the
        // text null.
        this.getSpecies().forEach(speciesTriple -> {
            StringBuilder speciesBuilder = new StringBuilder();
            speciesBuilder
                    .append("Code").append(": ").append(speciesTriple.getLeft()).append(", ")
                    .append("Classification System").append(": ").append(speciesTriple.getMiddle()).append(", ")
                    .append("Scientific Name").append(": ").append(speciesTriple.getRight());
            speciesArray.add(speciesBuilder.toString());
        });
        obj.add("species", speciesArray);

        //FISHING AREA
        JsonArray fishingAreaArray = new JsonArray();
        // Same flat string layout as species, but with the labels System and Name.
        this.getFishingAreas().forEach(fishingAreaTriple -> {
            StringBuilder fishingAreaBuilder = new StringBuilder();
            fishingAreaBuilder
                    .append("Code").append(": ").append(fishingAreaTriple.getLeft()).append(", ")
                    .append("System").append(": ").append(fishingAreaTriple.getMiddle()).append(", ")
                    .append("Name").append(": ").append(fishingAreaTriple.getRight());
            fishingAreaArray.add(fishingAreaBuilder.toString());
        });

        obj.add("fishing_area", fishingAreaArray);

        //MANAGEMENT BODY AUTHORITIES
        JsonArray managementEntityArray = new JsonArray();
        // The Code label is always written, but its value is dropped when it starts with one of
        // the three listed URI prefixes. For example, a code under the firms prefix with system X
        // and name Y yields "Code: , System: X, Name: Y".
        this.getManagementEntities().forEach(managementEntityTriple -> {
            StringBuilder managementEntityBuilder = new StringBuilder();
            managementEntityBuilder.append("Code").append(": ");

            // getLeft must be non-null here, since startsWith is called on it directly.
            if (!managementEntityTriple.getLeft().startsWith("http://www.bluebridge-vres.eu/firms/")
                    && !managementEntityTriple.getLeft().startsWith("http://www.bluebridge-vres.eu/ram/")
                    && !managementEntityTriple.getLeft().startsWith("http://www.bluebridge-vres.eu/grsf/")) {
                managementEntityBuilder.append(managementEntityTriple.getLeft());
            }

            managementEntityBuilder.append(", ").append("System").append(": ");

            // A system equal to "unknown" in any letter case is left blank, giving "System: ,
            // Name: ...". getMiddle must be non-null.
            if (!managementEntityTriple.getMiddle().equalsIgnoreCase("unknown")) {
                managementEntityBuilder.append(managementEntityTriple.getMiddle());
            }

            managementEntityBuilder.append(", ").append("Name").append(": ").append(managementEntityTriple.getRight());

            managementEntityArray.add(managementEntityBuilder.toString());
        });

        obj.add("management_body_authorities", managementEntityArray);

        //FLAG STATE
        JsonArray flagStateArray = new JsonArray();
        // Flag states use the same Code, System, Name string layout as fishing areas.
        this.getFlagStates().forEach(flagStateTriple -> {
            StringBuilder flagStateBuilder = new StringBuilder();
            flagStateBuilder
                    .append("Code").append(": ").append(flagStateTriple.getLeft()).append(", ")
                    .append("System").append(": ").append(flagStateTriple.getMiddle()).append(", ")
                    .append("Name").append(": ").append(flagStateTriple.getRight());
            flagStateArray.add(flagStateBuilder.toString());
        });
        obj.add("flag_state", flagStateArray);

        //FISHING GEAR
        JsonArray fishingGearArray = new JsonArray();
        // Fishing gears use the same Code, System, Name string layout as fishing areas.
        this.getFishingGears().forEach(fishingGearTriple -> {
            StringBuilder fishingGearBuilder = new StringBuilder();
            fishingGearBuilder
                    .append("Code").append(": ").append(fishingGearTriple.getLeft()).append(", ")
                    .append("System").append(": ").append(fishingGearTriple.getMiddle()).append(", ")
                    .append("Name").append(": ").append(fishingGearTriple.getRight());
            fishingGearArray.add(fishingGearBuilder.toString());
        });
        obj.add("fishing_gear", fishingGearArray);

        // data_owner is left out entirely when there are no owners, rather than written as an
        // empty array.
        if (!this.getDataOwners().isEmpty()) {
            JsonArray dataOwnersJsonArray = new JsonArray();
            this.getDataOwners().forEach((dataOwnerPair) -> {
                String dataOwnerText = dataOwnerPair.getValue();

                // In the aggregated layout each owner text gets a source suffix, unless the
                // source's string form equals "unknown" in any letter case. For example, owner "O"
                // with source S gives "O [DB Source: S]".
                if (isAggregatedRecord && !dataOwnerPair.getKey().toString().equalsIgnoreCase("unknown")) {
                    dataOwnerText += " [DB Source: " + dataOwnerPair.getKey().toString() + "]";
                }

                dataOwnersJsonArray.add(dataOwnerText);
            });
            obj.add("data_owner", dataOwnersJsonArray);
        }

        // Written only for simple records that have at least one source of information. Each
        // source in the map contributes one object per triple, taking name, description and url
        // from its left, middle and right parts.
        if (!isAggregatedRecord && !this.getSourcesOfInformation().isEmpty()) {

            JsonArray arrSoi = new JsonArray();
            this.getSourcesOfInformation().keySet().forEach((sourceOfInfoDbSource) -> {
                this.getSourcesOfInformation().get(sourceOfInfoDbSource).forEach((sourceOfInfo) -> {
                    JsonObject soiObj = new JsonObject();
                    String sourceOfInfoText = sourceOfInfo.getLeft();
                    if (isAggregatedRecord) {
                        sourceOfInfoText += " (DB Source: " + sourceOfInfoDbSource.toString() + ")";
                    }
                    soiObj.addProperty("name", sourceOfInfoText);
                    soiObj.addProperty("description", sourceOfInfo.getMiddle());
                    soiObj.addProperty("url", sourceOfInfo.getRight());
                    arrSoi.add(soiObj);
                });
            });
            obj.add("source_of_information", arrSoi);
        }
        
        if (this.getCatalogId() != null && !this.getCatalogId().isEmpty()) {
            obj.addProperty("catalog_id", this.getCatalogId());
        }
        
        // The polygon is written as its raw string, not as nested JSON. getPolygonJsonObject is
        // the parsed form.
        if (this.getPolygonJsonValue() != null && !this.getPolygonJsonValue().isEmpty()) {
        
            obj.addProperty("spatial", this.getPolygonJsonValue());
        }
        
        // Each annotation supplies its own JSON object. The key is omitted when there are none.
        if (!this.getAnnotations().isEmpty()) {
            JsonArray annotationsArray = new JsonArray();
            this.getAnnotations().forEach((annotationObj) -> {
                annotationsArray.add(annotationObj.toJsonObject());
            });
            obj.add("annotations", annotationsArray);

        }

        //ADD LIST OF SIMILARS IF NOT EMPTY
        if (!this.getSimilarRecords().isEmpty()) {

            JsonArray similarRecordsArray = new JsonArray();
            this.getSimilarRecords().forEach((similarRecord) -> {
                similarRecordsArray.add(similarRecord.toJsonObject());
            });
            obj.add("similar_grsf_records", similarRecordsArray);
            obj.addProperty("similarities_indicator", "with similar records");
        } else {
            obj.addProperty("similarities_indicator", "without similar records");
        }

        // Both null and empty leave resources_exploited out.
        if (this.getExploitedResources() != null && !this.getExploitedResources().isEmpty()) {
            JsonArray exploitingStocksArray = new JsonArray();
            this.getExploitedResources().forEach(expStock -> {
                exploitingStocksArray.add(expStock);
            });
            obj.add("resources_exploited", exploitingStocksArray);
        }

        // connections_indicator is always written and says "connected" only when the connected
        // array was added.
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

        if (!this.getCatches().isEmpty()) {
            JsonArray catchesArray = new JsonArray();
            this.getCatches().forEach((catchObj) -> {
                // The aggregated flag is passed down so each catch can choose its own layout,
                // matching the record's.
                catchesArray.add(catchObj.toJsonObject(isAggregatedRecord));
            });
            obj.add("catches", catchesArray);
        }

        if (!this.getLandings().isEmpty()) {
            JsonArray landingsArray = new JsonArray();
            this.getLandings().forEach((landingObj) -> {
                // Landings receive the same aggregated flag as catches.
                landingsArray.add(landingObj.toJsonObject(isAggregatedRecord));
            });
            obj.add("landings", landingsArray);
        }

        if (this.getDescription() != null && !this.getDescription().isEmpty()) {
            obj.addProperty("description", this.getDescription());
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


        // The citation is always written, using whatever buildCitation in Record returns.
        obj.addProperty("citation", this.buildCitation());

        // Produces compact JSON text with keys in the order they were added above.
        return obj.toString();
    }

    public String getFisheryId() {
        return this.fisheryId;
    }

    public FisheryType getFisheryType() {
        return this.fisheryType;
    }

    /**
     * Returns the stored set itself, so changes made through it change the record and its
     * hashCode. The same holds for the other collection getters except getSpecies.
     */
    public Set<Triple<String, String, String>> getFishingAreas() {
        return this.fishingAreas;
    }

    public Set<Triple<String, String, String>> getJurisdictionAreas() {
        return this.jurisdictionAreas;
    }

    public Set<Triple<String, String, String>> getManagementEntities() {
        return this.managementEntities;
    }

    public Collection<Triple<String, String, String>> getFlagStates() {
        return this.flagStates;
    }

    public Collection<Triple<String, String, String>> getFishingGears() {
        return this.fishingGears;
    }

    public Set<Catch> getCatches() {
        return this.catches;
    }

    public Set<Landing> getLandings() {
        return this.landings;
    }

    public Set<Pair<String, String>> getRefersTo() {
        return this.refersTo;
    }

    /**
     * No check is made here. toJson skips null or empty ids, and equals treats two null ids as
     * equal.
     */
    public void setFisheryId(String fisheryId) {
        this.fisheryId = fisheryId;
    }

    public void setFisheryType(FisheryType fisheryType) {
        this.fisheryType = fisheryType;
    }

    /**
     * Replaces the raw species set with the caller's set, which the record then shares. Passing
     * null makes addSpecies and getSpecies depend on how a null set is handled.
     */
    public void setSpecies(Set<Triple<String, String, String>> species) {
        this.species = species;
    }

    public void setFishingAreas(Set<Triple<String, String, String>> fishingAreas) {
        this.fishingAreas = fishingAreas;
    }

    public void setJurisdictionAreas(Set<Triple<String, String, String>> jurisdictionAreas) {
        this.jurisdictionAreas = jurisdictionAreas;
    }

    /**
     * The replacing set is shared with the caller. If it is null, addManagementEntity and toJson
     * cannot use it.
     */
    public void setManagementEntities(Set<Triple<String, String, String>> managementEntities) {
        this.managementEntities = managementEntities;
    }

    /**
     * Any Collection is accepted, so a List here keeps duplicates and toJson would write them
     * twice.
     */
    public void setFlagStates(Collection<Triple<String, String, String>> flagStates) {
        this.flagStates = flagStates;
    }

    public void setFishingGears(Collection<Triple<String, String, String>> fishingGears) {
        this.fishingGears = fishingGears;
    }

    /**
     * Replaces the TreeSet, so entries are written in the new set's iteration order rather than
     * Catch's ordering.
     */
    public void setCatches(Set<Catch> catches) {
        this.catches = catches;
    }

    /**
     * Same as setCatches: the new set's iteration order becomes the output order for landings.
     */
    public void setLandings(Set<Landing> landings) {
        this.landings = landings;
    }

    public void setRefersTo(Set<Pair<String, String>> refersTo) {
        this.refersTo = refersTo;
    }

    /**
     * Only the fields declared in this class are compared, so two records that differ only in
     * inherited state such as name or status compare equal. Species are compared through
     * getSpecies, so different raw sets that merge to the same result count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FisheryRecord)) {
            return false;
        }
        final FisheryRecord other = (FisheryRecord) o;
        // The reverse check lets a subclass refuse equality by overriding canEqual, which keeps
        // the result symmetric.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$fisheryId = this.getFisheryId();
        final Object other$fisheryId = other.getFisheryId();
        if (this$fisheryId == null ? other$fisheryId != null : !this$fisheryId.equals(other$fisheryId)) {
            return false;
        }
        final Object this$fisheryType = this.getFisheryType();
        final Object other$fisheryType = other.getFisheryType();
        if (this$fisheryType == null ? other$fisheryType != null : !this$fisheryType.equals(other$fisheryType)) {
            return false;
        }
        final Object this$species = this.getSpecies();
        final Object other$species = other.getSpecies();
        if (this$species == null ? other$species != null : !this$species.equals(other$species)) {
            return false;
        }
        final Object this$fishingAreas = this.getFishingAreas();
        final Object other$fishingAreas = other.getFishingAreas();
        if (this$fishingAreas == null ? other$fishingAreas != null : !this$fishingAreas.equals(other$fishingAreas)) {
            return false;
        }
        final Object this$jurisdictionAreas = this.getJurisdictionAreas();
        final Object other$jurisdictionAreas = other.getJurisdictionAreas();
        if (this$jurisdictionAreas == null ? other$jurisdictionAreas != null : !this$jurisdictionAreas.equals(other$jurisdictionAreas)) {
            return false;
        }
        final Object this$managementEntities = this.getManagementEntities();
        final Object other$managementEntities = other.getManagementEntities();
        if (this$managementEntities == null ? other$managementEntities != null : !this$managementEntities.equals(other$managementEntities)) {
            return false;
        }
        final Object this$flagStates = this.getFlagStates();
        final Object other$flagStates = other.getFlagStates();
        if (this$flagStates == null ? other$flagStates != null : !this$flagStates.equals(other$flagStates)) {
            return false;
        }
        final Object this$fishingGears = this.getFishingGears();
        final Object other$fishingGears = other.getFishingGears();
        if (this$fishingGears == null ? other$fishingGears != null : !this$fishingGears.equals(other$fishingGears)) {
            return false;
        }
        final Object this$catches = this.getCatches();
        final Object other$catches = other.getCatches();
        if (this$catches == null ? other$catches != null : !this$catches.equals(other$catches)) {
            return false;
        }
        final Object this$landings = this.getLandings();
        final Object other$landings = other.getLandings();
        if (this$landings == null ? other$landings != null : !this$landings.equals(other$landings)) {
            return false;
        }
        final Object this$refersTo = this.getRefersTo();
        final Object other$refersTo = other.getRefersTo();
        if (this$refersTo == null ? other$refersTo != null : !this$refersTo.equals(other$refersTo)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FisheryRecord;
    }

    /**
     * Follows the same field order as equals, so equal records hash alike. Starting from 1, a null
     * fisheryId gives 1 × 59 + 43 = 102 after the first step, and each later field multiplies by
     * 59 and adds its hash or 43. Because the collections are live, adding entries changes the
     * hash, so a record should not be changed while stored in a hashed collection.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $fisheryId = this.getFisheryId();
        result = result * PRIME + ($fisheryId == null ? 43 : $fisheryId.hashCode());
        final Object $fisheryType = this.getFisheryType();
        result = result * PRIME + ($fisheryType == null ? 43 : $fisheryType.hashCode());
        final Object $species = this.getSpecies();
        result = result * PRIME + ($species == null ? 43 : $species.hashCode());
        final Object $fishingAreas = this.getFishingAreas();
        result = result * PRIME + ($fishingAreas == null ? 43 : $fishingAreas.hashCode());
        final Object $jurisdictionAreas = this.getJurisdictionAreas();
        result = result * PRIME + ($jurisdictionAreas == null ? 43 : $jurisdictionAreas.hashCode());
        final Object $managementEntities = this.getManagementEntities();
        result = result * PRIME + ($managementEntities == null ? 43 : $managementEntities.hashCode());
        final Object $flagStates = this.getFlagStates();
        result = result * PRIME + ($flagStates == null ? 43 : $flagStates.hashCode());
        final Object $fishingGears = this.getFishingGears();
        result = result * PRIME + ($fishingGears == null ? 43 : $fishingGears.hashCode());
        final Object $catches = this.getCatches();
        result = result * PRIME + ($catches == null ? 43 : $catches.hashCode());
        final Object $landings = this.getLandings();
        result = result * PRIME + ($landings == null ? 43 : $landings.hashCode());
        final Object $refersTo = this.getRefersTo();
        result = result * PRIME + ($refersTo == null ? 43 : $refersTo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes Record's own toString and shows species in merged form, not as the raw set.
        return "FisheryRecord(super=" + super.toString() + ", fisheryId=" + this.getFisheryId() + ", fisheryType=" + this.getFisheryType() + ", species=" + this.getSpecies() + ", fishingAreas=" + this.getFishingAreas() + ", jurisdictionAreas=" + this.getJurisdictionAreas() + ", managementEntities=" + this.getManagementEntities() + ", flagStates=" + this.getFlagStates() + ", fishingGears=" + this.getFishingGears() + ", catches=" + this.getCatches() + ", landings=" + this.getLandings() + ", refersTo=" + this.getRefersTo() + ")";
    }

}
