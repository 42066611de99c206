package com.c.a;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.b.a.e.c_2;
import org.b.a.e.h;
import org.b.a.e.i;

final class b_2 extends h {

    private final Context b;

    b_2(Context context) {
        this.b = context;
    }

    @Override
    protected void a() {
        c_2 provider;
        InputStream tzdb = null;
        try {
            try {
                tzdb = b.getAssets().open("org/threeten/bp/TZDB.dat");
                provider = new c_2(tzdb);
            } catch (IOException ex) {
                throw new IllegalStateException("TZDB.dat missing from assets.", ex);
            }
        } finally {
            if (tzdb != null) {
                try {
                    tzdb.close();
                } catch (IOException e) {
                }
            }
        }

        i.a(provider);
    }
}
