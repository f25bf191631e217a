/*
 * Adapter for account search results; each row shows an avatar, the name, a subscriber count, a
 * level badge and an arrow. setItems swaps the backing list without notifying, so the caller must
 * call notifyDataSetChanged afterward. Rows are reused through a holder stored in the view tag,
 * and tapping a row opens the account page for that row's info. Opening the page casts the context
 * to Activity.
 */
package com.cyralin.eastfirst.business.channel.presentation.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.presentation.EastMarkBadge;
import com.cyralin.eastfirst.business.eastmark.presentation.EastMarkNavigator;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchDongFangHaoAdapter extends BaseAdapter {
    /**
     * Starts empty, and setItems may replace it with null, in which case getCount reports 0.
     */
    private List<DongFangHaoSubscribeSecondLevelInfo> items = new ArrayList();
    private Context context;

    public SearchDongFangHaoAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the caller's list reference; the view does not refresh until notifyDataSetChanged is
     * called.
     */
    public void setItems(List<DongFangHaoSubscribeSecondLevelInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions outside the list throw, as List.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_dongfanghao, null);
            holder = new SearchViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.img_arrow);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.text_detail);
            holder.divider = convertView.findViewById(R.id.line);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_leve);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }
        final DongFangHaoSubscribeSecondLevelInfo info = items.get(position);
        ImageLoader.loadImage(context, holder.headImage, info.getImg(), R.drawable.detail_backgroud);
        holder.titleText.setText(info.getName());
        // Counts of 10000 or more are shown in units of 10000 using integer division plus the
        // suffix below; e.g. 25000 becomes 2 with the suffix, and 9999 is shown unchanged.
        int count = info.getDycount();
        String countText = count + "";
        if (count >= 10000) {
            count = count / 10000;
            countText = count + "万+";
        }
        // The subscription label is appended in both forms.
        holder.detailText.setText(countText + "订阅");

        // The badge icon is chosen by EastMarkBadge from the gov and large-v fields of the info.
        EastMarkBadge.setLevelIcon(holder.levelImage, info.getIsgov(), info.getLargev());
        // Each style is set in both the night and day branches so a reused row does not keep the
        // other mode's look.
        if (AppState.updating) {
            holder.rootLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.night_listview_item_backgroud));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 0.8f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            holder.detailText.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
            holder.arrowImage.setImageResource(R.drawable.ic_usr_page_item_forward_night);
        } else {
            holder.rootLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 1f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.main_red_night));
            holder.detailText.setTextColor(AppUtils.getColor(R.color.font_list_item_title1_day));
            holder.arrowImage.setImageResource(R.drawable.ic_usr_page_item_forward);
        }
        // A new listener is set on every bind so a reused row opens the account of its current
        // info; the Activity cast fails if the adapter was built with another kind of Context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EastMarkNavigator.openAccountPage((Activity) context, info);
            }
        });
        return convertView;
    }

    class SearchViewHolder {
        LinearLayout rootLayout;
        ImageView headImage;
        ImageView arrowImage;
        TextView titleText;
        TextView detailText;
        View divider;
        ImageView levelImage;

    }

}
