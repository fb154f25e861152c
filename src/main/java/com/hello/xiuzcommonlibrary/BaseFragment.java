/*
 * Base for fragments that may handle Back themselves; a subclass overrides onBackPressed and
 * returns true once it has consumed the press.
 */
package com.hello.xiuzcommonlibrary;

import androidx.fragment.app.Fragment;

/**
 * Fragment that BaseActivity offers Back to first (see BaseActivity.currentFragment).
 */
public class BaseFragment extends Fragment {

    /**
     * Return true when this fragment handled Back itself; the default leaves Back to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }
}
