/*
 * Loads and caches labels and icon bitmaps for launcher items: activities, widgets, contact
 * shortcuts and folders. Two maps hold the entries. componentCache holds activity and widget
 * entries keyed by ComponentName, and contact shortcut entries keyed by their id string.
 * shortcutCache holds the entries built by loadEntry, keyed by slot strings. Public methods lock
 * the map they use and call a private builder. On a miss the builder creates an entry, stores it,
 * then fills in its label (from the optional labelCache when it has the key) and its bitmap. Later
 * calls return the stored entry until it is removed or the map is cleared.
 */
package com.welvorix.masilhome;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public class IconLoader {
	/**
	 * Pairs the provider's package name with the widget label text used as class name;
	 * getWidgetEntry uses the result only as its labelCache key.
	 */
	static ComponentName toComponentName(AppWidgetProviderInfo widgetInfo) {
		return new ComponentName(widgetInfo.provider.getPackageName(), widgetInfo.label);
	}
	private final HomeApplication application;
	final AppPrefs prefs;
	/**
	 * Rendered once in the constructor; getIntentIcon returns it for unresolved intents, and
	 * isDefaultBitmap matches it by reference.
	 */
	private final Bitmap defaultBitmap;
	private final Drawable transparentDrawable;

	/**
	 * Like homeCircleBitmap, compared pixel by pixel in loadEntry so that empty-slot thumbnails
	 * stay out of folder composites.
	 */
	private final Bitmap protectedHomeCircleBitmap;
	private final Drawable contactPlaceholder;

	private final Bitmap homeCircleBitmap;

	private final PackageManager packageManager;
	/**
	 * Side in pixels of a folder composite, read from prefs by initIconSize; renderLayers
	 * allocates a square of this size.
	 */
	private int iconSize;

	/**
	 * Inset on the two sides of each folder layer away from its corner, so each thumbnail is
	 * squeezed into one quadrant.
	 */
	private int layerInset;
	private static final String TAG = IconLoader.class.getSimpleName();

	/**
	 * Density passed to getDrawableForDensity: the launcher large-icon density on Honeycomb and
	 * later, otherwise the display's densityDpi.
	 */
	private int iconDensity;
	private static final int SHORTCUT_CACHE_CAPACITY = 18;

	private static final int COMPONENT_CACHE_CAPACITY = 50;

	/**
	 * Guarded by synchronizing on the map itself. The capacity is only an initial size; entries
	 * leave only through removeComponent, clearComponentCache or flush.
	 */
	private final HashMap<Object, IconEntry> componentCache = new HashMap<Object, IconEntry>(COMPONENT_CACHE_CAPACITY);
	/**
	 * Guarded by its own monitor; entries leave through removeShortcut, clearShortcutCache,
	 * refreshShortcut or flush.
	 */
	private final HashMap<Object, IconEntry> shortcutCache = new HashMap<Object, IconEntry>(SHORTCUT_CACHE_CAPACITY);

	@SuppressLint("NewApi")
	public IconLoader(HomeApplication homeApp, AppPrefs preferences) {
		ActivityManager manager = (ActivityManager) homeApp
				.getSystemService(Context.ACTIVITY_SERVICE);
		application = homeApp;
		prefs = preferences;

		packageManager = homeApp.getPackageManager();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			iconDensity = manager.getLauncherLargeIconDensity();
		} else {
			iconDensity = homeApp.getResources().getDisplayMetrics().densityDpi;
		}

		// iconDensity must already be set here, because getDefaultIcon loads the system icon
		// through getDrawableOrDefault at that density.
		defaultBitmap = createDefaultIcon();
		contactPlaceholder = new CircleBitmapDrawable(ImageUtils.drawableToBitmap(application.getResources().
				getDrawable(R.drawable.ic_people), application));

		// Must run before any folder composite is rendered, since renderLayers and the layer
		// insets read iconSize and layerInset.
		initIconSize();
		homeCircleBitmap = ((BitmapDrawable) homeApp.getResources()
				.getDrawable(R.drawable.ic_home_circle)).getBitmap();
		protectedHomeCircleBitmap = ((BitmapDrawable) homeApp.getResources()
				.getDrawable(R.drawable.ic_home_circle_protect)).getBitmap();
		transparentDrawable = homeApp.getResources().getDrawable(
				android.R.color.transparent);
	}

	/**
	 * Draws the layers onto a fresh transparent ARGB_8888 bitmap; setBounds gives every layer the
	 * full iconSize square before its own inset is applied.
	 */
	private Bitmap renderLayers(LayerDrawable layer) {
		Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize,
				Bitmap.Config.ARGB_8888);

		Canvas renderer = new Canvas(bitmap);
		layer.setBounds(0, 0, iconSize, iconSize);
		layer.draw(renderer);

		return bitmap;
	}

	/**
	 * Caller must hold the componentCache lock. The entry is cached under the item's provider
	 * name, while labelCache uses the key from toComponentName. On Honeycomb and later a nonzero
	 * previewImage is preferred over the icon. The drawable is cast to BitmapDrawable; a null
	 * drawable leaves bitmap null.
	 */
	@SuppressLint("NewApi")
	private IconEntry getWidgetEntry(ComponentName componentName,
			AppWidgetProviderInfo widgetInfo,
			HashMap<Object, CharSequence> labelCache) {
		IconEntry entry = componentCache.get(componentName);

		if (entry == null) {
			entry = new IconEntry();
			componentCache.put(componentName, entry);

			ComponentName key = toComponentName(widgetInfo);

			if ((labelCache != null) && (labelCache.containsKey(key))) {
				entry.label = labelCache.get(key).toString();
			} else {
				entry.label = widgetInfo.label.toString();
				if (labelCache != null) {
					labelCache.put(key, entry.label);
				}
			}
			BitmapDrawable iconDrawable = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (widgetInfo.previewImage != 0) {
					iconDrawable = (BitmapDrawable) packageManager.getDrawable(
							widgetInfo.provider.getPackageName(),
							widgetInfo.previewImage, null);
				} else {
					iconDrawable = (BitmapDrawable) packageManager.getDrawable(
							widgetInfo.provider.getPackageName(),
							widgetInfo.icon, null);
				}
			} else
				iconDrawable = (BitmapDrawable) packageManager.getDrawable(
						widgetInfo.provider.getPackageName(), widgetInfo.icon,
						null);
			entry.bitmap = iconDrawable == null ? null : iconDrawable.getBitmap();

		}

		return entry;
	}

	/**
	 * Reads display names from the contact's phone data rows; when several rows match, the loop
	 * keeps the last one. Returns null when no row matches or the query throws.
	 */
	private String queryContactName(ContentResolver cr, String contactID) {
		Cursor pCursor = null;
		String name = null;
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

		try {
			pCursor = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
					new String[] { contactID }, null);

			while (pCursor.moveToNext()) {
				name = pCursor.getString(0);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (pCursor != null) {
				pCursor.close();
			}
		}

		return name;
	}

	/**
	 * Below API 12 Bitmap.sameAs is not available, so the raw pixel copies are compared byte for
	 * byte there, and any exception counts as different.
	 */
	@SuppressLint("NewApi")
	private boolean isSameBitmap(Bitmap first, Bitmap second) {
		if (12 > Build.VERSION.SDK_INT) {
			boolean same = false;
			try {
				ByteBuffer buffer1 = ByteBuffer.allocate(first.getHeight()
						* first.getRowBytes());
				first.copyPixelsToBuffer(buffer1);
	
				ByteBuffer buffer2 = ByteBuffer.allocate(second.getHeight()
						* second.getRowBytes());
				second.copyPixelsToBuffer(buffer2);
	
				same = Arrays
						.equals(buffer1.array(), buffer2.array());
			} catch (Exception e) {
			}

			return same;
		} else {
			return first.sameAs(second);
		}
	}
	
	/**
	 * Opens the photo subdirectory of the contact's URI and wraps the decoded bitmap in a circular
	 * drawable. contactId must be numeric, since Long.parseLong runs outside the try. Any failure
	 * while reading leaves result null, and the shared contactPlaceholder is returned instead.
	 */
	private Drawable loadContactPhoto(String contactId) {
		// Initialise the result
		Drawable result = null;
		// Get the URI of the contact photo
		Uri photoUri = null;
		Uri contactUri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));

		if (contactUri != null) {
			// Look up the path to the contact photo
			photoUri = Uri.withAppendedPath(contactUri,
					ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
			InputStream input = null;
			Bitmap bitmap = null;
			AssetFileDescriptor afd = null;
			// If a URI has been found for the photo
			if (photoUri != null) {
				try {				    
					afd = application.getContentResolver().openAssetFileDescriptor(
							photoUri, "r");
					input = afd.createInputStream();
					bitmap = ImageUtils.drawableToBitmap(new BitmapDrawable(BitmapFactory.decodeStream(input)), application);
					result = new CircleBitmapDrawable(bitmap);
				} catch (Exception e) {
				} finally {
					try {
						if (afd != null) {
							afd.close();
						}
						if (input != null) {
							input.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					// The circle drawable draws from this bitmap, so it is recycled only when unused.
					if (bitmap != null && result == null) {
						bitmap.recycle();
					}
				}
			}
		}

		if (result == null) {
			result = contactPlaceholder;
		}
		
		return result;
	}
	
	/**
	 * Builds the shortcutCache entry for key. Kind 0 is a contact and kind 1 is an activity.
	 * isFolder builds a folder composite whose label comes from prefs "<key>_title" and whose
	 * icon comes from slots "<key>_0" to "<key>_8". Any other kind without isFolder leaves label
	 * and bitmap null. The entry is stored before it is filled, so the caller must hold the
	 * shortcutCache lock.
	 */
	private IconEntry loadEntry(int kind, String key, String contactId,
			ComponentName componentName, ResolveInfo resolveInfo, boolean isFolder,
			HashMap<Object, CharSequence> labelCache) {
		IconEntry entry = shortcutCache.get(key);

		if (entry == null) {
			entry = new IconEntry();
			shortcutCache.put(key, entry);

			// A labelCache hit skips every lookup below, including the activity-name fallback.
			if ((labelCache != null) && (labelCache.containsKey(key))) {

				entry.label = labelCache.get(key).toString();
			} else {
				if (isFolder) {
					entry.label = prefs.getString(key + "_title");
				} else {
					if (kind == 0) {
						entry.label = queryContactName(application.getContentResolver(), contactId);
					} else if (kind == 1) {
						entry.label = resolveInfo.loadLabel(packageManager).toString();
					}

					// Folder titles are not written to labelCache; contact and activity labels are
					// stored even when null.
					if (labelCache != null) {
						labelCache.put(key, entry.label);
					}
				}
				if (!isFolder) {
					// An activity without a label falls back to its class name.
					if (kind == 1 && entry.label == null) {
						entry.label = resolveInfo.activityInfo.name;
					}
				}
			}
			
			if (isFolder) {
				Drawable[] cachedCircularIcons = new Drawable[4];
				// Collect up to four folder item thumbnails, padding with transparent layers
				for (int i = 0, offset = 0, limit = 4; i < 9; ++i) {
					HomeItem itemInfo = prefs.loadSetting(key + "_" + i, this);
					
					// Null thumbnails and the two home-circle placeholder bitmaps mark empty
					// slots.
					if ((itemInfo.thumbnail != null) && !isSameBitmap(itemInfo.thumbnail, homeCircleBitmap) && !isSameBitmap(itemInfo.thumbnail, protectedHomeCircleBitmap)) {
						cachedCircularIcons[offset] = new BitmapDrawable(application.getResources(), itemInfo.thumbnail);
						
						offset++;
					}
					
					if (offset >= limit) {						
						break;
					} else {
						if (i ==8) {
							for (int j = offset; j < limit; j++) {
								cachedCircularIcons[j] = transparentDrawable;
							}
						}
					}
					
				}
				
				LayerDrawable merge = new LayerDrawable(cachedCircularIcons);
				
				// Layer 0 lands top-left, 1 top-right, 2 bottom-left and 3 bottom-right, in the
				// order the thumbnails were collected.
				merge.setLayerInset(0, 0, 0, layerInset, layerInset);
				merge.setLayerInset(1, layerInset, 0, 0, layerInset);
				merge.setLayerInset(2, 0, layerInset, layerInset, 0);
				merge.setLayerInset(3, layerInset, layerInset, 0, 0);
				
				entry.bitmap = renderLayers(merge);
			} else {
				if (kind == 0) {
					entry.bitmap = ImageUtils.drawableToBitmap(loadContactPhoto(contactId), application);
				} else if (kind == 1) {
					// On Honeycomb and later the icon goes through getResolveIcon, which loads it
					// at iconDensity and falls back to the default icon.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						entry.bitmap = ImageUtils.drawableToBitmap(getResolveIcon(resolveInfo), application);
					} else {
						entry.bitmap = ImageUtils.drawableToBitmap(resolveInfo.activityInfo.loadIcon(packageManager), application);
					}

				}
			}
		}

		return entry;
	}

	/**
	 * Caller must hold the componentCache lock. The entry is cached under the given componentName,
	 * while labelCache is keyed by the name derived from resolveInfo, so the two keys can differ.
	 */
	private IconEntry getActivityEntry(ComponentName componentName,
			ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		IconEntry entry = componentCache.get(componentName);

		if (entry == null) {
			entry = new IconEntry();
			componentCache.put(componentName, entry);

			ComponentName key = componentNameOf(resolveInfo);

			if ((labelCache != null) && (labelCache.containsKey(key))) {
				entry.label = labelCache.get(key).toString();
			} else {
				entry.label = resolveInfo.loadLabel(packageManager).toString();

				if (labelCache != null) {
					labelCache.put(key, entry.label);
				}
			}
			
			if (entry.label == null) {
				entry.label = resolveInfo.activityInfo.name;
			}
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				entry.bitmap = ImageUtils.drawableToBitmap(getResolveIcon(resolveInfo), application);
			} else {
				entry.bitmap = ImageUtils.drawableToBitmap(resolveInfo.activityInfo.loadIcon(packageManager), application);
			}
		}

		return entry;
	}
	
	/**
	 * Contact shortcut entries live in componentCache, so the caller must hold that map's lock,
	 * not shortcutCache's. The key serves as the contact id for both the name query and the photo.
	 */
	private IconEntry getShortcutEntry(String key, HashMap<Object, CharSequence> labelCache) {
		IconEntry entry = componentCache.get(key);

		if (entry == null) {
			entry = new IconEntry();
			componentCache.put(key, entry);

			if ((labelCache != null) && (labelCache.containsKey(key))) {
				entry.label = labelCache.get(key).toString();
			} else {
				entry.label = queryContactName(application.getContentResolver(), key);

				if (labelCache != null) {
					labelCache.put(key, entry.label);
				}
			}
			
			entry.bitmap = ImageUtils.drawableToBitmap(loadContactPhoto(key), application);
		}

		return entry;
	}


	/**
	 * Uses serviceInfo when the ResolveInfo carries no activity.
	 */
	static ComponentName componentNameOf(ResolveInfo resolveInfo) {
		if (resolveInfo.activityInfo != null)
			return new ComponentName(resolveInfo.activityInfo.packageName,
					resolveInfo.activityInfo.name);
		return new ComponentName(resolveInfo.serviceInfo.packageName,
				resolveInfo.serviceInfo.name);
	}

	/**
	 * On Honeycomb and later the default icon is drawn into a bitmap of its intrinsic size, at
	 * least 1 by 1 because createBitmap rejects zero sizes; setBitmap(null) then detaches the
	 * canvas. Older versions take the drawable's own bitmap, which requires a BitmapDrawable.
	 */
	private Bitmap createDefaultIcon() {
		Drawable defaultdrawable = getDefaultIcon();
		Bitmap bitmap;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			bitmap = Bitmap.createBitmap(
					Math.max(defaultdrawable.getIntrinsicWidth(), 1),
					Math.max(defaultdrawable.getIntrinsicHeight(), 1),
					Bitmap.Config.ARGB_8888);

			Canvas populator = new Canvas(bitmap);
			defaultdrawable.setBounds(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			defaultdrawable.draw(populator);

			populator.setBitmap(null);
		} else {
			bitmap = ((BitmapDrawable) defaultdrawable).getBitmap();
		}

		return bitmap;
	}

	/** The thumbnail of an empty slot. */
	public Bitmap getDefaultThumbnail() {
		return homeCircleBitmap;
	}

	public Bitmap getHomeCircleBitmap() {
		return homeCircleBitmap;
	}

	/**
	 * Loads the icon from the activity's own application resources at iconDensity. An unknown
	 * package or a zero icon resource yields the default icon, so the result is never null.
	 */
	public Drawable getActivityIcon(ActivityInfo actInfo) {
		int iconResource = 0;
		Resources appResources = null;
		Drawable drawable = null;

		try {
			appResources = packageManager.getResourcesForApplication(actInfo.applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (appResources != null) {
			iconResource = actInfo.getIconResource();

			if (iconResource != 0) {
				drawable = getDrawableOrDefault(appResources, iconResource);
			}
		}

		if (drawable == null) {
			drawable = getDefaultIcon();
		}

		return drawable;
	}

	public Drawable getResolveIcon(ResolveInfo resInfo) {
		return getActivityIcon(resInfo.activityInfo);
	}

	@SuppressLint("NewApi")
	public Drawable getDrawableOrDefault(Resources resources, int id) {
		Drawable drawable = null;

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				drawable = resources.getDrawableForDensity(id, iconDensity);
			} else {
				drawable = resources.getDrawable(id);
			}
		} catch (Resources.NotFoundException e) {
		}

		if (drawable == null) {
			drawable = getDefaultIcon();
		}

		return drawable;
	}

	public Drawable getPackageIcon(String packageName, int resId) {
		Resources resources = null;
		Drawable drawable = null;

		try {
			resources = packageManager.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
		}

		if ((resources != null) && (resId != 0)) {
			drawable = getDrawableOrDefault(resources, resId);
		}

		if (drawable == null) {
			drawable = getDefaultIcon();
		}

		return drawable;
	}

	/**
	 * Builds the whole entry on a miss, so asking for a label also loads its bitmap.
	 */
	public String getEntryLabel(int kind, String key, String contactId,
			ComponentName componentName, ResolveInfo resolveInfo,
			boolean isFolder, HashMap<Object, CharSequence> labelCache) {
		synchronized (shortcutCache) {
			IconEntry entry = loadEntry(kind, key, contactId, componentName,
					resolveInfo, isFolder, labelCache);

			return entry.label;
		}
	}

	public String getActivityLabel(ComponentName componentName,
			ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		synchronized (componentCache) {

			return getActivityEntry(componentName, resolveInfo, labelCache).label;
		}
	}

	/**
	 * Returns an empty string when the intent does not resolve or names no explicit component; the
	 * entry is cached under the intent's component without a labelCache.
	 */
	public String getIntentLabel(Intent intent) {
		synchronized (componentCache) {
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

			ComponentName componentName = intent.getComponent();
			String label = "";

			if ((resolveInfo != null) && (componentName != null)) {

				label = getActivityEntry(componentName, resolveInfo, null).label;
			}

			return label;
		}
	}
	
	/**
	 * The next request for this component rebuilds its entry from the package manager.
	 */
	public void removeComponent(ComponentName componentName) {
		synchronized (componentCache) {
			componentCache.remove(componentName);
		}
	}
	
	/**
	 * The item receives a reference to the cached bitmap, shared with the cache entry.
	 */
	public void applyShortcutItem(ContactItem itemInfo, HashMap<Object, CharSequence> cache) {
		synchronized (componentCache) {
			IconEntry entry = getShortcutEntry(itemInfo.key, cache);
			
			itemInfo.label = entry.label;
			itemInfo.bitmap = entry.bitmap;
		}
	}
	
	public void applyAppItem(AppItem itemInfo, ResolveInfo resInfo, HashMap<Object, CharSequence> cache) {
		synchronized (componentCache) {
			IconEntry entry = getActivityEntry(itemInfo.launcher, resInfo, cache);
			
			itemInfo.label = entry.label;
			itemInfo.icon = entry.bitmap;
		}
	}
	
	public void applyWidgetItem(WidgetItem itemInfo, AppWidgetProviderInfo widgetInfo, HashMap<Object, CharSequence> cache) {
		synchronized (componentCache) {
			IconEntry entry = getWidgetEntry(itemInfo.provider, widgetInfo, cache);
			
			itemInfo.label = entry.label;
			itemInfo.preview = entry.bitmap;
		}
	}
	
	public void removeShortcut(String key) {
		synchronized (shortcutCache) {
			shortcutCache.remove(key);
		}
	}

	public void cacheShortcut(String key, HashMap<Object, CharSequence> labelCache) {
		synchronized (shortcutCache) {
			// Kind -1 with isFolder true always takes the folder-composite path.
			loadEntry(-1, key, null, null, null, true, labelCache);
		}
	}
	
	/**
	 * A reference check, so only the exact bitmap from createDefaultIcon matches, not an
	 * equal-looking one.
	 */
	public boolean isDefaultBitmap(Bitmap bitmap) {
		return defaultBitmap == bitmap;
	}

	/**
	 * Example: with gridItemSize 96 and a dimension of 8 px, layerInset is 8 + 48 = 56, leaving
	 * each folder thumbnail 96 - 56 = 40 px wide. Entries already cached keep their old size until
	 * they are rebuilt.
	 */
	void initIconSize() {
		iconSize = prefs.getInt("gridItemSize");
		layerInset = (application.getResources().getDimensionPixelSize(R.dimen.default_space_half) + (iconSize / 2));
	}

	/**
	 * A null or empty key returns null without touching the cache.
	 */
	public Bitmap getShortcutIcon(String key, HashMap<Object, CharSequence> cache) {
		synchronized (componentCache) {
			
			Bitmap bitmap = null;

			if ((key != null) && !"".equals(key) && (key.length() != 0)) {
				bitmap = getShortcutEntry(key, cache).bitmap;
			}

			return bitmap;
		}
	}

	public void clearComponentCache() {
		synchronized (componentCache) {
			componentCache.clear();
		}
	}

	public void clearShortcutCache() {
		synchronized (shortcutCache) {
			shortcutCache.clear();
		}
	}

	public int getComponentCacheSize() {
		return componentCache.size();
	}

	/**
	 * Takes shortcutCache's lock and then componentCache's inside clearComponentCache. Keep that
	 * order wherever both are held. After clearing, it starts a PreloadThread with this loader.
	 */
	public void flush() {
		synchronized (shortcutCache) {
			clearComponentCache();
			shortcutCache.clear();

			new PreloadThread(this).start();
		}
	}

	/**
	 * Returns a new map whose values are the cached bitmaps themselves.
	 */
	public HashMap<ComponentName, Bitmap> getAllComponentIcons() {
		synchronized (componentCache) {

			HashMap<ComponentName, Bitmap> componentIcons = new HashMap<ComponentName, Bitmap>();
			IconEntry cacheEntry = null;
			
			for (Object key : componentCache.keySet()) {
				// Contact shortcuts share this map under their id strings.
				if (!(key instanceof ComponentName)) continue;
				cacheEntry = componentCache.get(key);

				componentIcons.put((ComponentName)key, cacheEntry.bitmap);
			}

			return componentIcons;
		}
	}

	public int getShortcutCacheSize() {
		return shortcutCache.size();
	}

	/**
	 * A non-folder contact needs a non-empty contactId, and a non-folder activity needs both
	 * resolveInfo and componentName; otherwise null is returned before anything is cached. Other
	 * kinds reach loadEntry and get a null bitmap.
	 */
	public Bitmap getEntryIcon(int kind, String key, String contactId,
			ComponentName componentName, ResolveInfo resolveInfo,
			boolean isFolder, HashMap<Object, CharSequence> labelCache) {
		Bitmap bitmap = null;
		synchronized (shortcutCache) {
			if (!isFolder) {
				if (kind == 0) {
					if (contactId == null || "".equals(contactId)
							|| contactId.length() == 0) {
						return bitmap;
					}
				} else if (kind == 1) {
					if (resolveInfo == null || componentName == null) {
						return bitmap;
					}
				}
			}
			
			bitmap = loadEntry(kind, key, contactId, componentName,
					resolveInfo, isFolder, labelCache).bitmap;

		}

		return bitmap;
	}

	public Bitmap getComponentIcon(ComponentName componentName,
			ResolveInfo resolveInfo, HashMap<Object, CharSequence> labelCache) {
		synchronized (componentCache) {
			Bitmap bitmap = null;

			if ((resolveInfo != null) && (componentName != null)) {
				bitmap = getActivityEntry(componentName, resolveInfo, labelCache).bitmap;
			}

			return bitmap;
		}
	}

	/**
	 * Unlike getIntentLabel, an unresolved intent or one with no explicit component yields
	 * defaultBitmap instead of an empty result.
	 */
	public Bitmap getIntentIcon(Intent intent) {

		synchronized (componentCache) {
			ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

			ComponentName componentName = intent.getComponent();
			Bitmap bitmap = defaultBitmap;

			if ((resolveInfo != null) && (componentName != null)) {

				bitmap = getActivityEntry(componentName, resolveInfo, null).bitmap;
			}

			return bitmap;
		}
	}
	
	/**
	 * Honeycomb and later use the platform's mipmap icon at iconDensity; older versions use the
	 * app's bundled copy.
	 */
	public Drawable getDefaultIcon() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
				getDrawableOrDefault(Resources.getSystem(), android.R.mipmap.sym_def_app_icon) :
				application.getResources().getDrawable(R.drawable.sym_def_app_icon);
	}

	/**
	 * Builds the whole contact entry on a miss, photo included.
	 */
	public String getShortcutLabel(String key, HashMap<Object, CharSequence> labelCache) {
		synchronized (componentCache) {
			return getShortcutEntry(key, labelCache).label;
		}
	}

	/**
	 * Rebuilds the folder composite for key from prefs. Because no labelCache is passed, the title
	 * is read from prefs again.
	 */
	public void refreshShortcut(String key) {
		synchronized (shortcutCache) {
			removeShortcut(key);
			cacheShortcut(key, null);
		}
	}
	

}
