/*
 * Stand-in for China Telecom's game pay SDK (cn.egame.terminal.paysdk), an outside billing
 * service that can't be had here. It never grants a purchase: pay answers payCancel.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public final class EgamePay {
    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        listener.payCancel(params);
    }
}
