/*
 * Holds one home-screen entry, built from an AppSlot and an IconLoader. The slot's index sets
 * kind: 0 is an entry with a path and uri, 1 an app named by package and class, 2 a widget id. An
 * enabled slot marks a folder, whose label and icon come from the loader alone. The copy
 * constructor takes every field from the source except thumbnail, which stays null.
 */
package com.welvorix.masilhome;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

class HomeItem {
    private static final String TAG = HomeItem.class.getSimpleName();
    String path;
    ComponentName component;
    ResolveInfo resolveInfo;
    String packageName, className, versionName;
    Bitmap thumbnail;
    String key, title, uri;
    int kind;
    boolean isFolder;
    int widgetId;

    HomeItem() {
    }

    public HomeItem(Context context, String key, IconLoader iconLoader, AppSlot slot) {
        this.key = key;
        // Any exception from the slot, a null slot included, falls back to kind -1 and no folder,
        // which the switch's default case turns into an empty title and the default thumbnail.
        try {
            kind = slot.getIndex();
            isFolder = slot.isEnabled();
        } catch (Exception e) {
            kind = -1;
            isFolder = false;
        }

        // A folder skips the kind switch, so the loader gets only kind and key, with path,
        // component and resolve info all null.
        if (isFolder) {
            title = iconLoader.getEntryLabel(kind, key, null, null, null, true, null);
            thumbnail = iconLoader.getEntryIcon(kind, key, null, null, null, true, null);
        } else {
            switch (kind) {
                case 0:
                    path = slot.getName();
                    uri = slot.getPackageName();
                    // A loader failure keeps path and uri but blanks the title and uses the
                    // default thumbnail.
                    try {
                        title = iconLoader.getEntryLabel(kind, key, path, null, null, false, null);
                        thumbnail = iconLoader.getEntryIcon(kind, key, path, null, null, false, null);
                    } catch (Exception e) {
                        title = "";
                        thumbnail = iconLoader.getDefaultThumbnail();
                    }
                    break;
                case 1:
                    PackageManager pm = context.getPackageManager();
                    // slot.getName() supplies the package name and slot.getPackageName() the class
                    // name.
                    packageName = slot.getName();
                    className = slot.getPackageName();
                    component = new ComponentName(packageName, className);

                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(component);
                    // resolveActivity returns null when no activity matches, and that null is
                    // passed to the loader.
                    resolveInfo = pm.resolveActivity(intent, 0);
                    try {
                        title = iconLoader.getEntryLabel(kind, key, null, component, resolveInfo, false, null);
                        thumbnail = iconLoader.getEntryIcon(kind, key, null, component, resolveInfo, false, null);
                        // Read after the title and thumbnail, so if getPackageInfo throws, both
                        // are replaced by the fallback values below.
                        versionName = pm.getPackageInfo(packageName, 0).versionName;
                    } catch (Exception e) {
                        title = "";
                        thumbnail = iconLoader.getDefaultThumbnail();
                    }
                    break;
                case 2:
                    // Widgets get no title or thumbnail here; only the id is taken from the slot's
                    // count.
                    widgetId = slot.getCount();
                    break;
                default:
                    title = "";
                    thumbnail = iconLoader.getDefaultThumbnail();
                    break;
            }
        }
    }

    public HomeItem(HomeItem item) {
        key = item.key;
        kind = item.kind;
        isFolder = item.isFolder;
        title = item.title;
        path = item.path;
        uri = item.uri;
        packageName = item.packageName;
        className = item.className;
        component = item.component;
        resolveInfo = item.resolveInfo;
        versionName = item.versionName;
        widgetId = item.widgetId;
    }
}
