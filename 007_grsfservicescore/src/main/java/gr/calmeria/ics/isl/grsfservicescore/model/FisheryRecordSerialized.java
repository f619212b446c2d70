/*
 * Turns a parsed JSON object into a fishery record and writes the record back into that same
 * object as JSON text. The constructor fills the inherited record fields and lists from the object
 * and keeps the object in jsonSerialization. toJson then replaces the keys it manages on that kept
 * object and returns its text, so keys the constructor never read pass through unchanged. Because
 * the object is kept by reference, the caller's JsonObject is the one toJson modifies.
 */
package gr.calmeria.ics.isl.grsfservicescore.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.model.misc.AnnotationEvent;
import lombok.Data;

@Data
public class FisheryRecordSerialized extends FisheryRecord {
    /**
     * The input object itself, kept so that toJson can start from everything the input held.
     */
    private JsonObject jsonSerialization;
    private String fisheryName;

    /**
     * fishery_uri, grsf_uuid, traceability_flag, short_name and grsf_type are read
     * unconditionally, so if any is absent, get returns null and the next getAsString or
     * getAsBoolean throws a NullPointerException. When sdg_flag or status_grsf_record is missing,
     * the inherited value stays as it was.
     */
    public FisheryRecordSerialized(JsonObject jsonSerialization){
        super("N/A");
        this.jsonSerialization = jsonSerialization;
        //Set Fishery Record Uri
        this.setRecordUri(this.jsonSerialization.get("fishery_uri").getAsString());
        //Set UUID
        this.setUuid(this.jsonSerialization.get("grsf_uuid").getAsString());
        //Set Traceability
        this.setTracebility(this.jsonSerialization.get("traceability_flag").getAsBoolean());
        //Set SDG Flag
        if(this.jsonSerialization.get("sdg_flag")!=null)
            this.setSdg(this.jsonSerialization.get("sdg_flag").getAsBoolean());
        //Set Fishery Short Name
        this.setShortName(this.jsonSerialization.get("short_name").getAsString());
        //Set Resource Type
        this.setResourceType(ControlledVocabularies.ResourceType.FISHERY);
        //Set Fishery Type
        this.setFisheryType(ControlledVocabularies.getFisheryType(this.jsonSerialization.get("grsf_type").getAsString()));
        //Set Status
        if(this.jsonSerialization.get("status_grsf_record")!=null)
            this.setResourceStatus(ControlledVocabularies.getResourceStatus(this.jsonSerialization.get("status_grsf_record").getAsString()));
        //Add the similar records
        if(this.jsonSerialization.get("similar_grsf_records")!=null){
            JsonArray similarRecordsArray = this.jsonSerialization.get("similar_grsf_records").getAsJsonArray();
            // Each entry is read as a JSON object, and its name, id, url and description each
            // default to an empty string when the key is absent.
            similarRecordsArray.forEach(similarRecordObj ->
            {
                String similarRecordName = "";
                String similarRecordId = "";
                String similarRecordUrl = "";
                String similarityDescription = "";
                if(similarRecordObj.getAsJsonObject().get("name")!=null)
                    similarRecordName = similarRecordObj.getAsJsonObject().get("name").getAsString();
                if(similarRecordObj.getAsJsonObject().get("id")!=null)
                    similarRecordId = similarRecordObj.getAsJsonObject().get("id").getAsString();
                if(similarRecordObj.getAsJsonObject().get("url")!=null)
                    similarRecordUrl = similarRecordObj.getAsJsonObject().get("url").getAsString();
                if(similarRecordObj.getAsJsonObject().get("description")!=null)
                    similarityDescription = similarRecordObj.getAsJsonObject().get("description").getAsString();
                // Without an id, both the id and the fourth argument are empty; with one, the url
                // is passed twice. For example, {"name":"A","url":"u"} gives ("u","A","","",""),
                // and adding "id":"7" gives ("u","A","7","u","").
                if(similarRecordId.isEmpty())
                    this.addSimilarRecord(similarRecordUrl,similarRecordName,"","",similarityDescription);
                else
                    this.addSimilarRecord(similarRecordUrl,similarRecordName,similarRecordId,similarRecordUrl,similarityDescription);
            });
        }
        //Add the fishery exploited resources
        if(this.jsonSerialization.get("resources_exploited")!=null){
            // Elements are taken with getAsString and added in array order.
            JsonArray exploitingResourcesArray = this.jsonSerialization.get("resources_exploited").getAsJsonArray();
            exploitingResourcesArray.forEach(expResource -> this.addExploitedResource(expResource.getAsString()));
        }
        //Add the fishery connections
        if(this.jsonSerialization.get("connected")!=null){
            JsonArray connectedArray = this.jsonSerialization.get("connected").getAsJsonArray();
            connectedArray.forEach(connection -> this.addConnection(connection.getAsString()));
        }
        //Add the annotation events
        if(this.jsonSerialization.get("annotations")!=null){
            // Every annotation must carry admin, annotation_message and time, or the lookup throws
            // before the event is added.
            this.jsonSerialization.get("annotations").getAsJsonArray()
                    .forEach(annotation -> this.addAnnotationEvent(
                            new AnnotationEvent(annotation.getAsJsonObject().get("admin").getAsString(),
                                    annotation.getAsJsonObject().get("annotation_message").getAsString(),annotation.getAsJsonObject().get("time").getAsString())));
        }
    }

