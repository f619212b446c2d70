/*
 * Holds a record's identifiers, name and type; Lombok @Data generates accessors, equality and
 * toString, while Jackson maps snake_case JSON keys onto fields.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.Data;

@Data
public class GrsfRecordBean {

    @JsonProperty(value = "firms_id")
    private String firmsId;

    @JsonProperty(value = "grsf_uuid")
    private String grsfUuid;

    @JsonProperty(value = "grsf_name")
    private String grsfName;

    @JsonProperty(value = "grsf_semantic_id")
    private String grsfSemanticId;

    /**
     * Typed as the ResourceType enum, not a free string.
     */
    @JsonProperty(value = "record_type")
    private ControlledVocabularies.ResourceType recordType;
}
