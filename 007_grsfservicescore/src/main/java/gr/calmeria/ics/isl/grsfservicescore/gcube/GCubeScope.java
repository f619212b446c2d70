package gr.calmeria.ics.isl.grsfservicescore.gcube;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString; ConstructorProperties names the
 * constructor arguments so bean-aware mappers can fill "scope" and "tokenKey" through it.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"scope","tokenKey"})))
/**
 * lombok wizardry to create constructor, getters, setters, toString, equals and hashcode
 */
public class GCubeScope {

    private String scope;
    private String tokenKey;

}
