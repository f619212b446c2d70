/*
 * Stand-in for gCube's Information System (gCube is not served by any registry): there is no
 * infrastructure here, so every query finds nothing and the callers fall back to the endpoints
 * configured in beans.xml.
 */
package org.gcube.resources.discovery.icclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.gcube.resources.discovery.client.api.DiscoveryClient;
import org.gcube.resources.discovery.client.queries.api.SimpleQuery;

public class ICFactory {

    public static SimpleQuery queryFor(Class<?> resourceType) {
        List<String> parts = new ArrayList<>();
        parts.add(resourceType.getSimpleName());
        return new SimpleQuery() {
            public SimpleQuery addCondition(String condition) {
                parts.add("where " + condition);
                return this;
            }

            public SimpleQuery setResult(String result) {
                parts.add("return " + result);
                return this;
            }

            @Override
            public String toString() {
                return String.join(" ", parts);
            }
        };
    }

    public static DiscoveryClient<String> client() {
        return clientFor(String.class);
    }

    public static <R> DiscoveryClient<R> clientFor(Class<R> resultType) {
        return query -> Collections.emptyList();
    }
}
