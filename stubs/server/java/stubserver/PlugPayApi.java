package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the pay plug-in's server (com.mirolio.qingdao, AppConfig's URLs under /payplugin/),
 * a payment service: the member check per order and merchant, the order amount, the password
 * field's random key, SMS codes it issues and checks, and the payments. A payment that passes the
 * checks is answered unpaid (4001) unless a test sets {@link #pays}; a paid one settles the app's
 * order of it (PayApi). Messages as in http/MessageBuilder: {"xReqMsg":{..}} in,
 * {"xRspMsg":{"msgrsp":{"retcode","retshow",..}}} out.
 * Data: seed.json's "payPlugin": merchants, members, orders. An area that opens a plug-in order
 * puts it into {@code list(server, "orders")}: {platTransNo, custNo, amount, body[, memberNo]}.
 */
public class PlugPayApi {
    /** Whether payments are made; false (unpaid) after each reset. */
    public static boolean pays;
    private static final Random random = new Random();

    static void register(final StubServer server) {
        StubServer.Endpoint endpoint = new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject request = new JSONObject(call.body);
                String name = request.keys().next();
                JSONObject msgrsp = answer(server, name, request.getJSONObject(name));
                return new StubServer.RawReply(new JSONObject().put(name.replace("Req", "Rsp"),
                        new JSONObject().put("msgrsp", msgrsp)));
            }
        };
        for (String path : new String[] {"memberBind", "queryAmount", "randomKey", "sms", "quickPay", "pay"}) {
            server.on("/payplugin/" + path, endpoint);
        }
    }

    public static JSONArray list(StubServer server, String name) throws JSONException {
        return server.data.getJSONObject("payPlugin").getJSONArray(name);
    }

    public static JSONObject order(StubServer server, String platTransNo) throws JSONException {
        return StubServer.find(list(server, "orders"), "platTransNo", platTransNo);
    }

    static JSONObject answer(StubServer server, String name, JSONObject req) throws Exception {
        JSONObject merchant = StubServer.find(list(server, "merchants"), "custNo", req.optString("custNo"));
        JSONObject order = order(server, req.optString("platTransNo"));
        if (merchant == null) {
            return rsp("0002", "商户不存在");
        } else if (order == null || !order.getString("custNo").equals(merchant.getString("custNo"))) {
            return rsp("9999", "订单不存在");
        } else if (order.optBoolean("paid")) {
            return rsp("2441", "订单已支付");
        }
        JSONObject member = StubServer.find(list(server, "members"), "memberNo", order.optString("memberNo"));
        BigDecimal amount = new BigDecimal(order.getString("amount"));
        switch (name) {
        case "memberBindReqMsg":
            // a bound member "0000" (with a balance covering the order: balance pay), else "9996"
            JSONObject reply = rsp(member == null ? "9996" : "0000", member == null ? "非会员" : "会员")
                    .put("payserviceNo", merchant.opt("payserviceNo")).put("total_fee", order.getString("amount"))
                    .put("out_trade_no", order.getString("platTransNo")).put("body", order.getString("body"));
            if (member != null) {
                boolean balance = member.has("payPassword") && balance(member).compareTo(amount) >= 0;
                reply.put("memberNo", member.getInt("memberNo")).put("retPhoneNo", member.getString("phone"))
                        .put("balanceAvailable", member.getString("balance")).put("isBalance", balance ? "1" : "0")
                        .put("totalrecs", "1").put("memberName", member.getString("memberName"))
                        .put("idNo", member.getString("idNo"));
            }
            return reply;
        case "queryAmountReqMsg":
            return rsp("0000", "成功").put("orderAmount", order.getString("amount"));
        case "randomKeyReqMsg":
            String key = Long.toHexString(random.nextLong());
            order.put("randomKey", key);
            return rsp("0000", "成功").put("randomKey", key);
        case "smsReqMsg":
            if (!req.optString("phone").matches("1\\d{10}") || req.optString("debitCardNo").isEmpty()
                    || !req.optString("memberNo").equals(merchant.getString("custNo"))) {
                return rsp("3001", "银行卡、手机号或商户号不正确");
            }
            order.put("smsCode", String.format("%06d", random.nextInt(1000000))).put("smsPhone", req.getString("phone"));
            return rsp("0000", "验证码已发送");
        case "quickPayReqMsg":
            if (!order.has("smsCode") || !order.getString("smsCode").equals(req.optString("smsCode"))
                    || !order.getString("smsPhone").equals(req.optString("phone"))) {
                return rsp("3002", "验证码错误");
            }
            order.remove("smsCode");
            return pay(server, order, null, amount);
        case "plugPayReqMsg":
            if (member == null || !member.optString("payPassword").equals(req.optString("payPassword"))) {
                return rsp("3003", "支付密码错误");
            } else if (balance(member).compareTo(amount) < 0) {
                return rsp("3004", "余额不足");
            }
            return pay(server, order, member, amount);
        case "mobilePayReqMsg":
            Object issued = order.remove("randomKey");
            if (member == null || issued == null
                    || !hmac(issued.toString(), member.getString("password")).equals(req.optString("password"))) {
                return rsp("3003", "支付密码错误");
            }
            return pay(server, order, null, amount);
        }
        return rsp("9998", "未知报文");
    }

    /** Pays the order (from the member's balance when given) and settles the app's order of it, or refuses it while !pays. */
    private static JSONObject pay(StubServer server, JSONObject order, JSONObject balanceOf, BigDecimal amount) throws Exception {
        if (!pays) {
            return rsp("4001", "支付未完成");
        }
        order.put("paid", true);
        JSONObject appOrder = StubServer.find(server.list("payOrders"), "inSerialsNumber", order.getString("platTransNo"));
        if (appOrder != null && PayApi.unpaid(appOrder)) {
            PayApi.settle(server, appOrder);
        }
        if (balanceOf != null) {
            balanceOf.put("balance", balance(balanceOf).subtract(amount).toPlainString());
        }
        return rsp("0000", "支付成功");
    }

    private static BigDecimal balance(JSONObject member) throws JSONException {
        return new BigDecimal(member.getString("balance"));
    }

    private static JSONObject rsp(String retcode, String retshow) throws JSONException {
        return new JSONObject().put("retcode", retcode).put("retshow", retshow);
    }

    /** The password field's ciphertext: lowercase hex of HMAC-SHA256(key, password). */
    static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
