/*
 * Wraps each server call in a static method that fills a request bean, puts it and a server method
 * name into a BaseRequest, and passes both to the RequestManager singleton together with the class
 * the response should be parsed into. Each wrapper turns RequestManager's two callback paths into
 * a typed onSuccess/onError pair: non-null data goes to onSuccess, while null data or a failure
 * goes to onError with the code and message it was given. Only login and findUserInfo read the
 * body code. Of those two, login may show a toast and findUserInfo may save the account level in
 * preferences. Three calls use requestPost and the rest use requestGet, and no state is kept
 * between calls.
 */
package com.zensatra.kwallpaper.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.zensatra.kwallpaper.ApiUrls;
import com.zensatra.kwallpaper.bean.request.AddWordRqbean;
import com.zensatra.kwallpaper.bean.request.AlbumIdRqbean;
import com.zensatra.kwallpaper.bean.request.ClassificationVideoRqbean;
import com.zensatra.kwallpaper.bean.request.EditAlbumCoverRqbean;
import com.zensatra.kwallpaper.bean.request.EditAlbumInfoRqbean;
import com.zensatra.kwallpaper.bean.request.FindUserInfoRequestBean;
import com.zensatra.kwallpaper.bean.request.GetSmsCodeRqbean;
import com.zensatra.kwallpaper.bean.request.LoginRequestBean;
import com.zensatra.kwallpaper.bean.request.NewAlbumRqbean;
import com.zensatra.kwallpaper.bean.request.PageIndexRqbean;
import com.zensatra.kwallpaper.bean.request.RegisterCompleteRqbean;
import com.zensatra.kwallpaper.bean.request.RegisterRqbean;
import com.zensatra.kwallpaper.bean.request.TarUserIdRqbean;
import com.zensatra.kwallpaper.bean.request.UpdateVideoInfoRqbean;
import com.zensatra.kwallpaper.bean.request.UpdateWordRqbean;
import com.zensatra.kwallpaper.bean.request.UploadVideoRqbean;
import com.zensatra.kwallpaper.bean.request.UserWallpaperRqbean;
import com.zensatra.kwallpaper.bean.request.VerifySmsCodeRqbean;
import com.zensatra.kwallpaper.bean.request.VideoAlbumIdRqbean;
import com.zensatra.kwallpaper.bean.request.VideoIdRqbean;
import com.zensatra.kwallpaper.bean.request.WordIdRqbean;
import com.zensatra.kwallpaper.bean.response.AddWordRspData;
import com.zensatra.kwallpaper.bean.response.AlbumVideoListRspData;
import com.zensatra.kwallpaper.bean.response.AlbumWordListRspData;
import com.zensatra.kwallpaper.bean.response.AppParamsRspBean;
import com.zensatra.kwallpaper.bean.response.ClassificationListRspData;
import com.zensatra.kwallpaper.bean.response.GetSmsCodeRspBean;
import com.zensatra.kwallpaper.bean.response.HomeAlbumRspData;
import com.zensatra.kwallpaper.bean.response.LoginReqData;
import com.zensatra.kwallpaper.bean.response.NewAlbumRspData;
import com.zensatra.kwallpaper.bean.response.RequestData;
import com.zensatra.kwallpaper.bean.response.UploadVideoRspData;
import com.zensatra.kwallpaper.bean.response.UserAlbumListRspBean;
import com.zensatra.kwallpaper.bean.response.UserInfoData;
import com.zensatra.kwallpaper.bean.response.VipResourceListRspBean;
import com.zensatra.kwallpaper.httpmanager.BaseRequest;
import com.zensatra.kwallpaper.httpmanager.RequestManager;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;
import com.zensatra.kwallpaper.utils.UserPrefs;

/**
 * API 请求封装工具类
 *
 * 将 RequestManager.requestGet/requestPost 调用统一封装为静态方法。
 */
public class ApiRequests {

    // ==================== 首页相关 ====================

