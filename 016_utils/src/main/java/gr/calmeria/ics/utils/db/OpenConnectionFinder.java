/*
 * Tracks connections that have been given a handler but not yet closed, so that leaked connections
 * can be reported with the place they were opened. newHandlerFor records a connection, and the
 * handler it returns removes that record when close is invoked, then forwards the call.
 * printOpenConnections logs one entry per connection still in the map.
 */
package gr.calmeria.ics.utils.db;

import gr.calmeria.ics.utils.aspects.HandlerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Records, for each connection given a handler, a Throwable carrying the creating thread's name
 * and stack trace; the entry is dropped on close. The map is synchronized.
 */
public class OpenConnectionFinder implements HandlerFactory {

    private static final Logger logger =
            Logger.getLogger(OpenConnectionFinder.class);

    final Map<Connection, Throwable> openConnections =
            Collections.synchronizedMap(new HashMap<Connection, Throwable>());

    public InvocationHandler newHandlerFor(final Object object) {
        if (object instanceof Connection) {
            openConnections.put((Connection) object,
                    new Throwable(Thread.currentThread().getName()));
        }
        return new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args)
                    throws Throwable
            {
                if (object instanceof Connection
                        && method.getName().equals("close"))
                {
                    // The entry is removed before the real close runs, so it is gone even if close
                    // throws.
                    Throwable e = openConnections.remove(object);
                }
                return method.invoke(object, args);
            }
        };
    }

    public void printOpenConnections() {
        // Iterating over the values of a synchronized map requires holding the map's own lock.
        synchronized (openConnections) {
            for (Throwable t : openConnections.values()) {
                logger.debug("open connection", t);
            }
        }
    }
}