    /**
     * Writes the current state onto the kept object. catalog_id and short_name are written only
     * when non-empty, and status_grsf_record only when the status is set and not UNDEF. The
     * traceability and SDG flags and grsf_type are always written.
     */
    @Override
    public String toJson(){
        //Similar Records
        if(!this.getSimilarRecords().isEmpty()){
            // Runs only when the list has entries, so an empty list leaves the input's
            // similar_grsf_records in place.
            JsonArray similarRecordsArray = new JsonArray();
            this.getSimilarRecords().forEach(similarRecord -> similarRecordsArray.add(similarRecord.toJsonObject()));
            this.jsonSerialization.add("similar_grsf_records",similarRecordsArray);
        }
        //CatalogId
        if(this.getCatalogId()!=null && !this.getCatalogId().isEmpty())
            this.jsonSerialization.addProperty("catalog_id",this.getCatalogId());
        //ShortName
        if(this.getShortName()!=null && !this.getShortName().isEmpty())
            this.jsonSerialization.addProperty("short_name",this.getShortName());
        //Status
        if(this.getResourceStatus()!=null && this.getResourceStatus() != ControlledVocabularies.ResourceStatus.UNDEF)
            this.jsonSerialization.addProperty("status_grsf_record",this.getResourceStatus().toString());
        //Traceability
        this.jsonSerialization.addProperty("traceability_flag",this.isTracebility());
        //SDG Flag
        this.jsonSerialization.addProperty("sdg_flag",this.isSdg());
        //Fishery Type
        this.jsonSerialization.addProperty("grsf_type",this.getFisheryType().toString());
        //Exploited Resources
        JsonArray expResoursesArray = new JsonArray();
        // The array is rebuilt on each call, so resources_exploited mirrors the list exactly, and
        // an empty list gives [].
        this.getExploitedResources().forEach(exploitingResource -> expResoursesArray.add(exploitingResource));
        this.jsonSerialization.add("resources_exploited",expResoursesArray);
        //Connections
        JsonArray connectionsArray = new JsonArray();
        this.getConnections().forEach(connection -> connectionsArray.add(connection));
        this.jsonSerialization.add("connected",connectionsArray);
        // As with similar records, an empty annotation list keeps whatever annotations array the
        // input had.
        if(!this.getAnnotations().isEmpty()) {
            JsonArray annotationsArray = new JsonArray();
            this.getAnnotations().forEach(annotation -> annotationsArray.add(annotation.toJsonObject()));
            this.jsonSerialization.add("annotations", annotationsArray);
        }
        // Calling this again on an unchanged record rewrites the same values and yields the same
        // text.
        return this.jsonSerialization.toString();
    }

}
