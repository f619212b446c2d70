/*
 * Writes detected entities as a fixed-width text table: a header row, a separator line, then rows
 * built from each entity's name, category, linking URI, rank and occurrence count. The constructor
 * accepts only paths ending in "txt", and exportResults writes the whole file in UTF-8.
 */
package gr.calmeria.ics.isl.xlink.resultexporter;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TXTExporter implements ResultExporter{
    
    private String filepath;
    private ArrayList<Entity> entities;

    /**
     * Accepts the path only if it ends with "txt"; any other path throws before the exporter can
     * be used.
     */
    public TXTExporter(String filepath,ArrayList<Entity> entities) throws FalseFileTypeException {
        this.filepath=filepath;
        this.entities=entities;
        
        if (!filepath.endsWith("txt"))
            throw new FalseFileTypeException(filepath);
    }
    
    @Override
    public void exportResults()
    {
        PrintWriter writer;
        try {
            writer = new PrintWriter(filepath, "UTF-8");
          
            // Each column is left-justified and padded to 55 characters, with " " before the first
            // column and "| " before the rest, so the data rows below line up under these
            // headings.
            writer.printf(" %-55s", "Entity_Name");
            writer.printf("| %-55s", "Category");
            writer.printf("| %-55s", "URIs");
            writer.printf("| %-55s", "Rank");
            writer.printf("| %-55s", "Number of Occurrences");
            writer.println();
            writer.print("============================================================================================================================================================================================================================================================");
            writer.println();
            
            for(Entity entity:entities)
            {
               
                // An entity with no linking URIs still gets one row, with a blank URI cell. An
                // entity with three URIs gets three rows that repeat its name, category, rank and
                // count.
                Set<String> matchingURIs=entity.getLinkingURIs();
                if (matchingURIs.isEmpty())
                {
                    writer.printf(" %-55s", entity.getName());
                    writer.printf("| %-55s", entity.getCategoryName());
                    writer.printf("| %-55s", "");
                    writer.printf("| %-55s", entity.getRank());
                    writer.printf("| %-55s", entity.getNumOfOccurrences());
                    writer.println();
                }
                else
                    for(String uri:matchingURIs)
                    {
                        writer.printf(" %-55s", entity.getName());
                        writer.printf("| %-55s", entity.getCategoryName());
                        writer.printf("| %-55s", uri);
                        writer.printf("| %-55s", entity.getRank());
                        writer.printf("| %-55s", entity.getNumOfOccurrences());
                        writer.println();
                    }
            }
            writer.close();
        }
        catch (FileNotFoundException exc)
        {
            // A path that cannot be opened is logged and rethrown unchecked. No writer exists yet
            // in that case, so there is nothing to close.
            Logger.getLogger(TXTExporter.class.getName()).log(Level.SEVERE, null, exc);
            throw new RuntimeException(exc);
        } 
        catch (UnsupportedEncodingException exc)
        {
          // An unsupported charset is only logged, and the method returns without writing a file.
          Logger.getLogger(TXTExporter.class.getName()).log(Level.SEVERE, null, exc);  
        }  
    }
    
    
}
