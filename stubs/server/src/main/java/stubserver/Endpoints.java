package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.ApiError;

/** The endpoints of the app's start: config, tokens, privacy agreement, login and logout, error log. */
final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // The prefix is the host the app called, so that it stays on the route it came by.
        server.route("POST", "/pub/v1/config/getConfig", request -> {
            JSONArray config = new JSONArray();
            config.add(entry("public_url_prefix", request.baseUrl));
            for (Object row : store.table("config")) {
                config.add(row);
            }
            return config;
        });
        server.route("GET", "/pub/v1/token/getToken/{uuid}",
                request -> store.deviceToken(request.pathParams.get("uuid")));
        server.route("POST", "/pub/v1/system/privacyPolicy/getSignState",
                request -> store.find("signStates", "uid", request.str("uid")) == null ? 0 : 1);
        server.route("POST", "/pub/v1/system/privacyPolicy/setSignState", request -> {
            if (store.find("signStates", "uid", request.str("uid")) == null) {
                JSONObject signed = new JSONObject();
                signed.put("uid", request.str("uid"));
                store.table("signStates").add(signed);
            }
            return true;
        });
        server.route("POST", "/pub/v1/tenement/appLogin", request -> login(store, request));
        server.route("POST", "/pub/v1/tenement/loginOut", request -> {
            store.closeSession(request.userToken);
            return "";
        });
        server.route("POST", "/pub/v1/errorLog/addLog", request -> store.table("errorLogs").add(request.body));
        // The endpoints of the jobs, one file per area.
        HomeEndpoints.register(server);
        RepairEndpoints.register(server);
        InspectEndpoints.register(server);
        EquipmentEndpoints.register(server);
        QualityEndpoints.register(server);
        ComplaintEndpoints.register(server);
        WaterEndpoints.register(server);
        CarEndpoints.register(server);
        OwnerEndpoints.register(server);
        StatisticsEndpoints.register(server);
    }

    private static Object login(Store store, StubServer.Request request) throws ApiError {
        String input = request.str("inputBox").trim();
        if (input.isEmpty() || request.str("password").isEmpty()) {
            throw new ApiError("20001", "请输入账号和密码");
        }
        JSONObject account = null;
        for (String key : new String[]{"loginName", "phone", "email"}) {
            account = account != null ? account : store.find("accounts", key, input);
        }
        if (account != null && account.getBooleanValue("cancelled")) {
            throw new ApiError("20001", "该账号已注销");
        }
        if (account == null || !account.getString("password").equals(request.str("password"))) {
            throw new ApiError("20001", "账号或密码错误");
        }
        JSONObject login = new JSONObject(true);
        login.putAll(account);
        login.remove("password");
        // The device's token (from getToken, sent as Usertoken) becomes the session's, so that a
        // later getToken of the same device keeps the user logged in.
        login.put("userToken", store.openSession(request.userToken, account.getString("customerId")));
        return login;
    }

    private static JSONObject entry(String key, Object value) {
        JSONObject entry = new JSONObject(true);
        entry.put("key", key);
        entry.put("value", value);
        return entry;
    }
}
