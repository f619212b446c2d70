package gr.calmeria.ics.isl.stellaclustering.util;

import java.io.UnsupportedEncodingException;

/**
 * This class modifies and decodes the characters of a String.
 */
public class Decode {
	
	public static final String decode(String input){
		
		input=input.trim();
		byte bytearray [];
		try
		{
			// Reads the characters back as ISO-8859-1 bytes and decodes them as UTF-8. If a
			// charset is unsupported, the trimmed input is returned as is.
			bytearray = input.getBytes("ISO-8859-1");
			input = new String(bytearray, "UTF-8");
		} catch (UnsupportedEncodingException uee) {}
		
		return input;
		
	}

}
