/*
 * A checked exception whose only constructor takes the message.
 */
package gr.calmeria.ics.RDFGenerator.utils;

//class for exception throwing when a sequence is not graphic
public class SequenceNotGraphicException extends Exception {

  public SequenceNotGraphicException(String msg) {
    super(msg);
  }

}
