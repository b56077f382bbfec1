/*
 * Stores group messages in a local SQLite database named GroupMessage, in one table, Message,
 * whose six columns mirror SQLMessageData. SQLiteOpenHelper creates the table through onCreate on
 * first open. addContact inserts one message, getAllContacts reads every row back by column
 * position, deleteContact removes a row by message id and getContactsCount counts rows. addContact
 * and deleteContact open the database, act and close it themselves.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "GroupMessage";

    // Contacts table name
    private static final String TABLE_CONTACTS = "Message";

    // Contacts Table Columns names
    private static final String MessageId = "message_id";
    private static final String MessageText = "message_text";
    private static final String GroupId = "group_id";
    private static final String Name = "name";
    private static final String MessageDate="message_date";
    private static final String PostedBy="posted_by";

    /**
     * Opening is deferred: the file and table are created on the first getWritableDatabase or
     * getReadableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes 0 to 5 that getAllContacts reads, so a
        // new or moved column must be matched there. message_id is INTEGER PRIMARY KEY, so a
        // non-integer value for it makes an insert fail.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + MessageId + " INTEGER PRIMARY KEY," + MessageText + " TEXT,"
                + GroupId + " TEXT," + Name + " TEXT,"
                + MessageDate + " TEXT," + PostedBy + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Create tables again
        onCreate(db);
    }





    public void addContact(SQLMessageData contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // An id already in the table makes the insert fail. SQLiteDatabase.insert logs the
        // conflict and returns -1 instead of throwing, and that result is discarded, so the
        // existing row is kept.
        values.put(MessageId, contact.getMessageId());
        values.put(MessageText, contact.getMessageText());
        values.put(GroupId, contact.getGroupId());
        values.put(Name, contact.getName());
        values.put(MessageDate, contact.getMessageDate());
        values.put(PostedBy, contact.getPostedBy());

        // Inserting Row
        db.insert(TABLE_CONTACTS, null, values);
        db.close(); // Closing database connection
    }







    // Getting All Contacts
    public List<SQLMessageData> getAllContacts() {
        List<SQLMessageData> contactList = new ArrayList<SQLMessageData>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                SQLMessageData contact = new SQLMessageData();
                // Every column is read as a string, so message_id comes back in text form; for
                // example, 42 becomes "42".
                contact.setMessageId(cursor.getString(0));
                contact.setMessageText(cursor.getString(1));
                contact.setGroupId(cursor.getString(2));
                contact.setName(cursor.getString(3));
                contact.setMessageDate(cursor.getString(4));
                contact.setPostedBy(cursor.getString(5));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return contact list
        return contactList;
    }





    // Deleting single contact
    public void deleteContact(SQLMessageData contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a string; SQLite converts it to a number when comparing it with the
        // integer column, so "42" matches row 42.
        db.delete(TABLE_CONTACTS, MessageId + " = ?",
                new String[] { String.valueOf(contact.getMessageId()) });
        db.close();
    }





    // Getting contacts Count
    public int getContactsCount() {
        // Counts by selecting every row and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
