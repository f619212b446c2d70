/*
 * Generates RDF instance data for a schema model. Classes are visited in the order an Order gives.
 * The first of them, a share of all classes other than rdfs:Resource, get instance counts from a
 * Zipf object, and each instance is typed with rdf:type using a URI or blank-node subject.
 * Properties other than the listed RDF/RDFS built-ins are then visited the same way. Each property
 * instance links an instance of its domain, or of a subclass, to an instance of its range, or of a
 * subclass, or to a random typed literal. classesToNumberOfInstances joins the two phases and
 * grows whenever a class without instances has to get one.
 */
package evvevio;

import gr.calmeria.ics.swkm.model2.BlankNode;
import gr.calmeria.ics.swkm.model2.Literal;
import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.ObjectNode;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Transitively;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.views.Inheritable;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;
import gr.calmeria.ics.swkm.model2.vocabulary.XmlSchema;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * It instantiates the classes and the properties of the model given. It respects the way the class and property
 * hierarchies are formed i.e. the domain and range of the properties as well as the subclass and subproperty relations.
 */
public class ModelInstanceGenerator {

    /**
     * @return the instances' model.
     */
    public static Model generate(Model schemaModel, int numOfClassInstances, int numOfPropInstances,
                                  double percentageOfBNodes, double cExp, double pExp,
                                  double percOfClassWithInstances, double percOfPropsWithInstances,
                                  Order orderClasses, Order orderProperties) {
        // Only generated triples go into this model; schema triples are left for the caller to
        // add.
        Model instancesModel = ModelBuilder.newSparse().build();

        //----------start instantiating classes
        Map<RdfNode, Integer> classesToNumberOfInstances = new HashMap<RdfNode, Integer>();
        Iterable<RdfNode> classes = schemaModel.findNodes(RdfType.CLASS);

        // Counts every class node and then subtracts one for each that is rdfs:Resource, which
        // never gets a rank.
        int totalNumberOfClasses = sizeOfIterable(classes);
        Iterator<RdfNode> classIterator = classes.iterator();
        while (classIterator.hasNext()) {
            RdfNode i = classIterator.next();
            if (i.is(RdfSchema.RESOURCE)) {
                totalNumberOfClasses--;
                continue;
            }
        }
        // Truncated toward zero, e.g. 0.5 of 7 classes gives 3.5, so 3 classes get instances.
        int numberOfClassesWithInstance = (int)(percOfClassWithInstances * totalNumberOfClasses);
      
        // getProperAmount is then asked for ranks starting at 1, one per visited class.
        Zipf cZipf = new Zipf(numberOfClassesWithInstance, numOfClassInstances, cExp);
        cZipf.distribute();
        int classNo = 1;
        // run() reads these fields, so they must be set before it is called.
        orderClasses.setClassOrPropertiesAndType(classes, RdfType.CLASS);
        for (RdfNode c : orderClasses.run()) {
            // Skipped without using a rank, matching its removal from the count above.
            if (c.is(RdfSchema.RESOURCE)) {
                continue;
            }
            // Once every rank is used, the loop stops, so classes later in the order get no
            // instances in this phase.
            if (classNo > numberOfClassesWithInstance) {
                break;
            
            }
            int numberOfCurrentClassInstances = cZipf.getProperAmount(classNo);
            // Classes given zero stay out of the map, so the property phase treats them as having
            // no instances.
            if (numberOfCurrentClassInstances != 0) {
                classesToNumberOfInstances.put(c, numberOfCurrentClassInstances);
            }
            for (int i = 0; i < numberOfCurrentClassInstances; i++) {
                // Index i of a class with n instances is a blank node when i >= (1 - share) * n;
                // see isBnode.
                if (!isBnode(i, percentageOfBNodes, numberOfCurrentClassInstances)) {
                    // The subject name is the class's string form plus "_instance" and the index;
                    // the property phase rebuilds names with this same pattern.
                    instancesModel.add().s(c + "_instance" + i).p(Rdf.TYPE).o(c.mappedTo(instancesModel));
                } else {
                    // The label follows the same pattern with "_blank", so the property phase can
                    // map it again from the index.
                    BlankNode bn = instancesModel.mapBlankNode(c + "_blank" + i);
                    instancesModel.add().s(bn).p(Rdf.TYPE).o(c.mappedTo(instancesModel));
                }
            }
            // Advances for every class that is visited and not skipped, even one given zero
            // instances.
            classNo++;
        }

        //------------start instantiating props
        Iterable<RdfNode> properties = schemaModel.findNodes(RdfType.PROPERTY);

        // The six properties checked below are subtracted, so they never take a rank.
        int totalNumberOfProperties = sizeOfIterable(properties);
        Iterator<RdfNode> propertyIterator = properties.iterator();
        while (propertyIterator.hasNext()) {
            RdfNode p = propertyIterator.next();
            if (p.is(Rdf.TYPE) || p.is(RdfSchema.SUBCLASSOF) || p.is(RdfSchema.SUBPROPERTYOF) || p.is(RdfSchema.DOMAIN)
                    || p.is(RdfSchema.RANGE) || p.is(RdfSchema.COMMENT)) {
                totalNumberOfProperties--;
                continue;
            }
        }
        
        // Truncated the same way as the class share.
        int numberOfPropertiesWithInstance = (int)(percOfPropsWithInstances * totalNumberOfProperties);
        Zipf pZipf = new Zipf(numberOfPropertiesWithInstance, numOfPropInstances, pExp);
        pZipf.distribute();
        int propNo = 1;
        // Must be filled before isLiteralUri or randomLiteral are called below; the map is static,
        // so later calls put the same entries again.
        RandomLiteral.initializeMap();
        orderProperties.setClassOrPropertiesAndType(properties, RdfType.PROPERTY);
        for (RdfNode p : orderProperties.run()) {
            if (p.is(Rdf.TYPE) || p.is(RdfSchema.SUBCLASSOF) || p.is(RdfSchema.SUBPROPERTYOF) || p.is(RdfSchema.DOMAIN)
                    || p.is(RdfSchema.RANGE) || p.is(RdfSchema.COMMENT)) {
                continue;
            }
            if (propNo > numberOfPropertiesWithInstance) {
                break;
            }
            // Domain and range are looked up again in the schema for every instance of this
            // property.
            int numberOfCurrentPropertyInstances = pZipf.getProperAmount(propNo);
            for (int i = 0; i < numberOfCurrentPropertyInstances; i++) {
                // Only the first rdfs:domain triple is used. A property with none takes
                // rdfs:Resource, as one with no range does.
                RdfNode domain = getDomain(schemaModel, p);

                RdfNode range = getRange(schemaModel, p);

                //check if there is a subclass of the domain
                Map<RdfNode, Integer> domainsToChoose = new HashMap<RdfNode, Integer>();
                if (classesToNumberOfInstances.get(domain) != null) {
                    domainsToChoose.put(domain, classesToNumberOfInstances.get(domain));
                }
                // Every transitive subclass with instances also becomes a candidate, keyed by its
                // node in the schema model.
                for (Inheritable dom : domain.asClass().descendants(Transitively.YES)) {
                    if (classesToNumberOfInstances.get(dom) != null) {
                        domainsToChoose.put(dom.mappedTo(schemaModel), classesToNumberOfInstances.get(dom));
                    }
                }

                //check if there is a subclass of the range
                Map<RdfNode, Integer> rangesToChoose = new HashMap<RdfNode, Integer>();
                if (classesToNumberOfInstances.get(range) != null) {
                    rangesToChoose.put(range, classesToNumberOfInstances.get(range));
                }
                // Subclasses are searched only when the range is neither rdfs:Literal nor a
                // datatype listed in RandomLiteral.
                if (!RandomLiteral.isLiteralUri(((Resource)range).getUri())) {
                    for (Inheritable rng : range.asClass().descendants(Transitively.YES)) {
                        if (classesToNumberOfInstances.get(rng) != null) {
                            rangesToChoose.put(rng.mappedTo(schemaModel), classesToNumberOfInstances.get(rng));
                        }
                    }
                }
                //select one of the domains that has a class instance
                RdfNode selectedDomain = domain;
                // With no candidate, the declared domain is kept and gets a new instance below.
                if (domainsToChoose.size() != 0) {
                    selectedDomain = getRandomClass(domainsToChoose);
                }

                //select one of the ranges that has a class instance
                RdfNode selectedRange = range;
                if (rangesToChoose.size() != 0) {
                    selectedRange = getRandomClass(rangesToChoose);
                }
                //if there aren't instances for it create at least one! (which also needs to be in the same model)
                ObjectNode domainInstance = null;
                // The new instance is index 0 and the count is set to 1, so later picks of this
                // class reuse "_instance0".
                if (classesToNumberOfInstances.get(selectedDomain) == null) {
                    domainInstance = instancesModel.mapResource(selectedDomain + "_instance0");
                    instancesModel.add().s(domainInstance).p(Rdf.TYPE).o(selectedDomain.mappedTo(instancesModel));
                    classesToNumberOfInstances.put(selectedDomain, 1);
                } else {
                    int instances = classesToNumberOfInstances.get(selectedDomain);
                    //choose a random instance
                    int randomInstance = (int)(instances * Math.random());
                    // Uses the same URI-or-blank rule as the class phase, so for classes counted
                    // there the name matches the node created then.
                    if (!isBnode(randomInstance, percentageOfBNodes, instances)) {
                        domainInstance = instancesModel.mapResource(selectedDomain + "_instance" + randomInstance);
                    } else {
                        domainInstance = instancesModel.mapBlankNode(selectedDomain + "_blank" + randomInstance);
                    }
                }

                RdfNode rangeInstance = null;
                //if the range is a literal type then generate a random literal of that type
                if (RandomLiteral.isLiteralUri(((Resource)selectedRange).getUri())) {
                    Literal rangeInstanceUri = RandomLiteral.randomLiteral(((Resource)selectedRange).getUri());
                    rangeInstance = instancesModel.mapLiteral(rangeInstanceUri);
                }
                //there is no stored  range instance
                else if (classesToNumberOfInstances.get(selectedRange) == null) {
                    // A range class without instances gets "_instance0", a type triple and a count
                    // of 1, just like the domain case.
                    rangeInstance = instancesModel.mapResource(selectedRange + "_instance0");
                    instancesModel.add().s((ObjectNode)rangeInstance).p(Rdf.TYPE).o(selectedRange.mappedTo(instancesModel));
                    classesToNumberOfInstances.put(selectedRange, 1);
                } else {
                    //choose a random instance
                    int instances = classesToNumberOfInstances.get(selectedRange);
                    int randomInstance = (int)(instances * Math.random());
                    if (!isBnode(randomInstance, percentageOfBNodes, instances)) {
                        rangeInstance = instancesModel.mapResource(selectedRange + "_instance" + randomInstance);
                        instancesModel.add().s((ObjectNode)rangeInstance).p(Rdf.TYPE).o(selectedRange.mappedTo(instancesModel));
                    } else {
                        rangeInstance = instancesModel.mapBlankNode(selectedRange + "_blank" + randomInstance);
                    }
                }
                // Adds one property triple per loop pass, plus any type triples created above for
                // new domain or range instances.
                instancesModel.add().s(domainInstance).p((Resource)p.mappedTo(instancesModel)).o(rangeInstance);
            }
            propNo++;
        }

        return instancesModel;
    }

