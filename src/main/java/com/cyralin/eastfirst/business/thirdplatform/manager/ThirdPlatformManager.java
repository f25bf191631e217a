/*
 * Each login call opens a numbered attempt, asks the chosen platform's SDK for the user's
 * identity, and on success passes a platform tag and that identity to serverLogin. serverLogin
 * posts them to the server off the main thread and handles the answer on the main thread. A
 * cancelled attempt is dropped silently, and an answer without accid is reported as -1. Otherwise
 * the login is stored, notification 0 goes out and the callback gets the LoginInfo. Platform
 * refusals and cancels go straight to the callback as -2 and -3.
 */
package com.cyralin.eastfirst.business.thirdplatform.manager;

import android.app.Activity;

import com.cyralin.eastfirst.business.login.manager.LoginStateManager;
import com.cyralin.eastfirst.business.thirdplatform.callback.ThirdLoginCallback;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.LoginInfo;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.AppInfo;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.event.NotifyCenter;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import signin.WeChatSignIn;

/**
 * Logging in with QQ (3), WeChat (4) or Weibo (5): the platform names its user, the app's server
 * logs that user's account in (making one the first time), and code 0 tells the app.
 */
public class ThirdPlatformManager {
    /**
     * One instance made at class load; getInstance always returns it.
     */
    private static final ThirdPlatformManager instance = new ThirdPlatformManager();

    public static ThirdPlatformManager getInstance() {
        return instance;
    }

    public Tencent getTencent() {
        return QQLoginActivity.getTencent(AppUtils.getContext());
    }

    public void login(Activity activity, final int loginWay, boolean flag, final ThirdLoginCallback callback) {
        // The attempt number follows the login through the callbacks so serverLogin can tell
        // whether LoginStateManager cancelled it meanwhile.
        final int attempt = LoginStateManager.getInstance().start();
        if (loginWay == 3) {
            getTencent().login(activity, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // QQ's answer is read as JSON, and its openid becomes the user sent to the
                    // server.
                    serverLogin(attempt, loginWay, "qq", ((JSONObject) response).optString("openid"), callback);
                }

                @Override
                public void onError(UiError error) {
                    callback.onError(loginWay, -2);
                }

                @Override
                public void onCancel() {
                    callback.onError(loginWay, -3);
                }
            });
        } else if (loginWay == 4) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The attempt number also travels as the request's state.
            req.state = String.valueOf(attempt);
            WeChatSignIn.sendReq(activity, AppInfo.wechatAppId, req, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq req) {
                }

                @Override
                public void onResp(BaseResp resp) {
                    if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        // On success the authorisation code, not an openid, is what goes to the
                        // server in the openid field.
                        serverLogin(attempt, loginWay, "wechat", ((SendAuth.Resp) resp).code, callback);
                    } else {
                        // A user cancel maps to -3; every other error code maps to -2.
                        callback.onError(loginWay, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? -3 : -2);
                    }
                }
            });
        } else {
            // Any loginWay other than 3 or 4 ends up here, so an unknown value starts a Weibo
            // login.
            new SsoHandler(activity).authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    serverLogin(attempt, loginWay, "weibo", token.getUid(), callback);
                }

                @Override
                public void cancel() {
                    callback.onError(loginWay, -3);
                }

                @Override
                public void onFailure(WbConnectErrorMessage message) {
                    callback.onError(loginWay, -2);
                }
            });
        }
    }

    /** The app's server logs in the platform's user, unless this login was cancelled meanwhile. */
    private void serverLogin(final int attempt, final int loginWay, String platform, String user, final ThirdLoginCallback callback) {
        ApiClient.create(ChannelApi.class).thirdLogin(ApiConfig.THIRD_LOGIN_URL, platform, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginInfo -> {
                    // A cancelled attempt gets no callback at all, neither success nor error.
                    if (LoginStateManager.getInstance().isCancelled(attempt)) {
                        return;
                    }
                    if (loginInfo.getAccid() == null) {
                        callback.onError(loginWay, -1);
                        return;
                    }
                    // The login is kept before notification 0 and the callback, so both run with
                    // it already stored.
                    UserHelper.getInstance(AppUtils.getContext()).setLoginInfo(loginInfo);
                    NotifyCenter.getInstance().sendNotify(0);
                    callback.onSuccess(loginInfo);
                }, error -> {
                    // Network and parsing failures report -1 too, the same code as a refusal by
                    // the server.
                    if (!LoginStateManager.getInstance().isCancelled(attempt)) {
                        callback.onError(loginWay, -1);
                    }
                });
    }
}
