/*
 * Runs as a Quartz job that looks for pending merge events and applies them. Each run builds a
 * fresh Spring context from beans.xml, takes the catalog scope and the wait-time bean from it, and
 * asks RecordsMerger for the events that qualify under that wait. A wait time of zero or less
 * turns merging off for the run. Errors are logged rather than rethrown, and the context is closed
 * in the finally block whenever it was created.
 */
package gr.calmeria.ics.isl.grsf.services.scheduler;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.merge.RecordsMerger;
import gr.calmeria.ics.isl.grsfservicescore.model.merge.MergeEvent;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MergeCheck implements Job {

    private final static Logger log = Logger.getLogger(MergeCheck.class);

    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
        // Declared outside the try so the finally block can close it. It stays null if building
        // the context throws, hence the null check there.
        ClassPathXmlApplicationContext context = null;
        try {
            log.info("Checking for pending merge events");
            context = new ClassPathXmlApplicationContext(new String[]{"beans.xml"});
            RecordsMerger merger = new RecordsMerger(context.getBean("updateClient_scope_bean", CatalogScope.class));
            // get the number of hours to wait for the timely merging to take place
            int hoursPassedForApplicableMerging = context.getBean("mergeWaitTimeBean", Integer.class);
            // if the merging policy is to take place, then ->
            if (hoursPassedForApplicableMerging > 0) {
                // The wait time in hours is looked up from the context again and passed to the
                // merger, which selects the events that qualify.
                Collection<MergeEvent> applicableMergeEvents = merger.searchForApplicableMergeEvents(context.getBean("mergeWaitTimeBean", Integer.class));
                if (!applicableMergeEvents.isEmpty()) {
                    merger.applyMerging(applicableMergeEvents);
                } else {
                    log.info("No applicable merge events were found");
                }

            } else {
                log.info("Merging has been disabled [Number_of_hours= " + hoursPassedForApplicableMerging + "]");
            }
        } catch (BeansException | RepositoryException | UuidGenerationException | VirtuosoConnectorException ex) {
            log.error("An error occured while checking for possible merges", ex);
        } finally {
            if (context != null) {
                context.close();
            }
        }

    }

}
