/*
 * Pairs a named graph with one of the known source databases, resolving the source by comparing
 * the given name case-insensitively with each constant's lower-case text and throwing
 * GrsfPublishingException when no constant other than UNDEF matches.
 */
package gr.calmeria.ics.isl.grsfservicescore.grsfkb;

import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import lombok.Data;

@Data
public class DatabaseSource {
    public enum GrsfSource {
        FIRMS,
        RAM,
        FISHSOURCE,
        GRSF,
        UNDEF;

        public String toString(){
            return name().toLowerCase();
        }
    }

    private GrsfSource source = GrsfSource.UNDEF;
    private String sourceGraphSpace;

    public DatabaseSource(String sourcename, String namedGraph) throws GrsfPublishingException {
        this.sourceGraphSpace = namedGraph;
        for (GrsfSource sourceItem : GrsfSource.values()){
            if (sourceItem.toString().equalsIgnoreCase(sourcename)){
                source = sourceItem;
            }
        }

        // UNDEF is in the loop too, so the name "undef" selects it and is rejected here; a null
        // name matches nothing and also ends up here.
        if (source == GrsfSource.UNDEF){
            throw new GrsfPublishingException("Cannot identify the database source with the name \""+ sourcename+"\"");
        }
    }

    public String toString(){
        return "Database Source: "+source+"\tDatabase graphspace: "+sourceGraphSpace;
    }
}
