/*
 * Generates identifiers for anonymous resources as strings of the form genID:<n>. genSysID draws n
 * from a static in-memory counter through getNextAnonymosFromDB. The counter starts at 1 in each
 * JVM, and the model argument does not change the result. A database path also exists: it reads
 * the AnonIDs table, takes the last row value plus one and inserts it back, and it creates the
 * table when a SQL call fails.
 */
package gr.calmeria.ics.rdfsuite.swkm.utils;

import gr.calmeria.ics.rdfsuite.services.exceptions.AnonIdCreationException;
import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class SystemID
{
    /**
     * Shared by every caller. It is read and then incremented, so the first id handed out is 1.
     */
    private static int anonymos=1;
    protected static final Logger log=Logger.getLogger(SystemID.class);


    private static int getNextAnonymosFromDBNonConcurrent(RDF_Model model) throws AnonIdCreationException
    {
        int last_anon=-1;
        if(model instanceof RDFDB_Model)
        {
            ResultSet rs=null;
            try
            {
                if(((RDFDB_Model) model).getStorage_parameters().getStatement()==null)
                    throw new AnonIdCreationException("Cannot Perform database operations due to uninitialized Statement");
                rs=((RDFDB_Model) model).getStorage_parameters().getStatement().executeQuery("select * from AnonIDs");

                // Walks every row and keeps the first column of the last one returned. The value
                // stays -1 when the table has no rows.
                while (rs.next())
                {
                    last_anon=rs.getInt(1);
                }

                if(log.isInfoEnabled())
                    log.info("Last Anon In DB="+last_anon);

                // An empty table yields 1; otherwise the stored value plus one is used. For
                // example, a last row of 7 gives 8, which is then inserted as a new row.
                if(last_anon==-1)
                    last_anon=1;
                else
                    last_anon++;

                if(log.isInfoEnabled())
                    log.info("New Anon ="+last_anon);

                ((RDFDB_Model) model).getStorage_parameters().getStatement().executeUpdate("INSERT INTO AnonIDs values("+last_anon+")");
                return last_anon;
            }
            catch (SQLException e)
            {
                if(log.isInfoEnabled())
                    log.info("Table AnonIDs not found");

                try
                {
                    ((RDFDB_Model) model).getStorage_parameters().getStatement().executeUpdate("CREATE TABLE AnonIDs (att0 INTEGER NOT NULL)");
                    // Reached on any SQLException from the query or insert above. The new table is
                    // seeded with 0, and 0 is returned.
                    last_anon=0;
                    ((RDFDB_Model) model).getStorage_parameters().getStatement().executeUpdate("INSERT INTO AnonIDs values("+last_anon+")");
                }
                catch(SQLException ee)
                {
                    throw new AnonIdCreationException(ee.getMessage());
                }

                if(last_anon<0)
                    throw new AnonIdCreationException("Invalid Anon ID "+last_anon);
                return last_anon;
            }
        }
        else
        {
            if(log.isInfoEnabled())
                log.info("Anon ID created in Main Memory");

            // Models that are not RDFDB_Model use the static counter instead of a table.
            return anonymos++;
        }
    }

    private static int getNextAnonymosFromDB(RDF_Model model)
    {
        int last_anon=-1;
        // Returns the current counter and then increments it, without consulting the model.
        return anonymos++;
    }

    /**
     * Generates an anonymous resource id of the form {@code genID:<n>} from an in-memory counter.
     */

    public static String genSysID(RDF_Model model)
    {
        String genid="genID:"+getNextAnonymosFromDB(model);

        if(log.isInfoEnabled())
            log.info("SystemID genereated anonID:"+genid);
        return genid;

    }
}
