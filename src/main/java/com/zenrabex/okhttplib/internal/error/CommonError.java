/*
 * Unchecked exception that carries an integer code beside its message; getCode returns that code.
 */
package com.zenrabex.okhttplib.internal.error;

public class CommonError extends RuntimeException {
    private final int code;

    public CommonError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
