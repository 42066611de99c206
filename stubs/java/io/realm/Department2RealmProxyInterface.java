// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy ay
// (for Department2) implements; this generated interface is not in the first commit.
package io.realm;

import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.FacultyInfo;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.model.UserRecord;

public interface Department2RealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int value);
    String realmGet$name();
    void realmSet$name(String value);
    FacultyInfo realmGet$owner();
    void realmSet$owner(FacultyInfo value);
    RealmList<OfflineAudienceResponse> realmGet$audience();
    void realmSet$audience(RealmList<OfflineAudienceResponse> value);
    RealmList<ClassRecord> realmGet$classrooms();
    void realmSet$classrooms(RealmList<ClassRecord> value);
    RealmList<UserRecord> realmGet$standards();
    void realmSet$standards(RealmList<UserRecord> value);
}
