/*
 * Converts an RDF file into an SVG graph through RDFGraph, and rewrites a generated SVG so its
 * viewBox frames a root node and two leaf nodes. The public static flags and sizes are options
 * shared by every instance and set through the static setters. The GUI constructor starts the
 * thread at once, and run passes the stored model, broker, base name and directory to Start. Each
 * setViewBox reads the SVG twice: first for the header numbers and the three node positions, then
 * to copy it to the output file with a new svg start tag.
 */
package gr.calmeria.ics.vrp.svggraph.command;

import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.svggraph.rdf.RDFGraph;
import gr.calmeria.ics.vrp.vrpgui.SVGViewBoxDialog;
import gr.calmeria.ics.vrp.vrpgui.VRPPanel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RDF2SVG extends Thread
{	

	public static boolean runFromCommandLine = false;

	public static boolean GENERATE_CLASS_HIERARCHY = true;
	public static boolean GENERATE_CLASS_ROOT_LEAVES = true;
	public static boolean GENERATE_CLASS_PROPERTIES = true;
	public static boolean GENERATE_CLASS_COMMENTS = true;

	public static boolean GENERATE_PROPERTY_HIERARCHY = true;
	public static boolean GENERATE_PROPERTY_ROOT_LEAVES = true;
	public static boolean GENERATE_PROPERTY_DOMAIN_RANGE = true;
	public static boolean GENERATE_PROPERTY_COMMENTS = true;

	public static int viewWidth;
	public static int startX;

	public static int SVGWidth = 1024;
	public static int SVGHeight = 768;

	public static int xSpace = 60;
	public static int ySpace = 200;

 	public static int AllClasses;

	//adjust vertices positioning
	public static int adjustX;
	public static int adjustY;

	public static String namespaces;

	private String path;
	private int index;
	private Model model;
	private String inFile;
	private String outFile;
	private RDF_SemanticBroker broker;

	private VRPPanel gui;

	/**
	 * Takes the base name between the last separator and the last dot, trying '\' before '/':
	 * "C:\data\onto.rdf" gives "onto". A name with no dot makes substring throw. The conversion
	 * runs on the calling thread, not as a Thread.
	 */
	public RDF2SVG(String fileName)
	{
		index = fileName.lastIndexOf('\\');
		if (index == -1) index = fileName.lastIndexOf('/');
		int i = fileName.lastIndexOf('.');
		outFile = new String(fileName.substring(index+1,i));
		loadRDF(fileName);
	}

	/**
	 * Splits the output path into a directory, kept with its trailing separator, and a base name:
	 * "out/graph.svg" gives path "out/" and outFile "graph". With no separator the directory is
	 * "". The thread starts before the constructor returns, so every field must be set before
	 * start().
	 */
	public RDF2SVG(VRPPanel gui, Model model, RDF_SemanticBroker broker,String in,String out)
	{
		this.gui = gui;
		this.model = model;
		inFile = in;
		outFile = out;
		this.broker = broker;

		index = out.lastIndexOf('\\');
		if (index == -1) index = out.lastIndexOf('/');
		path = new String(out.substring(0,index+1));
		int i = out.lastIndexOf('.');
		outFile = new String(out.substring(index+1,i));
		start();
	}

	/**
	 * Runs on the thread started by the GUI constructor and uses the output name and directory
	 * split out there.
	 */
	public void run()
	{
		Start(gui,model,broker,outFile,path);
	}

	/**
	 * One argument converts that RDF file. Five arguments, in the order source SVG, output SVG,
	 * root text, left text and right text, update a viewBox from the console. Any other count
	 * prints the usage text, and every path ends with System.exit(0).
	 */
	public static void main(String[] args)
	{
		if ( (args.length != 1) && (args.length != 5) )
		{
			System.out.println("Usage :");
			System.out.println("run sourceFile.rdf or java -mx200m gr/calmeria/ics/vrp/svggraph/command/RDF2SVG sourceFile.rdf");
			System.exit(0);
		}

		RDF2SVG rdf2svg = null;

		if ( args.length == 1)
			rdf2svg = new RDF2SVG(args[0]);
		else if ( args.length == 5)
			setViewBox(args[0],args[1],args[2],args[3],args[4]);

		System.exit(0);
	}

	/* - Methodoi gia tin prooptiki t0n epi mergous */
	public static void generateClasses(boolean value)
	{
		GENERATE_CLASS_HIERARCHY = value;
	}

	public static void generateRootClassLeaves(boolean value)
	{
		GENERATE_CLASS_ROOT_LEAVES = value;
	}

	public static void generateClassProperties(boolean value)
	{
		GENERATE_CLASS_PROPERTIES = value;
	}

	public static void generateClassComments(boolean value)
	{
		GENERATE_CLASS_COMMENTS = value;
	}

	public static void generateProperties(boolean value)
	{
		GENERATE_PROPERTY_HIERARCHY = value;
	}

	public static void generateRootPropertyLeaves(boolean value)
	{
		GENERATE_PROPERTY_ROOT_LEAVES = value;
	}

	public static void generatePropertyDomainRange(boolean value)
	{
		GENERATE_PROPERTY_DOMAIN_RANGE = value;
	}

	public static void generatePropertyComments(boolean value)
	{
		GENERATE_PROPERTY_COMMENTS = value;
	}
	/* - Telos Methodwn gia tin prooptiki t0n epi meriwn*/

	public static void setSVGSize(int width,int height)
	{
		SVGWidth = width;
		if ( SVGWidth < 800) SVGWidth = 800;
		SVGHeight = height;
		if ( SVGHeight < 600) SVGHeight = 600;
	}

	public static void setNameSpaces(String value)
	{
		namespaces = value;
	}

	/**
	 * The order matters: the graph is built and drawn by Start, then garbage collection is
	 * requested, and only after that is finished called.
	 */
	public void Start(VRPPanel gui, Model model, RDF_SemanticBroker broker,String outFile,String path)
	{
		RDFGraph rdfgraph = new RDFGraph(this,gui,model,broker,outFile,path);
		rdfgraph.Start();
		System.gc();
		rdfgraph.finished();
	}

	/**
	 * Builds the graph with the base name taken by the file-name constructor and "rdfgraph", then
	 * prints "started" and "finished" around the load.
	 */
	public void loadRDF(String inFile)
	{
		System.out.println("started");
		RDFGraph rdfgraph = new RDFGraph(this,outFile,"rdfgraph");
		rdfgraph.loadRDF(inFile);
		System.out.println("finished");
	}

	/**
	 * Reports every outcome through the dialog instead of throwing. Malformed numbers in the
	 * header or in the node coordinates are reported as "wrong format". The finally block closes
	 * both streams whatever path is taken. Closing the reader a second time there has no effect.
	 */
	public static void setViewBox(SVGViewBoxDialog gui, String file, String outfile, String root, String leftLeave, String rightLeave)
	{
		BufferedReader reader = null;
		FileWriter writer = null;
		try
		{
			reader = new BufferedReader(new FileReader(new File(file), StandardCharsets.UTF_8));
			String pattern = null;
			int i;
			char[] cbuf = new char[9];
			boolean found = false;
			char[] commentbuf = new char[2];
			StringBuffer size = new StringBuffer();
			int Classes = -1;
			// These locals hide the static fields of the same name. They hold the size read from
			// the file header and stay -1 if the header lacks them.
			int SVGHeight = -1;
			int SVGWidth = -1;
			float rightY = -1;
			float rightX = -1;
			float leftY = -1;
			float leftX = -1;
			// Each coordinate starts at -1, which means the node was not found. A node placed at a
			// negative X is therefore also treated as missing.
			float rootY = -1;
			float rootX = -1;

			//paizoyme me ton header toy svg arxeioy
			scan:while ((i = reader.read()) != -1 )
			{
				if ((char) i == '!' )
				{
					while ((i = reader.read()) != '>' && i != -1)
					{
						if ( (char) i == ':' )
						{
							SVGHeight =  Integer.parseInt(size.toString());
							size = new StringBuffer();
						}
						else if ( (char) i == ',' )
						{
							SVGWidth =  Integer.parseInt(size.toString());
							size = new StringBuffer();
						}
						else if ( (char) i == '.' )
						{
							Classes =  Integer.parseInt(size.toString());
							break scan;
						}
						if ( Character.isDigit ((char) i) ) size.append((char) i);
					}
				}
			}

			// vriskoyme ton arxiko kombo opou ksekinaei h dhmioyrgia twn keymenwn komboy toy grafhmatos
			while ((i = reader.read()) != -1 )
			{
				if ( (char) i == '@')
				{
					reader.read(cbuf);
					pattern = new String(cbuf);
					if (pattern.equals("vertices@"))
					{
						found = true;
						break;
					}
				}
			}

			if (found)
			{
				cbuf = new char[22];
				String translate = null;
				// Any 'g' character, not only a group tag, is tested for the translate prefix that
				// follows it. The mark limit equals the 22 characters read.
				while ( (i = reader.read() ) != -1)
				{
					if ( (char) i == 'g')
					{	
						// A group that does not follow is read again, so that its own 'g' can start one.
						reader.mark(cbuf.length);
						reader.read(cbuf);
						translate = new String(cbuf);
						if (!translate.equals(" transform=\'translate(")) reader.reset();
						if (translate.equals(" transform=\'translate("))
						{
							StringBuffer corXstring = new StringBuffer();
							// X runs up to the comma and Y up to the closing parenthesis, kept as
							// text until the label matches, so unmatched vertices are never
							// parsed.
							while ((i = reader.read()) != ',' && i != -1)
							{
								corXstring.append((char) i);
							}
							StringBuffer corYstring = new StringBuffer();
							while ((i = reader.read()) != ')' && i != -1)
							{
								corYstring.append((char) i);
							}
							while ((i = reader.read()) != '<' && i != -1);
							while ((i = reader.read()) != '<' && i != -1);
							while ((i = reader.read()) != '>' && i != -1);
							StringBuffer textBuffer = new StringBuffer();
							int count = 0;
							// The label runs until the next '<', or until the first character
							// after its second line break. All whitespace is dropped, so root and
							// leaf names must be passed without spaces. When a label repeats, the
							// last match wins.
							while ((i = reader.read()) != '<' && i != -1)
							{
								if (i == '\n')
								{
									count++;
									continue;
								}
								if (count == 2) break;
								if (!Character.isWhitespace((char)i))
									textBuffer.append((char) i);
							}
							String text = textBuffer.toString();

							if ( text.equals(root) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								rootX = Float.parseFloat(corX);
								rootY = Float.parseFloat(corY);
							}
							else if ( text.equals(leftLeave) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								leftX = Float.parseFloat(corX);
								leftY = Float.parseFloat(corY);
							}
							else if (text.equals(rightLeave) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								rightX = Float.parseFloat(corX);
								rightY = Float.parseFloat(corY);
							}
						}
					}
				}

				// Only the X values are tested, so a vertex that matched with a Y value still
				// counts as found.
				if ( (rootX >=0) && (leftX >= 0) && (rightX >= 0) )
				{
					reader.close();
					float sizeX;
					float sizeY;
					float tempSizeX;
					float tempSizeY;
					float max;
					int stepX;
					int stepY;
					int stepsX;
					int stepsY;
					int startY;
					int startX;
					int defaultWidth = 1024;
					int defaultHeight = 768;
					float X = 80;
					float Y = 100;

					// The width spans both leaves plus an 80 unit margin. If it is wider than
					// 1024, it is rounded up to a multiple of 1024 and the start moves left by
					// half the extra space plus 80. With leftX 100 and rightX 1500, the span is
					// 1480, the width is 2048 and startX becomes 20 - (284 + 80) = -344.
					tempSizeX = rightX-leftX + X;
					startX = (int) leftX - (int) X;
					if (tempSizeX > defaultWidth)
					{
						sizeX = tempSizeX/defaultWidth;
						stepsX = (int) Math.ceil(sizeX);
						stepX = stepsX*defaultWidth;				
						startX = (int) (startX-(((stepX - tempSizeX)/2) + X));
					}
					else
					{
						stepsX = 1;
						stepX = defaultWidth;
					}

					//theloyme na riksoyme mia diafora sto y 
					max = (leftY > rightY) ? leftY:rightY;
					Y = 250;
					tempSizeY = max+Y;
					startY = (int) rootY - (int) (2*Y/5);
					if (tempSizeY > defaultHeight)
					{
						sizeY = tempSizeY/defaultHeight;
						stepsY = (int) Math.ceil(sizeY);
						stepY = stepsY*defaultHeight;
						startY = (int) (startY - ( (stepY - tempSizeY)/2 ) );
					}
					else
					{
						stepsY = 1;
						stepY = defaultHeight;
					}

					String viewBox = new StringBuffer().append(String.valueOf(startX)).append(" ").append(String.valueOf(startY)).append(" ").append(String.valueOf(stepX)).append(" ").append(String.valueOf(stepY)).toString();

					//syn8esh ths viewbox
					reader = new BufferedReader(new FileReader(new File(file), StandardCharsets.UTF_8));
					writer = new FileWriter(new File(outfile), StandardCharsets.UTF_8);

					char[] vbuf = new char[3];
					// Characters are copied one at a time. At each '<' the next three characters
					// are read, and they are written back unchanged unless they are "svg". Only
					// the first svg start tag is replaced: its old attributes are skipped up to
					// '>', and the new tag carries the header size, the computed viewBox and the
					// init and zoom handlers.
					while ( (i = reader.read() ) != -1)
					{
						if ( (char) i != '<')
						{	
							writer.write(i);
							continue;
						}
						else
						{
							reader.read(vbuf);
							pattern = new String(vbuf);
							if (!pattern.equals("svg"))
							{
								writer.write('<');
								writer.write(pattern,0,pattern.length());
								continue;
							}
							else
							{
								while ((i = reader.read()) != '>' && i != -1);
								writer.write(new StringBuffer().append("<svg width=\'").append(SVGWidth).append("\' height=\'").append(SVGHeight).append("\' viewBox=\'").append(viewBox).append("\'").append(" onload=\'init(evt)\'").append(" onzoom=\'zoom(evt)\'>").toString());
								break;
							}
						}
					}
					while ( (i = reader.read() ) != -1) writer.write(i);
					writer.close();
					gui.print("Viewbox succesfully updated");
				}
				else
				{
					// Each missing node is reported to the dialog on its own, and no output file
					// is written.
					if (rootX < 0) gui.rootWrong();
					if (leftX < 0) gui.leftWrong();
					if (rightX < 0) gui.rightWrong();
				}
			}
			else gui.print("wrong format");  
			reader.close();
		}
		catch (FileNotFoundException fnfe)
		{
			gui.print("file not found");
		}
		catch (IOException ioe)
		{
			gui.print("read or write error");
		}
		catch (NumberFormatException nfe)
		{
			gui.print("wrong format");
		}
		finally
		{
			closeQuietly(reader);
			closeQuietly(writer);
		}
	}

	/**
	 * Does the same work as the dialog version but writes to standard output. The found
	 * coordinates are printed first, with -1 for any node that is missing. Malformed numbers are
	 * not caught here, so a NumberFormatException passes to the caller.
	 */
	public static void setViewBox(String file, String outfile, String root, String leftLeave, String rightLeave)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(new File(file), StandardCharsets.UTF_8));
			String pattern = null;
			int i;
			char[] cbuf = new char[9];
			boolean found = false;
			char[] commentbuf = new char[2];
			StringBuffer size = new StringBuffer();
			int Classes = -1;
			int SVGHeight = -1;
			int SVGWidth = -1;
			float rightY = -1;
			float rightX = -1;
			float leftY = -1;
			float leftX = -1;
			float rootY = -1;
			float rootX = -1;

			//paizoyme me ton header toy svg arxeioy
			scan:while ((i = reader.read()) != -1 )
			{
				if ((char) i == '!' )
				{
					while ((i = reader.read()) != '>' && i != -1)
					{
						if ( (char) i == ':' )
						{
							SVGHeight =  Integer.parseInt(size.toString());
							size = new StringBuffer();
						}
						else if ( (char) i == ',' )
						{
							SVGWidth =  Integer.parseInt(size.toString());
							size = new StringBuffer();
						}
						else if ( (char) i == '.' )
						{
							Classes =  Integer.parseInt(size.toString());
							break scan;
						}
						if ( Character.isDigit ((char) i) ) size.append((char) i);
					}
				}
			}

			// vriskoyme ton arxiko kombo opou ksekinaei h dhmioyrgia twn keymenwn komboy toy grafhmatos
			while ((i = reader.read()) != -1 )
			{
				if ( (char) i == '@')
				{
					reader.read(cbuf);
					pattern = new String(cbuf);
					if (pattern.equals("vertices@"))
					{
						found = true;
						break;
					}
				}
			}

			if (found)
			{
				cbuf = new char[22];
				String translate = null;
				while ( (i = reader.read() ) != -1)
				{
					if ( (char) i == 'g')
					{	
						// A group that does not follow is read again, so that its own 'g' can start one.
						reader.mark(cbuf.length);
						reader.read(cbuf);
						translate = new String(cbuf);
						if (!translate.equals(" transform=\'translate(")) reader.reset();
						if (translate.equals(" transform=\'translate("))
						{
							StringBuffer corXstring = new StringBuffer();
							while ((i = reader.read()) != ',' && i != -1)
							{
								corXstring.append((char) i);
							}
							StringBuffer corYstring = new StringBuffer();
							while ((i = reader.read()) != ')' && i != -1)
							{
								corYstring.append((char) i);
							}

							while ((i = reader.read()) != '<' && i != -1);
							while ((i = reader.read()) != '<' && i != -1);
							while ((i = reader.read()) != '>' && i != -1);
							StringBuffer textBuffer = new StringBuffer();
							int count = 0;
							while ((i = reader.read()) != '<' && i != -1)
							{
								if (i == '\n')
								{
									count++;
									continue;
								}
								if (count == 2) break;
								if (!Character.isWhitespace((char)i))
									textBuffer.append((char) i);
							}
							String text = textBuffer.toString();

							if ( text.equals(root) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								rootX = Float.parseFloat(corX);
								rootY = Float.parseFloat(corY);
							}
							else if ( text.equals(leftLeave) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								leftX = Float.parseFloat(corX);
								leftY = Float.parseFloat(corY);
							}
							else if (text.equals(rightLeave) )
							{
								String corX = corXstring.toString();
								String corY = corYstring.toString();
								rightX = Float.parseFloat(corX);
								rightY = Float.parseFloat(corY);
							}
						}
					}
				}

				System.out.println( new StringBuffer().append(rootX).append("\t").append(rootY).toString());

				System.out.println( new StringBuffer().append(leftX).append("\t").append(leftY).toString());

				System.out.println( new StringBuffer().append(rightX).append("\t").append(rightY).toString());


				if ( (rootX >=0) && (leftX >= 0) && (rightX >= 0) )
				{
					reader.close();
					float sizeX;
					float sizeY;
					float tempSizeX;
					float tempSizeY;
					float max;
					int stepX;
					int stepY;
					int stepsX;
					int stepsY;
					int startY;
					int startX;
					int defaultWidth = 1024;
					int defaultHeight = 768;
					float X = 80;
					float Y = 100;

					// Uses the same margins and the same 1024 by 768 steps as the dialog version,
					// so both entry points produce the same viewBox for the same file.
					tempSizeX = rightX-leftX + X;
					startX = (int) leftX - (int) X;
					if (tempSizeX > defaultWidth)
					{
						sizeX = tempSizeX/defaultWidth;
						stepsX = (int) Math.ceil(sizeX);
						stepX = stepsX*defaultWidth;				
						startX = (int) (startX-(((stepX - tempSizeX)/2) + X));
					}
					else
					{
						stepsX = 1;
						stepX = defaultWidth;
					}

					//theloyme na riksoyme mia diafora sto y 
					max = (leftY > rightY) ? leftY:rightY;
					Y = 250;
					tempSizeY = max+Y;
					startY = (int) rootY - (int) (2*Y/5);
					if (tempSizeY > defaultHeight)
					{
						sizeY = tempSizeY/defaultHeight;
						stepsY = (int) Math.ceil(sizeY);
						stepY = stepsY*defaultHeight;
						startY = (int) (startY - ( (stepY - tempSizeY)/2 ) );
					}
					else
					{
						stepsY = 1;
						stepY = defaultHeight;
					}

					String viewBox = new StringBuffer().append(String.valueOf(startX)).append(" ").append(String.valueOf(startY)).append(" ").append(String.valueOf(stepX)).append(" ").append(String.valueOf(stepY)).toString();

					//syn8esh ths viewbox
					reader = new BufferedReader(new FileReader(new File(file), StandardCharsets.UTF_8));
					FileWriter writer = new FileWriter(new File(outfile), StandardCharsets.UTF_8);

					// Only the first svg start tag is rebuilt, and everything before and after it
					// is copied character by character.
					char[] vbuf = new char[3];
					while ( (i = reader.read() ) != -1)
					{
						if ( (char) i != '<')
						{	
							writer.write(i);
							continue;
						}
						else
						{
							reader.read(vbuf);
							pattern = new String(vbuf);
							if (!pattern.equals("svg"))
							{
								writer.write('<');
								writer.write(pattern,0,pattern.length());
								continue;
							}
							else
							{
								while ((i = reader.read()) != '>' && i != -1);
								writer.write(new StringBuffer().append("<svg width=\'").append(SVGWidth).append("\' height=\'").append(SVGHeight).append("\' viewBox=\'").append(viewBox).append("\'").append(" onload=\'init(evt)\'").append(" onzoom=\'zoom(evt)\'>").toString());
								break;
							}
						}
					}
					while ( (i = reader.read() ) != -1) writer.write(i);
					writer.close();
					System.out.println("Viewbox succesfully updated");
				}
				else
				{
					if (rootX < 0) System.out.println("root node not found");
					if (leftX < 0) System.out.println("left node not found");
					if (rightX < 0) System.out.println("right node not found");
				}
			}
			else System.out.println("wrong format");  
			reader.close();
		}
		catch (FileNotFoundException fnfe)
		{
			System.out.println("file not found");
		}
		catch (IOException ioe)
		{
			System.out.println("read or write error");
		}
	}

	/**
	 * Ignores a null argument and any IOException from close, so one failed close does not stop
	 * the next one in the finally block.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c == null) return;
		try
		{
			c.close();
		}
		catch (IOException ioe)
		{
		}
	}
}
