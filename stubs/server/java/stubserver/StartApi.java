package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The stand-in server's endpoints on the start path: enterprise login, home banner and
 *  broadcasts, version check, the drawer's messages. */
class StartApi {

    static void register(final StubServer server) {
        server.on("images/", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return new StubServer.RawReply("image/png", solidPng(call.path.hashCode() | 0xFF000000));
            }
        });
        server.on("pages/", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String page = "<html><body><h1>" + call.path + "</h1></body></html>";
                return new StubServer.RawReply("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.on("pub/entapp/appLogin", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return server.data.getJSONObject("enterprise");
            }
        });
        StubServer.Endpoint banners = new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return server.list("banners");
            }
        };
        server.on("pub/account/getAppIndexImgInfo", banners);
        server.on("pub/account/getBroadcastMsgByActNo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String own = call.account == null ? "0" : call.account.getString("accountno");
                JSONArray shown = new JSONArray();
                JSONArray messages = server.list("messages");
                for (int i = 0; i < messages.length(); i++) {
                    String to = messages.getJSONObject(i).getString("accountno");
                    if (to.equals("0") || to.equals(own)) {
                        shown.put(messages.get(i));
                    }
                }
                return shown;
            }
        });
        server.on("pub/entapp/getVersions", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject latest = server.data.optJSONObject("version");
                if (latest == null || compareVersions(latest.getString("versionsNo"), call.get("versionsNo")) <= 0) {
                    return null;
                }
                return latest;
            }
        });
        server.on("pri/account/getAmMessageByActNo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String own = StubServer.account(call).getString("accountno");
                JSONArray mine = new JSONArray();
                int unread = 0;
                JSONArray messages = server.list("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (message.getString("accountno").equals(own)) {
                        mine.put(message);
                        unread += message.getInt("status") == 0 ? 1 : 0;
                    }
                }
                return new JSONObject().put("unReadcount", unread).put("totalCount", mine.length())
                        .put("amMessageList", StubServer.page(mine, call));
            }
        });
    }

    /** Compares dotted version names ("1.10" is after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** A 16x16 PNG of one colour: the server's placeholder for its stored pictures. */
    static byte[] solidPng(int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            raw.write(0);
            for (int x = 0; x < 16; x++) {
                raw.write(argb >> 16);
                raw.write(argb >> 8);
                raw.write(argb);
            }
        }
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
        deflater.write(raw.toByteArray());
        deflater.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        new DataOutputStream(header).writeInt(16);
        new DataOutputStream(header).writeInt(16);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", packed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(content.length);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name);
        out.write(content);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeInt((int) crc.getValue());
    }
}
