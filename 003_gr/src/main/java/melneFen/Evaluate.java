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

		String root =  "/home/user/Experiments/RDF SCHEMAS/Real Data/PlanetData/";
		String rdfsFile = "export.trig";
		
		RdfIO.read(new File(root + rdfsFile), Format.TRIG)
				.withBase("http://planet")
				.into(model);
		System.out.println(model.tripleCount());

	}

}
