package cn.sharesdk.customshare;

import android.content.Context;
import android.view.View;

import com.cyralin.eastfirst.business.share.view.dialog.ShareDialogBase;
import com.cyralin.eastfirst.config.ApiConfig;
import com.oa.eastfirst.loader.PageStatsReporter;

/**
 * The app's share panel for a news: the share sheet in the style given, each share sent reported
 * with the news' channel and the address logged for it.
 */
public class CustomShareByDialogForNews extends ShareDialogBase {
    private boolean[] items = new boolean[8];
    private int from;
    private String newsType;
    private String logShareUrl;

    public CustomShareByDialogForNews(Context context, String style) {
        super(context, style);
    }

    public void setSubTitle(String subTitle) {
        shareContent.setDesc(subTitle);
    }

    public void setImageUrl(String imageUrl) {
        shareContent.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        shareContent.setUrl(url);
    }

    /** Qzone, QQ, WeChat, moments, Weibo and the copied link. */
    public void setDefaultShareType() {
        items = new boolean[]{true, true, true, true, true, true, false, false};
    }

    /** Where the share starts (0 the article page). */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setLogShareUrl(String logShareUrl) {
        this.logShareUrl = logShareUrl;
    }

    public void showShareDialog() {
        if (dialog == null) {
            setShareItems(items[0], items[1], items[2], items[3], items[4], items[5], items[6], items[7], style);
        }
        dialog.show();
    }

    @Override
    protected void onShared(View v) {
        PageStatsReporter.post(ApiConfig.SHARE_REPORT_URL, "from", String.valueOf(from), "type", newsType,
                "url", logShareUrl, "platform", context.getResources().getResourceEntryName(v.getId()));
    }
}
