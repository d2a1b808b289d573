package com.zenvovel.asdk.union.notifier;

/**
 * Description: 支付回调接口
 *
 */
public interface PayNotifier {
    /**
     * 支付成功回调
     *
     * @param cpOrderId  CP订单ID
     * @param orderId    sdk订单ID（非渠道订单）
     * @param extendInfo 扩展信息
     */
    void onSuccess(String cpOrderId, String orderId, String extendInfo);

    /**
     * 取消支付回调
     *
     * @param cpOrderId CP订单ID
     */
    void onCancel(String cpOrderId);

    /**
     * 支付失败回调
     *
     * @param cpOrderId CP订单ID
     * @param code      错误码
     * @param msg       错误描述
     */
    void onFailed(String cpOrderId, int code, String msg);
}
