/*
 * Carries the outcome of a revert for one knowledge base id. It is built with the id, then marked
 * as a success or as a failure with a message by one of the two prepare methods.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * This class represents the revert response
 */
@Data
public class RevertResponseCreationBean {

    @JsonProperty("knowledge_base_id")
    private String knowledgeBaseId;
    @JsonProperty("update_result")
    private boolean updateResult;
    @JsonProperty("error_message")
    private String errorMessage;

    public RevertResponseCreationBean(String knowledgeBaseId) {
        this.knowledgeBaseId = knowledgeBaseId;
    }

    public void prepareErrorResponse(String errorMessage) {
        this.updateResult = false;
        this.errorMessage = errorMessage;
    }

    /**
     * errorMessage is not cleared here, so a message set earlier would stay next to a true result.
     */
    public void prepareSuccessResponse() {
        this.updateResult = true;
    }

}
