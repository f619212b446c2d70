/*
 * Holds the metadata of one record (descriptive text, provenance keyed by Source, source/year
 * pairs, links to other records, annotations) and builds a citation string from it. Callers create
 * it with type, status and name, then fill it through setters and through add/remove methods that
 * write into collections the constructor creates. buildCitation picks one of four private builders
 * by resource status and first database source. The builders get dates from retrieveCreationDate,
 * retrieveModificationDate or retrieveGrsfCreationDate, and the aggregated builder reads the
 * class-wide static scope to form the record link. equals, hashCode and toString cover every
 * instance field, including the mutable collections.
 */
package gr.calmeria.ics.isl.grsfservicescore.model;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceStatus;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.ResourceType;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies.Source;
import gr.calmeria.ics.isl.grsfservicescore.model.misc.AnnotationEvent;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.SimilarRecord;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

/**
 * Mutable and unsynchronized; two instances are equal only when all thirty-two instance fields
 * match, so identity is not decided by uuid or recordUri alone.
 */
public class Record {
    /**
     * Shared logger for citation problems: no database source, an unhandled source, or no scope
     * set.
     */
    private static final Logger log = Logger.getLogger(Record.class);

    private String name;
    private String description;
    private String license;
    private String author;
    private String authorContact;
    private String maintainer;
    private String maintainerContact;
    /**
     * Defaults to -1 until setVersion is called; the aggregated citation appends it through
     * StringBuilder.append(double), so an unset version prints as "-1.0".
     */
    private double version = -1;
    private String creationDate;
    private String modificationDate;
    private ResourceType resourceType;

    private ResourceStatus resourceStatus;
    /**
     * Only the first element its iterator returns is used by buildCitation; with a HashSet holding
     * several sources, which one that is depends on hashing, not on insertion order.
     */
    private Set<Source> databaseSources;
    private String citationInfoFromSource;
    /**
     * Each value is (name, description, url), in the order addSourceOfInformation builds it; the
     * per-source citation builders append the right element of the first value found.
     */
    private Multimap<Source, Triple<String, String, String>> sourcesOfInformation;

    private String uuid;
    private boolean tracebility = false;
    private boolean sdg = false;
    private String shortName;

    /**
     * Pairs a Source with a text value; a HashSet, so an equal pair added twice is kept once.
     */
    private Set<Pair<Source, String>> dataOwners;

    /**
     * HashMultimap keeps several values per key but stores an identical key/value pair only once,
     * so adding ("k","v") twice leaves one entry.
     */
    private Multimap<String, String> extraFields;

    /**
     * Deduplicated by URI only through addSimilarRecord; addSimilarRecords and setSimilarRecords
     * skip that check.
     */
    private Set<SimilarRecord> similarRecords;
    /**
     * Raw Triple elements in (url, name, description) order from addExtraResource, unlike the
     * (name, description, url) order of sourcesOfInformation.
     */
    private Set<Triple> extraResources;
    private Set<String> exploitedResources;
    private Set<String> connections;

    /**
     * Read by both date fallbacks in the citation builders when creation or modification dates are
     * missing.
     */
    private Set<Pair<Source, Integer>> reportingYears;
    private Set<Pair<Source, Integer>> referenceYears;

    private String catalogId;
    private String catalogUrl;
    private String recordUri;
    private String polygonJsonValue;

    private Set<AnnotationEvent> annotations;

    /**
     * Static, so one value is shared by every Record; buildGrsfRecordUrl reads it and logs and
     * returns "N/A" while it is null.
     */
    public static CatalogScope scope;

    /**
     * Stores the three given values; everything else keeps its default until set.
     */
    public Record(ResourceType resourceType, ResourceStatus resourceStatus, String resourceName){
        this.resourceType = resourceType;
        this.resourceStatus = resourceStatus;
        this.name = resourceName;

        // Every collection is created here so the add/remove methods need no null checks; a setter
        // given null undoes this and later adds to that field will throw NullPointerException.
        this.databaseSources = new HashSet<>();
        this.sourcesOfInformation = HashMultimap.create();
        this.extraResources = new HashSet<>();
        // TreeSet orders the Pairs through Pair.compareTo, left (Source) first and then right
        // (year), so (X,2012) comes before (X,2015) for the same source; elements must stay
        // comparable.
        this.reportingYears = new TreeSet<>();
        this.referenceYears = new TreeSet<>();
        this.similarRecords = new HashSet<>();
        this.exploitedResources = new HashSet<>();
        this.connections = new HashSet<>();
        this.annotations = new HashSet<>();
        this.dataOwners = new HashSet<>();
        this.extraFields = HashMultimap.create();

        // Reassigns the same defaults the field declarations already give.
        this.version = -1;
        this.tracebility = false;
        this.sdg = false;

    }

    //*********************************************************** INSTANCE METHODS ************************************************************************//

