package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** The stand-in server's accounts: SMS codes it issues and checks, register, login by code, the
 *  logged-in user's profile and change of phone. */
public class AccountApi {

    /** phone -> the last code issued to it (the "SMS" a test reads). */
    public static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    static void register(final StubServer server) {
        server.on("pub/account/getCode", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                // nextInt gives 0..999999 and %06d pads it to six digits, so 4821 becomes
                // "004821".
                String code = String.format("%06d", random.nextInt(1000000));
                // A new request for the same phone overwrites the old code, so only the latest one
                // passes checkCode.
                codes.put(call.get("linkPhone"), code);
                return code;
            }
        });
        server.on("pub/account/registAccount", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String phone = call.get("userName");
                checkCode(phone, call.get("passWord"));
                // The duplicate check is by linkPhone, the same key that login and change of phone
                // look up.
                if (accountByPhone(server, phone) != null) {
                    throw new StubServer.Failure(30004, "该手机号已注册");
                }
                // Account numbers derive from the phone: phone "123" gives accountno "A123" and
                // balNo "B123". Each field getAccountInfo reads is set here.
                server.list("accounts").put(new JSONObject().put("accountno", "A" + phone)
                        .put("userName", phone).put("linkPhone", phone).put("nickName", "")
                        .put("sex", "").put("userAgeYear", "").put("balance", 0).put("balNo", "B" + phone)
                        .put("userType", 1));
                return null;
            }
        });
        server.on("pub/account/login", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String phone = call.get("userName");
                JSONObject account = accountByPhone(server, phone);
                if (account == null) {
                    throw new StubServer.Failure(30003, "用户未注册");
                }
                // optBoolean is false when the key is absent, so only accounts flagged locked are
                // refused. This runs before the code check, so a locked account gets 30016 even
                // with a wrong code.
                if (account.optBoolean("locked")) {
                    throw new StubServer.Failure(30016, "账号已锁定");
                }
                checkCode(phone, call.get("passWord"));
                codes.remove(phone);
                return server.openSession(account);
            }
        });
        server.on("pri/account/getAccountInfo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject account = StubServer.account(call);
                JSONObject info = new JSONObject();
                // JSONObject.get throws when a key is missing, so the account must hold all six
                // fields.
                for (String key : new String[]{"balance", "accountno", "linkPhone", "nickName", "userAgeYear", "sex"}) {
                    info.put(key, account.get(key));
                }
                return info;
            }
        });
        server.on("pri/account/modifyAccount", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                // sex must be exactly 男 or 女, userAgeYear non-empty and custname at most 20
                // characters; any miss gives 10003. custname is stored as nickName.
                if (!call.get("sex").matches("[男女]") || call.get("userAgeYear").isEmpty() || call.get("custname").length() > 20) {
                    throw new StubServer.Failure(10003, "资料有误");
                }
                StubServer.account(call).put("nickName", call.get("custname")).put("sex", call.get("sex"))
                        .put("userAgeYear", call.get("userAgeYear"));
                return null;
            }
        });
        server.on("pri/account/changeAccountLinkPhone", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                // userName is the new phone here, so the code must have been issued to the new
                // number, not the current one.
                String phone = call.get("userName");
                checkCode(phone, call.get("passWord"));
                // A number already on any account is refused, the caller's own current number
                // included.
                if (accountByPhone(server, phone) != null) {
                    throw new StubServer.Failure(30004, "该手机号已注册");
                }
                codes.remove(phone);
                // Only userName and linkPhone change; accountno and balNo keep the old phone's
                // digits.
                StubServer.account(call).put("userName", phone).put("linkPhone", phone);
                return null;
            }
        });
    }

    static void checkCode(String phone, String code) throws StubServer.Failure {
        // codes.get gives null for a phone never sent a code, and equals(null) is false, so that
        // case fails too.
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new StubServer.Failure(30001, "验证码错误");
        }
    }

    static JSONObject accountByPhone(StubServer server, String phone) throws Exception {
        return StubServer.find(server.list("accounts"), "linkPhone", phone);
    }

    /** A new sessionKey for the account, answered as the login's LoginInfo. */
    static JSONObject session(StubServer server, JSONObject account) throws Exception {
        // The session map holds the live account, so later edits show through the key, while the
        // returned copy keeps the fields as they were at login.
        String sessionKey = UUID.randomUUID().toString();
        server.sessions.put(sessionKey, account);
        return new JSONObject(account.toString()).put("sessionKey", sessionKey);
    }
}
