/*
 * Declares the getter and setter pairs for the seven persisted fields that ba implements. ba's
 * static copy, JSON and insert helpers cast their source and target objects to this interface to
 * call them.
 */
package io.realm;

import com.meltavia.classroom.model.MemberBean;

/**
 * Implemented by ba.
 */
public interface bb {
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$msg();
    public void realmSet$msg(String value);
    public int realmGet$isSetting();
    public void realmSet$isSetting(int value);
    public int realmGet$viewMobile();
    public void realmSet$viewMobile(int value);
    public int realmGet$viewName();
    public void realmSet$viewName(int value);
    public String realmGet$classId();
    public void realmSet$classId(String value);
    public RealmList<MemberBean> realmGet$members();
    public void realmSet$members(RealmList<MemberBean> value);
}
