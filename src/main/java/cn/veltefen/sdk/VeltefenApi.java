/*
 * Wraps each backend call of the SDK as a static method that builds a request entity, appends an
 * endpoint path to DOMAIN and hands both to post. post serialises the entity with Gson, encrypts
 * it, sends it with OkHttp and decrypts the wrapper's payload with the app key before decoding it
 * into the requested class. Two further methods reach external OAuth2 endpoints through get, which
 * sends plain GET requests and parses the raw JSON without any crypto. For the failures they catch
 * (encryption, I/O, JSON syntax, AES decryption), both helpers return a ResponseWrapper whose code
 * and msg come from ErrorCode.Server, so callers branch on the code rather than catching
 * exceptions.
 */
package cn.veltefen.sdk;

import android.text.TextUtils;

import cn.veltefen.sdk.entity.request.AdEventRequest;
import cn.veltefen.sdk.entity.request.BindWeRequest;
import cn.veltefen.sdk.entity.request.CashRequest;
import cn.veltefen.sdk.entity.request.CheckRequest;
import cn.veltefen.sdk.entity.request.DelRealRequest;
import cn.veltefen.sdk.entity.request.FinishTaskRequest;
import cn.veltefen.sdk.entity.request.FinishTryRequest;
import cn.veltefen.sdk.entity.request.InitRequest;
import cn.veltefen.sdk.entity.request.KeyBehaviorEventRequest;
import cn.veltefen.sdk.entity.request.LoginRequest;
import cn.veltefen.sdk.entity.request.RealNameRequest;
import cn.veltefen.sdk.entity.request.ShareRequest;
import cn.veltefen.sdk.entity.request.TadsRequest;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.CheckResponse;
import cn.veltefen.sdk.entity.response.InitResponse;
import cn.veltefen.sdk.entity.response.KeyBehaviorEventResponse;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.entity.response.PostResponse;
import cn.veltefen.sdk.entity.response.RecommendResponse;
import cn.veltefen.sdk.entity.response.ResponseWrapper;
import cn.veltefen.sdk.entity.response.ShareTask;
import cn.veltefen.sdk.entity.response.TAdsResponse;
import cn.veltefen.sdk.entity.response.UserInfo;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.exception.AesDecryptException;
import cn.veltefen.sdk.utils.AESUtil;
import cn.veltefen.sdk.utils.EncryptUtils;
import cn.veltefen.sdk.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有api实现
 */
class VeltefenApi {
    /**
     * The placeholders are filled in the order appid, secret, code, which differs from the
     * parameter order of getWxToken.
     */
    private static final String WX_OAUTH2_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    private static final String WX_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
    /**
     * Declared as the content type of every POST body, even though the bytes sent are the output
     * of EncryptUtils.encryptRequest.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    // -Dveltefen.domain points the SDK at another backend, e.g. the replacement in stubs/server
    private static String DOMAIN = System.getProperty("veltefen.domain", "http://203.0.113.10:8080/v2");

    /**
     * app初始化接口
     */
    static ResponseWrapper<InitResponse> appInit(String appId) {
        String url = DOMAIN + "/app-init";
        // The decrypted payload is decoded into InitResponse; any failure comes back as an error
        // code, not an exception.
        return post(url, InitRequest.create(appId), InitResponse.class);
    }

    /**
     * 游戏关键行为事件
     *
     * @param keyBehaviorEvent 事件类型
     */
    static ResponseWrapper<KeyBehaviorEventResponse> keyBehaviorEvent(String appId, long keyBehaviorEvent) {
        String url = DOMAIN + "/key-behavior-event";
        return post(url, KeyBehaviorEventRequest.create(appId, keyBehaviorEvent), KeyBehaviorEventResponse.class);
    }

    /**
     * 广告事件
     *
     * @param pangolinSlotId 穿山甲广告位id
     * @param adEventType    事件类型
     */
    static ResponseWrapper<Void> adEvent(String appId, String pangolinSlotId, String adEventType, int failErrorCode, String failErrorMsg) {
        String url = DOMAIN + "/ad-event";
        // Typed Void, so callers judge the outcome by the wrapper's code and msg only.
        return post(url, AdEventRequest.create(appId, pangolinSlotId, adEventType, failErrorCode, failErrorMsg), Void.class);
    }

