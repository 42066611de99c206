/*
 * Registers time-zone rules read from the asset "org/threeten/bp/TZDB.dat" with ThreeTen's
 * provider registry when the library first needs zone rules. If the asset cannot be opened or
 * read, an IllegalStateException is thrown.
 */
package com.jakewharton.threetenabp;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetsZoneRulesInitializer extends ZoneRulesInitializer {

    private final Context context;

    AssetsZoneRulesInitializer(Context context) {
        this.context = context;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider provider;
        // Starts as null so the finally block closes the stream only if open succeeded.
        InputStream tzdb = null;
        try {
            try {
                tzdb = context.getAssets().open("org/threeten/bp/TZDB.dat");
                provider = new TzdbZoneRulesProvider(tzdb);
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

        ZoneRulesProvider.registerProvider(provider);
    }
}
