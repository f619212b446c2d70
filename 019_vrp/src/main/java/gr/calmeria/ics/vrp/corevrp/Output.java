/*
 * Routes each message. With neither an output file nor a GUI it goes to standard output; otherwise
 * it is appended to Main's OutputFile when one is set and also passed to Main.gui when one is set,
 * so both can receive it. outln and out differ only in the line separator, and only the GUI
 * receives the important flag.
 */
package gr.calmeria.ics.vrp.corevrp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * This class is used to implement the way of printing to the console.
 * Also this class ensures that all printing is written to file, if a 
 * file is declared.
 */
public class Output{

   /**
    * Opens the file in append mode for every message and closes it in finally, so nothing is
    * buffered between calls.
    */
   public void outln(String string, boolean important){

	RDF_Error e = new RDF_Error();
	 if (Main.getOutputFile() == null && Main.gui == null) System.out.println(string);
			
	 else {
		if(Main.getOutputFile() != null){
		 PrintWriter out = null;
   	    	 try{
		
		 File f = new File(Main.getOutputFile());

		 FileWriter   fw = new FileWriter(Main.getOutputFile(), true);
	
		 // These checks run after FileWriter has opened the file, which creates it if it was
		 // missing.
		 if (!f.exists() || !f.canRead())
		    e.emit_error(4, 1, f.toString(), "Output.out");

		 if (!f.canWrite())
		    e.emit_error(4, 3, f.toString(), "Output.out");

		 out = new PrintWriter(fw);
		 out.println(string);

	    	}catch(IOException ioe){
		 // A write failure is reported through RDF_Error instead of being thrown, so callers never
		 // see an IOException.
		 e.emit_error(4, 4, "", "Output.out");
	    	}finally{
		  if(out != null) out.close();
	    	}
	    }
	 
	 //In case we want the output to the gui
	    if (Main.gui != null) Main.gui.outln(string,important);
	 }

    }

    /**
     * Same routing as outln but without a line separator. clean_file uses it for the header block,
     * which ends in its own newline.
     */
    public void out(String string, boolean important){

	RDF_Error e = new RDF_Error();
	 if (Main.getOutputFile() == null  && Main.gui == null) System.out.print(string);
	 else {
	    if(Main.getOutputFile() != null){
     	 	PrintWriter out = null;
  	    	try{
		 File f = new File(Main.getOutputFile());
		 
		 FileWriter   fw = new FileWriter(Main.getOutputFile(), true);

		 if (!f.exists() || !f.canRead())
		    e.emit_error(4, 1, f.toString(), "Output.out");

		 if (!f.canWrite())
		    e.emit_error(4, 3, f.toString(), "Output.out");

		 out = new PrintWriter(fw);
		 out.print(string);

	    	}catch(IOException ioe){
		 e.emit_error(4, 4, "", "Output.out");
		}finally{
		  if(out != null) out.close();
	   	}
	    }

	    //In case we want the output to the gui	 
	    if (Main.gui != null)  Main.gui.out(string,important);
	}
    }
}
