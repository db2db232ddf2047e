/*
 * A mutable, serializable row model for a corner list: a label title, the corner text the user
 * edits, hint text for the empty field, and a separate boolean flag. Equality and hash use only
 * corner, so items with different titles but the same corner text are equal. Editing corner also
 * changes an item's hash while it sits in a hash-based collection.
 */
package com.talbera.weipeilogistics.print.setting;

import java.io.Serializable;

public class PrintCornersInfo implements Serializable{

    private String title;
    private String corner;
    private String hint;
    private boolean isHint;

    public PrintCornersInfo() {
    }

    /**
     * The fourth argument sets the isHint flag, not the hint text.
     */
    public PrintCornersInfo(String title, String corner, String hint, boolean hint1) {
        this.title = title;
        this.corner = corner;
        this.hint = hint;
        this.isHint = hint1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCorner() {
        return corner;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isHint() {
        return isHint;
    }

    /**
     * The boolean overload of setHint: it sets the flag and leaves the hint text alone.
     */
    public void setHint(boolean hint) {
        isHint = hint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrintCornersInfo that = (PrintCornersInfo) o;

        return corner != null ? corner.equals(that.corner) : that.corner == null;

    }

    @Override
    public int hashCode() {
        return corner != null ? corner.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PrintCornersInfo{" +
                "title='" + title + '\'' +
                ", corner='" + corner + '\'' +
                ", hint='" + hint + '\'' +
                ", isHint=" + isHint +
                '}';
    }
}
