package com.prinotix.turn.util;

import com.prinotix.turn.R;

/**
 * The icon shown beside a paper or a subject, picked by the subject's name.
 */
public class GradeIconResolver {

    /**
     * Same order as SUBJECT_ICONS: an index here picks the icon there, so add or move entries in
     * both.
     */
    private static final String[] SUBJECT_NAMES = new String[]{
            "语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"
    };

    private static final int[] SUBJECT_ICONS = new int[]{
            R.drawable.ic_subject_chinese,
            R.drawable.ic_subject_math,
            R.drawable.ic_subject_english,
            R.drawable.ic_subject_physics,
            R.drawable.ic_subject_chemistry,
            R.drawable.ic_subject_biology,
            R.drawable.ic_subject_politics,
            R.drawable.ic_subject_history,
            R.drawable.ic_subject_geography
    };

    /**
     * A name matches when it contains the subject, so "初中数学" gets the maths icon; any other
     * name, null included, gets the general icon.
     */
    public static int getSubjectIcon(String subjectName) {
        if (subjectName != null) {
            for (int i = 0; i < SUBJECT_NAMES.length; i++) {
                // The first match in array order wins: "数学物理" contains two subjects and gets the
                // maths icon.
                if (subjectName.contains(SUBJECT_NAMES[i])) {
                    return SUBJECT_ICONS[i];
                }
            }
        }
        return R.drawable.ic_subject_other;
    }
}