    public void setDescription(String description){
        // Jsoup parses the input as HTML and keeps only its text, so "<p>Stock &amp; fishery</p>"
        // is stored as "Stock & fishery"; setName and the constructor store names without this
        // step.
        this.description = Jsoup.parse(description).text();
    }

    public void addDatabaseSource(Source databaseSource){
        this.databaseSources.add(databaseSource);
    }

    public void addDatabaseSources(Collection<Source> databaseSources){
        // Merges into the current set rather than replacing it; use setDatabaseSources to replace.
        this.databaseSources.addAll(databaseSources);
    }

    public void addSourceOfInformation(Source source, String name, String description, String url){
        // Wraps the three strings as a Triple in (name, description, url) order; the citation
        // builders rely on url being the right element.
        this.sourcesOfInformation.put(source, Triple.of(name, description, url));
    }

    public void addSourcesOfInformation(Source source, Collection<Triple> sourcesOfInformation){
        // Adds each given triple under the same source key; a triple equal to one already stored
        // under that source is kept once.
        sourcesOfInformation.forEach((sourceOfInfo)->{
            this.sourcesOfInformation.put(source, sourceOfInfo);
        });
    }

    public void setShortName(String shortName){
        // Same HTML-to-text step as setDescription.
        this.shortName = Jsoup.parse(shortName).text();
    }

    public void addExtraField(String key, String value){
        this.extraFields.put(key, value);
    }

    public void addExtraResource(String url, String name, String description){
        // Stored as a Triple (url, name, description); a second call with the same three values
        // adds nothing.
        this.extraResources.add(Triple.of(url, name, description));
    }

    public void addExtraResources(Collection<Triple> extraResources){
        this.extraResources.addAll(extraResources);
    }

    public void addReportingYear(Pair<Source, Integer> reportingYear){
        // Insertion position follows the set's ordering, not call order; see the TreeSet built in
        // the constructor.
        this.reportingYears.add(reportingYear);
    }

    public void addReportingYears(Collection<Pair<Source, Integer>> reportingYears){
        this.reportingYears.addAll(reportingYears);
    }

    public void addReferenceYear(Pair<Source, Integer> referenceYear){
        this.referenceYears.add(referenceYear);
    }

    public void addReferenceYears(Collection<Pair<Source, Integer>> referenceYears){
        this.referenceYears.addAll(referenceYears);
    }

    public void addDataOwner(Pair<Source, String> dataOwner){
        // A HashSet, so the same Source/value pair added twice is kept once.
        this.dataOwners.add(dataOwner);
    }

    public void addAnnotationEvent(AnnotationEvent annotationEvent){
        // Duplicates are dropped according to AnnotationEvent's own equals.
        this.annotations.add(annotationEvent);
    }

    public void addExploitedResource(String newResource){
        this.exploitedResources.add(newResource);
    }

    public void addExploitedResources(Collection<String> newResources){
        this.exploitedResources.addAll(newResources);
    }

    public void addConnection(String newConnection){
        this.connections.add(newConnection);
    }

    public void addConnections(Collection<String> newConnections){
        this.connections.addAll(newConnections);
    }

    public void removeExploitedResource(String resourceToBeRemoved){
        // Removing a value that is not present leaves the set unchanged.
        this.exploitedResources.remove(resourceToBeRemoved);
    }

    public void removeExploitedResources(Collection<String> resourcesToBeRemoved){
        this.exploitedResources.removeAll(resourcesToBeRemoved);
    }

    public void removeConnection(String connectionToBeRemoved){
        // Removing a value that is not present leaves the set unchanged.
        this.connections.remove(connectionToBeRemoved);
    }

    public void removeConnections(Collection<String> connectionsToBeRemoved){
        this.connections.removeAll(connectionsToBeRemoved);
    }

    public void addAnnotationEvent(String annotationUser, String annotationMessage, String annotationTimestamp){
        // Builds the event from the three strings and adds it under the same duplicate rule as the
        // other overload.
        this.annotations.add(new AnnotationEvent(annotationUser, annotationMessage, annotationTimestamp));
    }

    public void addSimilarRecord(String similarRecordUri, String similarRecordName, String similarRecordCatalogId, String similarRecordCatalogUrl, String similarityDescription){
        // Counts stored records whose URI equals the new one; a new SimilarRecord is added only
        // when that count is zero, so a second call with a known URI but different name or
        // description is ignored.
        long countExists = this.similarRecords.stream().filter(similarRecord -> similarRecord.getUri().equals(similarRecordUri)).count();
        if(countExists == 0){
            this.similarRecords.add(new SimilarRecord(similarRecordUri, similarRecordName, similarRecordCatalogId, similarRecordCatalogUrl, similarityDescription));
        }
    }

