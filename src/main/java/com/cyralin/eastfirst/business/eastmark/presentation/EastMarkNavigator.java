/*
 * Starts EastMarkActivity for an account, putting the account info under the "info" extra, the key
 * EastMarkActivity reads back as a Serializable.
 */
package com.cyralin.eastfirst.business.eastmark.presentation;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.eastmark.view.EastMarkActivity;

/**
 * Opens an account's page.
 */
public class EastMarkNavigator {
    public static void openAccountPage(Activity activity, DongFangHaoSubscribeSecondLevelInfo info) {
        activity.startActivity(new Intent(activity, EastMarkActivity.class).putExtra("info", info));
    }
}
