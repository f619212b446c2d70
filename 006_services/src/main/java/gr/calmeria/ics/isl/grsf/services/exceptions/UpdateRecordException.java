package gr.calmeria.ics.isl.grsf.services.exceptions;

/**
 * Custom exception thrown each time an error occurs when updating a GRSF record.
 */
public class UpdateRecordException extends Exception {

    public UpdateRecordException() {
        super("An error occured while updating a GRSF record");
    }
    
    public UpdateRecordException(String msg) {
        super(msg);
    }
    
    public UpdateRecordException(String msg, Throwable thr) {
        super(msg, thr);
    }
}
