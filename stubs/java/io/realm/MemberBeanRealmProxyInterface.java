// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy MemberBeanRealmProxy
// (for MemberBean) implements; this generated interface is not in the first commit.
package io.realm;

import com.meltavia.classroom.model.MemberBean;

public interface MemberBeanRealmProxyInterface {
    int getID();
    void setID(int value);
    String getUser();
    void setUser(String value);
    String getMobile();
    void setMobile(String value);
    String getParentMobile();
    void setParentMobile(String value);
    String getUserStatus();
    void setUserStatus(String value);
    String getProfilePic();
    void setProfilePic(String value);
    String getCity();
    void setCity(String value);
    int getAdmin();
    void setAdmin(int value);
    String getJoinDate();
    void setJoinDate(String value);
    String getPremiumUser1();
    void setPremiumUser1(String value);
    String getParentMobile2();
    void setParentMobile2(String value);
    int getUserid();
    void setUserid(int value);
}
