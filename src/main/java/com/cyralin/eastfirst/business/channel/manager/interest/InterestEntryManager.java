/*
 * Singleton that decides whether to offer an interest-tag entry to a new user, either as a
 * placeholder item spliced into a news list or as a header view on a list. init() marks a
 * first-open user as new, computes the enabled flag from three stored preference values, and
 * starts a TagLoader that reports back through the TagLoaderListener callbacks. recordRefresh,
 * incrementClickCount and markScrolled feed the counters and flag that maybeInsertEntry checks,
 * while the UI reads and writes the other booleans through getters and setters. Failed checks are
 * counted in preferences, and three or more stored failures turn the entry off at the next init.
 */
package com.cyralin.eastfirst.business.channel.manager.interest;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.business.channel.presentation.presenter.TagLoaderContract;
import com.cyralin.eastfirst.business.channel.presentation.presenter.impl.TagLoader;
import com.cyralin.eastfirst.business.channel.data.model.InterestBasicTagInfo;
import com.cyralin.eastfirst.business.channel.view.widget.InterestHeaderView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.AppUtils;

import java.util.List;

/**
 * 兴趣标签入口信息管理类
 */
public class InterestEntryManager implements TagLoaderContract.TagLoaderListener {

    private String tag = "InterestEntryManager";
    //标签列表开始加载的时间
    private long loadStartTime;
    //标志位
    private boolean enabled;            // 此入口功能是否开启
    private boolean inserted;           //是否已经插入入口
    private boolean headerShown;
    private boolean checked;
    private boolean tagsReady;
    private boolean loadingTags;
    private boolean refreshed;
    private boolean tagsShown;
    private boolean labelShown;
    private boolean labelSelected;
    private boolean labelDismissed;
    private boolean labelClosed;

    /**
     * Counts refreshes that followed a closed label; a type 1 insertion needs at least 2.
     */
    private int refreshCount = 0;
    /**
     * Raised by incrementClickCount; a type 2 insertion needs at least 1.
     */
    private int clickCount = 0;

    /**
     * Set by markScrolled and never cleared here, so no entry is inserted for the rest of this
     * instance's life once it is true.
     */
    private boolean scrolled = false;

    private TagLoader tagLoader;
    /**
     * Filled by onTagGroupsLoaded or setTagGroups; while it is null, canShowTags returns false.
     */
    private List<List<InterestBasicTagInfo>> tagGroups;

    /**
     * Kept together with listView so that removeHeaderView detaches the header from the same list
     * it was added to.
     */
    private InterestHeaderView headerView;
    private XListView listView;
    private static InterestEntryManager instance;

    private InterestEntryManager() {
    }

    public boolean getHeaderShown() {
        return headerShown;
    }

    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    public boolean getTagsReady() {
        return tagsReady;
    }

    public void setTagsReady(boolean tagsReady) {
        this.tagsReady = tagsReady;
    }

    public boolean getLoadingTags() {
        return loadingTags;
    }

    public void setLoadingTags(boolean loadingTags) {
        this.loadingTags = loadingTags;
    }

