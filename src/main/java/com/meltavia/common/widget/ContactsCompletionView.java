/*
 * Turns typed text and chosen contacts into token views for the TokenCompletion base class. A raw
 * string becomes a ContactItem through convertTextToObject and createToken. Each ContactItem is
 * then drawn by getViewForObject, which inflates the contact_token layout and shows the contact's
 * name in it.
 */
package com.meltavia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavia.classroom.model.ContactItem;
import com.meltavia.common.view.TokenCompletion;
import com.myclasscampus.meltavia.R;

public class ContactsCompletionView extends TokenCompletion {

    @Override
    protected View getViewForObject(Object object) {

        // The cast assumes that every token object is a ContactItem, as createToken produces; any
        // other type throws ClassCastException here.
        ContactItem p = (ContactItem) object;
        return createTokenView(p);
    }

    @Override
    public Object convertTextToObject(String token) {

        return createToken(token);
    }

    public ContactsCompletionView(Context context) {

        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * @param contactToken contactInfo that builds a token view as per need...
     * @return this will return a Custom View for the given contactToken of type LinearLayout...
     */
    protected View createTokenView(ContactItem contactToken) {

        // The parent is passed only so its layout params apply; with attachToRoot false the
        // inflated row is not added to it.
        LinearLayout view = (LinearLayout) ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.contact_token, (ViewGroup) getParent(), false);
        TextView text = view.findViewById(R.id.name);
        text.setText((contactToken.getName()));

        return view;
    }

    public ContactItem createToken(String source) {

        // The whole string, '@' or not, goes unchanged into ContactItem; a null source throws
        // NullPointerException at indexOf.
        if (source.indexOf('@') == -1) return new ContactItem(source);
        else return new ContactItem(source);
    }
}
