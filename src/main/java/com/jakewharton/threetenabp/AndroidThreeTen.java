package com.jakewharton.threetenabp;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.ZoneRulesInitializer;

public final class AndroidThreeTen {

    private static final AtomicBoolean initialized = new AtomicBoolean();

    // Installs the asset-backed time-zone rules initializer only on the first call.
    public static void init(Context context) {
        if (!initialized.getAndSet(true)) {
            ZoneRulesInitializer.setInitializer(new AssetsZoneRulesInitializer(context));
        }
    }

}
