package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Patrol inspection (types 806 engineering, 808 security, 813 cleaning, 815 customer service):
 * the overview, the order pool with grab and dispatch, my orders (start, cancel), an order's
 * points, the point detail and QR check, submitting a point, abnormal events.
 *
 * Order state as InspectWorkpoolAdapter / InspectMineTaskAdapter show it: 4 not taken (pool: grab,
 * and dispatch for isManager 1), 1 not started (start, cancel), 2 in progress, 3 done. A point
 * (detail row) has inspectionStatus 0 not inspected, 1 inspected (InspectTaskActivity), isAbnormal 0/1.
 */
final class InspectEndpoints {

    static final int POOL = 4;
    static final int NOT_STARTED = 1;
    static final int WORKING = 2;
    static final int DONE = 3;

    private InspectEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/auth/v1/inspectionorder/getAppInspectionPools", request -> overview(store, request));
        server.route("POST", "/auth/v1/inspectionorder/getAppOrderListBak", request -> views(store, request,
                store.rows("inspectionOrders", "inspectionOrderId", o -> ofType(o, request) && o.getIntValue("state") == POOL
                        && HomeEndpoints.worksIn(request.user, o.getString("communityId")))));
        server.route("POST", "/auth/v1/inspectionorder/getCustomerOrder", request -> views(store, request,
                store.rows("inspectionOrders", "inspectionOrderId", o -> ofType(o, request) && mine(o, request) && active(o))));
        server.route("POST", "/auth/v1/inspectionorder/getMyCustomerOrder0", request -> {
            int state = (int) Store.num(request.str("state"), 0);
            return Store.page(views(store, request, store.rows("inspectionOrders", "inspectionOrderId",
                    o -> ofType(o, request) && mine(o, request) && (state == 0 || o.getIntValue("state") == state))),
                    request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/inspectionorder/GrabSheet", request -> {
            JSONObject order = store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId"));
            if (order.getIntValue("state") != POOL) {
                throw new ApiError("29106", "该工单已被抢");
            }
            if (!Store.hasPurview(request.user, order.getIntValue("inspectionTypeId"))) {
                throw new ApiError("20001", "您没有该类巡检的权限");
            }
            order.put("customerId", request.user.getString("customerId"));
            order.put("state", NOT_STARTED);
            return 1;
        });
        server.route("POST", "/auth/v1/inspectionorder/OrderStart", request -> {
            JSONObject order = myOrder(store, request);
            if (order.getIntValue("state") == NOT_STARTED) {
                order.put("state", WORKING);
                order.put("actualStartTime", Store.now());
            } else if (order.getIntValue("state") != WORKING) {
                throw new ApiError("20001", "该任务已结束");
            }
            return "";
        });
        server.route("POST", "/auth/v1/inspectionorder/cancelCustomerOrder", request -> {
            JSONObject order = myOrder(store, request);
            if (order.getIntValue("state") != NOT_STARTED) {
                throw new ApiError("20001", "已开始的任务不能取消");
            }
            order.put("customerId", "");
            order.put("state", POOL);
            return 1;
        });
        server.route("POST", "/auth/v1/inspectionorder/getChangeOrderCustomer", request -> {
            JSONObject order = store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId"));
            JSONArray staff = new JSONArray();
            for (JSONObject person : store.staff(order.getString("communityId"), order.getIntValue("inspectionTypeId"))) {
                if (!person.getString("customerId").equals(order.getString("customerId"))) {
                    staff.add(person);
                }
            }
            return HomeEndpoints.nonEmpty(staff);
        });
        server.route("POST", "/auth/v1/inspectionorder/assignOrder", request -> {
            JSONObject order = store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId"));
            JSONObject worker = store.get("accounts", "customerId", request.str("customerId"));
            if (!request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "您没有派单权限");
            }
            if (order.getIntValue("state") != POOL && order.getIntValue("state") != NOT_STARTED) {
                throw new ApiError("29106", "该工单已开始，不能派单");
            }
            order.put("customerId", worker.getString("customerId"));
            order.put("state", NOT_STARTED);
            store.notify(worker.getString("customerId"), "巡检派单", "巡检任务" + order.getString("inspectionOrderNo") + "已派给您");
            return "";
        });
        server.route("POST", "/auth/v1/inspectionorder/getMyOrderSpot", request -> view(store,
                store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId")), request.user));
        server.route("POST", "/auth/v1/inspectionorder/getOneSpotDetailed", request -> {
            JSONObject[] found = detail(store, request.str("detailedId"));
            return single(store, found[0], found[1]);
        });
        server.route("POST", "/auth/v1/inspectionorder/getVerificationQR", request -> {
            JSONObject order = store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId"));
            for (Object row : order.getJSONArray("details")) {
                JSONObject spot = store.find("inspectionSpots", "inspectionSpotId", ((JSONObject) row).getString("inspectionSpotId"));
                if (spot != null && spot.getString("inspectionSpotNo").equals(request.str("inspectionSpotNo").trim())) {
                    return single(store, order, (JSONObject) row);
                }
            }
            throw new ApiError("20001", "二维码与本任务的巡检点不匹配");
        });
        server.route("POST", "/auth/v1/inspectionorder/insertSingleSpot", request -> submit(store, request));
        server.route("POST", "/auth/v1/inspectionorder/getSoptDetailedAbnormal", request -> {
            JSONArray answer = new JSONArray();
            for (JSONObject order : store.rows("inspectionOrders", "inspectionOrderId",
                    o -> ofType(o, request) && HomeEndpoints.worksIn(request.user, o.getString("communityId")))) {
                JSONArray spots = new JSONArray();
                for (Object row : order.getJSONArray("details")) {
                    JSONObject detail = (JSONObject) row;
                    if (detail.getIntValue("isAbnormal") == 1) {
                        JSONObject spot = store.find("inspectionSpots", "inspectionSpotId", detail.getString("inspectionSpotId"));
                        JSONObject item = new JSONObject(true);
                        item.put("inspectionSpotName", spot.getString("inspectionSpotName"));
                        item.put("locationStr", spot.getString("locationStr"));
                        item.put("abnormalEventDescription", detail.getString("abnormalEventDescription"));
                        item.put("numberAbnormal", String.valueOf(spots.size() + 1));
                        spots.add(item);
                    }
                }
                if (!spots.isEmpty()) {
                    JSONObject view = view(store, order, request.user);
                    JSONObject abnormal = HomeEndpoints.pick(view, "routeName", "typeName", "communityName", "startTime", "endTime", "actualEndTime");
                    abnormal.put("detailedId", order.getString("inspectionOrderId"));
                    abnormal.put("abnormalSpotList", spots);
                    answer.add(abnormal);
                }
            }
            return answer;
        });
    }

    private static JSONObject overview(Store store, Request request) {
        List<JSONObject> pool = store.rows("inspectionOrders", "inspectionOrderId", o -> ofType(o, request)
                && o.getIntValue("state") == POOL && HomeEndpoints.worksIn(request.user, o.getString("communityId")));
        List<JSONObject> mine = store.rows("inspectionOrders", "inspectionOrderId", o -> ofType(o, request) && mine(o, request) && active(o));
        List<JSONObject> abnormal = store.rows("inspectionOrders", "inspectionOrderId", o -> ofType(o, request)
                && mine(o, request) && count(o, "isAbnormal") > 0);
        int spots = 0;
        int inspected = 0;
        int missed = 0;
        int abnormalSpots = 0;
        int started = 0;
        for (JSONObject order : mine) {
            spots += order.getJSONArray("details").size();
            inspected += count(order, "inspectionStatus");
            started += order.getIntValue("state") == WORKING ? 1 : 0;
            // Points left when the order's time is up count as missed.
            if (order.getString("endTime").compareTo(Store.now()) < 0) {
                missed += order.getJSONArray("details").size() - count(order, "inspectionStatus");
            }
        }
        for (JSONObject order : abnormal) {
            abnormalSpots += count(order, "isAbnormal");
        }
        JSONObject main = new JSONObject(true);
        main.put("inspectionStatus", String.valueOf(inspected));
        main.put("totals", String.valueOf(spots));
        main.put("conducts", String.valueOf(started));
        main.put("notInspectionStatus", String.valueOf(mine.size() - started));
        main.put("missings", String.valueOf(missed));
        main.put("abnormaleventSum", String.valueOf(abnormalSpots));
        main.put("abnormal", String.valueOf(abnormalSpots));
        main.put("orderSum", String.valueOf(pool.size()));
        main.put("changeSum", String.valueOf(mine.size() - started));
        main.put("myOrderSum", String.valueOf(mine.size()));
        main.put("inspectionOrderPools", views(store, request, pool));
        main.put("inspectionMyOrders", views(store, request, mine));
        main.put("inspectionAbnormalevents", views(store, request, abnormal));
        return main;
    }

    private static Object submit(Store store, Request request) throws ApiError {
        JSONObject[] found;
        try {
            found = detail(store, request.str("detailedId"));
        } catch (ApiError e) {
            throw new ApiError("21118", "巡检点不存在");
        }
        JSONObject order = found[0];
        JSONObject detail = found[1];
        if (!mine(order, request) || order.getIntValue("state") == POOL) {
            // The app drops its local copy on 21118 and 21116.
            throw new ApiError("21118", "该巡检任务已不属于您");
        }
        if (detail.getIntValue("inspectionStatus") == 1) {
            throw new ApiError("21116", "该巡检点已提交");
        }
        if (!request.str("taskString").isEmpty()) {
            detail.put("tasks", JSON.parseArray(request.str("taskString")));
        }
        detail.put("inspectionStatus", 1);
        detail.put("isAbnormal", (int) Store.num(request.str("isAbnormal"), 0));
        detail.put("abnormalEventDescription", request.str("abnormalEventDescription"));
        detail.put("realBeginTime", request.str("realBeginTime"));
        detail.put("completeTime", request.str("realEndTime").isEmpty() ? Store.now() : request.str("realEndTime"));
        detail.put("annexsList", store.saveFiles(request, "fileList"));
        if (order.getIntValue("state") == NOT_STARTED) {
            order.put("state", WORKING);
            order.put("actualStartTime", Store.now());
        }
        if (count(order, "inspectionStatus") == order.getJSONArray("details").size()) {
            order.put("state", DONE);
            order.put("actualEndTime", detail.getString("completeTime"));
        }
        return detail.getString("detailedId");
    }

    private static boolean ofType(JSONObject order, Request request) {
        String type = request.str("inspectionTypeId");
        return type.isEmpty() || type.equals(order.getString("inspectionTypeId"));
    }

    private static boolean mine(JSONObject order, Request request) {
        return request.user.getString("customerId").equals(order.getString("customerId"));
    }

    private static boolean active(JSONObject order) {
        return order.getIntValue("state") == NOT_STARTED || order.getIntValue("state") == WORKING;
    }

    private static JSONObject myOrder(Store store, Request request) throws ApiError {
        JSONObject order = store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId"));
        if (!mine(order, request)) {
            throw new ApiError("20001", "这不是您的巡检任务");
        }
        return order;
    }

    /** How many points of the order have the flag (inspectionStatus, isAbnormal) set to 1. */
    static int count(JSONObject order, String flag) {
        int n = 0;
        for (Object row : order.getJSONArray("details")) {
            n += ((JSONObject) row).getIntValue(flag) == 1 ? 1 : 0;
        }
        return n;
    }

    /** The order and the point row of a detailedId. */
    static JSONObject[] detail(Store store, String detailedId) throws ApiError {
        for (Object o : store.table("inspectionOrders")) {
            for (Object d : ((JSONObject) o).getJSONArray("details")) {
                if (detailedId.equals(((JSONObject) d).getString("detailedId"))) {
                    return new JSONObject[]{(JSONObject) o, (JSONObject) d};
                }
            }
        }
        throw new ApiError("20002", "暂无数据");
    }

    private static JSONArray views(Store store, Request request, List<JSONObject> orders) {
        JSONArray answer = new JSONArray();
        for (JSONObject order : orders) {
            answer.add(view(store, order, request.user));
        }
        return answer;
    }

    /** An order as InspectWorkPoolBean, with its points. */
    static JSONObject view(Store store, JSONObject o, JSONObject user) {
        JSONObject type = store.find("inspectionTypes", "inspectionTypeId", o.getString("inspectionTypeId"));
        JSONObject community = store.find("communities", "communityId", o.getString("communityId"));
        JSONObject v = new JSONObject(true);
        v.put("inspectionOrderId", o.getIntValue("inspectionOrderId"));
        v.put("inspectionOrderNo", o.getString("inspectionOrderNo"));
        v.put("state", o.getIntValue("state"));
        v.put("inspectionTypeId", o.getIntValue("inspectionTypeId"));
        v.put("typeName", type == null ? "" : type.getString("typeName"));
        v.put("communityName", community == null ? "" : community.getString("communityName"));
        v.put("routeName", o.getString("routeName"));
        v.put("startTime", o.getString("startTime"));
        v.put("advanceStartTime", o.getString("startTime"));
        v.put("endTime", o.getString("endTime"));
        v.put("endDate", o.getString("endTime").substring(0, 10));
        v.put("actualEndTime", o.getString("actualEndTime") == null ? "" : o.getString("actualEndTime"));
        int done = count(o, "inspectionStatus");
        v.put("total", String.valueOf(o.getJSONArray("details").size()));
        v.put("completeCount", String.valueOf(done));
        v.put("complete", String.valueOf(done));
        v.put("dotInspected", String.valueOf(done));
        v.put("isManager", user.getBooleanValue("manager") ? 1 : 2);
        v.put("customerName", store.nameOf(o.getString("customerId")));
        JSONArray spots = new JSONArray();
        for (Object row : o.getJSONArray("details")) {
            spots.add(spot(store, o, (JSONObject) row, v));
        }
        v.put("spots", spots);
        return v;
    }

    /** A point of an order as InspectWorkPoolDotSpotBeanTransMySelf. */
    private static JSONObject spot(Store store, JSONObject order, JSONObject d, JSONObject orderView) {
        JSONObject template = store.find("inspectionSpots", "inspectionSpotId", d.getString("inspectionSpotId"));
        JSONObject s = new JSONObject(true);
        s.put("detailedId", d.getIntValue("detailedId"));
        s.put("inspectionOrderId", order.getString("inspectionOrderId"));
        s.put("number", String.valueOf(order.getJSONArray("details").indexOf(d) + 1));
        s.put("inspectionSpotId", template.getString("inspectionSpotId"));
        s.put("inspectionSpotNo", template.getString("inspectionSpotNo"));
        s.put("inspectionSpotName", template.getString("inspectionSpotName"));
        s.put("locationStr", template.getString("locationStr"));
        s.put("explain", template.getString("explain"));
        s.put("inspectionStatus", d.getIntValue("inspectionStatus"));
        s.put("isAbnormal", d.getIntValue("isAbnormal"));
        String abnormal = d.getString("abnormalEventDescription") == null ? "" : d.getString("abnormalEventDescription");
        s.put("abnormalEventDescription", abnormal);
        s.put("abnormaleventOutSide", abnormal);
        String complete = d.getString("completeTime") == null ? "" : d.getString("completeTime");
        s.put("completeTime", complete);
        s.put("actualEndTimeOutSide", complete);
        s.put("startTimeOutSide", order.getString("startTime"));
        s.put("endTimeOutSide", order.getString("endTime"));
        s.put("typeName", orderView.getString("typeName"));
        s.put("inspectionTypeId", order.getIntValue("inspectionTypeId"));
        s.put("fileList", d.getJSONArray("annexsList") == null ? new JSONArray() : d.getJSONArray("annexsList"));
        s.put("tasks", tasks(template, order, d));
        return s;
    }

    /** The point's check items: the submitted ones, or a copy of the template's. */
    private static JSONArray tasks(JSONObject template, JSONObject order, JSONObject d) {
        if (d.getJSONArray("tasks") != null) {
            return d.getJSONArray("tasks");
        }
        JSONArray tasks = JSON.parseArray(template.getJSONArray("tasks").toJSONString());
        for (Object task : tasks) {
            ((JSONObject) task).put("detailedId", d.getString("detailedId"));
            ((JSONObject) task).put("inspectionOrderId", order.getString("inspectionOrderId"));
            ((JSONObject) task).put("locationStr", template.getString("locationStr"));
            ((JSONObject) task).put("isAbnormal", 0);
        }
        return tasks;
    }

    /** A point as InspectWorkPoolDotSpotSingle (point detail, QR check, statistics). */
    static JSONObject single(Store store, JSONObject order, JSONObject d) {
        JSONObject template = store.find("inspectionSpots", "inspectionSpotId", d.getString("inspectionSpotId"));
        JSONObject s = new JSONObject(true);
        s.put("detailedId", d.getIntValue("detailedId"));
        s.put("inspectionOrderId", order.getString("inspectionOrderId"));
        s.put("inspectionSpotNo", template.getString("inspectionSpotNo"));
        s.put("inspectionStatus", d.getIntValue("inspectionStatus"));
        s.put("isAbnormal", d.getIntValue("isAbnormal"));
        s.put("abnormalEventDescription", d.getString("abnormalEventDescription") == null ? "" : d.getString("abnormalEventDescription"));
        s.put("actualEndTime", d.getString("completeTime") == null ? "" : d.getString("completeTime"));
        s.put("annexsList", d.getJSONArray("annexsList") == null ? new JSONArray() : d.getJSONArray("annexsList"));
        s.put("tasksList", tasks(template, order, d));
        return s;
    }
}
