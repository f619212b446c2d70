/*
 * Installs a JDBC driver in front of every other registered driver and wraps each connection it
 * hands out in a proxy whose calls go to handlers from a caller-supplied HandlerFactory.
 * interceptJdbc registers an InterceptingDriver and then registers the existing drivers again
 * behind it. Its connect sets a per-thread flag and asks DriverManager again, so the real driver
 * opens the connection; it then clears the flag and returns a Connection proxy. Handlers are given
 * out only for objects that implement one of the chosen interfaces.
 */
package gr.calmeria.ics.utils.db;

import gr.calmeria.ics.util.Args;
import gr.calmeria.ics.utils.aspects.HandlerFactory;
import gr.calmeria.ics.utils.aspects.ProxyFactory;

import java.lang.reflect.InvocationHandler;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class JdbcMonitor2 {

    private enum State { NOT_STARTED, ACTIVE, STOPPED }

    private JdbcMonitor2() {
    }

    /**
     * Monitors the standard set: connections, plain, prepared and callable statements, result sets
     * and database metadata.
     */
    public static void interceptJdbc(HandlerFactory handlerFactory)
            throws SQLException
    {
        interceptJdbc(
            handlerFactory, Connection.class, Statement.class, ResultSet.class,
            PreparedStatement.class, CallableStatement.class,
            DatabaseMetaData.class);
    }

    public static void interceptJdbc(
        HandlerFactory handlerFactory, Class<?> ...interfaces)
            throws SQLException
    {
        Args.notNull(handlerFactory);

        // Locking on the class keeps two concurrent installs from interleaving their deregister
        // and register steps. Each call adds a new InterceptingDriver, and drivers added by
        // earlier calls are registered again behind it like any other.
        synchronized (JdbcMonitor2.class) {
            Driver driver = new InterceptingDriver(handlerFactory,
                    interfaces);
            DriverManager.registerDriver(driver);
            // DriverManager asks the drivers in the order they were registered, so the drivers
            // already there are registered again behind this one.
            for (Driver other : Collections.list(DriverManager.getDrivers())) {
                if (other != driver) {
                    DriverManager.deregisterDriver(other);
                    DriverManager.registerDriver(other);
                }
            }
        }
    }

    static class InterceptingDriver implements Driver {

        // While true on the current thread, this driver steps aside so that
        // DriverManager hands the request to the real driver.
        private final ThreadLocal<Boolean> letRealDriverCreateConnection =
                new ThreadLocal<Boolean>() {
            @Override
            protected Boolean initialValue() {
                return Boolean.FALSE;
            }
        };

        final Set<Class<?>> interfaces = new HashSet<Class<?>>();

        private final HandlerFactory handlerFactory;

        InterceptingDriver(
            final HandlerFactory realHandlerFactory,
            Class<?>... monitoredInterfaces)
        {
            // Hands out a handler only when the object implements one of the monitored
            // interfaces. Otherwise returns null.
            handlerFactory = new HandlerFactory() {
                @Override
                public InvocationHandler newHandlerFor(Object object) {
                    for (Class<?> inf : interfaces) {
                        if (inf.isInstance(object)) {
                            return realHandlerFactory.newHandlerFor(object);
                        }
                    }
                    return null;
                }
            };

            // The set is filled after the filtering factory is created, which works because the
            // factory reads this field each time it is asked, not at construction.
            interfaces.addAll(Arrays.asList(monitoredInterfaces));
        }

        /**
         * Claims every URL unless this thread is already inside connect, so the first pass through
         * DriverManager lands here.
         */
        public boolean acceptsURL(String url) throws SQLException {
            return !letRealDriverCreateConnection.get();
        }

        public boolean jdbcCompliant() {
            return true;
        }

        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            throw new SQLFeatureNotSupportedException();
        }

        public int getMinorVersion() {
            return 0;
        }

        public int getMajorVersion() {
            return 1;
        }

        public DriverPropertyInfo[] getPropertyInfo(String url,
                Properties info) throws SQLException
        {
            return null;
        }

        public Connection connect(String url, Properties info)
                throws SQLException
        {
            // On the nested call made through DriverManager below, this driver returns null so
            // DriverManager moves on to the next driver, the real one.
            if (letRealDriverCreateConnection.get()) {
                return null;
            } else {
                letRealDriverCreateConnection.set(true);
                Connection realConnection;
                try {
                    realConnection =
                            DriverManager.getConnection(url, info);
                } finally {
                    // Cleared in finally so that a failed getConnection does not leave the flag
                    // set; otherwise later connections on this thread would skip interception.
                    letRealDriverCreateConnection.remove();
                }

                // Example: with only Connection.class monitored, the filtering factory yields a
                // handler for the connection but null for a Statement passed to it.
                return ProxyFactory.newProxy(
                    Connection.class, realConnection, handlerFactory);
            }
        }
    }
}
