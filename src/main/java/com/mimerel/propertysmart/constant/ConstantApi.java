/*
 * Gathers the app's shared constants in one interface: server response codes held as Strings or
 * ints, Chinese user-facing texts, key names for persisted values and Intent extras, and integer
 * tags for requests, event-bus messages, jump sources and states. There are no methods or state;
 * every field is implicitly public static final, read as ConstantApi.NAME or inherited by
 * implementing the interface. Each field is a compile-time constant, so javac copies its value
 * into the classes that use it and a change here reaches them only when they are recompiled.
 * Several tags in different groups share one number, so a value alone does not reveal its group.
 */
package com.mimerel.propertysmart.constant;

/**
 * 常量的API定义
 */
public interface ConstantApi {

    /**-------------------关于接口返回码的定义-start ---------------------------------*/
    String RESPONSE_22219 = "22219";
    /**
     * The codes in this run are Strings, so compare them with equals; == between a String parsed
     * from a response and these literals compares references and can be false even when the digits
     * match.
     */
    String RESPONSE_21105 = "21105";
    String RESPONSE_21116 = "21116";
    String RESPONSE_21118 = "21118";
    String RESPONSE_20000 = "20000";
    String RESPONSE_20002 = "20002";
    String RESPONSE_20401 = "20401";
    String RESPONSE_10005 = "10005";
    String RESPONSE_10102 = "10102";
    String RESPONSE_10302 = "10302";
    /**
     * The name carries no number, but the value is 39528, one above RESPONSE_39527 on the next
     * line, so the two codes stay distinct.
     */
    String RESPONSE_APIEXCEPTION = "39528";
    String RESPONSE_39527 = "39527";
    String RESPONSE_29106 = "29106";
    String RESPONSE_29107 = "29107";
    String RESPONSE_29105 = "29105";
    /**
     * From here some codes are ints, so a String code cannot be matched against them with equals;
     * convert one side first, e.g. Integer.parseInt("20001") == RESPONSE_20001 is true.
     */
    int RESPONSE_20001 = 20001;
    int RESPONSE_10001 = 10001;
    /**
     * Pairs with RESPONSE_ONFAILED_TOAST below; 201 against 202 is the only difference, so a
     * switch over the failure mode needs a case for each.
     */
    int RESPONSE_ONFAILED_PAGE = 201;
    //接口请求出错弹Toast处理
    int RESPONSE_ONFAILED_TOAST = 202;
    int REQUEST_200 = 200;
    int RESPONSE_19999 = 19999;
    int RESPONSE_29999 = 29999;
    /**
     * Same digits as RESPONSE_29999 but a String: "29999".equals(RESPONSE_29999) is false because
     * the int argument boxes to an Integer, so pick the constant whose type matches the code being
     * checked.
     */
    String RESPONSE_STRING_29999 = "29999";
    /**
     * A single character, so a startsWith test against it is true for every code beginning with 2,
     * e.g. "20401" and "29105", and false for "10005" or "39527".
     */
    String RESPONSE_STARTWITH_2 = "2";
    /**-------------------关于接口返回码的定义-end ---------------------------------*/

    /**-------------------关于请求相关的定义-start ---------------------------------*/
    //请求数据超时
    String NET_TIMEOUT= "请求超时，请稍后重试";
    //网络连接失败
    String NETWORKFAIL= "网络连接失败，请稍后重试";
    //发送数据失败
    String NET_WRITEEXCEPTION= "发送数据失败";
    //读取数据超时
    String NET_READTIMEOUTERROR= "读取数据超时";
    //URL格式错误
    String NET_URLERROR= "Url格式错误";
    //没有找到URL指定的服务器
    String NET_HOSTERROR= "没有找到Url指定的服务器";
    //弱网状态
    String NET_BAD="网络不给力，请稍后重试";
    //没有网络弹出去设置按钮
    String NETWORKSETTING="网络未连接，是否打开设置？";
    /**
     * Holds exactly the same text as NETWORKSETTING; they are separate fields, so editing one
     * leaves the other unchanged.
     */
    String NET_WORKSETTING="网络未连接，是否打开设置？";
    //没有网络不弹去设置按钮
    String NONET="网络未连接~";
    //获取失败相关的权限
    String NEEDPERMISS_PHONE="获取权限失败";
    //Get请求参数为空
    String ADDLOG_GETNULL="空参数的get~";
    //Post请求参数为空
    String ADDLOG_POSTNULL="空参数的post~";
    //返回responsestring为空
    String ADDLOG_VALUENULL="数据结果是空值";
    //请求回调返回RESPONSE_20401后入日志
    String ADDLOG_20401MESSAGE_CUSTOM="返回RESPONSE_20401的码~";
    //执行到Kalle请求接口取消请求onCancel
    String ADDLOG_REQUEST_ONCANCEL="执行到Kalle请求接口取消请求onCancel";
    //response是fail的时候
    String ADDLOG_RESPONSE_FAILED="执行到response.failed方法报错";
    //消息推送，requestUrl空的处理
    String ADDLOG_REQUESTURL_PUSH="空requestUrl消息推送";
    String REQUEST_METHOD_GET="GET";
    String REQUEST_METHOD_POST="POST";
    /**
     * Label that a code is appended to; ERROR_COADE_TIPS + RESPONSE_20401 gives 错误码=20401.
     */
    String ERROR_COADE_TIPS="错误码=";
    String CARRY_QUERY_PARAMETERS="携带查询参数为空~";
    /**-------------------关于请求相关的定义-end ---------------------------------*/

    /**-------------------关于MMKV的KEY定义-start ----------------------------------*/
    //是否登录?
    String P_ISLOGIN = "p_islogin";
    /**
     * Differs from SP_TOKEN ("sp_token") further down, so a value written under one key is not
     * visible under the other.
     */
    String P_TOKEN="p_token";
    String P_UNTASK="p_untask";
    //登录账号
    String P_LOGINNAME="p_loginname";
    String P_PROJECTNAME="p_projectname";
    //获取昵称
    String P_NICKNAME="p_nickname";
    //获取用户手机号
    String P_USERPHONE="p_userphone";
    //最后一次的一个时间刻度，限制输入姓名时间间隔
    String P_INPUTNAMELASTTIME="p_inputnamelasttime";
    /**
     * The stored key is just p_uuid, not anything built from the field name; data saved earlier is
     * found only through this exact string.
     */
    String P_UUID_UNIQUEDEVICEID_ANDROIDID="p_uuid";
    //存储本次的customerInfoId
    String P_CUSTOMERINFOID="p_customerinfoid";
    //服务地址
    String PUBLIC_URL_PREFIX="public_url_prefix";
    /**
     * PUBLIC_URL_PREFIX above and GETCONFIG_PUBLIC_URL_PREFIX below hold the identical string
     * public_url_prefix, so within one key-value store both constants address the same entry.
     */
    String PUBLIC_URL_PREFIX_LASTTIME="public_url_prefix_lasttime";
    String KEY_ORIGINALIMAGE_PREFIX="key_originalimage_prefix";
    /**
     * The value spells put where the field name has PUB; stored entries live under the value, so
     * the field may be renamed but the string must stay as it is.
     */
    String PUBADDLOG_KEY_SINGLE="putaddlogkeysingle";
    String P_IS_JUDGMENT_HAVASOMEDATAINDAOS_MUST_SHOW_DIALOG="p_is_judgment_havasomedataindaos_must_show_dialog";
    String EXTRA_REQUEST_29105="request_29105";
    /**
     * The extra key request_20401 and the stored key p_request_20401 on the next line are
     * different strings, so one cannot be used to read the other.
     */
    String EXTRA_REQUEST_20401="request_20401";
    String P_REQUEST_20401="p_request_20401";
    //请求key值
    String EXTRA_SIGNIN_KEY="signin_key";
    //动态通知的公告ID
    String NOTICELABELID="noticeLabelId";
    //系统默认的AREAID
    String P_AREAID="p_areaid";
    //系统默认的小区ID
    String P_COMMUNITYID="p_communityid";
    //列表类接口里返回的分页数据对象
    String PAGINATION="pagination";
    //带有查询参数的POST请求中该参数的KEY
    String SEARCH="search";
    //带有所属店铺的请求中该参数的KEY
    String SHOPINFOID="shopInfoId";
    //带有登录返回对象的中该customerId参数的KEY
    String CUSTOMERID="customerId";
    //登录用户属于的小区ID的KEY
    String COMMUNITYID="communityId";
    /**
     * Camel case like its neighbours SHOPINFOID and CUSTOMERID; Java map and JSON key lookups are
     * case-sensitive, so deviceCode must keep this exact casing.
     */
    String DEVICECODE="deviceCode";
    //登录时的用户的令牌KEY
    String USERTOKEN="userToken";
    String P_CUSTOMERCENTERPURVIEWLIST="p_customercenterpurviewlist";
    String ISOPERATEDOOR="isoperatedoor";
    //是否登录过一次的标记值
    String ISFIRSTRUN="isfirstrun";
    String MATERIALDIALOG_AUTHORITY_TITLE="开启权限声明";
    String MATERIALDIALOG_AUTHORITY_CAMERA="设置权限";
    /**
     * The album, camera and storage texts here are separate near-duplicates naming different
     * permission sets; rewording one changes none of the others.
     */
    String MATERIALDIALOG_AUTHORITY_CONTENT_ALBUM = "需要打开您的相册和读取存储的权限，以便于完成该模块从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能";
    String MATERIALDIALOG_AUTHORITY_CONTENT_CAMERA = "需要打开相机和相册权限，以便于完成该功能拍摄该模块拍摄图片、存储图片到SD卡、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能";
    String MATERIALDIALOG_AUTHORITY_CONTENT_STORAGE = "需要打开您的存储权限，以便于完成该模块拍照存储、从相册选择图片、从SD卡选择图片、扫描二维码、添加意见反馈上传图片的功能。否则无法完成对应模块功能";
    String MATERIALDIALOG_AUTHORITY_CONTENT_STORAGE_SETTING = "需要打开您的存储权限，读取本地相册文件、打开本地文件、APP部分缓存的目录存储在SD卡内、本地可能已经下载过最新的apk安装文件也需要读取存储权限，需要动态申请存储权限。否则无法完成对应模块的功能";
    String MATERIALDIALOG_AUTHORITY_CONTENT_POST_NOTIFICATIONS = "管家物业需要打开您的通知权限,以便完成消息的接收";
    //MMKV
    String MMKV_ADDLOG_SUCCESSED="addlogsuccessed";
    /**
     * Keys for device and build facts, each a plain lowercase string; values saved by earlier runs
     * are found again only while these strings stay unchanged.
     */
    String MMKV_SDKVERSIONCODE="sdkversioncode";
    String MMKV_SDKVERSIONNAME="sdkversionname";
    String MMKV_APPVERSIONCODE="appversioncode";
    String MMKV_APPVERSIONNAME="appversionname";
    String MMKV_SCREENHEIGHT="screenheight";
    String MMKV_SCREENWIDTH="screenwidth";
    String MMKV_MODEL="model";
    String MMKV_ABIS="abis";
    String MMKV_MANUFACTURER="manufacturer";
    String MMKV_CLICK_SAVE_INSPECT_SPORT_DOT="click_save_inspect_sport_dot";
    /**-------------------关于MMKV的KEY定义-end ----------------------------------*/

