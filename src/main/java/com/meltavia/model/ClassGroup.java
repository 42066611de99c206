package com.meltavia.model;

import com.google.gson.annotations.SerializedName;
import com.meltavia.classroom.model.MemberBean;

import io.realm.RealmObject;
import io.realm.RealmList;

/**
 * Realm object for the stored member list of a classroom ("OfflineMemberObj"), looked up by
 * "class_id", with the class's member-view settings.
 */
public class ClassGroup extends RealmObject {
    private int status;

    private String msg;

    @SerializedName("is_setting")
    private int isSetting;

    @SerializedName("is_view_mobile")
    private int viewMobile;

    @SerializedName("is_view_name")
    private int viewName;

    @SerializedName("class_id")
    private String classId;

    @SerializedName("member")
    private RealmList<MemberBean> members;

    public int getIsSetting() {
        return isSetting;
    }

    public int getViewMobile() {
        return viewMobile;
    }

    public RealmList<MemberBean> getMembers() {
        return members;
    }
}
