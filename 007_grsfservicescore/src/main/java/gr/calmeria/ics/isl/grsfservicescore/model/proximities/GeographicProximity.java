package gr.calmeria.ics.isl.grsfservicescore.model.proximities;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A class describing the geographic proximity of areas. */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"adjacentAreas", "overlappingAreas", "overlapRatio"})))
public class GeographicProximity {
    /* represents whether two (or more) areas are adjacent */
    private boolean adjacentAreas;

    /* represents whether two (or more) areas are overlapping */
    private boolean overlappingAreas;

    /* represents the ratio in which two (or more) areas are overlapping */
    private int overlapRatio;
}
