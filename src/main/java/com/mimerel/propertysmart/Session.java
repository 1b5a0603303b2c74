/*
 * Holds one process-wide login session: user profile, login state, region ids, several UI flags
 * and four local DAOs, all reached through the static get(Context) singleton. Most profile fields
 * are read from the default MMKV store once in the constructor. After that, their getters reload
 * from MMKV when the cached value is empty or zero, and their setters write the new value back to
 * MMKV. A few setters also copy the value into SPUtils, or post an event on EventBus or RxBus so
 * other screens can refresh. The DAO wrappers are synchronized on the instance, and static helpers
 * hand activity-stack work to MianTaskManager.
 */
package com.mimerel.propertysmart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mimerel.propertysmart.dao.EquipmentPool;
import com.mimerel.propertysmart.dao.EquipmentPoolDao;
import com.mimerel.propertysmart.dao.ImagePool;
import com.mimerel.propertysmart.dao.ImagePoolDao;
import com.mimerel.propertysmart.dao.InspectPool;
import com.mimerel.propertysmart.dao.InspectPoolDao;
import com.mimerel.propertysmart.dao.WorkPool;
import com.mimerel.propertysmart.dao.WorkPoolDao;
import com.mimerel.propertysmart.event.EventInfo;
import com.mimerel.propertysmart.event.EventNumber;
import com.mimerel.propertysmart.event.SingleHomeEvent;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.listener.RxBus;
import com.mimerel.propertysmart.response.HousePayTypeBean;
import com.mimerel.propertysmart.response.MineCenterBean;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * 代表了一次 session。后面可以依赖 Session 来做逻辑判断是否在登录态。
 */
@SuppressWarnings("all")
public class Session extends Observable {

    /**
     * The single shared instance, created lazily by get(Context) and cleared by close(); it is
     * public, so code can also read it directly without triggering creation.
     */
    @SuppressLint("StaticFieldLeak")
    public static Session mInstance;
    /**
     * The Context passed to the constructor, kept for the life of this Session instance.
     */
    private final Context mContext;
    private String token;
    private String uuid;
    private String inputNameLastTime;//上次录入用户名称的时间
    private String nickname;//昵称
    private String truename;//用户真实名称
    private String userPhone;//用户的电话号码
    private String customerId;
    private String customerInfoId;
    private String shopInfoId;
    private String areaId;//当前城市的id
    private String communityId;
    private String shopInfoOrCommunityName;
    private String hobby;//个人资料 爱好
    private String occupation;//个人资料 职业
    private String loginName;//登录名
    private String photoUrl;//头像路径
    private String downloadurlcurrent;//当前下载的版本url
    private String currencySymbol;
    private int sex;
    private int totalNumber;
    private int constellation;
    private int maritalStatus;
    /**
     * Starts true on every new Session; getOnly_once_task() only consults MMKV once the field has
     * been set to false.
     */
    private boolean only_once_task = true;//此变量只在每次进入App时只执行一次任务。
    /**
     * Boxed Boolean that readSettings() always fills from MMKV (default false), so isLogin() can
     * unbox it without hitting null.
     */
    private Boolean isLogin;
    /**
     * Default of 56 until a caller stores the measured height through setActionBarHeight.
     */
    private int actionBarHeight = 56;//actionbar的高度
    private boolean isQuitUpdate = false;
    /**
     * In-memory only; nothing in this class persists it or fills it from storage.
     */
    private Map<String, String> mapExtra;
    private ArrayList<MineCenterBean> customerCenterPurviewList;
    /**
     * Starts as an empty list rather than null, but setHousePayTypeBeans can replace it with any
     * reference, including null.
     */
    private ArrayList<HousePayTypeBean> housePayTypeBeans = new ArrayList<>();
    /**
     * The four push flags below are memory-only, so they reset to false whenever a new Session is
     * built, for example after close().
     */
    private boolean isPushToMyMessage;
    private boolean isPushToMyMessageProce;
    private boolean isPushToBulletinWebview;
    private boolean isPushToBulletinWebviewProce;

    /**
     * These two flags are cached copies only; their getters always re-read MMKV and overwrite the
     * field before returning.
     */
    private boolean isClickBaiduPrivacyAgreementYes;
    private boolean isClickCancelInPermissionPopup;

