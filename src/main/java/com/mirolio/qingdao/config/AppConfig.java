package com.mirolio.qingdao.config;

/**
 * State shared by the plug-in's screens: the order being paid and the plug-in server's addresses.
 * <p>
 * The addresses all start with the setting {@code payplugin.server} (a system property holding the
 * server's base URL, ending in "/"); without it they start with {@link #DEFAULT_SERVER}. Runs and
 * tests point it at the stand-in server on this machine, e.g.
 * {@code -Dpayplugin.server=http://127.0.0.1:8090/payplugin/}.
 */
public class AppConfig {
	public static final String DEFAULT_SERVER = "https://pay.example/payplugin/";
	private static final String SERVER = System.getProperty("payplugin.server", DEFAULT_SERVER);

	/** 流水号: the order's transaction number (cashier extra "platTransNo") */
	public static String platTransNo;
	/** 客户号 (cashier extra "custNo") */
	public static String custNo;
	/** 会员验证地址 (cashier extra "requstUrl") */
	public static String requestUrl = SERVER + "memberBind";
	public static String queryAmountUrl = SERVER + "queryAmount";
	public static String randomKeyUrl = SERVER + "randomKey";
	public static String smsUrl = SERVER + "sms";
	public static String quickPayUrl = SERVER + "quickPay";
	public static String payUrl = SERVER + "pay";

	/** 订单金额, from the cashier's amount query */
	public static String orderAmount;
	/** order number and amount of the result screens, set with the amount */
	public static String orderNo;
	public static String amount;
}
