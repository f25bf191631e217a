/*
 * Adapter for the list of first-level category tabs; each row shows the info's maintype text and
 * uses colors that mark whether it is the selected row. notifyDataSetChanged reloads dataList from
 * the SubscribeManager singleton before redrawing, so the data shown changes through that manager
 * rather than through this adapter. A new selection from setSelectedIndex appears only after the
 * next redraw.
 */
package com.cyralin.eastfirst.business.channel.presentation.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.cyralin.common.base.CommonAdapter;
import com.cyralin.common.base.CommonViewHolder;
import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.channel.data.manager.SubscribeManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;

import java.util.List;

public class FirstLevelTabAdapter extends CommonAdapter<DongFangHaoSubscribeFirstLevelInfo> {

    /**
     * Hold the views of the row being bound; convert sets them just before updateSelectionStyle
     * reads them, so that method works only when called from convert.
     */
    private TextView titleView;
    private LinearLayout layoutBg;
    /**
     * Defaults to row 0, so the first tab stays highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = 0;
    private Context context;


    public FirstLevelTabAdapter(Context context, List<DongFangHaoSubscribeFirstLevelInfo> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        dataList = SubscribeManager.getInstance().getFirstLevelInfos();
        super.notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder viewHolder, DongFangHaoSubscribeFirstLevelInfo info, int position) {
        titleView = (TextView) viewHolder.getView(R.id.tv_catagory);
        layoutBg = (LinearLayout) viewHolder.getView(R.id.layout_bg);
        titleView.setText(info.getMaintype());

        updateSelectionStyle(position);
    }

    private void updateSelectionStyle(int position) {
        // When AppState.updating is true the night colors are used, otherwise the day colors; in
        // both sets the selected row gets the white background and red text.
        if (AppState.updating) {

            if (position == selectedIndex) {
                layoutBg.setBackgroundColor(context.getResources().getColor(R.color.common_bg_white_night));
                titleView.setTextColor(context.getResources().getColor(R.color.common_text_red_night));
            } else {
                layoutBg.setBackgroundColor(context.getResources().getColor(R.color.common_bg_grey_night));
                titleView.setTextColor(context.getResources().getColor(R.color.common_text_black_night));
            }
        } else {
            if (position == selectedIndex) {
                layoutBg.setBackgroundColor(context.getResources().getColor(R.color.common_bg_white_day));
                titleView.setTextColor(context.getResources().getColor(R.color.common_text_red_day));
            } else {
                layoutBg.setBackgroundColor(context.getResources().getColor(R.color.common_bg_grey_day));
                titleView.setTextColor(context.getResources().getColor(R.color.common_text_black_day));
            }
        }
    }

    /**
     * Does not redraw by itself; notifyDataSetChanged must follow for the highlight to move.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

}
