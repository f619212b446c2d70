package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The catalog the service publishes to: its endpoint and scope.
 */
@Data
@AllArgsConstructor
public class CatalogInfoBean {

    @JsonProperty(value = "catalog_url")
    private String endpoint;

    @JsonProperty(value = "scope")
    private CatalogScope scope;
}
