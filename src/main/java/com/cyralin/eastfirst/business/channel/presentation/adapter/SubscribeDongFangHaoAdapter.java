/*
 * Adapter for a list of accounts with a subscribe button on each row; a row shows the avatar,
 * name, subscriber count, level badge and subscription state. While a subscribe or cancel request
 * is in progress for an info, its button shows a loading state; otherwise the state comes from
 * getIsdy() == 1. Tapping the button passes the info, the Activity, the current state, the button
 * and this adapter to SubscribeManager.toggleSubscribe, and tapping the row opens the account
 * page. Both actions cast the context to Activity.
 */
package com.cyralin.eastfirst.business.channel.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.channel.data.manager.SubscribeManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.presentation.EastMarkBadge;
import com.cyralin.eastfirst.business.eastmark.presentation.EastMarkNavigator;
import com.cyralin.eastfirst.common.view.widget.CircularImage;
import com.cyralin.eastfirst.common.view.widget.EastMarkSubscribeView;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.List;

public class SubscribeDongFangHaoAdapter extends BaseAdapter {
    Context context;
    /**
     * May be null, and getCount treats null as an empty list.
     */
    List<DongFangHaoSubscribeSecondLevelInfo> items;
    LayoutInflater inflater;

    /**
     * Replaces the list without redrawing; notifyDataSetChanged must follow.
     */
    public void setItems(List<DongFangHaoSubscribeSecondLevelInfo> items) {
        this.items = items;
    }

    public SubscribeDongFangHaoAdapter(Context context, List<DongFangHaoSubscribeSecondLevelInfo> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        // Always returns null; getView reads row data directly from items.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_subscribt_dongfanghao, null);
            holder = new SubscribeViewHolder();
            holder.headImage = (CircularImage) convertView.findViewById(R.id.img_head);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.text_detail);
            holder.subscribeView = (EastMarkSubscribeView) convertView.findViewById(R.id.text_sub);
            holder.divider = convertView.findViewById(R.id.line);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_leve);
            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }
        final DongFangHaoSubscribeSecondLevelInfo info = items.get(position);
        ImageLoader.loadImage(context, holder.headImage, info.getImg(), R.drawable.detail_backgroud);

        holder.titleText.setText(info.getName());
        // Counts of 10000 or more are shown in units of 10000 using integer division plus the
        // suffix; e.g. 150000 becomes 15 with the suffix, and smaller counts are shown unchanged.
        int count = info.getDycount();
        String countText = count + "";
        if (count >= 10000) {
            count = count / 10000;
            countText = count + "万+";
        }
        holder.detailText.setText(countText + "订阅");

        EastMarkBadge.setLevelIcon(holder.levelImage, info.getIsgov(), info.getLargev());

        // Both branches set the same properties so a reused row does not keep the other mode's
        // look; here the background goes on the row view itself.
        if (AppState.updating) {
            holder.detailText.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
            convertView.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.night_listview_item_backgroud));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 0.8f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));

        } else {
            convertView.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
            holder.detailText.setTextColor(AppUtils.getColor(R.color.font_list_item_title1_day));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 1f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.main_red_night));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));

        }
        // A request in progress takes priority, so the button keeps its loading state even when
        // the row is bound again before the request ends.
        if (info.isSubscribingOrCanceling()) {
            holder.subscribeView.subscribeLoading();
        } else {
            holder.subscribeView.setSubscribe(info.getIsdy() == 1);
        }
        // A final copy so the listener below can reach the button from this bind.
        final SubscribeViewHolder subscribeHolder = holder;
        holder.subscribeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read when the button is tapped, not when the row is bound, so the
                // toggle uses the info's current isdy value.
                boolean isSub = info.getIsdy() == 1;
                SubscribeManager.getInstance().toggleSubscribe(info, (Activity) context, isSub, subscribeHolder.subscribeView, SubscribeDongFangHaoAdapter.this);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(info);
            }
        });
        return convertView;
    }

    class SubscribeViewHolder {
        CircularImage headImage;
        TextView titleText;
        TextView detailText;
        EastMarkSubscribeView subscribeView;
        View divider;
        ImageView levelImage;

    }

    /**
     * The cast fails unless the context given to the constructor is an Activity.
     */
    private void openDetail(DongFangHaoSubscribeSecondLevelInfo item) {
        EastMarkNavigator.openAccountPage((Activity) context, item);
    }
}
