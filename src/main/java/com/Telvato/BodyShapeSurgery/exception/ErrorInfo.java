package com.Telvato.BodyShapeSurgery.exception;

/**
 * Error code and message carried by WrappedException.
 */
public class ErrorInfo {
    private int code;
    private String message;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    public String getMessage() {
        return this.message;
    }
}
