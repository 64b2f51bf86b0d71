/*
 * Tracks badges as a tree of names, where a parent badge is shown whenever any of its children is
 * shown, and pairs each tree node with a BadgeItem drawn on a view. bindItem and addItem file an
 * item under a link name and add a node for it as a child of the node with that name, or of the
 * root when no such node exists yet, so parents must be bound before their children. setBadge,
 * setBadgeCount and setBadgeAfter post their work to the main looper. That work changes the item
 * and its node, then updateParents walks up the chain toward ROOT.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BadgeManager {

    /**
     * One node of the tree; root has no parent, and a name is unique only among one node's
     * children, not across the whole tree.
     */
    private static class BadgeNode {
        private BadgeNode parent;
        private Set<BadgeNode> children = new HashSet<BadgeNode>();

        private BadgeState state;

        public BadgeState getState() {
            return state;
        }

        public BadgeNode setState(BadgeState state) {
            this.state = state;
            return this;
        }

        private BadgeNode setParent(BadgeNode parent) {
            this.parent = parent;
            return this;
        }

        public BadgeNode() {

        }
    }

    /**
     * Name and visibility of a node; visible follows the last value the manager passed to setBound
     * for that name.
     */
    private static class BadgeState {

        public BadgeName name = BadgeName.DEFALUT;
        public boolean visible = false;

        public BadgeState(BadgeName name, boolean visible) {
            super();
            this.name = name;
            this.visible = visible;
        }

    }

    public enum BadgeName {
        DEFALUT, ROOT,
        TAB_PERSONAL, TAB_TOPNEW, TOPNEW_ITEM,
        PERSONAL_MEMBER_CENTER, PERSONAL_MY_DOWNLOAD, PERSONAL_FEEDBACK, PERSONAL_MY_HOMEWORK, PERSONAL_USUAL_QUESTION, PERSONAL_DOWNLOAD, PERSONAL_SMART_ANSWER
    }

    /**
     * 创建单例
     */
    private volatile static BadgeManager instance;

    /**
     * Double-checked locking, which relies on instance being volatile; the constructor is public,
     * so separate managers with their own trees can still be made.
     */
    public static BadgeManager getInstance() {

        if (instance == null) {

            synchronized (BadgeManager.class) {

                if (instance == null) {

                    instance = new BadgeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Keyed by the link name given at binding, which is also the name of the node under which each
     * item's node sits.
     */
    private HashMap<BadgeName, Set<BadgeItem>> items;
    // node to build the tree structure of the whole badges
    private BadgeNode root = new BadgeNode();

    public BadgeManager() {
        BadgeState badgeState = new BadgeState(BadgeName.ROOT, false);
        root.setState(badgeState);

        items = new HashMap<BadgeName, Set<BadgeItem>>();
        // Every badge change runs through this handler, so it happens on the UI thread and in
        // posting order.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * An item with the same badge name under linkeName is kept, so calling this on every screen
     * creation stacks no duplicate badges; a new view (the screen built again) takes that badge
     * over, shown or hidden and with its count as before.
     */
    public BadgeManager bindItem(BadgeName linkeName, BadgeName badgeName, Activity activity, View containerView) {

        // check find
        Set<BadgeItem> bfindset = items.get(linkeName);
        // A new set here is only iterated; addItem stores it later.
        if (bfindset == null) {
            bfindset = new HashSet<BadgeItem>();
        }
        boolean bfind = false;
        for (BadgeItem item : bfindset) {
            if (item.badgeName == badgeName) {
                bfind = true;
                // A rebuilt screen passes a new view: the shown state and count are read first,
                // the item is unbound while bindDefault moves it, then both are restored, e.g.
                // shown with "3" stays shown with 3.
                if (item.anchor != containerView) {
                    boolean shown = item.isBound();
                    String count = item.getBadgeCount();
                    item.setBound(false);
                    item.bindDefault(activity, containerView);
                    // Integer.parseInt throws NumberFormatException if the stored count is not a
                    // decimal number.
                    item.setBadgeCount(TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count));
                    item.setBound(shown);
                }
                break;
            }
        }
        if (bfind) {
            return this;
        }

        // add one
        BadgeItem badge = BadgeItem.create(activity, containerView);
        badge.setBadgeName(badgeName);
        addItem(linkeName, badge);

        return this;
    }

    public BadgeManager addItem(BadgeName linkName, BadgeItem item) {
        Set<BadgeItem> items = this.items.get(linkName);
        if (items == null) {
            items = new HashSet<BadgeItem>();
        }
        // Membership uses BadgeItem's equals and hashCode; a distinct item with an existing name
        // is added, but addBadgeNode then only refreshes the existing node's visibility.
        if (!items.contains(item)) {
            items.add(item);
            addBadgeNode(item.getBadgeName(), item.isBound(), linkName);
        }
        this.items.put(linkName, items);
        return this;
    }

    /**
     * Tasks already posted still run afterwards, but they search the new root, find nothing and
     * return.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        this.root = new BadgeNode();
        BadgeState badgeState = new BadgeState(BadgeName.ROOT, false);
        root.setState(badgeState);
    }

    public int getCount(BadgeName badgeName) {
        BadgeNode find = findNode(root, badgeName);
        // The root and names not yet bound give 0; the count comes from the item under the
        // parent's name, not from the node.
        if (find == null || find.getState() == null || find.parent == null || find.parent.getState() == null) {
            return 0;
        }

        Set<BadgeItem> bfindset = this.items.get(find.parent.getState().name);
        if (bfindset != null) {
            for (BadgeItem item : bfindset) {
                if (item != null && item.getBadgeName() == badgeName) {
                    if (!TextUtils.isEmpty(item.getBadgeCount())) {
                        return Integer.parseInt(item.getBadgeCount());
                    }
                }
            }
        }
        return 0;
    }

    public BadgeManager setBadge(final BadgeName badgeName, boolean show) {
        // Always sets the count to 0 along with the visibility.
        setBadgeCount(badgeName, show, 0);
        return this;
    }

    /**
     * @param count count shown on the badge
     */
    public BadgeManager setBadgeCount(final BadgeName badgeName, final boolean show, final int count) {

        // Posted even with zero delay, so getCount called right after this still returns the old
        // count.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                BadgeNode find = findNode(root, badgeName);
                if (find == null || find.getState() == null || find.parent == null || find.parent.getState() == null) {
                    return;
                }

                Set<BadgeItem> bfindset = items.get(find.parent.getState().name);
                if (bfindset != null) {
                    for (BadgeItem item : bfindset) {
                        if (item != null && item.getBadgeName() == badgeName) {
                            item.setBound(show);
                            // The node's visibility changes only when a matching item exists under
                            // the parent's name.
                            find.getState().visible = show;
                            item.setBadgeCount(count);
                            break;
                        }
                    }
                    // Ancestors are recomputed even when no item matched.
                    updateParents(find.parent.getState().name);
                }
            }
        }, 0);
        return this;
    }

    public BadgeManager setBadgeAfter(final BadgeName badgeName, final boolean show, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BadgeNode find = findNode(root, badgeName);
                if (find == null || find.getState() == null) {
                    return;
                } else if (find.getState().visible == show) {
                    return;
                }

                if (find == null || find.getState() == null || find.parent == null || find.parent.getState() == null) {
                    return;
                }

                Set<BadgeItem> bfindset = items.get(find.parent.getState().name);
                if (bfindset != null) {
                    for (BadgeItem item : bfindset) {
                        if (item != null && item.getBadgeName() == badgeName) {
                            item.setBound(show);
                            find.getState().visible = show;
                            break;
                        }
                    }
                    updateParents(find.parent.getState().name);
                }
            }
        }, delay);
        return this;
    }

    private void updateParents(BadgeName parentName) {

        // The walk ends at ROOT or DEFALUT, so the root's own visibility is never recomputed.
        if (parentName == BadgeName.DEFALUT || parentName == BadgeName.ROOT) {
            return;
        }
        BadgeNode find = findNode(root, parentName);
        if (find == null || find.getState() == null) {
            return;
        }
        // 如果有子节点可见，则自身可见
        boolean show = false;
        // One visible child is enough: hiding one of two shown children leaves this node shown,
        // and the check below ends the walk.
        for (BadgeNode child : find.children) {
            if (child.getState() != null && child.getState().visible) {
                show = true;
                break;
            }
        }
        if (find.getState().visible == show) {
            return;
        }
        if (find == null || find.parent == null || find.parent.getState() == null) {
            return;
        }

        // update the item bound to this node, then its ancestors
        Set<BadgeItem> bfindset = items.get(find.parent.getState().name);
        if (bfindset != null) {
            for (BadgeItem item : bfindset) {
                if (item != null && item.getBadgeName() == parentName) {
                    item.setBound(show);
                    find.getState().visible = show;
                    break;
                }
            }
            // continue to update
            updateParents(find.parent.getState().name);
        }
    }

    /**
     * An unknown parent falls back to root, so a child bound before its parent hangs off root, and
     * its changes never reach that parent.
     */
    private BadgeManager addBadgeNode(BadgeName badgeName, boolean show, BadgeName parentName) {
        BadgeNode parent = findNode(root, parentName);
        if (parent == null) {
            parent = root;
        }
        boolean exists = false;
        for (BadgeNode child : parent.children) {
            if (child.getState() != null && child.getState().name == badgeName) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            BadgeNode node = new BadgeNode();
            BadgeState state = new BadgeState(badgeName, show);
            node.setState(state);
            node.setParent(parent);
            parent.children.add(node);
        } else {
            // already find
            for (BadgeNode child : parent.children) {
                // Re-adding an existing name only overwrites its visibility with the new item's
                // isBound value.
                if (child.getState() != null && child.getState().name == badgeName) {
                    child.getState().visible = show;
                }
            }
        }

        return this;
    }

    /**
     * Depth-first and returns the first match; HashSet order is unspecified, so a name present
     * under two parents may resolve to either.
     */
    private BadgeNode findNode(BadgeNode node, BadgeName badgeName) {
        if (node == null) {
            return null;
        } else if (node.getState() != null && node.getState().name == badgeName) {
            return node;
        } else {
            if (node.children != null) {
                for (Iterator<BadgeNode> iterator = node.children.iterator(); iterator.hasNext(); ) {
                    BadgeNode child = iterator.next();
                    BadgeNode result = findNode(child, badgeName);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The null initializer runs before the constructor body, which then assigns the main-looper
     * handler.
     */
    private Handler handler = null;
}
