/*
 * Stand-in for the gCube resource type of an external service endpoint (gCube is not served by any registry).
 */
package org.gcube.common.resources.gcore;

public class ServiceEndpoint {
}
