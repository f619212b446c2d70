/*
 * Holds one yearly catch figure and serializes it to a Gson JSON object, with compareTo putting
 * the newest year first. Unlike the other series here, the value keeps any markup and the unit is
 * written exactly as stored.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * ConstructorProperties names the all-args parameters, so tools that bind by constructor can map
 * fields to them.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"source", "value", "unit", "year", "assessment", "dataOwner"})))
public class Catch implements Comparable<Catch> {
    private ControlledVocabularies.Source source;
    private String value;
    private String unit;
    private int year;
    private String assessment;
    private String dataOwner;

    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", value);
        obj.addProperty("unit", unit);
        obj.addProperty("reference_year", year);
        if (withSourceInformation)
            obj.addProperty("db_source", source.toString());
        if(!assessment.isEmpty())
            obj.addProperty("reporting_year_or_assessment_id", assessment);
        if(!dataOwner.isEmpty())
            obj.addProperty("data_owner", getDataOwner());
        return obj;
    }

    @Override
    public int compareTo(Catch o) {
        if(o.getYear() != year)
            return o.getYear() - this.year;
        // Equal years fall back to reverse string order of value, so "9" sorts before "10".
        return o.getValue().compareTo(this.value);
    }
}
