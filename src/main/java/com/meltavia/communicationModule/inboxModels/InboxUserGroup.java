/*
 * Holds a named group of inbox users and lets both the group and each user pass through an Android
 * Parcel. writeToParcel writes fields in a fixed order, and the protected Parcel constructors read
 * them back in that same order; each is reached through its class's static CREATOR. Users are
 * written inside the group's list, so restoring a group also rebuilds every InboxUser.
 */
package com.meltavia.communicationModule.inboxModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InboxUserGroup implements Parcelable {
    private String groupName;
    private List<InboxUser>users;

    public InboxUserGroup(String groupName, List<InboxUser> users) {
        this.groupName = groupName;
        this.users = users;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<InboxUser> getUsers() {
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in the Parcel constructor must match this write order: group name, then the
        // user list.
        dest.writeString(this.groupName);
        // writeList stores each user together with its class name, and a null list reads back as
        // an empty one.
        dest.writeList(this.users);
    }

    protected InboxUserGroup(Parcel in) {
        this.groupName = in.readString();
        this.users = new ArrayList<InboxUser>();
        // The InboxUser class loader lets readList find InboxUser.CREATOR for each element.
        in.readList(this.users, InboxUser.class.getClassLoader());
    }

    /**
     * Parcel readers look up this static field to rebuild groups; newArray backs typed array
     * reads.
     */
    public static final Parcelable.Creator<InboxUserGroup> CREATOR = new Parcelable.Creator<InboxUserGroup>() {
        @Override
        public InboxUserGroup createFromParcel(Parcel source) {
            return new InboxUserGroup(source);
        }

        @Override
        public InboxUserGroup[] newArray(int size) {
            return new InboxUserGroup[size];
        }
    };

    public static class InboxUser implements Parcelable{
        private String imageUrl;
        private String userName;
        private String className;
        private String childName;

        public InboxUser(String imageUrl, String userName, String className, String childName) {
            this.imageUrl = imageUrl;
            this.userName = userName;
            this.className = className;
            this.childName = childName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getClassName() {
            return className;
        }

        public String getChildName() {
            return childName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings in fixed order: image URL, user name, class name, child name. The
            // Parcel constructor below must read them the same way, and null strings come back as
            // null.
            dest.writeString(this.imageUrl);
            dest.writeString(this.userName);
            dest.writeString(this.className);
            dest.writeString(this.childName);
        }

        protected InboxUser(Parcel in) {
            this.imageUrl = in.readString();
            this.userName = in.readString();
            this.className = in.readString();
            this.childName = in.readString();
        }

        public static final Parcelable.Creator<InboxUser> CREATOR = new Parcelable.Creator<InboxUser>() {
            @Override
            public InboxUser createFromParcel(Parcel source) {
                return new InboxUser(source);
            }

            @Override
            public InboxUser[] newArray(int size) {
                return new InboxUser[size];
            }
        };
    }
}
