package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import org.apache.log4j.Logger;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class Connection {

    private static final Logger log = Logger.getLogger(Connection.class);

    @JsonProperty(value = "source_knowledge_base_id")
    private String sourceKnowledgeBaseId;

    @JsonProperty(value = "dest_knowledge_base_id")
    private String destKnowledgeBaseId;

    @JsonProperty(value = "source_domain")
    private ControlledVocabularies.ResourceType sourceDomain;

    @JsonProperty(value = "remove")
    private boolean toBeRemoved;

    public void setSourceDomain(String sourceDomain) throws RequestBodyException {
        log.debug("Defining the type of the source domain with string value: " + sourceDomain);
        if (sourceDomain.equalsIgnoreCase(ControlledVocabularies.ResourceType.STOCK.name())) {//Accept both STOCK and stock representations
            this.sourceDomain = ControlledVocabularies.ResourceType.STOCK;
        } else if (sourceDomain.equalsIgnoreCase(ControlledVocabularies.ResourceType.FISHERY.name())){ //Accepts both FISHERY and fishery
            this.sourceDomain = ControlledVocabularies.ResourceType.FISHERY;
        } else {
            String msg = "Undefined value for the source domain. Only the following are allowed: ["
                    + ControlledVocabularies.ResourceType.STOCK + ", " + ControlledVocabularies.ResourceType.FISHERY + "]";
            log.error(msg);
            throw new RequestBodyException(msg);
        }
        log.debug("Source domain is of type: " + this.sourceDomain);
    }


    /**
     * A Bean validator to check various fields of this class are populated w/ adequate values.
     *
     * @throws RequestBodyException in case of an erroneous bean
     */
    public void validateRequestBean() throws RequestBodyException {
        if (sourceKnowledgeBaseId == null || sourceKnowledgeBaseId.isEmpty()) {
            throw new RequestBodyException("Empty value for the field source_knowledge_base_id (found in connections)");
        }
        if (destKnowledgeBaseId == null || destKnowledgeBaseId.isEmpty()) {
            throw new RequestBodyException("Empty value for the field dest_knowledge_base_id (found in connections)");
        }
    }


    public JsonObject toJson(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source_knowledge_base_id", this.getSourceKnowledgeBaseId());
        jsonObject.addProperty("dest_knowledge_base_id", this.getDestKnowledgeBaseId());
        jsonObject.addProperty("remove", this.isToBeRemoved());
        return jsonObject;
    }
    @lombok.Generated
    public String getSourceKnowledgeBaseId() {
        return this.sourceKnowledgeBaseId;
    }
    @lombok.Generated
    public String getDestKnowledgeBaseId() {
        return this.destKnowledgeBaseId;
    }
    @lombok.Generated
    public ControlledVocabularies.ResourceType getSourceDomain() {
        return this.sourceDomain;
    }
    @lombok.Generated
    public boolean isToBeRemoved() {
        return this.toBeRemoved;
    }
    @lombok.Generated
    public void setSourceKnowledgeBaseId(String sourceKnowledgeBaseId) {
        this.sourceKnowledgeBaseId = sourceKnowledgeBaseId;
    }
    @lombok.Generated
    public void setDestKnowledgeBaseId(String destKnowledgeBaseId) {
        this.destKnowledgeBaseId = destKnowledgeBaseId;
    }
    @lombok.Generated
    public void setToBeRemoved(boolean toBeRemoved) {
        this.toBeRemoved = toBeRemoved;
    }
    @lombok.Generated
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Connection)) return false;
        final Connection other = (Connection) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$sourceKnowledgeBaseId = this.getSourceKnowledgeBaseId();
        final Object other$sourceKnowledgeBaseId = other.getSourceKnowledgeBaseId();
        if (this$sourceKnowledgeBaseId == null ? other$sourceKnowledgeBaseId != null : !this$sourceKnowledgeBaseId.equals(other$sourceKnowledgeBaseId))
            return false;
        final Object this$destKnowledgeBaseId = this.getDestKnowledgeBaseId();
        final Object other$destKnowledgeBaseId = other.getDestKnowledgeBaseId();
        if (this$destKnowledgeBaseId == null ? other$destKnowledgeBaseId != null : !this$destKnowledgeBaseId.equals(other$destKnowledgeBaseId))
            return false;
        final Object this$sourceDomain = this.getSourceDomain();
        final Object other$sourceDomain = other.getSourceDomain();
        if (this$sourceDomain == null ? other$sourceDomain != null : !this$sourceDomain.equals(other$sourceDomain))
            return false;
        if (this.isToBeRemoved() != other.isToBeRemoved()) return false;
        return true;
    }
    @lombok.Generated
    protected boolean canEqual(final Object other) {
        return other instanceof Connection;
    }
    @lombok.Generated
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sourceKnowledgeBaseId = this.getSourceKnowledgeBaseId();
        result = result * PRIME + ($sourceKnowledgeBaseId == null ? 43 : $sourceKnowledgeBaseId.hashCode());
        final Object $destKnowledgeBaseId = this.getDestKnowledgeBaseId();
        result = result * PRIME + ($destKnowledgeBaseId == null ? 43 : $destKnowledgeBaseId.hashCode());
        final Object $sourceDomain = this.getSourceDomain();
        result = result * PRIME + ($sourceDomain == null ? 43 : $sourceDomain.hashCode());
        result = result * PRIME + (this.isToBeRemoved() ? 79 : 97);
        return result;
    }

    @lombok.Generated
    public String toString() {
        return "Connection(sourceKnowledgeBaseId=" + this.getSourceKnowledgeBaseId() + ", destKnowledgeBaseId=" + this.getDestKnowledgeBaseId() + ", sourceDomain=" + this.getSourceDomain() + ", toBeRemoved=" + this.isToBeRemoved() + ")";
    }
}
