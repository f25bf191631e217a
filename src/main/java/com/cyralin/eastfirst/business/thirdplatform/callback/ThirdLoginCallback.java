package com.cyralin.eastfirst.business.thirdplatform.callback;

import com.cyralin.eastfirst.common.domain.model.LoginInfo;

/**
 * How a login with another app ended. loginWay: 3 QQ, 4 WeChat, 5 Weibo; cause: -1 the app's
 * server refused, -2 the platform refused, -3 the user cancelled.
 */
public interface ThirdLoginCallback {
    void onError(int loginWay, int cause);

    void onSuccess(LoginInfo loginInfo);
}
