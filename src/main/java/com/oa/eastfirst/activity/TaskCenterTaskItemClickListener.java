/*
 * Chooses the action for a tapped task row by its type string: sign, invite, page and luckybag
 * each have their own action, and any other type does nothing.
 */
package com.oa.eastfirst.activity;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.domain.TaskEntity;

/**
 * A task row does its task: sign in, share the invite, open the task's page or the lucky bag.
 */
class TaskCenterTaskItemClickListener implements AdapterView.OnItemClickListener {
    private final TaskCenterActivity activity;

    TaskCenterTaskItemClickListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskEntity task = (TaskEntity) parent.getItemAtPosition(position);
        // The constant comes first in each comparison, so a null type falls through to no action
        // instead of throwing.
        if ("sign".equals(task.getType())) {
            activity.takeLuckyBag();
        } else if ("invite".equals(task.getType())) {
            // Invite and page tasks both take their html field, as the invite to share or the page
            // to open.
            activity.shareInvite(task.getHtml());
        } else if ("page".equals(task.getType())) {
            activity.openIntegralPage(task.getHtml());
        } else if ("luckybag".equals(task.getType())) {
            TaskCenterClickListener.openLuckyBag(activity);
        }
    }
}
