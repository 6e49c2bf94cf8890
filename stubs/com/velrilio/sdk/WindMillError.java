/*
 * Stand-in for the WindMill mediation SDK, which no registry serves and which is not rebuilt here:
 * the error codes that adapters report.
 */
package com.velrilio.sdk;

public enum WindMillError {
    ERROR_AD_ADAPTER_LOAD(600101, "adapter load failed"),
    ERROR_AD_ADAPTER_PLAY(600102, "adapter play failed"),
    ERROR_AD_PLAY(600201, "ad play failed");

    private final int errorCode;
    private String message;

    WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
