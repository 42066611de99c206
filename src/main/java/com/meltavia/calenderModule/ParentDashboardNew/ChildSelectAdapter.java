/*
 * Fills a list of children from contact records and reuses row views through a holder kept in each
 * view's tag. Each row shows a round photo loaded with Picasso and a name, and its profile icon
 * opens the user profile screen in parent mode for that child.
 */
package com.meltavia.calenderModule.ParentDashboardNew;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavia.calenderModule.utill.CircleImageView1;
import com.meltavia.model.ContactRecord;
import com.meltavia.userDirectoryModule.activity.UserProfileActivity;
import com.squareup.picasso.Picasso;
import com.myclasscampus.meltavia.R;

import java.util.List;

public class ChildSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ContactRecord> children;

    public ChildSelectAdapter(Context context, List<ContactRecord> list) {

        this.context = context;
        this.children = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return children.size();
    }

    /**
     * Returns the position itself rather than the record, so callers read the child from their own
     * list by index.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChildSelectHolder holder;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder in the tag, which skips the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.element_child_select, viewGroup, false);
            holder = new ChildSelectHolder();

            holder.photo = (CircleImageView1) view.findViewById(R.id.civChildPic);
            holder.name = (TextView) view.findViewById(R.id.tvChildName);
            holder.profile = (ImageView) view.findViewById(R.id.ivChildProfile);
            view.setTag(holder);
        } else {
            holder = (ChildSelectHolder) view.getTag();
        }

        // The listener is set on every call so that a recycled row opens the child now at its
        // position. The record's getPhone value goes under STUDENT_NAME, getName goes under
        // STUDENT_ID, and OPEN_AS_A_PARENT is the string 1.
        holder.profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                intent.putExtra("STUDENT_NAME", children.get(position).getPhone());
                intent.putExtra("STUDENT_ID", children.get(position).getName());
                intent.putExtra("OPEN_AS_A_PARENT", "1");
                context.startActivity(intent);
            }
        });

        // The photo source is the record's getCity value. Picasso throws on an empty path, so a
        // child without a picture shows the default one.
        String photo = children.get(position).getCity();
        Picasso.with(context)
                .load(photo == null || photo.trim().isEmpty() ? null : photo)
                .placeholder(R.drawable.user)
                .error(R.drawable.user)
                .into(holder.photo);

        // The shown name is the record's getPhone value, the same value passed as STUDENT_NAME.
        holder.name.setText(children.get(position).getPhone());

        return view;
    }

    private class ChildSelectHolder {
        CircleImageView1 photo;
        TextView name;
        ImageView profile;
    }
}
