// Stand-in for the ironSource mediation SDK (not served here): an ad error.
package com.ironsource.mediationsdk.logger;

/** An ad error: a code and a message. */
public class IronSourceError {

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Returns the error code. */
    public int getErrorCode() {
        return errorCode;
    }

    /** Returns the message. */
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "IronSourceError " + errorCode + ": " + errorMessage;
    }
}