    /**-------------------隐私政策相关常量定义-start ---------------------------------*/
    String PRIVACY_AGREEMENT_TITLE="用户协议和隐私政策";
    String TEXTURL_USER_AGREEMENT="用户协议";
    String TEXTURL_PRIVACY_POLICY="隐私政策";
    String PRIVACY_AGREEMENT_CLICK_NOT_USED="不同意";
    String PRIVACY_AGREEMENT_CLICK_LOOK="查看隐私政策";
    String PRIVACY_AGREEMENT_AGREE="同意";
    String AGREEMENTSTRING_TIPS_TOAST="您需要同意隐私协议方可使用本应用~";
    String P_SWITCHBUTTONAPPPERSONALIZED="p_switchbuttonapppersonalized";
    String P_PRIVACYAGREEMENT_DIALOG_FREQUENCY="p_privacyagreement_dialog_frequency";
    String P_PRIVACYAGREEMENT_DIALOG_LASTDAY="p_privacyagreement_dialog_lastday";//最后一次弹隐私的日期
    String P_PRIVACYAGREEMENT_DIALOG_SHOW_OR_HIDE="p_privacyagreement_dialog_show_or_hide";//显示或者隐藏弹窗
    /**
     * These are the two values stored under P_PRIVACYAGREEMENT_DIALOG_SHOW_OR_HIDE; checks must
     * use equals against these exact lowercase strings.
     */
    String P_PRIVACYAGREEMENT_DIALOG_SHOW="show";//需要弹窗
    String P_PRIVACYAGREEMENT_DIALOG_HIDE="hide";//隐藏了弹窗
    int UPDATE_GETAPP_PRIVACYAGREEMENT_DIALOG=1500;
    String P_SECRECYTURL_AGREE="p_secrecyturl_agree";//是否同意了隐私协议
    String P_CLICK_BAIDU_PRIVACY_AGREEMENT="p_click_baidu_privacy_agreement";
    /**
     * 126 sits between WHAT_PROPERTYRADDSUBMITTWOLIST (125) and WHAT_WORKPOOL_LIST (127), so it
     * collides with none of the request tags.
     */
    int WHAT_JUDGMENT=126;
    String PRIVACYAGREEMENT_CLOUDSTEWARD="cloudSteward";
    String TEXTVIEWNOTEDES_COMMUNITY="通知公告";
    /**
     * One above VALUE_JUMPFROM_HOUSEPUBLISHSUBMITACTIVITY (894), so the two sources stay distinct
     * despite their similar names.
     */
    int EVENTCOMMUNITY_VALUE_JUMPFROM_HOUSEPUBLISHSUBMITACTIVITY=895;
    /**
     * Ends with a slash, so concatenating a name yields a path segment, e.g. COMMUNITYSTEWARD +
     * "a.jpg" gives CloudSteward/a.jpg with no separator to add.
     */
    String COMMUNITYSTEWARD="CloudSteward/";
    /**
     * Unlike the other jump-source values in the hundreds or thousands, this is 3, the same number
     * as WORKPOOL_MINE_COMPLETED and EQUIPMENT_MINE_COMPLETED.
     */
    int VALUE_JUMPFROM_SUGGESTIONS_MAINPAGE=3;//意见反馈
    /**-------------------隐私政策相关常量定义-end -----------------------------------*/

    String MMKV_IS_FIRST_INSTALL_CONTROL_UPDATE_APK_DIALOG="isfirstinstall";//首次安装APK印记，控制更新弹窗

    String CURRENTLYNODATA="暂无数据";
    String XJD="XJD";
    //车辆进出场状态
    String STATUS_ALL_CAR="";
    String STATUS_ALL_CAR_TEXT="全部";
    String STATUS_NOT_MOVE_OFF_CAR_TEXT="未离场";
    String STATUS_HAS_MOVE_OFF_CAR_TEXT="已离场";
    /**
     * Car states are the Strings "0", "1" and "2"; "0" here and "1" next both carry NOT_MOVE_OFF
     * in their names, yet equals treats them as separate states.
     */
    String STATUS_NOT_MOVE_OFF_IS_NEW_SUBMIT_CAR="0";
    String STATUS_NOT_MOVE_OFF_CAR="1";
    String STATUS_HAS_MOVE_OFF_CAR="2";
    String STATUS_NOT_IN_PARK_PLACE_CAR_TEXT="未入场";
    /*--------------内部请求接口出错时写入日志相关-----------------*/
    String ADDLOG_CUSTOM_KEY="custom_key";
    String ADDLOG_KEY="key";
    /**
     * Six digits, so it is above every three- and four-digit WHAT tag listed later and cannot
     * equal any of them; the six-digit FLAGCLICK values start at 807001 and differ too.
     */
    int ADDLOG_WHAT=896000;
    String ALERT_TITLE="提示";
    /**
     * The four spaces between the two characters are part of the text, so the button label shows
     * them.
     */
    String ALERT_SINGLE="关    闭";
    /**
     * Ends with an arrow so that a count appended to it reads on the same line, e.g. ALERTMESSAGE
     * + 3.
     */
    String ALERTMESSAGE="提交还剩余-->";
    String ALERTVIEW_GETPHONE_INFO_FAIL="电话信息获取失败~";
    String ALERTVIEW_LEFT_CANCEL="取消";
    String ALERTVIEW_RIGHT_COPY_INFORMATION="复制";
    /**
     * Same text as ALERT_TITLE, and ALERT_UPLOADINFO_CANCEL matches ALERTVIEW_LEFT_CANCEL; each is
     * a separate field with its own edits.
     */
    String ALERTVIEW_TITLE_FOR_PHONE="提示";
    String ALERT_UPLOADINFO_CANCEL="取消";
    String ALERT_UPLOADINFO_CONTENT="确定提交吗？";
    String ALERT_UPLOADINFO_SUCCESS="提交成功";
    String ALERT_UPLOADINFO_SURE="确定";
    String NOTINSTALLQQ="您还未安装QQ或QQ版本过低~";
    String NOTINSTALLWEIXIN="您还未安装微信或微信版本过低~";
    String NOTOPEN="该功能即将开通，敬请期待~";
    /**----------------------获取服务地址的API服务常量-----------------------------------*/
    int GETSYSTEM_CONFIG=601;
    String GETCONFIG_CURRENCYSYMBOL="currencySymbol";
    String GETCONFIG_PUBLIC_URL_PREFIX="public_url_prefix";
    String ENVIRONMENT="environment";

    /**----------------------常量定义-----------------------------------*/
    String LOGCAT_NOMAL="pslog->";
    /**
     * Log prefixes; a message is concatenated after them, e.g. LOGCAT_NOMAL + "start" gives
     * pslog->start, so searching for the prefix filters these lines.
     */
    String LOGCAT_NETTY_CLIENT="pslognetty-->";
    /**
     * Repair states step by 10 between stages with 21 and 22 inserted after 20, so a test such as
     * status >= REPAIRSTATUS_COMPLETE && status < REPAIRSTATUS_CANCELLED covers 20, 21 and 22
     * only.
     */
    int REPAIRSTATUS_UNPROCESSED=0;//未处理
    int REPAIRSTATUS_PROCESSING=10;//处理中
    int REPAIRSTATUS_COMPLETE=20;//处理完成
    int REPAIRSTATUS_RETURNVISIT=21;//待回访
    int REPAIRSTATUS_EVALUATIONED=22;//已评价
    int REPAIRSTATUS_CANCELLED=30;//已取消

    /**----------------------通知公告点赞与已读-----------------------------------*/
    int ISLIKEDCANCEL=217;
    int ISLIKEDSUCCESS=218;
    int ISREADED=219;

    /**--------------------------intent跳转的型号--------------------------------*/
    String EXTRA_KEY_FROM_WHICH_TYPE="extra_key_from_which_type";
    String EXTRA_KEY_FROM_WHICH_OPERATING="key_from_which_operating";
    //1代表公告，2代表帮助
    int WEBVIEWFLAG_BULLETIN=1;
    int WEBVIEWFLAG_HELPCENTER=2;
    /**
     * None of these prefixes is the start of another, so at most one of them can match the start
     * of a given string, whatever order the checks run in.
     */
    String STARTWITH_EQUIPMENTTASK_FLAG="equipmenttask";
    String STARTWITH_INSPECTTASK_FLAG="inspecttask";
    String STARTWITH_REPAIR_FLAG="repair";
    String STARTWITH_WORKPOOL_FLAG="workpool";
    String STARTWITH_AVATAR_FLAG="avatar";
    String STARTWITH_QUALITYCHECK_FLAG="qualitycheck";
    String STARTWITH_COMPLAINTFEEDBACKCHECK_FLAG="complaint";
    String STARTWITH_SIGN_FLAG="sign";
    String STARTWITH_TINY_FLAG="tiny";
    String FOLDER_WORKER_OFFLINE="workeroffline";
    String DOWNAPP="downapp";