    public void addSimilarRecords(Collection<SimilarRecord> similarRecords){
        // Adds the given records as they are, without the URI check of addSimilarRecord, so two
        // entries can share a URI if SimilarRecord equality differs.
        this.similarRecords.addAll(similarRecords);
    }

    public void removeCatalogId(){
        // Sets an empty string, not null, so equals and hashCode treat a removed id differently
        // from one never set.
        this.catalogId = "";
    }

    public String toJson() {
        JsonObject jsonObject = new JsonObject();

        return jsonObject.toString();
    }

    public String buildCitation(){
        // Any status other than UNDEF, a null status included, takes the aggregated citation path
        // and ignores the database sources.
        boolean isAggregatedRecord = this.getResourceStatus() != ResourceStatus.UNDEF;

        if(isAggregatedRecord){
            return buildCitationgForGrsfRecord();
        }
        else{
            //get database source
            if(this.getDatabaseSources().isEmpty()){
                // A source-level record with no database source gets the literal "N/A" instead of
                // a citation.
                log.error("The record with URI "+this.getRecordUri()+" does not have any database sources. Skipping citation");
                return "N/A";
            }
            else {
                // Only one source decides the citation format; with several sources in a HashSet
                // the choice is not fixed by insertion order.
                Source databaseSource = this.getDatabaseSources().iterator().next();

                // FIRMS, RAM and FISHSOURCE each have their own builder; every other Source is
                // logged and yields "N/A".
                switch (databaseSource) {
                    case FIRMS:
                        return buildCitationgForFirmsRecord();
                    case RAM:
                        return buildCitationgForRamRecord();
                    case FISHSOURCE:
                        return buildCitationgForFishSourceRecord();
                    default:
                        log.error("Unable to identify the database source for record with URI "+this.getRecordUri()+". Skippinf citation");
                        return "N/A";
                }

            }
        }
    }

    /**
     * Requires at least one source of information: the last append calls next() on the multimap's
     * values, which throws NoSuchElementException when it is empty.
     */
    private String buildCitationgForFirmsRecord(){
        StringBuilder citationBuilder = new StringBuilder();
        // Creation year and update date both fall back through reportingYears for FIRMS; with no
        // dates set and reportingYears {(FIRMS,2016)}, both slots read "2016";
        // citationInfoFromSource is appended as is, so an unset value prints "null".
        citationBuilder.append("©")
                .append(" ")
                .append("FAO")
                .append(" ")
                .append(this.retrieveCreationDate(Source.FIRMS))
                .append(". ")
                .append(this.getName())
                .append(". ")
                .append(this.getCitationInfoFromSource())
                .append(". ")
                .append("In: ")
                .append("Fisheries and Resources Monitoring System (FIRMS)")
                .append(" ")
                .append("[online].")
                .append(" ")
                .append("Updated: ")
                .append(this.retrieveModificationDate(Source.FIRMS))
                .append(". ")
                .append("Accessed: [Date accessed and/or downloaded]. ")
                .append(((Triple)this.getSourcesOfInformation().values().iterator().next()).getRight());

        return citationBuilder.toString();
    }

    /**
     * Unlike the other source builders, reads creationDate and modificationDate directly with no
     * fallback to reporting years; an unset modification date is appended by StringBuilder as
     * "null".
     */
    private String buildCitationgForRamRecord(){
        StringBuilder citationBuilder = new StringBuilder();
        citationBuilder.append("RAM Legacy Stock Assessment Database")
                .append(" ")
                .append(Common.getYearOnly(this.creationDate))
                .append(". ")
                .append("Version: ")
                .append(this.getCitationInfoFromSource())
                .append(". ")
                .append("Updated: ")
                .append(this.getModificationDate())
                .append(". ")
                .append("Accessed: [Date accessed and/or downloaded]. ")
                .append("Retrieved from http://ramlegacy.org/");

        return citationBuilder.toString();
    }

    /**
     * Same shape as the FIRMS builder, with the same non-empty sourcesOfInformation requirement
     * for its last append.
     */
    private String buildCitationgForFishSourceRecord(){
        StringBuilder citationBuilder = new StringBuilder();
        citationBuilder.append("©")
                .append(" ")
                .append("SFP")
                .append(" ")
                .append(this.retrieveCreationDate(Source.FISHSOURCE).equals("N/A")? "": this.retrieveCreationDate(Source.FISHSOURCE))
                .append(". ")
                .append(this.getName())
                .append(". ")
                .append("FishSource profiles. ")
                .append("In: ")
                .append("FishSource")
                .append(" ")
                .append("[online].")
                .append(" ")
                .append("Updated: ")
                .append(this.retrieveModificationDate(Source.FISHSOURCE))
                .append(". ")
                .append("Accessed: [Date accessed and/or downloaded]. ")
                .append(((Triple)this.getSourcesOfInformation().values().iterator().next()).getRight());

        return citationBuilder.toString();
    }

