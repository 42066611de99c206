/*
 * Sums duration texts into whole minutes and formats the total as hours and minutes; a day part is
 * folded into hours, not kept as days.
 */
package com.meltavia.transportation.directions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Adds up Directions duration texts ("1 hour 5 mins", "12 mins") into one such text. */
public class TimeFormatter {

    /**
     * Matches a number followed by a unit stem, so "mins", "hours" and "days" match through their
     * singular prefix; unit words without a leading number are ignored.
     */
    private static final Pattern PART = Pattern.compile("(\\d+)\\s*(day|hour|min)");

    public static String getTotalTime(List<String> durations) {
        int minutes = 0;
        for (String duration : durations) {
            if (duration == null) continue;
            Matcher m = PART.matcher(duration);
            while (m.find()) {
                int n = Integer.parseInt(m.group(1));
                switch (m.group(2)) {
                    case "day": minutes += n * 1440; break;
                    case "hour": minutes += n * 60; break;
                    default: minutes += n;
                }
            }
        }
        int hours = minutes / 60;
        int mins = minutes % 60;
        // For example, "1 hour 5 mins" and "58 mins" sum to 123 minutes, printed as "2 hours 3
        // mins". An empty or unmatched list prints "0 mins", and "1 day" prints "24 hours 0 mins".
        if (hours == 0) return mins + (mins == 1 ? " min" : " mins");
        return hours + (hours == 1 ? " hour " : " hours ") + mins + (mins == 1 ? " min" : " mins");
    }
}
