package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Repair work orders: reporting (types, spaces, the owner of a house), my reports, progress log,
 * evaluation, the order pool with receive and dispatch, my orders by status, the detail and its
 * actions (cancel, start work, hang up, stop for materials, force close, rework, complete with
 * photos and signature) and return visits.
 *
 * Status codes (repairStatus) as WorkPoolDetailActivity lays out its buttons (WorkerRepairStatus):
 * 0 waiting in the pool (the reporter may cancel), 40 pool order asking for support (its detail
 * offers receive/dispatch), 1 accepted, not started (start, stop for materials, hang up), 10 in
 * progress (complete), 5 stopped for materials and 6 hung up (start again; the detail labels the
 * reason by these two codes), 20 completed (rework, evaluation, return visit), 30 cancelled, 31
 * force-closed (the detail hides the force-close button for 31).
 */
final class RepairEndpoints {

    static final int NEW = 0;
    static final int SUPPORT = 40;
    static final int NOT_STARTED = 1;
    static final int WORKING = 10;
    static final int LAID_UP = 5;
    static final int HUNG_UP = 6;
    static final int DONE = 20;
    static final int CANCELLED = 30;
    static final int CLOSED = 31;

    private RepairEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // ---- reporting ----
        server.route("POST", "/auth/v1/village/repair/type/getOneStairVillageRepairTypeBak", request -> {
            JSONArray answer = new JSONArray();
            for (Object row : store.table("repairTypes")) {
                JSONObject type = (JSONObject) row;
                if (type.getString("parentId").isEmpty()
                        && Arrays.asList(type.getString("isProperty").split(",")).contains(request.str("isProperty"))) {
                    JSONObject item = HomeEndpoints.pick(type, "repairTypeId", "typeName", "imgUrl");
                    item.put("twoStairRepairTypeName", type.getString("typeName"));
                    answer.add(item);
                }
            }
            return HomeEndpoints.nonEmpty(answer);
        });
        server.route("POST", "/auth/v1/repair/type/getTwoStairRepairTypeBak", request -> {
            JSONArray types = new JSONArray();
            for (Object row : store.table("repairTypes")) {
                if (request.str("repairTypeId").equals(((JSONObject) row).getString("parentId"))) {
                    types.add(HomeEndpoints.pick((JSONObject) row, "repairTypeId", "typeName", "imgUrl"));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("repairTypes", HomeEndpoints.nonEmpty(types));
            answer.put("spaces", store.table("spaces"));
            return answer;
        });
        server.route("GET", "/auth/v1/repair/getUserInfoByHouseId/{roomID}", request -> {
            JSONObject house = store.get("houses", "houseId", request.pathParams.get("roomID"));
            JSONObject owner = OwnerEndpoints.owner(store, house.getString("houseId"));
            JSONObject info = new JSONObject(true);
            info.put("houseId", house.getString("houseId"));
            info.put("houseNo", house.getString("houseNo"));
            info.put("houseAddress", OwnerEndpoints.address(store, house));
            info.put("userName", owner == null ? "" : owner.getString("userName"));
            info.put("userPhone", owner == null ? "" : owner.getString("userPhone"));
            return info;
        });
        server.route("POST", "/auth/v1/repair/addRepairBak", request -> add(store, request));
        server.route("POST", "/auth/v1/village/repair/getVillageRepairList", request -> items(store, request,
                store.rows("repairs", "repairId", r -> me(request).equals(r.getString("reporterId"))), "repairId", false));
        server.route("GET", "/auth/v1/repair/log/getRepairLogById/{repairId}", request -> {
            store.get("repairs", "repairId", request.pathParams.get("repairId"));
            JSONArray answer = new JSONArray();
            for (Object row : store.table("repairLogs")) {
                if (request.pathParams.get("repairId").equals(((JSONObject) row).getString("repairId"))) {
                    answer.add(0, HomeEndpoints.pick((JSONObject) row, "title", "content", "createTime", "engineerPhone"));
                }
            }
            return answer;
        });

        // ---- evaluation ----
        server.route("GET", "/auth/v1/receipt/evaluate/getEvaluateSum", request -> {
            JSONObject sum = new JSONObject(true);
            sum.putAll(store.table("evaluateSum").getJSONObject(0));
            sum.put("evaluateTag", store.table("evaluateTags"));
            sum.put("satisfactionList", satisfactions(store, 0));
            return sum;
        });
        server.route("POST", "/auth/v1/receipt/evaluate/saveEvaluate", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            if (!isDone(repair)) {
                throw new ApiError("20001", "工单未完成，暂不能评价");
            }
            if (repair.getBooleanValue("evaluate")) {
                throw new ApiError("20001", "该工单已评价");
            }
            repair.put("evaluate", true);
            repair.put("satisfaction", request.body.getIntValue("satisfaction"));
            repair.put("evaluateContent", request.str("content"));
            log(store, repair, request.user, "已评价", satisfactionName(store, request.body.getIntValue("satisfaction")));
            store.notify(repair.getString("serviceCustomerId"), "工单评价", "工单" + repair.getString("repairNo") + "收到评价");
            return 1;
        });

        // ---- the pool, receive, dispatch ----
        server.route("POST", "/auth/v1/repair/getRepairPoolListPage", request -> {
            String communityId = request.str("communityId");
            return items(store, request, store.rows("repairs", "repairId", r -> inPool(r)
                    && (communityId.isEmpty() ? HomeEndpoints.worksIn(request.user, r.getString("communityId"))
                    : communityId.equals(r.getString("communityId")))), "repairId", false);
        });
        server.route("POST", "/auth/v1/repair/receiveRepairForAppPage", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            if (!inPool(repair)) {
                throw new ApiError("29106", "该工单已被接单");
            }
            assign(store, repair, request.user, me(request));
            log(store, repair, request.user, "已接单", request.user.getString("trueName") + "已接单");
            return true;
        });
        server.route("POST", "/auth/v1/repair/getRepairManList", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            return HomeEndpoints.nonEmpty(new JSONArray(new java.util.ArrayList<Object>(
                    store.staff(repair.getString("communityId"), 802))));
        });
        server.route("POST", "/auth/v1/repair/allocationRepairForAppPage", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            JSONObject worker = store.get("accounts", "customerId", request.str("customerId"));
            if (!request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "您没有派单权限");
            }
            if (!inPool(repair)) {
                throw new ApiError("29106", "该工单已被接单");
            }
            if (!request.str("serviceTime").isEmpty()) {
                repair.put("serviceTime", request.str("serviceTime"));
            }
            assign(store, repair, request.user, worker.getString("customerId"));
            log(store, repair, request.user, "已派单", request.user.getString("trueName") + "派单给" + worker.getString("trueName"));
            // WorkDispatchActivity takes an empty answer for a failure.
            return repair.getString("repairId");
        });
        // Re-signing an accepted order to someone else (WorkDispatchActivity flag 265).
        server.route("POST", "/auth/v1/repair/getRepairMenForChange", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            JSONArray staff = new JSONArray();
            for (JSONObject person : store.staff(repair.getString("communityId"), 802)) {
                if (!person.getString("customerId").equals(repair.getString("serviceCustomerId"))) {
                    staff.add(person);
                }
            }
            return HomeEndpoints.nonEmpty(staff);
        });
        server.route("POST", "/auth/v1/repair/updateOrderForChange", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            JSONObject worker = store.get("accounts", "customerId", request.str("customerId"));
            if (!isOpen(repair)) {
                throw new ApiError("20001", "当前状态的工单不能改签");
            }
            repair.put("serviceCustomerId", worker.getString("customerId"));
            store.notify(worker.getString("customerId"), "改签提醒", "工单" + repair.getString("repairNo") + "已改签给您");
            log(store, repair, request.user, "已改签", "改签给" + worker.getString("trueName"));
            return "";
        });

        // ---- my orders and the detail ----
        server.route("POST", "/auth/v1/repair/getMyRepairList", request -> {
            List<Integer> statuses = tab(request.str("repairStatus"));
            return items(store, request, store.rows("repairs", "repairId", r -> me(request).equals(r.getString("serviceCustomerId"))
                    && statuses.contains(r.getIntValue("repairStatus"))), "repairId", true);
        });
        server.route("POST", "/auth/v1/repair/getRepairWeb",
                request -> view(store, store.get("repairs", "repairId", request.str("repairId")), request.user));

        // ---- detail actions ----
        server.route("GET", "/auth/v1/repair/updateRepairById/{repairId}", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.pathParams.get("repairId"));
            if (!inPool(repair)) {
                throw new ApiError("20001", "工单已被受理，不能取消");
            }
            if (!me(request).equals(repair.getString("reporterId")) && !request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "只有报修人可以取消报修");
            }
            repair.put("repairStatus", CANCELLED);
            log(store, repair, request.user, "已取消", request.user.getString("trueName") + "取消了报修");
            return 1;
        });
        server.route("POST", "/auth/v1/repair/updateOrderStatus", request -> {
            JSONObject repair = mine(store, request);
            int status = repair.getIntValue("repairStatus");
            if (status != WORKING) {
                if (status != NOT_STARTED && status != LAID_UP && status != HUNG_UP) {
                    throw new ApiError("20001", "当前状态的工单不能开始作业");
                }
                repair.put("repairStatus", WORKING);
                if (repair.getString("beginTime") == null || repair.getString("beginTime").isEmpty()) {
                    repair.put("beginTime", Store.now());
                }
                repair.put("layUpInfo", "");
                log(store, repair, request.user, "开始作业", request.user.getString("trueName") + "开始作业");
            }
            // WorkPoolDetailActivity reloads only on a non-empty answer.
            return repair.getString("repairId");
        });
        server.route("POST", "/auth/v1/repair/updateRepairHangUp", request -> pause(store, request, HUNG_UP, "已挂起"));
        server.route("POST", "/auth/v1/repair/updateRepairLayUp", request -> pause(store, request, LAID_UP, "停工待料"));
        server.route("GET", "/auth/v1/repair/updateRepairVoided/{repairId}", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.pathParams.get("repairId"));
            if (!request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "您没有关单权限");
            }
            if (!inPool(repair) && !isOpen(repair)) {
                throw new ApiError("20001", "当前状态的工单不能关单");
            }
            repair.put("repairStatus", CLOSED);
            log(store, repair, request.user, "强制关单", request.user.getString("trueName") + "强制关闭了工单");
            return "";
        });
        server.route("POST", "/auth/v1/repair/saveReworkRepairForApp", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            if (!isDone(repair)) {
                throw new ApiError("20001", "工单未完成，不能返修");
            }
            if (request.str("content").trim().isEmpty()) {
                throw new ApiError("20001", "请填写返修内容");
            }
            JSONObject rework = new JSONObject(true);
            for (String key : new String[]{"communityId", "houseId", "orderArea", "repairTypeId", "spaceIds", "userName", "userPhone", "isProperty"}) {
                rework.put(key, repair.get(key));
            }
            rework.put("repairId", store.newId());
            rework.put("repairNo", "BX" + rework.getString("repairId"));
            rework.put("content", request.str("content"));
            rework.put("reporterId", me(request));
            rework.put("createTime", Store.now());
            rework.put("serviceTime", "");
            rework.put("repairStatus", NEW);
            rework.put("reworkOf", repair.getString("repairId"));
            store.table("repairs").add(rework);
            JSONArray reworks = repair.getJSONArray("reworkIds");
            if (reworks == null) {
                reworks = new JSONArray();
                repair.put("reworkIds", reworks);
            }
            reworks.add(rework.getString("repairId"));
            log(store, repair, request.user, "一键返修", "生成返修工单" + rework.getString("repairNo"));
            log(store, rework, request.user, "提交报修", "返修自工单" + repair.getString("repairNo"));
            return rework.getString("repairId");
        });
        server.route("POST", "/auth/v1/repair/updateOrderDoneForApp", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            if (isDone(repair)) {
                // An offline copy uploaded twice: the app drops its local row on 29107.
                throw new ApiError("29107", "工单已完成");
            }
            if (!me(request).equals(repair.getString("serviceCustomerId")) || !isOpen(repair)) {
                throw new ApiError("20001", "当前状态的工单不能完工");
            }
            repair.put("beforeImgList", store.saveFiles(request, "beforeList"));
            repair.put("afterImgList", store.saveFiles(request, "afterList"));
            JSONArray sign = store.saveFiles(request, "userSignImg");
            repair.put("tenantsautographimage", sign.isEmpty() ? "" : sign.getString(0));
            if (!request.str("beginTime").isEmpty()) {
                repair.put("beginTime", request.str("beginTime"));
            } else if (repair.getString("beginTime") == null) {
                repair.put("beginTime", Store.now());
            }
            repair.put("finishTime", request.str("finishTime").isEmpty() ? Store.now() : request.str("finishTime"));
            repair.put("serviceExplain", request.str("serviceExplain"));
            repair.put("finishsituation", request.str("serviceExplain"));
            repair.put("warrantyState", request.str("warrantyState"));
            repair.put("repairStatus", DONE);
            log(store, repair, request.user, "已完工", request.str("serviceExplain"));
            store.notify(repair.getString("reporterId"), "完工提醒", "工单" + repair.getString("repairNo") + "已完工，请评价");
            return repair.getString("repairId");
        });

        // ---- return visits ----
        server.route("POST", "/auth/v1/repair/getRepairReturnVisitList", request -> items(store, request,
                store.rows("repairs", "repairId", r -> isDone(r) && HomeEndpoints.worksIn(request.user, r.getString("communityId"))
                        && r.getIntValue("isFeedBack") == (int) Store.num(request.str("isFeedBack"), 0)), "repairId", true));
        server.route("POST", "/auth/v1/repair/callBackOrder", request -> {
            JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
            if (!isDone(repair)) {
                throw new ApiError("20001", "工单未完成，不能回访");
            }
            if (repair.getIntValue("isFeedBack") == 1) {
                throw new ApiError("20001", "该工单已回访");
            }
            repair.put("isFeedBack", 1);
            repair.put("feedBackSatisfaction", request.body.getIntValue("satisfaction"));
            repair.put("feedBackContent", request.str("content"));
            log(store, repair, request.user, "已回访", satisfactionName(store, request.body.getIntValue("satisfaction")));
            return "";
        });
    }

    static boolean inPool(JSONObject repair) {
        int status = repair.getIntValue("repairStatus");
        return status == NEW || status == SUPPORT;
    }

    static boolean isOpen(JSONObject repair) {
        int status = repair.getIntValue("repairStatus");
        return status == NOT_STARTED || status == WORKING || status == LAID_UP || status == HUNG_UP;
    }

    static boolean isDone(JSONObject repair) {
        int status = repair.getIntValue("repairStatus");
        return status >= 20 && status <= 22;
    }

    static String statusInfo(int status) {
        switch (status) {
            case NEW: return "待接单";
            case SUPPORT: return "人力支援";
            case NOT_STARTED: return "未开始";
            case WORKING: return "进行中";
            case LAID_UP: return "停工待料";
            case HUNG_UP: return "挂起";
            case DONE: return "已完成";
            case CANCELLED: return "已取消";
            case CLOSED: return "已关单";
            default: return "";
        }
    }

    /** The tabs of MyWorkPoolActivity: 1 未开始, 2 进行中, 3 已完成, 4 停工待料, 5 挂起. */
    private static List<Integer> tab(String tab) {
        switch (tab) {
            case "1": return Arrays.asList(NOT_STARTED);
            case "2": return Arrays.asList(WORKING);
            case "3": return Arrays.asList(20, 21, 22);
            case "4": return Arrays.asList(LAID_UP);
            case "5": return Arrays.asList(HUNG_UP);
            default: return Arrays.asList(NOT_STARTED, WORKING, LAID_UP, HUNG_UP);
        }
    }

    private static String me(Request request) {
        return request.user.getString("customerId");
    }

    /** The order of the request's repairId, which must be assigned to the caller. */
    private static JSONObject mine(Store store, Request request) throws ApiError {
        JSONObject repair = store.get("repairs", "repairId", request.str("repairId"));
        if (!me(request).equals(repair.getString("serviceCustomerId"))) {
            throw new ApiError("20001", "这不是您的工单");
        }
        return repair;
    }

    private static Object pause(Store store, Request request, int status, String title) throws ApiError {
        JSONObject repair = mine(store, request);
        if (!isOpen(repair)) {
            throw new ApiError("20001", "当前状态的工单不能" + (status == HUNG_UP ? "挂起" : "停工待料"));
        }
        if (request.str("layUpInfo").trim().isEmpty()) {
            throw new ApiError("20001", "请填写原因");
        }
        repair.put("repairStatus", status);
        repair.put("layUpInfo", request.str("layUpInfo"));
        repair.put("warrantyState", request.str("warrantyState"));
        log(store, repair, request.user, title, request.str("layUpInfo"));
        return 1;
    }

    private static void assign(Store store, JSONObject repair, JSONObject by, String customerId) {
        repair.put("repairStatus", NOT_STARTED);
        repair.put("serviceCustomerId", customerId);
        repair.put("receiveTime", Store.now());
        if (!customerId.equals(by.getString("customerId"))) {
            store.notify(customerId, "派单提醒", "工单" + repair.getString("repairNo") + "已派给您，请及时处理");
        }
    }

    private static Object add(Store store, Request request) throws ApiError {
        JSONObject type = store.find("repairTypes", "repairTypeId", request.str("repairTypeId"));
        if (type == null || type.getString("parentId").isEmpty()) {
            throw new ApiError("20001", "请选择报修类型");
        }
        if (request.str("content").trim().isEmpty()) {
            throw new ApiError("20001", "请填写报修内容");
        }
        String communityId = request.str("communityId");
        store.get("communities", "communityId", communityId);
        JSONObject house = request.str("houseId").isEmpty() ? null : store.get("houses", "houseId", request.str("houseId"));
        if ("1".equals(request.str("isProperty")) && house == null) {
            throw new ApiError("20001", "请选择业主房屋");
        }
        JSONObject repair = new JSONObject(true);
        repair.put("repairId", store.newId());
        repair.put("repairNo", "BX" + repair.getString("repairId"));
        repair.put("communityId", house == null ? communityId : house.getString("communityId"));
        repair.put("houseId", house == null ? "" : house.getString("houseId"));
        repair.put("orderArea", !request.str("orderArea").isEmpty() ? request.str("orderArea")
                : house == null ? "" : OwnerEndpoints.address(store, house));
        repair.put("repairTypeId", type.getString("repairTypeId"));
        repair.put("spaceIds", request.str("spaceIds").replace(" ", ""));
        repair.put("content", request.str("content"));
        repair.put("userName", request.str("userName").isEmpty() ? request.user.getString("trueName") : request.str("userName"));
        repair.put("userPhone", request.str("userPhone").isEmpty() ? request.user.getString("phone") : request.str("userPhone"));
        repair.put("isProperty", request.str("isProperty"));
        repair.put("reporterId", me(request));
        repair.put("createTime", Store.now());
        repair.put("serviceTime", request.str("serviceTime"));
        repair.put("repairStatus", NEW);
        repair.put("imglist", store.saveFiles(request, "fileList"));
        store.table("repairs").add(repair);
        log(store, repair, request.user, "提交报修", request.user.getString("trueName") + "提交了报修");
        for (JSONObject person : store.staff(repair.getString("communityId"), 802)) {
            if (!person.getString("customerId").equals(me(request))) {
                store.notify(person.getString("customerId"), "新工单提醒", repair.getString("orderArea") + "有一条新的报修工单");
            }
        }
        return repair.getString("repairId");
    }

    private static void log(Store store, JSONObject repair, JSONObject by, String title, String content) {
        JSONObject log = new JSONObject(true);
        log.put("repairId", repair.getString("repairId"));
        log.put("title", title);
        log.put("content", content);
        log.put("createTime", Store.now());
        log.put("engineerPhone", by.getString("phone"));
        store.table("repairLogs").add(log);
    }

    /** A cursor page of orders; items=true gives the list rows of WorkPoolItemBean (with repairVo). */
    private static JSONArray items(Store store, Request request, List<JSONObject> rows, String idKey, boolean items) {
        JSONArray answer = new JSONArray();
        for (Object row : Store.cursorPage(rows, idKey, request.str("repairId"))) {
            answer.add(items ? item(store, (JSONObject) row, request.user) : view(store, (JSONObject) row, request.user));
        }
        return answer;
    }

    /** A list row of WorkPoolItemBean: the order's fields plus the whole order as repairVo. */
    static JSONObject item(Store store, JSONObject repair, JSONObject user) {
        JSONObject view = view(store, repair, user);
        JSONObject item = new JSONObject(true);
        item.putAll(view);
        item.put("repairVo", view);
        return item;
    }

    static JSONArray satisfactions(Store store, int checked) {
        JSONArray answer = new JSONArray();
        for (Object row : store.table("satisfactions")) {
            JSONObject option = new JSONObject(true);
            option.putAll((JSONObject) row);
            option.put("isChecked", option.getIntValue("satisfaction") == checked ? 1 : 0);
            answer.add(option);
        }
        return answer;
    }

    static String satisfactionName(Store store, int satisfaction) {
        JSONObject option = store.find("satisfactions", "satisfaction", satisfaction);
        return option == null ? "" : option.getString("satisfactionName");
    }

    /** The order as WorkPoolBean / PropertyRepairBean read it; the buttons follow the caller's rights. */
    static JSONObject view(Store store, JSONObject r, JSONObject user) {
        JSONObject type = store.find("repairTypes", "repairTypeId", r.getString("repairTypeId"));
        JSONObject community = store.find("communities", "communityId", r.getString("communityId"));
        JSONObject house = store.find("houses", "houseId", r.getString("houseId"));
        JSONObject building = house == null ? null : store.find("buildings", "buildingId", house.getString("buildingId"));
        int status = r.getIntValue("repairStatus");
        boolean manager = user.getBooleanValue("manager");
        JSONObject v = new JSONObject(true);
        v.put("repairId", r.getString("repairId"));
        v.put("repairNo", r.getString("repairNo"));
        v.put("repairStatus", status);
        v.put("repairStatusInfo", statusInfo(status));
        v.put("communityId", r.getString("communityId"));
        v.put("communityName", community == null ? "" : community.getString("communityName"));
        v.put("buildingName", building == null ? "" : building.getString("buildingName"));
        v.put("houseNo", house == null ? "" : house.getString("houseNo"));
        v.put("orderArea", r.getString("orderArea"));
        v.put("typeName", type == null ? "" : type.getString("typeName"));
        v.put("repairTypeName", type == null ? "" : type.getString("typeName"));
        v.put("imgUrl", type == null ? "" : type.getString("imgUrl"));
        v.put("content", r.getString("content"));
        v.put("createTime", r.getString("createTime"));
        v.put("repairTime", r.getString("createTime"));
        v.put("messageSourceStr", "1".equals(r.getString("isProperty")) ? "代业主报修" : "员工报修");
        v.put("userName", r.getString("userName"));
        v.put("userPhone", r.getString("userPhone"));
        v.put("telephone", community == null ? "" : community.getString("servicePhone"));
        v.put("serviceman", store.nameOf(r.getString("serviceCustomerId")));
        StringBuilder managers = new StringBuilder();
        for (JSONObject person : store.staff(r.getString("communityId"), 802)) {
            managers.append(managers.length() == 0 ? "" : "、").append(person.getString("trueName"));
        }
        v.put("managerNames", inPool(r) ? managers.toString() : "");
        v.put("serviceTime", text(r, "serviceTime"));
        v.put("meetTime", text(r, "serviceTime"));
        v.put("beginTime", text(r, "beginTime"));
        v.put("finishTime", text(r, "finishTime"));
        v.put("timeLimitWC", type == null ? "" : text(type, "timeLimitWC"));
        StringBuilder spaces = new StringBuilder();
        for (String spaceId : text(r, "spaceIds").split(",")) {
            JSONObject space = store.find("spaces", "spaceId", spaceId.trim());
            if (space != null) {
                spaces.append(spaces.length() == 0 ? "" : "、").append(space.getString("spaceKind"));
            }
        }
        v.put("spaceKind", spaces.toString());
        v.put("imglist", list(r, "imglist"));
        v.put("beforeImgList", list(r, "beforeImgList"));
        v.put("afterImgList", list(r, "afterImgList"));
        v.put("tenantsautographimage", text(r, "tenantsautographimage"));
        v.put("serviceExplain", text(r, "serviceExplain"));
        v.put("finishsituation", text(r, "finishsituation"));
        v.put("serviceCost", r.getString("serviceCost") == null ? "0.00" : r.getString("serviceCost"));
        v.put("money", r.getString("money") == null ? "0.00" : r.getString("money"));
        // "0": not chosen yet; the detail only lets the worker choose from a known state.
        v.put("warrantyState", r.getString("warrantyState") == null ? "0" : r.getString("warrantyState"));
        v.put("layUpInfo", status == LAID_UP || status == HUNG_UP ? text(r, "layUpInfo") : "");
        JSONObject config = new JSONObject(true);
        config.put("communityId", r.getIntValue("communityId"));
        config.put("repairTypeId", r.getIntValue("repairTypeId"));
        config.put("warrantyShow", type == null ? "0" : text(type, "warrantyShow"));
        v.put("repairTypeConfig", config);
        // Which buttons the detail and the pool rows offer to this caller.
        boolean allocate = inPool(r) && manager;
        boolean receive = inPool(r) && Store.hasPurview(user, 802);
        boolean closed = manager && (inPool(r) || isOpen(r));
        v.put("allocate", allocate);
        v.put("isAllocate", allocate);
        v.put("receive", receive);
        v.put("isReceive", receive);
        v.put("closed", closed);
        v.put("isClosed", closed);
        boolean evaluated = r.getBooleanValue("evaluate");
        v.put("evaluate", evaluated);
        v.put("isEvaluate", evaluated);
        v.put("evaluateContent", text(r, "evaluateContent"));
        v.put("satisfactionListForPJ", evaluated ? satisfactions(store, r.getIntValue("satisfaction")) : new JSONArray());
        v.put("evaluateList", new JSONArray());
        int feedBack = r.getIntValue("isFeedBack");
        v.put("isFeedBack", feedBack);
        v.put("feedBack", feedBack == 1);
        v.put("feedBackContent", text(r, "feedBackContent"));
        v.put("satisfactionListForHF", feedBack == 1 ? satisfactions(store, r.getIntValue("feedBackSatisfaction")) : new JSONArray());
        v.put("feedBackList", new JSONArray());
        int satisfaction = evaluated ? r.getIntValue("satisfaction") : feedBack == 1 ? r.getIntValue("feedBackSatisfaction") : 0;
        v.put("satisfaction", satisfaction);
        v.put("satisfactionInfo", satisfactionName(store, satisfaction));
        JSONArray reworks = new JSONArray();
        for (Object id : list(r, "reworkIds")) {
            JSONObject rework = store.find("repairs", "repairId", id);
            if (rework != null) {
                JSONObject item = HomeEndpoints.pick(rework, "repairId", "repairNo");
                item.put("repairStatusInfo", statusInfo(rework.getIntValue("repairStatus")));
                reworks.add(item);
            }
        }
        v.put("repairReworkList", reworks);
        return v;
    }

    private static String text(JSONObject row, String key) {
        return row.getString(key) == null ? "" : row.getString(key);
    }

    private static JSONArray list(JSONObject row, String key) {
        return row.getJSONArray(key) == null ? new JSONArray() : row.getJSONArray(key);
    }
}
