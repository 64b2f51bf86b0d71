/*
 * Wraps a BadgeView tied to one anchor view and tracks whether it is attached. A bind method
 * builds the view with its size and color and records the anchor. Later, setBound attaches or
 * detaches it. setBadgeCount, setVisible and setAlpha do nothing until a bind method has created
 * the view. Equality and hash code rest only on badgeName, so BadgeList treats two items with the
 * same name as one.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.allenliu.badgeview.BadgeView;

public class BadgeItem {
    View anchor;
    BadgeView badgeView;
    /**
     * Mirrors whether badgeView is currently attached to anchor; setBound reads it so it never
     * binds or unbinds twice in a row.
     */
    boolean bound = false;
    BadgeManager.BadgeName badgeName = BadgeManager.BadgeName.DEFALUT;

    /**
     * With a null anchor no badgeView is built, so the view setters do nothing and getBadgeCount
     * returns an empty string.
     */
    public static BadgeItem create(Context context, View anchor) {
        BadgeItem item = new BadgeItem();
        if (anchor != null) {
            item.bindDefault(context, anchor);
        }
        return item;
    }

    public BadgeItem bindDefault(Context context, View anchor) {
        this.anchor = anchor;
        badgeView = new BadgeView(context)
                .setTextColor(Color.WHITE)
                .setWidthAndHeight(18, 18)
                .setBadgeBackground(Color.parseColor("#F0523C"))
                .setTextSize(10)
                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(1)
                .bind(anchor);
        // The badge is detached right after creation and bound stays false, so a later
        // setBound(true) is needed before it shows.
        badgeView.unbind();
        return this;
    }

    /**
     * Unlike bindDefault, this badge stays attached, and bound is set to true.
     */
    public BadgeItem bindSmall(Context context, View anchor) {
        this.anchor = anchor;
        badgeView = new BadgeView(context)
                .setTextColor(Color.WHITE)
                .setWidthAndHeight(12, 12)
                .setBadgeBackground(Color.parseColor("#FF6767"))
                .setTextSize(10)
                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(1)
                .bind(anchor);
        bound = true;
        return this;
    }

    /**
     * Smallest style, 7 by 7 with a right margin of 5, and like bindSmall it stays attached with
     * bound set to true.
     */
    public BadgeItem bindDot(Context context, View anchor) {
        this.anchor = anchor;
        badgeView = new BadgeView(context)
                .setTextColor(Color.WHITE)
                .setWidthAndHeight(7, 7)
                .setBadgeBackground(Color.RED)
                .setTextSize(10)
                .setBadgeGravity(Gravity.TOP | Gravity.RIGHT)
                .setShape(1)
                .setMargin(0, 0, 5, 0)
                .bind(anchor);
        bound = true;
        return this;
    }

    public String getBadgeCount() {
        if (badgeView != null) {
            return badgeView.getBadgeCount();

        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only badgeName, so two items that both keep the default name count as equal
        // even with different anchors.
        return ((BadgeItem) obj).getBadgeName() == badgeName;
    }

    public BadgeManager.BadgeName getBadgeName() {
        return badgeName;
    }

    public boolean isBound() {
        return bound;
    }

    public void setAlpha(float alpha) {
        if (badgeView == null) return;
        badgeView.setAlpha(alpha);
    }

    @Override
    public int hashCode() {
        // Uses the enum ordinal so the hash agrees with equals, which also looks only at the name.
        return badgeName.ordinal();
    }
    public void setBadgeCount(int count) {
        if (badgeView != null) {
            badgeView.setBadgeCount(count);
        }
    }

    public BadgeItem setBadgeName(BadgeManager.BadgeName badgeName) {
        this.badgeName = badgeName;
        return this;
    }

    /**
     * Does nothing before any bind method has run, since badgeView is still null; otherwise bind
     * or unbind runs only when the requested state differs from the current one.
     */
    public void setBound(boolean bound) {
        if (badgeView == null) return;

        if (bound) {
            if (!this.bound) {
                badgeView.bind(anchor);
                this.bound = true;
            }
        } else {
            if (this.bound) {
                badgeView.unbind();
                this.bound = false;
            }
        }
    }

    /**
     * Hiding uses GONE, so the badge also gives up its layout space instead of leaving a blank
     * area.
     */
    public void setVisible(boolean visible) {
        if (badgeView == null) return;
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

}
