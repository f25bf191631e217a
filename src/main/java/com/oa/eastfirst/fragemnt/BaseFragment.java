package com.oa.eastfirst.fragemnt;

import android.support.v4.app.Fragment;

/**
 * A tab's page that can reload its list.
 */
public abstract class BaseFragment extends Fragment {
    public abstract void refresh();
}
