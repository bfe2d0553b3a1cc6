/*
 * Receives the three outcome callbacks of EgamePayListener for one order, records each through
 * PayRecorder with the order data captured at construction, then notifies the optional
 * PayResultListener. Success, failure and cancel are recorded with statuses 3, 5 and 4 and
 * reported as 1, 2 and 6, the same pairs the other channel callbacks use.
 */
package cn.solratra.paysdk;

import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

final class EgamePayCallback implements EgamePayListener {
    final PayRecorder recorder;
    private final String orderId;
    private final int userId;
    private final float price;
    private final int quantity;
    private final String channel;
    private final PayResultListener callback;
    private final String extra;
    private final String extraInfo;

    EgamePayCallback(PayRecorder recorder, String orderId, int userId, float price,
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

    @Override
    public final void paySuccess(Map map) {
        // The "toolsDesc" value is cast to String, so a non-String value throws ClassCastException
        // before anything is recorded; a missing one just logs "null".
        Log.i("billing", "道具" + (String) map.get("toolsDesc") + "支付成功");

        // Success and cancel pass the literal "params" as the detail, not data taken from the map.
        recorder.record("order_" + orderId, userId, "order_" + orderId,
                orderId + "_uid_" + userId, price, quantity, channel,
                orderId, "params", 3);

        if (callback != null) {
            callback.onPayResult(1, "params");
        }
    }

    @Override
    public final void payFailed(Map map, int errorCode) {
        Log.i("billing", "道具" + (String) map.get("toolsDesc") + "支付失败|错误代码：" + errorCode);

        // The error code goes out as a decimal string, so -3 becomes "-3", both in the record and
        // to the listener.
        recorder.record("order_" + orderId, userId, "order_" + orderId,
                orderId + "_uid_" + userId, price, quantity, channel,
                orderId, String.valueOf(errorCode), 5);

        if (callback != null) {
            callback.onPayResult(2, String.valueOf(errorCode));
        }
    }

    @Override
    public final void payCancel(Map map) {
        Log.i("billing", "道具" + (String) map.get("toolsDesc") + "支付取消");

        recorder.record("order_" + orderId, userId, "order_" + orderId,
                orderId + "_uid_" + userId, price, quantity, channel,
                orderId, "params", 4);

        if (callback != null) {
            callback.onPayResult(6, "params");
        }
    }
}
