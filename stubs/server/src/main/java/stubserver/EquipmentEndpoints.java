package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Request;

/**
 * Equipment maintenance: the overview, the task pool with grab and dispatch, my tasks, a task's
 * devices, starting work and checking a device's QR code, submitting a device's result, transfer.
 *
 * taskStatus as EquipmentWorkpoolAdapter / EquipmentMineMaintainAdapter show it: 1 waiting (in the
 * pool while no one holds it, "未开始" once held), 2 in progress, 3 done. executeStatus of the detail
 * (EquipmentWorkDetailActivity): 1 not started (scan, transfer), 2 started (scan), 3 done, 0 not
 * the caller's. A device row's taskStatus (EquipmentTaskActivity): "1" not maintained, "2" maintained.
 */
final class EquipmentEndpoints {

    static final int WAITING = 1;
    static final int WORKING = 2;
    static final int DONE = 3;

    private EquipmentEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", "/auth/v1/upkeep/maintenanceTask/getAppUpkeepHome", request -> {
            List<JSONObject> pool = pool(store, request);
            List<JSONObject> mine = store.rows("maintenanceTasks", "taskId", t -> mine(t, request));
            JSONArray active = new JSONArray();
            int done = 0;
            int doing = 0;
            int devices = 0;
            int maintained = 0;
            for (JSONObject task : mine) {
                int status = task.getIntValue("taskStatus");
                done += status == DONE ? 1 : 0;
                doing += status == WORKING ? 1 : 0;
                devices += task.getJSONArray("details").size();
                maintained += maintained(task);
                if (status != DONE) {
                    active.add(view(store, task, request));
                }
            }
            JSONObject home = new JSONObject(true);
            home.put("orderPoolNum", String.valueOf(pool.size()));
            home.put("myTaskNum", String.valueOf(active.size()));
            home.put("doneTaskNum", String.valueOf(done));
            home.put("doingTaskNum", String.valueOf(doing));
            home.put("undoTaskNum", String.valueOf(active.size() - doing));
            home.put("completeDeviceNum", String.valueOf(maintained));
            home.put("totalDeviceNum", String.valueOf(devices));
            home.put("orderPool", views(store, request, pool));
            home.put("myTasks", active);
            return home;
        });
        server.route("GET", "/auth/v1/upkeep/maintenanceTask/reloadOrderPool", request -> views(store, request, pool(store, request)));
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/queryMyTasks", request -> {
            int status = (int) Store.num(request.str("taskStatus"), 0);
            return Store.page(views(store, request, store.rows("maintenanceTasks", "taskId",
                    t -> mine(t, request) && (status == 0 || t.getIntValue("taskStatus") == status))),
                    request.body.getIntValue("pagination"));
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/grabTask", request -> {
            JSONObject task = store.get("maintenanceTasks", "taskId", request.str("taskId"));
            if (!task.getString("customerId").isEmpty()) {
                throw new ApiError("29106", "该任务已被领取");
            }
            task.put("customerId", request.user.getString("customerId"));
            // The pool screen takes the answer as the task's status and drops the row.
            return String.valueOf(task.getIntValue("taskStatus"));
        });
        server.route("GET", "/auth/v1/upkeep/maintenanceTask/getViewById/{taskId}", request -> {
            JSONObject task = store.get("maintenanceTasks", "taskId", request.pathParams.get("taskId"));
            JSONObject detail = HomeEndpoints.pick(task, "taskCode", "taskName", "typeName", "planBeginTime", "planEndTime");
            detail.put("taskId", task.getIntValue("taskId"));
            detail.put("executeStatus", mine(task, request) ? task.getIntValue("taskStatus") : 0);
            detail.put("isManager", request.user.getBooleanValue("manager") ? 1 : 2);
            JSONArray rows = new JSONArray();
            for (Object row : task.getJSONArray("details")) {
                rows.add(device(store, task, (JSONObject) row));
            }
            detail.put("taskdetails", rows);
            return detail;
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/beginWork", request -> {
            JSONObject task = myTask(store, request);
            if (task.getIntValue("taskStatus") == DONE) {
                throw new ApiError("20001", "该任务已完成");
            }
            if (task.getIntValue("taskStatus") == WAITING) {
                task.put("taskStatus", WORKING);
                task.put("taskFirstBeginTime", Store.now());
            }
            return true;
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/scanQRcode", request -> {
            JSONObject task = myTask(store, request);
            for (Object row : task.getJSONArray("details")) {
                JSONObject device = store.find("devices", "deviceId", ((JSONObject) row).getString("deviceId"));
                if (device != null && device.getString("deviceCode").equals(request.str("deviceCode").trim())) {
                    return true;
                }
            }
            // The app shows its own no-such-device notice on false.
            return false;
        });
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/saveUpkeepResult", request -> save(store, request));
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/getIdentitiesBeforeTransport", request -> {
            JSONObject task = store.get("maintenanceTasks", "taskId", request.str("taskId"));
            JSONArray staff = new JSONArray();
            for (JSONObject person : store.staff(task.getString("communityId"), 812)) {
                if (!person.getString("customerId").equals(task.getString("customerId"))) {
                    person.put("maintenancePlanId", task.getIntValue("taskId"));
                    staff.add(person);
                }
            }
            return HomeEndpoints.nonEmpty(staff);
        });
        // Transfer: the holder hands a task not yet started to a colleague.
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/transportTask", request -> {
            JSONObject task = myTask(store, request);
            JSONObject worker = store.get("accounts", "customerId", request.str("receiveUserId"));
            if (task.getIntValue("taskStatus") != WAITING) {
                throw new ApiError("20001", "已开始的任务不能转单");
            }
            task.put("customerId", worker.getString("customerId"));
            store.notify(worker.getString("customerId"), "保养转单", "保养任务" + task.getString("taskCode") + "已转给您");
            return "";
        });
        // Dispatch: a manager gives a pool task to someone.
        server.route("POST", "/auth/v1/upkeep/maintenanceTask/distributeTask", request -> {
            JSONObject task = store.get("maintenanceTasks", "taskId", request.str("taskId"));
            JSONObject worker = store.get("accounts", "customerId", request.str("receiveUserId"));
            if (!request.user.getBooleanValue("manager")) {
                throw new ApiError("20001", "您没有派工权限");
            }
            if (!task.getString("customerId").isEmpty()) {
                throw new ApiError("29106", "该任务已被领取");
            }
            task.put("customerId", worker.getString("customerId"));
            store.notify(worker.getString("customerId"), "保养派工", "保养任务" + task.getString("taskCode") + "已派给您");
            return "";
        });
    }

    private static Object save(Store store, Request request) throws ApiError {
        JSONObject task = store.find("maintenanceTasks", "taskId", request.str("taskId"));
        JSONObject detail = null;
        for (Object row : task == null ? new JSONArray() : task.getJSONArray("details")) {
            if (request.str("maintenanceDetailId").equals(((JSONObject) row).getString("maintenanceDetailId"))) {
                detail = (JSONObject) row;
            }
        }
        // The app drops its local copy on 22219: nothing it can upload again would be taken.
        if (detail == null) {
            throw new ApiError("22219", "保养记录不存在");
        }
        if (!mine(task, request)) {
            throw new ApiError("22219", "该保养任务已不属于您");
        }
        if (task.getIntValue("taskStatus") == DONE) {
            throw new ApiError("22219", "该保养任务已完成");
        }
        if (!request.str("itemValues").isEmpty()) {
            detail.put("standardsItemCopies", JSON.parseArray(request.str("itemValues")));
        }
        boolean abnormal = "true".equals(request.str("haveAbnormalEvent")) || "1".equals(request.str("haveAbnormalEvent"));
        detail.put("abnormalEventDescription", abnormal ? request.str("abnormalEventDesc") : "");
        detail.put("realBeginTime", request.str("realBeginTime"));
        detail.put("realEndTime", request.str("realEndTime").isEmpty() ? Store.now() : request.str("realEndTime"));
        detail.put("fileList", store.saveFiles(request, "fileList"));
        detail.put("taskStatus", "2");
        if (task.getIntValue("taskStatus") == WAITING) {
            task.put("taskStatus", WORKING);
            task.put("taskFirstBeginTime", request.str("taskFirstBeginTime").isEmpty() ? Store.now() : request.str("taskFirstBeginTime"));
        }
        if (maintained(task) == task.getJSONArray("details").size()) {
            task.put("taskStatus", DONE);
            task.put("finishTime", detail.getString("realEndTime"));
        }
        return detail.getString("maintenanceDetailId");
    }

    private static List<JSONObject> pool(Store store, Request request) {
        return store.rows("maintenanceTasks", "taskId", t -> t.getString("customerId").isEmpty()
                && HomeEndpoints.worksIn(request.user, t.getString("communityId")));
    }

    private static boolean mine(JSONObject task, Request request) {
        return request.user.getString("customerId").equals(task.getString("customerId"));
    }

    private static JSONObject myTask(Store store, Request request) throws ApiError {
        JSONObject task = store.get("maintenanceTasks", "taskId", request.str("taskId"));
        if (!mine(task, request)) {
            throw new ApiError("20001", "这不是您的保养任务");
        }
        return task;
    }

    static int maintained(JSONObject task) {
        int n = 0;
        for (Object row : task.getJSONArray("details")) {
            n += "2".equals(((JSONObject) row).getString("taskStatus")) ? 1 : 0;
        }
        return n;
    }

    static JSONArray views(Store store, Request request, List<JSONObject> tasks) {
        JSONArray answer = new JSONArray();
        for (JSONObject task : tasks) {
            answer.add(view(store, task, request));
        }
        return answer;
    }

    /** A task as EquipmentWorkPoolBean. */
    static JSONObject view(Store store, JSONObject t, Request request) {
        JSONObject community = store.find("communities", "communityId", t.getString("communityId"));
        JSONObject v = HomeEndpoints.pick(t, "taskCode", "taskName", "taskDescription", "typeName", "planBeginTime", "planEndTime");
        v.put("taskId", t.getIntValue("taskId"));
        v.put("maintenancePlanId", t.getIntValue("taskId"));
        v.put("taskStatus", t.getIntValue("taskStatus"));
        v.put("executeStatus", mine(t, request) ? t.getIntValue("taskStatus") : 0);
        v.put("communityId", t.getIntValue("communityId"));
        v.put("communityName", community == null ? "" : community.getString("communityName"));
        int total = t.getJSONArray("details").size();
        int done = maintained(t);
        int abnormal = 0;
        for (Object row : t.getJSONArray("details")) {
            String description = ((JSONObject) row).getString("abnormalEventDescription");
            abnormal += description != null && !description.isEmpty() ? 1 : 0;
        }
        v.put("total", total);
        v.put("newComplete", done);
        v.put("complete", done);
        v.put("unComplete", String.valueOf(total - done));
        v.put("abnormal", abnormal);
        v.put("missing", 0);
        v.put("trueName", store.nameOf(t.getString("customerId")));
        return v;
    }

    /** A device row of a task as EquipmentWorkPoolTaskBean. */
    private static JSONObject device(Store store, JSONObject task, JSONObject d) {
        JSONObject device = store.find("devices", "deviceId", d.getString("deviceId"));
        JSONObject row = HomeEndpoints.pick(device, "deviceName", "deviceCode", "deviceLocation");
        row.put("deviceId", device.getIntValue("deviceId"));
        row.put("taskId", task.getIntValue("taskId"));
        row.put("maintenanceDetailId", d.getIntValue("maintenanceDetailId"));
        row.put("taskStatus", d.getString("taskStatus"));
        row.put("trueName", store.nameOf(task.getString("customerId")));
        row.put("standardsItemCopies", d.getJSONArray("standardsItemCopies") != null ? d.getJSONArray("standardsItemCopies")
                : device.getJSONArray("standardItems"));
        row.put("fileList", d.getJSONArray("fileList") == null ? new JSONArray() : d.getJSONArray("fileList"));
        row.put("abnormalEventDescription", d.getString("abnormalEventDescription") == null ? "" : d.getString("abnormalEventDescription"));
        row.put("realBeginTime", d.getString("realBeginTime") == null ? "" : d.getString("realBeginTime"));
        row.put("realEndTime", d.getString("realEndTime") == null ? "" : d.getString("realEndTime"));
        row.put("comment", "");
        return row;
    }
}
