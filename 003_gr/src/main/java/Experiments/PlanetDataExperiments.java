/*
 * Loads quad data from N-Quads files, tags each subject with a lastUpdate timestamp taken from
 * metadata quads, finds rule violations with ErrorsManager, and repairs one of them with
 * ViolBased. The static fields area, population and date are shared: the find* helpers both read
 * and overwrite them, and repairInvalidModel copies the averages into the repairer. The remaining
 * methods count how the input or a repair delta relates to a gold-standard model and print the
 * counts. Any lookup of a lastUpdate triple needs enrichModelWithMetaData to have run on that
 * model first, or the iterator's next() fails.
 */
package Experiments;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.algorithms.ViolBased;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import javax.xml.bind.DatatypeConverter;

import org.semanticweb.yars.nx.Node;
import org.semanticweb.yars.nx.parser.NxParser;

/**
 * This class runs all the experiments for Planet Data case. Specifically:
 * -loads the dirty input file of Planet Data and the metadata files create by
 * LDIF -enriches the input model with provenance meta-data -repairs the input
 * model using the ViolBased algorithm -logs the results
 */
public class PlanetDataExperiments {

    /**
     * Running values for areaTotal, populationTotal and foundingDate (as epoch millis); each find*
     * helper starts from the current value and leaves its result here.
     */
    public static double area = 0;
    public static double date = 0;
    public static double population = 0;

    /**
     * Diagnoses the model and, for foundingDate problems only, finds each conflicting value that
     * also appears in the gold model. It then checks whether that gold value came from the most
     * recently updated graph, and tallies gold values by language graph into local counters.
     */
    protected static void errorsStatisticAnalysis(Model model, Model gsModel) {
        ErrorsManager errManager = DiagnoseModel(model);
        int ptCnt = 0;
        int enCnt = 0;

        double val1 = 0;
        double val2 = 0;
        int cnt1 = 0;
        int cnt2 = 0;
        int maxDateCh = 0;
        int minDateCh = 0;

        for (ExtendedValidationProblem problem : errManager.getErrors()) {

            HashSet<TextualTriple> triples = problem.getTriplesToRemove();
            // The predicate of whichever triple the set yields first selects the branch; an empty
            // set would make next() fail.
            if (triples.iterator().next().predicateText().equals("http://dbpedia.org/ontology/foundingDate")) {
                for (TextualTriple t : triples) {
                    // Matches gold triples on subject, predicate and object together, so only
                    // conflicting values that are gold values reach the inner code.
                    for (Triple goldTriple : gsModel.triples().s(t.subjectText()).p(t.predicateText()).o(t.objectText()).fetch()) {
                        // maxD starts at 0, so only positive timestamps can raise it; for
                        // lastUpdate values of 1000 and 2500 across two graphs, maxD ends at 2500.
                        double maxD = 0;
                        for (Triple modelTriple : model.triples().s(t.subjectText()).p(t.predicateText()).fetch()) {
                            // The lastUpdate triple is looked up in the same graph and under the
                            // same subject as the value, which is where enrichModelWithMetaData
                            // writes it.
                            String graph = modelTriple.graphs().iterator().next().toString();
                            String d = model.triples().g(graph).s(modelTriple.subject().toString()).p("http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate").fetch().objects().iterator().next().toString();
                            Calendar date1 = DatatypeConverter.parseDate(d.toString());
                            double val = date1.getTimeInMillis();
                            if (val > (maxD)) {
                                maxD = val;
                            }
                        }
                        // The gold value's timestamp is read from the input model, under the graph
                        // the gold triple reports.
                        String goldGraph = goldTriple.graphs().iterator().next().toString();
                        String gd = model.triples().g(goldGraph).s(goldTriple.subject().toString()).p("http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate").fetch().objects().iterator().next().toString();
                        double goldDate = DatatypeConverter.parseDate(gd).getTimeInMillis();

                        // Exact millisecond equality: a gold graph stamped 2500 against maxD 2500
                        // counts as coming from the latest source; anything else counts in
                        // minDateCh.
                        if (goldDate == maxD) {
                            maxDateCh++;
                        } else {
                            minDateCh++;
                        }

                        // The language bucket depends on a substring of the graph name; graphs
                        // that match neither substring are counted in neither bucket.
                        if (goldTriple.graphs().iterator().next().toString().contains("pt.wikipedia.org")) {
                            val1 += DatatypeConverter.parseDouble(goldTriple.object().toString());
                            cnt1++;
                            ptCnt++;
                        } else if (goldTriple.graphs().iterator().next().toString().contains("en.wikipedia.org")) {
                            val2 += DatatypeConverter.parseDouble(goldTriple.object().toString());
                            cnt2++;
                            enCnt++;
                        }
                    }
                }

            }

        }

    }

