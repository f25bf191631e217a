/*
 * Keeps the loaded records in details, shown by a BonusDetailAdapter. The subclass's load asks its
 * presenter, which answers through the DetailView methods here. tipText serves both the loading
 * and the error message. hasMore, set by the presenter, decides whether reaching the end asks for
 * another page.
 */
package com.cyralin.eastfirst.common.view.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.model.BonusDetailInfo;
import com.cyralin.eastfirst.common.presentation.adapter.BonusDetailAdapter;
import com.cyralin.eastfirst.common.presentation.mvp.BonusDetailView;
import com.gansutoutiao.news.R;

import java.util.ArrayList;

/**
 * A wallet tab: a detail list that loads its first page when shown and the next one when it is
 * scrolled to its end while the server has more.
 */
public abstract class BonusDetailFragment extends Fragment implements BonusDetailView.DetailView {
    private final ArrayList<BonusDetailInfo> details = new ArrayList<>();
    private BonusDetailAdapter adapter;
    private TextView tipText;
    /**
     * False until the presenter calls setHasMore, so no further page is asked for before that.
     */
    private boolean hasMore;

    /** Loads the first page, or the next one for loadmore. */
    protected abstract void load(boolean loadmore);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_detail, container, false);
        tipText = view.findViewById(R.id.bonus_detail_tip);
        adapter = new BonusDetailAdapter(details);
        ListView listView = view.findViewById(R.id.bonus_detail_list);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView list, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView list, int first, int visible, int total) {
                // Runs on each scroll callback. With first 10, visible 6 and total 16 the last row
                // shows and load(true) is called. total > 0 keeps an empty list, where 0 + 0 >= 0,
                // from asking.
                if (hasMore && total > 0 && first + visible >= total) {
                    load(true);
                }
            }
        });
        // The first page is asked for only after the adapter exists, since showDetails needs it.
        load(false);
        return view;
    }

    @Override
    public void showLoading() {
        showTip(R.string.bonus_detail_loading);
    }

    @Override
    public void hideLoading() {
        tipText.setVisibility(View.GONE);
    }

    @Override
    public void showDetails(ArrayList<BonusDetailInfo> list, boolean loadmore) {
        // A first page replaces the list; a further page is appended.
        if (!loadmore) {
            details.clear();
        }
        details.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showLoadError() {
        showTip(R.string.bonus_detail_error);
    }

    private void showTip(int text) {
        tipText.setText(text);
        tipText.setVisibility(View.VISIBLE);
    }
}
