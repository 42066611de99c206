package com.meltavia.common.cache;

import android.content.Context;

/** Response cache of the class lists, kept in the app's cache directory. */
public class CacheManager {
    private final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }
}
