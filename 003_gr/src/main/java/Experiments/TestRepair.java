package Experiments;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TestRepair {

	
	public static void testRdfsModel(String root, String rdfsFile) throws FileNotFoundException, IOException{
		Model model = ModelBuilder.newSparse().build();
		
		// The path is root + name + ".rdfs" with no separator added, so root must end with one, as
		// main's default folder does.
		RdfIO.read(new File(root + rdfsFile + ".rdfs"), Format.RDFXML)
				.withBase("http://rac_model")
				.into(model);
		System.out.println("Triples: "+model.tripleCount());
		
	}

	public static void main(String[] args) throws IOException, RuntimeException, FileNotFoundException, ClassNotFoundException {
		// Arguments: the folder and the schema name without the ".rdfs" extension.
		testRdfsModel(args.length > 0 ? args[0] : "/home/user/Experiments/RDF SCHEMAS/Large Models/",
				args.length > 1 ? args[1] : "schema_750_750_5_0.5_1.8_0ci2500000pi2500000");
		
	}

}
