/*
 * Builds the full request addresses the app sends to its backend and holds the base address they
 * share. A single instance is created by init and fetched by getInstance, which throws until init
 * has run. The base comes from two fields: an active prefix set through setPublic_url_prefix, and
 * a saved prefix read from MMKV under the key public_url_prefix when the instance is built. Nearly
 * every address method first calls fill_public_url_prefix, which copies the saved prefix into the
 * active one while the active one is empty, and then appends a fixed path. A few methods append to
 * the saved prefix instead, and a few return fixed addresses. The release flag, true by default,
 * picks between the two built-in base addresses in getSystemConfig and in the setters' fallback
 * for an empty value.
 */
package com.mimerel.propertysmart.constant;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * app配置常量
 **/
public class Constants {


    /**
     * The same two base addresses are also written out as literals in getSystemConfig and in both
     * prefix setters, so editing these constants alone does not change what those methods produce.
     */
    public static final String OFFICIAL = "https://api.estate-service.example/";// 正式
    public static final String TEST = "http://203.0.113.17:8881/";// 测试


    /**
     * Set once by init and never cleared; both static accessors lock on the class, so concurrent
     * first calls to init still create only one instance.
     */
    private static Constants mInstance;
    /**
     * Defaults to release; setRelease affects only later calls, and a prefix already stored by a
     * setter is not recomputed when the flag flips.
     */
    private boolean isRelease = true;//正式环境

    /**
     * Active base address that nearly every endpoint method prepends; it starts empty and is
     * filled either by setPublic_url_prefix or lazily from the saved prefix by
     * fill_public_url_prefix.
     */
    private String public_url_prefix = "";
    /**
     * Saved base address read from MMKV under key public_url_prefix, defaulting to empty when
     * nothing is stored; the read happens as the instance is built, so MMKV has to be ready before
     * init runs.
     */
    private String public_url_prefix_p = MMKV.defaultMMKV().decodeString("public_url_prefix", "");

    private Constants(Context context) {
        // Reads the same key again, so the field holds whatever MMKV returns at construction;
        // later changes to the stored value are not seen unless setPublic_url_prefix_p is called.
        public_url_prefix_p = MMKV.defaultMMKV().decodeString("public_url_prefix", "");
    }

