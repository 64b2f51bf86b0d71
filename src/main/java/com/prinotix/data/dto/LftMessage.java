package com.prinotix.data.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A news message kept in the local message table; id is the server's id.
 */
@Data
@DatabaseTable
public class LftMessage {
    /**
     * id = true makes the server id the primary key, so the table never holds two messages with
     * the same id.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String overView;
    @DatabaseField
    private String previewImg;
    @DatabaseField
    private String sendTime;
    @DatabaseField
    private int status;
    @DatabaseField
    private int browseCount;
    @DatabaseField
    private int praiseCount;
    @DatabaseField
    private int commentCount;
}
