// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy OfflineClassroomResponseRealmProxy
// (for ClassRecord) implements; this generated interface is not in the first commit.
package io.realm;

import com.meltavia.model.ClassMember;
import com.meltavia.model.ClassRecord;
import com.meltavia.model.SectionRecord;

public interface OfflineClassroomResponseRealmInterface {
    int realmGet$class_id();
    void realmSet$class_id(int value);
    String realmGet$class_name();
    void realmSet$class_name(String value);
    boolean realmGet$isClassRoomSetup();
    void realmSet$isClassRoomSetup(boolean value);
    RealmList<SectionRecord> realmGet$subjects();
    void realmSet$subjects(RealmList<SectionRecord> value);
    RealmList<SectionRecord> realmGet$subjects2();
    void realmSet$subjects2(RealmList<SectionRecord> value);
    RealmList<ClassMember> realmGet$class_teachers();
    void realmSet$class_teachers(RealmList<ClassMember> value);
    String realmGet$roll_no();
    void realmSet$roll_no(String value);
    String realmGet$rights();
    void realmSet$rights(String value);
    int realmGet$standard_id();
    void realmSet$standard_id(int value);
}
