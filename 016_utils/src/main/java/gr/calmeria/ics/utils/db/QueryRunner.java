/*
 * Runs a Query on a connection supplied at construction and passes its result set to a
 * ResultsetHandler, returning whatever the handler builds. The connection stays open, while the
 * statement and result set made here are closed before returning.
 */
package gr.calmeria.ics.utils.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class QueryRunner {

    private static final Logger logger = Logger.getLogger(Query.class);

    private Connection con;

    public QueryRunner(Connection con) {
        this.con = con;
    }

    public Object execute(Query query, ResultsetHandler handler)
            throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Object result = null;
        try {
            stmt = query.prepareStatement(con);
            rset = stmt.executeQuery();
            result = handler.handle(rset);
        } catch (SQLException e) {
            // The failure is wrapped with the query text from Query.toString, and the original is
            // kept as the cause.
            throw new SQLException("error executing query " + query, e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.warn("error closing the result set", e);
            } finally {
                if (rset != null) {
                    rset.close();
                }
            }
        }
        return result;
    }

}
