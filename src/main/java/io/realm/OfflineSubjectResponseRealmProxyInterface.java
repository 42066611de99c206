/*
 * Declares a getter and setter for each stored field; the proxy implements it, and the proxy's
 * static helpers cast model objects to it to read and write fields.
 */
package io.realm;

import com.meltavia.model.SubjectRecord;

public interface OfflineSubjectResponseRealmProxyInterface {

    public int getSubjectId();

    public void setSubjectId(int value);

    public String getSubjectName();

    public void setSubjectName(String value);

    public boolean isSubjectDataSetup();

    public void setSubjectDataSetup(boolean value);

    public RealmList<SubjectRecord> getSubjectTeachers();

    public void setSubjectTeachers(RealmList<SubjectRecord> value);
}
