/*
 * Receives one order's payment result through Utils.UnipayPayResultListener, logs it, records it
 * through PayRecorder and reports it to the optional PayResultListener. Result codes 1, 2 and 3
 * are recorded with statuses 3, 5 and 4 and reported as 1, 2 and 6; the SDK's msg is passed as the
 * detail in both places.
 */
package cn.solratra.paysdk;

import android.util.Log;

import com.unicom.dcLoader.Utils;

final class UnipayPayCallback implements Utils.UnipayPayResultListener {
    final PayRecorder recorder;
    private final String orderId;
    private final int userId;
    private final float price;
    private final int quantity;
    private final String channel;
    private final PayResultListener callback;
    private final String extra;
    private final String extraInfo;

    UnipayPayCallback(PayRecorder recorder, String orderId, int userId, float price,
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
    public final void PayResult(String paycode, int resultCode, int flag, String msg) {
        // Codes outside 1 to 3 match no case, so nothing is logged or recorded, yet the listener
        // still gets 2 with msg.
        int wapResultCode = 2;
        switch(resultCode){
            case 1:
                Log.i("billing", paycode + "支付成功");

                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, msg, 3);
                wapResultCode = 1;
                break;
            case 2:
                // flag is used only in this failure log line.
                Log.i("billing", paycode + "支付失败+|error = " + msg + "|flag2 = " + flag);

                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, msg, 5);
                wapResultCode = 2;
                break;
            case 3:
                Log.i("billing", paycode + "支付取消");

                recorder.record("order_" + orderId, userId, "order_" + orderId,
                        orderId + "_uid_" + userId, price, quantity, channel,
                        orderId, msg, 4);
                wapResultCode = 6;
                break;
        }
        if (callback != null) {
            callback.onPayResult(wapResultCode, msg);
        }
    }
}
