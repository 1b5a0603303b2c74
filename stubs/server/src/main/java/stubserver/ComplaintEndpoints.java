package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Complaints and suggestions: the handler's lists, the detail, handling with photos, the return
 * visit; rows also come from the feedback page (HomeEndpoints).
 *
 * suggestionState as ComplaintFeedBackOrHandlerFragment and ComplainFeedBackOrHandlerDetailActivity
 * read it: 1 not yet assigned and 2 waiting (the handler form shows), 4 handled and waiting for the
 * return visit, 6 closed after the visit (the evaluation footer shows).
 */
final class ComplaintEndpoints {

    static final int UNASSIGNED = 1;
    static final int WAITING = 2;
    static final int HANDLED = 4;
    static final int CLOSED = 6;

    private ComplaintEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // Tabs: 817 sends "2" (to handle) and "4" (handled), 819 sends "4" (to visit) and "6" (visited).
        server.route("POST", "/auth/v1/suggestion/getSuggestionPageBySolveCustomerId", request -> {
            int state = (int) Store.num(request.str("suggestionState"), WAITING);
            JSONArray answer = new JSONArray();
            for (Object row : Store.cursorPage(store.rows("suggestions", "suggestionId", s -> visible(s, request, state)),
                    "suggestionId", request.str("suggestionId"))) {
                answer.add(item((JSONObject) row));
            }
            return answer;
        });
        server.route("GET", "/auth/v1/suggestion/getSuggestionDetailByCustomerId/{suggestionId}",
                request -> detail(store, store.get("suggestions", "suggestionId", request.pathParams.get("suggestionId"))));
        server.route("POST", "/auth/v1/suggestion/insertsSuggestionForApp", request -> {
            JSONObject suggestion = store.get("suggestions", "suggestionId", request.str("suggestionId"));
            int state = suggestion.getIntValue("suggestionState");
            String me = request.user.getString("customerId");
            if (state != UNASSIGNED && state != WAITING) {
                throw new ApiError("20001", "该投诉已处理");
            }
            if (state == WAITING && !me.equals(suggestion.getString("solveCustomerId"))) {
                throw new ApiError("20001", "该投诉已分配给其他人处理");
            }
            if (request.str("solveContent").trim().isEmpty()) {
                throw new ApiError("20001", "请填写处理结果");
            }
            suggestion.put("solveCustomerId", me);
            suggestion.put("solveContent", request.str("solveContent"));
            suggestion.put("handleTime", Store.now());
            // isExtension "0": handled at once, not postponed.
            suggestion.put("finishTime", Store.now());
            suggestion.put("isExtension", request.str("isExtension"));
            suggestion.put("finishImages", store.saveFiles(request, "fileList"));
            suggestion.put("suggestionState", HANDLED);
            return 1;
        });
        server.route("POST", "/auth/v1/suggestion/callBackSuggestion", request -> {
            JSONObject suggestion = store.get("suggestions", "suggestionId", request.str("suggestionId"));
            if (suggestion.getIntValue("suggestionState") != HANDLED) {
                throw new ApiError("20001", suggestion.getIntValue("suggestionState") == CLOSED ? "该投诉已回访" : "该投诉尚未处理");
            }
            suggestion.put("satisfaction", request.body.getIntValue("satisfaction"));
            suggestion.put("evaluateContent", request.str("evaluateContent"));
            suggestion.put("visitCustomerId", request.user.getString("customerId"));
            suggestion.put("visitTime", Store.now());
            suggestion.put("suggestionState", CLOSED);
            return 1;
        });
    }

    /** Waiting rows are the handler's own; handled and closed ones show to their handler and to visitors (819). */
    private static boolean visible(JSONObject s, Request request, int state) {
        String me = request.user.getString("customerId");
        boolean here = HomeEndpoints.worksIn(request.user, s.getString("communityId"));
        int rowState = s.getIntValue("suggestionState");
        if (state == WAITING) {
            return rowState == WAITING && me.equals(s.getString("solveCustomerId"))
                    || rowState == UNASSIGNED && here && Store.hasPurview(request.user, 817);
        }
        return rowState == state && (me.equals(s.getString("solveCustomerId")) || here && Store.hasPurview(request.user, 819));
    }

    static String statusName(int state) {
        switch (state) {
            case UNASSIGNED: return "待受理";
            case WAITING: return "待处理";
            case HANDLED: return "处理中";
            case CLOSED: return "已完结";
            default: return "";
        }
    }

    /** A list row (ComplaintFeedBackBean). */
    static JSONObject item(JSONObject s) {
        JSONObject item = HomeEndpoints.pick(s, "suggestionId", "categoryName", "content", "phone", "createTime");
        item.put("suggestionState", s.getIntValue("suggestionState"));
        item.put("statusName", statusName(s.getIntValue("suggestionState")));
        return item;
    }

    private static JSONObject detail(Store store, JSONObject s) {
        JSONObject detail = item(s);
        JSONObject community = store.find("communities", "communityId", s.getString("communityId"));
        detail.put("communityName", community == null ? "" : community.getString("communityName"));
        detail.put("houseNo", s.getString("houseNo") == null ? "" : s.getString("houseNo"));
        detail.put("nickName", s.getString("nickName"));
        detail.put("suggestionImgList", images(s.getJSONArray("images")));
        detail.put("suggestionFinishImgList", images(s.getJSONArray("finishImages")));
        int state = s.getIntValue("suggestionState");
        if (state == HANDLED || state == CLOSED) {
            JSONObject handle = new JSONObject(true);
            handle.put("solveCustomerName", store.nameOf(s.getString("solveCustomerId")));
            handle.put("handleTime", s.getString("handleTime"));
            handle.put("finishTime", s.getString("finishTime"));
            handle.put("solveContent", s.getString("solveContent"));
            detail.put("suggestionHandleVo", handle);
        } else {
            detail.put("suggestionHandleVo", null);
        }
        if (state == CLOSED) {
            JSONObject evaluate = new JSONObject(true);
            evaluate.put("evaluateContent", s.getString("evaluateContent"));
            evaluate.put("satisfactionListForHF", RepairEndpoints.satisfactions(store, s.getIntValue("satisfaction")));
            detail.put("suggestionEvaluateVo", evaluate);
        } else {
            detail.put("suggestionEvaluateVo", null);
        }
        return detail;
    }

    private static JSONArray images(JSONArray urls) {
        JSONArray images = new JSONArray();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject image = new JSONObject(true);
            image.put("imgUrl", urls.getString(i));
            images.add(image);
        }
        return images;
    }

    /** A suggestion from the feedback page, given to the community's first complaint handler (817). */
    static JSONObject create(Store store, Request request, JSONObject account) {
        String communityId = request.str("communityId").isEmpty() ? account.getString("communityId") : request.str("communityId");
        JSONObject suggestion = new JSONObject(true);
        suggestion.put("suggestionId", store.newId());
        suggestion.put("communityId", communityId);
        suggestion.put("houseId", "");
        suggestion.put("houseNo", "");
        suggestion.put("nickName", account.getString("trueName"));
        suggestion.put("phone", request.str("phone").isEmpty() ? account.getString("phone") : request.str("phone"));
        suggestion.put("categoryName", request.str("categoryName").isEmpty() ? "建议" : request.str("categoryName"));
        suggestion.put("content", request.str("content"));
        suggestion.put("createTime", Store.now());
        JSONArray images = new JSONArray();
        for (String url : request.str("images").split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        suggestion.put("images", images);
        String handler = "";
        for (JSONObject person : store.staff(communityId, 817)) {
            handler = handler.isEmpty() ? person.getString("customerId") : handler;
        }
        suggestion.put("solveCustomerId", handler);
        suggestion.put("suggestionState", handler.isEmpty() ? UNASSIGNED : WAITING);
        suggestion.put("customerId", account.getString("customerId"));
        store.table("suggestions").add(suggestion);
        store.notify(handler, "投诉建议提醒", "您有一条新的" + suggestion.getString("categoryName") + "待处理");
        return suggestion;
    }
}
