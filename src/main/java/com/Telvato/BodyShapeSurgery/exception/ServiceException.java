/*
 * Checked service exception with an optional message and no cause.
 */
package com.Telvato.BodyShapeSurgery.exception;

/**
 * 服务异常
 *
 */
public class ServiceException extends Exception {

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }
}
