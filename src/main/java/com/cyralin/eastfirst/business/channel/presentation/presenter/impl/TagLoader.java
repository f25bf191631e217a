/*
 * Fetches the interest tag groups by posting the user's qid on an IO thread, parses the JSON
 * body's data field into a list of groups, and delivers the result to the listener on the Android
 * main thread. A missing response, a missing data field or a null parse all become an empty list,
 * which the subscriber reports as onCheckFailed rather than onTagGroupsLoaded. Exceptions go to
 * onError, which also reports failure, and onLoadEnd follows on both the completed path and the
 * error path.
 */
package com.cyralin.eastfirst.business.channel.presentation.presenter.impl;

import com.cyralin.eastfirst.AppState;
import com.cyralin.eastfirst.business.channel.data.model.InterestBasicTagInfo;
import com.cyralin.eastfirst.business.channel.presentation.presenter.TagLoaderContract;
import com.cyralin.eastfirst.common.data.remote.http.HttpUtil;
import com.cyralin.eastfirst.config.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the interest tag groups from the server; the listener hears of them on the main thread.
 */
public class TagLoader {
    private final TagLoaderContract.TagLoaderListener listener;

    public TagLoader(TagLoaderContract.TagLoaderListener listener) {
        this.listener = listener;
    }

    public void loadTags() {
        // Called before subscribing, so it runs on the caller's thread ahead of any result.
        listener.onLoadStart();
        Observable.fromCallable(new Callable<List<List<InterestBasicTagInfo>>>() {
            @Override
            public List<List<InterestBasicTagInfo>> call() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("qid", AppState.qid));
                HttpUtil.HttpResponse response = HttpUtil.post(ApiConfig.INTEREST_TAG_URL, params);
                if (response == null) {
                    // A null response maps to the same empty list as a body without data, so
                    // onNext reports it as onCheckFailed.
                    return Collections.emptyList();
                }
                JsonObject json = new Gson().fromJson(response.getBody(), JsonObject.class);
                // A body that parses to null or has no "data" member gives null groups, which are
                // turned into the empty list below.
                List<List<InterestBasicTagInfo>> groups = json == null || !json.has("data") ? null
                        : new Gson().<List<List<InterestBasicTagInfo>>>fromJson(json.get("data"),
                        new TypeToken<List<List<InterestBasicTagInfo>>>() {
                        }.getType());
                return groups == null ? Collections.<List<InterestBasicTagInfo>>emptyList() : groups;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<InterestBasicTagInfo>>>() {
                    @Override
                    public void onCompleted() {
                        listener.onLoadEnd();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the request or the parse arrives here instead of
                        // onCompleted, so onLoadEnd must also be called here to balance the
                        // onLoadStart in loadTags.
                        listener.onCheckFailed();
                        listener.onLoadEnd();
                    }

                    @Override
                    public void onNext(List<List<InterestBasicTagInfo>> groups) {
                        // An empty list means no usable groups came back, so it is reported as a
                        // failure.
                        if (groups.isEmpty()) {
                            listener.onCheckFailed();
                        } else {
                            listener.onTagGroupsLoaded(groups);
                        }
                    }
                });
    }
}
