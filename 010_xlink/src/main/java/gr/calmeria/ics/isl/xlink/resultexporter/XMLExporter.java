/*
 * Writes detected entities to an XML file as an Entities root with one numbered Entity element per
 * entity. Each Entity element holds the name, category, a numbered list of linking URIs, the rank
 * and the occurrence count. The DOM is built in memory and then serialized to the path with a
 * default JAXP Transformer. The constructor accepts only paths ending in "xml".
 */
package gr.calmeria.ics.isl.xlink.resultexporter;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLExporter implements ResultExporter {
    
    private String filepath;
    private ArrayList<Entity> entities;

    /**
     * Accepts the path only if it ends with "xml"; any other path throws at construction.
     */
    public XMLExporter(String filepath, ArrayList<Entity> entities) throws FalseFileTypeException {
        this.filepath = filepath;
        this.entities = entities;
        
        if (!filepath.endsWith("xml"))
            throw new FalseFileTypeException(filepath);
    }

    @Override
    public void exportResults() {
        try
        {
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            //creating the rootElement
            Element rootElement = doc.createElement("Entities");
            doc.appendChild(rootElement);
            //create an Entity element for each Entity
            int i = 1;
            for(Entity entity:entities)
            {
               
                Element staff = doc.createElement("Entity");
                rootElement.appendChild(staff);
                //setting attribute to Entity element
                Attr attr = doc.createAttribute("id");
                attr.setValue(Integer.toString(i++));
                staff.setAttributeNode(attr);
                
                Element entity_name = doc.createElement("entity_name");
                entity_name.appendChild(doc.createTextNode(entity.getName()));
                staff.appendChild(entity_name);
                Element category = doc.createElement("category");
                category.appendChild(doc.createTextNode(entity.getCategoryName()));
                staff.appendChild(category);
                //adding the links
                Set<String> matchingURIs=entity.getLinkingURIs();
                // URI ids restart at 1 for every entity, so two entities can each have a uri with
                // id="1".
                int j = 1;
                Element URIs = doc.createElement("URIs");
                // The URIs element is appended even when no links exist, so an unlinked entity
                // still has an empty URIs child and all Entity elements share the same layout.
                if (!matchingURIs.isEmpty())
                {
                for(String tmp:matchingURIs)
                {

                    Element uri = doc.createElement("uri");
                    uri.appendChild(doc.createTextNode(tmp));
                    Attr attr2 = doc.createAttribute("id");
                    attr2.setValue(Integer.toString(j++));
                    uri.setAttributeNode(attr2);
                    URIs.appendChild(uri);
                }
                
                }
               staff.appendChild(URIs);

                Element rank = doc.createElement("rank");
                // The rank is written with Double.toString, so a rank of 0.5 appears as "0.5" and
                // a whole number appears as "1.0".
                rank.appendChild(doc.createTextNode(Double.toString(entity.getRank())));
                staff.appendChild(rank);
                Element num = doc.createElement("number_of_occurrences");
                num.appendChild(doc.createTextNode(Integer.toString(entity.getNumOfOccurrences())));
                staff.appendChild(num);
            }
            //creating the xml file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // Nothing is written to disk until transform runs, so an exception thrown while the
            // tree is being built leaves no file behind.
            Transformer transformer = transformerFactory.newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(new File(filepath));
            

            transformer.transform(source, result);
        }
        catch (ParserConfigurationException pce)
        {
            // A parser configuration failure is only logged, and the method returns without
            // creating the file.
            Logger.getLogger(XMLExporter.class.getName()).log(Level.SEVERE, null, pce);
        } 
        catch (TransformerException tfe)
        {
            // A file that cannot be written is logged and passed on to the caller.
            Logger.getLogger(XMLExporter.class.getName()).log(Level.SEVERE, null, tfe);
            throw new RuntimeException(tfe);
        }
    }
    
}