    public boolean getRefreshed() {
        return refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<List<InterestBasicTagInfo>> getTagGroups() {
        return tagGroups;
    }

    public void setTagGroups(List<List<InterestBasicTagInfo>> tagGroups) {
        this.tagGroups = tagGroups;
    }

    /**
     * Creates the instance on the first call only; later calls return the same object.
     */
    public static InterestEntryManager getInstance() {
        if (instance == null) {
            synchronized (InterestEntryManager.class) {
                if (instance == null)
                    instance = new InterestEntryManager();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // Runs first so that on a first app open the new-user flag is written before the next
        // statement reads it.
        markNewUser();
        // Enabled only when the user is new, the open-screen flag is still true (it defaults to
        // true), and fewer than 3 failures are stored; e.g. 2 stored failures keep it on and 3
        // turn it off.
        enabled = PrefsUtil.getBoolean(AppUtils.getContext(),
                "THIS_IS_NEW_USER_KEY", false)
                && PrefsUtil.getBoolean(AppUtils.getContext(), "INTEREST_LABEL_OPEN_SCREEN_FIRST_SHOW", true)
                && PrefsUtil.getInt(AppUtils.getContext(), "INTEREST_CHECK_FAIL_TIME_KEY", 0) < 3;

        // The loader gets this manager as its listener, so its results arrive in onTagGroupsLoaded
        // and onCheckFailed.
        tagLoader = new TagLoader(this);
        tagLoader.loadTags();
        loadStartTime = SystemClock.elapsedRealtime();
    }


    /**
     * Inserts at most once per instance, and only for a new user who has not scrolled, after
     * refreshed is set and while the stored selection count is below 2. Type 1 appends at the list
     * end after 2 or more counted refreshes, type 2 inserts at index 2 after 1 or more clicks, and
     * other types do nothing.
     */
    public void maybeInsertEntry(int type, List<NewsEntity> list) {
        boolean refreshed = InterestEntryManager.getInstance().getRefreshed();
        int selectedCount = PrefsUtil
                .getInt(AppUtils.getContext(), "INTEREST_LABEL_XXL_MIDDLE_SELECT_TIME", 0);
        boolean isNew = PrefsUtil.getBoolean(AppUtils.getContext(), "THIS_IS_NEW_USER_KEY", false);
        boolean hasntSelect = selectedCount < 2;
        if (isNew && !inserted && !scrolled && refreshed && hasntSelect) {
            if (type == 1) {
                if (refreshCount >= 2) {
                    int insertStartIndex = list.size();
                    insertEntry(list, insertStartIndex);
                }
            } else if (type == 2) {
                if (clickCount >= 1) {
                    // Index 2 needs at least 2 existing items; for a list of size 1, 2 > 1 and
                    // insertEntry adds nothing.
                    int insertStartIndex = 2;
                    insertEntry(list, insertStartIndex);
                }
            }
        }
    }

    /**
     * Adds a placeholder entity at the given index, but ignores null or empty lists and any index
     * past the end; inserted is set only when an item is actually added.
     */
    private void insertEntry(List<NewsEntity> list, int insertStartIndex) {
        if (list != null && list.size() != 0) {
            if (insertStartIndex <= list.size()) {
                NewsEntity entity = new NewsEntity();
                // The item carries no news data, only a plain placeholder object and the key set
                // next.
                entity.setOtherObject(new Object());
                entity.setOtherObjectKey("interest_label");
                list.add(insertStartIndex, entity);
                inserted = true;
            }
        }
    }

    /**
     * Counts a refresh only while a label close is pending, and clears that flag, so each close
     * adds at most one refresh.
     */
    public void recordRefresh() {
        if (InterestEntryManager.getInstance().getLabelClosed()) {
            InterestEntryManager.getInstance().setLabelClosed(false);
            refreshCount++;
        }
    }

    public void markScrolled() {
        scrolled = true;
    }

    public void incrementClickCount() {
        clickCount++;
    }

    //大列表头部增加view
    public void addHeaderView(TitleInfo titleInfo, XListView dragListView, Context context) {
        // Applies only to a title whose type equals the literal below; a null titleInfo adds
        // nothing.
        if (titleInfo != null && "toutiao".equals(titleInfo.getType())) {
            boolean isLoading = InterestEntryManager.getInstance().getLoadingTags();
            boolean neverShown = !PrefsUtil.getBoolean(AppUtils.getContext(),
                    "INTEREST_LABEL_XXL_TOP_ALWAYS_CLOSE", false);
            // Needs the new-user flag, loadingTags set by a caller, and the always-close
            // preference still unset.
            if (PrefsUtil.getBoolean(AppUtils.getContext(), "THIS_IS_NEW_USER_KEY", false) && isLoading && neverShown) {
                headerView = new InterestHeaderView(context);
                dragListView.addHeaderView(headerView);
                listView = dragListView;
                // Written right after the header is added; because the flag persists, neverShown
                // is false from then on and the header is added at most once across app runs.
                PrefsUtil.putBoolean(AppUtils.getContext(), "INTEREST_LABEL_XXL_TOP_ALWAYS_CLOSE", true);
            }
        }
    }

    public void refreshHeaderView() {
        if (headerView != null) {
            headerView.refresh();
        }
    }

    /**
     * Hides the header and detaches it from the list saved by addHeaderView; does nothing if no
     * header was added. Both fields stay set afterward.
     */
    public void removeHeaderView() {
        if (headerView != null && listView != null) {
            headerView.setVisibility(View.GONE);
            listView.removeHeaderView(headerView);
        }
    }

    @Override
    public void onTagGroupsLoaded(List<List<InterestBasicTagInfo>> tagGroups) {
        // Only stores the groups; tagsReady must still be set separately before canShowTags can
        // pass.
        this.tagGroups = tagGroups;
    }

    //标签数据是否可用，不可用时记录一次失败
    public boolean canShowTags() {
        boolean canShow = false;
        if (enabled) {
            // Needs both tagsReady and non-null groups; when enabled but either is missing, each
            // call adds one stored failure.
            if (getInstance().getTagsReady() && tagGroups != null) {
                canShow = true;
            } else {
                getInstance().recordCheckFailure();
            }
        }
        return canShow;
    }

    @Override
    public void onCheckFailed() {
        recordCheckFailure();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }


    /**
     * Adds one to the stored count while enabled and while the value is at most 3, so the count
     * stops at 4; init already treats 3 or more as off.
     */
    public void recordCheckFailure() {
        if (enabled) {
            int checkFailTime = PrefsUtil.getInt(AppUtils.getContext(),
                    "INTEREST_CHECK_FAIL_TIME_KEY", 0);
            if (checkFailTime <= 3) {
                checkFailTime = checkFailTime + 1;
                PrefsUtil.putInt(AppUtils.getContext(), "INTEREST_CHECK_FAIL_TIME_KEY",
                        checkFailTime);
            }
        }
    }

    //应用首次打开时标记为新用户
    public void markNewUser() {
        // The first-open preference defaults to true when absent; this method only ever sets the
        // new-user flag to true and never clears it.
        if (PrefsUtil.getBoolean(AppUtils.getContext(), "is_app_first_open", true)) {
            PrefsUtil.putBoolean(AppUtils.getContext(), "THIS_IS_NEW_USER_KEY", true);
        }
    }


    public boolean getTagsShown() {
        return tagsShown;
    }

    public void setTagsShown(boolean tagsShown) {
        this.tagsShown = tagsShown;
    }

    public void setLabelShown(boolean isShown) {
        labelShown = isShown;
    }

    public boolean getLabelShown() {
        return labelShown;
    }

    public void setLabelSelected(boolean isSelected) {
        labelSelected = isSelected;
    }

    public boolean getLabelSelected() {
        return labelSelected;
    }

    public void setLabelDismissed(boolean isDismissed) {
        labelDismissed = isDismissed;
    }

    public boolean getLabelDismissed() {
        return labelDismissed;
    }

    public void setLabelClosed(boolean isClosed) {
        labelClosed = isClosed;
    }

    public boolean getLabelClosed() {
        return labelClosed;
    }

}
