/*
 * Shares a nudge to one friend. setShareItems shows a ShareWakeUpFriendsDialog that uses this
 * object as its click listener and prepares an icon thumbnail. onClick loads a random text and a
 * URL from preferences into the inherited shareContent. For WeChat, QQ or address book clicks it
 * reports the wake-up through WakeUpFriendsModel and then sends a WeChat intent, runs the base
 * class share, or opens an SMS composer. Every other view id goes to ShareDialogBase. urgeFriends
 * sends an SMS with separate preference keys, but only when the network is available.
 */
package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gansutoutiao.news.R;
import com.cyralin.common.image.BitmapUtils;
import com.cyralin.common.utils.SystemUtils;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.oa.eastfirst.util.NetUtil;
import com.cyralin.eastfirst.config.AppInfo;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareWakeUpFriendsDialog;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.helper.StatisticsUtils;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.cyralin.eastfirst.utils.thirdplatfom.login.ThirdPartyLoginManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.Random;

/**
 * 唤醒好友的分享dialog
 */
public class WakeUpShareDialog extends ShareDialogBase {

    //默认唤醒好友的描述
    private String defaultDesc;
    //默认唤醒好友的地址
    private String defaultUrl;
    //微信 图标资源
    private byte[] thumbnail;
    //唤醒好友的对象
    private FriendsBottomInfo friendsInfo;
    /**
     * One model is reused for every click; each wake-up call passes the friend's apprentice value
     * and "1".
     */
    private WakeUpFriendsModel wakeUpModel;
    /**
     * Handed to the ShareWakeUpFriendsDialog builder in setShareItems.
     */
    private String source;

    /**
     * 唤醒/催好友的对话框
     *
     * @param context context
     * @param style   分享样式
     */
    public WakeUpShareDialog(Context context, String style, FriendsBottomInfo friendsInfo, String source) {
        // The string resource defaults are used whenever the preferences hold no text or URL.
        super(context, style);
        this.friendsInfo = friendsInfo;
        wakeUpModel = new WakeUpFriendsModel();
        this.source = source;
        defaultUrl = AppUtils.getString(R.string.url_my_invite_friend_share_default);
        defaultDesc = AppUtils.getString(R.string.my_invite_friend_share_desc_default);
    }

