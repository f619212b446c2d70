/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the calls that
 * grsfkb.FetchAndMerge makes to read source and GRSF records from the triplestore. Reading them is
 * not written yet: each call fails with a RepositoryException, which its callers log.
 */
package gr.ics.forth.bluebridgemerger.core.impl;

import gr.ics.forth.bluebridgemerger.core.model.Dimension;
import gr.ics.forth.bluebridgemerger.core.model.GrsfFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.GrsfStockRecord;
import gr.ics.forth.bluebridgemerger.core.model.SourceFisheryRecord;
import gr.ics.forth.bluebridgemerger.core.model.SourceStockRecord;

import java.util.List;
import java.util.Map;

import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;

public class TripleStoreActions {

    private final TripleStoreManager manager;

    public TripleStoreActions(TripleStoreManager manager) {
        this.manager = manager;
    }

    private RepositoryException notWritten() {
        return new RepositoryException("Reading source records from " + manager.getHost() + ":" + manager.getPort() + " is not written yet");
    }

    public Map<String, SourceStockRecord> returnFIRMSStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceStockRecord> returnFIRMSStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public SourceStockRecord returnFIRMSStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public List<Dimension> returnFIRMSStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceStockRecord> returnRAMStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceStockRecord> returnRAMStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public SourceStockRecord returnRAMStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public List<Dimension> returnRAMStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceStockRecord> returnFishSourceStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceStockRecord> returnFishSourceStockDimensions(String graph, Map<String, SourceStockRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public SourceStockRecord returnFishSourceStockRecordsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public List<Dimension> returnFishSourceStockDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceFisheryRecord> returnFIRMSFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceFisheryRecord> returnFIRMSFisheryDimensions(String graph, Map<String, SourceFisheryRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceFisheryRecord> returnFishSourceFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, SourceFisheryRecord> returnFishSourceFisheryDimensions(String graph, Map<String, SourceFisheryRecord> records) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public List<Dimension> returnFIRMSFisheryDimensionsLight(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, GrsfStockRecord> returnGRSFStockRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public GrsfStockRecord returnGRSFStockRecord(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public Map<String, GrsfFisheryRecord> returnGRSFFisheryRecords(String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }

    public GrsfFisheryRecord returnGRSFFisheryRecord(String uri, String graph) throws RepositoryException, MalformedQueryException, QueryEvaluationException {
        throw notWritten();
    }
}
