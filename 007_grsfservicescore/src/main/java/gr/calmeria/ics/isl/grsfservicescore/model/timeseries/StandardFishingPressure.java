/*
 * Stores one fishing-pressure rating with source, year, assessment and owner, serialises it to
 * JSON and orders ratings newest year first, then by rating in reverse declaration order.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Standardisation of different Exploitation Rates.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"source", "exploitationRate", "year", "assessment", "dataOwner"})))
public class StandardFishingPressure implements Comparable<StandardFishingPressure> {
    private ControlledVocabularies.Source source;
    private ControlledVocabularies.FishingPressure exploitationRate;
    private int year;
    private String assessment;
    private String dataOwner;

    // db_source is added only when withSourceInformation is true, and the rating's toString fills
    // the value key, giving the same keys as the abundance-level records.
    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", exploitationRate.toString());
        obj.addProperty("reference_year", year);

        if (withSourceInformation) {
            obj.addProperty("db_source", source.toString());
        }
        if (!assessment.isEmpty()) {
            obj.addProperty("reporting_year_or_assessment_id", assessment);
        }

        if (!dataOwner.isEmpty()) {
            obj.addProperty("data_owner", getDataOwner());
        }
        return obj;
    }

    @Override
    public int compareTo(StandardFishingPressure o) {
        if (this.year == o.getYear()) {
            return o.getExploitationRate().compareTo(this.getExploitationRate());
        }
        // Example: this year 2019 against 2021 gives 2021 - 2019 = 2, a positive result that
        // places this after the newer rating.
        return o.getYear() - this.year;
    }
}
