// Stand-in for the analytics SDK core (not served): an encryption failure.
package analytics.core.impl;

public class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
