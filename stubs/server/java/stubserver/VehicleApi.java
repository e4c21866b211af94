package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

/** The stand-in server's vehicles: each account's own and shared vehicles, review, ETC, sharing,
 *  and the photo upload (kept in "uploads" and served back under upload/). */
class VehicleApi {

    static void register(final StubServer server) {
        server.on("pri/account/getVehiclesByAccountNo", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject account = StubServer.account(call);
                JSONArray own = new JSONArray(), shared = new JSONArray(), vehicles = server.list("vehicles");
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject vehicle = vehicles.getJSONObject(i);
                    if (vehicle.getInt("inUse") != 1) {
                        continue;
                    }
                    if (vehicle.getString("accountno").equals(account.getString("accountno"))) {
                        own.put(vehicle);
                    } else if (vehicle.optString("authLinkPhone").equals(account.getString("linkPhone"))) {
                        shared.put(new JSONObject(vehicle.toString()).put("parentId", vehicle.getString("accountno")));
                    }
                }
                for (int i = 0; i < shared.length(); i++) {
                    own.put(shared.get(i));
                }
                return own;
            }
        });
        server.on("pri/account/addEtcVehicle", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                String plateNo = call.get("plateNo"), color = call.get("plateColor");
                if (!plateNo.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{4,6}[\\u4e00-\\u9fa5]?") || !color.matches("0[123]")) {
                    throw new StubServer.Failure(20001, "车牌号码或颜色错误");
                }
                if (!call.get("vehicleId").isEmpty()) {
                    return review(own(server, call), call);
                }
                JSONArray vehicles = server.list("vehicles");
                for (int i = 0; i < vehicles.length(); i++) {
                    JSONObject vehicle = vehicles.getJSONObject(i);
                    if (vehicle.getInt("inUse") == 1 && plateNo.equals(vehicle.getString("plateno")) && color.equals(vehicle.getString("platecolor"))) {
                        throw new StubServer.Failure(20002, "该车辆已被绑定");
                    }
                }
                JSONObject account = StubServer.account(call);
                JSONObject vehicle = new JSONObject().put("vehicleId", "V" + (vehicles.length() + 1))
                        .put("accountno", account.getString("accountno")).put("phone", account.getString("linkPhone"))
                        .put("plateno", plateNo).put("platecolor", color).put("inUse", 1).put("isEtc", 0)
                        .put("parentId", "").put("authLinkPhone", "").put("carImg", "").put("drivingImg", "")
                        .put("registTime", String.valueOf(System.currentTimeMillis()));
                review(vehicle, call);
                vehicles.put(vehicle);
                return null;
            }
        });
        server.on("pri/account/setVehicleAccountById", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                return review(own(server, call), call);
            }
        });
        server.on("pri/account/setVehicleUnUse", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                own(server, call).put("inUse", 0);
                return null;
            }
        });
        server.on("pri/account/setVehicleOpenEtc", etc(server, 1));
        server.on("pri/account/setVehicleCloseEtc", etc(server, 0));
        server.on("pri/account/setAuthToVehice", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject vehicle = own(server, call);
                String phone = call.get("mobilePhone");
                if (!phone.matches("1[3-9]\\d{9}") || phone.equals(StubServer.account(call).getString("linkPhone"))) {
                    throw new StubServer.Failure(20001, "被授权手机号码错误");
                }
                if (vehicle.getInt("cagrade") != 1) {
                    throw new StubServer.Failure(20003, "车辆未通过审核");
                }
                vehicle.put("authLinkPhone", phone);
                return null;
            }
        });
        server.on("pri/account/deleteAuthToVehice", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                own(server, call).put("authLinkPhone", "");
                return null;
            }
        });
        server.on("commom/ueditor/upload", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                byte[] bytes = call.files.get("mFile");
                String name = call.get("mFile:filename");
                if (bytes == null || bytes.length == 0) {
                    return new StubServer.RawReply(new JSONObject().put("state", "未找到上传文件"));
                }
                if (!name.toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    return new StubServer.RawReply(new JSONObject().put("state", "不允许的文件类型"));
                }
                JSONArray uploads = server.list("uploads");
                String ext = name.substring(name.lastIndexOf('.'));
                String fileName = "U" + (uploads.length() + 1) + ext;
                uploads.put(new JSONObject().put("fileName", fileName).put("bytes", Base64.getEncoder().encodeToString(bytes)));
                return new StubServer.RawReply(new JSONObject().put("state", "SUCCESS").put("originalName", name)
                        .put("fileName", fileName).put("size", String.valueOf(bytes.length)).put("fileType", ext)
                        .put("url", server.baseUrl() + "upload/" + fileName));
            }
        });
        server.on("upload/", new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject file = StubServer.find(server.list("uploads"), "fileName", call.path.substring(7));
                if (file == null) {
                    throw new StubServer.Failure(404, "文件不存在");
                }
                return new StubServer.RawReply("image/jpeg", Base64.getDecoder().decode(file.getString("bytes")));
            }
        });
    }

    /** The call's vehicleId, which must be one of the caller's own vehicles still in use. */
    static JSONObject own(StubServer server, StubServer.Call call) throws Exception {
        JSONObject vehicle = StubServer.find(server.list("vehicles"), "vehicleId", call.get("vehicleId"));
        if (vehicle == null || vehicle.getInt("inUse") != 1
                || !vehicle.getString("accountno").equals(StubServer.account(call).getString("accountno"))) {
            throw new StubServer.Failure(20004, "车辆不存在");
        }
        return vehicle;
    }

    /** Submits the vehicle for review: its register code and the uploaded photos of imgJson. */
    static Object review(JSONObject vehicle, StubServer.Call call) throws Exception {
        String code = call.get("vehiclekeyCode");
        if (code.length() != 6) {
            throw new StubServer.Failure(20001, "请输入正确的车辆识别代码");
        }
        String car = vehicle.getString("carImg"), driving = vehicle.getString("drivingImg");
        JSONArray images = new JSONArray(call.params.containsKey("imgJson") ? call.get("imgJson") : "[]");
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            if (image.getString("typeclass").equals("ETC_CARHEAD")) {
                car = image.getString("path");
            } else {
                driving = image.getString("path");
            }
        }
        if (car.isEmpty() || driving.isEmpty()) {
            throw new StubServer.Failure(20005, "请上传行驶证和车头照片");
        }
        vehicle.put("carImg", car).put("drivingImg", driving).put("vehiclekeyCode", code).put("cagrade", 2).put("cagradeDesc", "");
        return null;
    }

    static StubServer.Endpoint etc(final StubServer server, final int isEtc) {
        return new StubServer.Endpoint() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject vehicle = own(server, call);
                if (vehicle.getInt("cagrade") != 1) {
                    throw new StubServer.Failure(20003, "车辆未通过审核");
                }
                vehicle.put("isEtc", isEtc);
                return null;
            }
        };
    }
}
