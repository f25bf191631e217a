/*
 * Setters fill one ShareContent, setShareItems builds the sheet with this object as its click
 * listener, and onClick turns the tapped item's id into a hand-off to WeChat, QQ, Qzone or Weibo,
 * or into a clipboard copy. Each app branch is taken only when its id matches and its package is
 * installed. A missing app shows a toast and counts as no share. After any tap, onShareDone closes
 * the sheet; onShared runs just before it, and only for a share that went out, so subclasses can
 * hook either step. The dialog stays null until setShareItems runs.
 */
package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyralin.eastfirst.business.share.data.model.ShareContent;
import com.cyralin.eastfirst.config.AppInfo;
import com.gansutoutiao.news.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * Shares shareContent from the share sheet: WeChat (friend or moments), QQ (friend or Qzone) and
 * Weibo when their app is installed, or the address copied; the sheet then closes. A share with a
 * picture file gives WeChat the picture (and its thumbnail) instead of the page, and QQ and Weibo
 * the picture with the text.
 */
public class ShareDialogBase implements View.OnClickListener {
    /** The width of a WeChat thumbnail, small enough to stay under its 32 KB. */
    private static final int THUMB_WIDTH = 120;
    /**
     * Must be an Activity for the QQ, Qzone and Weibo branches, which cast it; WeChat, the
     * clipboard and the toasts need only a Context.
     */
    protected Context context;
    /**
     * Null until setShareItems builds it, which is why onShareDone checks before dismissing.
     */
    protected Dialog dialog;
    protected ShareContent shareContent = new ShareContent();
    protected final String style;

    public ShareDialogBase(Context context, String style) {
        this.context = context;
        this.style = style;
    }

    public void setTitle(String title) {
        shareContent.setTitle(title);
    }

    public void setText(String text) {
        shareContent.setText(text);
    }

    public void setDesc(String desc) {
        shareContent.setDesc(desc);
    }

    /** Builds the sheet (not shown) with the items asked for, in the given style. */
    public void setShareItems(boolean showQzone, boolean showQq, boolean showWechat, boolean showMoments,
                              boolean showSina, boolean showCopy, boolean showAddressBook, boolean showCollection,
                              String style) {
        ShareDialog.Builder builder = new ShareDialog.Builder(context);
        if (showQzone) builder.enableQzone();
        if (showQq) builder.enableQq();
        if (showWechat) builder.enableWechat();
        if (showMoments) builder.enableMoments();
        if (showSina) builder.enableSina();
        if (showCopy) builder.enableCopy();
        if (showAddressBook) builder.enableAddressBook();
        if (showCollection) builder.enableCollection();
        builder.setClickListener(this);
        dialog = builder.createDialog(style);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean sent = true;
        // The && keeps installed() from running, and toasting, for other ids. Trace: a WeChat tap
        // with WeChat missing toasts once and fails every later test too. It lands in the final
        // else, so sent is false and the sheet still closes.
        if ((id == R.id.iv_share_weixin || id == R.id.iv_share_weixinpengyou) && installed("com.tencent.mm", R.string.app_wechat)) {
            // decodeFile gives null for a file it cannot read as an image, so the share then falls
            // back to the web page.
            Bitmap picture = picture() == null ? null : BitmapFactory.decodeFile(picture());
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = shareContent.getUrl();
            WXMediaMessage message = new WXMediaMessage(picture == null ? page : new WXImageObject(picture));
            message.title = shareContent.getTitle();
            message.description = shareContent.getText();
            if (picture != null) {
                // Keeps the picture's aspect ratio at 120 wide: a 1080x1920 picture gives
                // 120*1920/1080 = 213 high after integer division. A 3000x10 strip gives 0, which
                // Math.max raises to 1, since createScaledBitmap refuses a zero height.
                message.setThumbImage(Bitmap.createScaledBitmap(picture, THUMB_WIDTH,
                        Math.max(1, THUMB_WIDTH * picture.getHeight() / picture.getWidth()), true));
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A fresh millisecond stamp marks each request as its own transaction.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            // The friend item goes to a chat; the moments item, the only other id that reaches
            // here, goes to the timeline.
            req.scene = id == R.id.iv_share_weixin ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WXAPIFactory.createWXAPI(context, AppInfo.wechatAppId, false).sendReq(req);
        } else if ((id == R.id.iv_share_qq || id == R.id.iv_share_qzone) && installed("com.tencent.mobileqq", R.string.app_qq)) {
            Bundle params = new Bundle();
            params.putString("title", shareContent.getTitle());
            params.putString("summary", shareContent.getText());
            params.putString("targetUrl", shareContent.getUrl());
            params.putString("imageUrl", shareContent.getImageUrl());
            // Null when picture() finds no file; imageUrl is passed either way.
            params.putString("imageLocalUrl", picture());
            Tencent tencent = Tencent.createInstance(AppInfo.qqAppId, context);
            if (id == R.id.iv_share_qq) {
                tencent.shareToQQ((Activity) context, params, new ResultListener());
            } else {
                tencent.shareToQzone((Activity) context, params, new ResultListener());
            }
        } else if (id == R.id.iv_share_sina && installed("com.sina.weibo", R.string.app_weibo)) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = new TextObject();
            // Weibo gets no separate link field here, so the URL rides at the end of the text
            // after a single space.
            message.textObject.text = shareContent.getText() + " " + shareContent.getUrl();
            if (picture() != null) {
                message.imageObject = new ImageObject();
                message.imageObject.imagePath = picture();
            }
            WbShareHandler handler = new WbShareHandler((Activity) context);
            handler.registerApp();
            handler.shareMessage(message, true);
        } else if (id == R.id.iv_share_clipboard) {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(shareContent.getTitle(), shareContent.getUrl()));
            // Copying needs no install check, so this item always counts as sent; the clip's label
            // is the title and its text is the URL.
            Toast.makeText(context, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
        } else {
            sent = false;
        }
        // onShared marks the hand-off to the other app, not a finished share; QQ's outcome arrives
        // later through ResultListener. It runs before onShareDone, so a subclass sees the tapped
        // view while the sheet is still open.
        if (sent) {
            onShared(v);
        }
        onShareDone();
    }

    /** The share of this item was handed to its app, or its link copied. */
    protected void onShared(View v) {
    }

    protected void onShareDone() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The share's picture file, when it has one that is there. */
    private String picture() {
        String path = shareContent.getImagePath();
        // A path that is null, missing or a directory yields null, which every branch reads as
        // having no picture.
        return path != null && new File(path).isFile() ? path : null;
    }

    private boolean installed(String packageName, int appName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The message fills share_app_missing with the app's display name, for example the
            // app_wechat string.
            Toast.makeText(context, context.getString(R.string.share_app_missing, context.getString(appName)),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Used for QQ and Qzone only: a finished share and an error each show a toast, while a cancel
     * stays silent.
     */
    private class ResultListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(context, R.string.share_done, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError error) {
            Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    }
}
