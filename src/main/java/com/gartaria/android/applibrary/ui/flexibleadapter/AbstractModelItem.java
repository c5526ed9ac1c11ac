/*
 * Base for list items that carry an id, a title and a subtitle, with identity taken from the id
 * alone. It extends the flexible adapter's item type and is serializable under a fixed version
 * number.
 */
package com.gartaria.android.applibrary.ui.flexibleadapter;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.io.Serializable;

public abstract class AbstractModelItem<VH extends RecyclerView.ViewHolder>
        extends AbstractFlexibleItem<VH>
        implements Serializable {

    private static final long serialVersionUID = -6882745111884490060L;
    private String id;
    private String title;


    private String subtitle;

    public AbstractModelItem(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared, so an item titled A and one titled B, both with id 7, are equal,
        // and instances of different subclasses can match. The receiver's id must not be null.
        if ( o instanceof AbstractModelItem) {
            AbstractModelItem item = (AbstractModelItem) o;
            return this.id.equals(item.id);
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The text leaves out the subtitle.
     */
    public String toString() {
        String desc = "";
        desc += "id=" + this.id + ", title=" + this.title;
        return desc;
    }


}