    /**--------------------------定时任务常量定义--------------------------------*/
    int STARTSERVICE_ACTIONFLAG=1011;
    //离线数据上传间隔
    int UPLOAD_TIME_INTERVAL=3000;
    /**
     * Equals DELAY_ONE_ASECOND (1000), a third of UPLOAD_TIME_INTERVAL (3000).
     */
    int INTERVAL_SERVICE_LISTENER_DAO=1000;
    /**---------------------------EVENTBUS常量定义--------------------------------*/
    int EVENTBUS_FROM_QUALITY_FRAGMENT_FLAG=291;
    int EVENTBUS_FROM_QUALITY_DETAIL_FLAG=292;
    /**
     * Shares 881 with VALUE_JUMPFROM_PROPERTY_COMEBACK, so code receiving 881 must know from
     * context which of the two is meant.
     */
    int EXTRA_JUMPFROM_EXTRA_EQUIPMENTSTATISTICSLOOK=881;
    int EVENTBUS_SEARCHRESULT=241;
    int EVENTBUS_SEARCHRESULT_CLEAR=242;
    int VALUE_JUMPFROM_HOMEPAGE=226;
    int VALUE_JUMPFROM_COMPLAINT_FEEDBACK_NO_FEEDBACK=868;
    int VALUE_JUMPFROM_WORK_FEEDBACK=227;
    /**
     * 2271 is 227 (VALUE_JUMPFROM_WORK_FEEDBACK) with a digit 1 appended, a pattern several tags
     * here follow, e.g. 2761, 2781 and 2891; the result is a new, distinct number.
     */
    int VALUE_JUMPFROM_WORK_FEEDBACK_NO_FEEDBACK=2271;
    int EVENTBUS_ADDSUBMITCARVISITOR_SUCCESS_TOREFRESHLIST=611;
    String P_AGREE_BACKGROUND_KEEPALIVE_WORK = "p_agree_background_keepalive_work";
    String P_BACKGROUND_WORK_CONSENT_PROMPT_DONE = "p_background_work_consent_prompt_done";
    /**
     * Battery-hint count key, stored as its own entry beside the yes/no consent flags around it.
     */
    String P_BATTERY_OPT_HINT_COUNT = "p_battery_opt_hint_count";
    String P_LOCATION_PERMISSION_POPUP_ISCLICK = "p_location_permission_popup_isclick";

    /**-------------------- Task breakpoint transmission start --------------------*/
    String EXTRA_TAKE_PHOTOS_BEFORE_REPAIRS = "take_photos_before_repairs";
    String SP_WORKPOOL_PIC_PATH_WORK_START = "sp_workpool_pic_path_work_start";
    String SP_WORKPOOL_PIC_PATH_WORK_SIGN = "sp_workpool_pic_path_work_sign";
    String SP_WORKPOOL_PIC_PATH_WORK_END = "sp_workpool_pic_path_work_end";
    String SP_WORKPOOL_COMPLETION_CONTENT = "sp_workpool_completion_content";
    /**
     * Unlike the sp_-prefixed keys above, this value is a bare repairid.
     */
    String SP_WORKPOOL_REPAIRID = "repairid";
    /**-------------------- Task breakpoint transmission end ----------------------*/

    /**-------------------- 小区统计内的常量定义 start ----------------------------------*/
    String OWNER_STATISTICSCODE_HOUSING_EXPENSES = "1";
    String OWNER_STATISTICSCODE_REPAIR_RECORD = "2";
    String OWNER_STATISTICSCODE_COMPLAIN_SUGGESTION_RECORD = "3";
    /**-------------------- 小区统计内的常量定义 end ------------------------------------*/

    /**-------------------- 重复执行打开APP部分的常量定义 start ----------------------------------*/
    String ONLY_ONCE_TASK="only_once_task";
    /**-------------------- 重复执行打开APP部分的常量定义 end ------------------------------------*/

    /*----------------业主信息相关------------------------*/
    String EXTRA_OWNER_HOUSEID="extra_owner_houseid";
    String EXTRA_OWNER_COMMUNITYDATALIST="extra_owner_communitydatalist";
    /**
     * 780 lies between VALUE_JUMPFROM_OWNER_PROJECT (779) and WHAT_GETBUILDINGBYCOMMUNITYID (781);
     * the owner tags from 779 to 788 are all distinct.
     */
    int EVENTMESSAGE_TO_OWNERMAIN_MAINDATAS=780;
    int QUALITY_MINE_MODIFY_HASNOT=0;//未整改
    int QUALITY_MINE_MODIFY_HAS=1;//已整改

    int UPDATE_INFO_ADD =778;

    //-------------------------------------------------------------------
    //业主相关请求
    int WHAT_GETBUILDINGBYCOMMUNITYID=781;
    /**
     * 781 to 784 run consecutively, but the two tags after them jump to 815 and 818, values also
     * held by CLICK815 and CLICK818.
     */
    int WHAT_GETHOUSEBYBUILDINGID=782;
    int WHAT_GETOTHERHOUSECUSTOMERBYHOUSEID=783;
    int WHAT_GETHOUSEPAYMENTPAGEBYHOUSEID=784;
    int WHAT_GETHOUSEREPAIRPAGEBYHOUSEID=815;
    int WHAT_GETVERIFICATIONQR=818;
    //业主信息
    int WHAT_GETHOUSECUSTOMERBYHOUSEID=788;
    int VALUE_JUMPFROM_OWNER_PROJECT=779;
    int WHAT_GETCOUNTBYCOMMUNITY=830;

    /**
     * 786 and 787 follow VALUE_FROM_WHICH_MYREPAIR_BUTTON (785) and precede
     * WHAT_GETHOUSECUSTOMERBYHOUSEID (788).
     */
    int VALUE_FROM_WHICH_OWNERINFO_REPAIR=786;
    int VALUE_FROM_WHICH_OWNERINFO_COMPLAIN_SUGGESTION=787;
    //---------------------常量定义-------------------------------------------
    int EQUIPMENT_MINE_ALL=0;
    //未开始
    int EQUIPMENT_MINE_NOTSTART=1;
    //处理中
    int EQUIPMENT_MINE_PROCESSING=2;
    //已完成
    int EQUIPMENT_MINE_COMPLETED=3;
    //等待材料
    int WORKPOOL_MINE_WORK_STOP_WAIT_FOR_MATERIALS=4;
    //停工挂起
    int WORKPOOL_MINE_WORK_STOP_HANG=5;

    /**
     * Equipment item states 281 and 282 follow the inspect pair
     * JUMPFROM_INSPECTWORKPOOL_ITEM_MUST_NOT_ACTION (279) and MUST_ACTIONABLE (280), with the
     * actionable value one higher in both pairs.
     */
    int JUMPFROM_EQUIPMENTPOOL_ITEM_NOT_ACTION=281;
    String EXTRA_ITEM_FLAG_ACTIONABLE_OR_NOTACTION="extra_item_flag_actionable_or_notaction";
    int JUMPFROM_EQUIPMENTPOOL_ITEM_ACTIONABLE=282;

    /*------------------------工单状态常量定义分割线-------------------------------------*/
    int WORKPOOL_MINE_ALL=0;
    //未开始
    int WORKPOOL_MINE_NOTSTART=1;
    //处理中
    int WORKPOOL_MINE_PROCESSING=2;
    //已完成
    int WORKPOOL_MINE_COMPLETED=3;
    /**
     * Feedback flags are 0 for none and 1 for present, so they can be compared to a 0/1 field
     * directly.
     */
    int WORKPOOL_FEEDBACK_NOTHAS=0;
    int WORKPOOL_FEEDBACK_HAS=1;

    /*------------------------巡检状态常量定义分割线-------------------------------------*/
    int INSPECT_MINE_ALL=0;
    /**
     * Same 1 to 3 numbering as the equipment and work-pool states, so one status int means the
     * same stage in all three lists.
     */
    int INSPECT_MINE_NOTSTART=1;
    int INSPECT_MINE_PROCESSING=2;
    int INSPECT_MINE_COMPLETED=3;

    /*------------------------质量检查常量定义分割线-------------------------------------*/
    int quality_modify_MINE_ALL=0;
    //未开始
    int quality_modify_MINE_NOTSTART=1;

    /*-------------------------对于从别的fragment里点击进入的ITEM或用户扫码带出来的Code值--------------------*/
    String EXTRA_OTHER_CLICKITEM_OR_SCANCODE_TO_CONTROL_EDITABLE="extra_other_clickitem_or_scancode_to_control_editable";
    String TEXT_NOT_EDITABLE="处于不可编辑状态~";
    /**
     * Each completed/uncompleted pair uses consecutive values, 252 with 253 and 271 with 272.
     */
    int LOOK_WORKSTATISTIC_COMPLETE=252;//清单看统计--已完成
    int LOOK_WORKSTATISTIC_UNCOMPLETE=253;//清单看统计--未完成
    int LOOK_INSPECTSTATISTIC_COMPLETE=271;//巡检看统计--已完成
    int LOOK_INSPECTSTATISTIC_UNCOMPLETE=272;//巡检看统计--未完成

    /*--------------------------巡检常量定义分割线------------------------------------------------*/
    String EXTRA_LOGINKEY="loginkey";
    String EXTRA_INSPECTWORKPOOLBEAN="extra_inspectworkpoolbean";
    String EXTRA_JUMPFROM_WHERE="extra_jumpfrom_where";
    String EXTRA_JUMPFROM_WHERE_FATHER="extra_jumpfrom_where_father";
    String EXTRA_CATEGORY_NAME="extra_category_name";
    String EXTRA_INSPECTWORKPOOLDOTSPOTBEAN="extra_inspectworkpooldotspotbean";
    String EXTRA_JUMPFROM_INSPECTTYPE="extra_jumpfrom_inspecttype";
    /**
     * Unlike most keys in this block, these values drop the extra_ prefix; the intent is read back
     * with the same constant, so only the string matters.
     */
    String EXTRA_JUMPFROMPAYMENTWALLET="jumpfrom_payment";
    String EXTRA_STATISTICS_GAINDATAS_OFFLINE_OR_ONLINE_ACTIONFLAG="gaindatas_offline_or_online_actionflag";
    String EXTRA_WORK_WORKID="extra_work_workid";
    String EXTRA_WORK_STATE="extra_work_state";
    String EXTRA_QUALITYCHECK_STATUS="extra_qualitycheck_status";
    String EXTRA_QUALITYORDERID="extra_qualityorderid";
    String EXTRA_QUALITYMARK="extra_qualitymark";

    int EXTRA_PROPERTYPAYMENTACTIVITY=225;

