/*
 * Registers stub routes on StubServer that keep water orders in the store's waterOrders table and
 * move them from WAITING to TAKEN through take, then to COMPLETED through completeConsumed. Taking
 * an order works in two ways: a deliverer with purview 820 takes it, or a manager dispatches it to
 * such a worker, who also gets a notification. Finishing an order with a positive bucket count and
 * calling addRecycleCount both append a row to bucketRecycles through recycle. The list and detail
 * routes shape orders through view, which shows the pickup code only to the order's taker and sets
 * the sender and taker flags only on waiting orders.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Water delivery and bucket recovery: the orders waiting for a deliverer (take, dispatch), my
 * deliveries, an order's detail and its completion with the pickup code and the recycled buckets;
 * recording empty buckets collected from a house.
 *
 * consumeStatus as SendWaterHistoryFragment / SendWaterOrderDetailActivity read it: 3 taken and
 * being delivered (the detail shows the pickup-code form), 4 completed; 2 is this server's code for
 * an order still waiting for a deliverer (the list of SendWaterOrderListActivity).
 */
final class WaterEndpoints {

    static final int WAITING = 2;
    static final int TAKEN = 3;
    static final int COMPLETED = 4;

    private WaterEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/auth/v1/shop/comboconsumed/getListForEmployeeEnd", request -> Store.page(views(store, request,
                store.rows("waterOrders", "consumeId", w -> w.getIntValue("consumeStatus") == WAITING
                        && HomeEndpoints.worksIn(request.user, w.getString("communityId")))), request.body.getIntValue("pagination")));
        server.route("POST", "/auth/v1/shop/combooperator/saveComboOperatorFromTaker", request -> {
            JSONObject order = store.get("waterOrders", "consumeId", request.str("consumeId"));
            if (!Store.hasPurview(request.user, 820)) {
                throw new ApiError("20001", "您不是送水员，不能接单");
            }
            take(store, order, request.user.getString("customerId"), request);
            return 1;
        });
        server.route("POST", "/auth/v1/shop/combooperator/getTakerListForCombo", request -> {
            String communityId = request.str("communityId");
            JSONObject shop = store.find("shops", "shopInfoId", request.str("shopInfoId"));
            return HomeEndpoints.nonEmpty(new JSONArray(new java.util.ArrayList<Object>(
                    store.staff(communityId.isEmpty() && shop != null ? shop.getString("communityId") : communityId, 820))));
        });
        server.route("POST", "/auth/v1/shop/combooperator/saveComboOperatorFromSender", request -> {
            JSONObject order = store.get("waterOrders", "consumeId", request.str("consumeId"));
            JSONObject worker = store.get("accounts", "customerId", request.str("customerId"));
            if (!request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "您没有派单权限");
            }
            if (!Store.hasPurview(worker, 820)) {
                throw new ApiError("20001", "所选人员不是送水员");
            }
            take(store, order, worker.getString("customerId"), request);
            store.notify(worker.getString("customerId"), "送水派单", "送水订单" + order.getString("consumeNo") + "已派给您");
            // WorkDispatchActivity (872) counts an empty answer as a failed dispatch.
            return order.getString("consumeId");
        });
        server.route("POST", "/auth/v1/shop/combooperator/getMyComboConsumeList", request -> {
            int status = (int) Store.num(request.str("consumeStatus"), TAKEN);
            return Store.page(views(store, request, store.rows("waterOrders", "consumeId",
                    w -> request.user.getString("customerId").equals(w.getString("takerId")) && w.getIntValue("consumeStatus") == status)),
                    request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/shop/combooperator/getComboConsumeDetail",
                request -> view(store, store.get("waterOrders", "consumeId", request.str("consumeId")), request));
        server.route("POST", "/auth/v1/shop/combooperator/completeConsumed", request -> {
            JSONObject order = store.get("waterOrders", "consumeId", request.str("consumeId"));
            if (!request.user.getString("customerId").equals(order.getString("takerId"))) {
                throw new ApiError("20001", "这不是您的送水订单");
            }
            if (order.getIntValue("consumeStatus") != TAKEN) {
                throw new ApiError("20001", "该订单已完成");
            }
            if (!order.getString("checkNum").isEmpty() && !order.getString("checkNum").equals(request.str("checkNum").trim())) {
                throw new ApiError("20001", "核销码错误");
            }
            int buckets = (int) Store.num(request.str("recycleCount"), 0);
            order.put("consumeStatus", COMPLETED);
            order.put("recycleCount", String.valueOf(buckets));
            order.put("finishTime", Store.now());
            if (buckets > 0) {
                recycle(store, request, order.getString("communityId"), order.getString("houseNo"), buckets);
            }
            return true;
        });

        // ---- bucket recovery ----
        server.route("POST", "/auth/v1/shop/comboconsumed/getConsumedHouse", request -> {
            JSONArray answer = new JSONArray();
            for (Object row : store.table("houses")) {
                JSONObject house = (JSONObject) row;
                if (request.str("buildingId").equals(house.getString("buildingId"))
                        && !store.rows("waterOrders", "consumeId", w -> house.getString("houseId").equals(w.getString("houseId"))).isEmpty()) {
                    answer.add(HomeEndpoints.pick(house, "houseId", "houseNo"));
                }
            }
            return HomeEndpoints.nonEmpty(answer);
        });
        server.route("POST", "/auth/v1/shop/comboconsumed/addRecycleCount", request -> {
            int buckets = (int) Store.num(request.str("recycleCount"), 0);
            if (buckets <= 0) {
                throw new ApiError("20001", "请填写回收桶数");
            }
            boolean known = false;
            for (Object row : store.table("houses")) {
                JSONObject house = (JSONObject) row;
                known |= request.str("communityId").equals(house.getString("communityId"))
                        && request.str("houseNo").equals(house.getString("houseNo"));
            }
            if (!known) {
                throw new ApiError("20001", "请选择房屋");
            }
            recycle(store, request, request.str("communityId"), request.str("houseNo"), buckets);
            return true;
        });
    }

    private static void take(Store store, JSONObject order, String customerId, Request request) throws ApiError {
        if (order.getIntValue("consumeStatus") != WAITING) {
            throw new ApiError("29106", "该订单已被接单");
        }
        order.put("takerId", customerId);
        order.put("takeTime", Store.now());
        order.put("consumeStatus", TAKEN);
    }

    private static void recycle(Store store, Request request, String communityId, String houseNo, int buckets) {
        JSONObject row = new JSONObject(true);
        row.put("recycleId", store.newId());
        row.put("communityId", communityId);
        row.put("houseNo", houseNo);
        row.put("recycleCount", buckets);
        row.put("customerId", request.user.getString("customerId"));
        row.put("createTime", Store.now());
        store.table("bucketRecycles").add(row);
    }

    private static JSONArray views(Store store, Request request, List<JSONObject> orders) {
        JSONArray answer = new JSONArray();
        for (JSONObject order : orders) {
            answer.add(view(store, order, request));
        }
        return answer;
    }

    /** An order as SendWaterOrderListBean. */
    private static JSONObject view(Store store, JSONObject w, Request request) {
        JSONObject v = HomeEndpoints.pick(w, "consumeId", "consumeNo", "consumeName", "consumetypeName", "communityId", "shopInfoId",
                "houseNo", "consignee", "phone", "completeAddress", "orderedNum", "expectedTime", "expectedPeriodView", "comment",
                "createTime", "recycleCount");
        int status = w.getIntValue("consumeStatus");
        v.put("address", w.getString("completeAddress"));
        v.put("consumeStatus", status);
        v.put("consumedStatusView", status == WAITING ? "待派送" : status == TAKEN ? "配送中" : "已完成");
        int sendType = w.getIntValue("sendType");
        v.put("sendType", sendType);
        v.put("sendTypeView", sendType == 1 ? "送水入户" : sendType == 2 ? "送到楼下" : "站点自取");
        boolean mine = request.user.getString("customerId").equals(w.getString("takerId"));
        // Only the deliverer sees the pickup code the detail screen checks against.
        v.put("checkNum", mine ? w.getString("checkNum") : "");
        boolean sender = status == WAITING && request.user.getBooleanValue("manager");
        boolean taker = status == WAITING && Store.hasPurview(request.user, 820);
        v.put("isSender", sender);
        v.put("sender", sender);
        v.put("isTaker", taker);
        v.put("taker", taker);
        v.put("takerName", store.nameOf(w.getString("takerId")));
        return v;
    }
}