    /**
     * 登录
     */
    static ResponseWrapper<LoginResponse> login(String appId, String username, String password) {
        String url = DOMAIN + "/auth/login";
        // Same LoginRequest entity as register; only the path differs.
        return post(url, LoginRequest.create(appId, username, password), LoginResponse.class);
    }

    /**
     * 删除实名信息
     */
    static ResponseWrapper<String> deleteIdNumber(String appId) {
        String url =DOMAIN + "/real-info/delete";
        // Decoding into String.class hands back the decrypted payload parsed as a JSON string.
        return post(url,DelRealRequest.create(appId), String.class);
    }

    /**
     * 注册
     */
    static ResponseWrapper<LoginResponse> register(String appId, String username, String password) {
        String url = DOMAIN + "/auth/register";
        // Shares LoginRequest and LoginResponse with login, so a change to either entity affects
        // both endpoints.
        return post(url, LoginRequest.create(appId, username, password), LoginResponse.class);
    }


    /**
     * 判断是否实名认证
     *
     * @param accountId 账号id
     */
    static ResponseWrapper<CheckResponse> checkAuth(String appId, String accountId) {
        String url = DOMAIN + "/real-info/check";
        return post(url, CheckRequest.create(appId, accountId), CheckResponse.class);
    }

    /**
     * 实名认证
     *
     * @param accountId 账号id
     */
    static ResponseWrapper<LoginResponse> certification(String appId, String accountId, String realName, String numberid) {
        String url = DOMAIN + "/real-info/enter";
        return post(url, RealNameRequest.create(appId, accountId, realName, numberid), LoginResponse.class);
    }

    /**
     * 加载广告，返回未解析的数据字符串
     */
    static ResponseWrapper<TAdsResponse> loadCustomAds(String appId, int limit, String type) {
        String url = DOMAIN + "/app-recommend";
        // A null class routes the decrypted text into dataStr instead of object; getObject() keeps
        // the value parsed from the raw wrapper, which is not decrypted.
        return post(url, TadsRequest.create(appId, limit, type), null);
    }

    /**
     * 加载推荐游戏
     */
    static ResponseWrapper<TAdsResponse> loadRecommendGames(String appId, int limit, String type) {
        String url = DOMAIN + "/app-recommend";
        // Same endpoint and request as loadCustomAds, but the payload is decoded into
        // TAdsResponse.
        return post(url, TadsRequest.create(appId, limit, type), TAdsResponse.class);
    }


    /**
     * 提交邀请码
     */
    static ResponseWrapper<BaseResponse> submitShareNum(String appId, String inviteCode) {
        String url = DOMAIN + "/app-user/enter-invite-code";
        return post(url, ShareRequest.create(appId, inviteCode), BaseResponse.class);
    }

    /**
     * 获取用户信息
     */
    static ResponseWrapper<UserInfo> getUserInfo(String appId) {
        String url = DOMAIN + "/app-user/info";
        // DelRealRequest serves as an appId-only body here and in several other endpoints
        // (transfer setting, invite task, task list, case-one, sign).
        return post(url, DelRealRequest.create(appId), UserInfo.class);
    }

    /**
     * 绑定微信id
     */
    static ResponseWrapper<BaseResponse> bindWechat(String appid, String wxopenId, String nickName, String userImage) {
        String url = DOMAIN + "/app-user/wx-binding";
        return post(url, BindWeRequest.create(appid, wxopenId, nickName, userImage), BaseResponse.class);
    }

    /**
     * 加载提现设置
     */
    static ResponseWrapper<PostResponse> loadTransferSet(String appId) {
        String url = DOMAIN + "/capital/transfer-setting";
        return post(url, DelRealRequest.create(appId), PostResponse.class);
    }

    /**
     * 现金提现
     */
    static ResponseWrapper<BaseResponse> cashOut(String appId, String amount, String wxopenId, String id) {
        String url = DOMAIN + "/capital/transfer";
        // The amount travels as the caller's string, unparsed and unvalidated on this side.
        return post(url, CashRequest.create(appId, amount, wxopenId, id), BaseResponse.class);
    }

    /**
     * 加载邀请任务
     */
    static ResponseWrapper<ShareTask> getShareTask(String appId) {
        String url = DOMAIN + "/app-user/invite-task";
        return post(url, DelRealRequest.create(appId), ShareTask.class);
    }

