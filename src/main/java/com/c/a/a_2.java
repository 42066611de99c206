package com.c.a;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.ZoneRulesInitializer;

public final class a_2 {

    private static final AtomicBoolean a = new AtomicBoolean();

    // Installs the asset-backed time-zone rules initializer only on the first call.
    public static void a(Context context) {
        if (!a.getAndSet(true)) {
            ZoneRulesInitializer.setInitializer(new b_2(context));
        }
    }

}
