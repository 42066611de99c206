// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy RealmOfflineParentProfile
// (for Homework) implements; this generated interface is not in the first commit.
package io.realm;

import com.meltavia.model.Homework;

public interface OfflineParentProfileRealmInterface {
    long getId();
    void setId(long value);
    int getInstituteId();
    void setInstituteId(int value);
    long getInstituteUserId();
    void setInstituteUserId(long value);
    int getUserId();
    void setUserId(int value);
    String getName();
    void setName(String value);
    String getProfilePic();
    void setProfilePic(String value);
    String getEmail();
    void setEmail(String value);
    String getCf1();
    void setCf1(String value);
    String getCf2();
    void setCf2(String value);
    String getCf3();
    void setCf3(String value);
    String getCf4();
    void setCf4(String value);
    String getCf5();
    void setCf5(String value);
    String getCf6();
    void setCf6(String value);
    String getCf7();
    void setCf7(String value);
    String getCf8();
    void setCf8(String value);
    String getCf9();
    void setCf9(String value);
    String getCf10();
    void setCf10(String value);
    String getCf11();
    void setCf11(String value);
    String getCf12();
    void setCf12(String value);
    String getCf13();
    void setCf13(String value);
    String getCf14();
    void setCf14(String value);
    String getCf15();
    void setCf15(String value);
    String getCreatedAt();
    void setCreatedAt(String value);
    String getUpdatedAt();
    void setUpdatedAt(String value);
}
