package com.evrofen.netlibrary;

/**
 * A non-2xx answer of the server; the message is the server's own {@code message}.
 */
public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
