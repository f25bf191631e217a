/*
 * Adapts a list of wallet detail entries to a list widget, using one row layout for both kinds. An
 * itemType of 0 makes a header, which shows only the title; any other value makes a record row.
 * getView reuses the row view it is handed and resets the title visibility, the record block and
 * all texts each time, so a recycled row does not keep the previous entry's state.
 */
package com.cyralin.eastfirst.common.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.gansutoutiao.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a wallet detail list: a header shows its title, a record its description, time and
 * signed amount.
 */
public class BonusDetailAdapter extends BaseAdapter {
    private final List<BonusDetailInfo> details;
    /**
     * One formatter per adapter, used from getView. Locale.US keeps the digits and separators the
     * same whatever the device language.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public BonusDetailAdapter(List<BonusDetailInfo> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public BonusDetailInfo getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_detail, parent, false);
        }
        BonusDetailInfo info = details.get(position);
        boolean header = info.getItemType() == 0;
        TextView title = view.findViewById(R.id.bonus_detail_title);
        title.setText(info.getTitle());
        title.setVisibility(header ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bonus_detail_record).setVisibility(header ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.bonus_detail_desc)).setText(info.getDesc());
        ((TextView) view.findViewById(R.id.bonus_detail_time)).setText(format.format(new Date(info.getCreateTime())));
        ((TextView) view.findViewById(R.id.bonus_detail_amount)).setText(info.getAmount());
        return view;
    }
}
