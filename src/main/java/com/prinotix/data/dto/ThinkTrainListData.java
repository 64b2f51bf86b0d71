/*
 * One flat training entry; parentIndex is a plain int that nothing here checks against any list.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class ThinkTrainListData {
    private String dxh;
    private String imageUrl;
    private String knowledgeName;
    private String thinkingMethodName;
    private String videoUrl;
    private int parentIndex;
}
