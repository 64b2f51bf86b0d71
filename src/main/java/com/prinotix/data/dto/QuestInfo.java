package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * A question (by its dxh number) and the user's marks on it: favourite, wrong-question book,
 * shared, photo shown.
 */
@Data
public class QuestInfo {
    private boolean success;
    private String dxh;
    private String sid;
    private String userId;
    private String subject;
    private String time;
    private String previewImgPath;
    private int ntime;
    /**
     * The four states are ints, not booleans; test them by value.
     */
    private int favoritesState;
    private int wrongQuestState;
    private int shareState;
    private int showPhotoState;
    private List<ErrorCorrectionBean> errorCorrection;
    /**
     * Hand-written getIsChecked and setIsChecked keep the is in the accessor names.
     */
    public boolean isChecked;

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Data
    public static class ErrorCorrectionBean {
        private int id;
        private String name;
    }
}
