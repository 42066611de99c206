// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy al
// (for Member) implements; this generated interface is not in the first commit.
package io.realm;


public interface MemberRealmProxyInterface {
    String getStrMember_id();
    void setStrMember_id(String value);
    String getStrMemberName();
    void setStrMemberName(String value);
    String getStrAdmin();
    void setStrAdmin(String value);
    String getMNO();
    void setMNO(String value);
    String getPNo();
    void setPNo(String value);
    String getStrJoinDate();
    void setStrJoinDate(String value);
    String getStrPremiumUser();
    void setStrPremiumUser(String value);
    String getStrClassImage();
    void setStrClassImage(String value);
    String getStrClassName();
    void setStrClassName(String value);
    String getStrCity();
    void setStrCity(String value);
    String getStrUserStatus();
    void setStrUserStatus(String value);
    String getProfilePic();
    void setProfilePic(String value);
    String getMemberUserId();
    void setMemberUserId(String value);
    int getAdmin();
    void setAdmin(int value);
    boolean getMIsChecked();
    void setMIsChecked(boolean value);
}
