/*
 * Local SQLite store named mycc.db with three tables, event, attendence and marks, whose columns
 * apart from _id are all text. SQLiteOpenHelper creates them on first use and rebuilds them when
 * the version rises. openExistingDatabase separately opens a mycc.db file under
 * AppConstants.databasePath, and only if that file already exists.
 */
package com.meltavia.calenderModule.utill;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavia.Utils.AppConstants;

import java.io.File;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Joined to the file name with plain string concatenation, so it has to end with a path
     * separator.
     */
    private static String storageDir = AppConstants.databasePath;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        // Version 1; raising this number makes onUpgrade drop and recreate all three tables on the
        // next open.
        super(context, "mycc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper's database is first created. Column names such as
        // addevent_tital and attendence_user_id1 are the names any query must use as written.
        String EVENTS_TABLE = "create table event(_id integer primary key autoincrement, addevent_id text, addevent_tital text, addevent_description text,  addevenet_class_id text,  addevent_audience_id text,  addevent_date_id text,  addevent_startdate_id text,  addevent_enddate_id text,  addevent_location_latitute text,  addevent_location_longitute text,  addevent_notification_id text,  addevenet_sms_id text,  addevenet_type text, add_event_advertise_url text, address text, schdual_type text, attechment text ,att_type text, later_publish_time text, isPublishLater text, addevent_userid text, total_sms text, delete_all_attechedment text, data text, schdual_id text, event_creator text, edit text, addevent_class_name text, addevenet_send_sms text, addevenet_send_sms_non text, column_event_id text  );";
        String ATTENDENCE_TABLE = "create table attendence(_id integer primary key autoincrement, attendence_user_id text,  attendence_totalsms text,  att_data text,  attendence_date text,  attendence_send_sms_student text,  attendence_send_sms_non text,  attendence_send_sms_parant text,  attendence_subject_ids text,  attendence_timestamp text,  attendence_user_id1 text  );";
        String EXAM_MARKS_TABLE = "create table marks(_id integer primary key autoincrement, exam_marks_id text,  exam_marks_add_edit text,  exam_marks_sms_student text,  exam_marks_parent text,  exam_marks_sms_non text,  take_marks_creator text,  take_marks_time_stamp text,  take_marks_user_id text,  take_marks_schedul_date text,  take_marks_class_id text,  take_marks_class_name text,  take_marks_title text,  take_marks_discription text,  take_marks_start_time text,  exam_marks_data text );";
        db.execSQL(EVENTS_TABLE);
        db.execSQL(ATTENDENCE_TABLE);
        db.execSQL(EXAM_MARKS_TABLE);
    }


    public SQLiteDatabase openExistingDatabase() throws SQLException {
        String myPath = storageDir + "mycc.db";
        File dbFile = new File(myPath);
        // A missing file yields null instead of creating a database, so callers must check the
        // result; the opened handle is also kept in the database field.
        if (dbFile.exists()) {
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            return database;
        }
        return null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards the stored event, attendence and marks rows, and nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS event");
        db.execSQL("DROP TABLE IF EXISTS attendence");
        db.execSQL("DROP TABLE IF EXISTS marks");
        // Reuses onCreate so an upgraded database has the same schema as a fresh one.
        onCreate(db);
    }
}