    /**
     * For each input violation, this checks whether any conflicting value equals the gold value
     * for that subject and predicate. It then prints, per predicate, how many problems had no
     * matching value.
     */
    private static void spotInputDifferences(Model inModel, Model gsModel) {
        ErrorsManager errManager = DiagnoseModel(inModel);
        boolean found = false;
        int cntArea = 0;
        int cntPop = 0;
        int cntDate = 0;
        for (ExtendedValidationProblem problem : errManager.getErrors()) {

            HashSet<TextualTriple> triples = problem.getTriplesToRemove();
            found = false;
            String subject = triples.iterator().next().subjectText();
            String predicate = triples.iterator().next().predicateText();
            // Uses the first gold object only; if the gold model has no triple for this subject
            // and predicate, next() fails.
            String goldObject = gsModel.triples().s(subject).p(predicate).fetch().objects().iterator().next().toString();
            double goldObjectValue;
            if (predicate.equals("http://dbpedia.org/ontology/areaTotal")) {
                // Gold area is scaled up by 1,000,000 so it compares with input values on the same
                // scale, e.g. gold 2.5 matches input 2500000.
                goldObjectValue = DatatypeConverter.parseDouble(goldObject) * 1000000;
            } else if (predicate.equals("http://dbpedia.org/ontology/populationTotal")) {
                goldObjectValue = DatatypeConverter.parseDouble(goldObject);
            } else {
                goldObjectValue = DatatypeConverter.parseDate(goldObject).getTimeInMillis();
            }

            for (TextualTriple t : triples) {
                double objVal;
                String object = t.objectText();
                // Numbers are compared as doubles, so "2500000" and "2.5E6" are equal here.
                if (t.predicateText().equals("http://dbpedia.org/ontology/foundingDate")) {
                    objVal = DatatypeConverter.parseDate(object).getTimeInMillis();
                } else {
                    objVal = DatatypeConverter.parseDouble(object);
                }
                // Exact equality with no tolerance; one matching value is enough to mark the
                // problem as containing the gold value.
                if (objVal == goldObjectValue) {
                    found = true;
                    break;
                }

            }
            // The predicate of the first triple again picks the counter, with anything other than
            // area or population counted as a date.
            if (!found) {
                if (triples.iterator().next().predicateText()
                        .equals("http://dbpedia.org/ontology/areaTotal")) {
                    cntArea++;
                } else if (triples.iterator().next().predicateText()
                        .equals("http://dbpedia.org/ontology/populationTotal")) {
                    cntPop++;
                } else {
                    cntDate++;
                }
            }
        }
        System.out.println("Different Area values = " + cntArea);
        System.out.println("Different Pop values = " + cntPop);
        System.out.println("Different Date values = " + cntDate);
    }

    //Scales the areaTotal values of the Portuguese Wikipedia graph down by 1000
    private static void changeInputModel(Model inModel) {
        // Triples are collected into a list before deletion so the re-add loop can still read
        // their subject, predicate and object afterwards.
        ArrayList<Triple> toDelete = new ArrayList<Triple>();
        for (Triple t : inModel.triples().g("http://pt.wikipedia.org/wiki")
                .p("http://dbpedia.org/ontology/areaTotal").fetch()) {
            toDelete.add(t);
        }

        inModel.delete(toDelete);
        for (Triple t : toDelete) {
            // Example: an object of "12000000000" becomes 1.2E7, and Double.toString writes it
            // back as "1.2E7", while "2500000" becomes "2500.0".
            Double val = DatatypeConverter.parseDouble(t.object().toString()) / 1000;
            inModel.add().g("http://pt.wikipedia.org/wiki").s(t.subject()).p(t.predicate())
                    .o(val.toString());
        }
    }

    /**
     * Selects how loadDataIntoMainMemoryModel stores each parsed line: NQ keeps a graph built from
     * the fourth node, and NT drops any graph.
     */
    public enum MyFormat {

