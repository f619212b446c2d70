/*
 * Writes a list of linked entities to a semicolon-separated text file. The constructor checks the
 * target path's ending, and exportResults writes a header row, a blank line, then rows built from
 * each entity's name, category, linking URIs, rank and occurrence count. An entity yields one row
 * per linking URI, or a single row with an empty URI column when it has none.
 */
package gr.calmeria.ics.isl.xlink.resultexporter;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CSVExporter implements ResultExporter{

    private String filepath;
    private ArrayList<Entity> entities;
    
    public CSVExporter(String filepath, ArrayList<Entity> entities) throws FalseFileTypeException{
        this.filepath = filepath;
        this.entities = entities;
        // Only the last three characters are checked, so "out.csv" and also "outcsv" pass while
        // "out.CSV" is rejected; both fields are already set when the exception is thrown.
        if (!filepath.endsWith("csv"))
            throw new FalseFileTypeException(filepath);
    }
    
    @Override
    public void exportResults() {
        try {
            // The file is created or overwritten; columns are separated by semicolons and values
            // are written without any quoting.
            FileWriter fw = new FileWriter(filepath);
            PrintWriter out = new PrintWriter(fw);
                
            out.print("Entity_Name");
            out.print(";");
            out.print("Category");
            out.print(";");
            out.print("URIs");
            out.print(";");
            out.print("Rank");
            out.print(";");
            out.print("Number of Occurrences");
            out.println();
            
            // print the result
            out.println();
            for (Entity entity : entities) {
                Set<String> matchingURIs = entity.getLinkingURIs();
                // An entity with no URIs still gets one row, the two adjacent semicolons leaving
                // the URI column empty, e.g. "Athens;City;;0.0;3".
                if (matchingURIs.isEmpty()){                    
                    out.print(entity.getName());
                    out.print(";");
                    out.print(entity.getCategoryName());
                    out.print(";");
                    out.print(";");
                    out.print(entity.getRank());
                    out.print(";");
                    out.print(entity.getNumOfOccurrences());
                    out.println();
                }
                else{
                    // With several URIs the other columns repeat on every row: an entity with
                    // three URIs gives three rows that differ only in the third column.
                    for (String uri : matchingURIs) {
                        out.print(entity.getName());
                        out.print(";");
                        out.print(entity.getCategoryName());
                        out.print(";");
                        out.print(uri);
                        out.print(";");
                        out.print(entity.getRank());
                        out.print(";");
                        out.print(entity.getNumOfOccurrences());
                        out.println();
                    }
                } 
            }
            out.flush();
            out.close();
            fw.close();
        } catch (IOException ex) {
            // IO errors are logged and passed on to the caller as an unchecked exception.
            Logger.getLogger(CSVExporter.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        }
    }
    
}
