package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/** The stand-in server's traffic endpoints: the tunnels' cameras and the pictures they took. */
class TrafficApi {

    static void register(final StubServer server) {
        server.on("pub/account/getParVideoInfo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return server.list("tunnels");
            }
        });
        server.on("pub/account/getVideoImage", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject tunnel = StubServer.find(server.list("tunnels"), "videoNo", call.get("videoNo"));
                if (tunnel == null || !tunnel.optString("parkId").equals(call.get("parkId"))) {
                    throw new StubServer.Failure(20001, "未找到该隧道的摄像头");
                }
                JSONArray images = new JSONArray();
                JSONArray all = server.list("videoImages");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject image = all.getJSONObject(i);
                    if (image.getString("videoNo").equals(call.get("videoNo"))) {
                        images.put(new JSONObject().put("imgUrl", image.get("imgUrl"))
                                .put("address", tunnel.get("address")).put("time", image.get("time")));
                    }
                }
                return images;
            }
        });
    }
}
