package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;
import stubserver.StubServer.Request;

/**
 * Home dashboard, notices (and their WebView page), messages, communities with their buildings and
 * houses, the user centre (profile, avatar, password, account cancel) and the feedback page.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("POST", "/auth/v1/tenement/home/getTenementAppHome", request -> home(store, request));
        server.route("GET", "/auth/v1/notification/getAppNotificationCount", request ->
                store.rows("messages", "notificationId", m -> mine(m, request) && m.getIntValue("isRead") == 0).size());
        // Reading the list marks the rows handed out as read, which lowers the unread badge.
        server.route("POST", "/auth/v1/tenement/push/getTenementNotificationPage", request -> {
            JSONArray page = Store.cursorPage(store.rows("messages", "notificationId", m -> mine(m, request)),
                    "notificationId", request.str("notificationId"));
            JSONArray answer = new JSONArray();
            for (Object row : page) {
                JSONObject message = (JSONObject) row;
                message.put("isRead", 1);
                answer.add(pick(message, "notificationId", "title", "content", "createTime"));
            }
            return answer;
        });

        // ---- notices ----
        server.route("POST", "/auth/v1/tenement/notice/getNoticePageList", request ->
                Store.page(notices(store, request.str("communityId")), request.body.getIntValue("pagination")));
        server.route("POST", "/auth/v1/tenement/notice/getNoticeDetailWebPage", request -> {
            store.get("notices", "noticeId", request.str("noticeId"));
            return request.baseUrl + "h5/notice/" + request.str("noticeId");
        });
        server.route("GET", "/h5/notice/{noticeId}", request -> {
            JSONObject notice = store.get("notices", "noticeId", request.pathParams.get("noticeId"));
            return Raw.html(page(notice.getString("title"),
                    "<p class=\"time\">" + esc(notice.getString("createTime")) + "</p><p>"
                            + esc(notice.getString("content")) + "</p>"));
        });

        // ---- communities, buildings, houses (pickers: an empty list is 20002, as they expect) ----
        // The communities the account works in (switching project, owner info, bucket recovery, cars).
        server.route("POST", "/auth/v1/tenement/home/getCommunityListByCustomerId",
                request -> communities(store, c -> worksIn(request.user, c.getString("communityId"))));
        server.route("GET", "/auth/v1/community/getCommunityByPurview/",
                request -> communities(store, c -> worksIn(request.user, c.getString("communityId"))));
        server.route("GET", "/auth/v1/community/getSameCompanyCommunities/{communityId}", request -> {
            JSONObject community = store.get("communities", "communityId", request.pathParams.get("communityId"));
            return communities(store, c -> community.getString("companyId").equals(c.getString("companyId")));
        });
        server.route("GET", "/auth/v1/community/getAllCommunity", request -> communities(store, c -> true));
        server.route("GET", "/auth/v1/building/getBuildingByCommunityId/{communityId}",
                request -> buildings(store, request.pathParams.get("communityId")));
        server.route("GET", "/auth/v1/house/getHouseList/{buildingId}",
                request -> houses(store, request.pathParams.get("buildingId")));

        // ---- user centre ----
        server.route("POST", "/auth/v1/customerInfo/updateCustomerInfo", request -> {
            // Only the profile fields the two profile screens edit.
            for (String key : new String[]{"nickName", "occupation", "hobby", "trueName", "sex", "constellation", "maritalStatus"}) {
                if (request.body.containsKey(key)) {
                    request.user.put(key, request.str(key));
                }
            }
            return "";
        });
        server.route("POST", "/auth/v1/customerInfo/uploadPhoto", request -> {
            JSONArray urls = store.saveFiles(request, "imageFile");
            if (urls.isEmpty()) {
                throw new ApiError("20001", "请选择头像图片");
            }
            request.user.put("photoUrl", urls.getString(0));
            JSONObject avatar = new JSONObject(true);
            avatar.put("url", urls.getString(0));
            return avatar;
        });
        server.route("POST", "/auth/v1/tenement/customer/uploadImg", request -> {
            JSONArray answer = new JSONArray();
            for (Object url : store.saveFiles(request, "imageFileList")) {
                JSONObject avatar = new JSONObject(true);
                avatar.put("url", url);
                answer.add(avatar);
            }
            if (answer.isEmpty()) {
                throw new ApiError("20001", "请选择图片");
            }
            return answer;
        });
        server.route("POST", "/auth/v1/tenement/customer/validatePassword", request -> {
            if (!request.user.getString("password").equals(request.str("password"))) {
                throw new ApiError("20001", "原密码错误");
            }
            return true;
        });
        server.route("POST", "/auth/v1/tenement/customer/updatePassword", request -> {
            if (!request.user.getString("password").equals(request.str("oldPassword"))) {
                throw new ApiError("20001", "原密码错误");
            }
            if (request.str("password").isEmpty() || !request.str("password").equals(request.str("password2"))) {
                throw new ApiError("20001", "两次输入的新密码不一致");
            }
            request.user.put("password", request.str("password"));
            // The app logs out after a change; the old sessions end with it.
            store.closeSessionsOf(request.user.getString("customerId"));
            return true;
        });
        server.route("POST", "/auth/v1/customer/cancelCustomer", request -> {
            if (request.str("verificationCode").isEmpty()) {
                throw new ApiError("20001", "请输入验证码");
            }
            request.user.put("cancelled", true);
            store.closeSessionsOf(request.user.getString("customerId"));
            return "";
        });

        // ---- app update: the package the config's apk_download_url names (UpdateService downloads it) ----
        server.route("GET", "/app/{name}", request -> {
            String url = store.get("config", "key", "apk_download_url").getString("value");
            String name = request.pathParams.get("name");
            if (!url.substring(url.lastIndexOf('/') + 1).equals(name)) {
                throw new ApiError("20002", "暂无数据");
            }
            return new Raw("application/vnd.android.package-archive", apk(name));
        });

        // ---- feedback page and help page (WebView) ----
        // The app appends "&communityId=<id>" to this URL, so it carries a query already.
        server.route("GET", "/auth/v1/tenement/customer/getTenementSuggestionPage",
                request -> request.baseUrl + "h5/suggestion/" + request.user.getString("customerId") + "?from=app");
        server.route("GET", "/h5/suggestion/{customerId}", request -> {
            store.get("accounts", "customerId", request.pathParams.get("customerId"));
            return Raw.html(suggestionForm(request.pathParams.get("customerId")));
        });
        server.route("POST", "/h5/suggestion/{customerId}", request -> {
            JSONObject account = store.get("accounts", "customerId", request.pathParams.get("customerId"));
            if (request.str("content").trim().isEmpty()) {
                return Raw.html(page("意见反馈", "<p>请填写反馈内容。</p><p><a href=\"javascript:history.back()\">返回</a></p>"));
            }
            ComplaintEndpoints.create(store, request, account);
            return Raw.html(page("意见反馈", "<p>提交成功，感谢您的反馈！</p>"));
        });
        server.route("POST", "/auth/v1/village/help/getVillageHelpWebPage", request -> request.baseUrl + "h5/help");
        server.route("GET", "/h5/help", request -> {
            StringBuilder body = new StringBuilder("<p>如需帮助，请联系各小区物业服务中心：</p><ul>");
            for (Object row : store.table("communities")) {
                JSONObject community = (JSONObject) row;
                body.append("<li>").append(esc(community.getString("communityName"))).append("：")
                        .append(esc(community.getString("servicePhone"))).append("</li>");
            }
            return Raw.html(page("帮助中心", body.append("</ul>").toString()));
        });
    }

    private static Object home(Store store, Request request) {
        String communityId = request.str("communityId");
        String me = request.user.getString("customerId");
        JSONObject home = new JSONObject(true);
        // The header counters: the repair pool, my open repair orders, my water deliveries.
        home.put("poolCount", String.valueOf(store.rows("repairs", "repairId",
                r -> RepairEndpoints.inPool(r) && communityId.equals(r.getString("communityId"))).size()));
        home.put("toDoCount", String.valueOf(store.rows("repairs", "repairId",
                r -> me.equals(r.getString("serviceCustomerId")) && RepairEndpoints.isOpen(r)).size()));
        home.put("myComboConsumeCount", String.valueOf(store.rows("waterOrders", "consumeId",
                w -> me.equals(w.getString("takerId")) && w.getIntValue("consumeStatus") == WaterEndpoints.TAKEN).size()));
        home.put("grabSheetCount", String.valueOf(store.rows("inspectionOrders", "inspectionOrderId",
                o -> o.getIntValue("state") == InspectEndpoints.POOL && communityId.equals(o.getString("communityId"))).size()));
        JSONArray tiles = new JSONArray();
        for (Object row : store.table("purviews")) {
            if (Store.hasPurview(request.user, ((JSONObject) row).getIntValue("purviewCode"))) {
                tiles.add(row);
            }
        }
        home.put("appPurviewList", tiles);
        List<JSONObject> notices = notices(store, communityId);
        home.put("noticeList", new JSONArray(new java.util.ArrayList<Object>(notices.subList(0, Math.min(3, notices.size())))));
        return home;
    }

    /** The update package: a zip named after the release, 256 KiB so the download reports its progress. */
    static byte[] apk(String name) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/release.txt"));
            byte[] line = (name + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            for (int written = 0; written < 256 * 1024; written += line.length) {
                zip.write(line);
            }
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** A community's notices, pinned ones first, then newest first. */
    private static List<JSONObject> notices(Store store, String communityId) {
        List<JSONObject> rows = store.rows("notices", "noticeId",
                n -> communityId.isEmpty() || communityId.equals(n.getString("communityId")));
        rows.sort((a, b) -> "1".equals(b.getString("top")) == "1".equals(a.getString("top"))
                ? b.getString("createTime").compareTo(a.getString("createTime"))
                : "1".equals(b.getString("top")) ? 1 : -1);
        List<JSONObject> answer = new java.util.ArrayList<>();
        for (JSONObject notice : rows) {
            answer.add(pick(notice, "noticeId", "title", "summary", "createTime", "top"));
        }
        return answer;
    }

    /** Whether the account works in the community (its communityIds). */
    static boolean worksIn(JSONObject account, String communityId) {
        JSONArray ids = account.getJSONArray("communityIds");
        return ids != null && ids.contains(communityId);
    }

    private static boolean mine(JSONObject message, Request request) {
        return request.user.getString("customerId").equals(message.getString("customerId"));
    }

    private static Object communities(Store store, java.util.function.Predicate<JSONObject> filter) throws ApiError {
        JSONArray answer = new JSONArray();
        for (Object row : store.table("communities")) {
            if (filter.test((JSONObject) row)) {
                answer.add(pick((JSONObject) row, "communityId", "communityName"));
            }
        }
        return nonEmpty(answer);
    }

    static Object buildings(Store store, String communityId) throws ApiError {
        JSONArray answer = new JSONArray();
        for (Object row : store.table("buildings")) {
            if (communityId.equals(((JSONObject) row).getString("communityId"))) {
                answer.add(pick((JSONObject) row, "buildingId", "buildingName"));
            }
        }
        return nonEmpty(answer);
    }

    static Object houses(Store store, String buildingId) throws ApiError {
        JSONArray answer = new JSONArray();
        for (Object row : store.table("houses")) {
            if (buildingId.equals(((JSONObject) row).getString("buildingId"))) {
                answer.add(pick((JSONObject) row, "houseId", "houseNo"));
            }
        }
        return nonEmpty(answer);
    }

    /** The pickers show their "no data" text on 20002 rather than on an empty list. */
    static JSONArray nonEmpty(JSONArray list) throws ApiError {
        if (list.isEmpty()) {
            throw new ApiError("20002", "暂无数据");
        }
        return list;
    }

    /** A copy of some fields of a row, in the given order. */
    static JSONObject pick(JSONObject row, String... keys) {
        JSONObject copy = new JSONObject(true);
        for (String key : keys) {
            copy.put(key, row.get(key) == null ? "" : row.get(key));
        }
        return copy;
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px}.time{color:#999;font-size:13px}"
                + "input,select,textarea{width:100%;box-sizing:border-box;margin:6px 0 12px;padding:8px}"
                + "button{padding:10px 24px}img{width:72px;height:72px;object-fit:cover;margin:4px}</style></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /**
     * The feedback form. Pictures go through the app's JS bridge: Android.chooseImage() picks and
     * uploads them (uploadImg), then the app calls reviewImage([url, ...]) on the page.
     */
    private static String suggestionForm(String customerId) {
        return page("意见反馈", "<form method=\"post\" action=\"/h5/suggestion/" + esc(customerId) + "\">"
                + "<input type=\"hidden\" name=\"communityId\" id=\"communityId\">"
                + "<label>类别</label><select name=\"categoryName\"><option>建议</option><option>投诉</option><option>表扬</option></select>"
                + "<label>内容</label><textarea name=\"content\" rows=\"5\" placeholder=\"请描述您的意见或建议\"></textarea>"
                + "<label>联系电话</label><input name=\"phone\" type=\"tel\">"
                + "<input type=\"hidden\" name=\"images\" id=\"images\"><div id=\"thumbs\"></div>"
                + "<button type=\"button\" onclick=\"if(window.Android){Android.chooseImage()}\">添加图片</button> "
                + "<button type=\"submit\">提交</button></form>"
                + "<script>var m=/[?&]communityId=([^&]*)/.exec(location.search);"
                + "document.getElementById('communityId').value=m?decodeURIComponent(m[1]):'';"
                + "function reviewImage(urls){var f=document.getElementById('images'),t=document.getElementById('thumbs');"
                + "for(var i=0;i<urls.length;i++){f.value+=(f.value?',':'')+urls[i];var img=document.createElement('img');"
                + "img.src=urls[i];t.appendChild(img);}}</script>");
    }
}