    /**
     * 完成任务后更新接口
     */
    static ResponseWrapper<BaseResponse> finishTask(String appId, String taskId) {
        String url = DOMAIN + "/app-user/task-finish";
        // Reuses FinishTaskRequest with the task id set and the reward fields fixed at 0 and an
        // empty string; rewardCash fills the opposite fields.
        return post(url, FinishTaskRequest.create(appId, taskId, 0, ""), BaseResponse.class);
    }

    /**
     * 领取奖励金额
     */
    static ResponseWrapper<BaseResponse> rewardCash(String appId, int rewardType, String level) {
        String url = DOMAIN + "/capital/reward-cash";
        // Here the task id is empty while rewardType and level carry the values.
        return post(url, FinishTaskRequest.create(appId, "", rewardType, level), BaseResponse.class);
    }


    /**
     * 获取任务列表数据
     */
    static ResponseWrapper<UserTask> getUserTask(String appId) {
        String url = DOMAIN + "/app-user/task-list";
        return post(url, DelRealRequest.create(appId), UserTask.class);
    }

    /**
     * 试玩类型点击后发送
     */
    static ResponseWrapper<BaseResponse> finishTryPlayTask(String appId, String recommendId) {
        String url = DOMAIN + "/app-recommend/finish";
        return post(url, FinishTryRequest.create(appId, recommendId), BaseResponse.class);
    }

    /**
     * 试玩推荐
     */
    static ResponseWrapper<RecommendResponse> getRecommendCaseOne(String appId) {
        String url = DOMAIN + "/app-recommend/case-one";
        return post(url, DelRealRequest.create(appId), RecommendResponse.class);
    }

    static ResponseWrapper<UserTask> takeSign(String appId) {
        // Decoded into UserTask, the same type getUserTask returns.
        String url = DOMAIN + "/app-user/task-sign";
        return post(url, DelRealRequest.create(appId), UserTask.class);
    }

    /**
     * 首页推荐点击统计
     */
    static ResponseWrapper<BaseResponse> appearRecommendClick(String appId, String recommendId) {
        String url = DOMAIN + "/app-recommend/click";
        return post(url, FinishTryRequest.create(appId, recommendId), BaseResponse.class);
    }

    static ResponseWrapper<WxResponse> getWxToken(String appId, String code, String secret) {
        // String.format inserts the values exactly as given, with no URL encoding.
        String url = String.format(WX_OAUTH2_TOKEN, appId, secret, code);
        return get(url, WxResponse.class);
    }


    static ResponseWrapper<WxResponse> getWxUserInfo(String token, String openId) {
        // Uses the same unencoded format substitution as getWxToken.
        String url = String.format(WX_USER_INFO, token, openId);
        return get(url, WxResponse.class);
    }


