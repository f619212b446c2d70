package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.net.URL;

/**
 * A class of resources whose instances name the entities of a category.
 */
public class ResourceClass {

    private String id;

    private URL uri;

    public ResourceClass(String id, URL uri) {
        this.id = id;
        this.uri = uri;
    }

    public String getId() {
        return id;
    }

    public URL getUri() {
        return uri;
    }

    /**
     * The instances query: the template of xlink.categories.addcategory with its resource class
     * parameter replaced by this class's URI.
     */
    public String getQuery() {
        String template = Utils.readTemplateQuery(Resources.TEMPLATE_GET_INSTANCES_QUERY);
        if (template == null) {
            return null;
        }
        return template.replace(Resources.TEMPLATE_RESOURCE_CLASS_PARAMETER, uri.toString());
    }
}
