/*
 * Stand-in for the com.sd.core network library (not served by any registry): a failed request.
 */
package com.sd.core.network.http;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
