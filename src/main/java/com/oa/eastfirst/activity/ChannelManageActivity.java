/*
 * Shows two grids of news channels: the user's own, from ChannelDataManager, and the server's
 * channels not among them. A tap hands that channel to a ChannelEditor to add or remove, then
 * showChannels rebuilds both lists from the data manager and refreshes the grids, so after each
 * tap the screen mirrors what the manager returns.
 */
package com.oa.eastfirst.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.channel.newschannel.cache.ChannelEditor;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.gansutoutiao.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's channels, and the server's others: a tap removes one of the first or adds one of the
 * others.
 */
public class ChannelManageActivity extends BaseActivity {
    private final ChannelEditor editor = new ChannelEditor();
    /**
     * Backing lists of the two adapters; they are cleared and refilled in place, never replaced,
     * because the adapters hold these same list objects.
     */
    private final List<TitleInfo> myChannels = new ArrayList<>();
    private final List<TitleInfo> otherChannels = new ArrayList<>();
    private ArrayAdapter<TitleInfo> myAdapter;
    private ArrayAdapter<TitleInfo> otherAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manage);
        // The adapters must exist before the first showChannels call below, which notifies them.
        myAdapter = channelAdapter(myChannels);
        otherAdapter = channelAdapter(otherChannels);
        GridView myGrid = (GridView) findViewById(R.id.gv_my_channels);
        GridView otherGrid = (GridView) findViewById(R.id.gv_other_channels);
        myGrid.setAdapter(myAdapter);
        otherGrid.setAdapter(otherAdapter);
        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes myChannels as last filled by showChannels, which matches what
                // the grid shows.
                remove(myChannels.get(position));
                showChannels();
            }
        });
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                add(otherChannels.get(position));
                showChannels();
            }
        });
        findViewById(R.id.iv_channel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showChannels();
    }

    private ArrayAdapter<TitleInfo> channelAdapter(List<TitleInfo> channels) {
        // An ArrayAdapter built with only a layout id needs item_channel to be a TextView; getView
        // then shows the channel's name instead of its toString.
        return new ArrayAdapter<TitleInfo>(this, R.layout.item_channel, channels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getName());
                return view;
            }
        };
    }

    /**
     * Protected, so a subclass can supply other channels; showChannels calls both getters on every
     * refresh.
     */
    protected List<TitleInfo> getMyChannels() {
        return ChannelDataManager.getInstance().getChannelList();
    }

    protected List<TitleInfo> getAllChannels() {
        return ChannelDataManager.getInstance().getServerChannels();
    }

    protected void add(TitleInfo channel) {
        editor.addChannel(channel);
    }

    protected void remove(TitleInfo channel) {
        editor.removeChannel(channel);
    }

    private void showChannels() {
        myChannels.clear();
        myChannels.addAll(getMyChannels());
        otherChannels.clear();
        for (TitleInfo channel : getAllChannels()) {
            // contains relies on TitleInfo.equals; a server channel equal to one of the user's is
            // left out of the other grid.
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
        // Set after super.onBackPressed so that the closing screen uses these slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
