/*
 * Inflates each row from one layout, keeps a CommonViewHolder in the row's tag, and on every
 * getView hands the holder, the item and its position to the subclass's convert. Because recycled
 * rows come back with their old holder and views, convert must set every view it uses.
 */
package com.cyralin.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList whose rows are layoutId, bound by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected List<T> dataList;
    private final LayoutInflater inflater;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list, but getItem still needs a list that is not null.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            // The holder rides in the tag, so a recycled row skips the view lookups.
            convertView.setTag(new CommonViewHolder(convertView));
        }
        convert((CommonViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }

    public abstract void convert(CommonViewHolder viewHolder, T item, int position);
}
