/*
 * Bridges server calls to AccountListener: send runs an RxJava call on the io scheduler and routes
 * its outcome on the main thread, while an AccountRequest instance closes its progress dialog on
 * either outcome. Subclasses override OnSucess(Object) and call super to close the dialog.
 */
package com.oa.eastfirst.account.request;

import android.app.Dialog;
import android.content.Context;

import com.oa.eastfirst.account.request.callback.AccountListener;
import com.oa.eastfirst.domain.HttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A request's listener with its screen and an optional progress dialog, closed when it ends.
 */
public class AccountRequest implements AccountListener {
    protected Context context;
    private final Dialog dialog;

    public AccountRequest(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean OnSucess(Object result) {
        return OnSucess();
    }

    public boolean OnSucess() {
        dismiss();
        return true;
    }

    @Override
    public boolean onError(int code) {
        dismiss();
        return false;
    }

    private void dismiss() {
        // The dialog may be null, when no progress is shown, or already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Runs the call in the background; the listener gets its data, or the error stat (-1 unreachable). */
    public static void send(Observable<?> call, final AccountListener listener) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // A result that is not an HttpResult is passed whole; an HttpResult with stat 0 passes
            // only its data, and any other stat goes to onError, so a stat of 3 calls onError(3).
            if (!(result instanceof HttpResult)) {
                listener.OnSucess(result);
            } else if (((HttpResult<?>) result).stat == 0) {
                listener.OnSucess(((HttpResult<?>) result).data);
            } else {
                listener.onError(((HttpResult<?>) result).stat);
            }
        }, error -> listener.onError(-1));
    }
}
