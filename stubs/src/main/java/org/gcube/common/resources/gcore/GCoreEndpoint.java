/*
 * Stand-in for the gCube resource type of a running service (gCube is not served by any registry).
 */
package org.gcube.common.resources.gcore;

import java.util.ArrayList;
import java.util.List;

public class GCoreEndpoint {

    private final Profile profile = new Profile();

    public Profile profile() {
        return profile;
    }

    public static class Profile {
        private final List<String> endpoints = new ArrayList<>();

        public List<String> endpoints() {
            return endpoints;
        }
    }
}
