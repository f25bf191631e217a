package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.manager.VideoChannelManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's video channels, and the server's others: a tap removes one of the first or adds one
 * of the others.
 */
public class VideoChannelManageActivity extends BaseActivity {
    private final List<TitleInfo> myChannels = new ArrayList<>();
    private final List<TitleInfo> otherChannels = new ArrayList<>();
    private ArrayAdapter<TitleInfo> myAdapter;
    private ArrayAdapter<TitleInfo> otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manage);
        final VideoChannelManager manager = VideoChannelManager.getInstance(this);
        myAdapter = channelAdapter(myChannels);
        otherAdapter = channelAdapter(otherChannels);
        GridView myGrid = (GridView) findViewById(R.id.gv_my_channels);
        GridView otherGrid = (GridView) findViewById(R.id.gv_other_channels);
        myGrid.setAdapter(myAdapter);
        otherGrid.setAdapter(otherAdapter);
        myGrid.setOnItemClickListener((parent, view, position, id) -> {
            manager.subscribe(myChannels.get(position), false);
            showChannels();
        });
        otherGrid.setOnItemClickListener((parent, view, position, id) -> {
            manager.subscribe(otherChannels.get(position), true);
            showChannels();
        });
        findViewById(R.id.iv_channel_back).setOnClickListener(v -> onBackPressed());
        showChannels();
    }

    private ArrayAdapter<TitleInfo> channelAdapter(List<TitleInfo> channels) {
        return new ArrayAdapter<TitleInfo>(this, R.layout.item_channel, channels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        };
    }

    private void showChannels() {
        VideoChannelManager manager = VideoChannelManager.getInstance(this);
        myChannels.clear();
        myChannels.addAll(manager.getSubscribedChannels());
        otherChannels.clear();
        for (TitleInfo channel : manager.getAllChannels()) {
            if (!myChannels.contains(channel)) {
                otherChannels.add(channel);
            }
        }
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
