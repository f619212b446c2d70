/*
 * Helper for a JDBC-backed RDF store that works through one shared RDFDB_Model: it opens and
 * closes connections, finds out which storage representation a database uses, lists stored
 * namespaces, and loads and saves three ID counters kept in a Generator table. Most methods do not
 * open a connection of their own. They use the statement and connection held in the model's
 * storage parameters, so those must be set before getStoredNamespaces, initDBGeneratorID or the
 * transaction methods run. initDBGeneratorID loads the counters into the model's storage metadata,
 * and commitTransaction writes them back inside the same transaction before committing.
 */
package gr.calmeria.ics.rdfsuite.rssdb.storage;

import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.Logger;

public class StorageUtilities {
    /**
     * Shared model: its storage parameters supply the statement and connection used below, and its
     * storage metadata holds the ID counters read and written here.
     */
    private RDFDB_Model model;
    
    protected static final Logger log = Logger.getLogger(StorageUtilities.class);
    
    public StorageUtilities(RDFDB_Model model) {
        this.model = model;
    }
    
    
    /**
     * Opens a new connection that the caller owns and must close, for example through
     * closeConnection; the URL and the property names are logged at info level.
     */
    public Connection openConnection(final String dbURL, Properties prop)
    throws SQLException {
        if (log.isInfoEnabled()) {
            log.info("StorageUtilities.openConnection dbURL=" + dbURL);
        }
        if (log.isInfoEnabled()) {
            log.info("StorageUtilities.openConnection prop=" + prop.keySet());
        }
        final Connection con = DriverManager.getConnection(dbURL, prop);
        // Read-uncommitted isolation lets this connection see rows that other transactions have
        // not yet committed.
        con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        return con;
    }
    
    /**
     * Returns 1 when the database has no tables or no REPRESENTATION table, the int in att0 of the
     * first REPRESENTATION row when that table exists, and -1 when it exists but is empty. A
     * caught SQLException is held while finally closes the result set and is then rethrown, so the
     * -1 returned in the catch block never reaches the caller.
     */
    public int getDBMSRepresentation(final String dbURL, Properties prop)
    throws SQLException, ClassNotFoundException {
        int dbRepr = -1;
        Connection con = null;
        ResultSet rs = null;
        Statement st = null;
        SQLException sqlex = null;
        try
        {
            // The driver check in the storage parameters runs before any connection is opened.
            model.getStorage_parameters().isJDBCDriverAccessible();
            con = openConnection(dbURL, prop);
            DatabaseMetaData dm = con.getMetaData();
            String[] types = {"TABLE"};
            // Lists the tables of every catalog and schema; column 3 of each row is the table
            // name.
            rs = dm.getTables(null, null, "%", types);
            
            
            boolean next = rs.next();
            boolean exists = false;
            if (next) {
                while(next) {
                    String tname = rs.getString(3);
                    // Only the exact all-upper-case or all-lower-case spelling matches, so a table
                    // named Representation counts as absent and yields 1.
                    if (tname.equals("REPRESENTATION") ||
                        tname.equals("representation")) {
                        exists = true;
                        break;
                    }
                    next = rs.next();
                }
                // Example: a database whose only tables are Namespace and Generator reaches this
                // branch and is reported as representation 1.
                if (!exists) {
                    dbRepr = 1;
                    return dbRepr;
                }
                else {
                    // The table-list result set is closed before this query's result set replaces
                    // it.
                    rs.close();
                    st = con.createStatement();
                    rs = st.executeQuery(
                            "SELECT att0 from REPRESENTATION");
                    if (rs != null)
                    if (rs.next()) dbRepr = rs.getInt(1);
                    return dbRepr;
                }
                }
                else {
                    // A database with no tables at all is also reported as representation 1.
                    dbRepr = 1;
                    return dbRepr;
                    
                }
                
                
            }
            catch (SQLException ex) {
                sqlex = ex;
                return dbRepr;
            }
            finally {
                if (rs != null) rs.close();
                if (st != null) st.close();
                closeConnection(con);
                // Throwing from finally overrides the pending return and passes the original
                // SQLException to the caller after the result set is closed.
                if (sqlex != null) throw sqlex;
            }
            
        }
        
        
        /**
         * Accepts null and then does nothing.
         */
        public void closeConnection(Connection con)
        throws SQLException {
            if (con != null) {
                con.close();
            }
        }
        
