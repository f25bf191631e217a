/*
 * Shows a ranking computed by the server: onCreateView sets up the list and calls load, which
 * fetches on an IO thread and refills the shared ranks list on the main thread; each row shows its
 * place, title and count. Subclasses supply only the address and the format string for the count.
 */
package com.oa.eastfirst.fragemnt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.RankInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A ranking the server computes, first place first.
 */
public abstract class RankFragment extends Fragment {
    /**
     * Read by the adapter; load clears and refills it in place, so the adapter keeps pointing at
     * the same list.
     */
    private final List<RankInfo> ranks = new ArrayList<>();
    private final RankAdapter adapter = new RankAdapter();
    private TextView emptyView;
    /**
     * load runs in onCreateView, so this is set by the time onDestroyView cancels it, and no
     * callback then writes into a destroyed view.
     */
    private Subscription loading;

    /** The ranking's address on the server. */
    protected abstract String getUrl();

    /** The format of a place's count. */
    protected abstract int getCountFormat();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_rank);
        emptyView = (TextView) view.findViewById(R.id.tv_rank_empty);
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
        // The empty view shows the loading, empty or failed text and also works as the retry
        // button.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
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
        loading = ApiClient.create(ChannelApi.class).getRanks(getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RankInfo>>() {
                    @Override
                    public void call(List<RankInfo> list) {
                        ranks.clear();
                        ranks.addAll(list);
                        adapter.notifyDataSetChanged();
                        // Set after the rows so that an empty ranking reads as empty rather than
                        // still loading.
                        emptyView.setText(R.string.rank_empty);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch keeps the previous rows and changes only the status text.
                        emptyView.setText(R.string.news_load_failed);
                    }
                });
    }

    private class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ranks.size();
        }

        @Override
        public RankInfo getItem(int position) {
            return ranks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
            }
            // Places are numbered from 1 in list order, so the server's order decides them:
            // position 0 shows 1. The count is put into the subclass's format string, for example
            // the reads format for the news ranking.
            RankInfo rank = getItem(position);
            ((TextView) view.findViewById(R.id.tv_rank_index)).setText(String.valueOf(position + 1));
            ((TextView) view.findViewById(R.id.tv_rank_title)).setText(rank.getTitle());
            ((TextView) view.findViewById(R.id.tv_rank_count)).setText(getString(getCountFormat(), rank.getCount()));
            return view;
        }
    }
}
