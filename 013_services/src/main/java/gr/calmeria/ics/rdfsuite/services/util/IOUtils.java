/*
 * Static helpers turn files and strings into streams and read streams back into strings,
 * converting IOException into an unchecked RuntimeException. Reading a file chains
 * readFileAsStream into readStreamAsString, and one shared OutputStream instance discards
 * everything written to it.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class IOUtils {
	
	private IOUtils(){
		
	}
	
	@Deprecated
	public static String readFile(String filename){
		return readFileAsString(new File(filename));
	}
	
	public static String readFileAsString(File file){
		return readStreamAsString(readFileAsStream(file));
	}
	
	public static OutputStream nullOutputStream(){
		return NullOutputStream.instance;
	}
	
	@Deprecated
	public static InputStream readStream (String fileName) {
		return readFileAsStream(new File(fileName));
	}
	
	public static InputStream readFileAsStream(File file){
		try {
			return new BufferedInputStream(new FileInputStream(file));
		} catch (IOException e) {
			throw new RuntimeException("Failed to read: '" + file.getAbsolutePath() + "'", e);
		}
	}
	
	/**
	 * Decodes with the platform default charset and appends '\n' after every line read, so
	 * "a\r\nb" becomes "a\nb\n"; the reader is closed only after reading to the end.
	 */
	public static String readStreamAsString ( InputStream stream ){
		StringBuilder sb = new StringBuilder(1024);
		String line = null;
		try {
			InputStreamReader isr = new InputStreamReader( stream );
			BufferedReader in = new BufferedReader (isr);
		
			while ( ( line = in.readLine() ) != null ){
				sb.append(line).append('\n');
			}
			isr.close();
		}
		catch ( IOException e ){
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
	
	/**
	 * Encodes with the platform default charset, the same one readStreamAsString decodes with.
	 */
	public static InputStream toStream ( String data ){
		return new ByteArrayInputStream ( data.getBytes() );
	}
	
	private static class NullOutputStream extends OutputStream{

		private static final NullOutputStream instance = new NullOutputStream();

		private NullOutputStream() {
		}

		@Override
		public void write(int b) {
			// do nothing
		}
		
	}
	
}
