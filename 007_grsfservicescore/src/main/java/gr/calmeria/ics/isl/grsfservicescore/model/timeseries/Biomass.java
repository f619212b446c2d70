/*
 * Holds one yearly biomass figure and serializes it to a Gson JSON object. Values are stripped of
 * HTML both in the constructor and through setValue. toJsonObject adds optional keys only when
 * they carry data, and compareTo sorts records by descending year.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.Data;

import org.jsoup.Jsoup;

@Data
public class Biomass implements Comparable<Biomass> {
    private ControlledVocabularies.Source source;
    private String value;
    private String unit;
    private int year;
    private String assessment;
    private String dataOwner;

    public Biomass(ControlledVocabularies.Source source, String value, String unit, int year, String assessment, String dataOwner) {
        this.value = Jsoup.parse(value).text();
        this.unit = unit;
        this.year = year;
        this.source = source;
        this.assessment = assessment;
        this.dataOwner = dataOwner;
    }

    /**
     * Replaces the Lombok setter so that a new value goes through the same Jsoup text extraction
     * as the constructor.
     */
    public void setValue(String value) {
        this.value = Jsoup.parse(value).text();
    }

    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", value);
        obj.addProperty("reference_year", year);
        if (null != unit && !unit.isEmpty() && !unit.equalsIgnoreCase("none")) {
            obj.addProperty("unit", unit);
        } else
            obj.addProperty("unit", "");
        if (withSourceInformation)
            obj.addProperty("db_source", source.toString());
        // assessment and dataOwner must be non-null, because isEmpty is called on them; an empty
        // string leaves its key out.
        if (!assessment.isEmpty())
            obj.addProperty("reporting_year_or_assessment_id", assessment);
        if (!dataOwner.isEmpty())
            obj.addProperty("data_owner", getDataOwner());
        return obj;
    }

    @Override
    public int compareTo(Biomass o) {
        if (this.year == o.getYear())
            return o.getValue().compareTo(this.getValue());
        return o.getYear() - this.year;
    }
}