    /**
     * The RadioGroup last registered through setRadioGroupMain, shared so other classes can reach
     * the main tab bar.
     */
    private RadioGroup radioGroupMain;

    //巡检任务任务列表
    private final InspectPoolDao inspectPoolDao;
    /**
     * All four DAOs are created once in the constructor with the same Context and are only used
     * inside the synchronized wrapper methods below.
     */
    private final EquipmentPoolDao equipmentPoolDao;
    private final WorkPoolDao workPoolDao;
    private final ImagePoolDao imagePoolDao;


    /**
     * These Activity fields hold whichever activity was last registered through the matching
     * setter, until it is replaced or set to null.
     */
    private Activity inspectTaskActivity;//巡检任务
    private Activity settingActivity;//设置页面
    private Activity workCompleteActivity;//巡检完成
    private Activity homeMainActivity;//首页
    private Activity equipmentMainActivity;//首页-资产管理-设备
    private Activity workPoolDetailActivity;//巡检任务详情界面
    private Activity myWorkPoolActivity;//我的工单
    private Activity inspectMainActivity;//首页-资产管理-巡检计划

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }

    public Map<String, String> getMapExtra() {
        return mapExtra;
    }

    public void setMapExtra(Map<String, String> mapExtra) {
        this.mapExtra = mapExtra;
    }

    public boolean isPushToMyMessage() {
        return isPushToMyMessage;
    }

    public void setPushToMyMessage(boolean pushToMyMessage) {
        isPushToMyMessage = pushToMyMessage;
    }

    public boolean isPushToMyMessageProce() {
        return isPushToMyMessageProce;
    }

    public void setPushToMyMessageProce(boolean pushToMyMessageProce) {
        isPushToMyMessageProce = pushToMyMessageProce;
    }

    public boolean isClickBaiduPrivacyAgreementYes() {
        // Reads the flag from MMKV on every call, so a value written by another Session instance
        // is still seen; a missing key decodes as false.
        return isClickBaiduPrivacyAgreementYes = MMKV.defaultMMKV().decodeBool("p_click_baidu_privacy_agreement");
    }

    /**
     * Updates the cache and the stored key together, so the next getter call returns the same
     * value.
     */
    public void setClickBaiduPrivacyAgreementYes(boolean clickBaiduPrivacyAgreementYes) {
        isClickBaiduPrivacyAgreementYes = clickBaiduPrivacyAgreementYes;
        MMKV.defaultMMKV().encode("p_click_baidu_privacy_agreement", clickBaiduPrivacyAgreementYes);
    }

    public boolean isClickCancelInPermissionPopup() {
        // Works like isClickBaiduPrivacyAgreementYes: the stored key is the source of truth, and
        // the field only mirrors it.
        return isClickCancelInPermissionPopup = MMKV.defaultMMKV().decodeBool("p_location_permission_popup_isclick");
    }

    public void setClickCancelInPermissionPopup(boolean clickCancelInPermissionPopup) {
        isClickCancelInPermissionPopup = clickCancelInPermissionPopup;
        MMKV.defaultMMKV().encode("p_location_permission_popup_isclick", clickCancelInPermissionPopup);
    }

    public ArrayList<HousePayTypeBean> getHousePayTypeBeans() {
        return housePayTypeBeans;
    }

    /**
     * Replaces the reference without copying; callers that later change the passed list also
     * change what the getter returns.
     */
    public void setHousePayTypeBeans(ArrayList<HousePayTypeBean> housePayTypeBeans) {
        this.housePayTypeBeans = housePayTypeBeans;
    }

    /**
     * Loads every persisted profile field into memory; called once from the constructor. After
     * that, most getters only go back to MMKV when their cached value is empty.
     */
    private void readSettings() {
        //如果秘密的url没有同意的话，则每执行一次卸载app，需要更新uuid
        if (!MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
            // Only the fallback differs between the two branches: a stored p_uuid is returned in
            // both, and the device id is only the default once the p_secrecyturl_agree flag is
            // true.
            uuid = MMKV.defaultMMKV().decodeString("p_uuid", "");
        } else {
            uuid = MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId());
        }
        // String keys fall back to "" when missing, so these fields start as empty strings rather
        // than null, and the lazy getters' isEmpty checks then treat them as unset.
        token = MMKV.defaultMMKV().decodeString("p_token", "");
        isLogin = MMKV.defaultMMKV().decodeBool("p_islogin", false);
        truename = MMKV.defaultMMKV().decodeString("p_truename", "");
        loginName = MMKV.defaultMMKV().decodeString("p_loginname", "");
        nickname = MMKV.defaultMMKV().decodeString("p_nickname", "");
        photoUrl = MMKV.defaultMMKV().decodeString("p_photourl", "");
        userPhone = MMKV.defaultMMKV().decodeString("p_userphone", "");
        inputNameLastTime = MMKV.defaultMMKV().decodeString("p_inputnamelasttime", "");
        customerId = MMKV.defaultMMKV().decodeString("p_customerid", "");
        customerInfoId = MMKV.defaultMMKV().decodeString("p_customerinfoid", "");
        communityId = MMKV.defaultMMKV().decodeString("p_communityid", "");
        areaId = MMKV.defaultMMKV().decodeString("p_areaid", "");
        shopInfoId = MMKV.defaultMMKV().decodeString("p_shopinfoid", "");
        // Parses the JSON list saved by setCustomerCenterPurviewList; the cast assumes the parser
        // returns an ArrayList.
        customerCenterPurviewList = (ArrayList<MineCenterBean>) JSON.parseArray(MMKV.defaultMMKV().decodeString("p_customercenterpurviewlist"), MineCenterBean.class);
        photoUrl = MMKV.defaultMMKV().decodeString("p_photourl", "");
        nickname = MMKV.defaultMMKV().decodeString("p_nickname", "");
        sex = MMKV.defaultMMKV().decodeInt("p_sexint", 0);
        constellation = MMKV.defaultMMKV().decodeInt("p_constellationint", 0);
        maritalStatus = MMKV.defaultMMKV().decodeInt("p_maritalstatusint", 0);
        hobby = MMKV.defaultMMKV().decodeString("p_hobby", "");
        occupation = MMKV.defaultMMKV().decodeString("p_occupation", "");
        // When nothing is stored, the currency symbol falls back to the app string resource
        // yangjiaocurrencysymbol.
        currencySymbol = MMKV.defaultMMKV().decodeString("p_currencysymbol", StringUtils.getString(R.string.yangjiaocurrencysymbol));
    }

    /**
     * Synchronized so two threads calling it together cannot each build a Session. Only the first
     * caller's Context is used; later arguments are ignored until close() clears the instance.
     */
    public static synchronized Session get(Context context) {
        if (mInstance == null) {
            mInstance = new Session(context);
        }
        return mInstance;
    }

    /**
     * Only drops the static reference; the next get(Context) builds a fresh Session and reruns
     * readSettings(), and memory-only flags go back to their defaults.
     */
    public void close() {
        mInstance = null;
    }

    public RadioGroup getRadioGroupMain() {
        return radioGroupMain;
    }

    public void setRadioGroupMain(RadioGroup radioGroupMain) {
        this.radioGroupMain = radioGroupMain;
    }

    public boolean isPushToBulletinWebview() {
        return isPushToBulletinWebview;
    }

    public void setPushToBulletinWebview(boolean pushToBulletinWebview) {
        isPushToBulletinWebview = pushToBulletinWebview;
    }

    public boolean isPushToBulletinWebviewProce() {
        return isPushToBulletinWebviewProce;
    }

    public void setPushToBulletinWebviewProce(boolean pushToBulletinWebviewProce) {
        isPushToBulletinWebviewProce = pushToBulletinWebviewProce;
    }

    /**
     * The empty check covers both null and "", so a symbol cleared through the setter is replaced
     * by the stored value on the next read.
     */
    public String getCurrencySymbol() {
        if (TextUtils.isEmpty(currencySymbol)) {
            currencySymbol = MMKV.defaultMMKV().decodeString("p_currencysymbol", StringUtils.getString(R.string.yangjiaocurrencysymbol));
        }
        return currencySymbol;
    }

    /**
     * The field keeps exactly what was passed, but storage never gets an empty value. For example,
     * setCurrencySymbol("") stores the resource symbol, and the next getCurrencySymbol() call
     * returns that symbol because the field is empty.
     */
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        if (!TextUtils.isEmpty(currencySymbol)) {
            MMKV.defaultMMKV().encode("p_currencysymbol", currencySymbol);
        } else {
            MMKV.defaultMMKV().encode("p_currencysymbol", StringUtils.getString(R.string.yangjiaocurrencysymbol));
        }
    }

    /**
     * Getters of this form return the cached value, or reload it from MMKV with "" as the fallback
     * whenever the cache is empty.
     */
    public String getAreaId() {
        if (TextUtils.isEmpty(areaId)) {
            areaId = MMKV.defaultMMKV().decodeString("p_areaid", "");
        }
        return areaId;
    }

    /**
     * Write-through setter: the field and the MMKV key stay in step, so a later readSettings() on
     * a new Session sees the same value.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
        MMKV.defaultMMKV().encode("p_areaid", areaId);
    }

    public String getCommunityId() {
        if (TextUtils.isEmpty(communityId)) {
            communityId = MMKV.defaultMMKV().decodeString("p_communityid", "");
        }
        return communityId;
    }

    public String getShopInfoId() {
        if (TextUtils.isEmpty(shopInfoId)) {
            shopInfoId = MMKV.defaultMMKV().decodeString("p_shopinfoid", "");
        }
        return shopInfoId;
    }

    /**
     * Zero is treated as "not loaded", so a real total of 0 is re-read from MMKV on every call;
     * decodeInt without a default yields 0 for a missing key.
     */
    public int getTotalNumber() {
        if (totalNumber == 0) {
            totalNumber = MMKV.defaultMMKV().decodeInt("p_totalnumber");
        }
        return totalNumber;
    }

    /**
     * Besides persisting, this notifies EventBus subscribers of the new total, so screens showing
     * the count can refresh without polling.
     */
    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
        MMKV.defaultMMKV().encode("p_totalnumber", totalNumber);
        // The event carries the fixed code 778 with the total, so subscribers can tell it apart
        // from other EventNumber events.
        EventBus.getDefault().post(new EventNumber(778, totalNumber));
    }

    /**
     * Stores nothing in this Session: it only posts a SingleHomeEvent (code 228) with the id and
     * name, and any subscriber does the actual update.
     */
    public void setCommunityIdAndShopInfoId(String communityId, String name) {
        SingleHomeEvent singleHomeEvent = new SingleHomeEvent(228);
        singleHomeEvent.setCommunityId(communityId);
        singleHomeEvent.setShopInfoOrCommunityName(name);
        EventBus.getDefault().post(singleHomeEvent);
    }

    /**
     * Reloads from MMKV only when the cached list exists but is empty, and only when the stored
     * JSON text is non-empty; a null cache is returned as null without reloading.
     */
    public ArrayList<MineCenterBean> getCustomerCenterPurviewList() {
        if (customerCenterPurviewList != null && customerCenterPurviewList.isEmpty()) {
            String customerCentetPurviewListStr = MMKV.defaultMMKV().decodeString("p_customercenterpurviewlist");
            if (!TextUtils.isEmpty(customerCentetPurviewListStr))
                customerCenterPurviewList = (ArrayList<MineCenterBean>) JSON.parseArray(customerCentetPurviewListStr, MineCenterBean.class);
        }
        return customerCenterPurviewList;
    }

    /**
     * Stores the list as a JSON string under the same key that readSettings() and the getter parse
     * back.
     */
    public void setCustomerCenterPurviewList(ArrayList<MineCenterBean> customerCenterPurviewList) {
        this.customerCenterPurviewList = customerCenterPurviewList;
        MMKV.defaultMMKV().encode("p_customercenterpurviewlist", JSON.toJSONString(customerCenterPurviewList));
    }

    public String getShopInfoOrCommunityName() {
        if (TextUtils.isEmpty(shopInfoOrCommunityName)) {
            shopInfoOrCommunityName = MMKV.defaultMMKV().decodeString("p_shopinfoorcommunityname", "");
        }
        return shopInfoOrCommunityName;
    }

    public void setShopInfoOrCommunityName(String shopInfoOrCommunityName) {
        this.shopInfoOrCommunityName = shopInfoOrCommunityName;
        MMKV.defaultMMKV().encode("p_shopinfoorcommunityname", shopInfoOrCommunityName);
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
        MMKV.defaultMMKV().encode("p_shopinfoid", shopInfoId);

    }

    /**
     * Also mirrors the id into SPUtils under sp_communityid, so code that reads SPUtils instead of
     * this Session sees the same community.
     */
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
        MMKV.defaultMMKV().encode("p_communityid", communityId);
        SPUtils.getInstance().put("sp_communityid", communityId);
    }

    /**
     * Covers the case where readSettings() left uuid empty: the stored p_uuid is still preferred,
     * and a device id is used only as the fallback default.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            // If the unique device id is empty, the Android ID is used as the default instead.
            if (!TextUtils.isEmpty(DeviceUtils.getUniqueDeviceId()))
                uuid = MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId());
            else
                uuid = MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getAndroidID());
        }
        return uuid;
    }

    /**
     * An empty or null argument leaves the field empty but stores the device id, so the next
     * getUuid() call picks up that stored id.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
        if (!TextUtils.isEmpty(uuid)) {
            MMKV.defaultMMKV().encode("p_uuid", uuid);
        } else {
            MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getUniqueDeviceId());
        }
    }

    /**
     * Returns "" rather than null when no token was ever stored, because "" is passed as the
     * default.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = MMKV.defaultMMKV().decodeString("p_token", "");
        }
        return token;
    }

    /**
     * The token is written to both SPUtils (sp_token) and MMKV (p_token), so readers of either
     * store see the same value.
     */
    public void setToken(String token) {
        this.token = token;
        SPUtils.getInstance().put("sp_token", token);
        MMKV.defaultMMKV().encode("p_token", token);
    }

    /**
     * Unlike the other string getters, this one skips the cache check and reads MMKV on every
     * call.
     */
    public String getPhotoUrl() {
        photoUrl = MMKV.defaultMMKV().decodeString("p_photourl", "");
        return photoUrl;
    }

    /**
     * After persisting, posts EventInfo code 211 with the new URL on RxBus, so views showing the
     * avatar can refresh.
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        MMKV.defaultMMKV().encode("p_photourl", photoUrl);
        RxBus.getInstance().post(new EventInfo(211, photoUrl));//通知头像已更改
    }

    public String getOccupation() {
        if (TextUtils.isEmpty(occupation)) {
            occupation = MMKV.defaultMMKV().decodeString("p_occupation", "");
        }
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
        MMKV.defaultMMKV().encode("p_occupation", occupation);
    }

    /**
     * Zero doubles as "not set", so a stored value of 0 is read again on every call.
     */
    public int getSex() {
        if (sex == 0) {
            sex = MMKV.defaultMMKV().decodeInt("p_sexint");
        }
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        MMKV.defaultMMKV().encode("p_sexint", sex);
    }

    public String getCustomerId() {
        if (TextUtils.isEmpty(customerId)) {
            customerId = MMKV.defaultMMKV().decodeString("p_customerid", "");
        }
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        MMKV.defaultMMKV().encode("p_customerid", customerId);
    }


    public String getCustomerInfoId() {
        if (TextUtils.isEmpty(customerInfoId)) {
            customerInfoId = MMKV.defaultMMKV().decodeString("p_customerinfoid", "");
        }
        return customerInfoId;
    }

    public void setCustomerInfoId(String customerInfoId) {
        this.customerInfoId = customerInfoId;
        MMKV.defaultMMKV().encode("p_customerinfoid", customerInfoId);
    }

    public String getTrueName() {
        if (TextUtils.isEmpty(truename)) {
            truename = MMKV.defaultMMKV().decodeString("p_truename", "");
        }
        return truename;
    }

    public void setTrueName(String truename) {
        this.truename = truename;
        MMKV.defaultMMKV().encode("p_truename", truename);
    }

    public String getLoginName() {
        if (TextUtils.isEmpty(loginName)) {
            loginName = MMKV.defaultMMKV().decodeString("p_loginname", "");
        }
        return loginName;
    }

    /**
     * Only the in-memory field changes; when it is empty, getLoginName() falls back to the stored
     * p_loginname.
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * No default is passed here, unlike the other string getters that pass "".
     */
    public String getInputNameLastTime() {
        if (TextUtils.isEmpty(inputNameLastTime)) {
            inputNameLastTime = MMKV.defaultMMKV().decodeString("p_inputnamelasttime");
        }
        return inputNameLastTime;
    }

    public void setInputNameLastTime(String inputNameLastTime) {
        this.inputNameLastTime = inputNameLastTime;
        MMKV.defaultMMKV().encode("p_inputnamelasttime", inputNameLastTime);
    }

    public String getUserPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = MMKV.defaultMMKV().decodeString("p_userphone", "");
        }
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        MMKV.defaultMMKV().encode("p_userphone", userPhone);
    }

    /**
     * Once the field is false, the stored value decides the result, with false as the default. So
     * after setOnly_once_task(false), the result stays false on later calls.
     */
    public boolean getOnly_once_task() {
        if (!only_once_task) {
            only_once_task = MMKV.defaultMMKV().decodeBool("only_once_task", false);
        }
        return only_once_task;
    }

    /**
     * Persists the flag under only_once_task, which getOnly_once_task() consults only while the
     * field is false.
     */
    public void setOnly_once_task(boolean only_once_task) {
        this.only_once_task = only_once_task;
        MMKV.defaultMMKV().encode("only_once_task", only_once_task);
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
        MMKV.defaultMMKV().encode("p_constellationint", constellation);
    }

    /**
     * Lazy reload as in getSex(): 0 means "unset", so a stored 0 is fetched again on each call.
     */
    public int getConstellation() {
        if (constellation == 0) {
            constellation = MMKV.defaultMMKV().decodeInt("p_constellationint", 0);
        }
        return constellation;
    }

    public int getMaritalStatus() {
        if (maritalStatus == 0) {
            maritalStatus = MMKV.defaultMMKV().decodeInt("p_maritalstatusint", 0);
        }
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
        MMKV.defaultMMKV().encode("p_maritalstatusint", maritalStatus);
    }

    /**
     * Builds the four DAOs before readSettings(), so the DB wrappers can be used as soon as
     * get(Context) returns.
     */
    public Session(Context context) {
        super();
        // Locks the instance being built for the whole setup, the same monitor the synchronized
        // DAO wrappers use.
        synchronized (Session.this) {
            this.mContext = context;
            inspectPoolDao = new InspectPoolDao(context);
            equipmentPoolDao = new EquipmentPoolDao(context);
            workPoolDao = new WorkPoolDao(context);
            imagePoolDao = new ImagePoolDao(context);
            // Runs last, so every persisted field is filled before the constructor returns.
            readSettings();
        }
    }

    /**
     * A true field is returned without touching storage; only a false field is refreshed from
     * MMKV. For example, after setLogin(true) no MMKV read happens.
     */
    public final Boolean isLogin() {
        if (!isLogin) {
            isLogin = MMKV.defaultMMKV().decodeBool("p_islogin", false);
        }
        return isLogin;
    }

    /**
     * Takes a boxed Boolean and stores it as is; the field and the p_islogin key are updated
     * together.
     */
    public final void setLogin(Boolean isLogin) {
        this.isLogin = isLogin;
        MMKV.defaultMMKV().encode("p_islogin", isLogin);
    }

    /**
     * 栈底Activity入栈管理器
     */
    public static void pushOneActivity(Activity activity) {
        // Registers the activity in MianTaskManager's stack wrapped in a WeakReference, so the
        // stack holds no strong reference to it.
        MianTaskManager.getInstance(activity).pushOneActivity(new WeakReference<>(activity));
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = MMKV.defaultMMKV().decodeString("p_nickname", "");
        }
        return nickname;
    }

    /**
     * A null or empty name is stored as "", so storage always gets a non-null string.
     */
    public void setNickName(String nickname) {
        this.nickname = nickname;
        if (!TextUtils.isEmpty(nickname)) {
            MMKV.defaultMMKV().encode("p_nickname", nickname);
        } else {
            MMKV.defaultMMKV().encode("p_nickname", "");
        }
    }

    public String getHobby() {
        if (TextUtils.isEmpty(hobby)) {
            hobby = MMKV.defaultMMKV().decodeString("p_hobby", "");
        }
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
        MMKV.defaultMMKV().encode("p_hobby", hobby);
    }

    public boolean isQuitUpdate() {
        return isQuitUpdate;
    }

    public void setQuitUpdate(boolean quitUpdate) {
        isQuitUpdate = quitUpdate;
    }

    public String getDownloadurlCurrent() {
        return downloadurlcurrent;
    }

    public void setDownloadurlCurrent(String downloadurlcurrent) {
        this.downloadurlcurrent = downloadurlcurrent;
    }

    /**
     * Hands the prefix to NetworkManager right away, then saves it under two keys;
     * public_url_prefix_lasttime keeps the last saved prefix.
     */
    public void setPublic_url_prefix(String public_url_prefix) {
        NetworkManager.getInstance().setPublic_url_prefix_form_getSystemConfig(public_url_prefix);
        MMKV.defaultMMKV().encode("public_url_prefix", public_url_prefix);
        MMKV.defaultMMKV().encode("public_url_prefix_lasttime", public_url_prefix);//记录上次保存的地址
    }

    /**
     * 关闭程序
     */
    public static void finishAllActivity(Context context) {
        // Delegates to MianTaskManager, which owns the activity stack filled through
        // pushOneActivity.
        MianTaskManager.getInstance(context).finishAllActivity();
    }

    /**
     * 用于Fragment回收
     */
    public static void handlerFragment(View view) {
        // Detaches a cached Fragment root view from its old parent. Android's addView throws
        // IllegalStateException for a view that already has a parent, so this must run before the
        // view is returned again.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
    }

    /**
     * Each DAO wrapper is synchronized on this Session, so DAO calls from different threads run
     * one at a time. Inserts report false when the DAO field is null or the DAO itself returns
     * false.
     */
    public final synchronized boolean insertInspectPool(InspectPool inspectPool, Context context) {
        return inspectPoolDao != null && inspectPoolDao.insert(inspectPool, context);
    }

    /**
     * 获取巡检列表
     */
    public final synchronized List<InspectPool> getInspectPoolAll() {
        // Returns null rather than an empty list when the DAO field is null, so callers must
        // handle both results.
        if (inspectPoolDao != null) {
            return inspectPoolDao.getAll();
        } else
            return null;
    }

    /*
     * 更新巡检二级任务列表
     */
    public final synchronized void upateInspectPool(InspectPool inspectPool, Context context) {
        if (inspectPoolDao != null)
            inspectPoolDao.update(inspectPool, context);
    }

    /*
     * 删除巡检二级任务列表
     */
    public final synchronized void deleteInspectPool(String inspectPoolId, Context context) {
        if (inspectPoolDao != null)
            inspectPoolDao.delete(inspectPoolId, context);
    }

    /**
     * Looks up one record by its key through the DAO; null when the DAO field is null, otherwise
     * whatever the DAO returns.
     */
    public final synchronized InspectPool getInspectPool(String inspect_plan_standard_id) {
        if (inspectPoolDao != null)
            return inspectPoolDao.get(inspect_plan_standard_id);
        else
            return null;
    }

    /**
     * 删除巡检二级任务列表
     */
    public final synchronized void deleteInspectPoolAll() {
        if (inspectPoolDao != null)
            inspectPoolDao.deleteAll();
    }

    /**
     * Unlike insertInspectPool, this insert returns nothing, so callers cannot tell whether the
     * DAO stored the record.
     */
    public final synchronized void insertEquipmentPool(EquipmentPool equipmentPool, Context context) {
        if (equipmentPoolDao != null)
            equipmentPoolDao.insert(equipmentPool, context);
    }

    public final synchronized List<EquipmentPool> getEquipmentPoolAll() {
        if (equipmentPoolDao != null)
            return equipmentPoolDao.getAll();
        else
            return null;
    }

    public final synchronized void updateEquipmentPool(EquipmentPool equipmentPool, Context context) {
        if (equipmentPoolDao != null) {
            equipmentPoolDao.update(equipmentPool, context);
        }
    }

    public final synchronized void deleteEquipmentPool(String equipment_pool_id, Context context) {
        if (equipmentPoolDao != null) {
            equipmentPoolDao.delete(equipment_pool_id, context);
        }
    }

    public final synchronized EquipmentPool getEquipmentPool(String equipment_pool_id) {
        if (equipmentPoolDao != null) {
            return equipmentPoolDao.get(equipment_pool_id);
        } else
            return null;
    }

    public final synchronized void deleteEquipmentPoolAll() {
        if (equipmentPoolDao != null) {
            equipmentPoolDao.deleteAll();
        }
    }

    /**
     * Uses the same short-circuit as insertInspectPool: false without a DAO, otherwise the DAO's
     * own result.
     */
    public final synchronized boolean insertWorkPool(WorkPool workPool, Context context) {
        return workPoolDao != null && workPoolDao.insert(workPool, context);
    }

    public final synchronized List<WorkPool> getWorkPoolAll() {
        if (workPoolDao != null)
            return workPoolDao.getAll();
        else
            return null;
    }

    public final synchronized void updateWorkPool(WorkPool workPool, Context context) {
        if (workPoolDao != null)
            workPoolDao.update(workPool, context);
    }

    public final synchronized void deleteWorkPool(String workOrderId, Context context) {
        if (workPoolDao != null)
            workPoolDao.delete(workOrderId, context);
    }

    public final synchronized WorkPool getWorkPool(String workOrderId) {
        if (workPoolDao != null)
            return workPoolDao.get(workOrderId);
        else
            return null;
    }

    public final synchronized void deleteWorkPoolAll() {
        if (workPoolDao != null)
            workPoolDao.deleteAll();
    }

    /**
     * Image records can only be added, listed or cleared as a whole through this class; there is
     * no single-record update or delete wrapper here.
     */
    public final synchronized boolean insertImagePool(ImagePool imagePool, Context context) {
        return imagePoolDao != null && imagePoolDao.insert(imagePool, context);
    }

    public final synchronized List<ImagePool> getImagePoolAll() {
        if (imagePoolDao != null)
            return imagePoolDao.getAll();
        else
            return null;
    }

    public final synchronized void deleteImagePoolAll() {
        if (imagePoolDao != null)
            imagePoolDao.deleteAll();
    }

    /**
     * Stores the activity as a plain strong reference; passing null clears it.
     */
    public void setInspectTaskActivity(Activity inspectTaskActivity) {
        this.inspectTaskActivity = inspectTaskActivity;
    }

    public Activity getInspectTaskActivity() {
        return inspectTaskActivity;
    }

    public Activity getSettingActivity() {
        return settingActivity;
    }

    public void setSettingActivity(Activity settingActivity) {
        this.settingActivity = settingActivity;
    }

    public Activity getWorkCompleteActivity() {
        return workCompleteActivity;
    }

    public void setWorkCompleteActivity(Activity workCompleteActivity) {
        this.workCompleteActivity = workCompleteActivity;
    }

    /**
     * Returns whatever was last registered, or null if nothing was set in this Session instance.
     */
    public Activity getHomeMainActivity() {
        return homeMainActivity;
    }

    public void setHomeMainActivity(Activity homeMainActivity) {
        this.homeMainActivity = homeMainActivity;
    }

    public Activity getEquipmentMainActivity() {
        return equipmentMainActivity;
    }

    public void setEquipmentMainActivity(Activity equipmentMainActivity) {
        this.equipmentMainActivity = equipmentMainActivity;
    }

    public Activity getWorkPoolDetailActivity() {
        return workPoolDetailActivity;
    }

    public void setWorkPoolDetailActivity(Activity workPoolDetailActivity) {
        this.workPoolDetailActivity = workPoolDetailActivity;
    }

    public Activity getMyWorkPoolActivity() {
        return myWorkPoolActivity;
    }

    public void setMyWorkPoolActivity(Activity myWorkPoolActivity) {
        this.myWorkPoolActivity = myWorkPoolActivity;
    }

    public Activity getInspectMainActivity() {
        return inspectMainActivity;
    }

    public void setInspectMainActivity(Activity inspectMainActivity) {
        this.inspectMainActivity = inspectMainActivity;
    }
}
