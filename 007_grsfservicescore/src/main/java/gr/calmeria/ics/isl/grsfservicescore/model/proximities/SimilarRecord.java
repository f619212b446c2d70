package gr.calmeria.ics.isl.grsfservicescore.model.proximities;

import com.google.gson.JsonObject;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A record found similar to another one, with its catalog ID and URL and the reason of the similarity.
 */
@Data
@AllArgsConstructor
public class SimilarRecord {

    private String uri;
    private String name;
    private String catalogId;
    private String catalogUrl;
    private String similarityDescription;

    /**
     * The JSON form published in the "similar_grsf_record" list of a record.
     */
    public JsonObject toJsonObject() {
        JsonObject obj = new JsonObject();
        obj.addProperty("name", this.name);
        obj.addProperty("id", this.catalogId);
        obj.addProperty("url", this.catalogUrl);
        obj.addProperty("description", this.similarityDescription);
        return obj;
    }
}