    /*-----------------------巡检任务相关-----------------------------------*/
    String EXTRA_INSPECTWORKPOOL_DATAS="extra_inspectworkpool_datas";
    int EVENTBUS_INSPECTMAIN_REFRESH=276;
    /**
     * 2761 is EVENTBUS_INSPECTMAIN_REFRESH (276) with 1 appended; in the same way 2781 extends 278
     * and 2961 extends 296.
     */
    int EVENTBUS_INSPECTMAIN_REFRESH_HANDLER=2761;
    int JUMPFROM_INSPECTWORKPOOL_ITEM_MUST_ACTIONABLE=280;
    int EVENTBUS_INSPECTTASKONLINEOFFLINE=299;
    int EVENTBUS_WORKCOMPLETEQIANZI_IMAGE_COMPLETE=283;
    int EVENTBUS_WORKCOMPLETEQIANZI_FLAG=222;
    int EVENTBUS_EQUIPMENTWORKMAIN_REFRESH=267;
    int EVENTBUS_EQUIPMENTWORKMAIN_REFRESH_ITEMPOSITION=293;
    int EVENTBUS_INSPECTTAK_INSPECTIONORDERID=278;
    int EVENTBUS_INSPECTTAK_INSPECTIONORDER_BGAQRCODE_SUCCESSED=2781;
    int EVENTBUS_EQUIPMENT_BGAQRCODE_SUCCESSED=2961;
    String EXTRA_EQUIPMENTWORKPOOL_DATAS="extra_equipmentworkpool_datas";
    int EVENTBUS_EQUIPMENT_ZHUANDAN_DISPATCH=269;
    int EVENTBUS_EQUIPMENT_ZHUANORPAI_REFRESH=296;
    /**
     * 754 sits in the 744 to 764 band used for upload dialogs and service messages, without
     * repeating any value there.
     */
    int EVENTBUS_EQUIPMENTMAIN_REFRESH_HANDLER =754;

    int EVENTBUS_REPAIRCANCEL=210;
    int EVENTBUS_REPAIR_EVAED=233;
    int EVENTBUS_REPAIR_ADDSUCCESS=234;
    int EVENTBUS_FROM_QUALITYCHECK_MODIFY_PERSON_FLAG=290;
    //质量检查那边整改
    int EXTRA_QUALITY_CHECKSUBMIT_MODIFY_PERSON=289;
    /**
     * 2891 extends EXTRA_QUALITY_CHECKSUBMIT_MODIFY_PERSON (289) with a trailing 1.
     */
    int EXTRA_QUALITY_MODIFY_ADDSUBMIT_PERSON=2891;
    //----小区通知公告已读
    int EVENTBUS_NOTIFYDATASETCHANGED_ISREAD = 840;
    /**
     * 903 falls between EVENTBUS_GETNEW_PRIVACY_AGREEMENT_SENDTO_HOMEMAINACTIVITY (902) and
     * WHAT_GAINDATAS_FOR_NEWPRIVACYAGREEMENT_SETSIGNSTATE (904); 901 to 904 all belong to the
     * new-privacy flow.
     */
    int EVENTBUS_DOSOMETHINGS_AFTER_NEWPRIVACYAGREEMENT_SENDTO_HOMEMAINACTIVITY = 903;

    /*-----------------物业报修相关----------------------------*/
    int REPAIRPERSONTYPE_EMPLOYEE=0;
    int REPAIRPERSONTYPE_OWNER=1;
    String EXTRA_PROPERTYREPAIRADDHOUSEIDPASS="extra_houseidpass";
    String EXTRA_PROPERTYPAYMENTHOUSEIDPASS="extra_propertypaymenthouseidpass";
    int RXBUS_PROPERTYREPAIRADD=209;

    /**
     * Starts at 1, not 0, so an unset int field (0) matches neither activity nor fragment.
     */
    int IS_ACTIVITY_ITSELF=1;
    int IS_FRAGMENT_ITSELF=2;

    /*------------------------投诉反馈----------------------------------*/
    String EXTRA_COMPLAINTFEEDBACK_SUGGESTION_STATUS_INLIST="extra_complaintfeedback_suggestion_status_inlist";

    //需要隐藏或显示
    int EVENT_FROM_TAB3_TOP_HIDEN=2730;
    /**
     * 2730 and 2731 differ only in the last digit, hide then show.
     */
    int EVENT_FROM_TAB3_TOP_SHOW=2731;

    /**
     * A constant true, so a branch guarded by !IS_SHOWVERSIONNAME_FLAG never runs as built.
     */
    boolean IS_SHOWVERSIONNAME_FLAG=true;

    /*------------------------SharedPreferences  存储 CommunityId 分界线-------------------*/
    String SP_COMMUNITYID="sp_communityid";
    String SP_TOKEN="sp_token";
    /**
     * Each service has a pair with SURPLUSNUMBER one below DOSOMETHING: inspect 759/760, equipment
     * 761/762, work pool 763/764.
     */
    int EVENTBUS_MESSAGE_FROM_INSPECTTASKSERVICE_DOSOMETHING = 760;
    int EVENTBUS_MESSAGE_FROM_ININSPECTTASKSERVICE_SURPLUSNUMBER = 759;
    int EVENTBUS_MESSAGE_FROM_INWORKPOOLSERVICE_DOSOMETHING = 764;
    int EVENTBUS_MESSAGE_FROM_INWORKPOOLSERVICE_SURPLUSNUMBER = 763;
    int EVENTBUS_MESSAGE_FROM_INEQUIPMENTSERVICE_DOSOMETHING = 762;
    int EVENTBUS_MESSAGE_FROM_INEQUIPMENTSERVICE_SURPLUSNUMBER = 761;
    String P_TOTALNUMBER = "p_totalnumber";

    String P_SHOPINFOID="p_shopinfoid";
    String P_SHOPINFOORCOMMUNITYNAME="p_shopinfoorcommunityname";
    /**
     * Unlike the other p_ keys, this value has no prefix.
     */
    String P_WATERSERVICE="waterservice";

    /**-----------------------HTTP代理设置----------start--------------------*/
    String HTTP_PROXY_HOST="http_proxy_host";
    /**
     * Host, port and enabled flag are stored as three separate entries, so changing one does not
     * touch the others.
     */
    String HTTP_PROXY_PORT="http_proxy_port";
    String HTTP_PROXY_ENABLED="http_proxy_enabled";
    /**-----------------------HTTP代理设置-----------end-----------------*/
    int WHAT_WORKPOOL_DETAIL=128;
    /**
     * 258 is the base for VALUE_JUMPFROM_INSPECT_STATISTICS_LOOKSINGLE (2581) and
     * VALUE_JUMPFROM_INSPECT_WORKTASK_CANNOTOFFINE_MINECENTER (2582), which append one digit.
     */
    int VALUE_JUMPFROM_INSPECT_CURRENT_WORKTASK_CANOFFINE=258;
    int JUMPFROM_INSPECTWORKPOOL_ITEM_MUST_NOT_ACTION=279;
    int VALUE_JUMPFROM_INSPECT_CUSTOMERSERVICE=298;
    /**
     * 260 is the base of the four button tags 2601 to 2604 further down.
     */
    int EVENTBUS_WORKERPOOL_DISPATCH=260;
    int VALUE_JUMPFROM_INSPECT_DETAIL_CLICKITEM=285;
    /**
     * Click-item and scan-code sources are 285 and 286, consecutive and distinct.
     */
    int VALUE_JUMPFROM_INSPECT_DETAIL_SRCODE=286;
    int VALUE_JUMPFROM_EQUIPMENT_WORKTASK=262;
    int EVENTBUS_VALUE_REFRESH_WORKPOOL_DISPATCH=277;
    int EVENTBUS_VALUE_REFRESH_WORKPOOL_OFFLINE_BACKFILL_LISTOUTSIDE=287;
    int EVENTBUS_VALUE_REFRESH_WORKPOOL_OFFLINE_BACKFILL_WORKPOOLDETAIL=288;
    int VALUE_JUMPFROM_EQUIPMENT_WORKABNOMAL=263;
    int VALUE_JUMPFROM_INSPECT_WORKPOOL=257;
    int VALUE_JUMPFROM_EQUIPMENT_WORKPOOL=261;
    int VALUE_JUMPFROM_INSPECT_PROJECT=255;
    /**
     * 770 and 771 mark offline-only against online-only, distinct from the String key
     * EXTRA_STATISTICS_GAINDATAS_OFFLINE_OR_ONLINE_ACTIONFLAG they travel with.
     */
    int EXTRA_STATISTICS_GAINDATAS_ONLY_CAN_OFFLINE=770;
    int EXTRA_STATISTICS_GAINDATAS_ONLY_CAN_ONLINE=771;
    String EXTRA_STATISTICSLOOK_EXTRAINSPECTSTATISTICSLOOK="extra_statisticslook_extrainspectstatisticslook";
    String EXTRA_STATISTICSLOOK_EXTRAQUALITYSTATISTICSLOOK="extra_statisticslook_extraqualitystatisticslook";
    String EXTRA_STATISTICSLOOK_EXTRAEQUIPMENTSTATISTICSLOOK="extra_statisticslook_extraequipmentstatisticslook";
    String EXTRA_STATISTICSLOOK_EXTRAWORKERSTATISTICSLOOK="extra_statisticslook_extraworkerstatisticslook";

    String EXTRA_ORDER_STATE="extra_order_state";
    String EXTRA_ORDER_STATE_TITLE="extra_order_state_title";

    String EXTRA_COMPLAINTFEEDBACK_SUGGESTION_STATE="extra_complaintfeedback_suggestion_state";
    String EXTRA_COMPLAINTFEEDBACK_SUGGESTIONID="extra_complaintfeedback_suggestionid";
    String EXTRA_SUGGESTIONS_SUGGESTIONID="extra_suggestions_suggestionid";

    String EXTRA_STATISTICSLOOK_EXTRACOMPLAINSTATISTICSLOOK="statisticslook_extracomplainstatisticslook";
    /**
     * 850 for the complaint view, then 860 and 861 for uncompleted and completed.
     */
    int EXTRA_JUMPFROM_EXTRA_COMPLAINSTATISTICSLOOK=850;
    int EXTRA_JUMPFROM_EXTRA_COMPLAINSTATISTICSLOOK_UNCOMPLETED=860;
    int EXTRA_JUMPFROM_EXTRA_COMPLAINSTATISTICSLOOK_COMPLETED=861;

    /*------------------------语音相关键值---------------------------------*/
    String EXTRA_KEY_SOUNDURL="extra_key_soundurl";
    String EXTRA_KEY_SOUNDFILENAMEWITHNOSUFFIX="extra_key_soundfilenamewithnosuffix";
    String EXTRA_KEY_ISURLSOUNDFLAG="extra_key_isurlsoundflag";

