/*
 * Routes each purchase to one of three carrier billing SDKs. init reads the SIM operator code and
 * fixes channel, addProduct registers each product's carrier codes by id, and pay looks the
 * product up, makes an order id and passes that carrier's code and a callback to its SDK. Each
 * callback gets the shared recorder and the order id. init and addProduct must run before pay.
 */
package cn.solratra.paysdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays through the SDK of the carrier that the phone's SIM belongs to: China Mobile (cmgame),
 * China Unicom (unicom) or China Telecom (egame).
 */
public final class PaySdk {
    private static PaySdk instance;
    private final Map<String, PayProduct> products = new HashMap<String, PayProduct>();
    private final PayRecorder recorder = new PayRecorder();
    /**
     * Default used when init has not run, so pay then bills through cmgame.
     */
    private String channel = "cmgame";
    private int userId;

    /**
     * Synchronized so that two threads making the first call share one instance.
     */
    public static synchronized PaySdk getInstance() {
        if (instance == null) {
            instance = new PaySdk();
        }
        return instance;
    }

    public final void init(Activity activity) {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // Codes are compared exactly; a null or unmatched operator string falls through to cmgame.
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            channel = "unicom";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            channel = "egame";
        } else {
            channel = "cmgame";
        }
    }

    public final void addProduct(PayProduct product) {
        // A second product with the same id replaces the first.
        products.put(product.id, product);
    }

    public final void pay(Activity activity, String name, float price, String itemId, int count,
                          String extra, PayResultListener listener) {
        // name must be an id given to addProduct; otherwise product is null and each branch throws
        // on reading its code.
        PayProduct product = products.get(name);
        // A new order id for each call; the cmgame branch also passes it to doBilling.
        String orderId = SignUtils.randomString();
        if ("unicom".equals(channel)) {
            Utils.getInstances().pay(activity, product.unicomCode, new UnipayPayCallback(recorder,
                    orderId, userId, price, count, channel, listener, extra, itemId));
        } else if ("egame".equals(channel)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("toolsAlias", product.egameAlias);
            params.put("toolsDesc", itemId);
            EgamePay.pay(activity, params, new EgamePayCallback(recorder,
                    orderId, userId, price, count, channel, listener, extra, itemId));
        } else {
            GameInterface.doBilling(activity, true, true, product.cmgameIndex, orderId,
                    new CmgamePayCallback(recorder, orderId, userId, price, count, channel,
                            listener, extra, itemId));
        }
    }
}
