/*
 * Stand-in for a gCube Information System query built from conditions (gCube is not served by any registry).
 */
package org.gcube.resources.discovery.client.queries.api;

public interface SimpleQuery extends Query {

    SimpleQuery addCondition(String condition);

    SimpleQuery setResult(String result);
}
