/*
 * Makes a list header that is also the parent of its section, so FlexibleAdapter can collapse and
 * expand the section from it. Items collect in a lazily created list through addSubItem.
 * MyFlexibleAdapter calls addSubItem before inserting each item at the matching section index.
 * removeSubItems drops the list again when the header is removed. Binding copies the title and
 * subtitle into HeaderViewHolder and hides the subtitle when it is null or empty.
 */
package com.gartaria.android.applibrary.ui.flexibleadapter;

import android.view.View;
import android.widget.TextView;

import com.gartaria.android.applibrary.R;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

/**
 * Section header that holds its items as sub items, so a tap on it collapses or expands the
 * section. It starts expanded, so items added under it show at once. The title is its id.
 */
public abstract class ExpandableHeaderItem<S extends ISectionable>
        extends AbstractModelItem<ExpandableHeaderItem.HeaderViewHolder>
        implements IExpandable<ExpandableHeaderItem.HeaderViewHolder, S>, IHeader<ExpandableHeaderItem.HeaderViewHolder> {

    /**
     * The adapter reads this to decide whether the sub items are shown;
     * MyFlexibleAdapter.removeHeader sets it back to true.
     */
    private boolean mExpanded = true;
    /**
     * Null until the first addSubItem; until then getSubItems returns null and getSubItemsCount
     * returns 0.
     */
    protected List<S> mSubItems;

    public ExpandableHeaderItem(String title, String subTitle) {
        super(title);
        setTitle(title);
        setSubtitle(subTitle);
        setSelectable(false);
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0: headers sit at the top and are not nested in another expandable.
        return 0;
    }

    @Override
    public List<S> getSubItems() {
        return mSubItems;
    }

    public int getSubItemsCount() {
        // MyFlexibleAdapter.addChild uses this as the index of the next item: with 2 items the new
        // one goes to index 2.
        return mSubItems == null ? 0 : mSubItems.size();
    }

    public void addSubItem(S subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void removeSubItems() {
        // Dropping the list instead of clearing it leaves the header like a new one, with
        // getSubItems returning null.
        mSubItems = null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_expandable_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HeaderViewHolder holder, int position, List<Object> payloads) {
        holder.mTitle.setText(getTitle());
        holder.mSubtitle.setText(getSubtitle());
        // A null or empty subtitle uses GONE, so the view takes no space.
        holder.mSubtitle.setVisibility(getSubtitle() == null || getSubtitle().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static class HeaderViewHolder extends ExpandableViewHolder {

        public TextView mTitle;
        public TextView mSubtitle;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // true marks the holder as usable as a sticky header.
            super(view, adapter, true);
            // The layout must hold header_title and header_subtitle, or bindViewHolder fails on a
            // null view.
            mTitle = view.findViewById(R.id.header_title);
            mSubtitle = view.findViewById(R.id.header_subtitle);
        }
    }
}
