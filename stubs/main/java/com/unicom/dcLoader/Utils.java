/*
 * Stand-in for China Unicom's pay SDK (com.unicom.dcLoader.Utils), an outside billing service
 * that can't be had here. It never grants a purchase by itself: pay answers cancelled (3) unless a
 * test's own call to answerNext sets the next answer (1 paid, 2 failed, 3 cancelled).
 */
package com.unicom.dcLoader;

import android.content.Context;

public final class Utils {
    private static final Utils instance = new Utils();
    private static int nextAnswer = 3;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int resultCode, int flag, String msg);
    }

    public static Utils getInstances() {
        return instance;
    }

    /** Test hook: the answer of the next pay only. */
    public static void answerNext(int resultCode) {
        nextAnswer = resultCode;
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        int answer = nextAnswer;
        nextAnswer = 3;
        listener.PayResult(paycode, answer, 0, answer == 1 ? "paid" : "not paid");
    }
}
