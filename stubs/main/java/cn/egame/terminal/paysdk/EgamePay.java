/*
 * Stand-in for China Telecom's game pay SDK (cn.egame.terminal.paysdk), an outside billing
 * service that can't be had here. It never grants a purchase by itself: pay answers payCancel
 * unless a test's own call to answerNextPaid makes the next answer paySuccess.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public final class EgamePay {
    private static boolean nextPaid;

    /** Test hook: the next pay only answers paySuccess. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        boolean paid = nextPaid;
        nextPaid = false;
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payCancel(params);
        }
    }
}