    /**
     * The class and property iterables are walked again after this count, so they must allow
     * repeated iteration.
     */
    private static int sizeOfIterable(Iterable<RdfNode> i) {
      int size = 0;
      for (RdfNode n : i) {
        size++;
      }
      return size;
    }

    /**
     * Picks a key with probability proportional to its count, e.g. {A:1, B:3}: the running sums
     * are 0.25 and 1.0, so random 0.3 passes A and returns B.
     */
    private static RdfNode getRandomClass(Map<RdfNode, Integer> classToNumberOfInstances) {
        double random = Math.random();
        int totalNumberOfInstances = 0;
        for (int i : classToNumberOfInstances.values()) {
            totalNumberOfInstances += i;
        }
        double classProbability = 0;
        for (Map.Entry<RdfNode, Integer> entry : classToNumberOfInstances.entrySet()) {
            classProbability+=(double)entry.getValue()/(double)totalNumberOfInstances;
            if (random < classProbability) {
                return entry.getKey();
            }
        }
        assert false;
        return null;
    }

    /**
     * Runs the rdfs:domain query a second time to fetch the first matching triple's object; the
     * property must be an ObjectNode for the cast.
     */
    private static RdfNode getDomain(Model model, RdfNode property) {
        assert property.type() == RdfType.PROPERTY;
        ObjectNode newProperty = (ObjectNode)property;
        if (!model.triples().s(newProperty).p(RdfSchema.DOMAIN).fetch().iterator().hasNext()) {
            return model.mapResource(RdfSchema.RESOURCE);
        }
        return model.triples().s(newProperty).p(RdfSchema.DOMAIN).fetch().iterator().next().object();
    }

