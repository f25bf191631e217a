/*
 * Shows each day of the given list as a single TextView cell and reuses recycled cells. The cell's
 * text and its selected and enabled states come from the day's data.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.SignDayInfo;

import java.util.List;

/**
 * The week's days: a signed day is marked, today stands out.
 */
public class SignDayAdapter extends BaseAdapter {
    private final Context context;
    private final List<SignDayInfo> days;

    public SignDayAdapter(Context context, List<SignDayInfo> days) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public SignDayInfo getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The item layout's root must be a TextView, because the inflated or recycled view is cast
        // directly.
        TextView cell = (TextView) (view != null ? view
                : LayoutInflater.from(context).inflate(R.layout.item_sign_day, parent, false));
        SignDayInfo day = days.get(position);
        // A signed day formats its date through sign_day_signed; an unsigned day shows the plain
        // date.
        cell.setText(day.isSigned() ? context.getString(R.string.sign_day_signed, day.getDate()) : day.getDate());
        // Selected marks today and enabled marks signed days. Both are reset on every bind, so a
        // recycled cell carries no state from another day.
        cell.setSelected(day.isToday());
        cell.setEnabled(day.isSigned());
        return cell;
    }
}
