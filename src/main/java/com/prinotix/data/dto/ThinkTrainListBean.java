/*
 * Nests three levels: a mind map and a main video as strings, then chapters by name, then under
 * each chapter its training entries with image, knowledge name and video strings.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class ThinkTrainListBean {
    private String mindMap;
    private String mainKnowVideo;
    private List<ChapterArrayBean> chapterArray;

    @Data
    public static class ChapterArrayBean {
        private String name;
        private List<ThinkingTrainingArrayBean> thinkingTrainingArray;

        @Data
        public static class ThinkingTrainingArrayBean {
            private String dxh;
            private String img;
            private String knowName;
            private String knowVideo;
        }
    }
}
