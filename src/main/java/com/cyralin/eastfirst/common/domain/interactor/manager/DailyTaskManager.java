package com.cyralin.eastfirst.common.domain.interactor.manager;

import android.content.Context;

import com.oa.eastfirst.domain.SignEntity;
import com.oa.eastfirst.manager.SignDataManager;

/**
 * The logged-in account's daily tasks of the task centre: the sign-in and, in a week whose
 * sign-ins opened it, the lucky bag. A listener hears when today's state is known.
 */
public class DailyTaskManager {
    private static final DailyTaskManager instance = new DailyTaskManager();

    public interface DailyTaskListener {
        void updateDailyTaskView();
    }

    public static DailyTaskManager getInstance() {
        return instance;
    }

    /** Loads today's state (kept, or from the server) and tells the listener on the main thread. */
    public void register(Context context, final DailyTaskListener listener) {
        SignDataManager.getInstance(context).loadSignData(context, false, entity -> listener.updateDailyTaskView());
    }

    public int getUnfinishedCount(Context context) {
        SignEntity entity = SignDataManager.getInstance(context).getSignEntity();
        if (entity == null) {
            return 0;
        }
        int count = entity.isToday_signed() ? 0 : 1;
        if (isLuckyBagOffered(entity)) {
            count++;
        }
        return count;
    }

    /** This week's bag can be taken today and has not been. */
    public static boolean isLuckyBagOffered(SignEntity entity) {
        return entity.getWeekpresent() != null && entity.getWeekpresent().getToday_can_take() == 1
                && entity.getWeekpresent().getToday_taked() == 0;
    }
}