    /*---------------------------WebView跳转关键性参数------------------------------------*/
    String EXTRA_WEBVIEW_FLAG="extra_webview_flag";
    String EXTRA_WEBVIEW_NOTICEID="extra_webview_noticeid";
    String EXTRA_LINKURL="extra_linkurl";
    /**
     * Each CLICK constant equals the digits in its name, so CLICK815 is 815; several of these
     * numbers are also held by EXTRA_PURVIEWCODE_* fields and some WHAT tags, e.g. 806, 808 and
     * 815.
     */
    int CLICK801=801;
    int CLICK802=802;
    int CLICK803=803;
    int CLICK804=804;
    int CLICK805=805;
    int CLICK806=806;
    int CLICK808=808;
    int CLICK809=809;
    int CLICK810=810;
    int CLICK811=811;
    int CLICK812=812;
    int CLICK813=813;
    int CLICK814=814;
    int CLICK815=815;
    int CLICK816=816;
    int CLICK817=817;
    int CLICK818=818;
    int CLICK819=819;
    int CLICK820=820;
    int CLICK821=821;
    int CLICK822=822;
    int CLICK823=823;
    int CLICK824=824;
    int CLICK825=825;
    int CLICK826=826;
    int CLICK827=827;
    int CLICK828=828;

    int PERMISSION_NORMAL=237;
    int PERMISSION_LOCATION_BUTTON2=236;
    /**
     * Permission codes 235 to 237 descend from BUTTON3 to NORMAL; the two setting codes 238 and
     * 239 continue upward.
     */
    int PERMISSION_LOCATION_BUTTON3=235;
    int REQUEST_CODE_SETTING=238;
    int REQUEST_CODE_SETTING_LOCATION=239;

    /*---------------------------APP更新相关------------------------------------*/
    int APK_DOWNLOADFAIL_FLAG=2147483647;
    String APP_UPDATE_ANDROID_CURVERSIONCODE="curversioncode";
    String APP_UPDATE_ANDROID_DOWNLOAD_URL="apk_download_url";
    String UPDATESERVICEA_CTION="com.updateapk.propertysmart";

    /*---------------------------扫码相关------------------------------------*/
    String BGAQRCODE_KEY="bgaqrcode_key";
    /**
     * 167 and 168 follow WHAT_UPLOAD_QUALITYMINEMODIFYSUBMIT (166).
     */
    int BGAQRCODE_VALUE_FROM_INSPECTWORK=167;
    int BGAQRCODE_VALUE_FROM_EQUIPMENTTASK=168;

    /*---------------------------界面颜色与延时------------------------------------*/
    String CLIPPAGER_TITLE_COLOR="#FF333333";
    String INDICATOR_SETCOLORS_START="#FFFF9306";
    String INDICATOR_SETCOLORS_END="#FFFE4B19";
    /**
     * Delays appear to be in milliseconds, as DELAY_ONE_ASECOND = 1000 and DELAY_HALF_ASECOND =
     * 500 suggest.
     */
    int DELAYFARMLISTENERTIME=600;
    int DELAYREFRESFARMPULISHFRAGMENT=400;
    int DELAYREFRESHEDIT=200;
    /**
     * Home screen waits 1500 and login waits 3000, twice as long.
     */
    int DELAY_GETCONFIG_IN_HOMEMAINACTIVITY=1500;
    int DELAY_GETCONFIG_IN_LOGINACTIVITY=3000;
    int DELAY_HALF_ASECOND=500;
    int DELAY_ONE_ASECOND=1000;
    int GETTOKENINTERFACE_TIME_DELAY=1000;
    int UPDATE_GETAPPNOTIFICATIONCOUNT=500;
    int UPDATE_PAKING_PLACES_AFTER_CHOOSE_COMMUNITY600=600;
    int MAXLENEDITTEXT=12;
    /**
     * The two sizes differ by a factor of two, 10000 and 20000.
     */
    int INSPECTTASKSPORTDOTMANAGER_SIZE_10000=10000;
    int INSPECTTASKSPORTDOTMANAGER_SIZE_20000=20000;

    /*---------------------------其他EVENTBUS常量------------------------------------*/
    String EVENTBUS_ABNORMAL="异常";
    String EVENTBUS_MISSED="漏检";
    String EVENTBUS_NORMAL="正常";
    /**
     * 858 completed and 859 submit success follow
     * VALUE_COMPLAINTFEEDBACK_SUGGESTION_STATUS_NO_HANDLER (857).
     */
    int COMPLAINTFEEDBACK_SUGGESTION_STATUS_COMPLETED=858;
    int EVENTBUS_COMPLAINTFEEDBACK_SUBMIT_SUCCESS=859;
    int EVENTBUS_COMPUBLISH_FLAG=221;
    int EVENTBUS_EQUIPMENT_DETAIL_SAVE_COMPLETE=297;
    int EVENTBUS_EVENTBUSMAINTAIN_MINE_REFRESH=294;
    int EVENTBUS_FEEDBACKED=251;
    int EVENTBUS_FROMNOTICEDETAIL_FLAG=216;
    /**
     * Each upload-close event has its own number, 745 to 758, and none equals a
     * VALUE_FROM_WHICH_CLICKDIALOG_* source value.
     */
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_INSPECTMAINACTIVITY_INSPECTTASK_UPLOAD=745;
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_IN_EQUIPMENTMAINACTIVITY_EQUIPMENT_UPLOAD=751;
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_MYWORKPOOLACTIVITY_WORKPOOL_UPLOAD=758;
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_SETTINGACITIVITY_EQUIPMENT_UPLOAD=752;
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_SETTINGACITIVITY_INSPECTTASK_UPLOAD=747;
    int EVENTBUS_FROM_CLOSE_DIALOG_TO_SETTINGACITIVITY_WORKPOOL_UPLOAD=755;
    int EVENTBUS_FROM_PUBLISHSUCCESS_FLAG=220;
    int EVENTBUS_GETNEW_PRIVACY_AGREEMENT_SENDTO_HOMEMAINACTIVITY=902;
    int EVENTBUS_HOUSEAUTH=204;
    int EVENTBUS_KEYWORDSLIST=240;
    int EVENTBUS_SENDWATER_DISPATCH=875;
    int EVENTBUS_SENDWATER_SUBMIT_SUCCESS=878;
    int EVENTBUS_TRIGGERSEARCH=215;
    int EVENTBUS_UPLOAD_QUALITYCHECK_WORKCOMPLETION=274;
    /**
     * 2601 to 2604 append one digit to EVENTBUS_WORKERPOOL_DISPATCH (260), one value per button.
     */
    int EVENTBUS_WORKERPOOL_CLICKBUTTON_BUTTONDETAILWORKJIE=2601;
    int EVENTBUS_WORKERPOOL_CLICKBUTTON_WORKONECLICKREPAIR=2602;
    int EVENTBUS_WORKERPOOL_CLICKBUTTON_WORKFORCEDCLOSE=2603;
    int EVENTBUS_WORKERPOOL_CLICKBUTTON_BUTTONDETAILWORKSHUTDOWN=2604;
    /**
     * Statistic jump sources take 765 to 768, one per module.
     */
    int EVENTCOMMUNITY_VALUE_JUMPFROM_EQUIPMENT_STATISTIC=768;
    int EVENTCOMMUNITY_VALUE_JUMPFROM_INSPECT_STATISTIC=765;
    int EVENTCOMMUNITY_VALUE_JUMPFROM_QUALITYCHECK_STATISTIC=767;
    int EVENTCOMMUNITY_VALUE_JUMPFROM_WORKORDER_STATISTIC=766;
    int EVENTMESSAGE_TO_CARVISITOR_ADDSUBMIT_DATAS=603;
    int EVENTMESSAGE_TO_CARVISITOR_ADDSUBMIT_EDIT_BUILDING=615;
    int EVENTMESSAGE_TO_CARVISITOR_ADDSUBMIT_EDIT_COMMUNITY=614;
    int EVENTMESSAGE_TO_CARVISITOR_ADDSUBMIT_EDIT_HOUSEROOM=616;
    int EVENTMESSAGE_TO_REPAIRADDSUBMITACTIVITY=846;
    int FABBUTTON_SHOW=223;
    int FABBUTTON_HIDE=224;
    int FLAGCLICK_MYSHOW=232;
    /**
     * Each is 807000 plus 1 to 4, so none collides with the three-digit CLICK codes.
     */
    int FLAGCLICK_WOKERORDER=807001;
    int FLAGCLICK_CHECKORDER=807002;
    int FLAGCLICK_MAINTAINORDER=807003;
    int FLAGCLICK_QUALITYORDER=807004;
    int GO_HOME=203;
    int NOTIFYDATASET_CHANGED_HOME=228;
    int NOTIFYDATASET_CHANGED_HOME_CHANGETITLE=229;
    /**
     * 2281 and 2282 extend NOTIFYDATASET_CHANGED_HOME (228) with one more digit.
     */
    int NOTIFYDATASET_CHANGED_HOME_FOR_WORKPOOLCOUNT=2281;
    int NOTIFYDATASET_CHANGED_HOME_PUSH_DEALWITHNOTIFICATIONMESSAGE=2282;
    int NOTIFYDATASET_PLAYREPAIR_MUSIC=769;
    /**
     * RXBUS tags 206 to 214 share one numeric run with RXBUS_PROPERTYREPAIRADD (209) and
     * EVENTBUS_REPAIRCANCEL (210) in the middle.
     */
    int RXBUS_FAMILYMEMBERADD=206;
    int RXBUS_FAMILYTENANTADD=207;
    int RXBUS_PROPERTYPAYMENT=208;
    int RXBUS_MODIFY_AVATAR=211;
    int RXBUS_MODIFY_NICKNAME=212;
    int RXBUS_MODIFY_SEX=213;
    int RXBUS_MODIFY_COMMUNITY=214;
    int REPAIRTAB_PROPERTY=905;
    int REPAIRTAB_OWNER=906;

