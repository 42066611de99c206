/*
 * Reuses the picture strip adapter unchanged for achievement urls; the constructor only passes the
 * context and list through.
 */
package com.meltavia.instituteProfile.adapter;

import android.content.Context;

import java.util.List;

/** The institute's achievement pictures. */
public class InstituteAchievementAdapter extends InstituteImageListAdapter {
    public InstituteAchievementAdapter(Context context, List<String> achievements) {
        super(context, achievements);
    }
}
