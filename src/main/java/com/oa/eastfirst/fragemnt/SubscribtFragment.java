/*
 * Shows subscribable accounts in two panes: load asks SubscribeManager for the categories, and
 * select marks one in the left list and fills the right list with that category's accounts, taken
 * from SubscribeManager's stored categories by position. The chosen index is kept in selected, so
 * a reload lands on the same category, cut to the last one when fewer come back.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.business.channel.data.manager.SubscribeManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeFirstLevelInfo;
import com.cyralin.eastfirst.business.channel.presentation.adapter.FirstLevelTabAdapter;
import com.cyralin.eastfirst.business.channel.presentation.adapter.SubscribeDongFangHaoAdapter;
import com.gansutoutiao.news.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The subscribable accounts: the categories on the left, the picked category's accounts with their
 * subscribe buttons on the right.
 */
public class SubscribtFragment extends Fragment {
    private FirstLevelTabAdapter tabAdapter;
    private SubscribeDongFangHaoAdapter accountAdapter;
    private TextView emptyView;
    private Subscription loading;
    /**
     * Index of the category last picked, 0 at first; it is kept across reloads.
     */
    private int selected;

    public static SubscribtFragment newInstance() {
        return new SubscribtFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribt, container, false);
        ListView tabs = (ListView) view.findViewById(R.id.lv_first_level);
        ListView accounts = (ListView) view.findViewById(R.id.lv_second_level);
        emptyView = (TextView) view.findViewById(R.id.tv_subscribt_empty);
        tabAdapter = new FirstLevelTabAdapter(getActivity(), new ArrayList<DongFangHaoSubscribeFirstLevelInfo>(),
                R.layout.item_first_level_tab);
        // Starts with no items; select gives it the accounts of a category.
        accountAdapter = new SubscribeDongFangHaoAdapter(getActivity(), null);
        tabs.setAdapter(tabAdapter);
        accounts.setAdapter(accountAdapter);
        // The empty view belongs to the accounts pane and is both status text and retry button.
        accounts.setEmptyView(emptyView);
        tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                select(position);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // The first load starts once both adapters and emptyView exist, because its callbacks use
        // all three.
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        loading.unsubscribe();
        super.onDestroyView();
    }

    private void load() {
        emptyView.setText(R.string.loading);
        loading = SubscribeManager.getInstance().loadFirstLevelInfos(new Action1<List<DongFangHaoSubscribeFirstLevelInfo>>() {
            @Override
            public void call(List<DongFangHaoSubscribeFirstLevelInfo> infos) {
                emptyView.setText(R.string.subscribe_empty);
                tabAdapter.notifyDataSetChanged();
                // An empty answer leaves the panes as they were and shows the empty text;
                // otherwise the saved index is clamped, so selected 5 with 3 categories picks
                // index 2.
                if (!infos.isEmpty()) {
                    select(Math.min(selected, infos.size() - 1));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                emptyView.setText(R.string.news_load_failed);
            }
        });
    }

    private void select(int position) {
        selected = position;
        tabAdapter.setSelectedIndex(position);
        tabAdapter.notifyDataSetChanged();
        // The accounts come from SubscribeManager's stored categories rather than from the
        // callback's list, so position must be a valid index into that stored list.
        accountAdapter.setItems(SubscribeManager.getInstance().getFirstLevelInfos().get(position).getData());
        accountAdapter.notifyDataSetChanged();
    }
}
