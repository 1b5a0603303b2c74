package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * The stub server's data, in memory: the tables of the seed file (accounts, communities, ...) and
 * what the endpoints add to them, plus the tokens handed out and the uploaded files.
 */
public final class Store {

    /** Rows per page of the page wrapper and of the cursor lists. */
    public static final int PAGE_SIZE = 10;
    /** "{today}", "{today-3}", "{today+2}" in the seed file: dates relative to the day it is loaded. */
    private static final Pattern RELATIVE_DAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    private final JSONObject tables;
    /** Usertoken -> customerId of the logged-in account. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Device tokens handed out by getToken. */
    private final Map<String, String> deviceTokens = new HashMap<>();
    /** Uploaded files by id, served back by GET /files/{id}. */
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private Store(JSONObject tables) {
        this.tables = tables;
    }

    public static Store load(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // Seed dates are written relative to today, so that plans, pools and statistics periods
        // of the seed stay current whatever day the server starts.
        Matcher matcher = RELATIVE_DAY.matcher(text);
        StringBuffer resolved = new StringBuffer();
        while (matcher.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1)));
            matcher.appendReplacement(resolved, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
        }
        matcher.appendTail(resolved);
        return new Store(JSON.parseObject(resolved.toString()));
    }

    /** A table of the seed file; an unknown name gives a new empty table. */
    public synchronized JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of the table whose key field has the given value, or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (Object row : table(table)) {
            if (String.valueOf(value).equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Like {@link #find}, but a missing row is the app's "no data" error 20002. */
    public JSONObject get(String table, String key, Object value) throws ApiError {
        JSONObject row = find(table, key, value);
        if (row == null) {
            throw new ApiError("20002", "暂无数据");
        }
        return row;
    }

    /** The rows of a table that pass the filter, newest (highest id) first. */
    public synchronized List<JSONObject> rows(String table, String idKey, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            if (filter.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject row) -> num(row.getString(idKey), 0)).reversed());
        return rows;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized String deviceToken(String uuid) {
        return deviceTokens.computeIfAbsent(uuid, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    public String openSession(String customerId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, customerId);
        return token;
    }

    /** Binds the device token to the account, or opens a new session without one. */
    public String openSession(String token, String customerId) {
        if (token == null || token.isEmpty() || !deviceTokens.containsValue(token)) {
            return openSession(customerId);
        }
        sessions.put(token, customerId);
        return token;
    }

    public void closeSession(String token) {
        sessions.remove(token);
    }

    /** Ends every session of an account (password changed, account cancelled). */
    public synchronized void closeSessionsOf(String customerId) {
        sessions.values().removeIf(customerId::equals);
    }

    synchronized JSONObject userByToken(String token) {
        String customerId = token == null ? null : sessions.get(token);
        return customerId == null ? null : find("accounts", "customerId", customerId);
    }

    // ---- accounts ----

    /** The staff account's display name, "" for none. */
    public String nameOf(String customerId) {
        JSONObject account = customerId == null ? null : find("accounts", "customerId", customerId);
        return account == null ? "" : account.getString("trueName");
    }

    /** Whether the account has the home tile (purview code) among its purviewCodes. */
    public static boolean hasPurview(JSONObject account, int code) {
        JSONArray codes = account.getJSONArray("purviewCodes");
        return codes != null && codes.contains(code);
    }

    /** Whether the account works in the community; an empty community id matches every account. */
    public static boolean inCommunity(JSONObject account, String communityId) {
        JSONArray ids = account.getJSONArray("communityIds");
        return communityId == null || communityId.isEmpty() || (ids != null && ids.contains(communityId));
    }

    /** Staff of a community holding a purview code (0: any), as the dispatch screens list them. */
    public List<JSONObject> staff(String communityId, int purviewCode) {
        List<JSONObject> staff = new ArrayList<>();
        for (Object row : table("accounts")) {
            JSONObject account = (JSONObject) row;
            if (!account.getBooleanValue("cancelled") && inCommunity(account, communityId)
                    && (purviewCode == 0 || hasPurview(account, purviewCode))) {
                JSONObject person = new JSONObject(true);
                person.put("customerId", Integer.valueOf(account.getString("customerId")));
                person.put("trueName", account.getString("trueName"));
                person.put("customerName", account.getString("trueName"));
                person.put("nickName", account.getString("nickName"));
                person.put("phone", account.getString("phone"));
                person.put("isSign", account.getIntValue("isSign"));
                person.put("signStr", account.getIntValue("isSign") == 1 ? "已签到" : "未签到");
                person.put("isManager", account.getBooleanValue("manager") ? 1 : 2);
                staff.add(person);
            }
        }
        return staff;
    }

    /** Adds a notification to an account's message list (MessageFragment, unread badge). */
    public synchronized void notify(String customerId, String title, String content) {
        if (customerId == null || customerId.isEmpty()) {
            return;
        }
        JSONObject message = new JSONObject(true);
        message.put("notificationId", newId());
        message.put("customerId", customerId);
        message.put("title", title);
        message.put("content", content);
        message.put("createTime", now());
        message.put("isRead", 0);
        table("messages").add(message);
    }

    // ---- files ----

    /** Keeps the file parts of a multipart request and answers the URLs that serve them back. */
    public JSONArray saveFiles(Request request, String part) {
        JSONArray urls = new JSONArray();
        List<byte[]> parts = request.files.get(part);
        for (int i = 0; parts != null && i < parts.size(); i++) {
            if (parts.get(i).length > 0) {
                String id = newId();
                files.put(id, parts.get(i));
                urls.add(request.baseUrl + "files/" + id);
            }
        }
        return urls;
    }

    public synchronized byte[] file(String id) {
        return files.get(id);
    }

    // ---- time, numbers, paging ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whole seconds between two "yyyy-MM-dd HH:mm:ss" times, 0 if either can't be read. */
    public static long secondsBetween(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return (format.parse(to).getTime() - format.parse(from).getTime()) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Whether a stored time lies in the range the statistics screens send ("yyyy/MM/dd HH:mm:ss"
     * or "yyyy-MM-dd ..."); an empty bound is open.
     */
    public static boolean inRange(String time, String begin, String end) {
        if (time == null || time.isEmpty()) {
            return begin == null || begin.isEmpty();
        }
        String t = time.replace('/', '-');
        return (begin == null || begin.isEmpty() || t.compareTo(begin.replace('/', '-')) >= 0)
                && (end == null || end.isEmpty() || t.compareTo(end.replace('/', '-')) <= 0);
    }

    /** Whether a period [from, to] meets the range the statistics screens send; empty bounds are open. */
    public static boolean overlaps(String from, String to, String begin, String end) {
        return (end == null || end.isEmpty() || from.replace('/', '-').compareTo(end.replace('/', '-')) <= 0)
                && (begin == null || begin.isEmpty() || to.replace('/', '-').compareTo(begin.replace('/', '-')) >= 0);
    }

    public static long num(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The page wrapper the paged screens read: {dataCount, nextPagination, pagination, paginationCount, dataList}. */
    public static JSONObject page(List<?> rows, int pagination) {
        int page = Math.max(pagination, 1);
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JSONObject wrapper = new JSONObject(true);
        wrapper.put("dataCount", rows.size());
        // The screens ask for nextPagination on "load more"; past the last page they get an
        // empty dataList and stop.
        wrapper.put("nextPagination", page + 1);
        wrapper.put("pagination", page);
        wrapper.put("paginationCount", pages);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        wrapper.put("dataList", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())))));
        return wrapper;
    }

    /** A plain-array page after the row whose idKey is the cursor ("" or unknown: the first page). */
    public static JSONArray cursorPage(List<JSONObject> rows, String idKey, String cursor) {
        int from = 0;
        for (int i = 0; cursor != null && !cursor.isEmpty() && i < rows.size(); i++) {
            if (cursor.equals(rows.get(i).getString(idKey))) {
                from = i + 1;
            }
        }
        return new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
    }
}
