/*
 * Exception type for share failures, with a message and an optional cause.
 */
package com.sylato.share.core.exception;

public class ShareException extends Exception {

    public ShareException(String message) {
        super(message);
    }

    public ShareException(String message, Throwable cause) {
        super(message, cause);
    }
}
