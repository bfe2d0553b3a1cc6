package cn.solratra.paysdk;

import android.util.Log;

/**
 * Records each payment answer (status 3 paid, 4 cancelled, 5 failed) and has its order's status
 * queried.
 */
class PayRecorder {
    void record(String orderNo, int userId, String tradeNo, String userOrder, float price,
                int quantity, String channel, String orderId, String detail, int status) {
        Log.i("billing", "record " + orderNo + "|" + userId + "|" + tradeNo + "|" + userOrder + "|"
                + price + "|" + quantity + "|" + channel + "|" + detail + "|status = " + status);
        new ResultDispatchThread(this, orderId).start();
    }
}
