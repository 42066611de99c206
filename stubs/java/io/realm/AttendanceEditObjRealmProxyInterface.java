// Stand-in for the Realm library (io.realm): the field accessors that the generated proxy AttendanceEditObjRealmProxy
// (for GroupRecord) implements; this generated interface is not in the first commit.
package io.realm;


public interface AttendanceEditObjRealmProxyInterface {
    int getStatus();
    void setStatus(int value);
    String getDate();
    void setDate(String value);
    String getRemainingSms();
    void setRemainingSms(String value);
    RealmList<com.meltavia.model.OfflineAudienceResponse> getInfo();
    void setInfo(RealmList<com.meltavia.model.OfflineAudienceResponse> value);
}
