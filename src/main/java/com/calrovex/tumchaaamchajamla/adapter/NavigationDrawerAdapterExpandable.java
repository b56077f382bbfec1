/*
 * Adapts a list of group titles and a map from each title to its child titles for an
 * ExpandableListView. Group order and count come from the title list, and children are looked up
 * in the map by title. So every title needs a map key with a non-null list, and the icon list
 * needs an entry for every group position. The list view is passed in only so the constructor can
 * turn off its default indicator. Row views are inflated once and reused, and each call sets all
 * of their content again.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Navigation drawer rows. Group i shows icon i of the drawer image list and its title; a group
 * with children also shows an arrow, pointing up while it is expanded and down while collapsed,
 * in place of the list's own group indicator. Children are plain titles.
 */
public class NavigationDrawerAdapterExpandable extends BaseExpandableListAdapter {

    Context context;
    List<String> expandableListTitle;
    /**
     * Keyed by the titles in expandableListTitle; a title mapped to an empty list is a group with
     * no children.
     */
    HashMap<String, List<String>> expandableListDetail;
    ArrayList<Integer> arrayListDrawerImages;
    /**
     * Used only in the constructor, for the setGroupIndicator call.
     */
    ExpandableListView expandableListView;
    LayoutInflater layoutInflater;

    public NavigationDrawerAdapterExpandable(Context context, List<String> expandableListTitle,
                                             HashMap<String, List<String>> expandableListDetail,
                                             ArrayList<Integer> arrayListDrawerImages,
                                             ExpandableListView expandableListView) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.arrayListDrawerImages = arrayListDrawerImages;
        this.expandableListView = expandableListView;
        layoutInflater = LayoutInflater.from(context);
        // The rows draw their own arrow.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title that maps to an empty list gives 0 here, and getGroupView then hides the arrow
        // for it.
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions. A child id is only unique within its group, which hasStableIds
        // reporting false allows.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_new_drawer_group, parent, false);
        }
        ImageView img_DrawerGroupIcon = (ImageView) convertView.findViewById(R.id.img_DrawerGroupIcon);
        TextView txt_DrawerGroupTitle = (TextView) convertView.findViewById(R.id.txt_DrawerGroupTitle);
        ImageView img_DrawerGroupArrow = (ImageView) convertView.findViewById(R.id.img_DrawerGroupArrow);

        // Icon i is taken by position, so the icon list must be at least as long as the title
        // list.
        img_DrawerGroupIcon.setImageResource(arrayListDrawerImages.get(groupPosition));
        txt_DrawerGroupTitle.setText((String) getGroup(groupPosition));

        if (getChildrenCount(groupPosition) > 0) {
            img_DrawerGroupArrow.setVisibility(View.VISIBLE);
            img_DrawerGroupArrow.setImageResource(R.drawable.arraow_up);
            // The drawable points up unrotated: an expanded group gets 0 degrees (up), a collapsed
            // one 180 degrees (down).
            img_DrawerGroupArrow.setRotation(isExpanded ? 0f : 180f);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so a row without children has
            // the same layout as a row with an arrow.
            img_DrawerGroupArrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_new_drawer_child, parent, false);
        }
        TextView txt_DrawerChildTitle = (TextView) convertView.findViewById(R.id.txt_DrawerChildTitle);
        // Set on every call because convertView may be a recycled row that still shows another
        // child's title.
        txt_DrawerChildTitle.setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the drawer's OnChildClickListener to fire.
        return true;
    }
}
