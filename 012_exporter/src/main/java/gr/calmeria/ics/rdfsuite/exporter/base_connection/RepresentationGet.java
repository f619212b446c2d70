package gr.calmeria.ics.rdfsuite.exporter.base_connection;

import gr.calmeria.ics.rdfsuite.services.exceptions.EmptyDatabaseInExportException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Class for  opening connection to DB and
 *  retrieving representation attribute from representation table and 
 *  checking if DB is empty or not
 */
public class RepresentationGet {
	private static final Logger log = Logger.getLogger(RepresentationGet.class);
	 
	private Connection con = null;

	private ResultSet rs = null;

	private String url;

	private Properties prop = new Properties();
	
	public RepresentationGet(String url,Properties prop)
	{
		this.url=url;
		// Only user and password are copied. Properties rejects a null value, so both keys must be
		// present in the given set.
		this.prop.setProperty("user", prop.getProperty("user"));
		this.prop.setProperty("password", prop.getProperty("password"));		
	}

	/**
	 * Opens the connection to DB
	 * @throws PostgresConnectionException if cannot connect to DB
	 */
	public void conekt() throws PostgresConnectionException
	{

		try
		{
			// Loading the driver class lets DriverManager find it. A missing driver jar surfaces
			// as PostgresConnectionException.
			isJDBCDriverAccessible();
			
			con = openConnection("jdbc:postgresql://"+url, prop);
			log.debug("Connection established\n\n");
		} catch (ClassNotFoundException e)
		{
			throw new PostgresConnectionException("Could not find postgres driver");
		} catch (SQLException e)
		{
			throw new PostgresConnectionException("Could not connect to database" + e);
		}
	}


	/**
	 * closes connection to DB
	 * @throws PostgresConnectionException if connection to db could not be closed
	 */
	public void closeconnectionDB() throws PostgresConnectionException 
	{
		try {		
			if(rs!=null)
			{
				rs.close();
			}
			// A null connection is skipped, so this also runs when conekt never succeeded.
			closeConnection(con);
			if( log.isInfoEnabled() ) {
				log.info("Connection closed\n\n");
			}
		} catch ( SQLException e ) {
			throw new PostgresConnectionException("Could not close connection");
		}			
	}

	
	/**
	 * check if postgres driver exists in classpath
	 * @throws ClassNotFoundException if not found
	 */
	private static void isJDBCDriverAccessible()
	throws ClassNotFoundException
	{
		Class.forName("org.postgresql.Driver");	
	}
	
	
	/**
	 * open connection to DB
	 * @param dbURL db url
	 * @param prop property file with db parameters
	 * @return connection to db
	 * @throws SQLException if cannot open connection
	 */
	private static Connection openConnection(String dbURL, Properties prop)
	throws SQLException
	{
		Connection con;
		con = DriverManager.getConnection(dbURL,prop);
		return con;
	}

	
	/**
	 * close connection to DB
	 * @param con db connection
	 * @throws PostgresConnectionException if cannot close connection
	 */
	private static void closeConnection(Connection con)
	throws PostgresConnectionException
	{
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			throw new PostgresConnectionException("Could not close connection");
		}
	}

	
	/**
	 * get connection to db
	 * @return connection to db
	 */
	private Connection getConnection(){
		return this.con;
	}
	
	
	/**
	 * gets representation atribute from representation table
	 * @return representation number
	 */
	public int getrepresentation() throws EmptyDatabaseInExportException
	{
		int ret=0;
		Statement st=null;
		try 
		{
			// Requires conekt to have succeeded first. Otherwise con is null, and the
			// NullPointerException is not caught here.
			st=con.createStatement();
			rs=st.executeQuery("SELECT att0 from representation");
			// Only the last row's value is kept. With no rows the result stays 0.
			while(rs!=null && rs.next())
			{
				ret=rs.getInt(1);
			}
			if(rs!=null)
			{
				rs.close();
			}
		} catch (SQLException ex) 
		{
			// Every SQL error, a missing representation table included, is reported as an empty
			// database.
			throw new EmptyDatabaseInExportException("Cannot export from database");
		} finally
		{
			// Closing the statement also closes its result set.
			if(st!=null)
			{
				try {
					st.close();
				} catch (SQLException e) {
					log.debug("Could not close statement", e);
				}
			}
		}
		return ret;
	}

}
