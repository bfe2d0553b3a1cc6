package cn.solratra.paysdk;

/**
 * @param result       支付结果	1:成功
 *                                2:失败
 *                                6:取消
 * @param bizDetail 备注
 */
public interface PayResultListener {
    public void onPayResult(final int result,final String bizDetail);
}
