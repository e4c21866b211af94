package com.zalroria.tunneltone.base.interfaces;

/**
 * The same numbers appear in PropertyValues as payUnionType and the like; change both together.
 */
public class PayWays {

    /**
     * The constant payUnion. 银联支付
     */
    public static final int payUnion = 31;
    /**
     * The constant payAliPay. 支付宝支付
     */
    public static final int payAliPay = 32;
    /**
     * The constant payWeChat. 微信支付
     */
    public static final int payWeChat = 33;
    /**
     * The constant payAccount.  零钱支付
     */
    public static final int payAccount = 34;
    /**
     * The constant payOther. 其它
     */
    public static final int payOther = 35;
    /**
     * The constant payCoupon. 优惠券
     */
    public static final int payCoupon = 36;
    /**
     * The constant payCcb. 建行
     */
    public static final int payCcb = 38;
    /**
     * The constant payQd.
     */
    public static final int payQd = 39;


    /**
     * Constant order differs from code order, so store getType(), not ordinal(). For example,
     * Account has ordinal 0 but type 34.
     */
    public enum PayWay {

        /**
         * Account pay way.
         */
        Account,
        /**
         * WeChat pay way.
         */
        WeChat,
        /**
         * Ali pay way.
         */
        AliPay,
        /**
         * Union pay way.
         */
        Union,
        /**
         * Coupon pay way.
         */
        Coupon,
        /**
         * Ccb pay way.
         */
        Ccb,
        /**
         * QD pay way.
         */
        QD;

        /**
         * Gets type.
         *
         * @return the type
         */
        public int getType() {
            // Every constant has a branch, so 0 comes back only for a constant added without one.
            // payOther has no constant.
            if (this == Union) return payUnion;
            else if (this == AliPay) return payAliPay;
            else if (this == WeChat) return payWeChat;
            else if (this == Account) return payAccount;
            else if (this == Coupon) return payCoupon;
            else if (this == Ccb) return payCcb;
            else if (this == QD) return payQd;
            else return 0;
        }
    }
}
