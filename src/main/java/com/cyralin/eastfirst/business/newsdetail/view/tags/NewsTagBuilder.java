/*
 * Helpers for news rows on the detail page. NewsItemClickListener sends a tapped NewsEntity to an
 * ad handler, a web page, or a video, topic or article screen. bindTags shows either a date or
 * small tag labels for the row. parseTags reads the last eight characters of titledisplay and
 * records the position of each '1' in two static lists, which bindTags then renders. Because these
 * lists are static and shared, resetTags clears them on every bind, and a bind must finish before
 * the next one starts.
 */
package com.cyralin.eastfirst.business.newsdetail.view.tags;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adlib.sdk.tag.AdTag;
import com.gansutoutiao.news.R;
import com.cyralin.common.utils.text.StringUtils;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.ad.bean.GLAdTag;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsstream.helper.ResourceHelper;
import com.cyralin.eastfirst.business.newsstream.view.manager.DateDisplayManager;
import com.cyralin.eastfirst.business.newsstream.view.manager.TitleClickRecorder;
import com.cyralin.eastfirst.common.domain.model.AdModel;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.SimpleHttpResposeEntity;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.utils.EventReporter;
import com.cyralin.eastfirst.utils.WebLauncher;
import com.cyralin.eastfirst.utils.AppUtils;
import com.cyralin.eastfirst.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsTagBuilder {
    /**
     * Parallel lists filled by parseTags. tagFlags holds only true entries, and tagPositions holds
     * the matching character index within the eight-character suffix.
     */
    private static List<Boolean> tagFlags = new ArrayList<>();
    private static List<Integer> tagPositions = new ArrayList<>();//所有出现位置

    static class NewsItemClickListener implements View.OnClickListener {

        private NewsEntity entity;
        private Context context;
        private TopNewsInfo topNews;

        NewsItemClickListener(Context context, TopNewsInfo topNews, NewsEntity entity) {
            this.entity = entity;
            this.topNews = topNews;
            this.context = context;
        }

        @Override
        public void onClick(View v) {

            if (!ClickUtils.canClick()) {
                return;
            }
            String titleDisplay = entity.getTitledisplay();
            // The title is recorded before any ad handling, so it is recorded even when the AdTag
            // consumes the click.
            TitleClickRecorder.record(AppUtils.getContext(), titleDisplay);

            AdTag adTag = entity.getAdTag();
            // An AdTag that handles the click ends processing. Otherwise the code goes on to the
            // ad or content routing below.
            if (adTag != null && adTag.handleClick(v)) {
                return;
            }

            String type = entity.getType();
            int hotnews = 0;
            int isjian = 0;
            int isvideo = 0;
            // A single try block covers all three fields. A null or non-numeric hotnews leaves all
            // three at 0, and a bad isjian leaves isjian and isvideo at 0.
            try {
                hotnews = Integer.parseInt(entity.getHotnews());
                isjian = Integer.parseInt(entity.getIsJian());
                isvideo = Integer.parseInt(entity.getIsvideo());

            } catch (Exception e) {
                e.printStackTrace();
            }

            int imagetotal = 0;
            if (entity.getMiniimg() != null) {
                imagetotal = entity.getMiniimg().size();
            }

            // Builds the TopNewsInfo handed to whichever screen opens, with the page number fixed
            // at 1.
            TopNewsInfo newsinfo = new TopNewsInfo(entity.getDate(), 0,
                    entity.getLbimg(), entity.getMiniimg(), imagetotal, "",
                    entity.getSource(), "", entity.getTopic(), entity.getType(), entity.getUrl(),
                    hotnews, 0, isjian, isvideo, entity.getRecommendtype(), "", entity.getPreload());
            newsinfo.setIsadv(entity.getIsadv());
            newsinfo.setSuptop(entity.getSuptop());
            newsinfo.setPgnum(1);

            newsinfo.setEast(entity.getEast());
            //广告点击
            if ("1".equals(entity.getIsadv()) && adTag == null) {

                // For non-DSP ads (isdsp not "1"), the GLAdTag may take the click. DSP ads instead
                // report a click statistic whose from value is the md5 of the top news url, or
                // "null" when there is no top news or the hash is null or empty.
                if (!"1".equals(entity.getIsdsp())) {
                    GLAdTag glAdTag = entity.getGlAdTag();
                    if (glAdTag != null && glAdTag.handleClick(v, newsinfo, type)) {
                        return;
                    }
                } else {
                    AdModel adModel = new AdModel(context);
                    String from = "null";
                    if (null != topNews) {
                        String url = topNews.getUrl();
                        from = StringUtils.md5(url);
                    }
                    if (from == null || from.equals("")) {
                        from = "null";
                    }

                    // Both callbacks are empty, so the request's result has no effect on the
                    // navigation below.
                    adModel.postStatistToServer("click", from, entity
                            .getUrl(), entity.getAdv_id(), entity.getAccurateurl(), "detail", entity.getAdInPageNum() + "", entity.getAdidx() + "", new Callback<SimpleHttpResposeEntity>() {

                        @Override
                        public void onResponse(Call<SimpleHttpResposeEntity> call, Response<SimpleHttpResposeEntity> response) {

                        }

                        @Override
                        public void onFailure(Call<SimpleHttpResposeEntity> call, Throwable t) {

                        }
                    });
                }

                // An ad from this source opens IntegralActivity with the url as rurl. Every other
                // ad opens through WebLauncher tagged from_dsp, including a GLAdTag ad whose tag
                // declined the click.
                if ("兑兑看".equals(entity.getSource())) {
                    Intent intent = new Intent(context,
                            IntegralActivity.class);
                    intent.putExtra("rurl", entity.getUrl());
                    intent.putExtra("source", IntegralActivity.SOURCE_AD);
                    context.startActivity(intent);
                } else {
                    WebLauncher.open(context, entity.getUrl(), newsinfo, newsinfo.getType(), "from_dsp");
                }

            } else {
                // The top news url is passed to each EventReporter call below as its last string
                // argument.
                String reFrom = topNews.getUrl();
                if ("1".equals(entity.getVideonews())) {
                    newsinfo.setVideo_link(entity.getVideo_link());
                    newsinfo.setVideonews(entity.getVideonews());
                    newsinfo.setVideoalltime(entity.getVideoalltime());
                    newsinfo.setComment_count(entity.getComment_count());
                    newsinfo.setFilesize(entity.getFilesize());
                    int preload = entity.getPreload();

                    // A preload of 0 opens the video normally, and any other value takes the
                    // preloaded path.
                    if (0 == preload) {
                        EventReporter.openVideo(context, newsinfo, "-1", newsinfo.getType(), reFrom);

                    } else {
                        EventReporter.openVideoPreloaded(context, newsinfo, true, "-1", newsinfo.getType(), reFrom, false);

                    }
                } else {
                    // The order sets the priority: a special topic comes before an east entity,
                    // and openNews is the fallback.
                    if (entity.getIssptopic() == 1) {
                        newsinfo.setIssptopic(1);
                        EventReporter.openTopic(context, newsinfo, "-1", newsinfo.getType(), reFrom);
                    } else if (newsinfo.getEast() == 1) {
                        EventReporter.openEastNews(context, newsinfo, "-1", newsinfo.getType(), reFrom);
                    } else {
                        EventReporter.openNews(context, newsinfo, "-1", newsinfo.getType(), reFrom);
                    }
                }

            }
        }
    }


    /**
     * With no tags, the formatted date is shown in timeTV, colored by AppState.updating, but only
     * when DateDisplayManager allows it; otherwise neither view is changed. With tags, the time is
     * hidden, tagsLL is emptied, and one 8sp TextView is added per tag.
     */
    protected static void bindTags(NewsEntity newsEntity, LinearLayout tagsLL, TextView timeTV) {
        // 开始解析tag标签
        resetTags(newsEntity);
        if (tagFlags.size() == 0) {
            String date = newsEntity.getDate();
            date = AppUtils.formatDate(date);
            boolean showDate = DateDisplayManager.getInstance()
                    .shouldShowDate(newsEntity.getHiddendate());
            if (showDate) {
                if (AppState.updating) {
                    timeTV.setTextColor(ResourceHelper.getColor(R.color.night_source));
                } else {
                    timeTV.setTextColor(ResourceHelper.getColor(R.color.day_source));
                }
                tagsLL.setVisibility(View.GONE);
                timeTV.setText(date);
                timeTV.setVisibility(View.VISIBLE);
            }
        } else {
            tagsLL.setVisibility(View.VISIBLE);
            timeTV.setVisibility(View.GONE);
            tagsLL.removeAllViews();
            for (int i = 0; i < tagFlags.size(); i++) {
                // parseTags adds only true entries, so every index here produces a label styled by
                // its stored position.
                if (tagFlags.get(i)) {
                    TextView tagTV = new TextView(AppUtils.getContext());
                    tagTV.setTextSize(8);
                    int position = tagPositions.get(i);
                    AppUtils.applyTagStyle(tagTV, position, AppState.updating);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The last label gets a 5dp right margin and the others 2dp, spacing the tags
                    // apart from the content after them.
                    if (i == tagFlags.size() - 1) {
                        params.setMargins(0, 0, AppUtils.dp2px(5), 0);
                    } else {
                        params.setMargins(0, 0, AppUtils.dp2px(2), 0);
                    }
                    tagsLL.addView(tagTV, params);
                }
            }
        }
    }


    private static void resetTags(NewsEntity newsEntity) {
        // Clearing first keeps tags from the previously bound entity out of this one.
        tagFlags.clear();
        tagPositions.clear();
        parseTags(newsEntity);
    }

    private static void parseTags(NewsEntity newsEntity) {
        // An empty titledisplay or one shorter than eight characters yields no tags. The scan runs
        // right to left, so positions come out in descending order. Example: a suffix "10000001"
        // adds position 7, then 0.
        String titleDisplay = newsEntity.getTitledisplay();
        if (!TextUtils.isEmpty(titleDisplay)
                && titleDisplay.length() >= 8) {
            titleDisplay = titleDisplay.substring(titleDisplay.length() - 8);
            char[] chars = titleDisplay.toCharArray();
            for (int i = chars.length - 1; i >= 0; i--) {
                if ('1' == chars[i]) {
                    tagFlags.add(true);
                    tagPositions.add(i);
                }
            }
        }
    }

}
