/*
 * An RDF model kept in the PostgreSQL store (RSSDB). The storage classes take it as a parameter
 * type and reach its storage through RDFDB_Model.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.db;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;

public interface IRDFDB_Model extends IRDF_Model {
}
