package stubserver;

import org.json.JSONObject;

/** The stand-in server's settings endpoints: the user's feedback (opinions). */
class SettingApi {

    static void register(final StubServer server) {
        server.on("pri/account/addOpinion", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String desc = call.get("opinionDesc");
                if (desc.trim().isEmpty() || desc.length() > 255) {
                    throw new StubServer.Failure(10003, "反馈内容应为1-255个字");
                }
                server.list("opinions").put(new JSONObject().put("accountno", StubServer.account(call).getString("accountno"))
                        .put("opinionDesc", desc).put("opinionType", call.get("opinionType")).put("updateTime", call.get("updateTime")));
                // The app reads this reply's top-level "desc".
                return new StubServer.RawReply(new JSONObject().put("isOk", true).put("desc", "感谢您的反馈，我们会尽快处理"));
            }
        });
    }
}
