/*
 * Command-line entry that builds GRSF stock beans and imports them into the knowledge base,
 * logging counts and timings. main creates an ApiKnowledgeBaseConstructor and calls
 * constructGrsfStockBeans first. The map it returns is then passed to importGrsfStockBeans. Each
 * phase is wrapped in Timer start and stop calls under its own key, the class name plus
 * ".construct" or ".import". The final log line reports the timer kept under the bare class name.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import gr.calmeria.ics.isl.grsfservicescore.exception.GenericException;
import gr.calmeria.ics.isl.grsfservicescore.grsfapi.ApiKnowledgeBaseConstructor;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockBean;
import gr.calmeria.ics.isl.grsfservicescore.model.beans.StockData;
import gr.calmeria.ics.isl.timer.Timer;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.openrdf.repository.RepositoryException;

public class ApiKnowledgeBaseClient {

    private static final Logger log = Logger.getLogger(ApiKnowledgeBaseClient.class);

    public static void main(String[] args) throws GenericException, RepositoryException {
        ApiKnowledgeBaseConstructor client = new ApiKnowledgeBaseConstructor();
        /**
         * Construct the bean objects that will be imported into the KB
         */
        log.info("Constructing GRSF StockBean objects");
        Timer.start(ApiKnowledgeBaseConstructor.class.getName() + ".construct");
        // Each map value pairs one StockBean with its collection of StockData, and the whole map
        // is the input to the import step below.
        Map<String, Pair<StockBean, Collection<StockData>>> stockBeans = client.constructGrsfStockBeans();
        Timer.stop(ApiKnowledgeBaseConstructor.class.getName() + ".construct");
        log.info("Constructed " + stockBeans.size() + " StockBeans and StockData in " + Timer.reportHumanFriendly(ApiKnowledgeBaseConstructor.class.getName() + ".construct"));

        /**
         * Import the constructed beans into the GRSF KB
         */
        log.info("Importing GRSF StockBean objects");
        Timer.start(ApiKnowledgeBaseConstructor.class.getName() + ".import");
        // The returned count comes from the import call, so it can differ from the number of beans
        // constructed above.
        int totalImported = client.importGrsfStockBeans(stockBeans);
        Timer.stop(ApiKnowledgeBaseConstructor.class.getName() + ".import");
        log.info("Imported " + totalImported + " StockBeans and StockData in " + Timer.reportHumanFriendly(ApiKnowledgeBaseConstructor.class.getName() + ".import"));

        log.info("Total time: " + Timer.reportHumanFriendly(ApiKnowledgeBaseConstructor.class.getName()));
    }

}
