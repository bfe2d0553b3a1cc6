/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api.GameInterface), an outside
 * billing service that can't be had here. It never grants a purchase by itself: doBilling answers
 * cancelled (3) unless a test's own call to answerNext sets the next answer. exit shows the SDK's
 * exit prompt as a plain AlertDialog; music is on and "more games" only logs.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
    private static int nextAnswer = 3;

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        /** resultCode 1 paid, 2 failed, 3 cancelled. */
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    /** Test hook: the answer of the next doBilling only (1 paid, 2 failed, 3 cancelled). */
    public static void answerNext(int resultCode) {
        nextAnswer = resultCode;
    }

    public static void doBilling(Context context, boolean isRepeated, boolean useSms,
                                 String billingIndex, String cpParam, IPayCallback callback) {
        int answer = nextAnswer;
        nextAnswer = 3;
        callback.onResult(answer, billingIndex, answer == 1 ? "paid" : "not paid");
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirmExit();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancelExit();
                    }
                })
                .show();
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Log.i("GameInterface", "viewMoreGames");
    }
}