    /*---------------------------Intent参数KEY------------------------------------*/
    String EXTRA_CARVISITOR_BUILDINGDATALIST="carvisitor_buildingdatalist";
    String EXTRA_CARVISITOR_BUILDINGID_FOR_FATHERS_DATA="carvisitor_buildingid_for_fathers_data";
    String EXTRA_CARVISITOR_COMMUNITYDATALIST="carvisitor_communitydatalist";
    String EXTRA_CARVISITOR_COMMUNITYID_FOR_FATHERS_DATA="carvisitor_communityid_for_fathers_data";
    String EXTRA_CARVISITOR_HOUSEID_FOR_FATHERS_DATA="carvisitor_houseid_for_fathers_data";
    String EXTRA_CARVISITOR_HOUSEROOMDATALIST="carvisitor_houseroomdatalist";
    /**
     * The value mixes case (communityId) while its neighbours are lower case; extras lookups are
     * case-sensitive, so it must be read back with this constant.
     */
    String EXTRA_COMMUNITYID_SENDWATER_PAI_DAN="extra_communityId_sendwater_pai_dan";
    String EXTRA_COMPLAINT_FEEDBACK_OR_HANDLER_TYPE="extra_complaint_feedback_or_handler_type";
    String EXTRA_COMPLAINT_FEEDBACK_SUGGESTIONID="extra_complaint_feedback_suggestionid";
    int EXTRA_DISPATCH_SENDWATER_PAI_DAN=872;
    String EXTRA_EQUIPMENT_MAINTAINTASK_BEAN="extra_equipment_maintaintask_bean";
    String EXTRA_EQUIPMENT_MAINTAINTASK_DATAS="extra_equipment_maintaintask_datas";
    String EXTRA_EQUIPMENT_MAINTAINTASK_DEVICEID="extra_equipment_maintaintask_deviceid";
    String EXTRA_EQUIPMENT_MAINTAINTASK_DEVICENAME="extra_equipment_maintaintask_devicename";
    String EXTRA_EQUIPMENT_MAINTAINTASK_MAINTENANCEDETAILID="extra_equipment_maintaintask_maintenancedetailid";
    String EXTRA_EQUIPMENT_MAINTAINTASK_TASKID="extra_equipment_maintaintask_taskid";
    String EXTRA_EQUIPMENT_MAINTAIN_TASKID="extra_equipment_maintain_taskid";
    String EXTRA_EQUIPMENT_WORKPOOLBEAN="extra_equipment_workpoolbean";
    String EXTRA_FAMILYMEMBERADDHOUSEIDPASS="extra_familymemberaddhouseidpass";
    String EXTRA_FAMILYTENANTADDHOUSEIDPASS="extra_familytenantaddhouseidpass";
    String EXTRA_HOUSEAUTH_AREAID="extra_houseauth_areaid";
    String EXTRA_JUMPFROM_COMMUNITYNAME="extra_jumpfrom_communityname";
    String EXTRA_JUMPFROM_CONTENT="extra_jumpfrom_content";
    String EXTRA_JUMPFROM_EXTRACODE="extra_jumpfrom_extracode";
    int EXTRA_JUMPFROM_EXTRA_INSPECTSTATISTICSLOOK=772;
    int EXTRA_JUMPFROM_EXTRA_QUALITYSTATISTICSLOOK=773;
    int EXTRA_JUMPFROM_QUALITYLOOKSTATISTICSSINGLEACTIVITY=775;
    int EXTRA_JUMPFROM_EXTRA_WORKERSTATISTICSLOOK=776;
    int EXTRA_JUMPFROM_EXTRA_WORKERSTATISTICSLOOK_SATISFY=7761;
    String EXTRA_PAYMENT_RECEIPTID="extra_payment_receiptid";
    int EXTRA_PAYRESULT_PROPERTYMENTHOMEBUY=245;
    String EXTRA_PUBLISH_NOTICELABELID="extra_publish_noticelabelid";
    /**
     * Purview codes reuse the CLICK numbers: 806 and 808 also appear as
     * EXTRA_PURVIEWCODE_INSPECT_GONGCHENG and EXTRA_PURVIEWCODE_INSPECT_BAOAN, so these fields
     * compare equal.
     */
    int EXTRA_PURVIEWCODE_806=806;
    int EXTRA_PURVIEWCODE_808=808;
    int EXTRA_PURVIEWCODE_813=813;
    int EXTRA_PURVIEWCODE_815=815;
    String EXTRA_PURVIEWCODE_INSPECT="extra_purviewcode_inspect";
    int EXTRA_PURVIEWCODE_INSPECT_BAOAN=808;
    int EXTRA_PURVIEWCODE_INSPECT_GONGCHENG=806;
    String EXTRA_PURVIEWCODE_OWNER="extra_purviewcode_owner";
    int EXTRA_PUSHTOBULLETIN=243;
    String EXTRA_REPAIRDATEMAX_PASS="extra_repairdatemax_pass";
    String EXTRA_REPAIRDATEMIN_PASS="extra_repairdatemin_pass";
    String EXTRA_REPAIRID="extra_repairid";
    String EXTRA_REPAIRTYPEID="extra_repairtypeid";
    String EXTRA_REPAIR_PERSON_TYPE="extra_repair_person_type";
    String EXTRA_REPAIR_REPAIRID="extra_repair_repairid";
    String EXTRA_REPAIR_SERVICETIME="extra_repair_servicetime";
    String EXTRA_REPAIR_WORKEROFFLINEINFOBEAN="extra_repair_workerofflineinfobean";
    String EXTRA_REPAIR_WORKPOOLBEAN="extra_repair_workpoolbean";
    String EXTRA_SENDWATERORDERLISTBEAN="extra_sendwaterorderlistbean";
    String EXTRA_SHOPINFOID_SENDWATER_PAI_DAN="extra_shopinfoid_sendwater_pai_dan";
    String EXTRA_TIMEPERIOD_PASS="extra_timeperiod_pass";
    /**
     * Work actions take 264, 265, 268, 270 and 284, scattered between other tags.
     */
    int EXTRA_WORK_PAIDAN=264;
    int EXTRA_WORK_GAIQIAN=265;
    int EXTRA_WORK_EQUIPMENT_ZHUANDAN=268;
    int EXTRA_WORK_INSPECETWORKPOOL_PAIDAN=270;
    int EXTRA_WORK_EQUIPMENT_PAIDAN=284;
    String ISJUMPFROM_HOMETOP_TITLE="hometop_title";
    int ISJUMPFROM_QUALITYLOOKSTATISTICSSINGLEACTIVITY=774;
    String WORKPOOL_DETAIL_BUTTON_UPDATEORDERSTATUS="workpool_detail_button_updateorderstatus";

    /*---------------------------用户信息KEY------------------------------------*/
    String P_CONSTELLATION="p_constellationint";
    String P_CURRENCYSYMBOL="p_currencysymbol";
    String P_CUSTOMERID="p_customerid";
    String P_GRABORDERS="p_graborders";
    String P_HOBBY="p_hobby";
    String P_LATITUDE="p_latitude";
    String P_LONGITUDE="p_longitude";
    String P_MARITALSTATUS="p_maritalstatusint";
    String P_OCCUPATION="p_occupation";
    String P_PHOTOURL="p_photourl";
    String P_SEX="p_sexint";
    String P_TRUENAME="p_truename";
    String P_SETVIEWGONE_EQUIPMENTMAIN_BUTTONZHUANDAN="p_setviewgone_equipmentmain_buttonzhuandan";
    String P_SWITCHBUTTONAPPBANNERS="p_switchbuttonappbanners";
    /**
     * Starts with an upper-case P, unlike the other p_ keys; lookups are case-sensitive, so stored
     * data lives under this exact spelling.
     */
    String P_SWITCHBUTTONAPPMIDDAYREST="P_switchbuttonappmiddayrest";
    String P_SWITCHBUTTONAPPSHOCK="p_switchbuttonappshock";
    String P_SWITCHBUTTONAPPSOUND="p_switchbuttonappsound";
    String P_INSPECT_STATISTIC_ENDTIME="p_inspect_statistic_endtime";
    String P_INSPECT_STATISTIC_INSPECTIONTYPEID="p_inspect_statistic_inspectiontypeid";
    String P_INSPECT_STATISTIC_STARTTIME="p_inspect_statistic_starttime";
    String P_INSPECT_STATISTIC_TIMEPERIOD="p_inspect_statistic_timeperiod";
    String P_WORKORDER_QUALITYCHECK_EQUIPMENT_ENDTIME="p_workorder_qualitycheck_equipment_endtime";
    String P_WORKORDER_QUALITYCHECK_EQUIPMENT_STARTTIME="p_workorder_qualitycheck_equipment_starttime";
    String P_WORKORDER_QUALITYCHECK_EQUIPMENT_TIMEPERIOD="p_workorder_qualitycheck_equipment_timeperiod";

    /*---------------------------页面请求标记KEY------------------------------------*/
    String P_WHAT_EQUIPMENTMAINACTIVITY="p_what_equipmentmainactivity";
    String P_WHAT_EQUIPMENTWORKDETAILACTIVITY="p_what_equipmentworkdetailactivity";
    String P_WHAT_EQUIPMENTWORKPOOLACTIVITY="p_what_equipmentworkpoolactivity";
    String P_WHAT_EQUIPMENT_MINE_ALL="p_what_equipment_mine_all";
    String P_WHAT_EQUIPMENT_MINE_COMPLETED="p_what_equipment_mine_completed";
    String P_WHAT_EQUIPMENT_MINE_NOTSTART="p_what_equipment_mine_notstart";
    String P_WHAT_EQUIPMENT_MINE_PROCESSING="p_what_equipment_mine_processing";
    String P_WHAT_GETAPPHOME="p_what_getapphome";
    String P_WHAT_GETCOMMUNITYBYCITYID="p_what_getcommunitybycityid";
    /**
     * The numeric suffixes match the EXTRA_PURVIEWCODE_* values, so "p_what_inspectmainactivity_"
     * + EXTRA_PURVIEWCODE_806 yields exactly the same string as P_WHAT_INSPECTMAINACTIVITY_806.
     */
    String P_WHAT_INSPECTMAINACTIVITY_806="p_what_inspectmainactivity_806";
    String P_WHAT_INSPECTMAINACTIVITY_808="p_what_inspectmainactivity_808";
    String P_WHAT_INSPECTMAINACTIVITY_813="p_what_inspectmainactivity_813";
    String P_WHAT_INSPECTMAINACTIVITY_815="p_what_inspectmainactivity_815";
    String P_WHAT_INSPECTWORKPOOLACTIVITY="p_what_inspectworkpoolactivity";
    String P_WHAT_INSPECT_MINE_ALL="p_what_inspect_mine_all";
    String P_WHAT_INSPECT_MINE_COMPLETED="p_what_inspect_mine_completed";
    String P_WHAT_INSPECT_MINE_NOTSTART="p_what_inspect_mine_notstart";
    String P_WHAT_INSPECT_MINE_PROCESSING="p_what_inspect_mine_processing";
    String P_WHAT_INSPECT_WORKABNOMAL_806="p_what_inspect_workabnomal_806";
    String P_WHAT_INSPECT_WORKABNOMAL_808="p_what_inspect_workabnomal_808";
    String P_WHAT_INSPECT_WORKABNOMAL_813="p_what_inspect_workabnomal_813";
    String P_WHAT_INSPECT_WORKABNOMAL_815="p_what_inspect_workabnomal_815";
    String P_WHAT_INSPECT_WORKPOOL_806="p_what_inspect_workpool_806";
    String P_WHAT_INSPECT_WORKPOOL_808="p_what_inspect_workpool_808";
    String P_WHAT_INSPECT_WORKPOOL_813="p_what_inspect_workpool_813";
    String P_WHAT_INSPECT_WORKPOOL_815="p_what_inspect_workpool_815";
    String P_WHAT_INSPECT_WORKTASK_806="p_what_inspect_worktask_806";
    String P_WHAT_INSPECT_WORKTASK_808="p_what_inspect_worktask_808";
    String P_WHAT_INSPECT_WORKTASK_813="p_what_inspect_worktask_813";
    String P_WHAT_INSPECT_WORKTASK_815="p_what_inspect_worktask_815";
    String P_WHAT_NOTICELISTACTIVITY="p_what_noticelistactivity";
    String P_WHAT_WORKPOOLACTIVITY="p_what_workpoolactivity";
    String P_WHAT_WORKPOOL_FEEDBACK_HAS="p_what_workpool_feedback_has";
    String P_WHAT_WORKPOOL_FEEDBACK_NOTHAS="p_what_workpool_feedback_nothas";
    String P_WHAT_WORKPOOL_MINE_ALL="p_what_workpool_mine_all";
    String P_WHAT_WORKPOOL_MINE_COMPLETED="p_what_workpool_mine_completed";
    String P_WHAT_WORKPOOL_MINE_NOTSTART="p_what_workpool_mine_notstart";
    String P_WHAT_WORKPOOL_MINE_PROCESSING="p_what_workpool_mine_processing";
    String P_WHAT_WORKPOOL_MINE_WORK_STOP_HANG="p_what_workpool_mine_work_stop_hang";
    /**
     * The value drops the work_ segment its field name has, unlike
     * P_WHAT_WORKPOOL_MINE_WORK_STOP_HANG above.
     */
    String P_WHAT_WORKPOOL_MINE_WORK_STOP_WAIT_FOR_MATERIALS="p_what_workpool_mine_stop_wait_for_materials";

