/*
 * Pays once on each SIM operator, set through Robolectric's telephony shadow, and collects each
 * answer as "result detail". Each carrier answers with its own detail, which shows which path the
 * payment took.
 */
package cn.solratra.paysdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    private final List<String> answers = new ArrayList<String>();

    /**
     * init runs after each operator change, so each pay call works from the SIM set just before
     * it.
     */
    private void payOnSim(Activity activity, String simOperator) {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        PaySdk.getInstance().init(activity);
        PaySdk.getInstance().addProduct(new PayProduct("001", "001", "001", "TOOL1", 2.0F));
        PaySdk.getInstance().pay(activity, "001", 2.0F, "id_001", 2, "moreinfo", new PayResultListener() {
            @Override
            public void onPayResult(int result, String bizDetail) {
                answers.add(result + " " + bizDetail);
            }
        });
    }

    @Test
    public void paysThroughTheSdkOfTheSimsCarrierWhichAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        payOnSim(activity, "46000");
        payOnSim(activity, "46003");
        payOnSim(activity, "46001");
        // Only the answer of the next Unicom pay becomes 1, paid; the 46001 pay before it answered
        // 6.
        Utils.answerNext(1);
        payOnSim(activity, "46006");
        // China Mobile answers with the billing index, China Telecom with "params", Unicom with its message.
        assertEquals("[6 001, 6 params, 6 not paid, 1 paid]", answers.toString());
    }
}
