/*
 * Holds one yearly fishing-pressure figure and serializes it to a Gson JSON object for output.
 * Markup is stripped from the value in the constructor and in setValue. toJsonObject normalizes
 * the unit, and compareTo orders records by year, newest first.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.timeseries;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.Data;

import org.jsoup.Jsoup;

@Data
public class FishingPressure  implements Comparable<FishingPressure> {
    private ControlledVocabularies.Source source;
    private String value;
    private String unit;
    private int year;
    private String assessment;
    private String dataOwner;

    public FishingPressure(ControlledVocabularies.Source source, String value, String unit, int year, String assessment, String dataOwner) {
        this.value = Jsoup.parse(value).text();
        this.unit = unit;
        this.year = year;
        this.source = source;
        this.assessment = assessment;
        this.dataOwner = dataOwner;
    }

    public void setValue(String value) {
        this.value = Jsoup.parse(value).text();
    }

    public JsonObject toJsonObject(boolean withSourceInformation) {
        JsonObject obj = new JsonObject();
        obj.addProperty("value", value);
        obj.addProperty("reference_year", year);
        if (null != unit && !unit.isEmpty() && !unit.equalsIgnoreCase("none"))
            obj.addProperty("unit", unit);
        else
            obj.addProperty("unit", "");
        // source must be non-null when source information is requested, since its toString is
        // written as db_source.
        if (withSourceInformation)
            obj.addProperty("db_source", source.toString());
        if(!assessment.isEmpty())
            obj.addProperty("reporting_year_or_assessment_id", assessment);
        if(!dataOwner.isEmpty())
            obj.addProperty("data_owner", getDataOwner());
        return obj;
    }

    @Override
    public int compareTo(FishingPressure o) {
        // Ties on year compare values as strings in reverse, so "9" comes before "10". Differing
        // years return o's year minus this one: for this 2020 and o 2018 the result is -2, which
        // places 2020 first.
        if (this.year == o.getYear())
            return o.getValue().compareTo(this.getValue());
        return o.getYear() - this.year;
    }
}
