package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import stubserver.StubServer.ApiError;

/**
 * Owner information: a house's residents and summary, its other contacts, bills with payment
 * reminders, its repair and complaint records; and publishing a rental listing.
 */
final class OwnerEndpoints {

    private OwnerEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "/auth/v1/tenement/houseCustomer/getBuildingByCommunityId/{communityId}",
                request -> HomeEndpoints.buildings(store, request.pathParams.get("communityId")));
        server.route("GET", "/auth/v1/tenement/houseCustomer/getHouseByBuildingId/{buildingId}",
                request -> HomeEndpoints.houses(store, request.pathParams.get("buildingId")));
        server.route("GET", "/auth/v1/tenement/houseCustomer/getHouseCustomerByHouseId/{houseId}", request -> {
            JSONObject house = store.get("houses", "houseId", request.pathParams.get("houseId"));
            String houseId = house.getString("houseId");
            JSONObject answer = HomeEndpoints.pick(house, "houseId", "houseNo", "isOccupancyInfo", "structureArea", "parkingSpaceNo");
            JSONObject owner = owner(store, houseId);
            JSONObject customer = new JSONObject(true);
            if (owner != null) {
                customer.putAll(HomeEndpoints.pick(owner, "customerId", "houseCustomerId", "ownerCustomerId", "userName", "userPhone"));
            }
            customer.put("houseAddress", address(store, house));
            answer.put("houseCustomer", customer);
            // The grid under the header: 1 unpaid bills, 2 repairs, 3 complaints of the house.
            JSONArray statistics = new JSONArray();
            statistics.add(statistic("1", "欠费账单", store.rows("houseFees", "groupCode",
                    f -> houseId.equals(f.getString("houseId")) && unpaid(f).signum() > 0).size()));
            statistics.add(statistic("2", "报修记录", store.rows("repairs", "repairId",
                    r -> houseId.equals(r.getString("houseId"))).size()));
            statistics.add(statistic("3", "投诉建议", store.rows("suggestions", "suggestionId",
                    s -> houseId.equals(s.getString("houseId"))).size()));
            answer.put("statisticsList", statistics);
            return answer;
        });
        server.route("GET", "/auth/v1/tenement/houseCustomer/getOtherHouseCustomerByHouseId/{houseId}", request -> {
            store.get("houses", "houseId", request.pathParams.get("houseId"));
            JSONArray answer = new JSONArray();
            for (Object row : store.table("houseCustomers")) {
                JSONObject resident = (JSONObject) row;
                if (request.pathParams.get("houseId").equals(resident.getString("houseId")) && resident.getIntValue("isOwner") != 1) {
                    answer.add(HomeEndpoints.pick(resident, "userName", "userPhone", "auditTypeInfo"));
                }
            }
            return answer;
        });
        server.route("POST", "/auth/v1/tenement/houseCustomer/getHouseRepairPageByHouseId", request -> {
            JSONArray answer = new JSONArray();
            List<JSONObject> rows = store.rows("repairs", "repairId", r -> request.str("houseId").equals(r.getString("houseId")));
            for (Object row : Store.cursorPage(rows, "repairId", request.str("repairId"))) {
                answer.add(RepairEndpoints.view(store, (JSONObject) row, request.user));
            }
            return answer;
        });
        server.route("POST", "/auth/v1/tenement/houseCustomer/getHouseSuggestionPageByHouseId", request -> {
            JSONArray answer = new JSONArray();
            List<JSONObject> rows = store.rows("suggestions", "suggestionId", s -> request.str("houseId").equals(s.getString("houseId")));
            for (Object row : Store.cursorPage(rows, "suggestionId", request.str("suggestionId"))) {
                answer.add(ComplaintEndpoints.item((JSONObject) row));
            }
            return answer;
        });

        // ---- bills ----
        server.route("POST", "/auth/v1/tenement/houseCustomer/getHousePaymentPage", request -> {
            store.get("houses", "houseId", request.str("houseId"));
            JSONArray bills = new JSONArray();
            for (Object row : store.table("houseFees")) {
                JSONObject fee = (JSONObject) row;
                if (request.str("houseId").equals(fee.getString("houseId"))) {
                    JSONObject bill = HomeEndpoints.pick(fee, "groupCode", "houseId", "paymentName", "startTime", "endTime", "payAmount", "paidAmount");
                    BigDecimal unpaid = unpaid(fee);
                    bill.put("unpaidAmount", unpaid);
                    bill.put("receiptStatusInfo", unpaid.signum() <= 0 ? "已缴清"
                            : fee.getBigDecimal("paidAmount").signum() > 0 ? "部分缴费" : "未缴费");
                    bill.put("urgeCount", fee.getIntValue("urgeCount"));
                    bills.add(bill);
                }
            }
            return Store.page(bills, request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/tenement/houseCustomer/saveAndPushPaymentUrge", request -> {
            JSONObject fee = store.get("houseFees", "groupCode", request.str("groupCode"));
            if (!fee.getString("houseId").equals(request.str("houseId"))) {
                throw new ApiError("20002", "暂无数据");
            }
            if (unpaid(fee).signum() <= 0) {
                throw new ApiError("20001", "该账单已缴清，无需催缴");
            }
            String type = request.str("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ApiError("20001", "请选择催缴方式");
            }
            JSONObject owner = owner(store, fee.getString("houseId"));
            if ("2".equals(type) && (owner == null || owner.getString("userPhone").isEmpty())) {
                throw new ApiError("20001", "业主未登记手机号，无法短信催缴");
            }
            JSONObject urge = new JSONObject(true);
            urge.put("urgeId", store.newId());
            urge.put("groupCode", fee.getString("groupCode"));
            urge.put("houseId", fee.getString("houseId"));
            urge.put("type", type);
            urge.put("phone", owner == null ? "" : owner.getString("userPhone"));
            urge.put("amount", unpaid(fee));
            urge.put("customerId", request.user.getString("customerId"));
            urge.put("createTime", Store.now());
            store.table("paymentUrges").add(urge);
            fee.put("urgeCount", fee.getIntValue("urgeCount") + 1);
            return 1;
        });

        // ---- house rental ----
        server.route("GET", "/auth/v1/tenement/rentinghouse/getPayModeList", request -> HomeEndpoints.nonEmpty(store.table("payModes")));
        server.route("POST", "/auth/v1/tenement/rentingaccessory/getRentingAccessoryList",
                request -> HomeEndpoints.nonEmpty(store.table("rentingAccessories")));
        server.route("POST", "/auth/v1/tenement/rentinghouse/publishRentingHouse", request -> {
            for (String key : new String[]{"title", "contactName", "contactPhone", "communityId", "rent"}) {
                if (request.str(key).trim().isEmpty()) {
                    throw new ApiError("20001", "请填写完整的房源信息");
                }
            }
            store.get("communities", "communityId", request.str("communityId"));
            if (!request.str("payModeCode").isEmpty() && store.find("payModes", "code", request.str("payModeCode")) == null) {
                throw new ApiError("20001", "付款方式不存在");
            }
            JSONObject listing = new JSONObject(true);
            listing.put("rentingHouseId", store.newId());
            for (String key : new String[]{"title", "contactName", "contactPhone", "communityId", "acreage", "roomNum", "hallNum",
                    "toiletNum", "orientation", "floor", "rent", "payModeCode", "description", "accessories"}) {
                listing.put(key, request.str(key));
            }
            listing.put("images", store.saveFiles(request, "fileList"));
            listing.put("customerId", request.user.getString("customerId"));
            listing.put("createTime", Store.now());
            store.table("rentingHouses").add(listing);
            return true;
        });
    }

    /** The owner row of a house, or null. */
    static JSONObject owner(Store store, String houseId) {
        for (Object row : store.table("houseCustomers")) {
            JSONObject resident = (JSONObject) row;
            if (houseId.equals(resident.getString("houseId")) && resident.getIntValue("isOwner") == 1) {
                return resident;
            }
        }
        return null;
    }

    /** "春华苑1幢1-101". */
    static String address(Store store, JSONObject house) {
        JSONObject community = store.find("communities", "communityId", house.getString("communityId"));
        JSONObject building = store.find("buildings", "buildingId", house.getString("buildingId"));
        return (community == null ? "" : community.getString("communityName"))
                + (building == null ? "" : building.getString("buildingName")) + house.getString("houseNo");
    }

    private static BigDecimal unpaid(JSONObject fee) {
        return fee.getBigDecimal("payAmount").subtract(fee.getBigDecimal("paidAmount"));
    }

    private static JSONObject statistic(String code, String name, int count) {
        JSONObject item = new JSONObject(true);
        item.put("statisticsCode", code);
        item.put("statisticsName", name);
        item.put("statisticsNum", String.valueOf(count));
        return item;
    }
}
