/*
 * Stand-in for Android's contacts provider (authority com.android.contacts), which the Robolectric
 * host lacks: contacts and their phone numbers in an in-memory SQLite database. Queries take the
 * caller's projection, selection and order as they are; has_phone_number is derived from the
 * numbers. Inserting into contacts or data/phones notifies the contacts URI. A photo is a row of
 * data (raw_contact_id, data15), read back through contacts/<id>/photo.
 */
package standin;

import android.provider.ContactsContract;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the tables in one helper made in onCreate and routes each URI by its path to a table or
 * view.
 */
public class ContactsStandIn extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
						+ " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT)");
				db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
						+ " data1 TEXT, data2 INTEGER NOT NULL DEFAULT 2)");
				db.execSQL("CREATE VIEW contacts AS SELECT c._id, c.display_name, c.starred, c.custom_ringtone,"
						+ " EXISTS (SELECT 1 FROM phones p WHERE p.contact_id = c._id) AS has_phone_number FROM raw_contacts c");
				db.execSQL("CREATE VIEW phone_data AS SELECT p._id, p.contact_id, p.data1, p.data2, c.display_name"
						+ " FROM phones p JOIN raw_contacts c ON c._id = p.contact_id");
				db.execSQL("CREATE TABLE photos (raw_contact_id INTEGER NOT NULL, mimetype TEXT, data15 BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static boolean isPhones(Uri uri) {
		return uri.getPath() != null && uri.getPath().startsWith("/data/phones");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = isPhones(uri) ? "phone_data" : "contacts";
		Cursor cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.Contacts.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = isPhones(uri) ? "phones" : "/data".equals(uri.getPath()) ? "photos" : "raw_contacts";
		long id = helper.getWritableDatabase().insertOrThrow(table, null, values);
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT data15 FROM photos WHERE raw_contact_id = ?",
				new String[] { uri.getPathSegments().get(1) });
		try {
			if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
			File file = File.createTempFile("photo", null, getContext().getCacheDir());
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(cursor.getBlob(0));
			}
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		} finally {
			cursor.close();
		}
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes no row and returns 0, unlike the real contacts provider, which applies updates
		// such as starring a contact.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null here, unlike the real provider, which gives a MIME type for contacts URIs.
		return null;
	}
}