    /**
     * Used for every record whose status is not UNDEF; the year falls back to
     * Common.getYearForCitation and the update date always comes from Common.getDateForCitation,
     * never from this record's fields.
     */
    private String buildCitationgForGrsfRecord(){
        StringBuilder citationBuilder = new StringBuilder();
        citationBuilder.append("©")
                .append(" ")
                .append("Copyright holder")
                .append(" ")
                .append(this.retrieveGrsfCreationDate())
                .append(". ")
                .append("Consiglio Nazionale delle Ricerche, CNR. ")
                .append("Version: ")
                .append(this.getVersion())
                .append(" ")
                .append("Updated: ")
                .append(Common.getDateForCitation())
                .append(". ")
                .append("Accessed: [Date accessed and/or downloaded]. ")
                .append(this.buildGrsfRecordUrl())
                .append(" ")
                .append(this.getDatabaseSources());

        return citationBuilder.toString();
    }

    /**
     * Returns the year of creationDate when set; otherwise a reporting year, preferring one whose
     * Source is the given one; otherwise "N/A". Example: no creation date and reportingYears
     * {(RAM,2010),(FIRMS,2014),(FIRMS,2011)} with source FIRMS gives "2011", the lowest FIRMS year
     * in TreeSet order.
     */
    private String retrieveCreationDate(Source source){
        if(this.getCreationDate() != null){
            return Common.getYearOnly(this.getCreationDate());
        }
        else if(!this.getReportingYears().isEmpty()){ //if there are reporting years
            // Sources are enum constants, so == identity comparison is enough to match them.
            if(this.getReportingYears().stream().anyMatch((pair)->pair.getLeft() == source)) { //if there is a year related to this source
                return String.valueOf(this.getReportingYears().stream().filter((pair) -> pair.getLeft() == source).findFirst().get().getRight()); //get that year
            }
            else {
                // With no pair for this source, takes the set's first pair, which in the
                // constructor's TreeSet is the lowest Source in enum order and then the lowest
                // year; after setReportingYears it is whatever the supplied set iterates first.
                return String.valueOf(this.getReportingYears().stream().findFirst().get().getRight()); //just get the first year that is available
            }
        }
        else{ //if there are no reporting years then return N/A
            return "N/A";
        }
    }

    /**
     * Unlike retrieveCreationDate, returns full date strings rather than a year: modificationDate,
     * then creationDate, then the same reporting-year choice, then "N/A".
     */
    private String retrieveModificationDate(Source source){
        if(this.getModificationDate() != null){
            return this.getModificationDate();
        }
        else if(this.getCreationDate() != null){
            // Falls back to the complete creationDate string, without Common.getYearOnly.
            return this.getCreationDate();
        }
        else if(!this.getReportingYears().isEmpty()){ //if there are reporting years
            if(this.getReportingYears().stream().anyMatch((pair)->pair.getLeft() == source)) { //if there is a year related to this source
                return String.valueOf(this.getReportingYears().stream().filter((pair) -> pair.getLeft() == source).findFirst().get().getRight()); //get that year
            }
            else {
                return String.valueOf(this.getReportingYears().stream().findFirst().get().getRight()); //just get the first year that is available
            }
        }
        else{ //if there are no reporting years then return N/A
            return "N/A";
        }
    }

    /**
     * Never returns "N/A": without a creation date it uses Common.getYearForCitation instead of
     * any reporting year.
     */
    private String retrieveGrsfCreationDate(){
        if(this.getCreationDate() != null){
            return Common.getYearOnly(this.getCreationDate());
        }
        else{
            return Common.getYearForCitation();
        }
    }

    /**
     * Depends on the static scope, so the same record gives different links depending on what
     * other code last assigned to Record.scope.
     */
    private String buildGrsfRecordUrl(){
        if(this.scope == null){
            log.error("Unable to retrieve the URL of the record in the D4Science catalog. The scope is no.");
            return "N/A";
        }
        else{
            // PUBLIC uses one catalog path and every other scope uses the admin path, each
            // followed by uuid; an unset uuid is appended as "null".
            switch (this.scope){
                case PUBLIC:
                    return "http://data.d4science.org/ctlg/GRSF/"+this.getUuid();
                default:
                    return "http://data.d4science.org/ctlg/GRSF_Admin/"+this.getUuid();
            }
        }

    }

    //*********************************************************** INSTANCE METHODS ************************************************************************//