    /** 用户相册列表回调 */
    public interface UserAlbumListCallback {
        /**
         * Receives the parsed page object. It is only called with non-null data, because each
         * wrapper sends null data to onError instead.
         */
        void onSuccess(UserAlbumListRspBean data);
        /**
         * Gets either the responseCode and responseMessage of a response that parsed to null, or
         * the errorCode and errorMessage of a failed request, so the same code value may come from
         * two different sources.
         */
        void onError(int code, String message);
    }

    /** 获取推荐相册列表 */
    public static void getRecommendedAlbums(Context context, int pageIndex, UserAlbumListCallback callback) {
        // The page number is set exactly as given. There is no range check here, so a negative or
        // out-of-range page goes to the server unchanged.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);

        // BaseRequest carries two parts: method names the server operation and extendArgs holds
        // the bean with that operation's arguments. Both are set before the request is handed to
        // RequestManager.
        BaseRequest baseRequest = new BaseRequest();
        // This server method differs from the one loadHomeRecommendAlbumPage uses, although both
        // take a page index and report through UserAlbumListCallback.
        baseRequest.method = ApiUrls.AlbumApi.FIND_RECOMMENDED_ALBUM_LIST;
        baseRequest.extendArgs = rqBean;

        // The URL picks the server module and UserAlbumListRspBean.class is the type the manager
        // is asked to build. The cast in onResponse relies on the data being of that class.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, UserAlbumListRspBean.class,
                new RequestManager.RequestCallback() {
                    // onResponse is the path for a request that got an answer. Whether data is
                    // null there depends on what RequestManager could parse.
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        // A null callback is allowed: the request still runs and its result is
                        // simply dropped.
                        if (callback != null) {
                            // Non-null data counts as success without checking any code inside the
                            // body. A business error that still parses therefore arrives in
                            // onSuccess, and the caller must inspect the body itself.
                            if (data != null) {
                                callback.onSuccess((UserAlbumListRspBean) data);
                            } else {
                                // Null data reaches the caller as an error carrying the codes from
                                // the response, not from onFailure.
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    // onFailure is the second path out of RequestManager. Every wrapper in this
                    // class maps it straight to onError with the same code and message.
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 首页相册回调 */
    public interface HomeAlbumCallback {
        /**
         * Called with the parsed home album data. Like every other onSuccess here, it never
         * receives null.
         */
        void onSuccess(HomeAlbumRspData data);
        void onError(int code, String message);
    }

    /** 获取首页相册 */
    public static void getHomeAlbums(Context context, HomeAlbumCallback callback) {
        // No bean is built because this server method takes no arguments, so extendArgs is left as
        // BaseRequest's default.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_HOME_ALBUM_LIST;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, HomeAlbumRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((HomeAlbumRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 专辑视频列表回调 */
    public interface AlbumVideoListCallback {
        void onSuccess(AlbumVideoListRspData data);
        void onError(int code, String message);
    }

    /** 获取专辑内视频列表 */
    public static void getAlbumVideos(Context context, Long albumId, AlbumVideoListCallback callback) {
        // The album id is a boxed Long and is copied into the bean without a null check, unlike
        // setUserWallpaper, which refuses a null resource id.
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_ALBUM_VIDEO_LIST;
        baseRequest.extendArgs = rqBean;

        // This is the same GET to the album module as the home album calls; only the method name
        // and the bean differ.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, AlbumVideoListRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((AlbumVideoListRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /**
     * Callback for word lists. It is shared by loadCollectedWordPage and getAlbumWords, which both
     * parse into AlbumWordListRspData.
     */
    public interface AlbumWordListCallback {
        void onSuccess(AlbumWordListRspData data);
        void onError(int code, String message);
    }

    // ==================== VIP相册相关 ====================

    /** VIP资源回调 */
    public interface VipResourceListCallback {
        /**
         * Shared by loadVipResourcePage and loadClassificationVideos, which both parse into
         * VipResourceListRspBean.
         */
        void onSuccess(VipResourceListRspBean data);
        void onError(int code, String message);
    }

    /** 获取VIP资源分页列表 */
    public static void loadVipResourcePage(Context context, int pageIndex, VipResourceListCallback callback) {
        // Uses the same PageIndexRqbean as the album pages, but the request is sent to a different
        // module below.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);

        BaseRequest baseRequest = new BaseRequest();
        // The method name comes from the DouyinApi group and is paired with DOUYIN_URL. Every call
        // in this class pairs a method name with the URL of its own group.
        baseRequest.method = ApiUrls.DouyinApi.FIND_VIP_RESOURCE_PAGE;
        baseRequest.extendArgs = rqBean;

        // This is one of the three calls sent with requestPost; the other calls in this class use
        // requestGet.
        RequestManager.getInstance().requestPost(
                context, ApiUrls.DouyinApi.DOUYIN_URL, baseRequest, VipResourceListRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((VipResourceListRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 设置用户壁纸 */
    public static void setUserWallpaper(Context context, int type, Long resourceId, RequestDataCallback callback) {
        // A null resource id ends the call silently: neither onSuccess nor onError runs, so a
        // caller waiting on the callback hears nothing in that case.
        if (resourceId == null) return;

        UserWallpaperRqbean rqBean = new UserWallpaperRqbean();
        // The type is sent exactly as given; no value is checked on the client.
        rqBean.setType(type);
        rqBean.setResourceId(resourceId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.USER_WALL_PAPER;
        baseRequest.extendArgs = rqBean;

        // POSTs to the album module and parses into the generic RequestData, so the caller
        // receives the raw status result through RequestDataCallback.
        RequestManager.getInstance().requestPost(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    // ==================== 用户认证相关 ====================

    /** 获取验证码回调 */
    public interface GetSmsCodeCallback {
        /**
         * Receives the parsed answer to an SMS code request. Whether a code was actually sent has
         * to be read from the data.
         */
        void onSuccess(GetSmsCodeRspBean data);
        void onError(int code, String message);
    }

    /** 获取验证码 */
    public static void getSmsCode(Context context, int type, String phone, GetSmsCodeCallback callback) {
        // The phone number and type are sent as given; no format check of the number is made on
        // the client.
        GetSmsCodeRqbean rqBean = new GetSmsCodeRqbean();
        rqBean.setPhonenumber(phone);
        rqBean.setType(type);

        BaseRequest baseRequest = new BaseRequest();
        // Uses the UserApi group on USER_URL, unlike login and register, which go to the account
        // module.
        baseRequest.method = ApiUrls.UserApi.accountMobileSmsCode;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.UserApi.USER_URL, baseRequest, GetSmsCodeRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((GetSmsCodeRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 用户信息回调 */
    public interface UserInfoCallback {
        /**
         * Shared by register, completeRegister and findUserInfo, which all parse into
         * UserInfoData.
         */
        void onSuccess(UserInfoData data);
        void onError(int code, String message);
    }

    /** 通用请求回调 */
    public interface RequestDataCallback {
        /**
         * Used by every call whose answer is only a status, such as edits, deletes, follow,
         * wallpaper and collect or uncollect.
         */
        void onSuccess(RequestData data);
        void onError(int code, String message);
    }

    /** 校验验证码 */
    public static void verifySmsCode(Context context, String phone, String smscode, RequestDataCallback callback) {
        // The phone number and the code go together in one bean so the server can check the pair.
        // The outcome comes back as plain RequestData.
        VerifySmsCodeRqbean rqBean = new VerifySmsCodeRqbean();
        rqBean.setPhonenumber(phone);
        rqBean.setSmscode(smscode);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.UserApi.accountMobileVerify;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.UserApi.USER_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 登录回调 */
    public interface LoginCallback {
        /**
         * onSuccess only receives accounts that pass both of login's checks. Banned accounts and
         * business errors both come through onError.
         */
        void onSuccess(LoginReqData data);
        void onError(int code, String message);
    }

    /** 应用参数回调 */
    public interface AppParamsCallback {
        void onSuccess(AppParamsRspBean data);
        void onError(int code, String message);
    }

    /** 获取应用参数 */
    public static void getAppParams(Context context, AppParamsCallback callback) {
        // Takes no arguments and uses GET on DOUYIN_URL, while loadVipResourcePage POSTs to the
        // same URL.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.DouyinApi.GET_APP_PARAMS;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.DouyinApi.DOUYIN_URL, baseRequest, AppParamsRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((AppParamsRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 分类列表回调 */
    public interface ClassificationListCallback {
        /**
         * Receives the whole classification list in one object; there is no paging for this call.
         */
        void onSuccess(ClassificationListRspData data);
        void onError(int code, String message);
    }

    /** 用户登录 */
    public static void login(Context context, String userId, String password, String deviceId, LoginCallback callback) {
        // The bean holds only the password and the device id. The user id is carried on the
        // BaseRequest itself, as uid.
        LoginRequestBean rqBean = new LoginRequestBean();
        rqBean.setPassword(password);
        rqBean.setDeviceid(deviceId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AccountApi.accountLogin;
        // Login is the only call in this class that sets uid on the BaseRequest; every other call
        // leaves it at BaseRequest's default.
        baseRequest.uid = userId;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AccountApi.ACCOUNT_URL, baseRequest, LoginReqData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        // Unlike most wrappers, success here is decided in three steps: the parsed
                        // data must be non-null, the body code must be "1", and the user status
                        // must not be 4.
                        if (data != null) {
                            LoginReqData loginData = (LoginReqData) data;
                            // Any code other than "1", including a null code, fails here because
                            // equals is called on the literal. For example, a code of "0" sends
                            // the body's message to onError together with the outer responseCode.
                            if (!"1".equals(loginData.getBody().getCode())) {
                                // 服务端返回业务错误
                                if (callback != null) {
                                    // The error text is the body message rather than
                                    // responseMessage, so the caller gets the server's own reason.
                                    callback.onError(responseCode, loginData.getBody().getMessage());
                                }
                                // The return keeps a failed login from reaching the status check
                                // below.
                                return;
                            }
                            // 检查账号状态
                            if (4 == loginData.getBody().getUserInfo().getStatus()) {
                                // The toast is shown before the callback check, so a banned login
                                // is reported to the user even when the callback is null.
                                ToastUtil.showToast("您的账号存在违规行为，此账号已被封禁");
                                if (callback != null) {
                                    // The caller gets a short fixed message while the toast
                                    // carries the longer text, so any change to the wording has to
                                    // touch both strings.
                                    callback.onError(responseCode, "此账号已被封禁");
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(loginData);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 注册 */
    public static void register(Context context, int isPhone, String userid, String password, String deviceId,
                                 UserInfoCallback callback) {
        // The user id travels inside the bean here, unlike login, where it is put on
        // BaseRequest.uid.
        RegisterRqbean rqBean = new RegisterRqbean();
        rqBean.setUserId(userid);
        rqBean.setDeviceid(deviceId);
        rqBean.setPassword(password);
        // The int isPhone is sent unchanged.
        rqBean.setIsPhone(isPhone);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AccountApi.accountRegister;
        baseRequest.extendArgs = rqBean;

        // The result is passed on as UserInfoData without reading its body code, so a registration
        // error that still parses reaches onSuccess.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.AccountApi.ACCOUNT_URL, baseRequest, UserInfoData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((UserInfoData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 完成注册（设置用户名和头像） */
    public static void completeRegister(Context context, String userId, String userName, String avatarUrl,
                                        String avatarThumbUrl, UserInfoCallback callback) {
        // The name and both avatar URLs are set in one call, and none of them is checked here.
        RegisterCompleteRqbean rqBean = new RegisterCompleteRqbean();
        rqBean.setUserId(userId);
        rqBean.setUserName(userName);
        rqBean.setAvatarUrl(avatarUrl);
        rqBean.setAvatarThumbUrl(avatarThumbUrl);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AccountApi.registerComplete;
        baseRequest.extendArgs = rqBean;

        // Uses the same account module and parse type as register, so one UserInfoCallback type
        // serves both steps.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.AccountApi.ACCOUNT_URL, baseRequest, UserInfoData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((UserInfoData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 添加单词回调 */
    public interface AddWordCallback {
        void onSuccess(AddWordRspData data);
        void onError(int code, String message);
    }

    /** 获取用户信息 */
    public static void findUserInfo(Context context, String tarUserId, UserInfoCallback callback) {
        FindUserInfoRequestBean rqBean = new FindUserInfoRequestBean();
        // The target user id may differ from the signed-in user; only the signed-in user's own
        // result updates the saved account level.
        rqBean.setTarUserId(tarUserId);

        // The user lookup goes to USER_URL with the UserApi method group, not to the account
        // module used by register.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.UserApi.findUserInfo;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.UserApi.USER_URL, baseRequest, UserInfoData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        // Success here means non-null data with body code "1". Otherwise onError
                        // gets the outer responseCode and responseMessage, not the body message as
                        // in login.
                        if (data != null) {
                            UserInfoData userInfo = (UserInfoData) data;
                            if ("1".equals(userInfo.getBody().getCode())) {
                                // TextUtils.equals is null-safe and returns true when both ids are
                                // null. For example, target "u1" with stored id "u1" saves the
                                // status, while target "u2" skips the save but still reaches
                                // onSuccess.
                                if (TextUtils.equals(tarUserId, UserPrefs.getUserId())) {
                                    // The preference is written before onSuccess runs, so the
                                    // callback can already read the updated level through
                                    // PrefsUtils.
                                    PrefsUtils.setAccountLimitLevel(userInfo.getBody().getUserinfo().getStatus());
                                }
                                if (callback != null) {
                                    callback.onSuccess(userInfo);
                                }
                            } else {
                                // A body code other than "1" is reported with the transport-level
                                // message, not the message inside the body.
                                if (callback != null) {
                                    callback.onError(responseCode, responseMessage);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 相册数据回调 */
    public interface NewAlbumCallback {
        /**
         * Shared by getAlbum and createAlbum, which both parse into NewAlbumRspData.
         */
        void onSuccess(NewAlbumRspData data);
        void onError(int code, String message);
    }

    /** 获取分类列表 */
    public static void getClassifications(Context context, ClassificationListCallback callback) {
        // Takes no arguments; the whole list arrives in one response, with no page index.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_CLASSIFICATION_LIST;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, ClassificationListRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((ClassificationListRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 获取按分类分页的 VIP 视频列表 */
    public static void loadClassificationVideos(Context context, int pageIndex, int classificationId, VipResourceListCallback callback) {
        // Unlike the other paged calls, this bean carries a classification id along with the page.
        // Both values are ints, so there is no null case.
        ClassificationVideoRqbean rqBean = new ClassificationVideoRqbean();
        rqBean.setPageIndex(pageIndex);
        rqBean.setClassificationId(classificationId);

        BaseRequest baseRequest = new BaseRequest();
        // The method belongs to the AlbumApi group, yet the result is parsed as
        // VipResourceListRspBean and reported through the VIP callback.
        baseRequest.method = ApiUrls.AlbumApi.FIND_CLASSIFICATION_VIDEO_LIST;
        baseRequest.extendArgs = rqBean;

        // POSTs like loadVipResourcePage, which shares its response type.
        RequestManager.getInstance().requestPost(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, VipResourceListRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((VipResourceListRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 获取单词分页列表 */
    public static void loadCollectedWordPage(Context context, int pageIndex, AlbumWordListCallback callback) {
        // Pages through the collected words only, not the words of one album.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);

        BaseRequest baseRequest = new BaseRequest();
        // This page lists collected words, which collectWord and uncollectWord change.
        baseRequest.method = ApiUrls.WordApi.FIND_COLLECT_WORDS;
        baseRequest.extendArgs = rqBean;

        // GETs from the word module and parses into the same AlbumWordListRspData as
        // getAlbumWords, so one adapter can take either result.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, AlbumWordListRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((AlbumWordListRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 分页获取相册列表 */
    public static void loadHomeRecommendAlbumPage(Context context, int pageIndex, UserAlbumListCallback callback) {
        // A paged GET to the album module. Its bean and callback match getRecommendedAlbums; only
        // the server method differs.
        PageIndexRqbean rqBean = new PageIndexRqbean();
        rqBean.setPageIndex(pageIndex);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_HOME_RECOMMEND_ALBUM_LIST;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, UserAlbumListRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((UserAlbumListRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 获取相册信息 */
    public static void getAlbum(Context context, Long albumId, NewAlbumCallback callback) {
        // Fetching one album reuses VideoAlbumIdRqbean, the same bean that getAlbumVideos and
        // followAlbum use.
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_ALBUM;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, NewAlbumRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((NewAlbumRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 获取专辑内单词列表 */
    public static void getAlbumWords(Context context, Long albumId, AlbumWordListCallback callback) {
        // Word lists use AlbumIdRqbean instead of the VideoAlbumIdRqbean used by the album calls,
        // and they go to the word module.
        AlbumIdRqbean rqBean = new AlbumIdRqbean();
        rqBean.setAlbumId(albumId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.WordApi.FIND_ALBUM_WORD_LIST;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, AlbumWordListRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((AlbumWordListRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 对指定相册发起操作请求 */
    public static void followAlbum(Context context, Long albumId, RequestDataCallback callback) {
        // The request only names the album; the server method FOLLOW_ALBUM decides the effect, and
        // the outcome comes back as plain RequestData.
        VideoAlbumIdRqbean rqBean = new VideoAlbumIdRqbean();
        rqBean.setAlbumId(albumId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FOLLOW_ALBUM;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 编辑相册信息 */
    public static void editAlbumInfo(Context context, Long albumId, String albumName, String albumDesc,
                                     RequestDataCallback callback) {
        // The id, name and description all go in one bean, and none of them is checked here.
        EditAlbumInfoRqbean rqBean = new EditAlbumInfoRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setAlbumName(albumName);
        rqBean.setAlbumDesc(albumDesc);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.EDIT_ALBUM;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 新建相册 */
    public static void createAlbum(Context context, String albumName, String albumDesc,
                                   NewAlbumCallback callback) {
        // No album id is sent. The new album's details come back in NewAlbumRspData, the same type
        // getAlbum returns.
        NewAlbumRqbean rqBean = new NewAlbumRqbean();
        rqBean.setAlbumName(albumName);
        rqBean.setAlbumDesc(albumDesc);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.NEW_ALBUM;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, NewAlbumRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((NewAlbumRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 编辑相册封面 */
    public static void editAlbumCover(Context context, Long albumId, String coverImg, String thumbUrl, RequestDataCallback callback) {
        // The cover and thumbnail URLs are set together. This call only sends strings and
        // transfers no image data.
        EditAlbumCoverRqbean rqBean = new EditAlbumCoverRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setCoverImg(coverImg);
        rqBean.setThumbUrl(thumbUrl);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.EDIT_ALBUM_COVER;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 上传视频回调 */
    public interface UploadVideoCallback {
        void onSuccess(UploadVideoRspData data);
        void onError(int code, String message);
    }

    /** 获取用户相册列表（按用户ID） */
    public static void getUserAlbumsByUser(Context context, String tarUserId, UserAlbumListCallback callback) {
        // tarUserId selects whose albums to list and is sent as given; it is not compared with the
        // signed-in user.
        TarUserIdRqbean rqBean = new TarUserIdRqbean();
        rqBean.setTarUserId(tarUserId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.FIND_USER_ALBUM_LIST;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, UserAlbumListRspBean.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((UserAlbumListRspBean) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 上传视频到相册 */
    public static void uploadVideo(Context context, Long albumId, String videoTitle, String videoDesc,
                                   String videoUrl, String thumbUrl, UploadVideoCallback callback) {
        // Only URLs and text go into the bean, so this call transfers no file data.
        UploadVideoRqbean rqBean = new UploadVideoRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setVideoTitle(videoTitle);
        rqBean.setVideoDesc(videoDesc);
        rqBean.setVideoUrl(videoUrl);
        rqBean.setThumbUrl(thumbUrl);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.ADD_VIDEO;
        baseRequest.extendArgs = rqBean;

        // Despite the upload in its name, this is a GET like its neighbours, and it parses into
        // UploadVideoRspData.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, UploadVideoRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((UploadVideoRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 删除视频 */
    public static void deleteVideo(Context context, Long videoId, RequestDataCallback callback) {
        // Deleting needs only the video id. The result is plain RequestData, so the caller must
        // read the body to learn whether the delete took effect.
        VideoIdRqbean rqBean = new VideoIdRqbean();
        rqBean.setVideoId(videoId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.DELETE_VIDEO;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 更新视频信息 */
    public static void updateVideoInfo(Context context, Long videoId, String videoTitle, String videoDesc, RequestDataCallback callback) {
        // The title and description are sent together against the video id, and nothing is checked
        // on the client.
        UpdateVideoInfoRqbean rqBean = new UpdateVideoInfoRqbean();
        rqBean.setVideoId(videoId);
        rqBean.setVideoTitle(videoTitle);
        rqBean.setVideoDesc(videoDesc);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.AlbumApi.UPDATE_VIDEO_INFO;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.AlbumApi.ALBUM_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 添加单词 */
    public static void addWord(Context context, Long albumId, String enWord, String phoneticSymbol,
                               String explanation, String audioUrl, AddWordCallback callback) {
        // A new word is tied to an album by albumId, while updateWord and deleteWord address a
        // word by its own id.
        AddWordRqbean rqBean = new AddWordRqbean();
        rqBean.setAlbumId(albumId);
        rqBean.setEnWord(enWord);
        rqBean.setPhoneticSymbol(phoneticSymbol);
        rqBean.setExplanation(explanation);
        rqBean.setAudioUrl(audioUrl);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.WordApi.ADD_ALBUM_WORD;
        baseRequest.extendArgs = rqBean;

        // Parses into AddWordRspData rather than RequestData, so the caller gets a typed result
        // for the added word.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, AddWordRspData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((AddWordRspData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 更新单词 */
    public static void updateWord(Context context, Long wordId, String enWord, String phoneticSymbol,
                                  String explanation, String audioUrl, RequestDataCallback callback) {
        // Carries the same four text fields as addWord, keyed by wordId instead of albumId.
        UpdateWordRqbean rqBean = new UpdateWordRqbean();
        rqBean.setWordId(wordId);
        rqBean.setEnWord(enWord);
        rqBean.setPhoneticSymbol(phoneticSymbol);
        rqBean.setExplanation(explanation);
        rqBean.setAudioUrl(audioUrl);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.WordApi.UPDATE_ALBUM_WORD;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 删除单词 */
    public static void deleteWord(Context context, Long wordId, RequestDataCallback callback) {
        // WordIdRqbean is shared by deleteWord, collectWord and uncollectWord; only the method
        // name tells the three apart.
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.method = ApiUrls.WordApi.DELETE_ALBUM_WORD;
        baseRequest.extendArgs = rqBean;

        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 设置单词状态 */
    public static void collectWord(Context context, Long wordId, RequestDataCallback callback) {
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);

        BaseRequest baseRequest = new BaseRequest();
        // The server method is COLLECT_WORD; it reverses uncollectWord.
        baseRequest.method = ApiUrls.WordApi.COLLECT_WORD;
        baseRequest.extendArgs = rqBean;

        // Each call sends one request. Calling collect and uncollect back to back starts two
        // independent requests, and nothing in this class orders their results.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

    /** 清除单词状态 */
    public static void uncollectWord(Context context, Long wordId, RequestDataCallback callback) {
        WordIdRqbean rqBean = new WordIdRqbean();
        rqBean.setWordId(wordId);

        BaseRequest baseRequest = new BaseRequest();
        // The server method is UN_COLLECT_WORD; it reverses collectWord.
        baseRequest.method = ApiUrls.WordApi.UN_COLLECT_WORD;
        baseRequest.extendArgs = rqBean;

        // Like collectWord, this reports through RequestDataCallback, so the caller must read the
        // body to confirm the word left the collected list.
        RequestManager.getInstance().requestGet(
                context, ApiUrls.WordApi.WORD_URL, baseRequest, RequestData.class,
                new RequestManager.RequestCallback() {
                    @Override
                    public void onResponse(Object data, int responseCode, String responseMessage) {
                        if (callback != null) {
                            if (data != null) {
                                callback.onSuccess((RequestData) data);
                            } else {
                                callback.onError(responseCode, responseMessage);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onError(errorCode, errorMessage);
                        }
                    }
                }
        );
    }

}
