/*
 * Holds lists of validation errors and warnings next to a message, and getMessage writes all of
 * them out. The list-taking constructor uses the caller's lists when they are non-null. The other
 * constructors keep the empty defaults.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

import java.util.ArrayList;
import java.util.Iterator;

public class ValidationException extends SwkmModelException {
  /**
   * These are raw lists; getMessage casts each element to String, so a non-String entry makes it
   * throw ClassCastException.
   */
  private ArrayList validation_errors = new ArrayList();
  private ArrayList validation_warnings =new ArrayList();


  public ValidationException(String message)
  {
    super(message);
  }

  public ValidationException(Throwable cause) { super(cause); }

  public ValidationException(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * A null errors or warnings list keeps the empty default.
   */
  public ValidationException(String message,ArrayList v_errors,ArrayList v_warnings)
  {
    super(message);
    if (v_errors!=null) {
      // The caller's list is stored itself, not copied, so later changes made through either
      // reference show up here.
      this.validation_errors=v_errors;
    }
    if (v_warnings!=null) {
      this.validation_warnings=v_warnings;
    }
  }

  /**
   * Returns the live list, so an entry added by a caller appears in later getMessage output.
   */
  public ArrayList getValidation_errors() {
    return validation_errors;
  }

  public ArrayList getValidation_warnings() {
    return validation_warnings;
  }

  /**
   * Example: message 'bad', warnings [w] and errors [e1, e2] give the lines bad, WARNINGS:, 0)w,
   * ERRORS:, 0)e1, 1)e2; each section is numbered from zero, and a null parent message prints as
   * 'null'.
   */
  public String getMessage()
  {
    StringBuilder msg = new StringBuilder();
    msg.append(super.getMessage()+"\n");
    msg.append("WARNINGS:"+"\n");
    int warning_counter=0;
    for(Iterator iter = validation_warnings.iterator(); iter.hasNext();)
    {
      String v_warning = (String)iter.next();
      msg.append(warning_counter+")"+v_warning+"\n");
      warning_counter++;
    }
    msg.append("ERRORS:"+"\n");
    int error_counter=0;
    for(Iterator iter = validation_errors.iterator(); iter.hasNext();)
    {
      String v_error = (String)iter.next();
      msg.append(error_counter+")"+v_error+"\n");
      error_counter++;
    }
    return msg.toString();
  }
}
