/*
 * Checks that the callback for each carrier turns its answers into a record status and a listener
 * result. The recorder keeps the status it is given. The listener pairs that status with its
 * result, then resets it to 0, so an answer that recorded nothing shows as status 0. In the
 * expected strings, result 1 means paid, 2 failed and 6 cancelled.
 */
package cn.solratra.paysdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayCallbacksTest {
    /** "status/result" of each answer: record status (3 paid, 4 cancelled, 5 failed), listener result. */
    private final List<String> answers = new ArrayList<String>();
    /**
     * Set by the recorder and cleared by the listener, so each answer sees only its own record.
     */
    private int status;

    private final PayRecorder recorder = new PayRecorder() {
        @Override
        void record(String orderNo, int userId, String tradeNo, String userOrder, float price,
                    int quantity, String channel, String orderId, String detail, int status) {
            // Both numbers come from order "o1" and user 7, which every callback is given.
            assertEquals("order_o1", orderNo);
            assertEquals("o1_uid_7", userOrder);
            PayCallbacksTest.this.status = status;
        }
    };

    private final PayResultListener listener = new PayResultListener() {
        @Override
        public void onPayResult(int result, String bizDetail) {
            answers.add(status + "/" + result);
            status = 0;
        }
    };

    @Test
    public void cmgameCodesMapToPaidFailedCancelled() {
        CmgamePayCallback callback = new CmgamePayCallback(recorder, "o1", 7, 2f, 2, "cmgame", listener, "moreinfo", "id_001");
        // Codes 1 to 4 give paid, failed, cancelled, then failed again: code 4 is recorded as
        // status 5, the same as code 2.
        for (int code = 1; code <= 4; code++) {
            callback.onResult(code, "001", "obj");
        }
        assertEquals("[3/1, 5/2, 4/6, 5/2]", answers.toString());
    }

    @Test
    public void egameAnswersMapToPaidFailedCancelled() {
        EgamePayCallback callback = new EgamePayCallback(recorder, "o1", 7, 2f, 2, "egame", listener, "moreinfo", "id_001");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toolsDesc", "id_001");
        callback.paySuccess(map);
        // A failure with error code -3 is recorded like any other failure, as 5/2.
        callback.payFailed(map, -3);
        callback.payCancel(map);
        assertEquals("[3/1, 5/2, 4/6]", answers.toString());
    }

    @Test
    public void unipayCodesMapToPaidFailedCancelled() {
        UnipayPayCallback callback = new UnipayPayCallback(recorder, "o1", 7, 2f, 2, "unicom", listener, "moreinfo", "id_001");
        for (int code = 1; code <= 4; code++) {
            callback.PayResult("001", code, 0, "msg");
        }
        // An unknown code records nothing and reports a failure.
        assertEquals("[3/1, 5/2, 4/6, 0/2]", answers.toString());
    }
}
