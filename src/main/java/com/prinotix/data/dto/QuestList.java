package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * Holds one page of QuestInfo rows. rows is public and also has Lombok accessors.
 */
@Data
public class QuestList {
    private boolean success;
    private int maxPage;
    public List<QuestInfo> rows;
}
