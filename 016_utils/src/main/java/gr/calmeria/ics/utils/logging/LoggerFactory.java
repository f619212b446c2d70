/*
 * Hands out log4j loggers keyed by class name, attaching a console or file appender and a level
 * only when no logger of that name exists yet.
 */
package gr.calmeria.ics.utils.logging;

import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class LoggerFactory {

    public static Logger getConsoleLogger(Class<?> clazz, Level level) {
        // An existing logger is returned as is, so the level argument and appender are not applied
        // on later calls or to loggers created elsewhere.
        Logger logger = LogManager.exists(clazz.getName());
        if (logger != null) {
            return logger;
        }
        logger = Logger.getLogger(clazz.getName());
        logger.addAppender(new ConsoleAppender(new SimpleLayout()));
        logger.setLevel(level);
        return logger;
    }

    public static Logger getFileLogger(Class<?> clazz, Level level) {
        Logger logger = LogManager.exists(clazz.getName());
        if (logger != null) {
            return logger;
        }
        logger = Logger.getLogger(clazz.getName());
        try {
            // The file name is the current thread's toString plus .log, so the file used depends
            // on which thread first asks for this class's logger.
            logger.addAppender(new FileAppender(new SimpleLayout(), Thread.currentThread().toString() + ".log"));
            logger.setLevel(level);
            return logger;
        } catch (IOException ex) {
            logger.addAppender(new ConsoleAppender(new SimpleLayout()));
            logger.setLevel(level);
            logger.warn("error creating file logger", ex);
            // Without the file appender, this logger writes to the console instead.
            return logger;
        }
    }
}
