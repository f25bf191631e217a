/*
 * Holds an article's comments in the caller's list. The list grows page by page through
 * addReviews, which also records the end key that the next request starts from. A posted comment
 * goes to the top, and clear empties both the list and the key before another news item's comments
 * load. Each row shows name, date, text, and like and reply counts. Taps on the like or reply text
 * reach a single listener along with the row's position.
 */
package com.oa.eastfirst.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.domain.CommentInfo;
import com.oa.eastfirst.domain.ReviewInfo;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.view.OnClickListener;

import java.util.List;

/**
 * An article's comments, page after page; taps on a row's like and reply reach the listener.
 */
public class CommentAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommentInfo> list;
    private final int layout;
    private OnClickListener clickListener;
    /**
     * Null until a page arrives and again after clear; callers pass it as the next start key.
     */
    private String endkey;

    public CommentAdapter(Context context, List<CommentInfo> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Adds a page; its end key is the next page's start. */
    public void addReviews(ReviewInfo info) {
        // A null page, or a page without a list, changes nothing, the end key included.
        if (info != null && info.getCommentList() != null) {
            list.addAll(info.getCommentList());
            // Each page replaces the key, so it always belongs to the last page added.
            endkey = info.getEndkey();
            notifyDataSetChanged();
        }
    }

    /** A comment just posted, first. */
    public void addComment(CommentInfo comment, TopNewsInfo newsInfo) {
        // Inserting at 0 shifts every existing position by one. The end key is untouched, so
        // paging continues where it left off.
        list.add(0, comment);
        notifyDataSetChanged();
    }

    /** Another news' comments follow. */
    public void clear() {
        list.clear();
        // The key is reset along with the list, so a stale key never requests the previous news
        // item's next page.
        endkey = null;
        notifyDataSetChanged();
    }

    public String getEndkey() {
        return endkey;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        CommentInfo comment = list.get(position);
        ((TextView) view.findViewById(R.id.tv_comment_name)).setText(comment.getUsername());
        ((TextView) view.findViewById(R.id.tv_comment_date)).setText(comment.getDate());
        TextView content = (TextView) view.findViewById(R.id.tv_comment_content);
        content.setText(comment.getContent());
        // The colour is reapplied on each bind, so a night-mode change shows once the list
        // redraws.
        content.setTextColor(context.getResources().getColor(BaseApplication.isNightMode ? R.color.font_title_night : R.color.font_title_day));
        TextView ding = (TextView) view.findViewById(R.id.tv_comment_ding);
        ding.setText(context.getString(R.string.comment_ding, comment.getDing()));
        TextView reply = (TextView) view.findViewById(R.id.tv_comment_reply);
        reply.setText(context.getString(R.string.comment_reply, comment.getRev()));
        // Both views share one listener, so the receiver has to tell a like from a reply by the
        // view it is passed, for example by its id.
        View.OnClickListener onClick = v -> {
            if (clickListener != null) {
                clickListener.onClick(v, position);
            }
        };
        ding.setOnClickListener(onClick);
        reply.setOnClickListener(onClick);
        return view;
    }
}
