/*
 * Stand-in for gCube's Information System client (gCube is not served by any registry).
 */
package org.gcube.resources.discovery.client.api;

import java.util.List;

import org.gcube.resources.discovery.client.queries.api.Query;

public interface DiscoveryClient<R> {

    List<R> submit(Query query);
}