    /**
     * Same lookup as getDomain for rdfs:range, falling back to rdfs:Resource.
     */
    private static RdfNode getRange(Model model, RdfNode property) {
        assert property.type() == RdfType.PROPERTY;
        ObjectNode newProperty = (ObjectNode)property;
        if (!model.triples().s(newProperty).p(RdfSchema.RANGE).fetch().iterator().hasNext()) {
            return model.mapResource(RdfSchema.RESOURCE);
        }
        return model.triples().s(newProperty).p(RdfSchema.RANGE).fetch().iterator().next().object();
    }

    /**
     * E.g. share 0.5 and 10 instances: indexes 0 to 4 are URIs and 5 to 9 are blank nodes; a share
     * of 0 makes only indexes at or above n blank, so none are.
     */
    private static boolean isBnode(int i, double percentageOfBNodes, int numOfCurrentClassInstances) {
        return i >= (1 - percentageOfBNodes) * numOfCurrentClassInstances;
    }

    /**
     * Lexical sample values keyed by datatype URI; the keys also decide which ranges count as
     * literal.
     */
    private static class RandomLiteral {

        /**
         * Static and shared by every generate call; putting a key again replaces its array.
         */
        static Map<Uri, String[]> typeToValues = new LinkedHashMap<Uri, String[]>();

