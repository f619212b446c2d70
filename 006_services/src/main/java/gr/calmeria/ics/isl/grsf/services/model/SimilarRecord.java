/*
 * Describes one entry of the similar_grsf_records list in a request: a record id plus a merge
 * flag. Jackson reads it from JSON, validateRequestBean checks that the id is not empty, and
 * toJson writes it back as a Gson object with the same keys.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;

import lombok.Data;

/**
 * This class models JSON format for a similar record to one being updated
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@Data
public class SimilarRecord {

    @JsonProperty("knowledge_base_id")
    private String knowledgeBaseId;
    /**
     * This is a primitive, so it is false when the key is absent from the request, and toJson
     * always writes it.
     */
    @JsonProperty("merge")
    private boolean merge;

    public void validateRequestBean() throws RequestBodyException {
        if (knowledgeBaseId == null || knowledgeBaseId.isEmpty()) {
            // The message names the enclosing list so the caller can tell this failure apart from
            // the same check on a top-level id.
            throw new RequestBodyException("Empty value for the field knowledge_base_id (found in similar_grsf_records)");
        }
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("knowledge_base_id", this.getKnowledgeBaseId());
        jsonObject.addProperty("merge", this.isMerge());
        return jsonObject;
    }
}
