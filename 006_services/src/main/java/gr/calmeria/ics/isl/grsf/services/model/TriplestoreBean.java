package gr.calmeria.ics.isl.grsf.services.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The triplestore the service updates: its host and port.
 */
@Data
@AllArgsConstructor
public class TriplestoreBean {

    @JsonProperty(value = "host")
    private String host;

    @JsonProperty(value = "port")
    private int port;
}