    //*********************************************************** GETTERS/SETTERS *****************************************************************************//

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLicense() {
        return license;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorContact() {
        return authorContact;
    }

    public String getMaintainer() {
        return maintainer;
    }

    public String getMaintainerContact() {
        return maintainerContact;
    }

    public double getVersion() {
        return version;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public ResourceStatus getResourceStatus() {
        return resourceStatus;
    }

    /**
     * Returns the live set, not a copy; changes made through it change this record and its
     * hashCode.
     */
    public Set<Source> getDatabaseSources() {
        return databaseSources;
    }

    public String getCitationInfoFromSource() {
        return citationInfoFromSource;
    }

    public Multimap<Source, Triple<String, String, String>> getSourcesOfInformation() {
        // Returns the live multimap; the citation builders read its first value, so changes made
        // through it change their output.
        return sourcesOfInformation;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isTracebility() {
        return tracebility;
    }

    public boolean isSdg() {
        return sdg;
    }

    public String getShortName() {
        return shortName;
    }

    public Set<Pair<Source, String>> getDataOwners() {
        return dataOwners;
    }

    public Multimap<String, String> getExtraFields() {
        return extraFields;
    }

    public Set<SimilarRecord> getSimilarRecords() {
        return similarRecords;
    }

    public Set<Triple> getExtraResources() {
        return extraResources;
    }

    public Set<String> getExploitedResources() {
        return exploitedResources;
    }

    public Set<String> getConnections() {
        return connections;
    }

    public Set<Pair<Source, Integer>> getReportingYears(){
        // Returns the live set whose order drives the year fallbacks in the citation date methods.
        return reportingYears;
    }

    public Set<Pair<Source, Integer>> getReferenceYears(){
        return referenceYears;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public String getRecordUri() {
        return recordUri;
    }

    public String getPolygonJsonValue() {
        return polygonJsonValue;
    }

    public Set<AnnotationEvent> getAnnotations() {
        return annotations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorContact(String authorContact) {
        this.authorContact = authorContact;
    }

    public void setMaintainer(String maintainer) {
        this.maintainer = maintainer;
    }

    public void setMaintainerContact(String maintainerContact) {
        this.maintainerContact = maintainerContact;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceStatus(ResourceStatus resourceStatus) {
        this.resourceStatus = resourceStatus;
    }

    /**
     * Keeps the caller's set by reference, so later changes by either side are shared; passing
     * null breaks the add methods.
     */
    public void setDatabaseSources(Set<Source> databaseSources) {
        this.databaseSources = databaseSources;
    }

    public void setCitationInfoFromSource(String citationInfoFromSource) {
        this.citationInfoFromSource = citationInfoFromSource;
    }

    /**
     * Replaces the multimap by reference; an empty one makes the FIRMS and FishSource builders
     * throw on their final append.
     */
    public void setSourcesOfInformation(Multimap<Source, Triple<String, String, String>> sourcesOfInformation) {
        this.sourcesOfInformation = sourcesOfInformation;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTracebility(boolean tracebility) {
        this.tracebility = tracebility;
    }

    public void setSdg(boolean sdg) {
        this.sdg = sdg;
    }

    public void setDataOwners(Set<Pair<Source, String>> dataOwners) {
        this.dataOwners = dataOwners;
    }

    public void setExtraFields(Multimap<String, String> extraFields) {
        this.extraFields = extraFields;
    }

    /**
     * Replaces the set by reference, and the URI check in addSimilarRecord then scans only the new
     * set.
     */
    public void setSimilarRecords(Set<SimilarRecord> similarRecords) {
        this.similarRecords = similarRecords;
    }

    public void setExtraResources(Set<Triple> extraResources) {
        this.extraResources = extraResources;
    }

    public void setExploitedResources(Set<String> exploitedResources) {
        this.exploitedResources = exploitedResources;
    }

    public void setConnections(Set<String> connections) {
        this.connections = connections;
    }

    /**
     * Replaces the TreeSet; if the new set is not sorted, "first" in the date fallbacks becomes
     * that set's iteration order.
     */
    public void setReportingYears(Set<Pair<Source, Integer>> reportingYears) {
        this.reportingYears = reportingYears;
    }

    public void setReferenceYears(Set<Pair<Source, Integer>> referenceYears) {
        this.referenceYears = referenceYears;
    }

    /**
     * Accepts any value, null included; removeCatalogId sets "" instead, which equals and hashCode
     * treat as different from null.
     */
    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    public void setRecordUri(String recordUri) {
        this.recordUri = recordUri;
    }

    public void setPolygonJsonValue(String polygonJsonValue) {
        this.polygonJsonValue = polygonJsonValue;
    }

    public void setAnnotations(Set<AnnotationEvent> annotations) {
        this.annotations = annotations;
    }

    //*********************************************************** GETTERS/SETTERS *****************************************************************************//

    //*********************************************************** EQUALS/HASHCODE/TOSTRING *****************************************************************************//

    public boolean equals(final java.lang.Object o) {
        // Checks every instance field in turn and returns false at the first difference; a null
        // field matches only a null field.
        if (o == this) return true;
        if (!(o instanceof Record)) return false;
        final Record other = (Record)o;
        // Asks the other object's canEqual, so a subclass that overrides canEqual to accept only
        // its own type keeps equals symmetric.
        if (!other.canEqual((java.lang.Object)this)) return false;
        final java.lang.Object this$name = this.getName();
        final java.lang.Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final java.lang.Object this$description = this.getDescription();
        final java.lang.Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final java.lang.Object this$license = this.getLicense();
        final java.lang.Object other$license = other.getLicense();
        if (this$license == null ? other$license != null : !this$license.equals(other$license)) return false;
        final java.lang.Object this$author = this.getAuthor();
        final java.lang.Object other$author = other.getAuthor();
        if (this$author == null ? other$author != null : !this$author.equals(other$author)) return false;
        final java.lang.Object this$authorContact = this.getAuthorContact();
        final java.lang.Object other$authorContact = other.getAuthorContact();
        if (this$authorContact == null ? other$authorContact != null : !this$authorContact.equals(other$authorContact))
            return false;
        final java.lang.Object this$maintainer = this.getMaintainer();
        final java.lang.Object other$maintainer = other.getMaintainer();
        if (this$maintainer == null ? other$maintainer != null : !this$maintainer.equals(other$maintainer))
            return false;
        final java.lang.Object this$maintainerContact = this.getMaintainerContact();
        final java.lang.Object other$maintainerContact = other.getMaintainerContact();
        if (this$maintainerContact == null ? other$maintainerContact != null : !this$maintainerContact.equals(other$maintainerContact))
            return false;
        // Double.compare rather than ==, so two NaN versions count as equal and 0.0 differs from
        // -0.0, matching the doubleToLongBits use in hashCode.
        if (Double.compare(this.getVersion(), other.getVersion()) != 0) return false;
        final java.lang.Object this$creationDate = this.getCreationDate();
        final java.lang.Object other$creationDate = other.getCreationDate();
        if (this$creationDate == null ? other$creationDate != null : !this$creationDate.equals(other$creationDate))
            return false;
        final java.lang.Object this$modificationDate = this.getModificationDate();
        final java.lang.Object other$modificationDate = other.getModificationDate();
        if (this$modificationDate == null ? other$modificationDate != null : !this$modificationDate.equals(other$modificationDate))
            return false;
        final java.lang.Object this$resourceType = this.getResourceType();
        final java.lang.Object other$resourceType = other.getResourceType();
        if (this$resourceType == null ? other$resourceType != null : !this$resourceType.equals(other$resourceType))
            return false;
        final java.lang.Object this$resourceStatus = this.getResourceStatus();
        final java.lang.Object other$resourceStatus = other.getResourceStatus();
        if (this$resourceStatus == null ? other$resourceStatus != null : !this$resourceStatus.equals(other$resourceStatus))
            return false;
        // Collections are compared by content through their own equals, so two records holding
        // equal sets in different orders are equal.
        final java.lang.Object this$databaseSources = this.getDatabaseSources();
        final java.lang.Object other$databaseSources = other.getDatabaseSources();
        if (this$databaseSources == null ? other$databaseSources != null : !this$databaseSources.equals(other$databaseSources))
            return false;
        final java.lang.Object this$citationInfoFromSource = this.getCitationInfoFromSource();
        final java.lang.Object other$citationInfoFromSource = other.getCitationInfoFromSource();
        if (this$citationInfoFromSource == null ? other$citationInfoFromSource != null : !this$citationInfoFromSource.equals(other$citationInfoFromSource))
            return false;
        final java.lang.Object this$sourcesOfInformation = this.getSourcesOfInformation();
        final java.lang.Object other$sourcesOfInformation = other.getSourcesOfInformation();
        if (this$sourcesOfInformation == null ? other$sourcesOfInformation != null : !this$sourcesOfInformation.equals(other$sourcesOfInformation))
            return false;
        final java.lang.Object this$uuid = this.getUuid();
        final java.lang.Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        if (this.isTracebility() != other.isTracebility()) return false;
        if (this.isSdg() != other.isSdg()) return false;
        final java.lang.Object this$shortName = this.getShortName();
        final java.lang.Object other$shortName = other.getShortName();
        if (this$shortName == null ? other$shortName != null : !this$shortName.equals(other$shortName)) return false;
        final java.lang.Object this$dataOwners = this.getDataOwners();
        final java.lang.Object other$dataOwners = other.getDataOwners();
        if (this$dataOwners == null ? other$dataOwners != null : !this$dataOwners.equals(other$dataOwners))
            return false;
        final java.lang.Object this$extraFields = this.getExtraFields();
        final java.lang.Object other$extraFields = other.getExtraFields();
        if (this$extraFields == null ? other$extraFields != null : !this$extraFields.equals(other$extraFields))
            return false;
        final java.lang.Object this$similarRecords = this.getSimilarRecords();
        final java.lang.Object other$similarRecords = other.getSimilarRecords();
        if (this$similarRecords == null ? other$similarRecords != null : !this$similarRecords.equals(other$similarRecords))
            return false;
        final java.lang.Object this$extraResources = this.getExtraResources();
        final java.lang.Object other$extraResources = other.getExtraResources();
        if (this$extraResources == null ? other$extraResources != null : !this$extraResources.equals(other$extraResources))
            return false;
        final java.lang.Object this$exploitedResources = this.getExploitedResources();
        final java.lang.Object other$exploitedResources = other.getExploitedResources();
        if (this$exploitedResources == null ? other$exploitedResources != null : !this$exploitedResources.equals(other$exploitedResources))
            return false;
        final java.lang.Object this$connections = this.getConnections();
        final java.lang.Object other$connections = other.getConnections();
        if (this$connections == null ? other$connections != null : !this$connections.equals(other$connections))
            return false;
        final java.lang.Object this$reportingYears = this.getReportingYears();
        final java.lang.Object other$reportingYears = other.getReportingYears();
        if (this$reportingYears == null ? other$reportingYears != null : !this$reportingYears.equals(other$reportingYears))
            return false;
        final java.lang.Object this$referenceYears = this.getReferenceYears();
        final java.lang.Object other$referenceYears = other.getReferenceYears();
        if (this$referenceYears == null ? other$referenceYears != null : !this$referenceYears.equals(other$referenceYears))
            return false;
        final java.lang.Object this$catalogId = this.getCatalogId();
        final java.lang.Object other$catalogId = other.getCatalogId();
        if (this$catalogId == null ? other$catalogId != null : !this$catalogId.equals(other$catalogId)) return false;
        final java.lang.Object this$catalogUrl = this.getCatalogUrl();
        final java.lang.Object other$catalogUrl = other.getCatalogUrl();
        if (this$catalogUrl == null ? other$catalogUrl != null : !this$catalogUrl.equals(other$catalogUrl))
            return false;
        final java.lang.Object this$recordUri = this.getRecordUri();
        final java.lang.Object other$recordUri = other.getRecordUri();
        if (this$recordUri == null ? other$recordUri != null : !this$recordUri.equals(other$recordUri)) return false;
        final java.lang.Object this$polygonJsonValue = this.getPolygonJsonValue();
        final java.lang.Object other$polygonJsonValue = other.getPolygonJsonValue();
        if (this$polygonJsonValue == null ? other$polygonJsonValue != null : !this$polygonJsonValue.equals(other$polygonJsonValue))
            return false;
        final java.lang.Object this$annotations = this.getAnnotations();
        final java.lang.Object other$annotations = other.getAnnotations();
        if (this$annotations == null ? other$annotations != null : !this$annotations.equals(other$annotations))
            return false;
        return true;
    }

    /**
     * Subclasses can override this to stop instances of a parent type from comparing equal to
     * them.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof Record;
    }

    public int hashCode() {
        // Each field's hash is folded in as result * 59 + fieldHash, starting from 1, in the same
        // field order equals checks.
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $name = this.getName();
        // A null field adds the constant 43 instead of a hash code, so null and non-null values of
        // the same field usually hash differently.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final java.lang.Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final java.lang.Object $license = this.getLicense();
        result = result * PRIME + ($license == null ? 43 : $license.hashCode());
        final java.lang.Object $author = this.getAuthor();
        result = result * PRIME + ($author == null ? 43 : $author.hashCode());
        final java.lang.Object $authorContact = this.getAuthorContact();
        result = result * PRIME + ($authorContact == null ? 43 : $authorContact.hashCode());
        final java.lang.Object $maintainer = this.getMaintainer();
        result = result * PRIME + ($maintainer == null ? 43 : $maintainer.hashCode());
        final java.lang.Object $maintainerContact = this.getMaintainerContact();
        result = result * PRIME + ($maintainerContact == null ? 43 : $maintainerContact.hashCode());
        final long $version = Double.doubleToLongBits(this.getVersion());
        // Folds the 64-bit bit pattern of the double into an int by XOR-ing its high and low
        // halves, consistent with the Double.compare check in equals.
        result = result * PRIME + (int)($version >>> 32 ^ $version);
        final java.lang.Object $creationDate = this.getCreationDate();
        result = result * PRIME + ($creationDate == null ? 43 : $creationDate.hashCode());
        final java.lang.Object $modificationDate = this.getModificationDate();
        result = result * PRIME + ($modificationDate == null ? 43 : $modificationDate.hashCode());
        final java.lang.Object $resourceType = this.getResourceType();
        result = result * PRIME + ($resourceType == null ? 43 : $resourceType.hashCode());
        final java.lang.Object $resourceStatus = this.getResourceStatus();
        result = result * PRIME + ($resourceStatus == null ? 43 : $resourceStatus.hashCode());
        final java.lang.Object $databaseSources = this.getDatabaseSources();
        result = result * PRIME + ($databaseSources == null ? 43 : $databaseSources.hashCode());
        final java.lang.Object $citationInfoFromSource = this.getCitationInfoFromSource();
        result = result * PRIME + ($citationInfoFromSource == null ? 43 : $citationInfoFromSource.hashCode());
        final java.lang.Object $sourcesOfInformation = this.getSourcesOfInformation();
        result = result * PRIME + ($sourcesOfInformation == null ? 43 : $sourcesOfInformation.hashCode());
        final java.lang.Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        // Booleans add 79 for true and 97 for false rather than 1 and 0.
        result = result * PRIME + (this.isTracebility() ? 79 : 97);
        result = result * PRIME + (this.isSdg() ? 79 : 97);
        final java.lang.Object $shortName = this.getShortName();
        result = result * PRIME + ($shortName == null ? 43 : $shortName.hashCode());
        final java.lang.Object $dataOwners = this.getDataOwners();
        result = result * PRIME + ($dataOwners == null ? 43 : $dataOwners.hashCode());
        final java.lang.Object $extraFields = this.getExtraFields();
        result = result * PRIME + ($extraFields == null ? 43 : $extraFields.hashCode());
        final java.lang.Object $similarRecords = this.getSimilarRecords();
        result = result * PRIME + ($similarRecords == null ? 43 : $similarRecords.hashCode());
        final java.lang.Object $extraResources = this.getExtraResources();
        result = result * PRIME + ($extraResources == null ? 43 : $extraResources.hashCode());
        final java.lang.Object $exploitedResources = this.getExploitedResources();
        result = result * PRIME + ($exploitedResources == null ? 43 : $exploitedResources.hashCode());
        final java.lang.Object $connections = this.getConnections();
        result = result * PRIME + ($connections == null ? 43 : $connections.hashCode());
        final java.lang.Object $reportingYears = this.getReportingYears();
        result = result * PRIME + ($reportingYears == null ? 43 : $reportingYears.hashCode());
        final java.lang.Object $referenceYears = this.getReferenceYears();
        result = result * PRIME + ($referenceYears == null ? 43 : $referenceYears.hashCode());
        final java.lang.Object $catalogId = this.getCatalogId();
        result = result * PRIME + ($catalogId == null ? 43 : $catalogId.hashCode());
        final java.lang.Object $catalogUrl = this.getCatalogUrl();
        result = result * PRIME + ($catalogUrl == null ? 43 : $catalogUrl.hashCode());
        final java.lang.Object $recordUri = this.getRecordUri();
        result = result * PRIME + ($recordUri == null ? 43 : $recordUri.hashCode());
        final java.lang.Object $polygonJsonValue = this.getPolygonJsonValue();
        result = result * PRIME + ($polygonJsonValue == null ? 43 : $polygonJsonValue.hashCode());
        final java.lang.Object $annotations = this.getAnnotations();
        // The hash includes every mutable collection, so a Record changed after being put into a
        // HashSet or used as a HashMap key is no longer found there.
        result = result * PRIME + ($annotations == null ? 43 : $annotations.hashCode());
        return result;
    }

    public String toString() {
        // Prints every instance field through its getter; collections print through their own
        // toString, and null fields print as "null".
        return "Record(name=" + this.getName() + ", description=" + this.getDescription() + ", license=" + this.getLicense() + ", author=" + this.getAuthor() + ", authorContact=" + this.getAuthorContact() + ", maintainer=" + this.getMaintainer() + ", maintainerContact=" + this.getMaintainerContact() + ", version=" + this.getVersion() + ", creationDate=" + this.getCreationDate() + ", modificationDate=" + this.getModificationDate() + ", resourceType=" + this.getResourceType() + ", resourceStatus=" + this.getResourceStatus() + ", databaseSources=" + this.getDatabaseSources() + ", citationInfoFromSource=" + this.getCitationInfoFromSource() + ", sourcesOfInformation=" + this.getSourcesOfInformation() + ", uuid=" + this.getUuid() + ", tracebility=" + this.isTracebility() + ", sdg=" + this.isSdg() + ", shortName=" + this.getShortName() + ", dataOwners=" + this.getDataOwners() + ", extraFields=" + this.getExtraFields() + ", similarRecords=" + this.getSimilarRecords() + ", extraResources=" + this.getExtraResources() + ", exploitedResources=" + this.getExploitedResources() + ", connections=" + this.getConnections() + ", reportingYears=" + this.getReportingYears() + ", referenceYears=" + this.getReferenceYears() + ", catalogId=" + this.getCatalogId() + ", catalogUrl=" + this.getCatalogUrl() + ", recordUri=" + this.getRecordUri() + ", polygonJsonValue=" + this.getPolygonJsonValue() + ", annotations=" + this.getAnnotations() + ")";
    }

    //*********************************************************** EQUALS/HASHCODE/TOSTRING *****************************************************************************//

}
