/*
 * Stand-in for the order server's answer (code and message), an outside service that can't be
 * had here; made only by the OrderQuery stand-in.
 */
package com.solratra.baselib.model;

public final class OrderStatus {
    private final int code;
    private final String message;

    public OrderStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
