/*
 * Holds one yearly abundance-level figure of a time series and renders it as a Gson JSON object
 * for output. The constructor reduces the value to plain text with Jsoup, toJsonObject decides
 * which optional keys appear, and compareTo orders records newest year first.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.Data;

import org.jsoup.Jsoup;

@Data
public class AbundanceLevel implements Comparable<AbundanceLevel> {
    private ControlledVocabularies.Source source;
    private String value;
    private String unit;
    private int year;
    private String assessment;
    private String dataOwner;

    public AbundanceLevel(ControlledVocabularies.Source source, String value, String unit, int year, String assessment, String dataOwner) {
        // Jsoup drops any HTML markup, so "<b>0.8</b>" is kept as "0.8"; the setValue generated by
        // @Data stores text as given.
        this.value = Jsoup.parse(value).text();
        this.unit = unit;
        this.year = year;
        this.assessment = assessment;
        this.source = source;
        this.dataOwner = dataOwner;
    }

    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", value);
        obj.addProperty("reference_year", year);
        // A null, empty or "none" unit (in any case) is written as an empty string.
        if (null != unit && !unit.isEmpty() && !unit.equalsIgnoreCase("none"))
            obj.addProperty("unit", unit);
        else
            obj.addProperty("unit", "");
        if (withSourceInformation)
            obj.addProperty("db_source", source.toString());
        if(!assessment.isEmpty())
            obj.addProperty("reporting_year_or_assessment_id", assessment);
        if(!dataOwner.isEmpty())
            obj.addProperty("data_owner", getDataOwner());
        return obj;
    }

    @Override
    public int compareTo(AbundanceLevel o) {
        if (this.year == o.getYear())
            return o.getValue().compareTo(this.getValue());
        return o.getYear() - this.year;
    }


}
