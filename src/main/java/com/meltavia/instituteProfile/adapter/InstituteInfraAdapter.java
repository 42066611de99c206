/*
 * Reuses the picture strip adapter unchanged for infrastructure urls; the constructor only passes
 * the list through.
 */
package com.meltavia.instituteProfile.adapter;

import android.content.Context;

import java.util.List;

/** The institute's infrastructure pictures. */
public class InstituteInfraAdapter extends InstituteImageListAdapter {
    public InstituteInfraAdapter(Context context, List<String> infrastructure) {
        super(context, infrastructure);
    }
}
