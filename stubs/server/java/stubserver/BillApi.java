package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The stand-in server's bills, invoices, coupons and account messages: each account's recharge
 *  and consume records (newest first, paged), invoice requests, its coupons and the usable ones
 *  for a fee, and marking a message read. */
class BillApi {

    /** Days back of the consume list's timeType 0..5 (0: all). */
    static final int[] DAYS = {0, 3, 7, 15, 30, 90};

    static void register(final StubServer server) {
        server.on("pri/account/getRecharge", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return StubServer.page(newestFirst(mine(server, call, "rechargeRecords")), call);
            }
        });
        server.on("pri/account/getAmCarparBallog", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                // A missing timeType counts as "0", meaning no date limit; valid values are 0..5.
                // timeType 2 gives 7 days.
                int days = DAYS[Integer.parseInt(call.params.containsKey("timeType") ? call.get("timeType") : "0")];
                // The L keeps the product in long: 90 days is 7,776,000,000 ms, beyond int. For 7
                // days, since is now minus 604,800,000.
                long since = System.currentTimeMillis() - days * 86400000L;
                List<JSONObject> shown = new ArrayList<>();
                for (JSONObject record : mine(server, call, "consumeRecords")) {
                    // feeTime is read as epoch milliseconds in a string; an empty plateNo matches
                    // every plate, otherwise it must equal the record's plateno.
                    if ((days == 0 || Long.parseLong(record.getString("feeTime")) >= since)
                            && (call.get("plateNo").isEmpty() || call.get("plateNo").equals(record.getString("plateno")))) {
                        shown.add(record);
                    }
                }
                return StubServer.page(newestFirst(shown), call);
            }
        });
        server.on("pri/account/setAmFeeAddNote", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String type = call.get("billType");
                // billType must be 1 or 2; billCode is required only for type 1; title, phone and
                // feeIds must be non-empty.
                if (!type.matches("[12]") || call.get("billTitle").isEmpty() || call.get("telNo").isEmpty()
                        || (type.equals("1") && call.get("billCode").isEmpty()) || call.get("feeIds").isEmpty()) {
                    throw new StubServer.Failure(10003, "发票信息不完整");
                }
                List<JSONObject> records = new ArrayList<>();
                // Every id is checked before any record is marked, so one unknown or already
                // invoiced id leaves all of them unmarked.
                for (String id : call.get("feeIds").split(",")) {
                    JSONObject record = null;
                    for (JSONObject own : mine(server, call, "rechargeRecords")) {
                        // The loop keeps the last record whose feeId equals the id.
                        record = id.equals(own.getString("feeId")) ? own : record;
                    }
                    // isNull is true both when amFeeAddNoteInfo is absent and when it is JSON
                    // null; either counts as not yet invoiced.
                    if (record == null || !record.isNull("amFeeAddNoteInfo")) {
                        throw new StubServer.Failure(10004, "充值记录不存在或已开票");
                    }
                    records.add(record);
                }
                for (JSONObject record : records) {
                    // Marks the records themselves in the shared list, so later getRecharge calls
                    // show the invoice info.
                    record.put("amFeeAddNoteInfo", new JSONObject().put("status", 1).put("billType", type)
                            .put("billTitle", call.get("billTitle")).put("viewUrl", ""));
                }
                return null;
            }
        });
        server.on("pri/cp/couponClip", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return StubServer.page(new JSONArray(mine(server, call, "coupons")), call);
            }
        });
        server.on("pri/cp/couponClipAvaible", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                // An empty fee counts as 0, so only coupons with minUsefee 0 can pass.
                final long fee = Long.parseLong(call.get("fee").isEmpty() ? "0" : call.get("fee"));
                long now = System.currentTimeMillis();
                // When the park takes no coupon for this fee, every coupon fails the test and the
                // page is empty.
                boolean takesCoupon = PayApi.takesCoupon(server, call.get("parkId"), fee);
                List<JSONObject> usable = new ArrayList<>();
                for (JSONObject coupon : mine(server, call, "coupons")) {
                    // A coupon is usable when unused (status 0), inside its start and end times
                    // inclusive, within its minimum fee, and either tied to no park or to this
                    // park.
                    if (takesCoupon && coupon.getInt("status") == 0 && coupon.getLong("startDt") <= now && now <= coupon.getLong("endDt")
                            && coupon.getLong("minUsefee") <= fee
                            && (coupon.optString("parkId").isEmpty() || coupon.optString("parkId").equals(call.get("parkId")))) {
                        usable.add(coupon);
                    }
                }
                // Largest saving first: for fee 500, couponAt 0 and couponAt 800 both save 500,
                // ahead of couponAt 300. Collections.sort is stable, so ties keep list order.
                Collections.sort(usable, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Long.compare(saving(b, fee), saving(a, fee));
                    }
                });
                return StubServer.page(new JSONArray(usable), call);
            }
        });
        server.on("pri/account/setAmMessageByNo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject message = StubServer.find(server.list("messages"), "messageno", call.get("messageno"));
                // The message must exist, belong to the caller's account, and status must be 0 or
                // 1; otherwise 10004.
                if (message == null || !message.getString("accountno").equals(StubServer.account(call).getString("accountno"))
                        || !call.get("status").matches("[01]")) {
                    throw new StubServer.Failure(10004, "消息不存在");
                }
                message.put("status", Integer.parseInt(call.get("status")));
                return null;
            }
        });
    }

    /** The call's account's items of the list. */
    static List<JSONObject> mine(StubServer server, StubServer.Call call, String list) throws Exception {
        // Returns the stored objects themselves, so callers' changes land in the server's list.
        String own = StubServer.account(call).getString("accountno");
        JSONArray items = server.list(list);
        List<JSONObject> mine = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            if (own.equals(items.getJSONObject(i).optString("accountno"))) {
                mine.add(items.getJSONObject(i));
            }
        }
        return mine;
    }

    static JSONArray newestFirst(List<JSONObject> records) {
        Collections.sort(records, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Descending by feeTime; a record without feeTime counts as 0 and sorts last. The
                // list given is sorted in place.
                return Long.compare(Long.parseLong(b.optString("feeTime", "0")), Long.parseLong(a.optString("feeTime", "0")));
            }
        });
        return new JSONArray(records);
    }

    /** What the coupon takes off the fee: all of it when couponAt is 0. */
    static long saving(JSONObject coupon, long fee) {
        // optLong gives 0 when couponAt is missing, so such a coupon takes the whole fee. couponAt
        // 300 on fee 500 saves 300; on fee 200 it saves 200.
        long at = coupon.optLong("couponAt");
        return at == 0 ? fee : Math.min(at, fee);
    }
}
