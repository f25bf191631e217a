package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;

import com.cyralin.eastfirst.business.share.helper.ShareImageHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.util.NetUtil;

import cn.sharesdk.customshare.CustomShareByDialogForInviteFriends;

/**
 * Shares the show-income screen: its picture (share_invite_reward.png), the app's words and the
 * account's invite link, from the share sheet; from is where the share starts, reported with it.
 */
public class ShareLauncher extends CustomShareByDialogForInviteFriends {
    public ShareLauncher(Activity activity, String from) {
        super(activity, ShareDialog.STYLE_NEW);
        String app = activity.getString(R.string.app_name);
        setFrom(Integer.parseInt(from));
        setTitle(activity.getString(R.string.show_reward_share_title, app));
        setText(activity.getString(R.string.invite_share_des, app));
        setUrl(ApiConfig.INVITE_URL + NetUtil.encode(UserHelper.getInstance(activity).getAccid()));
        setImagePath(ShareImageHelper.getFile(activity, "share_invite_reward.png").getPath());
    }

    /** Moments, WeChat, QQ, Qzone and Weibo, in the sheet of the style. */
    public void showShare(String style) {
        setShareItems(true, true, true, true, true, false, false, false, style);
        dialog.show();
    }
}
