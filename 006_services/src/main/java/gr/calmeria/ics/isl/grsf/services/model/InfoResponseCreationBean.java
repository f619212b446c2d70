/*
 * Gathers name, version, documentation and nested triplestore and catalog details into one Lombok
 * @Data bean for an info response.
 */
package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class InfoResponseCreationBean {

    @JsonProperty(value = "name")
    private String name;

    @JsonProperty(value = "version")
    private String version;

    @JsonProperty(value = "documentation")
    private String documentation;

    /**
     * Nested beans become JSON objects under these snake_case keys.
     */
    @JsonProperty(value = "triplestore")
    private TriplestoreBean triplestore;

    @JsonProperty(value = "catalog_info")
    private CatalogInfoBean catalogInfo;
}
