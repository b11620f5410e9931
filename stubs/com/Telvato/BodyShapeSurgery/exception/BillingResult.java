package com.Telvato.BodyShapeSurgery.exception;

/**
 * Stand-in for the store's billing service (not here): the answer of one billing operation, a
 * response code (0 for success) and its message.
 */
public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == AngleTracker.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + response + ")";
    }
}
