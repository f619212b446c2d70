/*
 * Stand-in for a gCube Information System query (gCube is not served by any registry).
 */
package org.gcube.resources.discovery.client.queries.api;

public interface Query {
}