    /*---------------------------投诉建议状态值------------------------------------*/
    int VALE_COMPLAINT_TYPE_FEEDBACK_CLICK819=866;
    int VALE_COMPLAINT_TYPE_HANDLER_CLICK817=865;
    int VALUE_COMPLAINTFEEDBACK_SUGGESTION_STATUS_NO_HANDLER=857;
    String VALUE_COMPLAINT_SUGGESTIONS_HAVED_FEEDBACK_STATE_6="6";
    /**
     * HAVED_HANDLER and NO_FEEDBACK hold the same String "4", so equals cannot tell the two states
     * apart.
     */
    String VALUE_COMPLAINT_SUGGESTIONS_HAVED_HANDLER_STATE_4="4";
    String VALUE_COMPLAINT_SUGGESTIONS_NO_ALLOCATE_STATE_1="1";
    String VALUE_COMPLAINT_SUGGESTIONS_NO_FEEDBACK_STATE_4="4";
    String VALUE_COMPLAINT_SUGGESTIONS_NO_HANDLER_STATE_2="2";

    /*---------------------------页面跳转来源------------------------------------*/
    int VALUE_FROM_WHICH_CLICKDIALOG_HOMEMAINACTIVITY=756;
    int VALUE_FROM_WHICH_CLICKDIALOG_ININSPECTMAINACTIVITY_INSPECTTASK=744;
    int VALUE_FROM_WHICH_CLICKDIALOG_INSETTINGACTIVITY_INSPECTTASK=746;
    int VALUE_FROM_WHICH_CLICKDIALOG_IN_EQUIPMENTMAINACTIVITY_EQUIPMENT=749;
    int VALUE_FROM_WHICH_CLICKDIALOG_IN_MYWORKPOOLACTIVITY_WORKPOOL=757;
    int VALUE_FROM_WHICH_CLICKDIALOG_IN_SETTINGACTIVITY_EQUIPMENT=750;
    int VALUE_FROM_WHICH_CLICKDIALOG_IN_SETTINGACTIVITY_WORKPOOL=748;
    int VALUE_FROM_WHICH_MYREPAIR_BUTTON=785;
    int VALUE_JUMPFROM_BAIDU_ARGEENMENTURL=889;
    int VALUE_JUMPFROM_BEIAN_LINKS=2628;
    int VALUE_JUMPFROM_COMDYNAMICACTIVITY=2625;
    int VALUE_JUMPFROM_COMPLAINFEEDBACK_STATISTIC=838;
    int VALUE_JUMPFROM_COMPLAINT_SUGGESTIONS_NO_FEEDBACK_STATE_4=864;
    /**
     * Shares 882 with VALUE_JUMPFROM_WORKPOOL_ACTIVITY, so a receiver cannot tell these two apart
     * by value.
     */
    int VALUE_JUMPFROM_EQUIPMENT_LOOKSTATISTICSSINGLE_ACTIVITY=882;
    int VALUE_JUMPFROM_EQUIPMENT_STATISTIC=295;
    int VALUE_JUMPFROM_HOMEMAINPAGE_COMPLAINTFEEDBACK_CLICK819=863;
    int VALUE_JUMPFROM_HOMEMAINPAGE_COMPLAINTHANDLER_CLICK817=862;
    int VALUE_JUMPFROM_HOMEMAINPAGE_QUALITYADDSUBMIT_CLICK821=887;
    int VALUE_JUMPFROM_HOMEMAINPAGE_QUALITY_MINEMODIFY=888;
    int VALUE_JUMPFROM_HOUSEAUTH=205;
    int VALUE_JUMPFROM_HOUSEPUBLISHSUBMITACTIVITY=894;
    int VALUE_JUMPFROM_INSPECT_CLEANING=275;
    int VALUE_JUMPFROM_INSPECT_SECURITY=256;
    int VALUE_JUMPFROM_INSPECT_STATISTIC=273;
    int VALUE_JUMPFROM_INSPECT_STATISTICS_LOOKSINGLE=2581;
    int VALUE_JUMPFROM_INSPECT_WORKABNOMAL=259;
    int VALUE_JUMPFROM_INSPECT_WORKTASK_CANNOTOFFINE_MINECENTER=2582;
    int VALUE_JUMPFROM_METHODOTHER_MAINPAGE=2627;
    int VALUE_JUMPFROM_MYWORKPOOL_FRAGMENT=883;
    /**
     * 881 is also EXTRA_JUMPFROM_EXTRA_EQUIPMENTSTATISTICSLOOK, and 880 on the next line is also
     * WHAT_EQUIPMENT_QUERYTASKSTATISTICSFORSINGLESTATUS.
     */
    int VALUE_JUMPFROM_PROPERTY_COMEBACK=881;
    int VALUE_JUMPFROM_PROPERTY_REPAIRACTIVITY=880;
    int VALUE_JUMPFROM_QUALITYCHECK_STATISTIC=266;
    int VALUE_JUMPFROM_SUBMITSUCCESSACTIVITY=244;
    int VALUE_JUMPFROM_WORKERLOOKSTATISTICSSINGLEACTIVITY=777;
    int VALUE_JUMPFROM_WORKORDER_STATISTIC=254;
    int VALUE_JUMPFROM_WORKPOOL_ACTIVITY=882;
    int VALUE_JUMPFROM_WORK_MYWORKORDER=250;

