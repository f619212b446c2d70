/*
 * Carries the outcome of one update request back to the client as JSON. The constructor fixes the
 * catalog and record ids, and one of the prepare methods then sets update_result and, depending on
 * the outcome, the new status, short name or error message.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * The response bean contains the attributes that are serialized into the body of HTTP
 * response documents depending on the outcome of processing the request.
 */

@Data
public class ResponseCreationBean {

    @JsonProperty(value = "catalog_id")
    private String catalogId;
    @JsonProperty(value = "knowledge_base_id")
    private String knowledgeBaseId;
    @JsonProperty(value = "new_status")
    private String newStatus;
    @JsonProperty(value = "short_name_new")
    private String shortNameNew;
    @JsonProperty(value = "update_result")
    private boolean updateResult;
    @JsonProperty(value = "error_message")
    private String errorMessage;

    public ResponseCreationBean(String catalogId, String knowledgeBaseId) {
        this.catalogId = catalogId;
        this.knowledgeBaseId = knowledgeBaseId;
    }

    /**
     * Leaves newStatus and shortNameNew as they were, null unless set earlier.
     */
    public void prepareErrorResponse(String errorMessage) {
        this.updateResult = false;
        this.errorMessage = errorMessage;
    }

    /**
     * Overload that marks success without filling in the new status or short name.
     */
    public void prepareSuccessResponse() {
        this.updateResult = true;
    }

    public void prepareSuccessResponse(String status, String shortName) {
        this.newStatus = status;
        this.shortNameNew = shortName;
        this.updateResult = true;
    }

    /**
     * Fills in the current status and name with update_result false and a fixed explanatory
     * message. It differs from prepareErrorResponse output only in that message and the filled
     * fields.
     */
    public void prepareNoModificationResponse(String status, String shortName) {
        this.newStatus = status;
        this.shortNameNew = shortName;
        this.updateResult = false;
        this.errorMessage = "No new information has been provided for the record. No modifications have been made.";
    }
}
