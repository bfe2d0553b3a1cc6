/*
 * Stand-in for the order server's order-status query, an outside service that can't be had here:
 * every order is reported unpaid.
 */
package com.solratra.baselib.order;

import com.solratra.baselib.model.OrderStatus;

public final class OrderQuery {
    public static OrderStatus query(String orderId) {
        return new OrderStatus(0, "order " + orderId + " unpaid");
    }
}
