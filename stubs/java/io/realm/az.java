// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy ay
// (for Department2) implements; this generated interface is not in the first commit.
package io.realm;

import com.meltavia.model.ClassRecord;
import com.meltavia.model.Department2;
import com.meltavia.model.FacultyInfo;
import com.meltavia.model.OfflineAudienceResponse;
import com.meltavia.model.UserRecord;

public interface az {
    int g();
    void b(int value);
    String h();
    void b(String value);
    FacultyInfo i();
    void b(FacultyInfo value);
    RealmList<OfflineAudienceResponse> j();
    void d(RealmList<OfflineAudienceResponse> value);
    RealmList<ClassRecord> k();
    void e(RealmList<ClassRecord> value);
    RealmList<UserRecord> l();
    void f(RealmList<UserRecord> value);
}
