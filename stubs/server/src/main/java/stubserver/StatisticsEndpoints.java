package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Request;

/**
 * Statistics of repairs, quality checks, equipment maintenance, complaints and inspections, each
 * counted from the stored rows of its area: the summary (WorkOrderStatisticsBean), the per-person
 * table (LookBean rows) and one person's rows.
 *
 * Periods: repairs and complaints count by creation time; quality, maintenance and inspection
 * orders count when their planned period meets the range the screen sends (a day, week, month or
 * year, "yyyy/MM/dd HH:mm:ss").
 */
final class StatisticsEndpoints {

    private StatisticsEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // ---- repairs (isDone 1 done / 2 not done; satisfactStatus 1 satisfied, 2 not, 3 no visit) ----
        server.route("POST", "/auth/v1/repair/getOrderStatistics", request -> {
            List<JSONObject> rows = repairs(store, request);
            int done = 0;
            int satisfied = 0;
            int unsatisfied = 0;
            for (JSONObject repair : rows) {
                done += RepairEndpoints.isDone(repair) ? 1 : 0;
                satisfied += satisfaction(repair, "1") ? 1 : 0;
                unsatisfied += satisfaction(repair, "2") ? 1 : 0;
            }
            JSONObject summary = summary(rows.size(), done);
            summary.put("satisfiedCount", String.valueOf(satisfied));
            summary.put("notSatisfiedCount", String.valueOf(unsatisfied));
            summary.put("notFeedBackCount", String.valueOf(rows.stream().filter(r -> satisfaction(r, "3")).count()));
            return summary;
        });
        server.route("POST", "/auth/v1/repair/getOrdersByCustomerIdBak", request -> {
            boolean done = "1".equals(request.str("isDone"));
            JSONObject answer = new JSONObject(true);
            answer.put("inspectionTypeId", 0);
            answer.put("repairDateMin", request.str("repairDateMin"));
            answer.put("repairDateMax", request.str("repairDateMax"));
            answer.put("list", people(store, repairs(store, request), "serviceCustomerId",
                    r -> RepairEndpoints.isDone(r) == done && r.getString("serviceCustomerId") != null, done ? 1 : 2));
            return answer;
        });
        server.route("POST", "/auth/v1/repair/getCustomerIdOrders", request -> {
            boolean done = "1".equals(request.str("isDone"));
            JSONArray items = new JSONArray();
            for (JSONObject repair : repairs(store, request)) {
                if (request.str("customerId").equals(repair.getString("serviceCustomerId")) && RepairEndpoints.isDone(repair) == done) {
                    items.add(RepairEndpoints.item(store, repair, request.user));
                }
            }
            return Store.page(items, request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/repair/getStatisticsListForFeedBack", request -> {
            JSONArray items = new JSONArray();
            for (JSONObject repair : repairs(store, request)) {
                if (satisfaction(repair, request.str("satisfactStatus"))) {
                    items.add(RepairEndpoints.item(store, repair, request.user));
                }
            }
            return Store.page(items, request.body.getIntValue("pagination"));
        });

        // ---- quality (status 1 checked / 0 not) ----
        server.route("POST", "/auth/v1/tenement/quality/order/getCountByCommunity", request -> {
            List<JSONObject> rows = quality(store, request);
            return summary(rows.size(), (int) rows.stream().filter(o -> QualityEndpoints.status(o) == QualityEndpoints.CHECKED).count());
        });
        server.route("POST", "/auth/v1/tenement/quality/order/getNewCountForCustomer", request -> {
            boolean done = "1".equals(request.str("status"));
            JSONObject answer = new JSONObject(true);
            answer.put("startTime", request.str("beginTime"));
            answer.put("endTime", request.str("endTime"));
            answer.put("inspectionTypeId", 0);
            answer.put("list", people(store, quality(store, request), "customerId",
                    o -> (QualityEndpoints.status(o) == QualityEndpoints.CHECKED) == done, done ? 1 : 0));
            return answer;
        });
        server.route("POST", "/auth/v1/tenement/quality/order/getQualityOrderStatisticsPage", request -> {
            boolean done = "1".equals(request.str("inspectionStatus"));
            JSONArray rows = new JSONArray();
            for (JSONObject order : quality(store, request)) {
                if (matches(order, "customerId", request) && (QualityEndpoints.status(order) == QualityEndpoints.CHECKED) == done) {
                    rows.add(QualityEndpoints.view(store, order));
                }
            }
            return Store.page(rows, request.body.getIntValue("pagination"));
        });

        // ---- equipment (isDone / inspectionStatus 1 done / 2 not) ----
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/getTaskStatistics", request -> {
            List<JSONObject> rows = tasks(store, request);
            return summary(rows.size(), (int) rows.stream().filter(t -> t.getIntValue("taskStatus") == EquipmentEndpoints.DONE).count());
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsDetail", request -> {
            boolean done = "1".equals(request.str("isDone"));
            JSONObject answer = new JSONObject(true);
            answer.put("repairDateMin", request.str("repairDateMin"));
            answer.put("repairDateMax", request.str("repairDateMax"));
            answer.put("list", people(store, tasks(store, request), "customerId",
                    t -> (t.getIntValue("taskStatus") == EquipmentEndpoints.DONE) == done, done ? 1 : 2));
            return answer;
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsForSingleStatus", request -> {
            boolean done = "1".equals(request.str("inspectionStatus"));
            return Store.page(EquipmentEndpoints.views(store, request, filter(tasks(store, request), t -> matches(t, "customerId", request)
                    && (t.getIntValue("taskStatus") == EquipmentEndpoints.DONE) == done)), request.body.getIntValue("pagination"));
        });

        // ---- complaints (suggestionState 6 visited; anything else not yet) ----
        server.route("POST", "/auth/v1/suggestion/getSuggestionCountBySolveCustomerId", request -> {
            List<JSONObject> rows = suggestions(store, request);
            return summary(rows.size(), (int) rows.stream().filter(StatisticsEndpoints::visited).count());
        });
        server.route("POST", "/auth/v1/suggestion/getSuggestionCountByCustomerIdForApp", request -> {
            boolean visited = "6".equals(request.str("suggestionState"));
            JSONObject answer = new JSONObject(true);
            answer.put("beginTime", request.str("beginTime"));
            answer.put("endTime", request.str("endTime"));
            answer.put("list", people(store, suggestions(store, request), "solveCustomerId",
                    s -> visited(s) == visited && !s.getString("solveCustomerId").isEmpty(), visited ? 6 : 1));
            return answer;
        });
        server.route("POST", "/auth/v1/suggestion/getSuggestionByCustomerIdForApp", request -> {
            boolean visited = "6".equals(request.str("suggestionState"));
            JSONArray answer = new JSONArray();
            List<JSONObject> rows = filter(suggestions(store, request), s -> matches(s, "solveCustomerId", request) && visited(s) == visited);
            for (Object row : Store.cursorPage(rows, "suggestionId", request.str("suggestionId"))) {
                answer.add(ComplaintEndpoints.item((JSONObject) row));
            }
            return answer;
        });

        // ---- inspections (state 3 done / 2 not done) ----
        server.route("POST", "/auth/v1/inspectionorder/getStatisticsHome", request -> {
            List<JSONObject> rows = inspections(store, request);
            int spots = 0;
            int inspected = 0;
            int abnormal = 0;
            for (JSONObject order : rows) {
                spots += order.getJSONArray("details").size();
                inspected += InspectEndpoints.count(order, "inspectionStatus");
                abnormal += InspectEndpoints.count(order, "isAbnormal");
            }
            JSONObject summary = summary(rows.size(), (int) rows.stream().filter(o -> o.getIntValue("state") == InspectEndpoints.DONE).count());
            JSONArray tips = summary.getJSONArray("tipList");
            tips.add(tip("巡检点总数", spots));
            tips.add(tip("已巡检点", inspected));
            tips.add(tip("异常点", abnormal));
            return summary;
        });
        server.route("POST", "/auth/v1/inspectionorder/getStatisticsCustomerOrderBak", request -> {
            boolean done = "3".equals(request.str("state"));
            JSONObject answer = new JSONObject(true);
            answer.put("startTime", request.str("startTime"));
            answer.put("endTime", request.str("endTime"));
            answer.put("inspectionTypeId", (int) Store.num(request.str("inspectionTypeId"), 0));
            answer.put("list", people(store, inspections(store, request), "customerId",
                    o -> (o.getIntValue("state") == InspectEndpoints.DONE) == done, done ? 3 : 2));
            return answer;
        });
        server.route("POST", "/auth/v1/inspectionorder/getStatisticsThree", request -> {
            boolean done = "3".equals(request.str("inspectionStatus"));
            JSONArray rows = new JSONArray();
            for (JSONObject order : inspections(store, request)) {
                if (matches(order, "customerId", request) && (order.getIntValue("state") == InspectEndpoints.DONE) == done) {
                    rows.add(InspectEndpoints.view(store, order, request.user));
                }
            }
            return Store.page(rows, request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/inspectionorder/getStatisticsFour", request -> InspectEndpoints.view(store,
                store.get("inspectionOrders", "inspectionOrderId", request.str("inspectionOrderId")), request.user));
        server.route("POST", "/auth/v1/inspectionorder/getStatisticsFive", request -> {
            JSONObject[] found = InspectEndpoints.detail(store, request.str("detailedId"));
            return InspectEndpoints.single(store, found[0], found[1]);
        });
    }

    // ---- the rows of each area in the request's community and period ----

    private static List<JSONObject> repairs(Store store, Request request) {
        return store.rows("repairs", "repairId", r -> inCommunity(r, request) && r.getIntValue("repairStatus") != RepairEndpoints.CANCELLED
                && Store.inRange(r.getString("createTime"), request.str("repairDateMin"), request.str("repairDateMax")));
    }

    private static List<JSONObject> quality(Store store, Request request) {
        return store.rows("qualityOrders", "qualityOrderId", o -> inCommunity(o, request)
                && Store.overlaps(o.getString("beginTime"), o.getString("endTime"), request.str("beginTime"), request.str("endTime")));
    }

    private static List<JSONObject> tasks(Store store, Request request) {
        return store.rows("maintenanceTasks", "taskId", t -> inCommunity(t, request) && !t.getString("customerId").isEmpty()
                && Store.overlaps(t.getString("planBeginTime"), t.getString("planEndTime"), request.str("repairDateMin"), request.str("repairDateMax")));
    }

    private static List<JSONObject> suggestions(Store store, Request request) {
        return store.rows("suggestions", "suggestionId", s -> inCommunity(s, request)
                && Store.inRange(s.getString("createTime"), request.str("beginTime"), request.str("endTime")));
    }

    private static List<JSONObject> inspections(Store store, Request request) {
        String type = request.str("inspectionTypeId");
        return store.rows("inspectionOrders", "inspectionOrderId", o -> inCommunity(o, request)
                && (type.isEmpty() || type.equals(o.getString("inspectionTypeId")))
                && Store.overlaps(o.getString("startTime"), o.getString("endTime"), request.str("startTime"), request.str("endTime")));
    }

    private static boolean inCommunity(JSONObject row, Request request) {
        String communityId = request.str("communityId");
        return communityId.isEmpty() ? HomeEndpoints.worksIn(request.user, row.getString("communityId"))
                : communityId.equals(row.getString("communityId"));
    }

    /** An empty customerId in the request means everyone. */
    private static boolean matches(JSONObject row, String key, Request request) {
        return request.str("customerId").isEmpty() || request.str("customerId").equals(row.getString(key));
    }

    private static List<JSONObject> filter(List<JSONObject> rows, Predicate<JSONObject> keep) {
        rows.removeIf(keep.negate());
        return rows;
    }

    /** A finished repair by return-visit result: "1" satisfied (1-2), "2" not satisfied (3-4), "3" not visited. */
    private static boolean satisfaction(JSONObject repair, String kind) {
        if (!RepairEndpoints.isDone(repair)) {
            return false;
        }
        boolean visited = repair.getIntValue("isFeedBack") == 1;
        int satisfaction = repair.getIntValue("feedBackSatisfaction");
        switch (kind) {
            case "1": return visited && satisfaction <= 2;
            case "2": return visited && satisfaction > 2;
            case "3": return !visited;
            default: return true;
        }
    }

    private static boolean visited(JSONObject suggestion) {
        return suggestion.getIntValue("suggestionState") == ComplaintEndpoints.CLOSED;
    }

    /** WorkOrderStatisticsBean: counts, a whole-number completion rate (the chart parses it) and tips. */
    private static JSONObject summary(int total, int complete) {
        JSONObject summary = new JSONObject(true);
        summary.put("totalCount", total);
        summary.put("completeCount", complete);
        summary.put("incompleteCount", total - complete);
        int rate = total == 0 ? 0 : Math.round(complete * 100f / total);
        summary.put("completionRate", String.valueOf(rate));
        JSONArray tips = new JSONArray();
        tips.add(tip("总数", total));
        tips.add(tip("已完成", complete));
        tips.add(tip("未完成", total - complete));
        tips.add(tip("完成率", rate + "%"));
        summary.put("tipList", tips);
        return summary;
    }

    private static JSONObject tip(String title, Object content) {
        JSONObject tip = new JSONObject(true);
        tip.put("title", title);
        tip.put("content", String.valueOf(content));
        return tip;
    }

    /** LookBean rows: the rows passing the filter, counted per person (the key field's account). */
    private static JSONArray people(Store store, List<JSONObject> rows, String key, Predicate<JSONObject> keep, int flag) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            String customerId = row.getString(key);
            if (customerId != null && !customerId.isEmpty() && keep.test(row)) {
                counts.merge(customerId, 1, Integer::sum);
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JSONObject look = new JSONObject(true);
            look.put("customerId", entry.getKey());
            look.put("userName", store.nameOf(entry.getKey()));
            look.put("trueName", store.nameOf(entry.getKey()));
            look.put("orderCount", String.valueOf(entry.getValue()));
            look.put("count", String.valueOf(entry.getValue()));
            look.put("number", entry.getValue());
            look.put("isDone", flag);
            look.put("inspectionStatus", flag);
            look.put("taskStatus", flag);
            look.put("suggestionState", flag);
            list.add(look);
        }
        return list;
    }
}
