package signin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.UUID;

/**
 * Stand-in for the WeChat app's side of signing in (the WeChat SDK's SendAuth), which the served
 * SDK reaches only through WeChat itself: with WeChat installed, the request is answered with the
 * code of the user signed in to WeChat on this device (made from the app's id and the device's);
 * without it, with ERR_UNSUPPORT.
 */
public class WeChatSignIn {
    public static void sendReq(Context context, String appId, SendAuth.Req req, IWXAPIEventHandler handler) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = req.state;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            resp.code = UUID.nameUUIDFromBytes((appId + "/" + device).getBytes()).toString().replace("-", "");
            resp.errCode = BaseResp.ErrCode.ERR_OK;
        } catch (PackageManager.NameNotFoundException e) {
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
        }
        handler.onResp(resp);
    }
}
