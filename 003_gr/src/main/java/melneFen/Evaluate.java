package melneFen;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Evaluate {

	public static void main(String[] args) throws FileNotFoundException, IOException {
		
		Model model = ModelBuilder.newSparse().build();

		// Arguments: the folder and the TriG file.
		String root = args.length > 0 ? args[0] : "/home/user/Experiments/RDF SCHEMAS/Real Data/PlanetData/";
		String rdfsFile = args.length > 1 ? args[1] : "export.trig";
		
		// root and the file name are joined directly, so root must end with a path separator, as
		// the default does.
		RdfIO.read(new File(root + rdfsFile), Format.TRIG)
				.withBase("http://planet")
				.into(model);
		System.out.println(model.tripleCount());

	}

}
