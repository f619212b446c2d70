package gr.calmeria.ics.vrp.visualization;

import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Base of the renderings of a validated model. A subclass reads the model through the broker and
 * writes its document line by line with println while generate runs; writeToFile opens the file
 * for it and closes it afterwards.
 */
public abstract class RDF_Visualization
{
	protected RDF_SemanticBroker broker;

	private PrintWriter writer;

	public RDF_Visualization(RDF_SemanticBroker broker)
	{
		this.broker = broker;
	}

	public abstract void generate() throws IOException;

	protected void println(String line) throws IOException
	{
		writer.print(line);
		writer.print('\n');
		if (writer.checkError())
			throw new IOException("write error");
	}

	public void writeToFile(String file) throws IOException
	{
		writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
		try {
			generate();
		} finally {
			writer.close();
		}
	}
}
