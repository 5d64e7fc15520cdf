/*
 * Exposes the window's action bar through getTitleBar, where the tests read each screen's title.
 */
package cn.rongcloud.imliao.ui.activity;

import android.app.ActionBar;

import cn.rongcloud.imliao.ui.BaseActivity;

/**
 * A screen whose title shows in the window's action bar.
 */
public class TitleBaseActivity extends BaseActivity {

    public ActionBar getTitleBar() {
        return getActionBar();
    }
}
