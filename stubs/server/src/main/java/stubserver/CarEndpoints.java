package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.ApiError;

/**
 * Visitor cars: the list by community, status and plate, registering a car (house, passage, parking
 * area; blacklist and "already inside" checks), departure; the blacklist.
 *
 * status as CarVisitorMainAdapter shows it: 0 not entered, 1 inside (not departed), 2 departed.
 * passWay "0" the above-ground park, "1" the underground garage (needs a parking area).
 */
final class CarEndpoints {

    static final int NOT_ENTERED = 0;
    static final int INSIDE = 1;
    static final int DEPARTED = 2;
    /** A stay longer than this is shown as overtime. */
    static final long OVERTIME_SECONDS = 24 * 3600;

    private CarEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/auth/v1/property/carvisitor/getPageForApp", request -> {
            String status = request.str("status");
            String carNo = request.str("carNo").trim().toUpperCase();
            JSONArray rows = new JSONArray();
            for (JSONObject car : store.rows("carVisitors", "visitorId", c -> request.str("communityId").equals(c.getString("communityId"))
                    && (status.isEmpty() || status.equals(c.getString("status")))
                    && c.getString("carNo").toUpperCase().contains(carNo))) {
                rows.add(view(store, car));
            }
            return Store.page(rows, request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/property/carnovel/getPageForApp", request -> {
            String carNo = request.str("carNo").trim().toUpperCase();
            JSONArray rows = new JSONArray();
            for (JSONObject car : store.rows("carBlacklist", "blackId", c -> request.str("communityId").equals(c.getString("communityId"))
                    && c.getString("carNo").toUpperCase().contains(carNo))) {
                rows.add(HomeEndpoints.pick(car, "carNo", "visitorName", "visitorPhone"));
            }
            return Store.page(rows, request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/property/carvisitor/getAreaList", request -> {
            JSONArray answer = new JSONArray();
            for (Object row : store.table("parkingAreas")) {
                if (request.str("communityId").equals(((JSONObject) row).getString("communityId"))) {
                    answer.add(HomeEndpoints.pick((JSONObject) row, "areaid", "areaname"));
                }
            }
            return HomeEndpoints.nonEmpty(answer);
        });
        // The screen sends the form only on true; a plate already inside is refused with its message.
        server.route("POST", "/auth/v1/property/carvisitor/checkCarNoStayIn", request -> {
            if (inside(store, request.str("communityId"), request.str("carNo")) != null) {
                throw new ApiError("20001", "该车辆已在场内");
            }
            return true;
        });
        server.route("POST", "/auth/v1/property/carvisitor/addCarVisitor", request -> {
            String communityId = request.str("communityId");
            String carNo = request.str("carNo").trim().toUpperCase();
            store.get("communities", "communityId", communityId);
            if (carNo.length() < 7) {
                throw new ApiError("20001", "请输入正确的车牌号");
            }
            if (request.str("visitorName").trim().isEmpty() || request.str("visitorPhone").trim().isEmpty()) {
                throw new ApiError("20001", "请填写访客姓名和电话");
            }
            JSONObject house = store.find("houses", "houseId", request.str("houseId"));
            if (house == null || !communityId.equals(house.getString("communityId"))) {
                throw new ApiError("20001", "请选择访问的房屋");
            }
            for (Object row : store.table("carBlacklist")) {
                JSONObject black = (JSONObject) row;
                if (communityId.equals(black.getString("communityId")) && carNo.equalsIgnoreCase(black.getString("carNo"))) {
                    throw new ApiError("20001", "该车辆在黑名单中，禁止入场");
                }
            }
            if (inside(store, communityId, carNo) != null) {
                throw new ApiError("20001", "该车辆已在场内");
            }
            String passWay = request.str("passWay");
            if (!"0".equals(passWay) && !"1".equals(passWay)) {
                throw new ApiError("20001", "请选择通行方式");
            }
            JSONObject area = store.find("parkingAreas", "areaid", request.str("areaid"));
            if ("1".equals(passWay) && (area == null || !communityId.equals(area.getString("communityId")))) {
                throw new ApiError("20001", "请选择停车区域");
            }
            JSONObject car = new JSONObject(true);
            car.put("visitorId", store.newId());
            car.put("communityId", communityId);
            car.put("houseId", house.getString("houseId"));
            car.put("carNo", carNo);
            car.put("visitorName", request.str("visitorName").trim());
            car.put("visitorPhone", request.str("visitorPhone").trim());
            car.put("passWay", passWay);
            car.put("areaid", "1".equals(passWay) ? area.getString("areaid") : "");
            car.put("status", INSIDE);
            car.put("inTime", Store.now());
            car.put("outTime", "");
            car.put("createTime", Store.now());
            car.put("customerId", request.user.getString("customerId"));
            store.table("carVisitors").add(car);
            return 1;
        });
        server.route("POST", "/auth/v1/property/carvisitor/departure", request -> {
            JSONObject car = store.get("carVisitors", "visitorId", request.str("visitorId"));
            if (!request.str("carNo").isEmpty() && !car.getString("carNo").equalsIgnoreCase(request.str("carNo").trim())) {
                throw new ApiError("20001", "车牌号不符");
            }
            if (car.getIntValue("status") != INSIDE) {
                throw new ApiError("20001", car.getIntValue("status") == DEPARTED ? "该车辆已离场" : "该车辆尚未入场");
            }
            car.put("status", DEPARTED);
            car.put("outTime", Store.now());
            return true;
        });
    }

    /** The car of that plate now inside the community, or null. */
    private static JSONObject inside(Store store, String communityId, String carNo) {
        for (Object row : store.table("carVisitors")) {
            JSONObject car = (JSONObject) row;
            if (communityId.equals(car.getString("communityId")) && car.getIntValue("status") == INSIDE
                    && car.getString("carNo").equalsIgnoreCase(carNo.trim())) {
                return car;
            }
        }
        return null;
    }

    /** A visitor car as CarVisitorMainBean; the stay runs to now while the car is inside. */
    private static JSONObject view(Store store, JSONObject c) {
        JSONObject v = HomeEndpoints.pick(c, "carNo", "visitorName", "visitorPhone", "passWay", "inTime", "outTime");
        v.put("visitorId", c.getIntValue("visitorId"));
        int status = c.getIntValue("status");
        v.put("status", status);
        JSONObject house = store.find("houses", "houseId", c.getString("houseId"));
        v.put("houseAddress", house == null ? "" : OwnerEndpoints.address(store, house));
        JSONObject area = store.find("parkingAreas", "areaid", c.getString("areaid"));
        v.put("areaname", area == null ? "" : area.getString("areaname"));
        long seconds = status == NOT_ENTERED ? 0
                : Store.secondsBetween(c.getString("inTime"), status == DEPARTED ? c.getString("outTime") : Store.now());
        v.put("stayTime", status == NOT_ENTERED ? "" : (seconds / 3600) + "小时" + (seconds % 3600 / 60) + "分钟");
        v.put("isOverTime", seconds > OVERTIME_SECONDS ? 1 : 0);
        return v;
    }
}