    /*---------------------------请求标记WHAT------------------------------------*/
    int WHAT_ADDLOG=247;
    int WHAT_ADDRECYCLECOUNT_IN_BUCKET=899;
    int WHAT_ALLOCATIONREPAIRFORAPP=820;
    int WHAT_APPLOGIN=102;
    int WHAT_ASSIGNORDER=824;
    /**
     * Shares 7431 with WHAT_TEXTSECRECYTURL_LOADLOCAL, so a switch holding both as case labels
     * fails to compile.
     */
    int WHAT_BAIDUARGEENMENTURL=7431;
    int WHAT_CALLBACKORDER=793;
    int WHAT_CALLBACKSUGGESTION=867;
    int WHAT_CHANGEPASSWORD=124;
    int WHAT_CHECK_CHECKCARNOSTAYINURL=613;
    int WHAT_CLEARSEARCHLOG=792;
    int WHAT_DISTRIBUTETASK=823;
    int WHAT_DYNAMIC_DELETEKEY=112;
    int WHAT_DYNAMIC_GETALLLABEL=111;
    int WHAT_DYNAMIC_GETAPPNOTICEINFOLIST=110;
    int WHAT_DYNAMIC_GETSEARCHHISTORY=114;
    int WHAT_DYNAMIC_SEARCHRESULT=113;
    int WHAT_EQUIPMENTMAINACTIVITY=147;
    int WHAT_EQUIPMENTMAINTAIN_SCANQRCODE=159;
    int WHAT_EQUIPMENTMINEMAINTAINACTIVITY=152;
    int WHAT_EQUIPMENTMINEMAINTAINFRAGMENT=153;
    int WHAT_EQUIPMENTTASKACTIVITY=150;
    int WHAT_EQUIPMENTWORKDETAILACTIVITY=149;
    int WHAT_EQUIPMENTWORKPOOLSACTIVITY=148;
    int WHAT_EQUIPMENT_MAINTAIN_TASK=158;
    int WHAT_EQUIPMENT_QUERYTASKSTATISTICSFORSINGLESTATUS=880;
    int WHAT_GAINDATAS_FOR_NEWPRIVACYAGREEMENT=901;
    int WHAT_GAINDATAS_FOR_NEWPRIVACYAGREEMENT_SETSIGNSTATE=904;
    int WHAT_GAINREPAIRPROGRESS=121;
    int WHAT_GETALLCOMMUNITY=842;
    int WHAT_GETALLLABELFOR_MYWORK=132;
    int WHAT_GETALLLABELFOR_MYWORK_IN_INSPECTMINETASKACTIVITY=805;
    int WHAT_GETALLLABELFOR_MYWORK_IN_INSPECTSTATISTICSACTIVITY=806;
    int WHAT_GETALLLABELFOR_MYWORK_IN_QUALITYCHECKACTIVITY=807;
    int WHAT_GETAPPHOME=109;
    int WHAT_GETAPPNOTIFICATIONCOUNT=804;
    int WHAT_GETAPPORDERLIST=814;
    int WHAT_GETBUILDINGBYCOMMUNITYIDFOREMPLOYEE=843;
    int WHAT_GETBUILDINGBYCOMMUNITYID_INCARVISITOR_ADDRESS=605;
    int WHAT_GETBUILDINGBYCOMMUNITY_IN_BUCKET=897;
    int WHAT_GETCARVISITORMAINTACTIVITY=602;
    int WHAT_GETCARVISITOR_BLACKLIST=608;
    int WHAT_GETCARVISITOR_MOVEOFF=612;
    int WHAT_GETCHANGEORDERCUSTOMER=827;
    int WHAT_GETCOMBOCONSUMEDETAIL=876;
    int WHAT_GETCOMMUNITYBYCITYID=138;
    int WHAT_GETCOMMUNITYBYCITYID_IN_BUCKET=896;
    int WHAT_GETCOMMUNITYBYCITYID_IN_CARVISITORADDRESS=604;
    int WHAT_GETCOMMUNITYBYCITYID_IN_OWNERHOUSE=802;
    int WHAT_GETCOMMUNITYLISTBYCUSTOMERID=803;
    int WHAT_GETCOUNTFORCUSTOMER=797;
    int WHAT_GETCUSTOMERSUGGESTIONDETAIL=852;
    int WHAT_GETCUSTOMERSUGGESTIONPAGE=847;
    int WHAT_GETEVALUATESUM=794;
    int WHAT_GETFEEDBACKLISTFORAPP=833;
    int WHAT_GETHELPWEBPAGE=108;
    int WHAT_GETHOUSEBYBUILDINGID_INCARVISITOR_ADDRESS=607;
    int WHAT_GETHOUSELIST=844;
    int WHAT_GETHOUSELIST_IN_BUCKET=898;
    int WHAT_GETIDENTITIESBEFORETRANSPORT=828;
    int WHAT_GETLOGINPHONECODE=101;
    int WHAT_GETMESSAGE=115;
    int WHAT_GETMYCUSTOMERORDER0=791;
    /**
     * 808 equals CLICK808 and EXTRA_PURVIEWCODE_808.
     */
    int WHAT_GETMYORDERSPOT=808;
    int WHAT_GETMYORDERSPOT_INSPECT_WORKPOOL=837;
    int WHAT_GETMYORDERSPOT_INSPECT_WORKTASK_CANNOTOFFINE_MINE=836;
    int WHAT_GETMYREPAIRLIST=832;
    int WHAT_GETONESPOTDETAILED=817;
    /**
     * 8171 extends WHAT_GETONESPOTDETAILED (817) with a trailing 1.
     */
    int WHAT_GETONESPOTDETAILED_FOR_INSPECT_WORKPOOL=8171;
    int WHAT_GETORDERSTATISTICS=829;
    int WHAT_GETPAYMODELIST=892;
    int WHAT_GETQUALITYORDERSTATISTICSPAGE=813;
    int WHAT_GETRENTINGACCESSORYLIST=891;
    int WHAT_GETREPAIREVA=117;
    int WHAT_GETREPAIRMANLIST=825;
    int WHAT_GETREPAIRMENFORCHANGE=826;
    int WHAT_GETSERVICEDATAABOUTPAKINGPLACE=609;
    int WHAT_GETSHAREINFO_FORRENTANDSELL=893;
    int WHAT_GETSOPTDETAILEDABNORMAL=834;
    int WHAT_GETSTAFFLIST=835;
    int WHAT_GETSTATISTICSCUSTOMERORDERBAK=796;
    int WHAT_GETSTATISTICSFIVE=816;
    int WHAT_GETSTATISTICSTHREE=790;
    int WHAT_GETSUGGESTIONBYCUSTOMERIDFORAPP=856;
    int WHAT_GETSUGGESTIONCOUNTBYCUSTOMERIDFORAPP=854;
    int WHAT_GETSUGGESTIONCOUNTBYSOLVECUSTOMERID=849;
    int WHAT_GETSUGGESTIONPAGEBYSOLVECUSTOMERID=851;
    int WHAT_GETTASKSTATISTICS=831;
    int WHAT_GETTOKEN=246;
    int WHAT_GETUSERINFOBYHOUSEID=845;
    int WHAT_GOTOEXITVUE=105;
    int WHAT_GOTONOTICEPAGE=107;
    int WHAT_HOUSEPUBLISH_GETSAMECOMPANYCOMMUNITIES=900;
    int WHAT_INSERTSSUGGESTIONFORAPP=853;
    int WHAT_INSPECTMAINACTIVITY=140;
    int WHAT_INSPECTMINETASKFRAGMENT=154;
    int WHAT_INSPECTTASKACTIVITY=145;
    int WHAT_INSPECTWORKPOOLACTIVITY=141;
    int WHAT_INSPECTWORKPOOLDETAIL=144;
    int WHAT_INSPECTWORKPOOL_REFUSE=143;
    int WHAT_INSPECTWORKPOOL_START=142;
    int WHAT_INSPECT_WORKABNORMALACTIVITY=161;
    /**
     * 7432 is one above 7431, the value of WHAT_BAIDUARGEENMENTURL.
     */
    int WHAT_LOCATIONARGEENMENTURL=7432;
    int WHAT_METHODDISPATCHUPLOAD=146;
    int WHAT_METHOD_MARKWORKSTATUS=157;
    int WHAT_NOTICELISTACTIVITY=137;
    int WHAT_PROPERTYRADDSUBMITTWOLIST=125;
    int WHAT_PROPERTYREPAIRLIST=122;
    int WHAT_PROPERTYREPAIRLISTTRANS=116;
    int WHAT_QIANGDAN_FLAG=129;
    int WHAT_QIANGDAN_FLAG_INEQUIPMENTWORK=798;
    int WHAT_QIANGDAN_FLAG_INEQUIPMENT_WORKPOOL=799;
    int WHAT_QIANGDAN_FLAG_IN_WORKPOOLACTIVITY=800;
    int WHAT_QIANGDAN_FLAG_IN_WORKPOOLDETAILACTIVITY=801;
    int WHAT_QUALITYCHECK_DETAILACTIVITY=156;
    int WHAT_QUALITYCHECK_FRAGMENT=155;
    int WHAT_QUALITYCHECK_GETDETAILBYIDFORSTATISTICS=819;
    int WHAT_QUALITYMINEMODIFYFRAGMENT=165;
    int WHAT_QUALITY_ADDSUBMIT_FORCREATE=1651;
    int WHAT_QUALITY_MODIFY_ADDSUBMIT_STANDARD=885;
    int WHAT_QUALITY_MODIFY_ADDSUBMIT_TYPE=884;
    int WHAT_QUALITY_MODIFY_DETAIL_ACTIVITY=164;
    int WHAT_QUERYTASKSTATISTICSDETAIL=795;
    int WHAT_RENTANDSELL_MAINPAGE=890;
    int WHAT_REPAIRCANCEL=119;
    int WHAT_REPAIRDDETAIL=120;
    int WHAT_SAVEANDPUSHPAYMENTURGE=869;
    int WHAT_SENDWATERHISTORYRECORDACTIVITY=871;
    int WHAT_SENDWATERORDERLIST=870;
    int WHAT_SENDWATER_PAI_DAN=873;
    int WHAT_SENDWATER_PAI_SAVECOMBOOPERATORFROMSENDER=874;
    int WHAT_SENDWATER_UPLOAD=877;
    int WHAT_SETTINGACTIVITY_UPDATEAPK=162;
    /**
     * 883 is also VALUE_JUMPFROM_MYWORKPOOL_FRAGMENT.
     */
    int WHAT_SHOWDOWN_FLAG_IN_WORKPOOLDETAILACTIVITY=883;
    int WHAT_SIGININFIRST=103;
    int WHAT_SIGININLOCATION=104;
    /**
     * 1291 extends WHAT_QIANGDAN_FLAG (129) with a trailing 1.
     */
    int WHAT_STARTDAN_FLAG=1291;
    int WHAT_SUGGESTIONS_DETAIL=841;
    int WHAT_SUGGESTIONS_LIST=839;
    int WHAT_TEXTAGREEMENTURL=742;
    /**
     * Local-load variants append 1 to the base tag: 742 becomes 7421 and 743 becomes 7431.
     */
    int WHAT_TEXTAGREEMENTURL_LOADLOCAL=7421;
    int WHAT_TEXTSECRECYTURL=743;
    int WHAT_TEXTSECRECYTURL_LOADLOCAL=7431;
    int WHAT_TRANSPORTTASK=822;
    int WHAT_UPDATECUSTOMERINFO=106;
    int WHAT_UPDATEORDERDONEFORAPP=812;
    int WHAT_UPDATEORDERFORCHANGE=821;
    int WHAT_UPDATEQUALITYORDER=811;
    int WHAT_UPLOADEVAINFO=118;
    int WHAT_UPLOADREPAIRINFO=151;
    int WHAT_UPLOADURL=123;
    int WHAT_UPLOAD_ADDCARVISITORURL=610;
    int WHAT_UPLOAD_ADDQUALITYRECTIFY=886;
    int WHAT_UPLOAD_COMPLAINTFEEDBACKIMAGES=848;
    int WHAT_UPLOAD_EQUIPMENTTASKACTIVITY=160;
    /**
     * 1510 is four digits and collides with no other WHAT tag.
     */
    int WHAT_UPLOAD_HOUSTPUBLISH_SUBMIT_INFO=1510;
    int WHAT_UPLOAD_INSPECTTASKACTIVITY=163;
    int WHAT_UPLOAD_LOGOUT_ACCOUNT=879;
    int WHAT_UPLOAD_QUALITYMINEMODIFYSUBMIT=166;
    int WHAT_UPLOAD_WORKCOMPLETION=131;
    /**
     * 248 and 249 follow WHAT_GETTOKEN (246) and WHAT_ADDLOG (247) in one numeric run.
     */
    int WHAT_USERTOKEN=248;
    int WHAT_USERTOKEN2=249;
    int WHAT_VALIDATEPASSWORD=135;
    int WHAT_WORKDISPATCHACTIVITY=130;
    int WHAT_WORKERLOOKACTIVITY=139;
    int WHAT_WORKIMAGE_SINGLE_UPLOAD=134;
    int WHAT_WORKORDERSTATISTICSACTIVITY=136;
    int WHAT_WORKORDERSTATISTICSFRAGMENT=809;
    int WHAT_WORKPOOLFRAGMENT=133;
    int WHAT_WORKPOOL_LIST=127;
}
