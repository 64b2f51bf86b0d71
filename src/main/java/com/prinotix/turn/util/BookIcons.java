/*
 * Maps a subject name to its book icon drawable at one of three levels using parallel arrays. The
 * position of a name in the subject list is the position of its icon in each level array, and
 * every level lookup goes through the same linear search in findIcon.
 */
package com.prinotix.turn.util;

import com.prinotix.turn.R;

public class BookIcons {

    /**
     * The order here must match the order of each icon array below, so adding a subject means
     * adding an entry at the same index in all three.
     */
    private static final String[] subjectNames = new String[]{
            "数学",
            "物理",
            "化学",
    };

    private static final int[] level1Icons = new int[]{
            R.drawable.book_math_1,
            R.drawable.book_physics_1,
            R.drawable.book_chemistry_1,
    };

    private static final int[] level2Icons = new int[]{
            R.drawable.book_math_2,
            R.drawable.book_physics_2,
            R.drawable.book_chemistry_2,
    };

    private static final int[] level3Icons = new int[]{
            R.drawable.book_math_3,
            R.drawable.book_physics_3,
            R.drawable.book_chemistry_3,
    };





    public static int getLevel2Icon(String subjectName) {
        return findIcon(subjectName, level2Icons);
    }

    public static int[] getLevel2Icons() {
        return level2Icons;
    }

    public static int getLevel1Icon(String subjectName) {
        return findIcon(subjectName, level1Icons);
    }

    public static int[] getLevel1Icons() {
        return level1Icons;
    }

    public static int findIcon(String subjectName, int[] icons) {
        for (int i = 0; i < subjectNames.length; i++) {
            if (subjectName.equals(subjectNames[i])) {
                return icons[i];
            }
        }
        // Unknown names give 0, which is not a valid resource ID, so callers must check for it.
        return 0;
    }

    /**
     * Like the icon getters, this returns the internal array itself, so writing to it changes the
     * table for every caller.
     */
    public static String[] getSubjectNames() {
        return subjectNames;
    }

    public static int[] getLevel3Icons() {
        return level3Icons;
    }

    public static int getLevel3Icon(String subjectName) {
        return findIcon(subjectName, level3Icons);
    }
}
