/*
 * Feeds a ListView of detail-page rows and maps each NewsDetailListInfo to one of six row layouts.
 * The layout depends on the row type and, for news rows, on the image count and a no-image
 * setting. getItemViewType picks the layout, and getView hands the row to the matching holder's
 * createView along with convertView for reuse. Type-0 rows instead show a View carried inside the
 * row itself. imageMode is recomputed in the constructor and on every notifyDataSetChanged, so a
 * changed preference or network state takes effect on the next refresh. updateCommentDing and
 * addReview change comment objects inside the shared items list in place, then refresh.
 */
package com.cyralin.eastfirst.business.newsdetail.presentation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyralin.common.utils.net.NetworkUtils;
import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.ad.AdHelper;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.tags.CommentItemHolder;
import com.cyralin.eastfirst.business.newsdetail.view.tags.MultiImageNewsHolder;
import com.cyralin.eastfirst.business.newsdetail.view.tags.SimpleItemHolder;
import com.cyralin.eastfirst.business.newsdetail.view.tags.SmallImageNewsHolder;
import com.cyralin.eastfirst.business.newsdetail.view.tags.TextNewsHolder;
import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.presentation.presenter.base.DetailListPresenter;
import com.cyralin.eastfirst.common.view.ListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面ListView的adapter
 *
 */
public class NewsDetailListAdapter extends BaseAdapter {
    private int pageIndex = 0;
    private final Context context;
    /**
     * Kept by reference, not copied, so the update methods below change the caller's list and the
     * caller's own edits appear after notifyDataSetChanged.
     */
    private List<NewsDetailListInfo> items;
    private DetailListPresenter presenter;
    private String channel;
    /**
     * True only when the image_mode preference is on and the network type is 0 or 2. Most news
     * rows with images then fall back to text layout 5.
     */
    private boolean imageMode;
    /**
     * Passed unchanged to the news-row holders for layouts 3, 4 and 5.
     */
    private TopNewsInfo topNews;
    private ListView listView;
    private ListCallback listener;

    public NewsDetailListAdapter(Context context, List<NewsDetailListInfo> items, TopNewsInfo topNews, String channel, DetailListPresenter presenter, ListView listView) {
        this.context = context;
        this.items = items;
        this.topNews = topNews;
        this.channel = channel;
        this.presenter = presenter;
        this.listView = listView;
        updateImageMode();
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshing imageMode before the base call makes every row rebound by the ListView use
        // the current preference and network state.
        updateImageMode();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as an empty one.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 to 2 pass straight through, and type 3 is resolved from the NewsEntity in
        // extraObj. A type-3 row without a NewsEntity, and any other type, keeps -1.
        int viewType = -1;
        NewsDetailListInfo info = items.get(position);
        switch (info.getType()) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                Object extra = info.getExtraObj();
                if (extra instanceof NewsEntity) {
                    NewsEntity newsEntity = (NewsEntity) extra;
                    boolean noPhotoMode = imageMode;
                    // A bigpic of "-1" forces the text layout even when mini images exist.
                    boolean textOnly = "-1".equals(newsEntity.getBigpic());
                    List<Image> images = newsEntity.getMiniimg();
                    // 5: 无图样式, 3: 少于三张图, 4: 三张及以上
                    if (textOnly || null == images || images.size() == 0) {
                        viewType = 5;
                    } else {
                        // Example: an entity with 2 mini images gets 3, and one with 3 or more
                        // gets 4. Either becomes 5 when imageMode is on and
                        // AdHelper.isImageAlwaysShown returns false for it.
                        if (images.size() < 3) {
                            viewType = noPhotoMode && !AdHelper.isImageAlwaysShown(newsEntity) ? 5 : 3;
                        } else {
                            viewType = noPhotoMode && !AdHelper.isImageAlwaysShown(newsEntity) ? 5 : 4;
                        }
                    }
                }
                break;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the values 0 to 5 from getItemViewType, so the ListView keeps a separate recycle
        // pool for each layout.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsDetailListInfo info = items.get(position);
        switch (getItemViewType(position)) {
            case 0:
                // Layout 0 ignores convertView and always returns the row's own view. Layouts 1 to
                // 5 pass convertView on for reuse.
                convertView = resolveView(info);
                break;
            case 1:
                convertView = SimpleItemHolder.createView(context, info, convertView, parent);
                break;
            case 2:
                // Only the comment holder receives the position and this adapter, which gives it
                // access to the getters below.
                convertView = CommentItemHolder.createView(context, position, info, this, convertView, parent);
                break;
            case 3:
                convertView = SmallImageNewsHolder.createView(context, info, topNews, convertView, parent);
                break;
            case 4:
                convertView = MultiImageNewsHolder.createView(context, info, topNews, convertView, parent);
                break;
            case 5:
                convertView = TextNewsHolder.createView(context, info, topNews, convertView, parent);
                break;
        }
        return convertView;
    }