        NT_TRIPLES, NQ_TRIPLES
    }

    /**
     * Every quad becomes a triple in the graph named by its fourth node, with no trimming. A
     * non-null withLabel keeps only quads whose predicate equals it, and null keeps all. Each
     * parsed line must have four nodes, or ns[3] is out of range.
     */
    public static Model loadRawNQDataIntoModel(String filename, String withLabel) throws IOException {

        Model model = ModelBuilder.newSparse().build();
        FileInputStream is = new FileInputStream(filename);

        NxParser nxp = new NxParser();
        nxp.parse(is);
        // iterate through statements
        while (nxp.hasNext()) {
            Node ns[] = nxp.next();
            if (withLabel != null) {
                // Exact string match on the predicate; the metadata loads in main pass the
                // lastUpdate URI, so every other predicate is dropped.
                if (ns[1].getLabel().equals(withLabel)) {
                    model.add().g(ns[3].getLabel()).s(ns[0].getLabel()).p(ns[1].getLabel())
                            .o(ns[2].getLabel());
                }
            } else {
                model.add().g(ns[3].getLabel()).s(ns[0].getLabel()).p(ns[1].getLabel())
                        .o(ns[2].getLabel());
            }
        }
        is.close();
        return model;
    }

    /**
     * Builds a sparse model from the file and prints its triple count. A null format matches
     * neither branch and returns an empty model after still parsing the stream.
     */
    public static Model loadDataIntoMainMemoryModel(String filename, MyFormat format) throws IOException {
        Model model = ModelBuilder.newSparse().build();
        FileInputStream is = new FileInputStream(filename);

        NxParser nxp = new NxParser();
        nxp.parse(is);

        if (format == MyFormat.NQ_TRIPLES) {
            // iterate through statements
            while (nxp.hasNext()) {
                Node ns[] = nxp.next();
                // The graph name is cut at its last "/", so "a/b/c" becomes "a/b"; a name with no
                // slash is kept whole. enrichModelWithMetaData trims the same way, so its
                // lastUpdate triples land in these graphs.
                int pos = ns[3].getLabel().lastIndexOf("/");
                if (pos == -1) {
                    model.add().g(ns[3].getLabel()).s(ns[0].getLabel()).p(ns[1].getLabel())
                            .o(ns[2].getLabel());
                } else {
                    String ngraph = ns[3].getLabel().substring(0, pos);
                    model.add().g(ngraph).s(ns[0].getLabel()).p(ns[1].getLabel()).o(ns[2].getLabel());
                }

            }
        } else {
            if (format == MyFormat.NT_TRIPLES) {
                // iterate through statements
                while (nxp.hasNext()) {
                    Node ns[] = nxp.next();
                    // Only the first three nodes are used, so N-Triples lines need no fourth node.
                    model.add().s(ns[0].getLabel()).p(ns[1].getLabel()).o(ns[2].getLabel());
                }
            }
        }

        is.close();
        System.out.println(filename + " Triples: " + model.tripleCount());
        return model;
    }

