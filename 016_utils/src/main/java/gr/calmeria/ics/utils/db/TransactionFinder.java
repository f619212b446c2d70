/*
 * Records the transactions run over monitored connections and later logs each one with where it
 * started, the statements it ran, and where and how it ended. As a HandlerFactory, it gives each
 * Connection a handler that opens and closes Boundary records on setAutoCommit, commit, rollback
 * and close. Each Statement gets a handler that appends every execute call to its connection's
 * current Boundary. printTransactions closes whatever is still open as rolled back, then logs all
 * of it. When disabled, newHandlerFor returns null.
 */
package gr.calmeria.ics.utils.db;

import gr.calmeria.ics.utils.aspects.HandlerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Traces transactions per connection. Each Boundary keeps stack traces for its start and end and
 * the statements executed in between. The collections are synchronized.
 */
public class TransactionFinder implements HandlerFactory {
    private static final Logger logger =
            Logger.getLogger(TransactionFinder.class);

    /**
     * Holds the open Boundary for each connection; a Boundary moves to finishedTransactions once
     * it is completed.
     */
    Map<Connection, Boundary> currentTransactions =
            Collections.synchronizedMap(new HashMap<Connection, Boundary>());
    List<Boundary> finishedTransactions = Collections.synchronizedList(new ArrayList<Boundary>());

    /**
     * Checked only when a handler is requested, so handlers already given out keep tracing after
     * disable.
     */
    boolean enabled = true;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void printTransactions() {
        synchronized (currentTransactions) {
            for (Iterator<Map.Entry<Connection, Boundary>> i =
                    currentTransactions.entrySet().iterator(); i.hasNext();)
            {
                Boundary b = i.next().getValue();
                // A transaction still open at print time is recorded as rolled back and is removed
                // through the iterator while the map's lock is held.
                b.complete(false);
                finishedTransactions.add(b);
                i.remove();
            }
        }

        synchronized (finishedTransactions) {
            for (Boundary b : finishedTransactions) {
                b.print();
                logger.info("*******");
            }
        }
    }

    public InvocationHandler newHandlerFor(Object object) {
        if (!enabled) {
            return null;
        }

        if (object instanceof Connection) {
            // A connection starts out with an open Boundary, so statements run before any
            // setAutoCommit are grouped too.
            currentTransactions.put((Connection) object, new Boundary());
            return new InvocationHandler() {
                public Object invoke(Object object, Method method,
                        Object[] args)
                        throws Throwable
                {
                    Connection c = (Connection) object;
                    String name = method.getName();
                    // Closing drops the open Boundary; it is kept only if it ran SQL, and it
                    // counts as committed when the connection is in auto-commit mode.
                    if (name.equals("close")) {
                        Boundary b = currentTransactions.remove(c);
                        if (b != null) {
                            b.complete(c.getAutoCommit());
                            if (!b.sqls.isEmpty()) {
                                finishedTransactions.add(b);
                            }
                        }
                    } else if (name.equals("setAutoCommit")) {
                        // Only a switch from auto-commit on to off starts a new Boundary; the one
                        // it replaces is counted as committed, since its statements ran in
                        // auto-commit mode.
                        if (((Boolean) args[0]) == Boolean.FALSE
                                && c.getAutoCommit() == true)
                        {
                            Boundary b = currentTransactions
                                    .put(c, new Boundary());
                            if (b != null) {
                                b.complete(true);
                                finishedTransactions.add(b);
                            }
                        }
                    } else if (name.equals("commit")) {
                        Boundary b = currentTransactions.get(c);
                        if (b != null) {
                            b.complete(true);
                            finishedTransactions.add(b);
                        }
                        // A new Boundary starts right after commit or rollback, so the next
                        // statements belong to the next transaction.
                        currentTransactions.put(c, new Boundary());
                    } else if (name.equals("rollback")) {
                        Boundary b = currentTransactions.get(c);
                        if (b != null) {
                            b.complete(false);
                            finishedTransactions.add(b);
                        }
                        currentTransactions.put(c, new Boundary());
                    }
                    return method.invoke(object, args);
                }
            };
        } else if (object instanceof Statement) {
            return new InvocationHandler() {
                public Object invoke(Object object, Method method, Object[] args)
                        throws Throwable
                {
                    Statement s = (Statement) object;
                    if (method.getName().startsWith("execute")) {
                        // A statement whose connection has no open Boundary gets a fresh one.
                        Connection c = s.getConnection();
                        Boundary b = currentTransactions.get(c);
                        if (b == null) {
                            currentTransactions.put(c, b = new Boundary());
                        }
                        // Example: executeQuery with "SELECT 1" on an auto-commit connection is
                        // recorded as "executeQuery: [SELECT 1] AUTOCOMMITTED".
                        b.appendSql(
                            method.getName() + ": " + Arrays.toString(args)
                                    + (c.getAutoCommit() ? " AUTOCOMMITTED" : ""));
                    }
                    return method.invoke(object, args);
                }
            };
        }
        return null;
    }

    private static class Boundary {
        /**
         * Created together with the Boundary, so its stack trace shows where the transaction
         * began; end is set later by complete.
         */
        private Throwable start = new Throwable();
        private Throwable end;
        private boolean isCommitted;
        private List<String> sqls = new ArrayList<String>();

        void print() {
            logger.info("Transaction started at: ", start);
            logger.info("Executed: ");
            for (String sql : sqls) {
                logger.info(sql);
            }
            logger.info("" + (isCommitted ? "Committed" : "Roll-backed") + " at: ", end);
        }

        void appendSql(String sql) {
            sqls.add(sql);
        }

        void complete(boolean committed) {
            end = new Throwable();
            isCommitted = committed;
        }
    }
}
