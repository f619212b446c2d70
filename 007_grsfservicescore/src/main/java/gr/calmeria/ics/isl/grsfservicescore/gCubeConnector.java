/*
 * Mutable holder of a service endpoint and token; Lombok generates accessors, equality, toString
 * and an all-fields constructor.
 */
package gr.calmeria.ics.isl.grsfservicescore;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class gCubeConnector {

	private String serviceEndpoint;
	private String authToken;

}