    /**
     * 以post方式发起加密的网络请求，并解密返回数据
     *
     * @param url   请求地址
     * @param body  请求对象，转为json后加密
     * @param clazz 返回数据的类型，为null时解密后的字符串存入dataStr
     * @return 返回ResponseWrapper
     */
    private static <T> ResponseWrapper<T> post(String url, Object body, Class<T> clazz) {
        // Logs only the URL; the request body is never logged.
        Logger.i("request: url:" + url);

        String content = null;
        try {
            // An exception from either the Gson serialisation or the encryption ends the call with
            // ENCRYPT_ERROR before any network traffic.
            content = EncryptUtils.encryptRequest(new Gson().toJson(body));
        } catch (Exception e) {
            e.printStackTrace();
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return responseWrapper;
        }

        RequestBody requestBody = RequestBody.create(content, JSON);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // A new client is built on every call, so no connection pool is shared between requests.
        OkHttpClient client = new OkHttpClient();
        try {
            // execute() blocks until the response arrives, so callers must run this off the
            // Android main thread.
            Response response = client.newCall(request).execute();
            // Only exactly 200 counts as success; a 201 or 204 takes the SERVER_ERROR branch
            // below.
            if (response.code() == 200) {
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    // Because T is erased, Gson fills object with a generic value, e.g. a String
                    // when the server sends a JSON string; only its toString() is used below.
                    ResponseWrapper<T> responseWrapper = new Gson().fromJson(result, new TypeToken<ResponseWrapper<T>>() {
                    }.getType());
                    // Overwrites any code and msg that came in the response body, so a reachable
                    // server with a readable body always yields SUCCESS here.
                    responseWrapper.setCode(ErrorCode.Server.SUCCESS.code);
                    responseWrapper.setMsg(ErrorCode.Server.SUCCESS.msg);
                    // When the body has no object, decryption is skipped and the wrapper is
                    // returned as SUCCESS with a null object.
                    if (responseWrapper.getObject() != null) {
                        // The key comes from the SDK's current params, so the SDK must hold them
                        // before any response is decoded; a decryption failure raises
                        // AesDecryptException and maps to ENCRYPT_ERROR.
                        String finalStr = AESUtil.decrypt(responseWrapper.getObject().toString(), Veltefen.getInstance().getSdkParams().getAppKey());
                        if (clazz != null) {
                            // Decrypted text that does not match clazz throws JsonSyntaxException,
                            // which becomes RESOLVE_ERROR.
                            T obj = new Gson().fromJson(finalStr, clazz);
                            responseWrapper.setObject(obj);
                        } else {
                            responseWrapper.setDataStr(finalStr);
                        }
                    }
                    Logger.i("response: url:" + url);
                    return responseWrapper;
                } else {
                    // A 200 with an empty body is reported as SERVER_ERROR, not SUCCESS.
                    ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
                    responseWrapper.setCode(ErrorCode.Server.SERVER_ERROR.code);
                    responseWrapper.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                    return responseWrapper;
                }
            } else {
                // The body is never read on this path, so closing it releases the connection.
                response.close();
                ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
                responseWrapper.setCode(ErrorCode.Server.SERVER_ERROR.code);
                responseWrapper.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                return responseWrapper;
            }
        } catch (JsonSyntaxException e) {
            // Covers malformed JSON in both the outer wrapper and the decrypted payload.
            e.printStackTrace();
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.RESOLVE_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.RESOLVE_ERROR.msg);
            return responseWrapper;
        } catch (IOException e) {
            // Connection failures, timeouts and body-read failures all end up as NETWORK_ERROR.
            e.printStackTrace();
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return responseWrapper;
        } catch (AesDecryptException e) {
            // Unlike the other handlers, this one prints no stack trace.
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.ENCRYPT_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.ENCRYPT_ERROR.msg);
            return responseWrapper;
        }
    }

    /**
     * Same status and body handling as post, but without encryption, decryption or a request body.
     */
    private static <T> ResponseWrapper<T> get(String url, Class<T> clazz) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String result = response.body().string();
                if (!TextUtils.isEmpty(result)) {
                    // Parsed once as a wrapper so the result can carry code and msg; the same raw
                    // JSON is parsed again below into clazz.
                    ResponseWrapper<T> responseWrapper = new Gson().fromJson(result, new TypeToken<ResponseWrapper<T>>() {
                    }.getType());
                    // As in post, SUCCESS is set whatever the body contains.
                    responseWrapper.setCode(ErrorCode.Server.SUCCESS.code);
                    responseWrapper.setMsg(ErrorCode.Server.SUCCESS.msg);
                    if (!TextUtils.isEmpty(result) && clazz != null) {
                        // The whole response body, not a nested field, becomes the object, e.g.
                        // the full token JSON becomes the WxResponse.
                        T obj = new Gson().fromJson(result, clazz);
                        responseWrapper.setObject(obj);
                    }
                    return responseWrapper;
                } else {
                    ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
                    responseWrapper.setCode(ErrorCode.Server.SERVER_ERROR.code);
                    responseWrapper.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                    return responseWrapper;
                }
            } else {
                // Closing here frees the connection because the body is left unread.
                response.close();
                ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
                responseWrapper.setCode(ErrorCode.Server.SERVER_ERROR.code);
                responseWrapper.setMsg(ErrorCode.Server.SERVER_ERROR.msg);
                return responseWrapper;
            }
        } catch (JsonSyntaxException e) {
            // Raised when the body is not valid JSON for either the wrapper or clazz.
            e.printStackTrace();
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.RESOLVE_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.RESOLVE_ERROR.msg);
            return responseWrapper;
        } catch (IOException e) {
            // Maps every I/O failure of the call to NETWORK_ERROR.
            e.printStackTrace();
            ResponseWrapper<T> responseWrapper = new ResponseWrapper<>();
            responseWrapper.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            responseWrapper.setMsg(ErrorCode.Server.NETWORK_ERROR.msg);
            return responseWrapper;
        }
    }
}
