/*
 * Wraps a ListView whose InviteFriendsAdapter is filled by loadData from the invite friends
 * address for the current account. The adapter calls back into this view for its urge, wake-up and
 * rules actions. Urge and wake-up each build a WakeUpShareDialog, and rules opens the rules page.
 */
package com.cyralin.eastfirst.common.view.view;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.business.share.view.dialog.WakeUpShareDialog;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.common.domain.interactor.helper.UserHelper;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendsInfo;
import com.cyralin.eastfirst.common.presentation.adapter.InviteFriendsAdapter;
import com.cyralin.eastfirst.common.view.activity.IntegralActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.gansutoutiao.news.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account's invited friends from the server, with the coins they brought; a friend who has
 * not logged in is urged by SMS, one who brought nothing is woken up through a share.
 */
public class MyTuerView extends FrameLayout implements InviteFriendsAdapter.InviteActionListener {
    private final InviteFriendsAdapter adapter;

    public MyTuerView(Context context) {
        super(context);
        ListView list = new ListView(context);
        list.setId(R.id.my_tuer_list);
        list.setDivider(null);
        adapter = new InviteFriendsAdapter(context, this);
        list.setAdapter(adapter);
        addView(list);
    }

    /** onLoaded, when given, runs once the server has answered. */
    public void loadData(final Runnable onLoaded) {
        // The request is queued on Retrofit, whose callbacks on Android arrive on the main thread,
        // so the adapter can be changed there.
        ApiClient.create(ChannelApi.class).getInviteFriends(ApiConfig.INVITE_FRIENDS_URL,
                UserHelper.getInstance(getContext()).getAccid()).enqueue(new Callback<InviteFriendsInfo>() {
            @Override
            public void onResponse(Call<InviteFriendsInfo> call, Response<InviteFriendsInfo> response) {
                InviteFriendsInfo info = response.body();
                // A missing body or a stat other than 0 leaves the adapter's data unchanged.
                if (info != null && info.getStat() == 0) {
                    adapter.setTotalBonus(info.getTotal_bonus());
                    adapter.setYesterdayBonus(info.getYesterday_bonus());
                    adapter.setFriends(info.getData());
                    adapter.notifyDataSetChanged();
                }
                // onLoaded runs after any server answer, even an unusable one, but not in
                // onFailure, where nothing happens.
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            @Override
            public void onFailure(Call<InviteFriendsInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onUrgeClick(FriendsBottomInfo friend) {
        // Urging hands the friend to the dialog's urgeFriends with the STYLE_INVITE style and the
        // "my_friends" source.
        new WakeUpShareDialog(getContext(), ShareDialog.STYLE_INVITE, friend, "my_friends").urgeFriends();
    }

    @Override
    public void onWakeUpClick(FriendsBottomInfo friend) {
        WakeUpShareDialog dialog = new WakeUpShareDialog(getContext(), ShareDialog.STYLE_INVITE, friend, "my_friends");
        // The title is the wake_up_share_title string formatted with the app's name; setShareItems
        // then picks the share targets by its flags.
        dialog.setTitle(getContext().getString(R.string.wake_up_share_title, getContext().getString(R.string.app_name)));
        dialog.setShareItems(false, true, true, false, false, false, true, false, ShareDialog.STYLE_INVITE);
    }

    /** The tribute rules, the server's page. */
    @Override
    public void onRulesClick() {
        // The page address travels in the "url" extra for IntegralActivity to open.
        getContext().startActivity(new Intent(getContext(), IntegralActivity.class).putExtra("url", ApiConfig.TRIBUTE_RULES_URL));
    }
}
