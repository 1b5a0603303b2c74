package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Quality checks: my check tasks, their detail, submitting a result (optionally ordering a
 * rectification), the responsible-person picker; rectification orders assigned to me or created by
 * me, their detail, submitting a rectification, creating one from type and standard.
 *
 * Check order status as QualityCheckActivity's tabs and QualityCheckAdapter read it: 0 to do (the
 * start button shows), 1 done, 2 expired (a status-0 order whose end time has passed).
 * Rectification status (QualityModifyDetailActivity): 0 waiting for rectification, 1 rectified
 * (waiting for review: the result block shows).
 */
final class QualityEndpoints {

    static final int TODO = 0;
    static final int CHECKED = 1;
    static final int EXPIRED = 2;

    private QualityEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/auth/v1/tenement/quality/order/getQualityPage", request -> {
            int status = (int) Store.num(request.str("status"), TODO);
            JSONArray rows = new JSONArray();
            for (JSONObject order : store.rows("qualityOrders", "qualityOrderId", o -> me(request).equals(o.getString("customerId"))
                    && inCommunity(o, request) && status(o) == status)) {
                rows.add(view(store, order));
            }
            return Store.page(rows, request.body.getIntValue("pagination"));
        });
        server.route("GET", "/auth/v1/tenement/quality/order/getDetailById/{qualityOrderid}",
                request -> view(store, store.get("qualityOrders", "qualityOrderId", request.pathParams.get("qualityOrderid"))));
        server.route("GET", "/auth/v1/tenement/quality/order/getDetailByIdForStatistics/{qualityOrderid}",
                request -> view(store, store.get("qualityOrders", "qualityOrderId", request.pathParams.get("qualityOrderid"))));
        server.route("POST", "/auth/v1/tenement/quality/order/updateQualityOrder", request -> check(store, request));
        server.route("POST", "/auth/v1/tenement/quality/rectify/getStaffList", request -> HomeEndpoints.nonEmpty(
                new JSONArray(new java.util.ArrayList<Object>(store.staff(request.str("communityId"), 0)))));

        // ---- rectification ----
        server.route("POST", "/auth/v1/tenement/quality/rectify/getQualityRectifyPage", request -> rectifies(store, request, "customerId"));
        server.route("POST", "/auth/v1/tenement/quality/rectify/getQualityRectifyPageForCreate", request -> rectifies(store, request, "creatorId"));
        server.route("GET", "/auth/v1/tenement/quality/rectify/getDetailById/{qualityOrderid}",
                request -> rectifyView(store, store.get("qualityRectifies", "rectifyId", request.pathParams.get("qualityOrderid"))));
        server.route("POST", "/auth/v1/tenement/quality/rectify/saveQualityRectify", request -> {
            JSONObject rectify = store.get("qualityRectifies", "rectifyId", request.str("rectifyId"));
            if (!me(request).equals(rectify.getString("customerId"))) {
                throw new ApiError("20001", "这不是您的整改单");
            }
            if (rectify.getIntValue("status") != 0) {
                throw new ApiError("20001", "该整改单已整改");
            }
            if (request.str("rectifyInfo").trim().isEmpty()) {
                throw new ApiError("20001", "请填写整改情况");
            }
            rectify.put("rectifyInfo", request.str("rectifyInfo"));
            rectify.put("urlList", store.saveFiles(request, "files"));
            rectify.put("updateTime", Store.now());
            rectify.put("status", 1);
            store.notify(rectify.getString("creatorId"), "整改完成", request.user.getString("trueName") + "已提交整改，请审核");
            return true;
        });
        server.route("GET", "/auth/v1/tenement/quality/type/getQualityTypeList", request -> HomeEndpoints.nonEmpty(store.table("qualityTypes")));
        server.route("GET", "/auth/v1/tenement/quality/getQualityListByType/{qualityTypeId}", request -> {
            JSONArray answer = new JSONArray();
            for (Object row : store.table("qualityStandards")) {
                if (request.pathParams.get("qualityTypeId").equals(((JSONObject) row).getString("qualityTypeId"))) {
                    answer.add(HomeEndpoints.pick((JSONObject) row, "qualityId", "companyId", "qualityName", "qualityMark", "qualityMethod"));
                }
            }
            return HomeEndpoints.nonEmpty(answer);
        });
        server.route("POST", "/auth/v1/tenement/quality/rectify/addQualityRectify", request -> {
            JSONObject standard = store.get("qualityStandards", "qualityId", request.str("qualityId"));
            if (!standard.getString("qualityTypeId").equals(request.str("qualityTypeId"))) {
                throw new ApiError("20001", "核查标准与类型不符");
            }
            JSONObject person = store.find("accounts", "customerId", request.str("customerId"));
            if (person == null) {
                throw new ApiError("20001", "请选择整改负责人");
            }
            if (request.str("rectifyContent").trim().isEmpty()) {
                throw new ApiError("20001", "请填写整改内容");
            }
            JSONObject rectify = newRectify(store, request, standard, person.getString("customerId"), request.str("rectifyContent"));
            rectify.put("qualityFileUrlList", store.saveFiles(request, "files"));
            return "";
        });
    }

    private static Object check(Store store, Request request) throws ApiError {
        JSONObject order = store.get("qualityOrders", "qualityOrderId", request.str("qualityOrderId"));
        if (!me(request).equals(order.getString("customerId"))) {
            throw new ApiError("20001", "这不是您的核查任务");
        }
        if (status(order) != TODO) {
            throw new ApiError("20001", status(order) == EXPIRED ? "该核查任务已过期" : "该核查任务已提交");
        }
        if (request.str("handleContent").trim().isEmpty()) {
            throw new ApiError("20001", "请填写核查结果");
        }
        boolean rectify = "1".equals(request.str("isRectify"));
        JSONObject person = rectify ? store.find("accounts", "customerId", request.str("staffId")) : null;
        if (rectify && (person == null || request.str("rectifyContent").trim().isEmpty())) {
            throw new ApiError("20001", "请选择整改负责人并填写整改内容");
        }
        JSONArray files = store.saveFiles(request, "files");
        JSONObject result = new JSONObject(true);
        result.put("customerId", me(request));
        result.put("handleContent", request.str("handleContent"));
        result.put("isRectify", rectify ? 1 : 0);
        result.put("rectifyContent", rectify ? request.str("rectifyContent") : "");
        result.put("rectifyCustomerName", rectify ? person.getString("trueName") : "");
        result.put("fileUrlList", files);
        order.put("qualityOrderCustomer", result);
        order.put("status", CHECKED);
        order.put("handleTime", Store.now());
        if (rectify) {
            JSONObject standard = store.find("qualityStandards", "qualityId", order.getString("qualityId"));
            request.body.put("communityId", order.getString("communityId"));
            JSONObject row = newRectify(store, request, standard, person.getString("customerId"), request.str("rectifyContent"));
            row.put("qualityOrderId", order.getString("qualityOrderId"));
            row.put("qualityFileUrlList", files);
        }
        return "";
    }

    private static JSONObject newRectify(Store store, Request request, JSONObject standard, String customerId, String content) {
        JSONObject rectify = new JSONObject(true);
        rectify.put("rectifyId", store.newId());
        rectify.put("communityId", request.str("communityId"));
        rectify.put("qualityTypeId", standard.getString("qualityTypeId"));
        rectify.put("qualityId", standard.getString("qualityId"));
        rectify.put("customerId", customerId);
        rectify.put("creatorId", me(request));
        rectify.put("rectifyContent", content);
        rectify.put("status", 0);
        rectify.put("createTime", Store.now());
        rectify.put("updateTime", "");
        rectify.put("rectifyInfo", "");
        rectify.put("qualityFileUrlList", new JSONArray());
        rectify.put("urlList", new JSONArray());
        store.table("qualityRectifies").add(rectify);
        store.notify(customerId, "整改通知", "您有一条新的品质整改单：" + standard.getString("qualityName"));
        return rectify;
    }

    private static JSONArray rectifies(Store store, Request request, String whoKey) {
        int status = (int) Store.num(request.str("status"), 0);
        JSONArray answer = new JSONArray();
        for (Object row : Store.cursorPage(store.rows("qualityRectifies", "rectifyId", r -> me(request).equals(r.getString(whoKey))
                && inCommunity(r, request) && r.getIntValue("status") == status), "rectifyId", request.str("rectifyId"))) {
            answer.add(rectifyView(store, (JSONObject) row));
        }
        return answer;
    }

    private static String me(Request request) {
        return request.user.getString("customerId");
    }

    private static boolean inCommunity(JSONObject row, Request request) {
        return request.str("communityId").isEmpty() || request.str("communityId").equals(row.getString("communityId"));
    }

    /** The order's status; a to-do order past its end time counts as expired. */
    static int status(JSONObject order) {
        int status = order.getIntValue("status");
        return status == TODO && order.getString("endTime").compareTo(Store.now()) < 0 ? EXPIRED : status;
    }

    /** A check order as QualityCheckBean. */
    static JSONObject view(Store store, JSONObject o) {
        JSONObject standard = store.find("qualityStandards", "qualityId", o.getString("qualityId"));
        JSONObject type = store.find("qualityTypes", "qualityTypeId", standard.getString("qualityTypeId"));
        JSONObject v = HomeEndpoints.pick(standard, "qualityName", "qualityMark", "qualityMethod", "major", "frequency");
        v.put("qualityOrderId", o.getString("qualityOrderId"));
        v.put("qualityTypeName", type == null ? "" : type.getString("qualityTypeName"));
        v.put("beginTime", o.getString("beginTime"));
        v.put("endTime", o.getString("endTime"));
        int status = status(o);
        v.put("status", status);
        v.put("statusInfo", status == TODO ? "待核查" : status == CHECKED ? "已核查" : "已过期");
        v.put("customerName", store.nameOf(o.getString("customerId")));
        v.put("qualityOrderCustomer", o.getJSONObject("qualityOrderCustomer"));
        return v;
    }

    /** A rectification order as QualityMineModifyItemBean. */
    private static JSONObject rectifyView(Store store, JSONObject r) {
        JSONObject standard = store.find("qualityStandards", "qualityId", r.getString("qualityId"));
        JSONObject v = HomeEndpoints.pick(r, "rectifyId", "rectifyContent", "rectifyInfo", "createTime", "updateTime", "urlList", "qualityFileUrlList");
        v.put("rectifyName", standard == null ? "" : standard.getString("qualityName"));
        v.put("qualityMark", standard == null ? "" : standard.getString("qualityMark"));
        JSONObject order = r.getString("qualityOrderId") == null ? null : store.find("qualityOrders", "qualityOrderId", r.getString("qualityOrderId"));
        v.put("handleContent", order == null || order.getJSONObject("qualityOrderCustomer") == null ? ""
                : order.getJSONObject("qualityOrderCustomer").getString("handleContent"));
        v.put("status", r.getIntValue("status"));
        v.put("customerName", store.nameOf(r.getString("customerId")));
        v.put("creatorName", store.nameOf(r.getString("creatorId")));
        return v;
    }
}
