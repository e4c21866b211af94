package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.UUID;

/**
 * The stand-in server's payments: the unpaid passage fee of a plate (seed "parkFees", keyed by
 * plate), paying it from the balance (34) or through an order for a pay way (32 Alipay, 33 WeChat,
 * 39 the pay plug-in), top-up orders for oneself or another account, cancelling an order, the
 * balance and one consume record. The providers are billing services: an order for a pay way stays
 * unpaid until {@link #paid} (what the provider's notification does; only tests call it) or until
 * the pay plug-in's server (PlugPayApi) pays it. A fee whose isCoupon is 0 takes no coupon. A paid
 * order is settled: a fee is marked paid, its coupon used and a consume record added; a top-up
 * credits the balance and adds a recharge record.
 */
public class PayApi {
    static final String MERCHANT = "100000000000001";

    static void register(final StubServer server) {
        StubServer.Endpoint endpoint = new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return answer(server, call, StubServer.account(call));
            }
        };
        for (String path : new String[] {"pay/pri/queryFee", "pay/pri/getSignOutPassFee", "pay/pri/getSignAccountRecharge",
                "pay/pri/getOtherAccountRecharge", "pay/pri/cancelOrder", "pri/account/getAmBalInfo",
                "pri/account/getAmCarparBallogById"}) {
            server.on(path, endpoint);
        }
    }

    static Object answer(StubServer server, StubServer.Call call, JSONObject account) throws Exception {
        String own = account.getString("accountno");
        JSONObject order = StubServer.find(server.list("payOrders"), "inSerialsNumber", call.get("inSerialsNumber"));
        switch (call.path) {
        case "pay/pri/queryFee":
            JSONObject fee = server.data.getJSONObject("parkFees").optJSONObject(call.get("plateNo"));
            return fee != null && fee.getString("plateColor").equals(call.get("plateColor")) ? new JSONArray().put(fee) : new JSONArray();
        case "pay/pri/getSignOutPassFee":
            return payFee(server, call, account);
        case "pay/pri/getSignAccountRecharge":
        case "pay/pri/getOtherAccountRecharge":
            JSONObject to = call.path.contains("Other") ? server.account(call.get("mobilePhone")) : account;
            if (to == null || (to == account && call.path.contains("Other"))) {
                throw new StubServer.Failure(30003, "该手机号未注册");
            } else if (!call.get("fee").matches("\\d{4,6}") || Long.parseLong(call.get("fee")) < 2000 || Long.parseLong(call.get("fee")) > 100000) {
                throw new StubServer.Failure(20007, "充值金额应为20至1000元");
            }
            return order(server, account, call.get("rechargeMethods"), Long.parseLong(call.get("fee")), "账户充值",
                    new JSONObject().put("to", to.getString("accountno")));
        case "pay/pri/cancelOrder":
            if (order == null || !order.getString("accountno").equals(own) || !unpaid(order)) {
                throw new StubServer.Failure(20006, "订单不存在或已支付");
            }
            order.put("status", "cancelled");
            PlugPayApi.list(server, "orders").remove(indexOf(PlugPayApi.list(server, "orders"), order.getString("inSerialsNumber")));
            return null;
        case "pri/account/getAmBalInfo":
            return new JSONObject().put("balance", account.getLong("balance"));
        default:
            JSONObject record = StubServer.find(server.list("consumeRecords"), "carparBalid", call.get("carparBalid"));
            if (record == null || !record.getString("accountno").equals(own)) {
                throw new StubServer.Failure(10004, "记录不存在");
            }
            return record;
        }
    }

    /** Pays the passage fee of orderNo: from the balance at once (34), or through an order. */
    static JSONObject payFee(StubServer server, StubServer.Call call, JSONObject account) throws Exception {
        JSONObject fee = null;
        JSONObject fees = server.data.getJSONObject("parkFees");
        for (Iterator<String> plates = fees.keys(); plates.hasNext(); ) {
            JSONObject each = fees.getJSONObject(plates.next());
            fee = each.getString("orderNo").equals(call.get("orderNo")) ? each : fee;
        }
        if (fee == null) {
            throw new StubServer.Failure(20001, "订单不存在或已支付");
        }
        long receivable = fee.getLong("receivableAmount");
        long couponFee = 0;
        if (!call.get("couponCode").isEmpty()) {
            JSONObject coupon = StubServer.find(server.list("coupons"), "couponNo", call.get("couponCode"));
            if (coupon == null || coupon.getInt("status") != 0 || fee.getInt("isCoupon") == 0
                    || !coupon.getString("accountno").equals(account.getString("accountno")) || coupon.optLong("minUsefee") > receivable) {
                throw new StubServer.Failure(20004, "优惠券不可用");
            }
            couponFee = coupon.getLong("couponAt") == 0 ? receivable : Math.min(coupon.getLong("couponAt"), receivable);
        }
        if (!call.get("fee").equals(String.valueOf(receivable - couponFee))) {
            throw new StubServer.Failure(20005, "支付金额不符");
        }
        return order(server, account, call.get("rechargeMethods"), receivable - couponFee, "通行费", new JSONObject()
                .put("parkFee", fee).put("couponCode", call.get("couponCode")));
    }

    /** A new order and the PaymentInfo that hands it to its pay way. */
    static JSONObject order(StubServer server, JSONObject account, String method, long fee, String body, JSONObject order) throws Exception {
        if (!method.matches(order.has("parkFee") ? "3[2349]" : "3[239]")) {
            throw new StubServer.Failure(20002, "不支持的支付方式");
        } else if (method.equals("34") && account.getLong("balance") < fee) {
            throw new StubServer.Failure(10001, "余额不足");
        }
        String serial = "S" + (100001 + server.list("payOrders").length());
        String yuan = new BigDecimal(fee).movePointLeft(2).toPlainString();
        server.list("payOrders").put(order.put("inSerialsNumber", serial).put("accountno", account.getString("accountno"))
                .put("fee", fee).put("method", Integer.parseInt(method)).put("status", "unpaid"));
        JSONObject info = new JSONObject().put("rechargeMethods", Integer.parseInt(method)).put("inSerialsNumber", serial);
        switch (method) {
        case "34":
            account.put("balance", account.getLong("balance") - fee);
            settle(server, order);
            return info.put("noSign", true).put("newBalance", account.getLong("balance"));
        case "32":
            return info.put("alipayStr", "out_trade_no=" + serial + "&total_amount=" + yuan + "&subject=" + body);
        case "33":
            String text = "appid=YOUR_WECHAT_APP_ID&noncestr=" + UUID.randomUUID().toString().substring(0, 8)
                    + "&package=Sign=WXPay&partnerid=1900000001&prepayid=wx" + serial + "&timestamp=" + System.currentTimeMillis() / 1000;
            for (String pair : text.split("&")) {
                info.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + "&key=YOUR_WECHAT_KEY").getBytes("UTF-8"))) {
                sign.append(String.format("%02X", b));
            }
            return info.put("sign", sign.toString());
        default:
            JSONObject member = StubServer.find(PlugPayApi.list(server, "members"), "phone", account.getString("linkPhone"));
            PlugPayApi.list(server, "orders").put(new JSONObject().put("platTransNo", serial).put("custNo", MERCHANT)
                    .put("amount", yuan).put("body", body).put("memberNo", member == null ? null : member.get("memberNo")));
            return info.put("orderStr", serial).put("merchantIDStr", MERCHANT).put("WSCommonStr", "iparking");
        }
    }

    /** Whether the fee of this amount at this park takes a coupon: not when the server holds it with isCoupon 0. */
    static boolean takesCoupon(StubServer server, String parkId, long receivable) throws Exception {
        JSONObject fees = server.data.getJSONObject("parkFees");
        for (Iterator<String> plates = fees.keys(); plates.hasNext(); ) {
            JSONObject fee = fees.getJSONObject(plates.next());
            if (fee.getString("parkId").equals(parkId) && fee.getLong("receivableAmount") == receivable && fee.getInt("isCoupon") == 0) {
                return false;
            }
        }
        return true;
    }

    /** What a pay way's notification does: the unpaid order is paid. Only tests call it. */
    public static void paid(StubServer server, String inSerialsNumber) throws Exception {
        synchronized (server) {
            JSONObject order = StubServer.find(server.list("payOrders"), "inSerialsNumber", inSerialsNumber);
            if (order == null || !unpaid(order)) {
                throw new IllegalStateException("no unpaid order " + inSerialsNumber);
            }
            settle(server, order);
        }
    }

    static boolean unpaid(JSONObject order) throws Exception {
        return order.getString("status").equals("unpaid");
    }

    static void settle(StubServer server, JSONObject order) throws Exception {
        order.put("status", "paid");
        String now = String.valueOf(System.currentTimeMillis());
        JSONObject payer = StubServer.find(server.list("accounts"), "accountno", order.getString("accountno"));
        JSONObject fee = order.optJSONObject("parkFee");
        if (fee != null) {
            server.data.getJSONObject("parkFees").remove(fee.getString("plateNo"));
            JSONObject coupon = StubServer.find(server.list("coupons"), "couponNo", order.getString("couponCode"));
            if (coupon != null) {
                coupon.put("status", 1);
            }
            server.list("consumeRecords").put(new JSONObject().put("carparBalid", order.getString("inSerialsNumber"))
                    .put("accountno", payer.getString("accountno")).put("fee", order.getLong("fee")).put("feeTime", now)
                    .put("status", 0).put("feeType", order.getInt("method")).put("plateno", fee.getString("plateNo"))
                    .put("platecolor", fee.getString("plateColor")).put("parkName", fee.getString("parkName"))
                    .put("parkno", fee.getString("parkno")).put("parkId", fee.getString("parkId")).put("inpasstime", fee.getString("inTimestamp")));
        } else {
            JSONObject to = StubServer.find(server.list("accounts"), "accountno", order.getString("to"));
            to.put("balance", to.getLong("balance") + order.getLong("fee"));
            server.list("rechargeRecords").put(new JSONObject().put("feeId", order.getString("inSerialsNumber"))
                    .put("accountno", payer.getString("accountno")).put("fee", order.getLong("fee")).put("feeType", order.getInt("method"))
                    .put("feeTime", now).put("plateno", "").put("platecolor", "").put("billState", 1)
                    .put("toLinkPhone", to == payer ? "" : to.getString("linkPhone")).put("amFeeAddNoteInfo", JSONObject.NULL));
        }
    }

    static int indexOf(JSONArray items, String platTransNo) throws Exception {
        for (int i = 0; i < items.length(); i++) {
            if (platTransNo.equals(items.getJSONObject(i).optString("platTransNo"))) {
                return i;
            }
        }
        return -1;
    }
}
