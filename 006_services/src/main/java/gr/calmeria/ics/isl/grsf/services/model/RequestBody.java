/*
 * Holds a record update request parsed from JSON and answers questions about it for the code that
 * applies the update. Jackson fills the fields by their JSON names. The two status strings are
 * turned into ResourceStatus values on the way in. validateRequestBean and validateRecordTypes
 * then reject incomplete or unrecognized input. The is/has/get helpers report whether status, name
 * or type changed and which connections and merges the request asks for. toJson rebuilds an
 * equivalent Gson object, handing each nested similar record and connection to its own toJson.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.log4j.Logger;

/**
 * This class contains the fields of a record update request. It is the representation
 * of the relevant JSON that is included in the request body.
 *
 * @see ControlledVocabularies
 * @see Connection
 * @see SimilarRecord
 *
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@NoArgsConstructor
@Data
public class RequestBody {
    private static final Logger log = Logger.getLogger(RequestBody.class);

    @JsonProperty(value = "catalog_id")
    private String catalogId;

    /**
     * Identifier of the record being updated; validateRequestBean requires every connection's
     * source_knowledge_base_id to equal it.
     */
    @JsonProperty(value = "knowledge_base_id")
    private String knowledgeBaseId;

    @JsonProperty(value = "old_status")
    private ControlledVocabularies.ResourceStatus oldStatus;

    @JsonProperty(value =  "new_status")
    private ControlledVocabularies.ResourceStatus newStatus;

    @JsonProperty(value =  "annotation_message")
    private String annotationMessage;

    @JsonProperty(value = "short_name_old")
    private String shortNameOld;

    @JsonProperty(value = "short_name_new")
    private String shortNameNew;

    @JsonProperty(value = "grsf_type_old")
    private String grsfTypeOld;

    @JsonProperty(value = "grsf_type_new")
    private String grsfTypeNew;

    /**
     * Primitive booleans, so a flag absent from the JSON reads as false.
     */
    @JsonProperty(value = "traceability_flag")
    private boolean traceable;

    @JsonProperty(value = "sdg_flag")
    private boolean sdg;

    @JsonProperty(value = "administrator_name")
    private String administratorName;

    /**
     * Start as empty lists, so the stream-based queries below have something to iterate when the
     * JSON omits these arrays.
     */
    @JsonProperty(value = "similar_grsf_records")
    private List<SimilarRecord> similarRecords = new ArrayList<>();

    @JsonProperty(value = "connections")
    private List<Connection> connections =  new ArrayList<>();

    public String getAnnotationMessage() {
        if (annotationMessage != null) {
            // Puts the message on one line: each newline and tab becomes a space, so "a\nb\tc"
            // comes back as "a b c". toJson reads through this getter, so the serialized message
            // is flattened too.
            return annotationMessage.replaceAll("\n", " ").replaceAll("\t", " ");
        }
        return annotationMessage;
    }

    /**
     * Converts the raw status string with ControlledVocabularies.getResourceStatus, which may
     * throw RequestBodyException; validateRequestBean later rejects a result of UNDEF.
     */
    public void setOldStatus(String oldStatus) throws RequestBodyException {
        log.debug("Defining the old status of the resource record using the string value " + oldStatus);
        this.oldStatus = ControlledVocabularies.getResourceStatus(oldStatus);
    }

    public void setNewStatus(String newStatus) throws RequestBodyException {
        log.debug("Defining the new status of the resource record using the string value " + newStatus);
        this.newStatus = ControlledVocabularies.getResourceStatus(newStatus);
    }

    /**
     * Enum constants are singletons, so reference inequality is enough to detect a status change.
     */
    public boolean isStatusChanged() {
        return this.getOldStatus() != this.getNewStatus();
    }

    /**
     * Compares old and new short names ignoring case, so renaming "Cod" to "COD" does not count as
     * a change. It relies on validateRequestBean having already rejected null or empty names.
     */
    public boolean isNameChanged() {
        return !this.getShortNameOld().equalsIgnoreCase(this.getShortNameNew());
    }

    /**
     * Same case-insensitive comparison, applied to the old and new type strings.
     */
    public boolean isTypeChanged() {
        return !this.getGrsfTypeOld().equalsIgnoreCase(this.getGrsfTypeNew());
    }

    public boolean hasConnections() {
        return !connections.isEmpty();
    }

    /**
     * Connections are split by isToBeRemoved: false means the link should exist and true means it
     * should be dropped. Each method below picks one side of that split.
     */
    public boolean hasUpdatedConnectionsToBeConnected() {
        return this.getConnections().stream().anyMatch(connection -> !connection.isToBeRemoved());
    }

    public boolean hasUpdatedConnectionsToBeRemoved() {
        return this.getConnections().stream().anyMatch(connetion -> connetion.isToBeRemoved());
    }

    /**
     * Returns destination ids in list order, keeping duplicates. Together with
     * getConnectionsToBeConnected it covers exactly the ids that getConnectionUUIDs returns.
     */
    public Collection<String> getConnectionsToBeRemoved() {
        return this.getConnections().stream()
                .filter(connection -> connection.isToBeRemoved())
                .map(Connection::getDestKnowledgeBaseId)
                .collect(Collectors.toList());
    }

    public Collection<String> getConnectionsToBeConnected() {
        return this.getConnections().stream()
                .filter(connection -> !connection.isToBeRemoved())
                .map(Connection::getDestKnowledgeBaseId)
                .collect(Collectors.toList());
    }

    public Collection<String> getConnectionUUIDs() {
        return this.getConnections().stream().map(Connection::getDestKnowledgeBaseId).collect(Collectors.toList());
    }

    /**
     * A similar record whose isMerge is true asks for a merge. getSimilarRecordsToBeMerged returns
     * the knowledge base ids of just those records.
     */
    public boolean hasMergeEvents() {
        return  this.getSimilarRecords().stream().anyMatch(similarRecord -> similarRecord.isMerge());
    }

    public Collection<String> getSimilarRecordsToBeMerged() {
        return this.getSimilarRecords().stream()
                .filter(simRecord -> simRecord.isMerge())
                .map(SimilarRecord::getKnowledgeBaseId)
                .collect(Collectors.toList());
    }

    public Collection<String> getSimilarRecordsUUIDs() {
        return this.getSimilarRecords().stream().map(SimilarRecord::getKnowledgeBaseId).collect(Collectors.toList());
    }

    /**
     * The set drops repeats: with knowledge_base_id A, a connection to B and a similar record B,
     * the result is {A, B}. HashSet iteration order is not fixed, so callers should not depend on
     * order.
     */
    public Collection<String> fetchAllUUIDs() {
        Set<String> retCollection = new HashSet<>();
        retCollection.add(this.getKnowledgeBaseId());
        retCollection.addAll(this.getConnectionUUIDs());
        retCollection.addAll(this.getSimilarRecordsUUIDs());
        return retCollection;
    }

    /**
     * Stops at the first failure and checks in this order: scalar fields, each similar record,
     * then each connection. Statuses are rejected only when they are UNDEF. The type strings and
     * the annotation message are not checked here; the types are checked in validateRecordTypes.
     */
    public void validateRequestBean() throws RequestBodyException {
        if (catalogId == null || catalogId.isEmpty()) {
            throw new RequestBodyException("Empty value for the field catalog_id");
        }

        if (knowledgeBaseId == null || knowledgeBaseId.isEmpty()) {
            throw new RequestBodyException("Empty value for the field knowledge_base_id");
        }

        if (oldStatus == ControlledVocabularies.ResourceStatus.UNDEF) {
            throw new RequestBodyException("Undefined value for the field old_status");
        }

        if (newStatus == ControlledVocabularies.ResourceStatus.UNDEF) {
            throw new RequestBodyException("Undefined value for the field new_status");
        }

        if (shortNameOld == null || shortNameOld.isEmpty()) {
            throw new RequestBodyException("Empty value for the field short_name_old");
        }

        if (shortNameNew == null || shortNameNew.isEmpty()) {
            throw new RequestBodyException("Empty value for the field short_name_new");
        }

        if (administratorName == null || administratorName.isEmpty()) {
            throw new RequestBodyException("Empty value for the field administrator_name");
        }

        for (SimilarRecord similarRecord: this.getSimilarRecords()) {
            similarRecord.validateRequestBean();
        }

        // Each connection must pass its own validation and must also start from this request's
        // record. For example, knowledge_base_id X with a connection whose source is Y is rejected
        // and logged.
        for (Connection connection: this.getConnections()) {
            connection.validateRequestBean();
            if (!this.getKnowledgeBaseId().equals(connection.getSourceKnowledgeBaseId())) {
                String errorMsg =  "The knowledge_base_id value is different from the source_knowledge_base_id value " +
                        "(found in connections)";
                log.error(errorMsg);
                throw new RequestBodyException(errorMsg);
            }
        }
    }

    /**
     * Both the old and the new type must map to one of the two values allowed for the given
     * resource type. For example, a STOCK request whose grsf_type_new does not map to
     * ASSESSMENT_UNIT or MARINE_RESOURCE fails the second check. Resource types other than STOCK
     * and FISHERY match no case and pass unchecked.
     */
    public void validateRecordTypes(ControlledVocabularies.ResourceType recordType) throws RequestBodyException {
        switch (recordType) {
            case STOCK:
                if (ControlledVocabularies.getStockType(grsfTypeOld) != ControlledVocabularies.StockType.ASSESSMENT_UNIT &&
                        ControlledVocabularies.getStockType(grsfTypeOld) != ControlledVocabularies.StockType.MARINE_RESOURCE) {
                    throw new RequestBodyException("Unable to recognize the old type of the record with value: " + this.grsfTypeOld + "." +
                            " The following values are allowed: ["+
                            ControlledVocabularies.StockType.ASSESSMENT_UNIT + ", "+
                            ControlledVocabularies.StockType.MARINE_RESOURCE + "]");
                }
                if (ControlledVocabularies.getStockType(grsfTypeNew) != ControlledVocabularies.StockType.ASSESSMENT_UNIT &&
                        ControlledVocabularies.getStockType(grsfTypeNew) != ControlledVocabularies.StockType.MARINE_RESOURCE) {
                    throw new RequestBodyException("Unable to recognize the new type of the record with value: " + this.grsfTypeNew + "." +
                            " The following values are allowed: ["+
                            ControlledVocabularies.StockType.ASSESSMENT_UNIT + ", "+
                            ControlledVocabularies.StockType.MARINE_RESOURCE + "]");
                }
                break;
            case FISHERY:
                if (ControlledVocabularies.getFisheryType(grsfTypeOld) != ControlledVocabularies.FisheryType.FISHING_UNIT &&
                        ControlledVocabularies.getFisheryType(grsfTypeOld) != ControlledVocabularies.FisheryType.OTHER_FISHERY) {
                    throw new RequestBodyException("Unable to recognize the old type of the record with value: " + this.grsfTypeOld +
                            "." + " The following values are allowed: ["+
                            ControlledVocabularies.FisheryType.FISHING_UNIT + ", "+
                            ControlledVocabularies.FisheryType.OTHER_FISHERY + "]");
                }
                if (ControlledVocabularies.getFisheryType(grsfTypeNew) != ControlledVocabularies.FisheryType.FISHING_UNIT &&
                        ControlledVocabularies.getFisheryType(grsfTypeNew) != ControlledVocabularies.FisheryType.OTHER_FISHERY) {
                    throw new RequestBodyException("Unable to recognize the new type of the record with value: " + this.grsfTypeNew +
                            "." + " The following values are allowed: ["+
                            ControlledVocabularies.FisheryType.FISHING_UNIT + ", "+
                            ControlledVocabularies.FisheryType.OTHER_FISHERY + "]");
                }
                break;
        }
    }

    /**
     * Builds the Gson form by hand, using the same property names as the Jackson annotations. The
     * status enums are written via toString and the annotation message in its flattened form. Both
     * nested arrays are always present, empty when there are no entries.
     */
    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("catalog_id", this.getCatalogId());
        jsonObject.addProperty("knowledge_base_id", this.getKnowledgeBaseId());
        jsonObject.addProperty("old_status", this.getOldStatus().toString());
        jsonObject.addProperty("new_status", this.getNewStatus().toString());
        jsonObject.addProperty("short_name_old", this.getShortNameOld());
        jsonObject.addProperty("short_name_new", this.getShortNameNew());
        jsonObject.addProperty("grsf_type_old", this.getGrsfTypeOld());
        jsonObject.addProperty("grsf_type_new", this.getGrsfTypeNew());
        jsonObject.addProperty("traceability_flag", this.isTraceable());
        jsonObject.addProperty("sdg_flag", this.isSdg());
        jsonObject.addProperty("administrator_name", this.getAdministratorName());
        jsonObject.addProperty("annotation_message", this.getAnnotationMessage());

        JsonArray similarRecordsArray = new JsonArray();
        this.getSimilarRecords().forEach(similarRecord -> similarRecordsArray.add(similarRecord.toJson()));
        jsonObject.add("similar_grsf_records", similarRecordsArray);

        JsonArray connectionsArray = new JsonArray();
        this.getConnections().forEach(connection -> connectionsArray.add(connection.toJson()));
        jsonObject.add("connections", connectionsArray);

        return jsonObject;
    }
}
