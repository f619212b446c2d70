/*
 * Holds a state narrative with its source, reporting year and owner, and builds a JSON object
 * holding the text and year. When the record is aggregated, the text is tagged with its
 * provenance.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.misc;

import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StateNarrative {
    private ControlledVocabularies.Source databaseSource;
    private String stateNarrative;
    private int reportingYear;
    private String dataOwner;
    private boolean isAggregatedRecord;

    public JsonObject toJsonObject() {
        JsonObject stateNarrativeObj = new JsonObject();
        String narrativeText = getStateNarrative();
        // Only aggregated records get a suffix. Owner X gives " [Data Owner: X, DB Source: S]",
        // where S is the source's toString; an empty owner gives " [DB Source: S]"; a null owner
        // throws.
        if (isAggregatedRecord) {
            if (!getDataOwner().isEmpty()) {
                narrativeText += " [Data Owner: " + getDataOwner() + ", " + "DB Source" + ": " + getDatabaseSource().toString() + "]";
            } else {
                narrativeText += " [DB Source: " + getDatabaseSource().toString() + "]";
            }
        }
        stateNarrativeObj.addProperty("value", narrativeText);
        // The year is stored as a JSON number, not a string.
        stateNarrativeObj.addProperty("reference_year", getReportingYear());
        return stateNarrativeObj;
    }
}
