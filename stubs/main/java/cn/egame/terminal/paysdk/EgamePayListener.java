/*
 * Stand-in for China Telecom's game pay SDK (cn.egame.terminal.paysdk), an outside billing
 * service: the listener of a payment's answer.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map map);

    void payFailed(Map map, int errorCode);

    void payCancel(Map map);
}
