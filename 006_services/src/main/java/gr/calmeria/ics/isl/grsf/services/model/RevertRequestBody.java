/*
 * Holds the fields of a JSON request to revert an update to a record, mapped to snake_case keys
 * for Jackson. validateRequestBean checks that the record id is present, and toJson rebuilds the
 * same two keys as a Gson object.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsf.services.exceptions.RequestBodyException;

import lombok.Data;

import org.apache.log4j.Logger;

/**
 * This class models JSON requests to revert an update
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@Data
public class RevertRequestBody {

    private final static Logger log = Logger.getLogger(RevertRequestBody.class);

    @JsonProperty("knowledge_base_id")
    private String knowledgeBaseId;
    @JsonProperty("administrator_name")
    private String administratorName;

    /**
     * Only knowledge_base_id is required. An administrator_name that is null or empty still
     * passes.
     */
    public void validateRequestBean() throws RequestBodyException {
        if (knowledgeBaseId == null || knowledgeBaseId.isEmpty()) {
            throw new RequestBodyException("Empty value for the field knowledge_base_id");
        }
    }

    public JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("knowledge_base_id", this.getKnowledgeBaseId());
        // If the administrator name is null, Gson stores it as a JSON null here rather than
        // leaving the key out.
        jsonObject.addProperty("administrator_name", this.getAdministratorName());
        return jsonObject;
    }
}
