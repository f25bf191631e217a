/*
 * Adapter for a list of suggested accounts, each row showing an avatar, name, description and a
 * subscribe-state icon. Inflated rows are reused through a holder kept in each view's tag. Colors
 * and icons switch between a night set and a day set according to AppState.updating. Clicks on the
 * icon go to the single listener given to setClickListener, and the row's info is placed in the
 * clicked view's tag so that listener can tell which row was hit.
 */
package com.cyralin.eastfirst.business.channel.presentation.adapter;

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
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.common.view.widget.CircularImage;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GuessLikeAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * This empty list is replaced by the constructor argument, which may be null; getCount then
     * returns 0.
     */
    private List<DongFangHaoSubscribeSecondLevelInfo> items = new ArrayList();
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    @Override
    public Object getItem(int position) {
        // Delegates to getInfo, so a position outside the list throws like List.get.
        return getInfo(position);
    }

    public GuessLikeAdapter(Context context, List<DongFangHaoSubscribeSecondLevelInfo> items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as 0 rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public DongFangHaoSubscribeSecondLevelInfo getInfo(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuessViewHolder holder = null;
        if (convertView == null) {
            // With a null root, the root layout params from the row XML are not applied; the
            // holder is built once for each new row and read back from the tag when the row is
            // reused.
            convertView = inflater.inflate(R.layout.item_search_east_guess_like, null);
            holder = new GuessViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.ll_root);
            holder.headImage = (CircularImage) convertView.findViewById(R.id.img_head);
            holder.levelImage = (ImageView) convertView.findViewById(R.id.iv_leve);
            holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.text_detail);
            holder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (GuessViewHolder) convertView.getTag();
        }
        DongFangHaoSubscribeSecondLevelInfo info = items.get(position);
        ImageLoader.loadImage(context, holder.headImage, info.getImg(), R.drawable.image_usr_default);
        holder.titleText.setText(info.getName());
        holder.detailText.setText(info.getDfhdesc());
        // Every style is set in both branches so that a reused row never keeps the other mode's
        // background, alpha, colors or icon; the icon also depends on whether the info is
        // subscribed.
        if (AppState.updating) {
            holder.rootLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.night_listview_item_backgroud));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_night));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 0.8f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.ranks_top_button_text_unselected_night));
            holder.detailText.setTextColor(AppUtils.getColor(R.color.sub_catalog_detail_night));
            if (info.isSub()) {
                holder.levelImage.setImageResource(R.drawable.east_search_head_sub_already_night);
            } else {
                holder.levelImage.setImageResource(R.drawable.east_search_head_sub_night);
            }
        } else {
            holder.rootLayout.setBackgroundDrawable(AppUtils.getDrawable(R.drawable.listview_item_backgroud_day));
            holder.divider.setBackgroundColor(AppUtils.getColor(R.color.common_line_day));
            com.nineoldandroids.view.ViewHelper.setAlpha(holder.headImage, 1f);
            holder.titleText.setTextColor(AppUtils.getColor(R.color.main_red_night));
            holder.detailText.setTextColor(AppUtils.getColor(R.color.font_list_item_title1_day));
            if (info.isSub()) {
                holder.levelImage.setImageResource(R.drawable.east_search_head_sub_already);
            } else {
                holder.levelImage.setImageResource(R.drawable.east_search_head_sub);
            }
        }
        // Only positions 0 to 2 show the divider; later rows hide it with INVISIBLE, which keeps
        // its space in the layout.
        if (position < 3) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.INVISIBLE);
        }

        // The tag is reset on every bind so a reused icon always carries the current row's info to
        // the click listener.
        holder.levelImage.setTag(info);
        holder.levelImage.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class GuessViewHolder {
        View rootLayout;
        CircularImage headImage;
        ImageView levelImage;
        TextView titleText;
        TextView detailText;
        View divider;
    }
}
