package gr.calmeria.ics.isl.textentitymining.gate;

import gate.Annotation;
import gate.AnnotationSet;
import gate.Corpus;
import gate.Document;
import gate.FeatureMap;
import gate.corpora.RepositioningInfo;

import gr.calmeria.ics.isl.textentitymining.Category;
import gr.calmeria.ics.isl.textentitymining.Entity;
import gr.calmeria.ics.isl.textentitymining.resources.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Groups a run's annotations into one category per annotation type, merges repeated entity texts,
 * and counts added entities in num.
 */
public class Mine {
    private ArrayList<Category> categories;
    private int num=0;

    public Mine(Corpus corpus, Set<String> acceptedCategories){
        categories = new ArrayList<Category>();
        setEntities(corpus, acceptedCategories);
    }

    private void setEntities(Corpus corpus, Set<String> acceptedCategories){
        // i counts only documents that have original content, and it becomes the doc id of their
        // entities.
        Iterator iter = corpus.iterator();
        int i=0;
        while (iter.hasNext()) {
            Document doc = (Document) iter.next();
            AnnotationSet defaultAnnotSet = doc.getAnnotations();
            AnnotationSet annotSet = defaultAnnotSet.get(acceptedCategories);
            FeatureMap features = doc.getFeatures();
            // Both features are present only when the document was loaded with original content
            // preserved and repositioning info collected.
            String originalContent = (String) features.get("Original_document_content_on_load");
            RepositioningInfo info = (RepositioningInfo) features.get("Document_repositioning_info");
            //For a given annotationSet check its positions.
            if (originalContent != null) {
                createMinedEntities(acceptedCategories, annotSet, originalContent, info, i);
                i++;
            } else {
                System.out.println("ORIGINAL CONTENT IS NULL!");
                System.out.println("\tContent : " + originalContent);
                System.out.println("\tRepositioning: " + info);
            }

            //stop once the number of entities exceeds the maximum

            if (this.getNum()>Resources.MAX_TOTAL_NUM_OF_ENTITIES) break;


        }
    }

    /**
     * Offsets refer to the text GATE processed. info maps them back onto originalContent, and a -1
     * from that mapping drops the annotation.
     */
    public void createMinedEntities(Set annotTypesRequired, AnnotationSet annotationSet, String originalContent, RepositioningInfo info, int docId) {
        StringBuilder editableContent = new StringBuilder(originalContent);

        Iterator it = annotationSet.iterator();
        while (it.hasNext()) {
            Annotation currAnnot = (Annotation) it.next();
            long insertPositionStart = currAnnot.getStartNode().getOffset();
            long insertPositionEnd = currAnnot.getEndNode().getOffset();

            if (info != null) {
                insertPositionStart = info.getOriginalPos(insertPositionStart);
                insertPositionEnd = info.getOriginalPos(insertPositionEnd, true);
            }

            if (insertPositionEnd != -1 && insertPositionStart != -1) {
                //find the entity
                String str = editableContent.substring((int) insertPositionStart, (int) insertPositionEnd);

                //make sure that no obngoing tag is passed
                if (!str.contains("<") && !str.contains(">")) {

                    //replace new lines if any
                    while (str.contains("\n")) {
                        str = str.replace("\n", " ");
                    }

                    //replace tabs
                    str = str.replace("\t", " ");

                    //replace double space with one
                    int pos;
                    // Each pass removes one space. Example: "a   b" becomes "a  b" and then "a b".
                    while ((pos = str.indexOf("  ")) > -1) {
                        str = str.substring(0, pos) + str.substring(pos + 1);
                    }

                    str = str.trim();

                    //at least two chars are required to be an entity
                    if (str.length() < 2) {
                        continue;
                    }

                    //add entity in corresponding category
                    //keep also id of the doc that originally found in

                    if (str.equals("amp")) continue;

                    Entity entity = new Entity(str);
                    // The new entity carries only this doc id, and addAnnotation relies on its
                    // last id being the current document.
                    entity.addDocId(docId);
                    //find the category that corresponds to the annot type and add entity there
                    addAnnotationToMinedEntities(currAnnot, annotTypesRequired, entity);

                }


            }

        }
    }

    /**
     * An annotation whose type is outside the accepted set is ignored.
     */
    public void addAnnotationToMinedEntities(Annotation currAnnot, Set annotTypesRequired, Entity entity) {
        //iterate in user accepted entities and find the one that
        //corresponds to the annotation name of the entity.


        Iterator iter = annotTypesRequired.iterator();
        while (iter.hasNext()) {
            String annotType = (String) iter.next();
            if (currAnnot.getType().equals(annotType)) {
                //if exists, add the entity to the corresponding category.
                addAnnotation(categories, entity, annotType);
                //if found in the correct type then break
                break;
            }
        }

    }

    public void addAnnotation(ArrayList<Category> allEntities, Entity entity, String annotType) {
        //find the category whose name is annotType
        //if the category does not exist it is added in allEntities

        //entities list initiated to the first value that may be inserted
        ArrayList<Entity> entitiesList2 = new ArrayList<Entity>();


        for (int k = 0; k < allEntities.size(); k++) {
            //if category exists find if the entity being added already exists
            if (allEntities.get(k).getName().equals(annotType)) {

                for (int i = 0; i < allEntities.get(k).getEntities().size(); i++) {
                    // Matching ignores case, so "Paris" and "PARIS" become one entity that keeps
                    // the spelling seen first, with the union of their doc ids.
                    if (allEntities.get(k).getEntities().get(i).getName().toLowerCase().equals(entity.getName().toLowerCase())) {
                        //if it already exists, then just add its doc_id if not already there
                        Integer docId = entity.getDocIds().get(entity.getDocIds().size() - 1);
                        // Each doc id is recorded once per entity, even when the entity occurs
                        // many times in one document.
                        if (!allEntities.get(k).getEntities().get(i).getDocIds().contains(docId)) {
                            allEntities.get(k).getEntities().get(i).addDocId(docId);
                        }

                        return;
                    }
                }

                //if entity does not exist then just add it in the corresponding category
                allEntities.get(k).getEntities().add(entity);
                this.setNum(this.getNum() + 1);

                return;


            }
        }


        //the corresponding category was not found,
        //so we should add the requested category
        entitiesList2.add(entity);

        // A new category starts with this entity. num is not increased here, so num counts only
        // entities added to categories that already existed.
        allEntities.add(new Category(annotType, entitiesList2));

    }


    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }


}
