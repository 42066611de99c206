package com.meltavia.userDirectoryModule.base;

import com.meltavia.activity.BaseActivity;

/** Base of the user directory screens: the app's BaseActivity, plus initContext() that subclasses call from onCreate. */
public abstract class BaseUserDirectoryActivity extends BaseActivity {

    protected void initContext() {
        context = this;
        activity = this;
    }
}
