/*
 * Static screen helpers shared across the app. Progress helpers keep a single process-wide dialog:
 * showing a new one always dismisses the previous one first, and every dismiss alias ends in
 * `dismissProgress`. Network checks all rest on `isNetworkAvailable`. The message helpers and
 * `handleVolleyError` choose between the no-connection toast and the generic error toast. The
 * class also has list-height, badge and offline-database helpers; the database helpers are
 * instance methods.
 */
package com.meltavia.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.meltavia.calenderModule.utill.DatabaseHelper;
import com.myclasscampus.meltavia.R;

/**
 * Screen helpers shared by the app: one progress dialog, network checks and common messages.
 */
public class UiUtils {

    /** True while the dashboard is in front. */
    public static boolean visibleFlag = false;

    /**
     * The only dialog these helpers control; it is null whenever no dialog is held.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        // Dismissing first means two calls in a row leave only the newest dialog on screen.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void showProgressDialog(Context context, String message) {
        showProgress(context, message);
    }

    public static void showUncancelableProgress(Context context, String message) {
        showProgress(context, message);
        // The dialog is made cancelable by `showProgress` and switched off right after it is
        // shown.
        progressDialog.setCancelable(false);
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window it belonged to is already gone
            }
            // The reference is dropped even if dismissing threw, so the next call starts clean.
            progressDialog = null;
        }
    }

    public static void dismissProgressDialog() {
        dismissProgress();
    }

    public static void hideProgress() {
        dismissProgress();
    }

    public static void hideProgressDialog() {
        dismissProgress();
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than throwing.
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a network that is
        // still connecting counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Network check that tells the user when there is no connection. */
    public static boolean checkConnection(Context context) {
        if (isNetworkAvailable(context))
            return true;
        showNoInternetToast(context);
        return false;
    }

    /** Liking needs the server, so it is offered only while online. */
    public static boolean isLikeEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternetToast(Context context) {
        Toast.makeText(context, R.string.msg_no_internet, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkError(Context context) {
        showNoInternetToast(context);
    }

    public static void showNetworkErrorMessage(Context context) {
        showNoInternetToast(context);
    }

    public static void showNoDataToast(Context context) {
        Toast.makeText(context, R.string.no_data_available, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorToast(Context context) {
        Toast.makeText(context, R.string.something_went_wrong_, Toast.LENGTH_SHORT).show();
    }

    public static void showErrorMessage(Context context) {
        showErrorToast(context);
    }

    public static void showFailureMessage(Context context) {
        showErrorToast(context);
    }

    public static void handleVolleyError(VolleyError error, Context context) {
        // The progress dialog is dismissed before the null check, so it closes even when no
        // message can be shown.
        dismissProgress();
        if (context == null)
            return;
        // Connection, network and timeout failures get the no-internet toast; every other Volley
        // error, such as a server error, gets the generic error toast.
        if (error instanceof NoConnectionError || error instanceof NetworkError || error instanceof TimeoutError)
            showNoInternetToast(context);
        else
            showErrorToast(context);
    }

    public static boolean isValidEmail(String email) {
        // Null gives false instead of failing inside the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int dpToPx(float dp, Context context) {
        // The cast truncates: at density 1.5, 10 dp gives 15 px, and 1.7 dp gives 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(Context context) {
        // Contexts that are not activities have no focused view, so the call then does nothing.
        if (!(context instanceof Activity))
            return;
        View view = ((Activity) context).getCurrentFocus();
        if (view == null)
            view = ((Activity) context).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openHomeScreen(Activity activity) {
        // The dashboard is started by class name. `CLEAR_TOP` removes activities above an existing
        // instance of it, and the calling screen is finished.
        Intent intent = new Intent().setClassName(activity, "com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Gives a list inside a scroll view the height of all its rows. */
    public static void setListViewHeightToContent(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null)
            return;
        // Once the list has a width, rows are measured at most that wide so text wraps as it will
        // on screen; before layout the width is unconstrained.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh (no recycled view) so that every row is measured, not only
            // the visible ones.
            View item = adapter.getView(i, null, listView);
            // Rows without layout params would fail to measure, so they get match-parent width and
            // wrap-content height.
            if (item.getLayoutParams() == null)
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.measure(width, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 =
        // 124 px. An empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeightToContent(listView);
    }

    public static void adjustListHeight(ListView listView) {
        setListViewHeightToContent(listView);
    }

    /** Runs a query on the offline calendar database; the cursor stands on its first row. */
    public Cursor rawQuery(DatabaseHelper helper, String sql) {
        // The cursor is returned open; the caller owns it and must close it.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
        // The cursor is moved to the first row; on an empty result this move fails and the cursor
        // is still returned.
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor queryCursor(DatabaseHelper helper, String sql) {
        return rawQuery(helper, sql);
    }

    /** Runs a statement on the offline calendar database. */
    public void execSQL(DatabaseHelper helper, String sql) {
        helper.getWritableDatabase().execSQL(sql);
    }

    public void executeSql(DatabaseHelper helper, String sql) {
        execSQL(helper, sql);
    }

    /** Draws the count over the icon's badge layer (id ic_badge), or on top of it. */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge = new BadgeDrawable(context, count);
        // `mutate` keeps the badge change from affecting other users of the same shared drawable
        // state.
        icon.mutate();
        // An existing badge layer is replaced in place; otherwise a layer is appended and given
        // the badge id, so later calls replace it instead of stacking badges.
        if (!icon.setDrawableByLayerId(R.id.ic_badge, badge)) {
            int index = icon.addLayer(badge);
            icon.setId(index, R.id.ic_badge);
        }
        icon.invalidateSelf();
    }

    private static class BadgeDrawable extends Drawable {
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String count;

        BadgeDrawable(Context context, int count) {
            // Counts above 99 show as "99+": 120 gives "99+", 7 gives "7".
            this.count = count > 99 ? "99+" : String.valueOf(count);
            circle.setColor(Color.RED);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The circle's radius is a quarter of the smaller side, and it sits in the top-right
            // corner: 48 × 48 bounds at the origin give radius 12 centred at (36, 12).
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float cx = bounds.right - radius;
            float cy = bounds.top + radius;
            canvas.drawCircle(cx, cy, radius, circle);
            Rect textBounds = new Rect();
            text.getTextBounds(count, 0, count.length(), textBounds);
            // The text is centred horizontally by its alignment, and the baseline is shifted down
            // by half the text height so the digits sit roughly in the middle of the circle.
            canvas.drawText(count, cx, cy + textBounds.height() / 2f, text);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // The opacity is reported as unknown, since only the corner circle is painted.
            return PixelFormat.UNKNOWN;
        }
    }
}
