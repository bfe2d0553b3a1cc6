/*
 * Queries the status of one order by its id on a separate thread, so the lookup does not block the
 * thread that starts it.
 */
package cn.solratra.paysdk;

import com.solratra.baselib.model.OrderStatus;
import com.solratra.baselib.order.OrderQuery;

final class ResultDispatchThread extends Thread {
    final PayRecorder owner;
    private final String orderId;
    private final ResultCallback callback;

    ResultDispatchThread(PayRecorder recorder, String orderId) {
        super();
        this.owner = recorder;
        this.orderId = orderId;
        this.callback = null;
    }

    @Override
    public final void run() {
        // This runs on the new thread only when the caller uses start(); calling run() directly
        // would query on the caller's thread.
        OrderStatus status = OrderQuery.query(this.orderId);
        if (callback != null) {
            if (status != null) {
                status.getCode();
                status.getMessage();
            }
        }
    }
}
