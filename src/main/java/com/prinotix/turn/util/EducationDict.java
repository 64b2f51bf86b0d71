/*
 * Maps the display strings in GRADE_YEARS, GRADE_STAGES and SUBJECTS to integer codes by linear
 * search for an exact match, returning 0 when nothing matches.
 */
package com.prinotix.turn.util;

public class EducationDict {
    public static final String[] GRADE_STAGES=new String[]{"小学","初中","高中"};
    private static final int[] GRADE_CODES=new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12};
    public static final String[] SUBJECTS=new String[]{"数学","物理","化学","生物","语文","英语","历史","地理","政治","奥数","科学"};
    public static final String[] GRADE_YEARS=new String[]{"一年级","二年级","三年级","四年级","五年级","六年级",
    "七年级","八年级","九年级","高一年级","高二年级","高三年级"};
    public static int getGradeYearCode(String year){
        for (int i=0;i<GRADE_YEARS.length;i++){
            String item=GRADE_YEARS[i];
            if (item.equals(year)){
                // Codes start at 1: the first year gives GRADE_CODES[0]+1 = 1 and the twelfth
                // gives 12, leaving 0 to mean not found.
                return GRADE_CODES[i]+1;
            }
        }
        return 0;
    }

    public static int getStageCode(String stage){
        for (int i=0;i<GRADE_STAGES.length;i++){
            String item=GRADE_STAGES[i];
            if (item.equals(stage)){
                return GRADE_CODES[i]+1;
            }
        }
        return 0;
    }

    public static int getSubjectCode(String value){

        for (int i=0;i<SUBJECTS.length;i++){
            String item=SUBJECTS[i];
            if (item.equals(value)){
                // No 1 is added here, so the first subject and an unknown value both return 0.
                return GRADE_CODES[i];
            }
        }
        return 0;
    }
}
