/*
 * Serves the task centre's list either from the server or from a JSON copy kept in preferences
 * under "task_list". loadTasks fetches on an IO thread, stores the full list and delivers the
 * result on the main thread. loadLocalTasks and refreshTasks read the stored copy instead. Every
 * delivered list passes through shown, which drops the "luckybag" task unless refreshTasks has set
 * weekPresentStatus.
 */
package com.oa.eastfirst.activity.presenter;

import com.cyralin.common.utils.prefs.PrefsUtil;
import com.cyralin.eastfirst.common.data.remote.api.ApiClient;
import com.cyralin.eastfirst.common.data.remote.api.ChannelApi;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oa.eastfirst.account.manager.AccountManager;
import com.oa.eastfirst.activity.TaskCenterActivity;
import com.oa.eastfirst.domain.TaskEntity;
import com.oa.eastfirst.net.http.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The task centre's task list: from the server, kept for the next visit; the lucky-bag task shows
 * only in a week whose sign-ins opened the bag.
 */
public class TaskPresenter {
    /**
     * Set only by refreshTasks; until then it is false, so the lucky-bag task stays hidden.
     */
    private boolean weekPresentStatus;

    public TaskPresenter(TaskCenterActivity activity) {
    }

    public void loadLocalTasks(ResponseCallback<List<TaskEntity>> callback) {
        callback.onResponse(tasks());
    }

    public void loadTasks(final ResponseCallback<List<TaskEntity>> callback) {
        ApiClient.create(ChannelApi.class)
                .getTasks(ApiConfig.TASK_LIST_URL, AccountManager.getInstance(AppUtils.getAppContext()).getAccid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TaskEntity>>() {
                    @Override
                    public void call(List<TaskEntity> tasks) {
                        // The unfiltered list is stored, so a later refreshTasks can bring the
                        // lucky-bag task back without fetching again.
                        PrefsUtil.put(AppUtils.getAppContext(), "task_list", new Gson().toJson(tasks));
                        callback.onResponse(shown(tasks));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch is reported as null, not as the stored copy.
                        callback.onResponse(null);
                    }
                });
    }

    public void refreshTasks(boolean weekPresentStatus, ResponseCallback<List<TaskEntity>> callback) {
        this.weekPresentStatus = weekPresentStatus;
        if (callback != null) {
            // With a null callback, only the flag is updated, for later loads.
            callback.onResponse(tasks());
        }
    }

    /** The kept list as shown; null when none is kept. */
    private List<TaskEntity> tasks() {
        // When nothing is stored, the default "null" parses to a null list, which shown passes on
        // as null.
        return shown(new Gson().<List<TaskEntity>>fromJson(PrefsUtil.get(AppUtils.getAppContext(), "task_list", "null"),
                new TypeToken<List<TaskEntity>>() {
                }.getType()));
    }

    /** The tasks without the lucky-bag task unless the bag is open. */
    private List<TaskEntity> shown(List<TaskEntity> kept) {
        if (kept == null) {
            return null;
        }
        List<TaskEntity> tasks = new ArrayList<>();
        for (TaskEntity task : kept) {
            // Example: with stored types [sign, luckybag, read] and the flag false, the result is
            // [sign, read]; with the flag true, all three are kept.
            if (weekPresentStatus || !"luckybag".equals(task.getType())) {
                tasks.add(task);
            }
        }
        return tasks;
    }
}
