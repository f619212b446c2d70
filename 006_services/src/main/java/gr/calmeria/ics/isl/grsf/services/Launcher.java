/*
 * Starts the HTTP server for the JAX-RS resources and a Quartz job that reruns the merge check,
 * then parks the main thread. Tests can call startServer alone to get a server without the
 * scheduler.
 */
package gr.calmeria.ics.isl.grsf.services;

import gr.calmeria.ics.isl.grsf.services.scheduler.MergeCheck;

import java.net.URI;

import org.apache.log4j.Logger;
import org.glassfish.grizzly.http.server.HttpServer;
import org.glassfish.jersey.grizzly2.httpserver.GrizzlyHttpServerFactory;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Starts the GRSF updater service: the JAX-RS resources on http://127.0.0.1:PORT/grsf-services-updater/
 * (system property grsf.service.port, default 18180), and the merge check every
 * grsf.merge.check.minutes minutes (default 60).
 */
public class Launcher {

    private static final Logger log = Logger.getLogger(Launcher.class);

    public static HttpServer startServer(int port) {
        // Resources are found by scanning the package, and JacksonFeature lets them read and write
        // JSON.
        ResourceConfig config = new ResourceConfig().packages("gr.calmeria.ics.isl.grsf.services.jaxrs.resource").register(JacksonFeature.class);
        return GrizzlyHttpServerFactory.createHttpServer(URI.create("http://127.0.0.1:" + port + "/" + Resources.SERVICE_NAME + "/"), config);
    }

    public static Scheduler scheduleMergeCheck(int minutes) throws SchedulerException {
        // Quartz hands back the same default scheduler within a JVM, and the job identity is
        // fixed. A second call in one JVM would therefore clash with the existing MergeCheck job.
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        // startNow runs the first check immediately, then repeats every given number of minutes
        // with no end.
        scheduler.scheduleJob(JobBuilder.newJob(MergeCheck.class).withIdentity("MergeCheck").build(),
                TriggerBuilder.newTrigger().startNow()
                        .withSchedule(SimpleScheduleBuilder.repeatMinutelyForever(minutes)).build());
        scheduler.start();
        return scheduler;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("grsf.service.port", 18180);
        startServer(port);
        scheduleMergeCheck(Integer.getInteger("grsf.merge.check.minutes", 60));
        log.info("GRSF updater service on http://127.0.0.1:" + port + "/" + Resources.SERVICE_NAME + "/");
        // Joining its own thread never returns, which keeps main alive while the server and
        // scheduler threads work.
        Thread.currentThread().join();
    }
}
