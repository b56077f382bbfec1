/*
 * Keeps a local SQLite store for a messaging screen. It has three fixed landing tables that list
 * conversations, plus one table per group ("Group_" + id) and one per one-to-one chat
 * ("individualchat_" + id), each made on demand. onCreate builds the fixed tables and onUpgrade
 * rebuilds them. A per-entity table must be created with createGroupTable or
 * Create_IndividualTable before its insert, read, update or delete methods run, because those
 * methods derive the same table name from the id and never create it. Dynamic table names pass
 * through quoteIdentifier, and row values go in through ContentValues or bound arguments.
 */
package com.calrovex.tumchaaamchajamla.messaging;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The helper opens the file lazily: onCreate or onUpgrade runs on the first getReadableDatabase or
 * getWritableDatabase call, not in the constructor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// database version
	public static final int DB_VERSION = 2;

	/**
	 * The helper manages this file name, and Create_IndividualTable also joins it to DB_PATH to
	 * open the same file directly.
	 */
	public static String DB_NAME = "Taj.sqlite";
	/**
	 * The context's database directory, set by the constructor (the phone's path until then).
	 */
	public static String DB_PATH = "/data/data/com.calrovex.tumchaaamchajamla/databases/";

	/**
	 * Groups_Landing repeats the 25 Messages columns. Individual_Landing adds three deletion
	 * columns at indexes 25 to 27.
	 */
	public static final String TABLE_LANDING_Groups = "Groups_Landing";
	public static final String TABLE_LANDING_Individual = "Individual_Landing";

	public static final String EntityId = "EntityId";
	public static final String EntityType = "EntityType";
	public static final String EntityName = "EntityName";
	public static final String EntityImage = "EntityImage";
	public static final String LastConversationDateTIme = "LastConversationDateTIme";
	public static final String LastConversation = "LastConversation";
	public static final String ParentGroupId = "ParentGroupId";
	public static final String isAdmin = "isAdmin";
	public static final String PostingType = "PostingType";
	public static final String GroupName = "GroupName";
	public static final String PendingGroupJoinRequestCount = "PendingGroupJoinRequestCount";
	public static final String JoinType = "JoinType";
	public static final String ParentGroupName = "ParentGroupName";
	public static final String UnreadConversations = "UnreadConversations";
	public static final String FirstChildCount = "FirstChildCount";
	public static final String ChildCount = "ChildCount";
	public static final String Group_Id = "Group_Id";
	public static final String PostedByProfileName = "PostedByProfileName";
	public static final String GroupImage = "GroupImage";
	public static final String PostedByProfileId = "PostedByProfileId";
	public static final String CanMemberLeaveGroup = "CanMemberLeaveGroup";
	public static final String ShowGroupMembersNumber = "ShowGroupMembersNumber";
	public static final String ShowGroupMembers = "ShowGroupMembers";
	public static final String IsPin = "IsPin";

	/**
	 * Autoincrementing integer key in the landing and group tables. The readers fetch it as column
	 * 0 but never pass it into a model object.
	 */
	public static final String MESSAGES_ID = "_id";

	public static final String TABLE_MESSAGES = "Messages";
	public static final String isDeleted = "IsDeleted";

	public static final String DeletedBy = "DeletedBy";
	public static final String DeletedByProfileId = "DeletedByProfileId";

	public static final String TABLE_GROUP = "Group";

	/**
	 * Prefix joined with an entity id to name each chat table; for example, id 42 gives
	 * individualchat_42, which is then quoted before use.
	 */
	private static final String TABLE_INDIVIDUALCHAT = "individualchat_";

	/**
	 * Lists the 25 Messages columns in table order, so position i here matches cursor index i in
	 * the landing readers.
	 */
	public static final String[] ALL_TABLE_MESSAGES_COLUMNS = { MESSAGES_ID,
			EntityId, EntityType, EntityName, EntityImage,
			LastConversationDateTIme, LastConversation, ParentGroupId,
			isAdmin, PostingType, GroupName, PendingGroupJoinRequestCount,
			JoinType, ParentGroupName, UnreadConversations, FirstChildCount,
			ChildCount, Group_Id, PostedByProfileName, GroupImage,
			PostedByProfileId, CanMemberLeaveGroup, ShowGroupMembersNumber,
			ShowGroupMembers, IsPin };

	/**
	 * This column order fixes the numeric indexes 0 to 24 used by the three landing readers, so
	 * adding a column anywhere but the end shifts them. Every column except _id is TEXT, so counts
	 * and flags are stored and read back as strings.
	 */
	public static final String CREATE_TABLE_MESSAGES = "CREATE TABLE "
			+ TABLE_MESSAGES + " (" + MESSAGES_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + EntityId + " TEXT,"
			+ EntityType + " TEXT," + EntityName + " TEXT," + EntityImage
			+ " TEXT," + LastConversationDateTIme + " TEXT,"
			+ LastConversation + " TEXT," + ParentGroupId + " TEXT," + isAdmin
			+ " TEXT," + PostingType + " TEXT," + GroupName + " TEXT,"
			+ PendingGroupJoinRequestCount + " TEXT," + JoinType + " TEXT,"
			+ ParentGroupName + " TEXT," + UnreadConversations + " TEXT,"
			+ FirstChildCount + " TEXT," + ChildCount + " TEXT," + Group_Id
			+ " TEXT," + PostedByProfileName + " TEXT," + GroupImage + " TEXT,"
			+ PostedByProfileId + " TEXT," + CanMemberLeaveGroup + " TEXT,"
			+ ShowGroupMembersNumber + " TEXT," + ShowGroupMembers + " TEXT,"
			+ IsPin + " TEXT" +

			")";

	public static final String CREATE_TABLE_GROUPSONLY = "CREATE TABLE "
			+ TABLE_LANDING_Groups + " (" + MESSAGES_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + EntityId + " TEXT,"
			+ EntityType + " TEXT," + EntityName + " TEXT," + EntityImage
			+ " TEXT," + LastConversationDateTIme + " TEXT,"
			+ LastConversation + " TEXT," + ParentGroupId + " TEXT," + isAdmin
			+ " TEXT," + PostingType + " TEXT," + GroupName + " TEXT,"
			+ PendingGroupJoinRequestCount + " TEXT," + JoinType + " TEXT,"
			+ ParentGroupName + " TEXT," + UnreadConversations + " TEXT,"
			+ FirstChildCount + " TEXT," + ChildCount + " TEXT," + Group_Id
			+ " TEXT," + PostedByProfileName + " TEXT," + GroupImage + " TEXT,"
			+ PostedByProfileId + " TEXT," + CanMemberLeaveGroup + " TEXT,"
			+ ShowGroupMembersNumber + " TEXT," + ShowGroupMembers + " TEXT,"
			+ IsPin + " TEXT" +

			")";

	/**
	 * Extends the Messages layout with IsDeleted, DeletedBy and DeletedByProfileId at indexes 25
	 * to 27. getLandingIndividualChatsFromDB reads only up to index 24, so these three values
	 * never reach the returned objects.
	 */
	public static final String CREATE_TABLE_INDIVIDUALCHATSONLY = "CREATE TABLE "
			+ TABLE_LANDING_Individual
			+ " ("
			+ MESSAGES_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ EntityId
			+ " TEXT,"
			+ EntityType
			+ " TEXT,"
			+ EntityName
			+ " TEXT,"
			+ EntityImage
			+ " TEXT,"
			+ LastConversationDateTIme
			+ " TEXT,"
			+ LastConversation
			+ " TEXT,"
			+ ParentGroupId
			+ " TEXT,"
			+ isAdmin
			+ " TEXT,"
			+ PostingType
			+ " TEXT,"
			+ GroupName
			+ " TEXT,"
			+ PendingGroupJoinRequestCount
			+ " TEXT,"
			+ JoinType
			+ " TEXT,"
			+ ParentGroupName
			+ " TEXT,"
			+ UnreadConversations
			+ " TEXT,"
			+ FirstChildCount
			+ " TEXT,"
			+ ChildCount
			+ " TEXT,"
			+ Group_Id
			+ " TEXT,"
			+ PostedByProfileName
			+ " TEXT,"
			+ GroupImage
			+ " TEXT,"
			+ PostedByProfileId
			+ " TEXT,"
			+ CanMemberLeaveGroup
			+ " TEXT,"
			+ ShowGroupMembersNumber
			+ " TEXT,"
			+ ShowGroupMembers
			+ " TEXT,"
			+ IsPin
			+ " TEXT,"
			+ isDeleted
			+ " TEXT,"
			+ DeletedBy + " TEXT," + DeletedByProfileId + " TEXT" +

			")";

	/**
	 * IF EXISTS lets onUpgrade run even when a table was never created, for instance after
	 * onCreate stopped partway.
	 */
	private static final String DROP_TABLE_MESSAGES = "DROP TABLE IF EXISTS "
			+ TABLE_MESSAGES;

	private static final String DROP_TABLE_GROUPS = "DROP TABLE IF EXISTS "
			+ TABLE_LANDING_Groups;

	private static final String DROP_TABLE_INDIVIDUALCHATS = "DROP TABLE IF EXISTS "
			+ TABLE_LANDING_Individual;

	/**
	 * Used only by Create_IndividualTable, which opens a second connection to the same file here
	 * and closes it within the same call.
	 */
	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context) {
		// database name
		super(context,

		DB_NAME,

		null,

		DB_VERSION);
		// DB_PATH is static, so each new helper overwrites it and every instance sees the value
		// from the most recent constructor call.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * The three statements run in order inside one try, so an SQLException on the first or second
	 * skips the rest. The exception is only printed and onCreate returns normally, so the helper
	 * records the version as created, and later queries on a skipped table fail.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			db.execSQL(CREATE_TABLE_MESSAGES);
			db.execSQL(CREATE_TABLE_GROUPSONLY);
			db.execSQL(CREATE_TABLE_INDIVIDUALCHATSONLY);
			System.out.println("CREATE_TABLE_INDIVIDUALCHATSONLY table created   "
					+ CREATE_TABLE_INDIVIDUALCHATSONLY);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores oldVersion and newVersion and drops only the three fixed landing tables. The
	 * individualchat_ and Group_ tables keep their rows and layout. Calling onCreate afterwards
	 * restores the dropped tables, empty and in the current layout.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE_MESSAGES);
		db.execSQL(DROP_TABLE_GROUPS);
		db.execSQL(DROP_TABLE_INDIVIDUALCHATS);
		onCreate(db);
	}

	/**
	 * Writes one row into Messages only, filling seven of the 24 data columns; the rest stay NULL.
	 * Returns true unless insert reports -1, which SQLiteDatabase.insert returns instead of
	 * throwing on an SQL error. There is no duplicate check, so two calls with the same EntityId
	 * add two rows.
	 */
	public boolean insertContactsForLanding(ContactsForLanding groupsForLanding) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(EntityId, groupsForLanding.getEntityId());
		contentValues.put(EntityName, groupsForLanding.getEntityName());
		contentValues.put(EntityImage, groupsForLanding.getEntityImage());
		contentValues.put(LastConversationDateTIme,
				groupsForLanding.getLastConversationDateTIme());
		contentValues.put(LastConversation,
				groupsForLanding.getLastConversation());
		contentValues.put(UnreadConversations,
				groupsForLanding.getUnreadConversations());
		contentValues.put(IsPin, groupsForLanding.getIsPin());
		long id = db.insert(TABLE_MESSAGES, null, contentValues);
		System.out.println("id = " + id);
		return (id != -1);
	}

	/**
	 * Fills the same seven fields into Individual_Landing and starts each row as not deleted:
	 * IsDeleted is "0" and both DeletedBy fields are empty strings.
	 */
	public boolean insertIndividualChatsOnly(ContactsForLanding groupsForLanding) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(EntityId, groupsForLanding.getEntityId());
		contentValues.put(EntityName, groupsForLanding.getEntityName());
		contentValues.put(EntityImage, groupsForLanding.getEntityImage());
		contentValues.put(LastConversationDateTIme,
				groupsForLanding.getLastConversationDateTIme());
		contentValues.put(LastConversation,
				groupsForLanding.getLastConversation());
		contentValues.put(UnreadConversations,
				groupsForLanding.getUnreadConversations());
		contentValues.put(IsPin, groupsForLanding.getIsPin());
		contentValues.put(isDeleted, "0");
		contentValues.put(DeletedBy, "");
		contentValues.put(DeletedByProfileId, "");
		long id = db.insert(TABLE_LANDING_Individual, null, contentValues);
		System.out.println("id = " + id);
		return (id != -1);
	}

	/**
	 * Empties Messages, then counts what remains: true when zero rows are left, false otherwise.
	 * execSQL throws on failure rather than returning a status, so a failed delete surfaces as an
	 * exception, not as false.
	 */
	public boolean deleteAllContactsForLanting() {

		SQLiteDatabase db = this.getWritableDatabase();
		String delet_query = "delete from " + TABLE_MESSAGES;
		db.execSQL(delet_query);

		String select_query = "Select * from " + TABLE_MESSAGES;
		Cursor cur = db.rawQuery(select_query, null);
		if (cur.getCount() <= 0) {
			cur.close();
			return true;
		}
		cur.close();
		return false;

	}

	/**
	 * Same delete-then-count check as deleteAllContactsForLanting, applied to Groups_Landing.
	 */
	public boolean deleteAllGroupsOnly() {

		SQLiteDatabase db = this.getWritableDatabase();
		String delet_query = "delete from " + TABLE_LANDING_Groups;
		db.execSQL(delet_query);

		String select_query = "Select * from " + TABLE_LANDING_Groups;
		Cursor cur = db.rawQuery(select_query, null);
		if (cur.getCount() <= 0) {
			cur.close();
			return true;
		}
		cur.close();
		return false;
	}

	/**
	 * Same delete-then-count check, applied to Individual_Landing.
	 */
	public boolean deleteAllIndividualChatsOnly() {

		SQLiteDatabase db = this.getWritableDatabase();
		String delet_query = "delete from " + TABLE_LANDING_Individual;
		db.execSQL(delet_query);

		String select_query = "Select * from " + TABLE_LANDING_Individual;
		Cursor cur = db.rawQuery(select_query, null);
		if (cur.getCount() <= 0) {
			cur.close();
			return true;
		}
		cur.close();
		return false;

	}

	/**
	 * Reads every Messages row in storage order, with no ORDER BY. Only seven columns reach
	 * ContactsForLanding, and the constructor order differs from the column order: index 1, 4, 3,
	 * 6, 5, 14, then 24. Any exception is printed and the rows collected so far are returned, so
	 * an empty list can mean no rows or a failed read.
	 */
	public ArrayList<ContactsForLanding> getContactsForLandingListFromDB() {
		ArrayList<ContactsForLanding> contactsForLandings = new ArrayList<ContactsForLanding>();

		try {

			String str_Query = "SELECT  * FROM " + TABLE_MESSAGES;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor_info = db.rawQuery(str_Query, null);
			if (cursor_info.moveToFirst()) {
				do {

					// The other columns are read into locals but not passed on, so changing the
					// model means editing the constructor call below as well.
					String col0_id = cursor_info.getString(0);
					String col1_EntityId = cursor_info.getString(1);
					String col2_EntityType = cursor_info.getString(2);
					String col3_EntityName = cursor_info.getString(3);
					String col4_EntityImage = cursor_info.getString(4);
					String col5_LastConversationDateTIme = cursor_info
							.getString(5);
					String col6_LastConversation = cursor_info.getString(6);
					String col7_ParentGroupId = cursor_info.getString(7);
					String col8_isAdmin = cursor_info.getString(8);
					String col9_PostingType = cursor_info.getString(9);
					String col10_GroupName = cursor_info.getString(10);
					String col11_PendingGroupJoinRequestCount = cursor_info
							.getString(11);
					String col12_JoinType = cursor_info.getString(12);
					String col13_ParentGroupName = cursor_info.getString(13);
					String col14_UnreadConversations = cursor_info
							.getString(14);
					String col15_FirstChildCount = cursor_info.getString(15);
					String col16_ChildCount = cursor_info.getString(16);
					String col17_Group_Id = cursor_info.getString(17);
					String col18_PostedByProfileName = cursor_info
							.getString(18);
					String col19_GroupImage = cursor_info.getString(19);
					String col20_PostedByProfileId = cursor_info.getString(20);
					String col21_CanMemberLeaveGroup = cursor_info
							.getString(21);
					String col22_ShowGroupMembersNumber = cursor_info
							.getString(22);
					String col23_ShowGroupMembers = cursor_info.getString(23);
					String col24_IsPin = cursor_info.getString(24);

					contactsForLandings.add(new ContactsForLanding(
							col1_EntityId, col4_EntityImage,col3_EntityName, col6_LastConversation, col5_LastConversationDateTIme,
							col14_UnreadConversations,col24_IsPin));
				} while (cursor_info.moveToNext());
			}
			cursor_info.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get All contacts for landing exception  "
					+ e.toString());
		}

		return contactsForLandings;
	}

	/**
	 * Same read and mapping as getContactsForLandingListFromDB, against Groups_Landing.
	 */
	public ArrayList<ContactsForLanding> getLandingGroupsFromDB() {
		ArrayList<ContactsForLanding> contactsForLandings = new ArrayList<ContactsForLanding>();

		try {

			String str_Query = "SELECT  * FROM " + TABLE_LANDING_Groups;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor_info = db.rawQuery(str_Query, null);
			if (cursor_info.moveToFirst()) {
				do {

					String col0_id = cursor_info.getString(0);
					String col1_EntityId = cursor_info.getString(1);
					String col2_EntityType = cursor_info.getString(2);
					String col3_EntityName = cursor_info.getString(3);
					String col4_EntityImage = cursor_info.getString(4);
					String col5_LastConversationDateTIme = cursor_info
							.getString(5);
					String col6_LastConversation = cursor_info.getString(6);
					String col7_ParentGroupId = cursor_info.getString(7);
					String col8_isAdmin = cursor_info.getString(8);
					String col9_PostingType = cursor_info.getString(9);
					String col10_GroupName = cursor_info.getString(10);
					String col11_PendingGroupJoinRequestCount = cursor_info
							.getString(11);
					String col12_JoinType = cursor_info.getString(12);
					String col13_ParentGroupName = cursor_info.getString(13);
					String col14_UnreadConversations = cursor_info
							.getString(14);
					String col15_FirstChildCount = cursor_info.getString(15);
					String col16_ChildCount = cursor_info.getString(16);
					String col17_Group_Id = cursor_info.getString(17);
					String col18_PostedByProfileName = cursor_info
							.getString(18);
					String col19_GroupImage = cursor_info.getString(19);
					String col20_PostedByProfileId = cursor_info.getString(20);
					String col21_CanMemberLeaveGroup = cursor_info
							.getString(21);
					String col22_ShowGroupMembersNumber = cursor_info
							.getString(22);
					String col23_ShowGroupMembers = cursor_info.getString(23);
					String col24_IsPin = cursor_info.getString(24);

					contactsForLandings.add(new ContactsForLanding(
							col1_EntityId, col4_EntityImage,col3_EntityName, col6_LastConversation, col5_LastConversationDateTIme,
							col14_UnreadConversations,col24_IsPin));
				} while (cursor_info.moveToNext());
			}
			cursor_info.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get All contacts for landing exception  "
					+ e.toString());
		}

		return contactsForLandings;
	}

	/**
	 * Same read and mapping against Individual_Landing. The deletion columns at 25 to 27 are not
	 * read.
	 */
	public ArrayList<ContactsForLanding> getLandingIndividualChatsFromDB() {
		ArrayList<ContactsForLanding> contactsForLandings = new ArrayList<ContactsForLanding>();

		try {

			String str_Query = "SELECT  * FROM " + TABLE_LANDING_Individual;
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor_info = db.rawQuery(str_Query, null);
			if (cursor_info.moveToFirst()) {
				do {

					String col0_id = cursor_info.getString(0);
					String col1_EntityId = cursor_info.getString(1);
					String col2_EntityType = cursor_info.getString(2);
					String col3_EntityName = cursor_info.getString(3);
					String col4_EntityImage = cursor_info.getString(4);
					String col5_LastConversationDateTIme = cursor_info
							.getString(5);
					String col6_LastConversation = cursor_info.getString(6);
					String col7_ParentGroupId = cursor_info.getString(7);
					String col8_isAdmin = cursor_info.getString(8);
					String col9_PostingType = cursor_info.getString(9);
					String col10_GroupName = cursor_info.getString(10);
					String col11_PendingGroupJoinRequestCount = cursor_info
							.getString(11);
					String col12_JoinType = cursor_info.getString(12);
					String col13_ParentGroupName = cursor_info.getString(13);
					String col14_UnreadConversations = cursor_info
							.getString(14);
					String col15_FirstChildCount = cursor_info.getString(15);
					String col16_ChildCount = cursor_info.getString(16);
					String col17_Group_Id = cursor_info.getString(17);
					String col18_PostedByProfileName = cursor_info
							.getString(18);
					String col19_GroupImage = cursor_info.getString(19);
					String col20_PostedByProfileId = cursor_info.getString(20);
					String col21_CanMemberLeaveGroup = cursor_info
							.getString(21);
					String col22_ShowGroupMembersNumber = cursor_info
							.getString(22);
					String col23_ShowGroupMembers = cursor_info.getString(23);
					String col24_IsPin = cursor_info.getString(24);

					contactsForLandings.add(new ContactsForLanding(
							col1_EntityId, col4_EntityImage, col3_EntityName,col6_LastConversation, col5_LastConversationDateTIme,
							col14_UnreadConversations, col24_IsPin));
				} while (cursor_info.moveToNext());
			}
			cursor_info.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get All contacts for landing exception  "
					+ e.toString());
		}

		return contactsForLandings;
	}

	/**
	 * IF NOT EXISTS makes repeat calls with the same id keep the existing table and rows; for
	 * example, id 7 gives the quoted name "Group_7". This id must match the GroupId that each
	 * Message later carries, because insertGroupMessages derives the table name from that field.
	 */
	public void createGroupTable(String str_groupId) {

		SQLiteDatabase db = this.getWritableDatabase();

		String str_groupTableName = quoteIdentifier("Group_" + str_groupId);

		String str_Query = "CREATE TABLE IF NOT EXISTS " + str_groupTableName
				+ " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Name TEXT, " + "MessageId TEXT, " + "GroupId TEXT, "
				+ "MessageDate TEXT, " + "MessageText TEXT, "
				+ "PostedBy TEXT, " + "IPAddress TEXT, " + "FileSize TEXT, " +

				"FileCount TEXT, " + "TimeStamp TEXT, "
				+ "MessageAttachmentType TEXT, " + "DateTime DATETIME" + ")";

		db.execSQL(str_Query);

	}

	/**
	 * The target table comes from the message's own getGroupId(), not from a separate argument.
	 * The DateTime column gets the text of the parsed Date via "" + d, or the word null when
	 * getDateTime could not parse the input. Returns false when insert reports -1, for example
	 * when the group table was never created.
	 */
	public boolean insertGroupMessages(Message departments,
			String str_messageDateTime) {

		Date d = getDateTime(str_messageDateTime);

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put("Name", departments.getName());
		contentValues.put("MessageId", departments.getMessageId());
		contentValues.put("GroupId", departments.getGroupId());
		contentValues.put("MessageDate", departments.getMessageDate());
		contentValues.put("MessageText", departments.getMessageText());
		contentValues.put("PostedBy", departments.getPostedBy());
		contentValues.put("IPAddress", departments.getIPAddress());
		contentValues.put("FileSize", departments.getFileSize());
		contentValues.put("FileCount", departments.getFileCount());
		contentValues.put("TimeStamp", departments.getTimeStamp());
		contentValues.put("MessageAttachmentType",
				departments.getMessageAttachmentType());

		contentValues.put("DateTime", "" + d);

		String str_groupTableName = quoteIdentifier("Group_" + departments.getGroupId());
		System.out.println("str_groupTableName = " + str_groupTableName);

		System.out.println("DateTime = " + d);

		long id = db.insert(str_groupTableName, null, contentValues);
		System.out.println("id = " + id);
		return (id != -1);

	}

	/**
	 * Sorts ascending by MessageDate as SQLite compares the stored values, which for text is
	 * character order, so the order depends on the format getMessageDate supplied. Index 0 and the
	 * DateTime column at 12 are not passed to Message. If the table is missing, rawQuery throws,
	 * the catch prints the error, and an empty list comes back.
	 */
	public ArrayList<Message> getGroupMessagesFromDB(String str_groupId) {
		String str_groupTableName = quoteIdentifier("Group_" + str_groupId);
		ArrayList<Message> messageList = new ArrayList<Message>();

		try {

			String str_Query = "SELECT  * FROM " + str_groupTableName
					+ " ORDER BY " + "MessageDate ASC";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor_info = db.rawQuery(str_Query, null);
			if (cursor_info.moveToFirst()) {
				do {

					String col0_id = cursor_info.getString(0);
					String col1_Name = cursor_info.getString(1);
					String col2_MessageId = cursor_info.getString(2);
					String col3_GroupId = cursor_info.getString(3);

					String col4_MessageDate = cursor_info.getString(4);
					String col5_MessageText = cursor_info.getString(5);
					String col6_PostedBy = cursor_info.getString(6);

					String col7_IPAddress = cursor_info.getString(7);
					String col8_FileSize = cursor_info.getString(8);
					String col9_FileCount = cursor_info.getString(9);

					String col10_TimeStamp = cursor_info.getString(10);
					String col11_MessageAttachmentType = cursor_info
							.getString(11);

					messageList.add(new Message(col1_Name, col2_MessageId,
							col3_GroupId, col4_MessageDate, col5_MessageText,
							col6_PostedBy, col7_IPAddress, col8_FileSize,
							col9_FileCount, col10_TimeStamp,
							col11_MessageAttachmentType));
				} while (cursor_info.moveToNext());
			}
			cursor_info.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get All group messages exception  "
					+ e.toString());
		}

		return messageList;
	}

	// return set of fields of any table, pass 'table_name'
	public String[] checkDBTableIfExist(String str_tableName) {

		// Queries the whole named table only to read its column names from the cursor. A missing
		// table makes query throw rather than return an empty array, so callers testing for
		// existence must catch.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor_check = db.query(quoteIdentifier(str_tableName), null, null, null, null,
				null, null);
		String[] str_tableColumnNames = cursor_check.getColumnNames();
		cursor_check.close();
		return str_tableColumnNames;
	}

	/**
	 * Wraps the name in double quotes and doubles any quote inside it, which is SQLite's
	 * quoted-identifier form: Group_5 becomes "Group_5" and a"b becomes "a""b". Because every
	 * caller quotes names built from ids the same way, one id always maps to one table across
	 * create, insert, read and delete.
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Parses with the pattern shown under the default locale. On a ParseException it prints the
	 * trace and returns null. A new SimpleDateFormat per call means no formatter instance is
	 * shared between callers, since that class is not thread-safe.
	 */
	private Date getDateTime(String str_Date_Time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:sss", Locale.getDefault());
		Date date = null;
		try {
			date = dateFormat.parse(str_Date_Time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;

	}

	/**
	 * Returns ConversationTime from the first row when ordered ascending by Date_TimE.
	 * insertIndividualMessage copies ConversationTime into Date_TimE, so this is the smallest
	 * stored time. An empty table gives "". A missing table makes rawQuery throw, and nothing here
	 * catches it.
	 */
	public String getTimeStampForArchived(String entityID) {
		SQLiteDatabase db = this.getWritableDatabase();

		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + entityID);
		String str_Query = "SELECT  " + "ConversationTime" + " FROM " + table
				+ " ORDER BY " + "Date_TimE";

		Cursor cursor_info = db.rawQuery(str_Query, null);

		String timeStamp = "";

		int col_ConversationTime = cursor_info
				.getColumnIndex("ConversationTime");

		if (cursor_info != null && cursor_info.moveToFirst()) {

			timeStamp = cursor_info.getString(col_ConversationTime);
		}
		cursor_info.close();
		return timeStamp;

	}

	/**
	 * Looks up IsPin in Messages only, by EntityId with a bound argument. When several rows share
	 * the id, the value comes from the first row the cursor yields. No match gives "".
	 */
	public String getPinStatus(String enridad) {
		SQLiteDatabase db = this.getWritableDatabase();

		// a null id cannot match any row
		if (enridad == null) {
			return "";
		}

		String str_Query = "SELECT  " + IsPin + " FROM " + TABLE_MESSAGES
				+ " WHERE EntityId=?";

		Cursor cursor_info = db.rawQuery(str_Query, new String[] { enridad });

		String pin = "";

		int col_IsPin = cursor_info
				.getColumnIndex(IsPin);

		if (cursor_info != null && cursor_info.moveToFirst()) {

			pin = cursor_info.getString(col_IsPin);
		}
		cursor_info.close();
		return pin;

	}

	/**
	 * Maps columns by fixed index, which assumes the layout from Create_IndividualTable; rows are
	 * ordered ascending by ConversationTime. A table with another layout would map fields wrongly
	 * or throw. Any exception is printed and the rows gathered so far are returned.
	 */
	public ArrayList<IndividualMessage> db_getIndividualMessage(String entity_id) {

		ArrayList<IndividualMessage> arrayList_AddedMessages = new ArrayList<IndividualMessage>();

		try {

			String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + entity_id);

			String str_Query = "SELECT  * FROM " + table + " ORDER BY "
					+ "ConversationTime" + " ASC";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor_info = db.rawQuery(str_Query, null);
			if (cursor_info.moveToFirst()) {
				do {

					String col0_ConversationId = cursor_info.getString(0);
					String col1_ConversationText = cursor_info.getString(1);
					String col2_ConversationTime = cursor_info.getString(2);
					String col3_FileCount = cursor_info.getString(3);
					String col4_ParentFolder = cursor_info.getString(4);
					String col5_ProfileId = cursor_info.getString(5);
					String col6_SecondProfileId = cursor_info.getString(6);
					String col7_TimeStamp = cursor_info.getString(7);
					String col8_Profilename = cursor_info.getString(8);
					String col9_MessageAttachmentType = cursor_info.getString(9);

					// Index 10 is Date_TimE; the deletion columns follow at 11 to 13.
					String col11_IsDeleted = cursor_info.getString(11);
					String col12_DeletedBy = cursor_info.getString(12);
					String col13_DeletedByProfileId = cursor_info.getString(13);

					arrayList_AddedMessages.add(new IndividualMessage(
							col0_ConversationId, col1_ConversationText,
							col2_ConversationTime, col3_FileCount,
							col4_ParentFolder, col5_ProfileId, col6_SecondProfileId,
							col7_TimeStamp, col8_Profilename, col9_MessageAttachmentType,
							col11_IsDeleted, col12_DeletedBy, col13_DeletedByProfileId));

				} while (cursor_info.moveToNext());
			}
			cursor_info.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("get All books exception  " + e.toString());
		}

		return arrayList_AddedMessages;

	}

	/**
	 * Mirrors getTimeStampForArchived but sorts descending, so it returns the latest stored
	 * ConversationTime. For example, with rows A and B where B sorts after A, it returns B. An
	 * empty table gives "".
	 */
	public String getTimeStampIndividual(String entityID) {
		SQLiteDatabase db = this.getWritableDatabase();

		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + entityID);
		String str_Query = "SELECT  " + "ConversationTime" + " FROM " + table
				+ " ORDER BY " + "Date_TimE" + " DESC";

		Cursor cursor_info = db.rawQuery(str_Query, null);

		String timeStamp = "";

		int col_ConversationTime = cursor_info
				.getColumnIndex("ConversationTime");

		if (cursor_info != null && cursor_info.moveToFirst()) {

			timeStamp = cursor_info.getString(col_ConversationTime);
		}
		cursor_info.close();
		return timeStamp;

	}

	/**
	 * The numbers in the parameter names are not column positions; each value is placed by column
	 * name. ConversationId is the table's unique key, so a second insert with the same id makes
	 * insert return -1. This method ignores that result, so the first row stays unchanged.
	 */
	public void insertIndividualMessage(String table_id, String col1_ConversationId,
			String col2_ConversationText, String col3_ConversationTime,
			String col4_FileCount, String col8_ParentFolder, String col9_ProfileId,
			String col12_SecondProfileId, String col14_TimeStamp,String col15_Profilename, String col16_MessageAttachmentType,
			String col29_IsDeleted,String col27_DeletedBy,String col28_DeletedByProfileId) {

		// a missing deleted flag is stored as an empty string
		String deleted;

		if (col29_IsDeleted == null) {

			deleted = "";

			System.out.println("is delted is null");
		} else {
			deleted = col29_IsDeleted;
		}

		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + table_id);

		// Removes each platform line separator, so a line break between two words joins them.
		// replaceAll treats the separator as a regular expression. The text must not be null, or
		// this throws before anything is written.
		String replace_conversation = col2_ConversationText.replaceAll(
				System.getProperty("line.separator"), "");

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();

		contentValues.put("ConversationId", col1_ConversationId);
		contentValues.put("ConversationText", replace_conversation);
		contentValues.put("ConversationTime", col3_ConversationTime);
		contentValues.put("FileCount", col4_FileCount);
		contentValues.put("ParentFolder", col8_ParentFolder);
		contentValues.put("ProfileId", col9_ProfileId);
		contentValues.put("SecondProfileId", col12_SecondProfileId);
		contentValues.put("TimeStamp", col14_TimeStamp);
		contentValues.put("Profilename", col15_Profilename);

		contentValues.put("MessageAttachmentType", col16_MessageAttachmentType);
		// Date_TimE orders the rows in getTimeStampIndividual / getTimeStampForArchived.
		contentValues.put("Date_TimE", col3_ConversationTime);
		contentValues.put("IsDeleted",deleted);

		contentValues.put("DeletedBy", col27_DeletedBy);
		contentValues.put("DeletedByProfileId", col28_DeletedByProfileId);
		db.insert(table, null, contentValues);

	}

	/**
	 * Puts ConversationId first as the unique primary key and the deletion columns last, at
	 * indexes 11 to 13. IF NOT EXISTS makes repeat calls leave an existing table and its rows
	 * unchanged.
	 */
	public void Create_IndividualTable(String table_id) {

		String table_name = quoteIdentifier(TABLE_INDIVIDUALCHAT + table_id);

		String str_table_create = "CREATE TABLE IF NOT EXISTS " + table_name
				+ "(" + "ConversationId TEXT PRIMARY KEY  NOT NULL  UNIQUE , "
				+ "ConversationText TEXT , " + "ConversationTime TEXT, "
				+ "FileCount TEXT , "
				+ "ParentFolder TEXT , " + "ProfileId TEXT , "
				+ "SecondProfileId TEXT, "
				+ "TimeStamp TEXT , " + "Profilename TEXT , " +
				"MessageAttachmentType TEXT,  " + "Date_TimE" + " DATETIME , "
				+ isDeleted + " TEXT , " + DeletedBy + " TEXT , "
				+ DeletedByProfileId + " TEXT" + ")";

		// Opening through the helper first lets it create or upgrade the file before the second
		// connection below opens the file by path. That connection runs the CREATE and is closed
		// at once.
		this.getReadableDatabase();
		// DB_PATH plus DB_NAME names the same file the helper manages.
		this.myDataBase = SQLiteDatabase.openOrCreateDatabase(DB_PATH + DB_NAME, null);

		this.myDataBase.execSQL(str_table_create);
		this.myDataBase.close();

	}

	/**
	 * Removes every row but keeps the table, so later inserts need no new Create_IndividualTable
	 * call.
	 */
	public void deleteAllIndividualChatFromLocal(String table_id) {

		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + table_id);

		SQLiteDatabase db = this.getWritableDatabase();

		String delete_query = "DELETE FROM " + table;

		db.execSQL(delete_query);

	}

	/**
	 * Deletes only the row whose ConversationId equals the bound id; no match changes nothing.
	 */
	public void deleteSingleIndividualChatMessageFromLocal(String table_id,
			String table_conversation_id_delet) {
		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + table_id);

		String delet_query = "DELETE FROM " + table + " WHERE "
				+ "ConversationId" + "=?";
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(delet_query, new Object[] { table_conversation_id_delet });
	}
	/**
	 * Marks a message as deleted in place instead of removing it. IsDeleted becomes the fixed text
	 * 1, and the two deletion fields take the given values. The bound arguments go in the order
	 * deletedBy, deletedById, messageId to fill the three placeholders left to right.
	 * db_getIndividualMessage then returns the row with these fields set.
	 */
	public void updateDeleteStatus(String entityId, String messageId, String deletedBy, String deletedById) {
		String table = quoteIdentifier(TABLE_INDIVIDUALCHAT + entityId);
		
		SQLiteDatabase db = this.getWritableDatabase();
		String str_Query = "UPDATE " + table + " SET " + isDeleted + "='" + "1" + "'"+","+DeletedBy+"=?,"+DeletedByProfileId+"=?"
				+ " WHERE " + "ConversationId" + " = ?";

		System.out.println("strSQL= " + str_Query);
		db.execSQL(str_Query, new Object[] { deletedBy, deletedById, messageId });

	}

}
