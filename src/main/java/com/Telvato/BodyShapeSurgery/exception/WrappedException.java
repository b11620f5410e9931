/*
 * Checked exception that carries an ErrorInfo and an optional cause; every constructor leads to
 * the (ErrorInfo, Exception) one.
 */
package com.Telvato.BodyShapeSurgery.exception;

//自定义异常
public class WrappedException extends Exception {
    ErrorInfo error;


    public WrappedException(ErrorInfo error) {
        this(error, null);
    }

    public WrappedException(int code, String msg) {
        this(new ErrorInfo(code, msg));
    }

    public WrappedException(ErrorInfo error, Exception ex) {
        // The error must be non-null, because its message is read here.
        super(error.getMessage(), ex);
        this.error = error;
    }

    public WrappedException(int code, String msg, Exception ex) {
        this(new ErrorInfo(code, msg), ex);
    }

    public ErrorInfo getError() {
        return this.error;
    }
}