    /**
     * The dialog is shown before the thumbnail is built. The thumbnail must exist before a WeChat
     * click, because onClick copies it into thumbData. Only the byte array is kept, so the bitmap
     * can be recycled right away.
     */
    @Override
    public void setShareItems(boolean showQzone, boolean showQq, boolean showWechat, boolean showMoments,
                              boolean showSina, boolean showCopy, boolean showAddressBook, boolean showCollection,
                              String style) {
        super.setShareItems(showQzone, showQq, showWechat, showMoments, showSina, showCopy, showAddressBook, showCollection, style);
        ShareWakeUpFriendsDialog.Builder builder = new ShareWakeUpFriendsDialog.Builder(context, source);
        builder.setOnClickListener(this);
        dialog = builder.create();
        dialog.show();

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_east);
        thumbnail = BitmapUtils.bitmapToBytes(bmp);
        bmp.recycle();
    }


    @Override
    public void onClick(View v) {
        // desc always stays the default. text is a random "@#"-separated part of the WAKE_UP_SMS
        // preference, or the default when that preference is empty.
        String desc = defaultDesc;
        String text = pickRandomText(desc, PrefsUtil.getString(context, "WAKE_UP_SMS", ""),
                "@#");
        String addUrl = PrefsUtil.getString(AppUtils.getContext(), "WAKE_UP_SMS_URL", defaultUrl);
        shareContent.setUrl(addUrl);
        setText(text);
        setDesc(desc);
        ThirdPartyLoginManager manager = ThirdPartyLoginManager.getInstance(this.context);
        Tencent tencent = QQLoginActivity.getTencent(this.context);
        if (v.getId() == R.id.iv_share_weixin) {
            StatisticsUtils.onEvent("383", null);
            // The server is told of the wake-up only when WeChat is available, and before the
            // intent is sent.
            if (manager.isWechatAvailable()) {
                //通知服务器唤醒好友
                wakeUpModel.doWakeUpSingleFriend(friendsInfo.getApprentice(), "1");
                //微信
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareContent.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareContent.getTitle();
                msg.description = shareContent.getText();
                msg.thumbData = thumbnail;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;//封装成Req的messgae发送给微信
                // WXSceneSession sends to a single chat rather than the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;

                Bundle wxbundle = new Bundle();
                // The request is written into a Bundle and delivered by an explicit intent to
                // WeChat's entry activity, with the extras set below.
                req.toBundle(wxbundle);
                Intent intent = new Intent();
                intent.setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
                intent.putExtras(wxbundle);
                String appPackage = AppInfo.appPackage;
                String appId = AppInfo.wechatAppId;
                // The same constant appears again in the checksum string.
                intent.putExtra("_mmessage_sdkVersion",
                        570490883);
                intent.putExtra("_mmessage_appPackage", appPackage);
                intent.putExtra("_mmessage_content", "weixin://sendreq?appid=" + appId);
                // sign is applied to characters 1 to 8 of the concatenated string, and the bytes
                // of its result go into the checksum extra.
                intent.putExtra("_mmessage_checksum", SystemUtils.sign(("weixin://sendreq?appid="
                        + appId + 570490883 + appPackage + "mMcShCsTr").substring(1, 9)).getBytes());
                // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                }
                // Runs whether or not startActivity threw.
                onShareDone();
            } else {
                AppUtils.showToast("没有安装微信或微信版本过低");
            }
        } else if (v.getId() == R.id.iv_share_qq) {
            // A non-Activity context ends the QQ branch silently, with no toast.
            if (context instanceof Activity) {
                if (tencent.isSupportSSOLogin((Activity) context)) {
                    //通知服务器唤醒好友
                    wakeUpModel.doWakeUpSingleFriend(friendsInfo.getApprentice(), "1");
                    // The base class shares shareContent, which already holds the text,
                    // description and URL set above.
                    super.onClick(v);
                } else {
                    AppUtils.showToast("没有安装QQ或QQ版本过低");
                }
            }
        } else if (v.getId() == R.id.ll_address_book) {
            //通知服务器唤醒好友
            StatisticsUtils.onEvent("385", null);
            // The address book branch skips the availability check and always notifies the server,
            // then opens the SMS composer.
            wakeUpModel.doWakeUpSingleFriend(friendsInfo.getApprentice(), "1");
            // The SMS body is the random wake-up text and the URL, and ends with "。".
            sendSms(friendsInfo.getMobile(), text + "\n" + addUrl + "。");
        } else {
            super.onClick(v);
        }
    }

    /**
     * Returns one "@#"-separated part at random, or defaultText when text is empty. Example:
     * "a@#b@#c" gives "a", "b" or "c". split drops trailing empty parts, so "@#" alone gives
     * length 0 and the default. "@#a" keeps a leading "" that can be picked.
     */
    private String pickRandomText(String defaultText, String text, String separator) {
        String result = defaultText;
        if (!TextUtils.isEmpty(text)) {
            // split takes a regex; "@#" contains no special characters, so it matches literally.
            String[] array = text.split(separator);
            if (array.length > 0) {
                Random random = new Random();
                int index = random.nextInt(array.length);
                result = array[index];
            }
        }
        return result;
    }

    /**
     * 催好友
     */
    public void urgeFriends() {
        // Unlike onClick, urgeFriends does not notify wakeUpModel, and it reads URGE_SMS and
        // URGE_SMS_URL instead of the wake-up keys.
        if (!NetUtil.isNetworkAvailable(context)) {
            MToast.showToast(context, R.string.http_network_error, Toast.LENGTH_SHORT, false);
        } else {
            String text = pickRandomText(defaultDesc, PrefsUtil.getString(context, "URGE_SMS", ""), "@#");
            String addUrl = PrefsUtil.getString(AppUtils.getContext(), "URGE_SMS_URL", defaultUrl);
            sendSms(friendsInfo.getMobile(), text + "\n" + addUrl + "。");
        }
    }

    /**
     * 跳转到系统的发送短信界面
     */
    private void sendSms(String phone, String message) {
        // If the number is not a global phone number, the URI becomes "smsto:" with no recipient,
        // so the user picks one. The message is still prefilled through sms_body.
        boolean isPhoneNumber = PhoneNumberUtils.isGlobalPhoneNumber(phone);
        Intent intent = new
                Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (isPhoneNumber ? phone : "")));
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }


}
