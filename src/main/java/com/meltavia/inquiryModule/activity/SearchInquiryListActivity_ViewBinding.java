/*
 * Binds the activity's annotated view fields and click handler. The constructor looks up each
 * required view in source, casts it to its field's type and assigns it to the target. It also
 * attaches debouncing click listeners on imgCancle and cardCategory, both of which forward to
 * onViewClicked. unbind reverses this by nulling every field and detaching both listeners, and a
 * second call throws.
 */
package com.meltavia.inquiryModule.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.myclasscampus.meltavia.R;

public class SearchInquiryListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs. A null value marks the bindings as already cleared.
     */
    private SearchInquiryListActivity target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View imgCancleView;
    private View cardCategoryView;

    public SearchInquiryListActivity_ViewBinding(final SearchInquiryListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type. The quoted field name is used in that error message.
        target.mRecyclerViewInquiry = Utils.findRequiredViewAsType(source, R.id.recyclerViewInquiryList, "field 'mRecyclerViewInquiry'", RecyclerView.class);
        target.txtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'txtCategory'", TextView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        // The view is found and cast in two steps because the untyped reference is also needed to
        // attach the click listener.
        view = Utils.findRequiredView(source, R.id.imgCancle, "field 'imgCancle' and method 'onViewClicked'");
        target.imgCancle = Utils.castView(view, R.id.imgCancle, "field 'imgCancle'", ImageView.class);
        imgCancleView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. onViewClicked
        // switches on the view id to tell the two sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cardCategory, "field 'cardCategory' and method 'onViewClicked'");
        target.cardCategory = Utils.castView(view, R.id.cardCategory, "field 'cardCategory'", CardView.class);
        cardCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.txtNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.txtNoDataAvailable, "field 'txtNoDataAvailable'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchInquiryListActivity target = this.target;
        // Calling unbind a second time is rejected with an IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerViewInquiry = null;
        target.txtCategory = null;
        target.edtSearch = null;
        target.progressBar = null;
        target.imgCancle = null;
        target.cardCategory = null;
        target.txtNoDataAvailable = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // captured target.
        imgCancleView.setOnClickListener(null);
        imgCancleView = null;
        cardCategoryView.setOnClickListener(null);
        cardCategoryView = null;
    }
}
