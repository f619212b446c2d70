-- The tables and sequences of the PostgreSQL RDF store (RSSDB) that 011_ics' storage and label
-- classes and 012_exporter query. Load it into an empty database: scripts/rssdb.sh DBNAME.
-- Every column is attN, numbered from 0. A class or property is known by its post order (post)
-- and the index of its interval label [index, post].

-- the store's layout: 2 = SSR, 3 = SSWS, 4 = UIT (012's schema.Schema)
CREATE TABLE representation (att0 INTEGER NOT NULL);
INSERT INTO representation VALUES (3);

-- namespaces (id, uri); ids below 5 are the default namespaces
CREATE TABLE namespace (att0 INTEGER PRIMARY KEY, att1 TEXT NOT NULL UNIQUE);
INSERT INTO namespace VALUES (1, 'http://www.w3.org/1999/02/22-rdf-syntax-ns#'),
    (2, 'http://www.w3.org/2000/01/rdf-schema#'), (3, 'http://www.w3.org/2001/XMLSchema#'),
    (4, 'http://203.0.113.30:9090/RDF/rdfsuite.rdfs#');
-- namespace att0 depends on namespace att1
CREATE TABLE namespace_dependencies (att0 INTEGER NOT NULL, att1 INTEGER NOT NULL);
-- graphspaces (id, uri); 1 is the default graph
CREATE TABLE graphspace (att0 INTEGER PRIMARY KEY, att1 TEXT NOT NULL UNIQUE);
INSERT INTO graphspace VALUES (1, 'DEFAULT#');
-- graphspace att0 depends on graphspace att1; the triples of each graphspace (id, subject,
-- predicate, object; a literal object in double quotes)
CREATE TABLE graphspace_dependencies (att0 INTEGER NOT NULL, att1 INTEGER NOT NULL);
CREATE TABLE graphspace_triples (att0 INTEGER NOT NULL, att1 TEXT, att2 TEXT, att3 TEXT);

CREATE SEQUENCE nsid_generator START 5;
CREATE SEQUENCE gsid_generator START 2;
CREATE SEQUENCE anonid_generator;
CREATE SEQUENCE tripleid_generator;
-- the next namespace, anonymous and thesaurus type ids (StorageUtilities)
CREATE TABLE generator (att0 INTEGER, att1 INTEGER, att2 INTEGER);
INSERT INTO generator VALUES (5, 1, 1);
CREATE TABLE anonids (att0 INTEGER NOT NULL);
-- the highest post orders given out: metaclasses, metaproperties, classes, properties
CREATE TABLE max_postorder (att0 INTEGER, att1 INTEGER, att2 INTEGER, att3 INTEGER);
INSERT INTO max_postorder VALUES (300, 1000000002, 300, 300);

-- classes: post, namespace id, local name, index
CREATE TABLE t1000000000 (att0 INTEGER, att1 INTEGER, att2 TEXT, att3 INTEGER);
-- properties: post, namespace id, local name, domain post, range post, domain type, range type
CREATE TABLE t2000000000 (att0 INTEGER, att1 INTEGER, att2 TEXT, att3 INTEGER, att4 INTEGER,
    att5 INTEGER, att6 INTEGER);
-- properties whose range is a literal type: post, namespace id, local name, domain post, range post
CREATE TABLE t35 (att0 INTEGER, att1 INTEGER, att2 TEXT, att3 INTEGER, att4 INTEGER);
-- metaclasses: post, namespace id, local name
CREATE TABLE metaclass (att0 INTEGER, att1 INTEGER, att2 TEXT);
-- XML Schema types: id, namespace id, local name, property table type
CREATE TABLE t12 (att0 INTEGER, att1 INTEGER, att2 TEXT, att3 INTEGER);

-- direct subsumptions (sub post, super post, sub index) and the other ancestors (same columns)
CREATE TABLE subclass (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE class_anc (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE subproperty (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE property_anc (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE submetaclass (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE metaclass_anc (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE submetaproperty (att0 INTEGER, att1 INTEGER, att2 INTEGER);
CREATE TABLE metaproperty_anc (att0 INTEGER, att1 INTEGER, att2 INTEGER);

-- instances of every class (UIT): instance uri, class post; the other layouts keep one table
-- tc<post> (instance uri) per class and tp<post> (subject, object) per property
CREATE TABLE tc2000000000 (att0 TEXT, att1 INTEGER);
CREATE INDEX inst_id_idx ON tc2000000000 (att0);
