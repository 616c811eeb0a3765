package com.welvorix.masilhome;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * One contact in AddActivity's list, keyed by its contact id; its name and photo come from the
 * IconLoader.
 */
class ContactItem {
	String key;
	String label;
	Bitmap bitmap;
	String name;
	Bitmap photo;
	Bitmap thumbnail;

	ContactItem(String contactId, IconLoader loader, HashMap<Object, CharSequence> labelCache) {
		key = contactId;
		// name, photo and thumbnail copy label and bitmap, so they are taken after the loader;
		// photo and thumbnail are the same bitmap.
		loader.applyShortcutItem(this, labelCache);
		name = label;
		photo = bitmap;
		thumbnail = bitmap;
	}
}