    private View resolveView(NewsDetailListInfo info) {
        // Falls back to an empty LinearLayout when the row is null or its extra is not a View, so
        // layout 0 never returns null.
        if (info != null) {
            Object extra = info.getExtraObj();
            if (extra instanceof View) {
                return (View) extra;
            }
        }
        return new LinearLayout(context);
    }

    private void updateImageMode() {
        // Both conditions must hold, and a missing preference counts as false.
        imageMode = PrefsUtil.getBoolean(context, "image_mode", false)
                && (NetworkUtils.getNetworkType(context) == 2 || NetworkUtils.getNetworkType(context) == 0);
    }

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    public ListCallback getListener() {
        return listener;
    }

    public void updateCommentDing(CommentInfo comment){
        // Returns without a refresh on an empty list, a null comment or an empty rowkey. When no
        // row matches, it still refreshes.
        if (items == null || items.size() == 0 || comment == null || TextUtils.isEmpty(comment.getRowkey())) {
            return;
        }
        for(NewsDetailListInfo info : items){
            if(info==null){
                continue;
            }
            Object extra = info.getExtraObj();
            if(!(extra instanceof CommentInfo)){
                continue;
            }
            CommentInfo curComment = (CommentInfo) extra;
            // Only the first comment row with an equal rowkey is updated.
            if(comment.getRowkey().equals(curComment.getRowkey())){
                curComment.setDing(comment.getDing());
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void addReview(String rowkey, CommentInfo review) {
        // Returns without a refresh when the list is empty, the review is null or the rowkey is
        // empty.
        if (items == null || items.size() == 0 || review == null || TextUtils.isEmpty(rowkey)) {
            return;
        }

        for (NewsDetailListInfo info : items) {
            if (info == null) {
                continue;
            }
            Object extra = info.getExtraObj();
            if (!(extra instanceof CommentInfo)) {
                continue;
            }
            CommentInfo comment = (CommentInfo) extra;
            if (!rowkey.equals(comment.getRowkey())) {
                continue;
            }
            List<CommentInfo> reviews = comment.getReviews();
            // A comment with no replies gets a new one-item list. Otherwise the review goes in at
            // index 0 so the newest is first. Example: rev 4 with two replies becomes rev 5 with
            // three.
            if (reviews == null) {
                reviews = new ArrayList<CommentInfo>();
                reviews.add(review);
                comment.setReviews(reviews);
            } else {
                reviews.add(0, review);
            }
            comment.setRev(comment.getRev() + 1);
            break;
        }
        notifyDataSetChanged();
    }

    /**
     * Only stored here and read back through getPageIndex.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Context getContext() {
        return context;
    }

    public DetailListPresenter getPresenter() {
        return presenter;
    }

    public ListView getListView() {
        return listView;
    }

    public TopNewsInfo getTopNews() {
        return topNews;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getChannel() {
        return channel;
    }

}
