/*
 * Maps an int subject code to a name from EducationDict.SUBJECTS and to a label colour from a
 * fixed palette. Both methods are static and keep no state.
 */
package com.prinotix.data.dto;

import android.graphics.Color;

import com.prinotix.turn.util.EducationDict;

/**
 * Name and label colour of a subject code (the index into EducationDict.SUBJECTS).
 */
public class SubjectType {
    /**
     * The palette is parsed once, when the class loads, and getSubjectColor picks entries 0 to 4
     * from it.
     */
    private static final int[] COLORS = new int[]{
            Color.parseColor("#1D6BF4"),
            Color.parseColor("#9C58DD"),
            Color.parseColor("#FF8C97"),
            Color.parseColor("#F9CA58"),
            Color.parseColor("#8D8D8D"),
    };

    public static String getName(int subject) {
        // Out-of-range codes return an empty string instead of throwing; for example, -1 and
        // SUBJECTS.length both give "".
        return subject >= 0 && subject < EducationDict.SUBJECTS.length ? EducationDict.SUBJECTS[subject] : "";
    }

    public static int getSubjectColor(int subject) {
        // Codes 1, 2, 4 and 5 each have their own colour. Code 0, code 3 and any other value fall
        // back to COLORS[0], so 3 returns the same colour as 0.
        switch (subject) {
            case 1:
                return COLORS[2];
            case 2:
                return COLORS[4];
            case 4:
                return COLORS[1];
            case 5:
                return COLORS[3];
            default:
                return COLORS[0];
        }
    }
}
