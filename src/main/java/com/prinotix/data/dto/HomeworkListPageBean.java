/*
 * Describes a homework as pages of positions: the bean has an image, a homeworkId and a list of
 * PageBean; each page has an index, an id and a list of Quest; each Quest has a pageId and a list
 * of Pos points with int x and y. Quest and Pos implement Serializable, which lets a list of
 * quests or points be serialized on its own; HomeworkListPageBean and PageBean do not.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

public class HomeworkListPageBean {
    private String image;
    private int homeworkId;
    /**
     * Getters here and in the nested classes return the stored references, which stay null until
     * set.
     */
    private List<PageBean> questList;

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getImage() {
        return image;
    }

    public List<PageBean> getQuestList() {
        return questList;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setQuestList(List<PageBean> questList) {
        this.questList = questList;
    }


    public static class PageBean {
        private int index;
        private int id;
        private List<Quest> quest;

        public int getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public List<Quest> getQuest() {
            return quest;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setQuest(List<Quest> quest) {
            this.quest = quest;
        }

        public static class Quest implements Serializable{
            private int pageId;
            private List<Pos> pos;

            public int getPageId() {
                return pageId;
            }

            public List<Pos> getPos() {
                return pos;
            }

            public void setPageId(int pageId) {
                this.pageId = pageId;
            }

            public void setPos(List<Pos> pos) {
                this.pos = pos;
            }

            /**
             * Coordinates are plain ints with no range check and default to 0.
             */
            public static class Pos implements Serializable{
                private int x;
                private int y;

                public int getX() {
                    return x;
                }

                public int getY() {
                    return y;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }
    }
}
