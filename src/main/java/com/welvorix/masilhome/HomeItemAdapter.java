/*
 * Shows a list of HomeItem rows as a grid (layoutType 0) or as a plain list, filling each row with
 * title, thumbnail and a small badge icon. Row views are reused when given, and child views are
 * found through ViewFinder's cache kept in the row's tag. In grid mode each newly inflated row
 * gets a fixed height so that three cells and four gaps span containerWidth.
 */
package com.welvorix.masilhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeItemAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<HomeItem> items = Collections.emptyList();
    private static final String logTag = HomeItemAdapter.class.getSimpleName();
    private final int containerWidth, spacing;
    private final int layoutType;
    private final int viewType;

    public HomeItemAdapter(Context context, ArrayList<HomeItem> objects, int width, int type, int layout) {
        inflater = LayoutInflater.from(context);
        items = objects;
        containerWidth = width;
        viewType = type;
        layoutType = layout;
        spacing = context.getResources().getDimensionPixelSize(R.dimen.default_space);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Null is returned only for an empty list; an out-of-range position on a non-empty list
        // still throws.
        return items.size() > 0 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // inflate our custom layout
            int layout = layoutType == 0 ? R.layout.gridview_row : R.layout.listview_row;

            view = inflater.inflate(layout, parent, false);

            if (layoutType == 0) {
                // Three columns with four gaps: width 1080 and spacing 12 give (1080 - 48) / 3 =
                // 344 px.
                int height = (containerWidth - (spacing * 4)) / 3;
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            }
        }

        ViewFinder.findViewCached(view, R.id.row_background);
        final ImageView protectedIcon = ViewFinder.findViewCached(view, R.id.row_protect);
        final ImageView thumbnail = ViewFinder.findViewCached(view, R.id.row_thumnail);
        final TextView title = ViewFinder.findViewCached(view, R.id.row_title);
        // The badge is hidden first because a reused row may still show it from an earlier item.
        protectedIcon.setVisibility(View.GONE);
        final HomeItem item = (HomeItem) getItem(position);
        if (item != null) {
            if (item.isFolder) {
                protectedIcon.setVisibility(View.VISIBLE);
                protectedIcon.setImageResource(R.drawable.ic_home_circle_folder);
            } else {
                protectedIcon.setVisibility(View.GONE);
                // For viewType 0 a non-folder item with a path also shows the badge, but no image
                // is set for it here.
                if (viewType == 0 && item.path != null)
                    protectedIcon.setVisibility(View.VISIBLE);
            }
            title.setText(item.title);
            thumbnail.setImageBitmap(item.thumbnail);
        }

        return view;
    }
}
