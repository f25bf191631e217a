/*
 * Binds each task in the given list to an item_task row, inflating a new row only when no recycled
 * view is offered.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.TaskEntity;

import java.util.List;

/**
 * The task rows: title, what to do, and the coins it brings.
 */
public class TaskListAdapter extends BaseAdapter {
    private final Context context;
    private final List<TaskEntity> tasks;

    public TaskListAdapter(Context context, List<TaskEntity> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public TaskEntity getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused, and every text below is rewritten, so no row keeps a previous
        // task's values.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        }
        // The bonus is shown with a leading plus; a bonus of 20 appears as +20.
        TaskEntity task = tasks.get(position);
        ((TextView) view.findViewById(R.id.tv_task_title)).setText(task.getTitle());
        ((TextView) view.findViewById(R.id.tv_task_description)).setText(task.getDescription());
        ((TextView) view.findViewById(R.id.tv_task_bonus)).setText("+" + task.getBonus());
        return view;
    }
}