    /**
     * Enriches the model with the provenance meta-data
     *
     * @param dataFile: the input model
     * @param metadata: the provenance meta-data of the input model
     * @param model: the resulted enriched model
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void enrichModelWithMetaData(String dataFile, Model metadata, Model model)
            throws FileNotFoundException, IOException {
        // Re-reads the data file with untrimmed graph names because in the metadata those full
        // names are the subjects that carry the timestamps. Each data triple whose graph has
        // metadata gets a lastUpdate triple for its subject, in the trimmed graph, holding the
        // metadata object.
        Model data = loadRawNQDataIntoModel(dataFile, null);
        int cnt = 0;
        for (Triple dT : data.triples().fetch()) {
            String graph = dT.graphs().iterator().next().toString();
            if (metadata.triples().s(graph).fetch().iterator().hasNext()) {
                // Takes the first metadata triple for that graph; with the metadata loaded
                // filtered to the lastUpdate predicate, this is a timestamp.
                Triple mdT = metadata.triples().s(graph).fetch().iterator().next();
                // The trimmed graph needs a "/" in the full name, since lastIndexOf returns -1
                // otherwise and substring(0, -1) throws.
                int pos = graph.toString().lastIndexOf("/");
                model.add().g(graph.toString().substring(0, pos)).s(dT.subject().mappedTo(model))
                        .p("http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate").o(mdT.object().mappedTo(model));
            }
        }
    }

    //Get the violations of the dirty input model
    public static ErrorsManager DiagnoseModel(Model model) {
        // Validates with the validator for this data set, regroups the errors, then counts them by
        // the predicate of each error's first triple. Anything not area or population is counted
        // as a date, and the totals are printed before the manager is returned.
        int areaCnt = 0;
        int popCnt = 0;
        int dateCnt = 0;
        System.currentTimeMillis();
        ErrorsManager errManager = new ErrorsManager(model, Validator.PlanetDataValidator());
        // Counts and printed totals are taken after regrouping, so they reflect the regrouped
        // error list.
        errManager.regroupErrors(model);
        for (ExtendedValidationProblem error : errManager.getErrors()) {
            String pred = error.getTriplesToRemove().iterator().next().predicateText();
            if (pred.equals("http://dbpedia.org/ontology/areaTotal")) {
                areaCnt++;
            } else if (pred.equals("http://dbpedia.org/ontology/populationTotal")) {
                popCnt++;
            } else {
                dateCnt++;
            }
        }

        System.out.println("------------------------");
        System.out.println("Errors: " + errManager.getErrors().size());
        System.out.println("Errors in Area: " + areaCnt);
        System.out.println("Errors in Population: " + popCnt);
        System.out.println("Errors in Date: " + dateCnt);
        System.out.println("------------------------");
        return errManager;
    }

    //Repair the dirty input model
    private static ExtendedRepDelta repairInvalidModel(Model model) {
        System.currentTimeMillis();
        // Diagnosis uses the data-set validator, while the repair call below uses
        // ExtendedValidator and handles only the error returned by fetchNextError, starting from
        // an empty ResSet.
        ErrorsManager errManager = DiagnoseModel(model);
        ViolBased rep = new ViolBased(model, errManager, HashBiMap.create());
        // These averages come from the model before any repair, and each call also overwrites the
        // matching static field.
        rep.area = findAverageArea(model);
        rep.population = findAveragePop(model);
        rep.date = findAverageDate(model);
        rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
        System.out.println("Height: " + rep.getStats().getMaxHeight());

        // Only the first repair delta is converted.
        return rep.getRepDeltas().get(0).createTraditionalDelta();
    }

    //Compares the gold standard model with the repaired model
    public static void compareModels(Model gs, Model rep) {
        // The first pass counts gold triples with no exact subject-predicate-object match in the
        // repaired model.
        int cnt = 0;
        for (Triple t : gs.triples().fetch()) {
            if (!rep.triples().s(t.subject().mappedTo(rep)).p(t.predicate().mappedTo(rep))
                    .o(t.object().mappedTo(rep)).fetch().iterator().hasNext()) {
                cnt++;
            }
        }
        System.out.println("1st check returned " + cnt + " differences.");
        // The second pass ignores objects and counts repaired triples whose subject-predicate pair
        // is absent from gold. For example, gold holding X area 5 and repaired holding X area 6
        // gives 1 then 0.
        cnt = 0;
        for (Triple t : rep.triples().fetch()) {
            if (!gs.triples().s(t.subject().mappedTo(gs)).p(t.predicate().mappedTo(gs)).fetch()
                    .iterator().hasNext()) {
                cnt++;
            }
        }
        System.out.println("2nd check returned " + cnt + " differences.");
    }

    /**
     * For each input violation that has a gold triple, this walks the conflicting input values and
     * sorts them by whether the delta deleted them. It counts deleted gold values and kept values
     * equal to gold or more than 5% away. It also judges whether the kept value is at least as
     * close to gold as the closest deleted one.
     */
    private static void spotOutputDifferences(ExtendedRepDelta repDelta, Model inModel, Model gsModel, Model enMetadata, Model ptMetadata) throws IOException {
        int popDifs = 0;
        int areaDifs = 0;
        int dateDifs = 0;
        int popApproxDifs = 0;
        int areaApproxDifs = 0;
        int dateApproxDifs = 0;
        int wrongPopDif = 0;
        int wrongAreaDif = 0;
        int wrongDateDif = 0;
        int corrPopDif = 0;
        int corrAreaDif = 0;
        int corrDateDif = 0;
        int goldAreaRem = 0;
        int goldPopRem = 0;
        int goldDateRem = 0;
        // Relative tolerance: against gold 1000, a kept 1040 gives 0.04 and is not counted, while
        // 1060 gives 0.06 and is.
        double approx = 0.05; //Approximation used to find if a value is close or not to the gold standard
        ErrorsManager errManager = DiagnoseModel(inModel);
        for (ExtendedValidationProblem prob : errManager.getErrors()) {
            String pred = prob.getTriplesToRemove().iterator().next().predicateText();
            String subj = prob.getTriplesToRemove().iterator().next().subjectText();
            // Stays 0 for any predicate other than the three handled below.
            double goldObjectValue = 0;
            if (gsModel.triples().s(subj).p(pred).fetch().iterator().hasNext()) {
                Triple goldTriple = gsModel.triples().s(subj).p(pred).fetch().iterator().next();
                if (pred.equals("http://dbpedia.org/ontology/populationTotal")
                        || pred.equals("http://dbpedia.org/ontology/areaTotal")) {
                    goldObjectValue = DatatypeConverter.parseDouble(goldTriple.object().toString());
                } else {
                    if (pred.equals("http://dbpedia.org/ontology/foundingDate")) {
                        goldObjectValue = DatatypeConverter.parseDate(goldTriple.object().toString()).getTimeInMillis();
                    }
                }
                double objectValue = 0;
                // Minimum distances start at the gold value itself, i.e. the distance of 0 from
                // gold. With gold 1000 and deleted values 900 and 1200, the minimum ends at 100.
                double minPopDeltaDif = goldObjectValue;
                double minAreaDeltaDif = goldObjectValue;
                double minDateDeltaDif = goldObjectValue;
                double popRemainVal = 0;
                double areaRemainVal = 0;
                double dateRemainVal = 0;
                boolean removedGoldValue = false;
                for (Triple modelTriple : inModel.triples().s(subj).p(pred).fetch()) {
                    String graph = modelTriple.graphs().iterator().next().toString();
                    // This lookup needs a lastUpdate triple for the value's graph and subject, so
                    // the input model must be enriched before this method runs.
                    String d = inModel.triples().g(graph).s(modelTriple.subject().toString()).p("http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate").fetch().objects().iterator().next().toString();

                    if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/populationTotal")) {
                        objectValue = DatatypeConverter.parseDouble(modelTriple.object().toString());
                    } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/areaTotal")) {
                        // Input area is scaled down by 1,000,000 while gold area is used as is, so
                        // input 2500000 compares as 2.5 against gold 2.5.
                        objectValue = DatatypeConverter.parseDouble(modelTriple.object().toString()) / 1000000;
                    } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/foundingDate")) {
                        objectValue = DatatypeConverter.parseDate(modelTriple.object().toString()).getTimeInMillis();
                    }
                    // Deletion is decided by membership of the triple, as a TextualTriple, in the
                    // delta's deleted set.
                    if (repDelta.getDeletedSet().contains(new TextualTriple(modelTriple))) {
                        if (objectValue == goldObjectValue) {
                            removedGoldValue = true;

                            if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/populationTotal")) {
                                popDifs++;
                            } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/areaTotal")) {
                                areaDifs++;
                            } else {
                                dateDifs++;
                            }
                        } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/populationTotal")) {
                            if (Math.abs(objectValue - goldObjectValue) < minPopDeltaDif) {
                                minPopDeltaDif = Math.abs(objectValue - goldObjectValue);
                            }
                        } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/areaTotal")) {
                            if (Math.abs(objectValue - goldObjectValue) < minAreaDeltaDif) {
                                minAreaDeltaDif = Math.abs(objectValue - goldObjectValue);
                            }
                        } else if (Math.abs(objectValue - goldObjectValue) < minDateDeltaDif) {
                            minDateDeltaDif = Math.abs(objectValue - goldObjectValue);
                        }
                    } else {
                        // Relative error of a kept value against gold; values between 0 and the
                        // 0.05 tolerance fall into neither counter below.
                        double result = Math.abs(goldObjectValue - objectValue) / goldObjectValue;
                        if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/populationTotal")) {
                            // If several values are kept, the last one visited is the one judged
                            // after the loop.
                            popRemainVal = objectValue;
                            if (result > approx) {
                                popApproxDifs++;
                            } else if (result == 0) {
                                goldPopRem++;
                            }
                        } else if (modelTriple.predicate().toString().equals("http://dbpedia.org/ontology/areaTotal")) {
                            areaRemainVal = objectValue;
                            if (result > approx) {
                                areaApproxDifs++;
                            } else if (result == 0) {
                                goldAreaRem++;
                            }
                        } else {
                            dateRemainVal = objectValue;
                            if (result > approx) {
                                dateApproxDifs++;
                            } else if (result == 0) {
                                goldDateRem++;
                            }
                        }

                    }

                }
                // Judged only when no gold value was deleted. The kept value counts as wrong if it
                // is farther from gold than the closest deleted value. With gold 1000 and 900
                // deleted, kept 1200 is wrong and kept 950 is correct. With nothing deleted, the
                // minimum stays at gold, so no kept value can be farther.
                if (!removedGoldValue) {
                    if (pred.equals("http://dbpedia.org/ontology/populationTotal")) {
                        if (Math.abs(popRemainVal - goldObjectValue) > minPopDeltaDif
                                && popRemainVal != goldObjectValue) {
                            wrongPopDif++;
                        } else {
                            corrPopDif++;
                        }
                    }
                    if (pred.equals("http://dbpedia.org/ontology/areaTotal")) {
                        if (Math.abs(areaRemainVal - goldObjectValue) > minAreaDeltaDif
                                && areaRemainVal != goldObjectValue) {
                            wrongAreaDif++;
                        } else {
                            corrAreaDif++;
                        }
                    } else if (pred.equals("http://dbpedia.org/ontology/foundingDate")) {
                        // As with population and area, a date equal to gold falls into corrDateDif.
                        if (Math.abs(dateRemainVal - goldObjectValue) > minDateDeltaDif
                                && dateRemainVal != goldObjectValue) {
                            wrongDateDif++;
                        } else {
                            corrDateDif++;
                        }
                    }
                }
            }

        }

        System.out.println(goldPopRem + " times LO algorithm chose a gold value for populationTotal. (GOOD)");
        System.out.println(popDifs + " times LO algorithm deleted a gold value for populationTotal. (BAD)");
        // corrPopDif also includes kept values exactly equal to gold, so goldPopRem is subtracted
        // to print only near misses.
        System.out.println(corrPopDif - goldPopRem + " times LO algorithm chose the closest to the gold standard value for populationTotal. (BEST APPROXIMATION)");
        System.out.println(wrongPopDif + " times LO algorithm did not accept the closest to the gold standard value for populationTotal. (NON BEST APPROXIMATION)");
        System.out.println("-----------------------------------------------");
        System.out.println(goldAreaRem + " times LO algorithm chose a gold value for areaTotal. (GOOD)");
        System.out.println(areaDifs + " times LO algorithm deleted a gold value for areaTotal. (BAD)");
        System.out.println(corrAreaDif - goldAreaRem + " times LO algorithm chose the closest to the gold standard value for areaTotal. (BEST APPROXIMATION)");
        System.out.println(wrongAreaDif + " times LO algorithm did not accept the closest to the gold standard value for areaTotal. (NON BEST APPROXIMATION)");
        System.out.println("-----------------------------------------------");
        System.out.println(goldDateRem + " times LO algorithm chose a gold value for foundingDate. (GOOD)");
        System.out.println(dateDifs + " times LO algorithm deleted a gold value for foundingDate. (BAD)");
        System.out.println(corrDateDif - goldDateRem + " times LO algorithm chose the closest to the gold standard value for foundingDate. (BEST APPROXIMATION)");
        System.out.println(wrongDateDif + " times LO algorithm did not accept the closest to the gold standard value for foundingDate. (NON BEST APPROXIMATION)");

    }

    /**
     * Run the Planet Data experiments
     *
     * @param args: The arguments
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {

        // The PlanetData folder may be given as the first argument.
        String root = args.length > 0 ? args[0] : "C:/Users/exampleuser/Google Drive/PlanetData/";
        // Both paths are relative to root, and the input quads are read again by each enrichment
        // call below.
        String inFile = "InputAndGoldStandard/integrated.all.nq";
        String gStandard = "InputAndGoldStandard/goldStandard.nt";
        //Load Input model
        Model inModel = loadDataIntoMainMemoryModel(root + inFile, MyFormat.NQ_TRIPLES);
        //Load Gold Standard model
        loadDataIntoMainMemoryModel(root + gStandard, MyFormat.NT_TRIPLES);
        //Load Provenance Meta-data

        Model ptMetadata = loadRawNQDataIntoModel(root + "metadata.pt.nq", "http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate");
        // Each metadata file is loaded filtered to the lastUpdate predicate, so only timestamps
        // reach enrichModelWithMetaData.
        Model enMetadata = loadRawNQDataIntoModel(root + "metadata.en.nq", "http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate");
        Model deMetadata = loadRawNQDataIntoModel(root + "metadata.de.nq", "http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate");
        Model frMetadata = loadRawNQDataIntoModel(root + "metadata.fr.nq", "http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate");
        Model esMetadata = loadRawNQDataIntoModel(root + "metadata.es.nq", "http://www4.wiwiss.fu-berlin.de/ldif/lastUpdate");

        //Enrich input model with provenance meta-data
        enrichModelWithMetaData(root + inFile, ptMetadata, inModel);
        // Each call re-parses the input file and adds the timestamps found in one language's
        // metadata; the repair must come after all five.
        enrichModelWithMetaData(root + inFile, enMetadata, inModel);
        enrichModelWithMetaData(root + inFile, deMetadata, inModel);
        enrichModelWithMetaData(root + inFile, frMetadata, inModel);
        enrichModelWithMetaData(root + inFile, esMetadata, inModel);

        //Repair input model
        repairInvalidModel(inModel);
    }

    /**
     * Adds every areaTotal value onto the static field, then divides by the count. For values 10,
     * 20 and 30 with the field at 0, the result is 20. With no areaTotal triples the count is 0
     * and the division gives NaN or infinity.
     */
    private static double findAverageArea(Model model) {
        int cnt = 0;
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/areaTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            area += val;
            cnt++;
        }
        area /= cnt;
        return area;
    }

    /**
     * Starts from the current field value, so run after findAverageArea it yields the smallest
     * area, because a mean is never below the minimum; starting from 0 with positive values, it
     * returns 0.
     */
    private static double findMinArea(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/areaTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            if (area >= val) {
                area = val;
            }
        }
        return area;
    }

    /**
     * Keeps the larger of the field and each value; run after the average it yields the largest
     * area, since the maximum is never below the mean.
     */
    private static double findMaxArea(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/areaTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            if (area <= val) {
                area = val;
            }
        }
        return area;
    }

    /**
     * Same accumulate-then-divide scheme as findAverageArea, but over populationTotal and into the
     * population field.
     */
    private static double findAveragePop(Model model) {
        int cnt = 0;
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/populationTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            population += val;
            cnt++;
        }
        population /= cnt;
        return population;
    }

    /**
     * Lowers the population field to each smaller value; the result depends on what the field held
     * on entry.
     */
    private static double findMinPop(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/populationTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            if (population >= val) {
                population = val;
            }
        }
        return population;
    }

    /**
     * Raises the population field to each larger value, starting from whatever it holds.
     */
    private static double findMaxPop(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/populationTotal").fetch().objects()) {
            double val = DatatypeConverter.parseDouble(t.toString());
            if (population <= val) {
                population = val;
            }
        }
        return population;
    }

    /**
     * Averages foundingDate values as epoch milliseconds into the date field; for 1000 and 3000
     * from a zero field, the result is 2000.
     */
    private static double findAverageDate(Model model) {
        int cnt = 0;
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/foundingDate").fetch().objects()) {
            Calendar date1 = DatatypeConverter.parseDate(t.toString());
            double val = date1.getTimeInMillis();
            date += val;
            cnt++;
        }

        date /= cnt;
        return date;
    }

    /**
     * Lowers the date field to each earlier timestamp, starting from its current value.
     */
    private static double findMinDate(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/foundingDate").fetch().objects()) {
            Calendar date1 = DatatypeConverter.parseDate(t.toString());
            double val = date1.getTimeInMillis();
            if (date >= val) {
                date = val;
            }
        }

        return date;
    }

    /**
     * Raises the date field to each later timestamp, starting from its current value.
     */
    private static double findMaxDate(Model model) {
        for (RdfNode t : model.triples().p("http://dbpedia.org/ontology/foundingDate").fetch().objects()) {
            Calendar date1 = DatatypeConverter.parseDate(t.toString());
            double val = date1.getTimeInMillis();
            if (date <= val) {
                date = val;
            }
        }

        return date;
    }

}
