package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.oa.eastfirst.util.NetUtil;

import cn.sharesdk.customshare.CustomShareByDialogForInviteFriends;

/**
 * Invites friends from the invite page: the app's invite words, the account's invite link and the
 * first invite card's picture, to each platform or as a QR code.
 */
public class ShareUtils {
    private static String title;
    private static String text;
    private static String url;
    private static String imagePath;

    public static void prepareShare(Context context) {
        String app = context.getString(R.string.app_name);
        title = context.getString(R.string.invite_share_title, app);
        text = context.getString(R.string.invite_share_des, app);
        url = ApiConfig.INVITE_URL + NetUtil.encode(UserHelper.getInstance(context).getAccid());
        imagePath = ShareImageHelper.getFile(context, "share_code_1.png").getPath();
    }

    public static void shareToWechatMoments(Activity activity) {
        share(activity, R.id.iv_share_weixinpengyou);
    }

    public static void shareToWechatFriend(Activity activity) {
        share(activity, R.id.iv_share_weixin);
    }

    /** The same share: it asks no sign-in. */
    public static void shareToWechatFriendWithoutSso(Activity activity) {
        shareToWechatFriend(activity);
    }

    public static void shareToQQ(Activity activity) {
        share(activity, R.id.iv_share_qq);
    }

    public static void shareToSina(Activity activity) {
        share(activity, R.id.iv_share_sina);
    }

    /** The SMS app, with the words and the link to send. */
    public static void shareBySms(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text + "\n" + url));
    }

    /** The invite link as a QR code, for a friend to scan face to face. */
    public static void showQrCodeInvite(Context context) {
        int size = DensityUtils.dip2px(context, 220);
        int[] pixels = new int[size * size];
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }
        } catch (WriterException e) {
            return;
        }
        ImageView code = new ImageView(context);
        code.setId(R.id.iv_invite_qrcode);
        code.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.RGB_565));
        Dialog dialog = new Dialog(context);
        dialog.setTitle(R.string.qrcode_invite);
        dialog.setContentView(code);
        dialog.show();
    }

    /** Through the app's invite share panel, as if its platform were tapped. */
    private static void share(Activity activity, int platform) {
        CustomShareByDialogForInviteFriends share = new CustomShareByDialogForInviteFriends(activity, ShareDialog.STYLE_INVITE);
        share.setTitle(title);
        share.setText(text);
        share.setUrl(url);
        share.setImagePath(imagePath);
        View view = new View(activity);
        view.setId(platform);
        share.onClick(view);
    }
}
