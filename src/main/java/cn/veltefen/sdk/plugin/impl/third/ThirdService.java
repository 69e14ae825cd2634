/*
 * Wraps the WeChat OpenSDK for authorization login and web page sharing, using static state shared
 * by all callers. setWxParams must run first, because login and shareWebPageToWechat both build
 * the single cached IWXAPI from appId. With no app id, that build shows a toast and yields null.
 * login stores a wrapping listener in onLoginListener and sends an auth request; the SDK response
 * is later handed to onWxResp, which routes it by error code into that listener. On success the
 * wrapper chains three Veltefen calls (token, user info, bind) before reporting to the caller's
 * listener.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.WxResponse;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;
import cn.veltefen.sdk.utils.Logger;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ThirdService {
    public static String APP_ID = "";
    public static String secret;
    /**
     * Holds the wrapper built by the latest login call; each new login replaces it, and
     * onWxLoginResp does nothing while it is null.
     */
    public static OnLoginListener onLoginListener;
    private static Context mContext;
    /**
     * Created once by createWXAPI and reused afterwards, so an app id passed to setWxParams after
     * the first creation does not reach the SDK.
     */
    private static IWXAPI iWxapi;
    private static final String DEFAULT_SCOPE = "snsapi_userinfo";
    /**
     * Format string taking app id, secret and authorization code, in that order.
     */
    private static final String OAUTH2_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    public static String appId;

    public static void setWxParams(String mAppId,String mSecret) {
        appId = mAppId;
        APP_ID = mAppId;
        secret = mSecret;
    }

    /**
     * Maps an auth response to the stored listener: ERR_OK passes the authorization code to
     * onLoginSucceed, user cancel goes to onLoginCancel, and any other code, or a response that is
     * not a SendAuth.Resp, ends in onLoginFailed(null).
     */
    private static void onWxLoginResp(Activity activity, BaseResp resp) {
        mContext = activity.getApplicationContext();
        if(onLoginListener == null) {
            return;
        }

        try {
            // A non-auth response is turned into an exception so the catch below reports it as a
            // failure.
            if(!(resp instanceof SendAuth.Resp)) {
                throw new RuntimeException("resp not instanceof SendAuth.Resp");
            }

            SendAuth.Resp authResp = (SendAuth.Resp) resp;

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if(onLoginListener != null) {
                        onLoginListener.onLoginSucceed(((SendAuth.Resp) resp).code);
                    }
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if(onLoginListener != null) {
                        onLoginListener.onLoginCancel();
                    }
                    break;

                default:
                    if(onLoginListener != null) {
                        onLoginListener.onLoginFailed(null);
                    }
                    break;
            }

        } catch (Throwable ignore) {
            if(onLoginListener != null) {
                onLoginListener.onLoginFailed(null);
            }
        }
    }

    /**
     * Returns the cached API when present; otherwise it needs a non-empty appId (null counts as
     * empty) and mContext already set by the caller, then registers the app with the SDK and
     * caches the result.
     */
    private static IWXAPI createWXAPI(String appId) {
        if(iWxapi != null) {
            return iWxapi;
        }

        if(TextUtils.isEmpty(appId)) {
            String err = "未配置[ wxAppId ]";
            Toast.makeText(mContext, err, Toast.LENGTH_LONG).show();
            return null;
        }

        IWXAPI mIwxapi = WXAPIFactory.createWXAPI(mContext, appId, true);
        mIwxapi.registerApp(appId);
        iWxapi = mIwxapi;
        return mIwxapi;
    }

    public static void onWxResp(Activity activity, BaseResp resp) {
        onWxLoginResp(activity, resp);
    }

    /**
     * Login needs two steps in order: this call sends the request, and the outcome only arrives
     * once the SDK response is handed to onWxResp.
     */
    public static void login(Activity activity, final OnLoginListener loginListener) { //WX
        mContext = activity.getApplicationContext();
        // The wrapper keeps the caller's listener out of the raw SDK flow: the authorization code
        // it receives is exchanged through getWxAcctoken, getWxUserInfo and bindWeChat, and the
        // caller only hears the final bind result.
        onLoginListener = new OnLoginListener() {
            @Override
            public void onLoginSucceed(String wxCode) {
                // Without a caller listener no result could be delivered, so the token exchange is
                // skipped.
                if(loginListener == null) {
                    return ;
                }
                Veltefen.getInstance().getWxAcctoken(appId, wxCode, secret, new IVeltefenBaseListener() {
                    @Override
                    public void baseCallBack(int code, String message, Object data) {
                        WxResponse wxResponse= (WxResponse) data;
                        if(wxResponse!=null){
                            String openId=wxResponse.getOpenid();
                            // An empty openid means the token exchange gave no usable identity, so
                            // user info is never requested.
                            if(!TextUtils.isEmpty(openId)){
                                Veltefen.getInstance().getWxUserInfo(wxResponse.getAccess_token(), openId, new IVeltefenBaseListener() {
                                    @Override
                                    public void baseCallBack(int code, String message, Object data) {
                                        if(data==null){
                                            Logger.d("获取微信用户信息失败");
                                            loginListener.onLoginFailed("获取微信用户信息失败");
                                            return;
                                        }else{
                                            WxResponse wxUserInfo= (WxResponse) data;
                                            if(wxUserInfo==null){
                                                Logger.d("获取微信用户信息失败");
                                                return;
                                            }
                                            //授权并绑定 微信
                                            Veltefen.getInstance().bindWeChat(openId, wxUserInfo.getNickname(), wxUserInfo.getHeadimgurl(), new IVeltefenBaseListener() {
                                                @Override
                                                public void baseCallBack(int code, String message, Object data) {
                                                    BaseResponse baseResponse= (BaseResponse) data;
                                                    if(baseResponse==null){
                                                        loginListener.onLoginFailed(null);
                                                        return;
                                                    }
                                                    Toast.makeText(mContext,baseResponse.getMsg(),Toast.LENGTH_SHORT).show();
                                                    // A bind code of 0 counts as success; the caller
                                                    // then receives the bind message rather than the
                                                    // authorization code, and any other code passes that
                                                    // message as the error.
                                                    if(baseResponse.getCode()==0){
                                                        loginListener.onLoginSucceed(baseResponse.getMsg());
                                                    }else{
                                                        loginListener.onLoginFailed(baseResponse.getMsg());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }else{
                                loginListener.onLoginFailed(null);
                            }
                        }else{
                            loginListener.onLoginFailed(null);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(String err) {
                if(loginListener != null) {
                    loginListener.onLoginFailed(err);
                }
            }

            @Override
            public void onLoginCancel() {
                if(loginListener != null) {
                    loginListener.onLoginCancel();
                }
            }
        };

        try {
            IWXAPI iwxapi = createWXAPI(appId);
            // The exception routes the missing-app-id case into the catch, which reports a null
            // failure after createWXAPI has shown its toast.
            if(iwxapi == null) {
                throw new RuntimeException("IWXAPI is null");
            }

            if(!iwxapi.isWXAppInstalled()) {
                onLoginListener.onLoginFailed("没有安装微信");
                return ;
            }

            SendAuth.Req req = new SendAuth.Req();
            req.scope = DEFAULT_SCOPE;
            // The state sent with the request is a time-based string built from the current
            // milliseconds.
            req.state = "" + System.currentTimeMillis();
            iwxapi.sendReq(req);
        } catch (Throwable ignore) {
            // Any error while creating the API or sending the request reaches the caller as
            // onLoginFailed(null).
            onLoginListener.onLoginFailed(null);
        }
    }


    /**
     * Sends a link card to a single chat; the title and description appear on the card, and the
     * thumbnail is always the bundled default head image.
     */
    public static void shareWebPageToWechat(Activity context, String title, String description, String pageUrl) {
        // mContext must be set before the thumbnail is decoded and before createWXAPI runs, since
        // both read it.
        mContext = context.getApplicationContext();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), ResUtils.id(mContext, R.drawable.veltefen_img_default_head));
        msg.thumbData = VeltefenUtils.Bitmap2Bytes(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // An empty URL gives the transaction tag "text_share" and any other value gives "webpage";
        // the message object is a web page in both cases.
        req.transaction = TextUtils.isEmpty(pageUrl) ? "text_share" : "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        IWXAPI iwxapi = createWXAPI(appId);
        // no app id configured: createWXAPI has already shown a hint
        if(iwxapi == null) {
            return;
        }
        // A false result from sendReq is reported as the client not being installed; no other
        // cause is distinguished.
        if(!iwxapi.sendReq(req)) {
            Toast.makeText(mContext, "微信客户端未安装", Toast.LENGTH_SHORT).show();
        }
    }
}
