package com.gartaria.android.applibrary.ui.flexibleadapter;

import android.content.Context;

import java.util.ArrayList;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;

/**
 * Adapter of sections: each ExpandableHeaderItem is added with addSection, then its items with
 * addChild.
 */
public class MyFlexibleAdapter extends FlexibleAdapter<IFlexible> {

    public MyFlexibleAdapter(Context context) {
        super(new ArrayList<>());
    }

    /**
     * Adds the item at the end of the header's section. False when the header is not an
     * ExpandableHeaderItem shown by this adapter.
     */
    public boolean addChild(IHeader header, ISectionable item) {
        if (!(header instanceof ExpandableHeaderItem) || getGlobalPositionOf(header) < 0) {
            return false;
        }
        ExpandableHeaderItem expandable = (ExpandableHeaderItem) header;
        int index = expandable.getSubItemsCount();
        expandable.addSubItem(item);
        return addItemToSection(item, header, index) >= 0;
    }

    /**
     * Removes the header with its items, which it forgets, so that it can be added again empty.
     */
    public void removeHeader(IHeader header) {
        int position = getGlobalPositionOf(header);
        if (position >= 0) {
            collapse(position);
            removeItem(position);
        }
        if (header instanceof ExpandableHeaderItem) {
            ((ExpandableHeaderItem) header).removeSubItems();
            ((ExpandableHeaderItem) header).setExpanded(true);
        }
    }
}
