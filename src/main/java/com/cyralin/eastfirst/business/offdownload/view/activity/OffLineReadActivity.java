/*
 * Shows a download row followed by the kept offline news, and refreshes the rows as
 * OffLineDownLoadManager reports progress. progress is non-null while a download started here is
 * running: it replaces the first row's label and stops the news list from being reloaded. A tap on
 * the first row registers this screen as listener and starts a download of the channels from the
 * intent. A tap on any other row opens that news item by its index.
 */
package com.cyralin.eastfirst.business.offdownload.view.activity;

import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownLoadManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.SimplePageActivity;
import com.gansutoutiao.news.R;
import com.oa.eastfirst.domain.TopNewsInfo;
import com.oa.eastfirst.util.NewsNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline reading: the first row downloads the user's channels ("userChannelList"), the others
 * are the news downloaded, which open from the device.
 */
public class OffLineReadActivity extends SimplePageActivity implements OffLineDownLoadManager.DownloadChangeListener {
    private List<TopNewsInfo> news = new ArrayList<>();
    private String progress;

    @Override
    protected int titleRes() {
        return R.string.mine_offline;
    }

    @Override
    protected void loadRows() {
        // the kept file changes only once the download is over
        if (progress == null) {
            news = OffLineDownLoadManager.getInstance().getOffLineNews();
        }
        List<String> rows = new ArrayList<>();
        rows.add(progress != null ? progress : getString(R.string.offline_download));
        for (TopNewsInfo info : news) {
            rows.add(info.getTopic());
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // When the extra is absent, a tap on the first row does nothing.
        List<TitleInfo> channels = (List<TitleInfo>) getIntent().getSerializableExtra("userChannelList");
        if (position > 0) {
            // Rows are offset by one for the download row, so row 1 opens news item 0.
            NewsNavigator.openNews(this, news.get(position - 1), String.valueOf(position - 1), "", "offLineRead");
        } else if (progress == null && channels != null) {
            // Registered before the download starts, so no progress notification is missed;
            // onDestroy removes it.
            OffLineDownLoadManager.getInstance().addDownloadChangeListener(this);
            progress = getString(R.string.offline_downloading, 0);
            loadRows();
            OffLineDownLoadManager.getInstance().download(channels);
        }
    }

    @Override
    protected void onDestroy() {
        OffLineDownLoadManager.getInstance().removeDownloadChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void singelNewsFinished(OffLineDownLoadInfo info) {
        progress = getString(R.string.offline_downloading, info.getFinished());
        loadRows();
    }

    @Override
    public void singelChannelFinished(OffLineDownLoadInfo info) {
    }

    @Override
    public void allChannelFinished(OffLineDownLoadInfo info) {
        // Clearing progress lets loadRows reload the news file, which the manager writes before
        // posting this notice.
        progress = null;
        loadRows();
    }
}
