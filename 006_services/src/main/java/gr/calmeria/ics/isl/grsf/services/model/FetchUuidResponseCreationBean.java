package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The response of a fetch_uuid request: the GRSF records found, or an error message.
 */
@Data
public class FetchUuidResponseCreationBean {

    @JsonProperty(value = "results")
    private List<GrsfRecordBean> results = new ArrayList<>();

    @JsonProperty(value = "error_message")
    private String errorMessage;

    public void prepareErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void addResult(GrsfRecordBean result) {
        this.results.add(result);
    }
}
