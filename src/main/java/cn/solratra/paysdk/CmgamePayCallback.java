/*
 * Receives the result of one billing request from the GameInterface SDK, records the order outcome
 * through the shared PayRecorder, then passes a simplified result to the caller's
 * PayResultListener. Each instance is bound to a single order: the constructor captures the order
 * id, user, price, quantity and channel, and onResult reuses them for the record. Result codes 1,
 * 2 and 3 map to listener results 1, 2 and 6, which PayResultListener documents as success,
 * failure and cancel; any other code is handled like 2.
 */
package cn.solratra.paysdk;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

final class CmgamePayCallback implements GameInterface.IPayCallback {
    final PayRecorder recorder;
    private final String orderId;
    private final int userId;
    private final float price;
    private final int quantity;
    private final String channel;
    private final PayResultListener callback;
    private final String extra;
    private final String extraInfo;

    CmgamePayCallback(PayRecorder recorder, String orderId, int userId, float price,
                      int quantity, String channel, PayResultListener callback,
                      String extra, String extraInfo) {
        this.recorder = recorder;
        this.orderId = orderId;
        this.userId = userId;
        this.price = price;
        this.quantity = quantity;
        this.channel = channel;
        this.callback = callback;
        this.extra = extra;
        this.extraInfo = extraInfo;
    }

    /**
     * The record is always written before the listener is told, and a null listener is skipped.
     * Keys come from the order data: orderId "A1" and userId 7 give "order_A1" as the first and
     * third arguments and "A1_uid_7" as the fourth, and billingIndex is passed on as the detail.
     */
    public final void onResult(int resultCode,String billingIndex, Object object) {
        // Starts as failure, but every switch branch sets it again.
        int wapResultCode = 2;
        Log.i("billing","resultCode = "+resultCode+"|billingIndex = "+billingIndex+"|obj = "+object.toString());
        switch(resultCode){
            case 1:
                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, billingIndex, 3);
                wapResultCode = 1;
                break;
            case 2:
                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, billingIndex, 5);
                wapResultCode = 2;
                break;
            case 3:
                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, billingIndex, 4);
                wapResultCode = 6;
                break;
            default:
                // Unknown codes get the same record status, 5, and listener result, 2, as code 2.
                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, billingIndex, 5);
                wapResultCode = 2;
                break;
        }
        if (callback != null) {
            callback.onPayResult(wapResultCode, billingIndex);
        }
    }
}
