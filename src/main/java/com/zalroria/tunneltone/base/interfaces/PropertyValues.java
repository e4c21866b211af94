/*
 * Shared constant values: default texts, signing and WeChat configuration strings, server and
 * payment result codes, pay type numbers, vehicle type codes, plate colours, default coordinates
 * and many small numeric literals. PropertyKeys extends this interface, so every implementer of
 * PropertyKeys sees these names unqualified. Several names share one value; for example one and
 * oneB through oneJ all equal 1, so equal numbers do not imply related meaning.
 */
package com.zalroria.tunneltone.base.interfaces;

/**
 * 大部分的常量值
 */
public interface PropertyValues {
    String tunnelName = "tunnel";

    //默认的消息
    String messageText = "message";

    //默认的加载数据时 Loading 框显示的文字
    String loadingText = "loading";

    //默认对话框显示的文字
    String dialogText = "dialog";

    // 接口统一签名
    String appCode = "YOUR_APP_CODE";
    String appKeyHex = "YOUR_APP_KEY";

    //微信配置
    String wechatAppId = "YOUR_WECHAT_APP_ID";
    String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
    /**
     * exception
     */
    int invalidValue = -1;
    /**
     * Some result codes are ints and others are Strings (code100804, code1000 and code100100, for
     * example), so each comparison must use the type of the constant it checks.
     */
    int code30003 = 30003;//token不正确
    int code30001 = 30001;//token过期
    int code30016 = 30016;//多终端登录
    int code10013 = 10013;//登录密码错误
    int code10006 = 10006;//用户已存在
    int code20001 = 20001;//车辆不存在

    int code60001 = 60001;//车辆图片不清晰

    int code10001 = 10001;//错误数据

    int one = 1;

    int two = 2;
    int three = 3;

    /**
     * These match the PayWays constants, for example payWeChatType and PayWays.payWeChat are both
     * 33, so the two sets must change together; payType37 has no counterpart there.
     */
    int payWeChatType = 33;
    int payAliPayType = 32;
    int payUnionType = 31;
    int payAccountType = 34;
    int payType37 = 37;
    /**
     * 车辆解绑异常码
     */
    String code100804 = "100804";//已在黑名单
    String code100805 = "100805";//已被申请
    String code100806 = "100806";//已在灰名单

    /**
     * 车辆申请类型
     */
    String typeCode02 = "02";//解除黑名单
    String typeCode01 = "01";//这是没有营运证的车
    String typeCode03 = "03";//车牌和车辆识别不匹配

    String colorBlue = "蓝";
    String colorYellow = "黄";
    String colorBlack = "黑";
    int two_ = 2;
    int one_ = 1;
    int oneAlt = 1;
    int twoAlt = 2;

    int code1001 = 1001;//缺少必填字段

    /**
     * 支付状态回调结果
     */
    int code1005 = 1005;

    /**
     * The String code1000 and the int code1000b share the digits 1000 but differ in type and, by
     * their notes, in meaning, so one never equals the other.
     */
    String code1000 = "1000";//操作成功
    String code1030 = "1030";//参数错误（检查Token、api路径等）
    String code1050 = "1050";//验证码已过期
    String code1070 = "1070";//验证码不正确
    String code1090 = "1090";//支付渠道异常

    int zeroA = 0;

    int oneB = 1;
    int oneC = 1;

    int zeroB = 0;
    int zeroC = 0;


    int oneD = 1;
    /**
     * 其它支付方式
     */
    int payCoupon36 = 36;
    int payQd39 = 39;

    int zeroD = 0;

    int oneE = 1;
    int twoB = 2;

    int ten = 10;
    int fifteen = 15;
    int thirty = 30;

    String stringOne = "1";
    String stringTwo = "2";
    String stringThree = "3";
    String stringOneB = "1";
    String stringZero = "0";

    int oneF = 1;

    int twoC = 2;

    int oneG = 1;//未支付

    int twoD = 2;//已支付
    String stringOneC = "1";

    String code100100 = "100100";//系统内部异常

    String code100200 = "100200";//异常

    String code100601 = "100601";//用户不存在

    String code100602 = "100602";//用户已存在

    String code100800 = "100800";//车辆不存在

    String code100801 = "100801";//车辆已存在

    String code100802 = "100802";//车辆编号和源代码已存在

    String code100803 = "100803"; //车辆无效


    int code8888 = 8888;//操作成功
    int code8885 = 8885;//数据为空
    int code8881 = 8881;//手机号为空
    int code8882 = 8882;//手机号格式不正确
    int code8887 = 8887;//手机号已存在

    int twoE = 2;
    int three_ = 3;

    int oneH = 1;
    int twoF = 2;

    /**
     * The default coordinates are Strings, so numeric use needs parsing first.
     */
    String latitude = "24.474579";//默认纬度
    String longitude = "118.122279";//默认经度

    int oneI = 1;
    int twoG = 2;

    /**
     * 微信支付错误码
     */
    int code333 = 333;

    /**
     * 微信错误码
     */
    int code1000b = 1000;//系统超时

    int code1111 = 1111;//支付结果未知

    int code1112 = 1112;//商户订单已支付

    int code1122 = 1122;//验证码错误

    int code1113 = 1113;//银行账户不存在

    int code1114 = 1114;//银行账户不一致

    int code1115 = 1115;//银行账户被冻结

    int code3322 = 3322;//公众号appid 与商户号的签约关系不存在。

    int code423 = 423;//商户单号重复。

    int code442 = 442;//尚未发起支付或支付超时

    int code441 = 441;//商户单号为空

    int code987 = 987;//该商户不存在！

    int code986 = 986;//该商户未激活/审核！

    /**
     * fromPaymentKey and paymentFromMapKey are keys, not values, even though they live in this
     * interface.
     */
    String fromPaymentKey = "from_payment";

    String paymentFromMapKey = "payment_from_map";

    int oneJ = 1;
    int twoH = 2;

}