    public String getSystemConfig() {//系统配置地址
        // The choice follows the release flag at the moment of the call, not at construction.
        String url = isRelease() ?
                "https://api.estate-service.example/" :
                "http://203.0.113.17:8881/";
        // Side effect on every call: records "official" or "test" under key environment, so other
        // readers of that key see the mode last used to build the config address.
        MMKV.defaultMMKV().encode("environment", isRelease() ? "official" : "test");
        // Appends the config path straight to the chosen base without using either prefix field,
        // so this address can be built before any prefix is known.
        return url + "/pub/v1/config/getConfig";
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    public String getPublic_url_prefix() {
        return public_url_prefix;
    }

    public void setPublic_url_prefix(String public_url_prefix) {
        // TextUtils.isEmpty is true for both null and "", so either one falls through to the
        // built-in base.
        if (!TextUtils.isEmpty(public_url_prefix)) {
            this.public_url_prefix = public_url_prefix;
        } else {
            // The fallback is never empty, so after any call to this setter fill_public_url_prefix
            // stops replacing the active prefix. Example: with the release flag true, an empty
            // argument stores the official base; with the flag false, the test base is stored
            // instead.
            this.public_url_prefix = isRelease() ?
                    "https://api.estate-service.example/"
                    :
                    "http://203.0.113.17:8881/";
        }

    }

    /**
     * Only the in-memory field changes; nothing is written back to MMKV here, so a new instance
     * would again read the stored value.
     */
    public void setPublic_url_prefix_p(String public_url_prefix_p) {
        if (!TextUtils.isEmpty(public_url_prefix_p)) {
            // Same empty handling as setPublic_url_prefix: null or "" stores the built-in base for
            // the current release flag.
            this.public_url_prefix_p = public_url_prefix_p;
        } else {
            this.public_url_prefix_p = isRelease() ?
                    "https://api.estate-service.example/"
                    :
                    "http://203.0.113.17:8881/";
        }

    }

    public synchronized static void init(Context context) {
        // Later calls find an instance and return without using their context, so the first init
        // wins.
        if (mInstance == null) {
            mInstance = new Constants(context);
        }
    }

    public synchronized static Constants getInstance() {
        if (mInstance == null) {

            // Any endpoint lookup before init fails here with an unchecked exception rather than
            // returning null.
            throw new RuntimeException("please init first!");
        }
        return mInstance;
    }

    // 地址前缀为空时使用保存的前缀
    private void fill_public_url_prefix() {
        // Copies only while the active prefix is empty. Example: active "" and saved "B" make the
        // active prefix "B", so an endpoint then returns "B/auth/..."; if both are empty the
        // active one stays empty and endpoint methods return just the path starting with "/".
        if (TextUtils.isEmpty(public_url_prefix))
            public_url_prefix = public_url_prefix_p;
    }

    /**
     * 获取隐私政策url
     *
     * @return
     */
    public String secrecytUrl() {
        // Fixed absolute address; it neither reads nor fills the prefix, so it is independent of
        // the stored value and of the release flag.
        return "https://mobile.estate-service.example/vue/privacyProtocolGJ";
    }


    /**
     * 获取定位服务协议url
     *
     * @return
     */
    public String locationProtocol() {
        fill_public_url_prefix();
        // The fill step still updates the active prefix as a side effect, but the returned address
        // is a fixed literal that ignores both prefix fields.
        return "http://community.estate-service.example/vue/locationProtocol";
    }

    /**
     * 获取协议页面地址
     *
     * @return
     */
    public String agreementPage() {
        fill_public_url_prefix();
        // Points at a static page under app/html rather than an API path, yet it follows whatever
        // base the active prefix holds at call time, just like the API methods.
        return public_url_prefix + "/app/html/agreement/agreementPage.html";
    }

    /**
     * 获取登录验证码
     *
     * @return
     */
    public String getAppLoginSmsCode() {
        fill_public_url_prefix();
        // Under the pub segment, like appLogin and the logout path, while most other paths sit
        // under auth. Example: active prefix "B" gives "B/pub/village/v1/sms/getAppLoginSmsCode".
        return public_url_prefix + "/pub/village/v1/sms/getAppLoginSmsCode";
    }

    /**
     * 登录
     *
     * @return
     */
    public String appLogin() {
        fill_public_url_prefix();
        // If called before any base is known, with both prefix fields empty, this comes back as
        // the bare path "/pub/v1/tenement/appLogin".
        return public_url_prefix + "/pub/v1/tenement/appLogin";
    }

    /**
     * 退出登录
     *
     * @return
     */
    public String goToExitVue() {
        fill_public_url_prefix();
        // The logout path shares pub/v1/tenement with appLogin rather than using the auth segment.
        return public_url_prefix + "/pub/v1/tenement/loginOut";
    }

    /**
     * 修改用户信息
     *
     * @return
     */
    public String updateCustomerInfo() {
        fill_public_url_prefix();
        // The string is rebuilt on every call, so a prefix changed through a setter applies from
        // the next lookup onward.
        return public_url_prefix + "/auth/v1/customerInfo/updateCustomerInfo";
    }

    /**
     * 通告公告
     *
     * @return
     */
    public String getNoticeInfoWebPage() {
        fill_public_url_prefix();
        // Only prefix plus path is returned; no query parameters are added here.
        return public_url_prefix + "/auth/v1/notice/getNoticeInfoWebPage";
    }

    //获取帮助页面
    public String getVillageHelpWebPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/village/help/getVillageHelpWebPage";
    }

    //获取建议留言列表
    public String getFeedbackListUrl() {
        fill_public_url_prefix();
        // Follows the usual fill-then-append rule; note that the search-log methods below mix the
        // two prefix fields.
        return public_url_prefix + "/auth/v1/suggestion/getFeedbackListUrl";
    }

