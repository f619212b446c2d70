/*
 * Carries one annotation's user, message and timestamp, all as strings, and converts them to a
 * Gson JsonObject under the keys admin, annotation_message and time.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.misc;

import com.google.gson.JsonObject;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class AnnotationEvent {
    private String annotationUser;
    private String annotationMessage;
    private String annotationTimestamp;

    /**
     * A null field is still added, as a JSON null.
     */
    public JsonObject toJsonObject() {
        JsonObject annotationObject = new JsonObject();
        annotationObject.addProperty("admin", annotationUser);
        annotationObject.addProperty("annotation_message", annotationMessage);
        annotationObject.addProperty("time", annotationTimestamp);
        return annotationObject;
    }
}
