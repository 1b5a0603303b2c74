/*
 * Declares the Retrofit contract through which the app talks to its backend. String constants hold
 * base URLs, environment flags and endpoint paths, and annotated methods bind those paths to GET
 * or POST calls. A Retrofit instance built on one of the base URLs generates the implementation.
 * Every method returns a cold RxJava 3 Observable, so no request is sent until something
 * subscribes, and that Retrofit instance must have an RxJava 3 call adapter registered. The
 * `HttpEntityProperty` type argument tells the converter how to parse each payload; the streaming
 * download is the one call that returns a raw body instead. Id-based endpoints join a path
 * constant ending in "/" with a "{name}" placeholder, and the matching `@Path` argument fills it
 * in.
 */
package com.mimerel.propertysmart.retrofit;

import com.mimerel.propertysmart.response.AvatarBean;
import com.mimerel.propertysmart.response.CarVisitorBlackOutSideBean;
import com.mimerel.propertysmart.response.CarVisitorBuildingBean;
import com.mimerel.propertysmart.response.CarVisitorCommunityBean;
import com.mimerel.propertysmart.response.CarVisitorHouseRoomBean;
import com.mimerel.propertysmart.response.CarVisitorMainOutSideBean;
import com.mimerel.propertysmart.response.CarVisitorParkingPlaceBean;
import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.response.ComplaintFeedBackBean;
import com.mimerel.propertysmart.response.EquipmentDispathBean;
import com.mimerel.propertysmart.response.EquipmentMainBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBean;
import com.mimerel.propertysmart.response.EquipmentWorkPoolBeanOutside;
import com.mimerel.propertysmart.response.EquipmentWorkPoolDetailBean;
import com.mimerel.propertysmart.response.EvaReapirAll;
import com.mimerel.propertysmart.response.HomeDataBean;
import com.mimerel.propertysmart.response.HouseConfigBottomBean;
import com.mimerel.propertysmart.response.HousePayTypeBean;
import com.mimerel.propertysmart.response.HttpEntityProperty;
import com.mimerel.propertysmart.response.InspectMainBean;
import com.mimerel.propertysmart.response.InspectWorkPoolAbnormalBean;
import com.mimerel.propertysmart.response.InspectWorkPoolBean;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotSingle;
import com.mimerel.propertysmart.response.InspectWorkPoolMineOutBean;
import com.mimerel.propertysmart.response.LoginBean;
import com.mimerel.propertysmart.response.MessageBean;
import com.mimerel.propertysmart.response.NoticeMainBean;
import com.mimerel.propertysmart.response.OwnerBuildingBean;
import com.mimerel.propertysmart.response.OwnerCommunityBean;
import com.mimerel.propertysmart.response.OwnerContactInfoBean;
import com.mimerel.propertysmart.response.OwnerHouseFeeBeanOutSide;
import com.mimerel.propertysmart.response.OwnerHouseRoomBean;
import com.mimerel.propertysmart.response.OwnerMainOutSideBean;
import com.mimerel.propertysmart.response.OwnerUserInfoBean;
import com.mimerel.propertysmart.response.PropertyAddSubmitTwoBean;
import com.mimerel.propertysmart.response.PropertyRepairBean;
import com.mimerel.propertysmart.response.PropertyRepairTransBean;
import com.mimerel.propertysmart.response.QualityAddSubmitStandardBean;
import com.mimerel.propertysmart.response.QualityAddSubmitTypeBean;
import com.mimerel.propertysmart.response.QualityCheckBean;
import com.mimerel.propertysmart.response.QualityCheckModifyPersonBean;
import com.mimerel.propertysmart.response.QualityCheckOutsideBean;
import com.mimerel.propertysmart.response.QualityMineModifyItemBean;
import com.mimerel.propertysmart.response.SendWaterOrderListBean;
import com.mimerel.propertysmart.response.SendWaterOrderListOutBean;
import com.mimerel.propertysmart.response.StatisticsLookBean;
import com.mimerel.propertysmart.response.StatisticsLookComplaintBean;
import com.mimerel.propertysmart.response.StatisticsLookEquipmentBean;
import com.mimerel.propertysmart.response.StatisticsLookWorkerBean;
import com.mimerel.propertysmart.response.SuggestionsDetailBean;
import com.mimerel.propertysmart.response.SystemConfigEntity;
import com.mimerel.propertysmart.response.TimeLineModel;
import com.mimerel.propertysmart.response.WorkOrderStatisticsBean;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.response.WorkPoolItemBean;
import com.mimerel.propertysmart.response.WorkerPersonBean;
import com.mimerel.propertysmart.response.WorkerPoolMineOutBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * "custom item"方法
     */
    String DOOR_METHOD = "#1024";

    /**
     * "http header json"
     */
    String HEADER_JSON = "application/json; charset=utf-8";
    /**
     * "media type image jpg"
     */
    String MEDIATYPE_IMAGE_JPG = "image/*";

    /**
     * 地址备案
     */
    String beiAnLinks = "https://beian.miit.gov.cn/";

    /**
     * 隐私政策
     */
    String secrecytUrl = "https://resource.company.example/vue/privacyProtocolGJ/";

    /**
     * 协议界面
     */
    String agreementPageUrl = "https://api.company.example//app/html/agreement/agreementPage.html";

    /**
     * 位置服务提示
     */
    String locationProtocolUrl = "http://community.company.example/vue/locationProtocol";

    /**
     * 测试环境
     * environment Value
     */
    String VALUE_ENVIRONMENT_TEST = "test";

    /**
     *  测试
     */
    String TEST_BASEURL = "http://192.168.2.191:8081/";

    /**
     * 代码中判断是否为正式环境(默认是正式环境,true,false)
     */
    boolean IS_RELEASE = true;
    /**
     * Like `IS_RELEASE` above, this is a compile-time constant, so its value is inlined into each
     * class that reads it when that class is compiled. Changing it takes effect only after those
     * readers are rebuilt. Nothing in this interface keeps the two flags consistent with each
     * other.
     */
    boolean IS_DEBUG = false;



    /**
     * 正式
     * environment Value
     */
    String VALUE_ENVIRONMENT_OFFICIAL = "official";
    /**
     * 正式地址
     */
    String OFFICIAL_BASEURL = "https://api.company.example/";

    /* 请求url 接口目录 */
    /*根据租户客户手机号查询对应的平台用户信息*/
    String appLoginUrl = "/pub/v1/tenement/appLogin";
    /*租户-账号系统首页信息接口*/
    String getTenementAppHomeUrl = "/auth/v1/tenement/home/getTenementAppHome";
    /**
     * 获取用户的园区列表
     **/
    String getCommunityListByCustomerIdUrl = "/auth/v1/tenement/home/getCommunityListByCustomerId";

    // 添加用户登录日志
    String addLogUrl = "/pub/v1/errorLog/addLog";

    /**
     * 获取用户的园区列表
     **/
    String getCommunityListByCustomerIdForOwnerUrl = "/auth/v1/tenement/home/getCommunityListByCustomerId";

    /**
     * 获取用户的园区列表---回收桶
     **/
    String getCommunityListByCustomerIdForRecoveryBucketUrl = "/auth/v1/tenement/home/getCommunityListByCustomerId";
    /**
     * 根据园区id获取楼栋列表 ---- 业主
     */
    String getBuildingByCommunityIdUrl = "/auth/v1/tenement/houseCustomer/getBuildingByCommunityId/";
    /**
     * 根据园区id获取楼栋列表 ---- 回收桶
     */
    String getBuildingByCommunityIdInBucketUrl = "/auth/v1/building/getBuildingByCommunityId/";
    /**
     * 根据楼栋id获取房屋列表 ---- 员工
     */
    String getHouseByBuildingIdUrl = "/auth/v1/tenement/houseCustomer/getHouseByBuildingId/";
    /**
     * 根据楼栋id获取房屋列表 ---- 员工
     */
    String getHouseListUrl = "/auth/v1/house/getHouseList/";
    /**
     * 获取房屋对应住户信息
     **/
    String getHouseCustomerByHouseIdUrl = "/auth/v1/tenement/houseCustomer/getHouseCustomerByHouseId/";
    /**
     * 获取其他人员  ---- 业主
     **/
    String getOtherHouseCustomerByHouseIdUrl = "/auth/v1/tenement/houseCustomer/getOtherHouseCustomerByHouseId/";
    /**
     * 获取申请----维修
     **/
    String getHouseRepairPageByHouseIdUrl = "/auth/v1/tenement/houseCustomer/getHouseRepairPageByHouseId";
    /**
     * 获取投诉建议申请----投诉建议
     **/
    String getHouseSuggestionPageByHouseIdUrl = "/auth/v1/tenement/houseCustomer/getHouseSuggestionPageByHouseId";
    /**
     * 获取房屋账单----缴费
     **/
    String getHousePaymentPageUrl = "/auth/v1/tenement/houseCustomer/getHousePaymentPage";
    /**
     * 催缴----缴费
     **/
    String saveAndPushPaymentUrgeUrl = "/auth/v1/tenement/houseCustomer/saveAndPushPaymentUrge";
    /**
     * 获取工作池----工作台-----【维修工单】
     **/
    String getRepairWebUrl = "/auth/v1/repair/getRepairWeb";
    /**
     * 获取维修工单详情（多条记录）----工作台-----【维修工单】-----我的工单
     **/
    String getRepairPoolListPageUrl = "/auth/v1/repair/getRepairPoolListPage";
    /**
     * 获取维修申请列表通过业主ID . 备份接口
     **/
    String getOrdersByCustomerIdBakUrl = "/auth/v1/repair/getOrdersByCustomerIdBak";
    /**
     * 【工作池】接单/处理接口----工作台-----【维修工单】
     **/
    String receiveRepairForAppPageUrl = "/auth/v1/repair/receiveRepairForAppPage";
    /**
     * 获取派单工单详情----工作台-----【维修工单】
     **/
    String allocationRepairForAppPageUrl = "/auth/v1/repair/allocationRepairForAppPage";
    /**
     * 获取转单人
     **/
    String getRepairMenForChangeUrl = "/auth/v1/repair/getRepairMenForChange";
    /**
     * 转单生效
     **/
    String updateOrderForChangeUrl = "/auth/v1/repair/updateOrderForChange";
    /**
     * 获取维修工单统计
     **/
    String getOrderStatisticsUrl = "/auth/v1/repair/getOrderStatistics";
    /**
     * 获取工单状态
     **/
    String getCustomerIdOrdersUrl = "/auth/v1/repair/getCustomerIdOrders";
    /**
     * 创建维修工单申请
     **/
    String addRepairBakUrl = "/auth/v1/repair/addRepairBak";
    /**
     * 通过租户ID查询租户------维修工单------添加工单
     **/
    String getUserInfoByHouseIdUrl = "/auth/v1/repair/getUserInfoByHouseId/";
    /**
     * 获取地址电话备注------维修工单------添加工单----获取二级类型-----获取服务时间
     **/
    String getTwoStairRepairTypeBakUrl = "/auth/v1/repair/type/getTwoStairRepairTypeBak";
    /**
     * 回访
     **/
    String callBackOrderUrl = "/auth/v1/repair/callBackOrder";
    /**
     * 催单
     **/
    String updateOrderStatusUrl = "/auth/v1/repair/updateOrderStatus";
    /**
     * 驳回
     */
    String saveReworkRepairForAppUrl = "/auth/v1/repair/saveReworkRepairForApp";
    /**
     * 获取维修人员列表
     **/
    String getRepairManListUrl = "/auth/v1/repair/getRepairManList";
    /**
     * 完成
     */
    String updateOrderDoneForAppUrl = "/auth/v1/repair/updateOrderDoneForApp";
    /**
     * 获取回访内容
     */
    String getRepairReturnVisitListUrl = "/auth/v1/repair/getRepairReturnVisitList";
    /**
     * 驳回、评价、回访记录
     */
    String getStatisticsListForFeedBackUrl = "/auth/v1/repair/getStatisticsListForFeedBack";
    /**
     * 作废
     */
    String updateRepairVoidedUrl = "/auth/v1/repair/updateRepairVoided/";
    /**
     * 根据id查询接单
     */
    String updateRepairByIdUrl = "/auth/v1/repair/updateRepairById/";
    /**
     * 暂挂
     */
    String updateRepairHangUpUrl = "/auth/v1/repair/updateRepairHangUp";
    /**
     * 挂起
     */
    String updateRepairLayUpUrl = "/auth/v1/repair/updateRepairLayUp";
    /**
     * 工单详情日志
     */
    String getRepairLogByIdUrl = "/auth/v1/repair/log/getRepairLogById/";
    /**
     * 我的维修工单列表
     */
    String getMyRepairListUrl = "/auth/v1/repair/getMyRepairList";
    /**
     * 通过报修类型类型查询项目公共信息和个人报修
     */
    String getVillageRepairListUrl = "/auth/v1/village/repair/getVillageRepairList";
    /**
     * 获取维修类型列表一级类型，二级项目分类需要的数据
     */
    String getOneStairVillageRepairTypeBakUrl = "/auth/v1/village/repair/type/getOneStairVillageRepairTypeBak";

    /**
     * 获取公告列表 --- 消息列表
     */
    String getTenementNotificationPageUrl = "/auth/v1/tenement/push/getTenementNotificationPage";


    /*更新用户信息*/
    String updateCustomerInfoUrl = "/auth/v1/customerInfo/updateCustomerInfo";
    /*上传头像*/
    String uploadPhotoUrl = "/auth/v1/customerInfo/uploadPhoto";


    /*获取统计首页数据*/
    String getStatisticsHomeUrl = "/auth/v1/inspectionorder/getStatisticsHome";


    /**
     * Unlike most paths here, this one sits under the "/pub/v1/" prefix, as the login, log, token
     * and privacy endpoints do. `getConfig` posts a caller-built body to it and parses the payload
     * as a list of `SystemConfigEntity`.
     */
    String getConfigUrl = "/pub/v1/config/getConfig";

    /*上传图片获取路径*/
    String uploadImgUrl = "/auth/v1/tenement/customer/uploadImg";

    /*租户注销账号*/
    String cancelCustomerUrl = "/auth/v1/customer/cancelCustomer";
    /*租户验证密码是否正确*/
    String validatePasswordUrl = "/auth/v1/tenement/customer/validatePassword";
    /*租户修改密码*/
    String updatePasswordUrl = "/auth/v1/tenement/customer/updatePassword";
    /*租户发布出租房屋*/
    String publishRentingHouseUrl = "/auth/v1/tenement/rentinghouse/publishRentingHouse";



    /*获取通知的h5链接地址*/
    String getNoticeDetailWebPageUrl = "/auth/v1/tenement/notice/getNoticeDetailWebPage";
    /*获取公告列表*/
    String getNoticePageListUrl = "/auth/v1/tenement/notice/getNoticePageList";


    /*计费类型*/
    String getPayModeListUrl = "/auth/v1/tenement/rentinghouse/getPayModeList";
    /*房屋配置*/
    String getRentingAccessoryListUrl = "/auth/v1/tenement/rentingaccessory/getRentingAccessoryList";
    /*查询帮助中心的H5界面的链接地址*/
    String getVillageHelpWebPageUrl = "/auth/v1/village/help/getVillageHelpWebPage";


    /*分页查询租户投诉建议（工作台展示）*/
    String getTenementSuggestionPageUrl ="/auth/v1/tenement/customer/getTenementSuggestionPage";
    /**
     * 获取投诉建议工单详情（多条记录）----我的工单
     **/
    String getSuggestionPageBySolveCustomerIdUrl = "/auth/v1/suggestion/getSuggestionPageBySolveCustomerId";
    /*获取投诉建议详情*/
    String getSuggestionDetailByCustomerIdUrl = "/auth/v1/suggestion/getSuggestionDetailByCustomerId/";
    /*获取用户的投诉建议列表*/
    String getSuggestionByCustomerIdForAppUrl = "/auth/v1/suggestion/getSuggestionByCustomerIdForApp";
    /*获取用户的投诉建议统计*/
    String getSuggestionCountByCustomerIdForAppUrl = "/auth/v1/suggestion/getSuggestionCountByCustomerIdForApp";
    /*获取处理人的投诉建议统计*/
    String getSuggestionCountBySolveCustomerIdUrl = "/auth/v1/suggestion/getSuggestionCountBySolveCustomerId";
    /*新增投诉建议*/
    String insertsSuggestionForAppUrl = "/auth/v1/suggestion/insertsSuggestionForApp";


    /*获取质检工单工单统计数据*/
    String getCountByCommunityUrl = "/auth/v1/tenement/quality/order/getCountByCommunity";
    /*分页查询质检工单工单*/
    String getQualityPageUrl = "/auth/v1/tenement/quality/order/getQualityPage";
    /*分页查询质检工单统计*/
    String getQualityOrderStatisticsPageUrl = "/auth/v1/tenement/quality/order/getQualityOrderStatisticsPage";
    /*获取质检下的申请*/
    String getCountForCustomerUrl = "/auth/v1/tenement/quality/order/getNewCountForCustomer";
    /*分页查询质检工单整改工单*/
    String getQualityRectifyPageUrl = "/auth/v1/tenement/quality/rectify/getQualityRectifyPage";
    /*分页查询质检工单整改工单*/
    String getQualityRectifyPageForCreateUrl = "/auth/v1/tenement/quality/rectify/getQualityRectifyPageForCreate";
    /**查询打分标准*/
    String getQualityListByTypeUrl = "/auth/v1/tenement/quality/getQualityListByType/";
    /**查询打分标准类型*/
    String getQualityTypeListUrl = "/auth/v1/tenement/quality/type/getQualityTypeList";
    /**更新质检工单的状态*/
    String updateQualityOrderUrl = "/auth/v1/tenement/quality/order/updateQualityOrder";
    /**创建整改工单*/
    String saveQualityRectifyUrl = "/auth/v1/tenement/quality/rectify/saveQualityRectify";
    /**获取责任人*/
    String getStaffListUrl = "/auth/v1/tenement/quality/rectify/getStaffList";
    /**查询质检工单下整改工单----我的整改*/
    String getDetailByIdUrl = "/auth/v1/tenement/quality/order/getDetailById/";
    /**查询质检工单下整改工单----我的整改----修改信息界面*/
    String getDetailByIdModifyUrl = "/auth/v1/tenement/quality/rectify/getDetailById/";
    String getDetailByIdForStatisticsUrl = "/auth/v1/tenement/quality/order/getDetailByIdForStatistics/";
    /**创建*/
    String addQualityRectifyUrl = "/auth/v1/tenement/quality/rectify/addQualityRectify";


    // 回收桶
    // 获取工单详情
    String getComboConsumeDetailUrl = "/auth/v1/shop/combooperator/getComboConsumeDetail";
    // 查询我的工单
    String getMyComboConsumeListUrl = "/auth/v1/shop/combooperator/getMyComboConsumeList";
    // 回收桶派单给---名
    String getTakerListForComboUrl = "/auth/v1/shop/combooperator/getTakerListForCombo";
    // 回收桶派单
    String saveComboOperatorFromSenderUrl = "/auth/v1/shop/combooperator/saveComboOperatorFromSender";
    // 投诉建议回访
    String callBackSuggestionUrl = "/auth/v1/suggestion/callBackSuggestion";
    // 回收桶员工端界面接口
    String getListForEmployeeEndUrl = "/auth/v1/shop/comboconsumed/getListForEmployeeEnd";
    // 提交评价
    String saveEvaluateUrl = "/auth/v1/receipt/evaluate/saveEvaluate";
    // 查询评价统计
    String getEvaluateSumUrl = "/auth/v1/receipt/evaluate/getEvaluateSum";
    // 接口，用于统计工单信息：工单签字、备注
    String completeConsumedUrl = "/auth/v1/shop/combooperator/completeConsumed";
    // 添加回收数量
    String addRecycleCountUrl = "/auth/v1/shop/comboconsumed/addRecycleCount";
    //回收桶显示配置详情
    String getConsumedHouseInBucketUrl = "/auth/v1/shop/comboconsumed/getConsumedHouse";


    /**
     * Used by `getAppInspectionPools`, which posts a caller-built body and parses one
     * `InspectMainBean`, unlike the list-returning inspection calls below.
     */
    String getAppInspectionPoolsUrl = "/auth/v1/inspectionorder/getAppInspectionPools";//巡检工作台
    /**
     * Bound to `getCustomerOrder`, whose payload is a list of `InspectWorkPoolBean`, the same
     * element type that `getAppOrderListBak` returns.
     */
    String getCustomerOrderUrl = "/auth/v1/inspectionorder/getCustomerOrder";//巡检人员工单
    /**
     * Feeds `getSoptDetailedAbnormal`, the only inspection call parsed into
     * `InspectWorkPoolAbnormalBean` items. The "Sopt" spelling is part of the path the server
     * matches, so it must stay as written.
     */
    String getSoptDetailedAbnormalUrl = "/auth/v1/inspectionorder/getSoptDetailedAbnormal";//点位异常详情
    /**
     * `insertSingleSpot` posts to this path and receives a plain `String` payload, with no
     * structured bean.
     */
    String insertSingleSpotUrl = "/auth/v1/inspectionorder/insertSingleSpot";//点位提交
    /**
     * Same "Bak" suffix as `getOrdersByCustomerIdBakUrl` and `addRepairBakUrl`. Here
     * `getAppOrderListBak` parses a list of `InspectWorkPoolBean`.
     */
    String getAppOrderListBakUrl = "/auth/v1/inspectionorder/getAppOrderListBak";//工作池接口
    /**
     * The trailing "0" belongs to the server path. `getMyCustomerOrder0` parses the result as
     * `InspectWorkPoolMineOutBean`, the same type as `getStatisticsThree`.
     */
    String getMyCustomerOrder0Url = "/auth/v1/inspectionorder/getMyCustomerOrder0";//我的巡查状态
    /**
     * `getChangeOrderCustomer` returns `WorkerPersonBean` items, the same element type as the
     * repair transfer list and the recycle-bin taker list, so one adapter type can show all three.
     */
    String getChangeOrderCustomerUrl = "/auth/v1/inspectionorder/getChangeOrderCustomer";//巡检员转单接口
    /**
     * `getStatisticsCustomerOrderBak` parses into `StatisticsLookBean`, shared with the quality
     * endpoint `getCountForCustomer`.
     */
    String getStatisticsCustomerOrderBakUrl = "/auth/v1/inspectionorder/getStatisticsCustomerOrderBak";//巡检统计-我的巡查
    /**
     * Path segments are case-sensitive as sent, so the capitalized "OrderStart" must match the
     * server exactly. The method `OrderStart` keeps the same capitalization and returns a
     * `String`.
     */
    String OrderStartUrl = "/auth/v1/inspectionorder/OrderStart";
    /**
     * Capitalized like `OrderStartUrl`. `GrabSheet` returns an `Integer` payload.
     */
    String GrabSheetUrl = "/auth/v1/inspectionorder/GrabSheet";
    /**
     * `getMyOrderSpot` parses a single `InspectWorkPoolBean` here, while the pool and order
     * endpoints return lists of it.
     */
    String getMyOrderSpotUrl = "/auth/v1/inspectionorder/getMyOrderSpot";
    /**
     * `getOneSpotDetailed` yields an `InspectWorkPoolDotSpotSingle`, the same type as
     * `getVerificationQR` and `getStatisticsFive`.
     */
    String getOneSpotDetailedUrl = "/auth/v1/inspectionorder/getOneSpotDetailed";
    /**
     * `getVerificationQR` posts the caller's body here and parses an
     * `InspectWorkPoolDotSpotSingle`, the same shape as the single-spot detail.
     */
    String getVerificationQRUrl = "/auth/v1/inspectionorder/getVerificationQR";//扫码验证
    /**
     * The Three, Four and Five statistics paths each map to a different response type, so they
     * cannot be swapped. Five yields `InspectWorkPoolDotSpotSingle`.
     */
    String getStatisticsFiveUrl = "/auth/v1/inspectionorder/getStatisticsFive";//巡检统计
    /**
     * `getStatisticsFour` parses a single `InspectWorkPoolBean`.
     */
    String getStatisticsFourUrl = "/auth/v1/inspectionorder/getStatisticsFour";//巡检统计
    /**
     * `getStatisticsThree` parses `InspectWorkPoolMineOutBean`.
     */
    String getStatisticsThreeUrl = "/auth/v1/inspectionorder/getStatisticsThree";//巡检统计
    /**
     * Used by `assignOrder`, which returns a `String` payload.
     */
    String assignOrderUrl = "/auth/v1/inspectionorder/assignOrder";//巡检派单
    /**
     * Used by `cancelCustomerOrder`, which returns an `Integer` payload.
     */
    String cancelCustomerOrderUrl = "/auth/v1/inspectionorder/cancelCustomerOrder";//取消巡检工单
    /**
     * This path lives under "/notification/", not "/inspectionorder/". `getAppNotificationCount`
     * is a GET with no parameters and parses the count as an `Integer`.
     */
    String getAppNotificationCountUrl = "/auth/v1/notification/getAppNotificationCount";//消息红点显示获取消息数量接口


    /**
     * Maintenance endpoints under "/upkeep/maintenanceTask/" start here. `getAppUpkeepHome` is a
     * parameterless GET that parses an `EquipmentMainBean`.
     */
    String getAppUpkeepHomeUrl = "/auth/v1/upkeep/maintenanceTask/getAppUpkeepHome";//工作台信息首页
    /**
     * `queryMyTasks` posts the caller's body and parses `EquipmentWorkPoolBeanOutside`, the same
     * wrapper that `queryTaskStatisticsForSingleStatus` returns.
     */
    String queryMyTasksUrl = "/auth/v1/upkeep/maintenanceTask/queryMyTasks";//我的工单界面
    /**
     * `queryTaskStatisticsDetail` is the only call parsed into `StatisticsLookEquipmentBean`.
     */
    String queryTaskStatisticsDetailUrl = "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsDetail";//统计详情
    /**
     * `grabTask` returns a `String` payload.
     */
    String grabTaskUrl = "/auth/v1/upkeep/maintenanceTask/grabTask";//抢单接口
    /**
     * Ends in "/" because `getViewById` appends "{equipment_maintain_taskid}". That method takes
     * an `int`, which Retrofit turns into text before substitution. For example, 42 gives
     * "…/getViewById/42".
     */
    String getViewByIdUrl = "/auth/v1/upkeep/maintenanceTask/getViewById/";//点击具体哪一个条目展开详细信息界面
    /**
     * `queryTaskStatisticsForSingleStatus` shares its response type with `queryMyTasks`, so the
     * same parsing code serves both screens.
     */
    String queryTaskStatisticsForSingleStatusUrl = "/auth/v1/upkeep/maintenanceTask/queryTaskStatisticsForSingleStatus";//单个状态的统计工单
    /**
     * `getTaskStatistics` parses `WorkOrderStatisticsBean`. The same bean type comes back from the
     * repair, quality, suggestion and home statistics calls.
     */
    String getTaskStatisticsUrl = "/auth/v1/upkeep/maintenanceTask/getTaskStatistics";//维修或工作量统计
    /**
     * `beginWork` returns a `Boolean` payload.
     */
    String beginWorkUrl = "/auth/v1/upkeep/maintenanceTask/beginWork";//开始工作
    /**
     * `distributeTask` returns a `String` payload.
     */
    String distributeTaskUrl = "/auth/v1/upkeep/maintenanceTask/distributeTask";//设备的派工界面中的提交按钮
    /**
     * `scanQRcode` returns a `Boolean` payload.
     */
    String scanQRcodeUrl = "/auth/v1/upkeep/maintenanceTask/scanQRcode";//扫码报到
    /**
     * This path and the next form a pair for equipment task transfer. `transportTask` returns a
     * `String`.
     */
    String transportTaskUrl = "/auth/v1/upkeep/maintenanceTask/transportTask";//设备的转单功能1
    /**
     * `getIdentitiesBeforeTransport` parses a list of `EquipmentDispathBean`, the only use of that
     * type here.
     */
    String getIdentitiesBeforeTransportUrl = "/auth/v1/upkeep/maintenanceTask/getIdentitiesBeforeTransport";//设备的转单功能2
    /**
     * `reloadOrderPool` is a parameterless GET that returns a list of `EquipmentWorkPoolBean`.
     */
    String reloadOrderPoolUrl = "/auth/v1/upkeep/maintenanceTask/reloadOrderPool";//工单池
    /**
     * `saveUpkeepResult` returns a `String` payload.
     */
    String saveUpkeepResultUrl = "/auth/v1/upkeep/maintenanceTask/saveUpkeepResult";//提交保养结果
    /**
     * Declared among the maintenance paths, but it belongs under "/shop/combooperator/" with the
     * other recycle-bin endpoints. `saveComboOperatorFromTaker` returns an `Integer`.
     */
    String saveComboOperatorFromTakerUrl = "/auth/v1/shop/combooperator/saveComboOperatorFromTaker";//回收桶接单人提交


    // 访客---------------------------------------------------------
    String getBuildingByCommunityIdInCarVisitorUrl = "/auth/v1/building/getBuildingByCommunityId/";
    /**
     * Same string as `getBuildingByCommunityIdInCarVisitorUrl` and
     * `getBuildingByCommunityIdInBucketUrl`. The three name one endpoint, and an id is appended
     * after the trailing slash.
     */
    String getBuildingByCommunityIdForEmployeeUrl = "/auth/v1/building/getBuildingByCommunityId/";
    /**
     * Same string as `getHouseListUrl`. `getHouseList` and `getHouseByBuildingIdInCarVisitor`
     * therefore hit one endpoint but parse it into `OwnerHouseRoomBean` and
     * `CarVisitorHouseRoomBean` respectively.
     */
    String getHouseByBuildingIdInCarVisitorUrl = "/auth/v1/house/getHouseList/";
    String getCommunityListByCustomerIdCarVisitorUrl = "/auth/v1/community/getCommunityByPurview/";
    /**
     * `getCommunityByPurview` sends a parameterless GET to this path and parses a list of
     * `CommunityBean`.
     */
    String getCommunityByPurviewUrl = "/auth/v1/community/getCommunityByPurview/";
    /**
     * `getSameCompanyCommunities` appends "{communityId}" after the trailing slash.
     */
    String getSameCompanyCommunitiesUrl = "/auth/v1/community/getSameCompanyCommunities/";
    /**
     * `getAllCommunity` is a parameterless GET returning a list of `OwnerCommunityBean`.
     */
    String getAllCommunityUrl = "/auth/v1/community/getAllCommunity";
    /**
     * The constant is lowercase "getcarvisitor", while its method is `getCarVisitor`. Its page is
     * parsed as `CarVisitorMainOutSideBean`.
     */
    String getcarvisitorUrl = "/auth/v1/property/carvisitor/getPageForApp";
    /**
     * Ends with the same "getPageForApp" segment as the visitor page but under "carnovel".
     * `getCarVisitorBlackList` parses it as `CarVisitorBlackOutSideBean`.
     */
    String getCarVisitorBlackListUrl = "/auth/v1/property/carnovel/getPageForApp";
    /**
     * `addCarVisitor` returns an `Integer` payload.
     */
    String addCarVisitorUrl = "/auth/v1/property/carvisitor/addCarVisitor";
    /**
     * Used by `checkCarNoStayIn`, which returns a `Boolean` payload.
     */
    String checkCarNoStayInUrl = " /auth/v1/property/carvisitor/checkCarNoStayIn";
    /**
     * The constant's name does not match its "departure" path segment. `carVisitorMoveOff` returns
     * a `Boolean`.
     */
    String carVisitorMoveOffUrl = "/auth/v1/property/carvisitor/departure";
    /**
     * This constant and the next hold the same path. `getServiceDataAboutPakingPlace` and the
     * "AfterChooseCommunity" variant therefore differ only in the body each caller posts.
     */
    String getServiceDataAboutPakingPlaceUrl = "/auth/v1/property/carvisitor/getAreaList";
    /**
     * Both parking-area methods parse a list of `CarVisitorParkingPlaceBean`.
     */
    String getServiceDataAboutPakingPlaceAfterChooseCommunityUrl = "/auth/v1/property/carvisitor/getAreaList";


    //改变隐私协议接口
    String getTokenUrl = "/pub/v1/token/getToken/";
    /**
     * `goToExitVue` posts to this "loginOut" path and returns a `String`.
     */
    String goToExitVueUrl = "/pub/v1/tenement/loginOut";
    /**
     * `getSignState` reads the privacy-policy sign state from here as an `Integer`.
     */
    String getSignStateUrl = "/pub/v1/system/privacyPolicy/getSignState";
    /**
     * Named `setStateUrl`, but the method bound to it is `setSignState`. The path's last segment
     * is "setSignState".
     */
    String setStateUrl = "/pub/v1/system/privacyPolicy/setSignState";


    /**
     * 获取token
     */
    @GET(getTokenUrl + "{uuid}")
    Observable<HttpEntityProperty<String>> getToken(@Path("uuid") String uuid);

    /**
     * 退出登录
     */
    @POST(goToExitVueUrl)
    Observable<HttpEntityProperty<String>> goToExitVue(@Body RequestBody requestBody);

    /**
     * A POST even though it only reads a state. The caller supplies the body, and the payload
     * parses as an `Integer`.
     */
    @POST(getSignStateUrl)
    Observable<HttpEntityProperty<Integer>> getSignState(@Body RequestBody requestBody);

    /**
     * Writes the sign state and parses the server's reply as a `Boolean`.
     */
    @POST(setStateUrl)
    Observable<HttpEntityProperty<Boolean>> setSignState(@Body RequestBody requestBody);

    /**
     * 根据楼栋id获取房屋列表 ---- 员工
     */
    @GET(getHouseListUrl + "{buildingId}")
    Observable<HttpEntityProperty<ArrayList<OwnerHouseRoomBean>>> getHouseList(@Path("buildingId") String buildingId);

    /**
     * 根据园区id获取楼栋列表 ---- 业主
     */
    @GET(getBuildingByCommunityIdUrl + "{communityId}")
    Observable<HttpEntityProperty<ArrayList<OwnerBuildingBean>>> getBuildingByCommunityIdInOwner(@Path("communityId") String communityId);

    /**
     * 根据园区id获取楼栋列表 ---- 员工
     */
    @GET(getBuildingByCommunityIdInCarVisitorUrl + "{communityId}")
    Observable<HttpEntityProperty<ArrayList<OwnerBuildingBean>>> getBuildingByCommunityId(@Path("communityId") String communityId);

    /**
     * 根据园区id获取楼栋列表 ---- 访客
     */
    @GET(getBuildingByCommunityIdInCarVisitorUrl + "{communityId}")
    Observable<HttpEntityProperty<ArrayList<CarVisitorBuildingBean>>> getBuildingByCommunityIdInCarVisitor(@Path("communityId") String communityId);

    /**
     * 根据园区id获取楼栋列表 ---- 回收桶
     */
    @GET(getBuildingByCommunityIdInBucketUrl + "{communityId}")
    Observable<HttpEntityProperty<ArrayList<OwnerBuildingBean>>> getBuildingByCommunityIdInBucket(@Path("communityId") String communityId);

    /**
     * 根据楼栋id获取房屋列表 ---- 员工
     */
    @GET(getHouseByBuildingIdUrl + "{buildingId}")
    Observable<HttpEntityProperty<ArrayList<OwnerHouseRoomBean>>> getHouseByBuildingId(@Path("buildingId") String buildingId);


    /**
     * 根据楼栋id获取房屋列表 ---- 访客
     */
    @GET(getHouseByBuildingIdInCarVisitorUrl + "{buildingId}")
    Observable<HttpEntityProperty<ArrayList<CarVisitorHouseRoomBean>>> getHouseByBuildingIdInCarVisitor(@Path("buildingId") String buildingId);


    /**
     * 获取房屋对应住户信息
     **/
    @GET(getHouseCustomerByHouseIdUrl + "{houseId}")
    Observable<HttpEntityProperty<OwnerMainOutSideBean>> getHouseCustomerByHouseId(@Path("houseId") String houseId);

    /**
     * 获取其他人员  ---- 业主
     **/
    @GET(getOtherHouseCustomerByHouseIdUrl + "{houseId}")
    Observable<HttpEntityProperty<ArrayList<OwnerContactInfoBean>>> getOtherHouseCustomerByHouseId(@Path("houseId") String houseId);

    /**
     * 获取申请----维修
     **/
    @POST(getHouseRepairPageByHouseIdUrl)
    Observable<HttpEntityProperty<ArrayList<PropertyRepairBean>>> getHouseRepairPageByHouseId(@Body RequestBody requestBody);

    /**
     * 获取投诉建议申请----投诉建议
     **/
    @POST(getHouseSuggestionPageByHouseIdUrl)
    Observable<HttpEntityProperty<ArrayList<ComplaintFeedBackBean>>> getHouseSuggestionPageByHouseId(@Body RequestBody requestBody);

    /**
     * 获取房屋账单----缴费
     **/
    @POST(getHousePaymentPageUrl)
    Observable<HttpEntityProperty<OwnerHouseFeeBeanOutSide>> getHousePaymentPage(@Body RequestBody requestBody);

    /**
     * 催缴----缴费
     **/
    @POST(saveAndPushPaymentUrgeUrl)
    Observable<HttpEntityProperty<Integer>> saveAndPushPaymentUrge(@Body RequestBody requestBody);

    /**
     * 获取工作池----工作台-----【维修工单】
     **/
    @POST(getRepairWebUrl)
    Observable<HttpEntityProperty<WorkPoolBean>> getRepairWeb(@Body RequestBody requestBody);

    /**
     * 获取维修工单详情（多条记录）----工作台-----【维修工单】-----我的工单
     **/
    @POST(getRepairPoolListPageUrl)
    Observable<HttpEntityProperty<ArrayList<WorkPoolBean>>> getRepairPoolListPage(@Body RequestBody requestBody);

    /**
     * 获取维修申请列表通过业主ID . 备份接口
     **/
    @POST(getOrdersByCustomerIdBakUrl)
    Observable<HttpEntityProperty<StatisticsLookWorkerBean>> getOrdersByCustomerIdBak(@Body RequestBody requestBody);

    /**
     * 【工作池】接单/处理接口----工作台-----【维修工单】
     **/
    @POST(receiveRepairForAppPageUrl)
    Observable<HttpEntityProperty<Boolean>> receiveRepairForAppPage(@Body RequestBody requestBody);

    /**
     * 获取派单工单详情----工作台-----【维修工单】
     **/
    @POST(allocationRepairForAppPageUrl)
    Observable<HttpEntityProperty<String>> allocationRepairForAppPage(@Body RequestBody requestBody);

    /**
     * 获取转单人
     **/
    @POST(getRepairMenForChangeUrl)
    Observable<HttpEntityProperty<ArrayList<WorkerPersonBean>>> getRepairMenForChange(@Body RequestBody requestBody);

    /**
     * 转单生效
     **/
    @POST(updateOrderForChangeUrl)
    Observable<HttpEntityProperty<String>> updateOrderForChange(@Body RequestBody requestBody);

    // 获取工单详情-员工界面
    @POST(getComboConsumeDetailUrl)
    Observable<HttpEntityProperty<SendWaterOrderListBean>> getComboConsumeDetail(@Body RequestBody requestBody);

    /**
     * 获取维修工单统计
     **/
    @POST(getOrderStatisticsUrl)
    Observable<HttpEntityProperty<WorkOrderStatisticsBean>> getOrderStatistics(@Body RequestBody requestBody);

    /**
     * 获取工单状态
     **/
    @POST(getCustomerIdOrdersUrl)
    Observable<HttpEntityProperty<WorkerPoolMineOutBean>> getCustomerIdOrders(@Body RequestBody requestBody);

    /**
     * 创建维修工单申请
     **/
    @POST(addRepairBakUrl)
    Observable<HttpEntityProperty<String>> addRepairBak(@Body RequestBody requestBody);

    /**
     * 通过租户ID查询租户------维修工单------添加工单
     **/
    @GET(getUserInfoByHouseIdUrl + "{roomID}")
    Observable<HttpEntityProperty<OwnerUserInfoBean>> getUserInfoByHouseId(@Path("roomID") String houseId);

    /**
     * 获取地址电话备注------维修工单------添加工单----获取二级类型-----获取服务时间
     **/
    @POST(getTwoStairRepairTypeBakUrl)
    Observable<HttpEntityProperty<PropertyAddSubmitTwoBean>> getTwoStairRepairTypeBak(@Body RequestBody requestBody);

    /**
     * 回访
     **/
    @POST(callBackOrderUrl)
    Observable<HttpEntityProperty<String>> callBackOrder(@Body RequestBody requestBody);

    /**
     * 催单
     **/
    @POST(updateOrderStatusUrl)
    Observable<HttpEntityProperty<String>> updateOrderStatus(@Body RequestBody requestBody);

    /**
     * 驳回
     */
    @POST(saveReworkRepairForAppUrl)
    Observable<HttpEntityProperty<String>> saveReworkRepairForApp(@Body RequestBody requestBody);

    /**
     * 获取维修人员列表
     **/
    @POST(getRepairManListUrl)
    Observable<HttpEntityProperty<ArrayList<WorkerPersonBean>>> getRepairManList(@Body RequestBody requestBody);

    /**
     * 完成
     */
    @POST(updateOrderDoneForAppUrl)
    Observable<HttpEntityProperty<String>> updateOrderDoneForApp(@Body RequestBody requestBody);

    /**
     * 获取回访内容
     */
    @POST(getRepairReturnVisitListUrl)
    Observable<HttpEntityProperty<ArrayList<WorkPoolItemBean>>> getRepairReturnVisitList(@Body RequestBody requestBody);

    /**
     * 驳回、评价、回访记录
     */
    @POST(getStatisticsListForFeedBackUrl)
    Observable<HttpEntityProperty<WorkerPoolMineOutBean>> getStatisticsListForFeedBack(@Body RequestBody requestBody);

    /**
     * 作废
     */
    @GET(updateRepairVoidedUrl + "{workIdPass_repairId}")
    Observable<HttpEntityProperty<String>> updateRepairVoided(@Path("workIdPass_repairId") String workIdPass_repairId);

    /**
     * 根据id查询接单
     */
    @GET(updateRepairByIdUrl + "{workIdPass_repairId}")
    Observable<HttpEntityProperty<Integer>> updateRepairById(@Path("workIdPass_repairId") String workIdPass_repairId);

    /**
     * 暂挂
     */
    @POST(updateRepairHangUpUrl)
    Observable<HttpEntityProperty<Integer>> updateRepairHangUp(@Body RequestBody requestBody);

    /**
     * 挂起
     */
    @POST(updateRepairLayUpUrl)
    Observable<HttpEntityProperty<Integer>> updateRepairLayUp(@Body RequestBody requestBody);

    /**
     * 工单详情日志
     */
    @GET(getRepairLogByIdUrl + "{repairId}")
    Observable<HttpEntityProperty<ArrayList<TimeLineModel>>> getRepairLogById(@Path("repairId") String repairId);

    /**
     * 我的维修工单列表
     */
    @POST(getMyRepairListUrl)
    Observable<HttpEntityProperty<ArrayList<WorkPoolItemBean>>> getMyRepairList(@Body RequestBody requestBody);

    /**
     * 通过报修类型类型查询项目公共信息和个人报修
     */
    @POST(getVillageRepairListUrl)
    Observable<HttpEntityProperty<ArrayList<PropertyRepairBean>>> getVillageRepairList(@Body RequestBody requestBody);

    /**
     * 获取维修类型列表一级类型，二级项目分类需要的数据
     */
    @POST(getOneStairVillageRepairTypeBakUrl)
    Observable<HttpEntityProperty<ArrayList<PropertyRepairTransBean>>> getOneStairVillageRepairTypeBak(@Body RequestBody requestBody);

    /**
     * 获取公告列表 --- 消息列表
     */
    @POST(getTenementNotificationPageUrl)
    Observable<HttpEntityProperty<ArrayList<MessageBean>>> getTenementNotificationPage(@Body RequestBody requestBody);

    /**
     * 更新用户信息
     *
     * @param requestBody
     */
    @POST(updateCustomerInfoUrl)
    Observable<HttpEntityProperty<String>> updateCustomerInfo(@Body RequestBody requestBody);

    /**
     * 上传头像信息
     *
     * @param requestBody 图片信息
     */
    @POST(uploadPhotoUrl)
    Observable<HttpEntityProperty<AvatarBean>> uploadPhoto(@Body RequestBody requestBody);

    /**
     * 登录
     *
     * @param requestBody 依据请求体，获取信息
     */
    @POST(appLoginUrl)
    Observable<HttpEntityProperty<LoginBean>> appLogin(@Body RequestBody requestBody);

    /**
     * 添加用户登录日志
     */
    @POST(addLogUrl)
    Observable<HttpEntityProperty<String>> addLog(@Body RequestBody requestBody);

    /*获取统计首页数据*/
    @POST(getStatisticsHomeUrl)
    Observable<HttpEntityProperty<WorkOrderStatisticsBean>> getStatisticsHome(@Body RequestBody requestBody);

    /**
     * 配置统一接口
     */
    @POST(getConfigUrl)
    Observable<HttpEntityProperty<ArrayList<SystemConfigEntity>>> getConfig(@Body RequestBody requestBody);

    /*上传图片获取路径*/
    @POST(uploadImgUrl)
    Observable<HttpEntityProperty<ArrayList<AvatarBean>>> uploadImg(@Body RequestBody requestBody);

    /*租户注销账号*/
    @POST(cancelCustomerUrl)
    Observable<HttpEntityProperty<String>> cancelCustomer(@Body RequestBody requestBody);

    /*租户验证密码是否正确*/
    @POST(validatePasswordUrl)
    Observable<HttpEntityProperty<Boolean>> validatePassword(@Body RequestBody requestBody);

    /*租户修改密码*/
    @POST(updatePasswordUrl)
    Observable<HttpEntityProperty<Boolean>> updatePassword(@Body RequestBody requestBody);

    /*租户发布出租房屋*/
    @POST(publishRentingHouseUrl)
    Observable<HttpEntityProperty<Boolean>> publishRentingHouse(@Body RequestBody requestBody);

    /*获取通知的h5链接地址*/
    @POST(getNoticeDetailWebPageUrl)
    Observable<HttpEntityProperty<String>> getNoticeDetailWebPage(@Body RequestBody requestBody);


    /*获取公告列表*/
    @POST(getNoticePageListUrl)
    Observable<HttpEntityProperty<NoticeMainBean>> getNoticePageList(@Body RequestBody requestBody);

    /*计费类型*/
    @GET(getPayModeListUrl)
    Observable<HttpEntityProperty<ArrayList<HousePayTypeBean>>> getPayModeList();

    /*房屋配置*/
    @POST(getRentingAccessoryListUrl)
    Observable<HttpEntityProperty<ArrayList<HouseConfigBottomBean>>> getRentingAccessoryList(@Body RequestBody requestBody);

    /*查询帮助中心的H5界面的链接地址*/
    @POST(getVillageHelpWebPageUrl)
    Observable<HttpEntityProperty<String>> getVillageHelpWebPage(@Body RequestBody requestBody);

    /*分页查询租户投诉建议（工作台展示）*/
    @GET(getTenementSuggestionPageUrl)
    Observable<HttpEntityProperty<String>> getTenementSuggestionPage();

    /*获取园区下质检工单统计*/
    @POST(getCountByCommunityUrl)
    Observable<HttpEntityProperty<WorkOrderStatisticsBean>> getCountByCommunity(@Body RequestBody requestBody);

    /*分页查询质检工单工单*/
    @POST(getQualityPageUrl)
    Observable<HttpEntityProperty<QualityCheckOutsideBean>> getQualityPage(@Body RequestBody requestBody);

    /*分页查询质检工单统计*/
    @POST(getQualityOrderStatisticsPageUrl)
    Observable<HttpEntityProperty<QualityCheckOutsideBean>> getQualityOrderStatisticsPage(@Body RequestBody requestBody);

    /*分页查询质检工单下的申请*/
    @POST(getCountForCustomerUrl)
    Observable<HttpEntityProperty<StatisticsLookBean>> getCountForCustomer(@Body RequestBody requestBody);

    /*分页查询整改工单*/
    @POST(getQualityRectifyPageUrl)
    Observable<HttpEntityProperty<ArrayList<QualityMineModifyItemBean>>> getQualityRectifyPage(@Body RequestBody requestBody);

    /*分页查询整改工单*/
    @POST(getQualityRectifyPageForCreateUrl)
    Observable<HttpEntityProperty<ArrayList<QualityMineModifyItemBean>>> getQualityRectifyPageForCreate(@Body RequestBody requestBody);

    /*查询打分标准列表*/
    @GET(getQualityListByTypeUrl + "{qualityTypeId}")
    Observable<HttpEntityProperty<ArrayList<QualityAddSubmitStandardBean>>> getQualityListByType(@Path("qualityTypeId") String qualityTypeId);

    /*打分标准类型*/
    @GET(getQualityTypeListUrl)
    Observable<HttpEntityProperty<ArrayList<QualityAddSubmitTypeBean>>> getQualityTypeList();

    /*更新质检工单*/
    @POST(updateQualityOrderUrl)
    Observable<HttpEntityProperty<String>> updateQualityOrder(@Body RequestBody requestBody);

    /*创建整改单*/
    @POST(saveQualityRectifyUrl)
    Observable<HttpEntityProperty<Boolean>> saveQualityRectify(@Body RequestBody requestBody);

    /*获取责任人*/
    @POST(getStaffListUrl)
    Observable<HttpEntityProperty<ArrayList<QualityCheckModifyPersonBean>>> getStaffList(@Body RequestBody requestBody);

    /**
     * 获取投诉建议详情
     **/
    @GET(getSuggestionDetailByCustomerIdUrl + "{suggestionId}")
    Observable<HttpEntityProperty<SuggestionsDetailBean>> getSuggestionDetailByCustomerId(@Path("suggestionId") String suggestionId);

    /*查询质检工单下整改工单----我的整改*/
    @GET(getDetailByIdUrl + "{qualityOrderid}")
    Observable<HttpEntityProperty<QualityCheckBean>> getDetailById(@Path("qualityOrderid") String qualityOrderid);

    /*查询质检工单下整改工单----我的整改----修改信息界面*/
    @GET(getDetailByIdModifyUrl + "{qualityOrderid}")
    Observable<HttpEntityProperty<QualityMineModifyItemBean>> getDetailByIdModify(@Path("qualityOrderid") String qualityOrderid);


    /*查询质检工单统计*/
    @GET(getDetailByIdForStatisticsUrl + "{qualityOrderid}")
    Observable<HttpEntityProperty<QualityCheckBean>> getDetailByIdForStatistics(@Path("qualityOrderid") String qualityServiceOrderId);

    /*新增整改工单*/
    @POST(addQualityRectifyUrl)
    Observable<HttpEntityProperty<String>> addQualityRectify(@Body RequestBody requestBody);

    // 查询我的工单
    @POST(getMyComboConsumeListUrl)
    Observable<HttpEntityProperty<SendWaterOrderListOutBean>> getMyComboConsumeList(@Body RequestBody body);


    // 回收桶派单给---名
    @POST(getTakerListForComboUrl)
    Observable<HttpEntityProperty<ArrayList<WorkerPersonBean>>> getTakerListForCombo(@Body RequestBody body);

    // 回收桶派单
    @POST(saveComboOperatorFromSenderUrl)
    Observable<HttpEntityProperty<String>> saveComboOperatorFromSender(@Body RequestBody body);

    // 投诉建议回访
    @POST(callBackSuggestionUrl)
    Observable<HttpEntityProperty<Integer>> callBackSuggestion(@Body RequestBody body);


    // 回收桶---员工端---工作台界面---进行中、已完成
    @POST(getListForEmployeeEndUrl)
    Observable<HttpEntityProperty<SendWaterOrderListOutBean>> getListForEmployeeEnd(@Body RequestBody body);


    /**
     * 提交评论
     **/
    @POST(saveEvaluateUrl)
    Observable<HttpEntityProperty<Integer>> saveEvaluate(@Body RequestBody requestBody);

    /**
     * 查询评价统计
     **/
    @GET(getEvaluateSumUrl)
    Observable<HttpEntityProperty<EvaReapirAll>> getEvaluateSum();


    // 接口，用于统计工单信息：工单签字、备注
    @POST(completeConsumedUrl)
    Observable<HttpEntityProperty<Boolean>> completeConsumed(@Body RequestBody requestBody);

    // 添加回收数量
    @POST(addRecycleCountUrl)
    Observable<HttpEntityProperty<Boolean>> addRecycleCount(@Body RequestBody requestBody);

    // 回收桶显示配置详情
    @POST(getConsumedHouseInBucketUrl)
    Observable<HttpEntityProperty<ArrayList<OwnerHouseRoomBean>>> getConsumedHouseInBucket(@Body RequestBody requestBody);

    /**
     * 访客---------------------------------------------------------
     **/
    @POST(getCommunityListByCustomerIdForOwnerUrl)
    Observable<HttpEntityProperty<ArrayList<OwnerCommunityBean>>> getCommunityListByCustomerIdForOwner();

    /**
     * Three methods share one path: `getCommunityListByCustomerIdForOwner`, this one and
     * `getCommunityListByCustomerId`. This variant is the only one that posts a body, and it
     * parses `CommunityBean` items.
     */
    @POST(getCommunityListByCustomerIdForRecoveryBucketUrl)
    Observable<HttpEntityProperty<ArrayList<CommunityBean>>> getCommunityListByCustomerIdForRecoveryBucket(@Body RequestBody requestBody);

    @POST(getCommunityListByCustomerIdUrl)
    Observable<HttpEntityProperty<ArrayList<CommunityBean>>> getCommunityListByCustomerId();

    /**
     * 根据租户id 获取出入记录界面的园区列表---车辆界面
     **/
    @GET(getCommunityByPurviewUrl)
    Observable<HttpEntityProperty<ArrayList<CommunityBean>>> getCommunityByPurview();

    /**
     * Same endpoint as `getCommunityByPurview`. Only the element type differs
     * (`CarVisitorCommunityBean`), so the two calls return separately parsed lists from one
     * response shape.
     */
    @GET(getCommunityListByCustomerIdCarVisitorUrl)
    Observable<HttpEntityProperty<ArrayList<CarVisitorCommunityBean>>> getCommunityListByCustomerIdCarVisitor();

    /**
     * Posts the caller's paging body and parses `CarVisitorMainOutSideBean`.
     */
    @POST(getcarvisitorUrl)
    Observable<HttpEntityProperty<CarVisitorMainOutSideBean>> getCarVisitor(@Body RequestBody requestBody);

    /**
     * Posts a paging body to the "carnovel" page and parses `CarVisitorBlackOutSideBean`.
     */
    @POST(getCarVisitorBlackListUrl)
    Observable<HttpEntityProperty<CarVisitorBlackOutSideBean>> getCarVisitorBlackList(@Body RequestBody requestBody);

    /**
     * The `communityId` argument replaces "{communityId}" after the constant's trailing slash. For
     * example, "5" gives "…/getSameCompanyCommunities/5".
     */
    @GET(getSameCompanyCommunitiesUrl + "{communityId}")
    Observable<HttpEntityProperty<ArrayList<CommunityBean>>> getSameCompanyCommunities(@Path("communityId") String communityId);

    /**
     * Posts the caller's body and parses the whole home screen into one `HomeDataBean`.
     */
    @POST(getTenementAppHomeUrl)
    Observable<HttpEntityProperty<HomeDataBean>> getTenementAppHome(@Body RequestBody requestBody);

    /**
     * Creates a suggestion from the caller's body and returns an `Integer` payload.
     */
    @POST(insertsSuggestionForAppUrl)
    Observable<HttpEntityProperty<Integer>> insertsSuggestionForApp(@Body RequestBody requestBody);

    /**
     * Creates a car visitor record and returns an `Integer` payload.
     */
    @POST(addCarVisitorUrl)
    Observable<HttpEntityProperty<Integer>> addCarVisitor(@Body RequestBody requestBody);

    /**
     * Posts a body to `checkCarNoStayInUrl` and reads a `Boolean` result.
     */
    @POST(checkCarNoStayInUrl)
    Observable<HttpEntityProperty<Boolean>> checkCarNoStayIn(@Body RequestBody requestBody);

    /**
     * Marks a visitor's departure through the "departure" path and reads a `Boolean`.
     */
    @POST(carVisitorMoveOffUrl)
    Observable<HttpEntityProperty<Boolean>> carVisitorMoveOff(@Body RequestBody requestBody);

    /**
     * Same endpoint as the next method. Which areas come back depends only on the posted body.
     */
    @POST(getServiceDataAboutPakingPlaceUrl)
    Observable<HttpEntityProperty<ArrayList<CarVisitorParkingPlaceBean>>> getServiceDataAboutPakingPlace(@Body RequestBody requestBody);

    /**
     * Parsed the same way as `getServiceDataAboutPakingPlace`, as a list of
     * `CarVisitorParkingPlaceBean`.
     */
    @POST(getServiceDataAboutPakingPlaceAfterChooseCommunityUrl)
    Observable<HttpEntityProperty<ArrayList<CarVisitorParkingPlaceBean>>> getServiceDataAboutPakingPlaceAfterChooseCommunity(@Body RequestBody requestBody);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithUrlSync(@Url String url);


    /**
     * A parameterless GET that parses a list of `OwnerCommunityBean`.
     */
    @GET(getAllCommunityUrl)
    Observable<HttpEntityProperty<ArrayList<OwnerCommunityBean>>> getAllCommunity();

    /**
     * Posts the caller's body and parses `StatisticsLookComplaintBean`, the only use of that type
     * here.
     */
    @POST(getSuggestionCountByCustomerIdForAppUrl)
    Observable<HttpEntityProperty<StatisticsLookComplaintBean>> getSuggestionCountByCustomerIdForApp(@Body RequestBody requestBody);

    /**
     * Returns `ComplaintFeedBackBean` items, the same element type as
     * `getHouseSuggestionPageByHouseId` and `getSuggestionByCustomerIdForApp`.
     */
    @POST(getSuggestionPageBySolveCustomerIdUrl)
    Observable<HttpEntityProperty<ArrayList<ComplaintFeedBackBean>>> getSuggestionPageBySolveCustomerId(@Body RequestBody requestBody);

    /**
     * The handler-side suggestion count shares `WorkOrderStatisticsBean` with the repair and
     * maintenance statistics calls.
     */
    @POST(getSuggestionCountBySolveCustomerIdUrl)
    Observable<HttpEntityProperty<WorkOrderStatisticsBean>> getSuggestionCountBySolveCustomerId(@Body RequestBody requestBody);

    /**
     * The submitter-side list, parsed into the same `ComplaintFeedBackBean` items as the
     * handler-side page.
     */
    @POST(getSuggestionByCustomerIdForAppUrl)
    Observable<HttpEntityProperty<ArrayList<ComplaintFeedBackBean>>> getSuggestionByCustomerIdForApp(@Body RequestBody requestBody);

    /**
     * Returns a list of `WorkerPersonBean` for the inspection transfer step.
     */
    @POST(getChangeOrderCustomerUrl)
    Observable<HttpEntityProperty<ArrayList<WorkerPersonBean>>> getChangeOrderCustomer(@Body RequestBody requestBody);

    /**
     * Bound to the "Three" statistics path and parsed as `InspectWorkPoolMineOutBean`.
     */
    @POST(getStatisticsThreeUrl)
    Observable<HttpEntityProperty<InspectWorkPoolMineOutBean>> getStatisticsThree(@Body RequestBody requestBody);

    /**
     * Bound to the "Four" statistics path and parsed as a single `InspectWorkPoolBean`.
     */
    @POST(getStatisticsFourUrl)
    Observable<HttpEntityProperty<InspectWorkPoolBean>> getStatisticsFour(@Body RequestBody requestBody);

    /**
     * Bound to the "Five" statistics path and parsed as `InspectWorkPoolDotSpotSingle`.
     */
    @POST(getStatisticsFiveUrl)
    Observable<HttpEntityProperty<InspectWorkPoolDotSpotSingle>> getStatisticsFive(@Body RequestBody requestBody);

    /**
     * Posts the caller's scan body and parses an `InspectWorkPoolDotSpotSingle`.
     */
    @POST(getVerificationQRUrl)
    Observable<HttpEntityProperty<InspectWorkPoolDotSpotSingle>> getVerificationQR(@Body RequestBody requestBody);

    /**
     * Returns one `InspectWorkPoolBean`, not a list.
     */
    @POST(getMyOrderSpotUrl)
    Observable<HttpEntityProperty<InspectWorkPoolBean>> getMyOrderSpot(@Body RequestBody requestBody);

    /**
     * Returns one `InspectWorkPoolDotSpotSingle` for the spot described in the posted body.
     */
    @POST(getOneSpotDetailedUrl)
    Observable<HttpEntityProperty<InspectWorkPoolDotSpotSingle>> getOneSpotDetailed(@Body RequestBody requestBody);

    /**
     * Returns the inspection workbench as a single `InspectMainBean`.
     */
    @POST(getAppInspectionPoolsUrl)
    Observable<HttpEntityProperty<InspectMainBean>> getAppInspectionPools(@Body RequestBody requestBody);

    /**
     * Returns a list of `InspectWorkPoolBean` from the "Bak" pool path.
     */
    @POST(getAppOrderListBakUrl)
    Observable<HttpEntityProperty<ArrayList<InspectWorkPoolBean>>> getAppOrderListBak(@Body RequestBody requestBody);

    /**
     * Returns the inspector's orders as a list of `InspectWorkPoolBean`.
     */
    @POST(getCustomerOrderUrl)
    Observable<HttpEntityProperty<ArrayList<InspectWorkPoolBean>>> getCustomerOrder(@Body RequestBody requestBody);

    /**
     * Posts the assignment and returns a `String` payload.
     */
    @POST(assignOrderUrl)
    Observable<HttpEntityProperty<String>> assignOrder(@Body RequestBody requestBody);

    /**
     * Posts the cancellation and returns an `Integer` payload.
     */
    @POST(cancelCustomerOrderUrl)
    Observable<HttpEntityProperty<Integer>> cancelCustomerOrder(@Body RequestBody requestBody);

    /**
     * Returns a list of `InspectWorkPoolAbnormalBean` for the posted spot.
     */
    @POST(getSoptDetailedAbnormalUrl)
    Observable<HttpEntityProperty<ArrayList<InspectWorkPoolAbnormalBean>>> getSoptDetailedAbnormal(@Body RequestBody requestBody);

    /**
     * Submits one spot result and returns a `String` payload.
     */
    @POST(insertSingleSpotUrl)
    Observable<HttpEntityProperty<String>> insertSingleSpot(@Body RequestBody requestBody);

    /**
     * Parses `InspectWorkPoolMineOutBean` from the "getMyCustomerOrder0" path.
     */
    @POST(getMyCustomerOrder0Url)
    Observable<HttpEntityProperty<InspectWorkPoolMineOutBean>> getMyCustomerOrder0(@Body RequestBody requestBody);

    /**
     * Parses `StatisticsLookBean`, the same type the quality `getCountForCustomer` call returns.
     */
    @POST(getStatisticsCustomerOrderBakUrl)
    Observable<HttpEntityProperty<StatisticsLookBean>> getStatisticsCustomerOrderBak(@Body RequestBody requestBody);

    /**
     * Capitalized to match both its constant and the server's path segment. It returns a `String`.
     */
    @POST(OrderStartUrl)
    Observable<HttpEntityProperty<String>> OrderStart(@Body RequestBody requestBody);

    /**
     * Capitalized like `OrderStart`. It returns an `Integer` payload.
     */
    @POST(GrabSheetUrl)
    Observable<HttpEntityProperty<Integer>> GrabSheet(@Body RequestBody requestBody);

    /**
     * 获取消息数量红点显示
     */
    @GET(getAppNotificationCountUrl)
    Observable<HttpEntityProperty<Integer>> getAppNotificationCount();

    /**
     * 工作台信息首页
     */
    @GET(getAppUpkeepHomeUrl)
    Observable<HttpEntityProperty<EquipmentMainBean>> getAppUpkeepHome();

    /**
     * 我的工单界面
     */
    @POST(queryMyTasksUrl)
    Observable<HttpEntityProperty<EquipmentWorkPoolBeanOutside>> queryMyTasks(@Body RequestBody requestBody);

    /**
     * 统计详情
     */
    @POST(queryTaskStatisticsDetailUrl)
    Observable<HttpEntityProperty<StatisticsLookEquipmentBean>> queryTaskStatisticsDetail(@Body RequestBody requestBody);

    /**
     * 抢单接口
     */
    @POST(grabTaskUrl)
    Observable<HttpEntityProperty<String>> grabTask(@Body RequestBody requestBody);

    /**
     * 点击具体哪一个条目 展开详细信息界面
     */
    @GET(getViewByIdUrl + "{equipment_maintain_taskid}")
    Observable<HttpEntityProperty<EquipmentWorkPoolDetailBean>> getViewById(@Path("equipment_maintain_taskid") int equipment_maintain_taskid);

    /**
     * 单个状态的统计工单
     */
    @POST(queryTaskStatisticsForSingleStatusUrl)
    Observable<HttpEntityProperty<EquipmentWorkPoolBeanOutside>> queryTaskStatisticsForSingleStatus(@Body RequestBody requestBody);

    /**
     * 维修或工作量统计
     */
    @POST(getTaskStatisticsUrl)
    Observable<HttpEntityProperty<WorkOrderStatisticsBean>> getTaskStatistics(@Body RequestBody requestBody);

    /**
     * 开始工作
     */
    @POST(beginWorkUrl)
    Observable<HttpEntityProperty<Boolean>> beginWork(@Body RequestBody requestBody);

    /**
     * 设备的派工界面中的提交按钮
     */
    @POST(distributeTaskUrl)
    Observable<HttpEntityProperty<String>> distributeTask(@Body RequestBody requestBody);

    /**
     * 扫码报到
     */
    @POST(scanQRcodeUrl)
    Observable<HttpEntityProperty<Boolean>> scanQRcode(@Body RequestBody requestBody);

    /**
     * 设备的转单功能1
     */
    @POST(transportTaskUrl)
    Observable<HttpEntityProperty<String>> transportTask(@Body RequestBody requestBody);

    /**
     * 设备的转单功能2
     */
    @POST(getIdentitiesBeforeTransportUrl)
    Observable<HttpEntityProperty<ArrayList<EquipmentDispathBean>>> getIdentitiesBeforeTransport(@Body RequestBody requestBody);

    /**
     * 工单池
     */
    @GET(reloadOrderPoolUrl)
    Observable<HttpEntityProperty<ArrayList<EquipmentWorkPoolBean>>> reloadOrderPool();

    /**
     * 提交保养结果
     */
    @POST(saveUpkeepResultUrl)
    Observable<HttpEntityProperty<String>> saveUpkeepResult(@Body RequestBody requestBody);


    /**
     * 回收桶接单人提交
     */
    @POST(saveComboOperatorFromTakerUrl)
    Observable<HttpEntityProperty<Integer>> saveComboOperatorFromTaker(@Body RequestBody requestBody);


}