    //物业主页
    public String getVillageAppHome() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/home/getTenementAppHome";
    }

    //获取优惠商品信息
    public String getAPPNoticeInfoList() {
        fill_public_url_prefix();
        // Sits under /auth/v1/notice like the label lookup below; each path is a separate literal,
        // so renaming a segment means editing every method that spells it out.
        return public_url_prefix + "/auth/v1/notice/shopInfo/getAPPNoticeInfoList";
    }

    //获取搜索关键字
    public String getAllLabelForApp() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/notice/label/getAllLabelForApp";
    }

    //清空搜索记录
    public String clearSearchLog() {
        fill_public_url_prefix();
        // Clearing the search log uses the active prefix, while fetching it next uses the saved
        // one, so the two calls reach different bases whenever the prefixes differ.
        return public_url_prefix + "/auth/v1/noticesearchlog/clearSearchLog";
    }

    //分页获取搜索记录
    public String getNoticeSearchLogForApp() {
        fill_public_url_prefix();
        // Unlike its neighbours, this builds on the saved prefix field; the fill call before it
        // does not affect the result, and an empty saved prefix yields the bare path even when
        // setPublic_url_prefix has stored a base.
        return public_url_prefix_p + "/auth/v1/noticesearchlog/getNoticeSearchLogForApp";
    }

    // 消息列表
    public String getTenementNotificationPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/push/getTenementNotificationPage";
    }

    //新增报修
    public String addRepairBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/addRepairBak";
    }


    // 获取当前用户上次签到消息
    public String getPreviousSignInfo() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/usersign/getPreviousSignInfo";
    }

    // 客户签到
    public String signIn() {
        fill_public_url_prefix();
        // Sign-in and the previous-sign lookup share the usersign segment.
        return public_url_prefix + "/auth/v1/usersign/signIn";
    }

    //获取一级维修类型
    public String getOneStairVillageRepairTypeBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/village/repair/type/getOneStairVillageRepairTypeBak";
    }

    // 获取评价汇总
    public String getEvaluateSum() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/receipt/evaluate/getEvaluateSum";
    }

    //保存评价
    public String saveEvaluate() {
        fill_public_url_prefix();
        // Saving and summing evaluations share the receipt/evaluate segment.
        return public_url_prefix + "/auth/v1/receipt/evaluate/saveEvaluate";
    }

    //修改问题单
    public String updateRepairById() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateRepairById";
    }

    //获取维修单页面
    public String getRepairWeb() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getRepairWeb";
    }

    //获取维修日志
    public String getRepairLogById() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/log/getRepairLogById";
    }


    //获取报修服务站列表
    public String getVillageRepairList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/village/repair/getVillageRepairList";
    }


    //分页获取房屋报修记录
    public String getHouseRepairPageByHouseId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getHouseRepairPageByHouseId";
    }

    //	上传头像
    public String uploadPhotoUrl() {
        fill_public_url_prefix();
        // Returns the upload address only; no file handling happens in this class.
        return public_url_prefix + "/auth/v1/customerInfo/uploadPhoto";
    }

    //获取二级维修类型
    public String getTwoStairRepairTypeBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/type/getTwoStairRepairTypeBak";
    }

    //校验报修时间
    public String validateRepairDate() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/validateRepairDate";
    }

    //修改密码
    public String updatePassword() {
        fill_public_url_prefix();
        // Password update and check share tenement/customer, the same segment as the suggestion
        // and image-upload methods further down.
        return public_url_prefix + "/auth/v1/tenement/customer/updatePassword";
    }

    //验证原密码
    public String validatePassword() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/customer/validatePassword";
    }

    //获取社区
    public String getCommunityListByCustomerId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/home/getCommunityListByCustomerId";
    }

    //获取栋座
    public String getBuildingByCommunityId() {
        fill_public_url_prefix();
        // Differs from getBuildingByCommunityIdForEmployee, which returns the
        // /auth/v1/building/getBuildingByCommunityId path instead.
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getBuildingByCommunityId";
    }

    //获取户
    public String getHouseByBuildingId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getHouseByBuildingId";
    }

    //分页查询公告列表
    public String getNoticePageList() {
        fill_public_url_prefix();
        // Under tenement/notice, a separate segment from the /auth/v1/notice paths used above for
        // notice pages and shop info.
        return public_url_prefix + "/auth/v1/tenement/notice/getNoticePageList";
    }

    //公告H5详情
    public String getNoticeDetailWebPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/notice/getNoticeDetailWebPage";
    }

    //分页查询维修单
    public String getRepairPoolListPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getRepairPoolListPage";
    }

    //分页查询个人订单
    public String getMyRepairList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getMyRepairList";
    }

    //分页获取维修反馈
    public String getFeedBackListForApp() {
        fill_public_url_prefix();
        // Built on the saved prefix field like getNoticeSearchLogForApp, so a base set through
        // setPublic_url_prefix does not reach this address.
        return public_url_prefix_p + "/auth/v1/repair/getFeedBackListForApp";
    }

    //取消维修接单
    public String callBackOrder() {
        fill_public_url_prefix();
        // The repair order actions from here down share /auth/v1/repair.
        return public_url_prefix + "/auth/v1/repair/callBackOrder";
    }

    //获取维修回访列表
    public String getRepairReturnVisitList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getRepairReturnVisitList";
    }

    //接单页面
    public String receiveRepairForAppPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/receiveRepairForAppPage";
    }

    //获取维修人员集合
    public String getRepairManList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getRepairManList";
    }

    //分派接单
    public String allocationRepairForAppPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/allocationRepairForAppPage";
    }
    //获取可改派的维修工人集合
    public String getRepairMenForChange() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getRepairMenForChange";
    }
    //更改问题单维修人信息
    public String updateOrderForChange() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateOrderForChange";
    }
    //修改问题单状态
    public String updateOrderStatus() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateOrderStatus";
    }
    //员工维修完工接口
    public String updateOrderDoneForApp() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateOrderDoneForApp";
    }
    //查询工单统计
    public String getOrderStatistics() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getOrderStatistics";
    }

    /**
     * Appends the repair getOrdersByCustomerIdBak path to the active prefix after the usual fill
     * step.
     */
    public String getOrdersByCustomerIdBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getOrdersByCustomerIdBak";
    }
    //	获取巡检任务池
    public String getAppInspectionPools() {
        fill_public_url_prefix();
        // Inspection order methods share /auth/v1/inspectionorder; names such as GrabSheet and
        // OrderStart match their last path segment exactly, case included.
        return public_url_prefix + "/auth/v1/inspectionorder/getAppInspectionPools";
    }

    // 我的订单
    public String getAppOrderList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getAppOrderList";
    }

    //	订单详情
    public String getCustomerOrder() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getCustomerOrder";
    }

    //	获取巡检异常详情
    public String getSoptDetailedAbnormal() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getSoptDetailedAbnormal";
    }

    //	接单
    public String GrabSheet() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/GrabSheet";
    }

    //	开始
    public String OrderStart() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/OrderStart";
    }

    //分页获取整改单
    public String getQualityPage() {
        fill_public_url_prefix();
        // Quality order methods share /auth/v1/tenement/quality/order.
        return public_url_prefix + "/auth/v1/tenement/quality/order/getQualityPage";
    }

    //根据问题单主键获取问题单详情
    public String getDetailById() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/order/getDetailById";
    }
    /**
     * Same quality order segment as getDetailById, but a separate path ending in ForStatistics.
     */
    public String getDetailByIdForStatistics() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/order/getDetailByIdForStatistics";
    }
    //问题单状态调整
    public String updateQualityOrder() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/order/updateQualityOrder";
    }

    //按社区获取整改单数量
    public String getCountByCommunity() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/order/getCountByCommunity";
    }

    //获取个人整改单数量
    public String getCountForCustomer() {
        fill_public_url_prefix();
        // The method name and the path differ: this returns the getNewCountForCustomer path.
        return public_url_prefix + "/auth/v1/tenement/quality/order/getNewCountForCustomer";
    }
    //	分页获取整改统计page
    public String getQualityOrderStatisticsPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/order/getQualityOrderStatisticsPage";
    }

    //获取首页数据
    public String getAppUpkeepHome() {
        fill_public_url_prefix();
        // Upkeep task methods share /auth/v1/upkeep/maintenanceTask.
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/getAppUpkeepHome";
    }
    //抢任务
    public String grabTask() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/grabTask";
    }
    //查询我的任务
    public String queryMyTasks() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/queryMyTasks";
    }
    ///扫码
    public String scanQRcode() {
        fill_public_url_prefix();
        // Returns only the address; no scanning happens here.
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/scanQRcode";
    }
    ///	根据id获取页面数据
    public String getViewById() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/getViewById";
    }
    //	开始任务
    public String beginWork() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/beginWork";
    }
    //	获取可调配工人集合
    public String getIdentitiesBeforeTransport() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/getIdentitiesBeforeTransport";
    }
    //  任务调配
    public String transportTask() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/transportTask";
    }

    //  任务分派
    public String distributeTask() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/distributeTask";
    }

    //	获取客户订单集合
    public String getMyCustomerOrder0() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getMyCustomerOrder0";
    }

    //	工单客户集合
    public String getChangeOrderCustomer() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getChangeOrderCustomer";
    }
    //	工单分派
    public String assignOrder() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/assignOrder";
    }

    //作废
    public String cancelCustomerOrder() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/cancelCustomerOrder";
    }

    // 统计首页
    public String getStatisticsHome() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsHome";
    }
    //	个人数据报表，获取统计类型
    public String getStatisticsCustomerOrder() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsCustomerOrder";
    }

    //    保存保养结果
    public String saveUpkeepResult() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/saveUpkeepResult";
    }

    //	新增点位
    public String insertSingleSpot() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/insertSingleSpot";
    }

    //	生成核验二维码
    public String getVerificationQR() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getVerificationQR";
    }

    //	获取员工集合
    public String getStaffList() {
        fill_public_url_prefix();
        // Rectify methods share /auth/v1/tenement/quality/rectify, which is distinct from the
        // quality order segment.
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/getStaffList";
    }
    //分页获取问题单
    public String getQualityRectifyPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/getQualityRectifyPage";
    }
    //根据问题单id获取整改详情
    public String getDetailByIdModify() {
        fill_public_url_prefix();
        // Returns the rectify segment's getDetailById path, not the quality order path returned by
        // getDetailById.
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/getDetailById";
    }
    //	保存整改单
    public String saveQualityRectify() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/saveQualityRectify";
    }
    //	刷新订单池
    public String reloadOrderPool() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/reloadOrderPool";
    }
    //	统计页面查询
    public String getTaskStatistics() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/getTaskStatistics";
    }
    //	查看统计详情
    public String queryTaskStatisticsDetail() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsDetail";
    }
    //	建议记录列表查询
    public String getTenementSuggestionPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/customer/getTenementSuggestionPage";
    }
    //	添加客户提交建议
    public String addTenementSuggestion() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/customer/addTenementSuggestion";
    }
    //	上传日志
    public String addLog() {
        fill_public_url_prefix();
        // Error log upload uses the pub segment, like the login paths, rather than auth.
        return public_url_prefix + "/pub/v1/errorLog/addLog";
    }

    //	个人数据报表，获取统计类型
    public String getStatisticsCustomerOrderBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsCustomerOrderBak";
    }
    //	统计报表数据
    public String getStatisticsThree() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsThree";
    }
    //	统计报表数据
    public String getStatisticsFour() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsFour";
    }
    //	统计报表数据
    public String getStatisticsFive() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getStatisticsFive";
    }
    //	维修工作量统计表接口
    public String getCustomerIdOrders() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getCustomerIdOrders";
    }
    //	获取未查阅新消息个数接口
    public String getAppNotificationCount() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/notification/getAppNotificationCount";
    }
    //	获取房间下的人员
    public String getHouseCustomerByHouseId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getHouseCustomerByHouseId";
    }
    //	获取房间下的其他人员(除去自己外)
    public String getOtherHouseCustomerByHouseId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getOtherHouseCustomerByHouseId";
    }
    //	获取房子的收费情况分页
    public String getHousePaymentPage() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/getHousePaymentPage";
    }
    //	保存催缴费记录并且发送信息给对应房间的所有人
    public String saveAndPushPaymentUrge() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/houseCustomer/saveAndPushPaymentUrge";
    }
    //	获取订单里面的点位
    public String getMyOrderSpot() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getMyOrderSpot";
    }
    //	获取订单里面的点位结果
    public String getOneSpotDetailed() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getOneSpotDetailed";
    }
    //	我的订单
    public String getAppOrderListBak() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/inspectionorder/getAppOrderListBak";
    }
    //	注销账号
    public String cancelCustomer() {
        fill_public_url_prefix();
        // Account cancellation sits under /auth/v1/customer, not under tenement/customer like the
        // password methods.
        return public_url_prefix + "/auth/v1/customer/cancelCustomer";
    }

    //	所有社区
    public String getAllCommunity() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/community/getAllCommunity";
    }
    //	根据社区id获取栋座列表
    public String getBuildingByCommunityIdForEmployee() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/building/getBuildingByCommunityId";
    }
    //	根据楼栋id获取房间
    public String getHouseList() {
        fill_public_url_prefix();
        // The house list uses /auth/v1/house, a different path from getHouseByBuildingId.
        return public_url_prefix + "/auth/v1/house/getHouseList";
    }
    //	根据房间id获取用户信息
    public String getUserInfoByHouseId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getUserInfoByHouseId";
    }
    //	分页获取客户建议
    public String getCustomerSuggestionPageNew() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/suggestion/getCustomerSuggestionPageNew";
    }
    //	上传图片
    public String uploadImg() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/customer/uploadImg";
    }
    //	获取解决人建议总数
    public String getSuggestionCountBySolveCustomerId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/suggestion/getSuggestionCountBySolveCustomerId";
    }
    //	分页获取问题件反馈
    public String getSuggestionPageBySolveCustomerId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/suggestion/getSuggestionPageBySolveCustomerId";
    }
    //	解决人根据客户id获取建议详情
    public String getSuggestionDetailByCustomerId() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/suggestion/getSuggestionDetailByCustomerId";
    }
    //	获取用户建议数量
    public String getSuggestionCountByCustomerIdForApp() {
        fill_public_url_prefix();
        // Built on the saved prefix field, so an empty saved prefix gives the bare path whatever
        // the active prefix holds.
        return public_url_prefix_p + "/auth/v1/suggestion/getSuggestionCountByCustomerIdForApp";
    }
    //增加建议
    public String insertsSuggestionForApp() {
        fill_public_url_prefix();
        // Adding a suggestion uses the active prefix, while the count and detail lookups on either
        // side use the saved one.
        return public_url_prefix + "/auth/v1/suggestion/insertsSuggestionForApp";
    }
    //	根据用户id获取建议消息列表详情
    public String getSuggestionByCustomerIdForApp() {
        fill_public_url_prefix();
        // Also built on the saved prefix field rather than the active one.
        return public_url_prefix_p + "/auth/v1/suggestion/getSuggestionByCustomerIdForApp";
    }
    //	直接反馈问题件
    public String callBackSuggestion() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/suggestion/callBackSuggestion";
    }
    //	获取超时核销页面
    public String getListForEmployeeEnd() {
        fill_public_url_prefix();
        // Combo paths live under /auth/v1/shop in two segments; this one uses comboconsumed, and
        // the following methods use combooperator.
        return public_url_prefix + "/auth/v1/shop/comboconsumed/getListForEmployeeEnd";
    }
    //	分页获取我的超时核销单
    public String getMyComboConsumeList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/combooperator/getMyComboConsumeList";
    }
    //	根据订单id获取订单发放人以及限领数等信息
    public String getTakerListForCombo() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/combooperator/getTakerListForCombo";
    }
    //	保存补卡员的信息
    public String saveComboOperatorFromSender() {
        fill_public_url_prefix();
        // Sender and taker saves are two distinct paths under combooperator.
        return public_url_prefix + "/auth/v1/shop/combooperator/saveComboOperatorFromSender";
    }
    //	保存发卡员的信息
    public String saveComboOperatorFromTaker() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/combooperator/saveComboOperatorFromTaker";
    }
    //	获取补+发信息
    public String getComboConsumeDetail() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/combooperator/getComboConsumeDetail";
    }
    //	完成订单
    public String completeConsumed() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/combooperator/completeConsumed";
    }
    //	获取配套设施信息
    public String getRentingAccessoryList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/rentingaccessory/getRentingAccessoryList";
    }
    //	获取付款方式
    public String getPayModeList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/rentinghouse/getPayModeList";
    }
    //	获取房屋详情地址
    public String getHousingUrl() {
        fill_public_url_prefix();
        // Renting house methods share tenement/rentinghouse, while the accessory list uses
        // tenement/rentingaccessory.
        return public_url_prefix + "/auth/v1/tenement/rentinghouse/getHousingUrl";
    }
    //	发布/修改
    public String publishRentingHouse() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/rentinghouse/publishRentingHouse";
    }
    //	获取分享信息
    public String getShareInfoforRentAndSell() {
        fill_public_url_prefix();
        // Share info sits under pub, although the other rentinghouse methods use auth.
        return public_url_prefix + "/pub/v1/tenement/rentinghouse/getShareInfo";
    }
    //	与消息列表地址相同
    public String test() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/push/getTenementNotificationPage";
    }
    //	退回改派给其他人
    public String saveReworkRepairForApp() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/saveReworkRepairForApp";
    }
    //	作废问题件
    public String updateRepairVoided() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateRepairVoided";
    }
    //	根据单一状态查询统计
    public String queryTaskStatisticsForSingleStatus() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsForSingleStatus";
    }
    //	根据工单的状态分页获取
    public String getStatisticsListForFeedBack() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/getStatisticsListForFeedBack";
    }
    //	问题单搁置
    public String updateRepairLayUp() {
        fill_public_url_prefix();
        // Lay-up and hang-up are two distinct repair paths.
        return public_url_prefix + "/auth/v1/repair/updateRepairLayUp";
    }
    //	问题单挂起
    public String updateRepairHangUp() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/repair/updateRepairHangUp";
    }
    //	获取问题单类型的一级类型
    public String getQualityTypeList() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/type/getQualityTypeList";
    }
    //	获取问题单类型的二级选择
    public String getQualityListByType() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/getQualityListByType";
    }
    //	添加
    public String addQualityRectify() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/addQualityRectify";
    }
    //进入添加页，获取社区列表
    public String getQualityRectifyPageForCreate() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/tenement/quality/rectify/getQualityRectifyPageForCreate";
    }
    //	根据社区id获取栋座列表
    public String getBuildingByCommunityIdInBucket() {
        fill_public_url_prefix();
        // Produces the same address as getBuildingByCommunityIdForEmployee for the same prefix.
        return public_url_prefix + "/auth/v1/building/getBuildingByCommunityId";
    }
    //	通过订单以及门店获取消耗的完整信息
    public String getConsumedHouseInBucket() {
        fill_public_url_prefix();
        // The name ends in InBucket, but the path is comboconsumed/getConsumedHouse.
        return public_url_prefix + "/auth/v1/shop/comboconsumed/getConsumedHouse";
    }
    //	增加回收数量
    public String addRecycleCount() {
        fill_public_url_prefix();
        return public_url_prefix + "/auth/v1/shop/comboconsumed/addRecycleCount";
    }
    //	获取同公司同小区
    public String getSameCompanyCommunities() {
        fill_public_url_prefix();
        // Like the other endpoint methods, this depends on init having run and on the prefix state
        // at the moment of the call.
        return public_url_prefix + "/auth/v1/community/getSameCompanyCommunities";
    }
}
