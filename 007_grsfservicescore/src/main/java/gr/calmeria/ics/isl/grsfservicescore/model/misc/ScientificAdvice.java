/*
 * Plain holder for one scientific advice text with its database source, reporting year and data
 * owner; Lombok supplies the accessors and an all-fields constructor.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.misc;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ScientificAdvice {
    private ControlledVocabularies.Source databaseSource;
    private String scientificAdvice;
    private String reportingYear;
    private String dataOwner;
}