        static void initializeMap() {
            typeToValues.put(XmlSchema.BOOLEAN, new String[] { "0", "1", "true", "false", });
            typeToValues.put(XmlSchema.HEX_BINARY, new String[] { "0FB7", "AF01", "F04C" });
            typeToValues.put(XmlSchema.BASE64_BINARY, new String[] { "1AAE/3DJu9", "TSMkq1s674", "sw2FhG9s5ylQ" });
            typeToValues.put(XmlSchema.ANY_URI, new String[] { "http://uri.com/uri.html", "ftp://example.org/resource.txt",
                                                     "urn:issn:1535-3613", "http://google.com/index" });
            typeToValues.put(XmlSchema.STRING, new String[] { "Rasputin", "Big in Japan", "Manic Monday", "Footsteps" });
            typeToValues.put(XmlSchema.LANGUAGE, new String[] { "en", "fr", "de" });

            typeToValues.put(XmlSchema.HEX_BINARY, new String[] { "0FB7", "AF01", "F04C" });
            typeToValues.put(XmlSchema.NORMALIZED_STRING, new String[] { "this is   fun", "the ha   ngover" });
            typeToValues.put(XmlSchema.TOKEN, new String[] { "cool", "hangover", "the" });
            typeToValues.put(XmlSchema.BYTE, new String[] { "14", "-78", "127", "-128" });
            typeToValues.put(XmlSchema.DECIMAL, new String[] { "0.411", "-234.24", "34.1000", "-100.0" });
            typeToValues.put(XmlSchema.DOUBLE, new String[] { "0", "INF", "NaN", "-1E4" });
            typeToValues.put(XmlSchema.FLOAT, new String[] { "-0", "-1E4", "1267.43233E12", "INF" });
            typeToValues.put(XmlSchema.INT, new String[] { "2344", "9234", "1445", "924344" });
            typeToValues.put(XmlSchema.POSITIVE_INTEGER, new String[] { "1", "234" });
            typeToValues.put(XmlSchema.NON_POSITIVE_INTEGER, new String[] { "-3241", "0", "-126733" });
            typeToValues.put(XmlSchema.UNSIGNED_BYTE, new String[] { "255", "210", "145", "0" });
            typeToValues.put(XmlSchema.INTEGER, new String[] { "-1", "12678967543233", "+100000" });
            typeToValues.put(XmlSchema.LONG, new String[] { "9223372036854775807", "-1", "0" });
            typeToValues.put(XmlSchema.NEGATIVE_INTEGER, new String[] { "-10000", "-1", "-12678967543233" });
            typeToValues.put(XmlSchema.NON_NEGATIVE_INTEGER, new String[] { "1", "0", "+12678967543233" });
            typeToValues.put(XmlSchema.SHORT, new String[] { "32767", "-32768", "+10000" });
            typeToValues.put(XmlSchema.UNSIGNED_INT, new String[] { "0", "100000", "1267896754" });
            typeToValues.put(XmlSchema.UNSIGNED_LONG, new String[] { "0", "100000", "18446744073709551615" });
            typeToValues.put(XmlSchema.UNSIGNED_SHORT, new String[] { "0", "65535", "12678" });
            typeToValues.put(XmlSchema.DATE, new String[] { "1990-02-27", "2001-09-11" });
            typeToValues.put(XmlSchema.GDAY, new String[] { "--05", "--20", "--02" });
            typeToValues.put(XmlSchema.GMONTH, new String[] { "--03--", "--01--", "--11--" });
            typeToValues.put(XmlSchema.GMONTH_DAY, new String[] { "--02-05", "--11-20" });
            typeToValues.put(XmlSchema.GYEAR, new String[] { "1990", "2001", "2012" });
            typeToValues.put(XmlSchema.GYEAR_MONTH, new String[] { "1990-02", "2001-09", "2012-01" });
            typeToValues.put(XmlSchema.TIME, new String[] { "13:20:00-05:00", "23:12:34-05:00" });
            typeToValues.put(XmlSchema.DATETIME, new String[] { "1999-05-31T13:20:00-05:00" });
            typeToValues.put(XmlSchema.DURATION, new String[] { "-P120D", "-P13D" });

            // One-value entries make these types count as literal ranges, and each literal of them
            // gets that single value.
            typeToValues.put(XmlSchema.NAME, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.NCNAME, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.NOTATION, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.QNAME, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.ENTITY, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.ENTITIES, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.ID, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.IDREF, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.IDREFS, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.NMTOKEN, new String[] { "notUSED" });
            typeToValues.put(XmlSchema.NMTOKENS, new String[] { "notUSED" });
        }

        static boolean isLiteralUri(Uri uri) {
            // rdfs:Literal counts as a literal range even though it is not a map key.
            return uri.equals(RdfSchema.LITERAL) || typeToValues.get(uri) != null;
        }

        static Literal randomLiteral(Uri uri) {
            // A new Random is made on every call.
            Random r = new Random();
            // rdfs:Literal gets a plain, untyped literal drawn from the string samples.
            if (uri.equals(RdfSchema.LITERAL)) {
                String[] values = typeToValues.get(XmlSchema.STRING);
                int randomValue = r.nextInt(values.length);
                return Literal.create(values[randomValue]);

            } else {
                String[] values = typeToValues.get(uri);
                int randomValue = r.nextInt(values.length);
                // Other types get a literal typed with the range URI, e.g. nextInt(3) picks index
                // 0, 1 or 2 of a three-value array.
                return Literal.createWithType(values[randomValue], uri);
            }
        }
    }

}
