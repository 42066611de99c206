/*
 * Connects InboxChatMainScreenActivity's view fields to the views with matching ids inside a
 * source view, and clears them again on unbind. The constructor fills each field, and unbind may
 * run only once per binding.
 */
package com.meltavia.communicationModule;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavia.communicationModule.utils.ExpandableTextView;
import com.myclasscampus.meltavia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InboxChatMainScreenActivity_ViewBinding implements Unbinder {

    private InboxChatMainScreenActivity target;

    /**
     * source is the view tree searched for each id; the constructor fills the target's fields
     * during construction.
     */
    public InboxChatMainScreenActivity_ViewBinding(InboxChatMainScreenActivity target, View source) {

        this.target = target;

        // Looks up the id in source and casts the view to the given class; the quoted field name
        // labels the error raised when the view is absent.
        target.imgGoBack = Utils.findRequiredViewAsType(source, R.id.imgGoBack, "field 'imgGoBack'", ImageView.class);
        target.imgUserImage = Utils.findRequiredViewAsType(source, R.id.imgUserImage, "field 'imgUserImage'", CircleImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
        target.imgMenuChat = Utils.findRequiredViewAsType(source, R.id.imgMenuChat, "field 'imgMenuChat'", ImageView.class);
        target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.appBarContainer, "field 'appBarContainer'", AppBarLayout.class);
        target.txtTopic = Utils.findRequiredViewAsType(source, R.id.txtTopic, "field 'txtTopic'", ExpandableTextView.class);
        target.btToggleTextTopic = Utils.findRequiredViewAsType(source, R.id.btToggleTextTopic, "field 'btToggleTextTopic'", ImageView.class);
        target.llTopicContainer = Utils.findRequiredViewAsType(source, R.id.llTopicContainer, "field 'llTopicContainer'", LinearLayout.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.imgCloseNavigation = Utils.findRequiredViewAsType(source, R.id.img_close_nav, "field 'imgCloseNavigation'", ImageView.class);
        target.mRecyclerViewTopic = Utils.findRequiredViewAsType(source, R.id.rvTopic, "field 'mRecyclerViewTopic'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        InboxChatMainScreenActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, so the check above catches any later call.
        this.target = null;

        // Nulling the fields lets the views be released along with the layout.
        target.imgGoBack = null;
        target.imgUserImage = null;
        target.txtUserName = null;
        target.imgMenuChat = null;
        target.appBarContainer = null;
        target.txtTopic = null;
        target.btToggleTextTopic = null;
        target.llTopicContainer = null;
        target.drawer = null;
        target.imgCloseNavigation = null;
        target.mRecyclerViewTopic = null;
    }
}
