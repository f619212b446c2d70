package gr.calmeria.ics.isl.grsfservicescore.model.misc;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The assessment area of a stock, identified by its URI, whose prefix tells the database source.
 */
@Data
@AllArgsConstructor
public class AssessmentArea {

    private String uri;
    private String code;
    private String system;
    private String name;

    public ControlledVocabularies.Source getDatabaseSource() {
        return Common.identifySourceFromURI(this.uri);
    }

    /**
     * The form published under "assessment_area", like the fishing areas of a fishery.
     */
    @Override
    public String toString() {
        return "Code: " + this.code + ", System: " + this.system + ", Name: " + this.name;
    }
}
