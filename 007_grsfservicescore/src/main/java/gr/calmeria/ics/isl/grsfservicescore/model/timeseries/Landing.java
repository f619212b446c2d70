/*
 * Carries one landing figure of a time series with its source, unit, year, assessment and owner,
 * renders it as a JSON object and orders instances newest year first.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"source", "value", "unit", "year", "assessment", "dataOwner"})))
public class Landing implements Comparable<Landing> {
    private ControlledVocabularies.Source source;
    private String value;
    private String unit;
    private int year;
    private String assessment;
    private String dataOwner;

    // db_source is written only on request; an empty assessment or owner string omits its key.
    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", value);
        obj.addProperty("unit", unit);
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
    public int compareTo(Landing o) {
        // For years 2018 versus 2020, -(2018-2020) = 2 places this after; equal years compare the
        // value strings in reverse text order.
        if (o.getYear() != year) {
            return -(year - o.getYear());
        }
        return o.getValue().compareTo(value);
    }
}
