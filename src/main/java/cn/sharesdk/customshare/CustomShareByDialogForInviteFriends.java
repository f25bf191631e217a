package cn.sharesdk.customshare;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's share panel for an invite: the news panel, with a picture on the device and the
 * invite's own words.
 */
public class CustomShareByDialogForInviteFriends extends CustomShareByDialogForNews {

    public CustomShareByDialogForInviteFriends(Context context, String style) {
        super(context, style);
    }

    public void setImagePath(String imagePath) {
        shareContent.setImagePath(imagePath);
    }

    /** The invite's words, when it has its own, are the text shared. */
    public void setHtml(String html) {
        if (!TextUtils.isEmpty(html)) {
            shareContent.setText(html);
        }
    }
}
