/*
 * Checked exception signalling a publishing failure, carrying a message and optionally the causing
 * exception.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class GrsfPublishingException extends Exception {

    public GrsfPublishingException(String msg) {
        super(msg);
    }

    public GrsfPublishingException(String msg, Throwable thr) {
        super(msg, thr);
    }

}
