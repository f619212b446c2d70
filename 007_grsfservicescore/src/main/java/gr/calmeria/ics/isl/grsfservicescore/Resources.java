/*
 * String constants for service discovery: three scope paths, plus the service name, class and
 * entry used to locate services. The publication constants feed the endpoint lookup in
 * GrsfPublisher's scope constructor.
 */
package gr.calmeria.ics.isl.grsfservicescore;

public class Resources {

	public static final String SCOPE_TESTING = "/gcube/devNext/NextNext";
	public static final String SCOPE_GRSF_ADMIN =  "/d4science.research-infrastructures.eu/FARM/GRSF_Admin";
	public static final String SCOPE_GRSF_PUBLIC =  "/d4science.research-infrastructures.eu/FARM/GRSF";

	// Data Catalog Publication service
	public static final String GRSF_PUBLICATION_SERVICE_NAME = "GRSFPublisher";
	public static final String GRSF_PUBLICATION_SERVICE_CLASS = "Data-Catalogue";
	public static final String GRSF_PUBLICATION_ENTRY_NAME = "jersey-servlet";
	
	// GRSF Updater service
	public static final String GRSF_SERVICES_UPDATER_NAME = "GRSF Updater";
	public static final String GRSF_SERVICES_UPDATER_CLASS = "Service";
	
}
