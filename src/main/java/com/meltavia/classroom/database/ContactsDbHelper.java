/*
 * Stores contacts and test records in a local SQLite database named contactsManager. onCreate
 * builds two tables: contacts (is_user, name, number) and test. The helper only writes to, reads
 * from and clears the contacts table. Each public method opens the database through the helper,
 * and insertContact and deleteAllContacts close it again when they finish.
 */
package com.meltavia.classroom.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavia.classroom.model.Contact;

public class ContactsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "contactsManager";
    /**
     * Raising this number makes Android call onUpgrade on the next open, and onUpgrade wipes both
     * tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_IS_USER = "is_user";
    private static final String KEY_NAME = "name";
    private static final String KEY_NUMBER = "number";
    private static final String TABLE_TEST = "test";
    private static final String KEY_TEST_ID = "test_id";


    public ContactsDbHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // The table has no primary key or unique constraint, so the same number can be stored
        // several times.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_IS_USER + " INTEGER," + KEY_NAME + " TEXT,"
                + KEY_NUMBER + " TEXT"
                + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);

        String CREATE_TEST_TABLE = "CREATE TABLE " + TABLE_TEST + "("
                + KEY_TEST_ID + " INTEGER," + "test_name" + " TEXT,"
                + "test_end_time" + " TEXT,"
                +"test_admin"+ " INTEGER"+")";

        db.execSQL(CREATE_TEST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables before onCreate rebuilds them, so every stored row is lost on any
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEST);
        onCreate(db);
    }

    // Adding new contact
    public void insertContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IS_USER, contact.getIsUser());
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_NUMBER, contact.getNumber());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        // Closing after each insert means the next call reopens the database through
        // getWritableDatabase.
        db.close(); // Closing database connection
    }

    public boolean hasContact(String phoneNumber){

        // The number is passed as a bound argument for the ? placeholder rather than joined into
        // the SQL text.
        String sel = "SELECT  * FROM " + TABLE_CONTACTS +" WHERE " + KEY_NUMBER +" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // A null number never matches a row
        if (phoneNumber == null) {
            return false;
        }
        Cursor cursor = db.rawQuery(sel, new String[]{phoneNumber});
        // moveToFirst is true when at least one row matches, so duplicate rows still give a single
        // true.
        boolean result=cursor.moveToFirst();
        cursor.close();
        return result;
    }

    public int deleteAllContacts() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Passing "1" as the where clause deletes every row and makes delete return how many were
        // removed.
        int deleteRowCount = db.delete(TABLE_CONTACTS, "1", null);
        db.close();
        return deleteRowCount;
    }

}
