/*
 * Part of the stand-in for QSopt's Java library (qsopt.jar; no registry serves it). See Problem.
 */
package qs;

public class QSException extends Exception {

    public QSException(String message) {
        super(message);
    }
}