        /**
         * Returns the att1 value of every Namespace row as a string, in the order the driver
         * returns them; an empty table gives an empty list. The query runs on the model's shared
         * statement, which must already be open.
         */
        public ArrayList getStoredNamespaces() throws SQLException {
            ArrayList ns = new ArrayList();
            String query = null;
            ResultSet rs = null;
            query = "SELECT att1 from Namespace";
            // This only logs a missing shared statement; nothing here opens one.
            if (model.getStorage_parameters().getStatement()==null && log.isInfoEnabled()) {
                log.info("model.getStorage_parameters().getStatement()=NULLLLLLLLLL");
            }
            rs = model.getStorage_parameters().getStatement().executeQuery(query);
            while (rs.next()) {
                if  (log.isInfoEnabled()) {
                    log.info("StorageUtilities.getStoredNamespaces +"+rs.getString(1));
                }
                ns.add(rs.getString(1));
            }
            if (rs != null) rs.close();
            return ns;
        }
        
        /**
         * Copies the first Generator row into the storage metadata: column 1 to NextNSID, column 2
         * to NextAnonID and column 3 to NextThesTypeEnumID. Generator must hold a row, and this
         * column order must stay in step with the att0, att1, att2 order that updateDBGeneratorID
         * writes.
         */
        public void initDBGeneratorID() throws SQLException {
            String query = null;
            ResultSet rs = null;
            query = "SELECT * FROM Generator";
            rs = model.getStorage_parameters().getStatement().executeQuery(query);
            rs.next();
            model.getStorage_metadata().setNextNSID(rs.getInt(1));
            model.getStorage_metadata().setNextAnonID(rs.getInt(2));
            model.getStorage_metadata().setNextThesTypeEnumID(rs.getInt(3));
        }
        
        public void commitTransaction() throws SQLException {
            // The counters are written first so the Generator update is committed together with
            // the rest of the transaction.
            updateDBGeneratorID();
            model.getStorage_parameters().getConnection().commit();
            if (model.getStorage_parameters().getVerbose()) {
                if( log.isInfoEnabled()){
                log.info("Transaction commited.");
                }
            }
        }
        
        
        /**
         * There is no WHERE clause, so every Generator row receives the current NSID, AnonID and
         * ThesTypeEnumID from the storage metadata, each number concatenated into the SQL text.
         */
        private void updateDBGeneratorID() throws SQLException {
            model.getStorage_parameters().getStatement().executeUpdate("UPDATE Generator SET " +
                    "att0 = " + model.getStorage_metadata().getNSID() +
                    ", att1 = " + model.getStorage_metadata().getAnonID() +
                    ", att2 = " + model.getStorage_metadata().getThesTypeEnumID());
        }
        
        
        /**
         * Rolls back on the shared connection and does nothing when the model has none.
         */
        public void rollbackTransaction()
        throws SQLException {
            if (model.getStorage_parameters().getConnection() != null) {
                model.getStorage_parameters().getConnection().rollback();
            }
        }
        
        /**
         * Closes the shared statement and then the shared connection. Any SQLException is printed
         * and logged instead of thrown, so callers are never told whether closing succeeded.
         */
        public void clearConnection() {
            try {
                if (model.getStorage_parameters().getStatement() != null) {
                    model.getStorage_parameters().getStatement().close();
                }
                closeConnection(model.getStorage_parameters().getConnection());
            } catch (SQLException ex) {
                ex.printStackTrace();
                if(log.isInfoEnabled()){
                log.info("SQLException: " + ex.getMessage());
                }
            }
        }
        
    }
