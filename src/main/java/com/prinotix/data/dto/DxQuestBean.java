/*
 * Models a paper response as a tree: DxQuestBean carries success, message and a ResultBean; the
 * result holds three PDF URLs and a PaperDataBean; the paper has a name and question groups; each
 * group has a title and a list of QuestsBean entries. String getters return an empty string and
 * list getters return a new empty list when the field is null, so callers can iterate without null
 * checks, while getResult and getPaperData still return null when unset.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class DxQuestBean {

  private ResultBean result;
  private boolean success;
  private String message;
  public String getMessage() {
    return message == null ? "" : message;
  }

  public ResultBean getResult() {
    // Can return null; check it before reaching into the nested paper data.
    return result;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setResult(ResultBean result) {
    this.result = result;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  /**
   * Groups the three PDF links with the paper content; each URL getter returns an empty string
   * when unset.
   */
  public static class ResultBean {

    private PaperDataBean paperData;
    private String paperPdfUrl;
    private String paperAnswerPdfUrl;
    private String paperWithAnswerPdfUrl;

    public String getPaperAnswerPdfUrl() {
      return paperAnswerPdfUrl == null ? "" : paperAnswerPdfUrl;
    }

    public PaperDataBean getPaperData() {
      // No fallback here, so a result without paper data yields null.
      return paperData;
    }

    public String getPaperPdfUrl() {
      return paperPdfUrl == null ? "" : paperPdfUrl;
    }

    public String getPaperWithAnswerPdfUrl() {
      return paperWithAnswerPdfUrl == null ? "" : paperWithAnswerPdfUrl;
    }

    public void setPaperAnswerPdfUrl(String paperAnswerPdfUrl) {
      this.paperAnswerPdfUrl = paperAnswerPdfUrl;
    }

    public void setPaperData(PaperDataBean paperData) {
      this.paperData = paperData;
    }

    public void setPaperPdfUrl(String paperPdfUrl) {
      this.paperPdfUrl = paperPdfUrl;
    }

    public void setPaperWithAnswerPdfUrl(String paperWithAnswerPdfUrl) {
      this.paperWithAnswerPdfUrl = paperWithAnswerPdfUrl;
    }

    public static class PaperDataBean {

      private String paperName;
      private List<QuestGroupsBean> questGroups;

      public String getPaperName() {
        return paperName == null ? "" : paperName;
      }

      public List<QuestGroupsBean> getQuestGroups() {
        // The fallback list is created on each call and never stored, so items added to it are
        // lost; use setQuestGroups to attach a list.
        return questGroups == null ? new ArrayList<QuestGroupsBean>() : questGroups;
      }

      public void setPaperName(String paperName) {
        this.paperName = paperName;
      }

      public void setQuestGroups(List<QuestGroupsBean> questGroups) {
        this.questGroups = questGroups;
      }

      public static class QuestGroupsBean {

        private String title;
        private List<QuestsBean> quests;

        public List<QuestsBean> getQuests() {
          // Same rule as the group list: the empty list returned for null is a new object not kept
          // in the bean.
          return quests == null ? new ArrayList<QuestsBean>() : quests;
        }

        public String getTitle() {
          return title == null ? "" : title;
        }

        public void setQuests(List<QuestsBean> quests) {
          this.quests = quests;
        }

        public void setTitle(String title) {
          this.title = title;
        }

        /**
         * A single question entry; its int fields index and type read 0 when not set, and its
         * string getters never return null.
         */
        public static class QuestsBean {

          private String sid;
          private String dxh;
          private String questTitle;
          private int index;
          private String questImg;
          private int type;

          public String getDxh() {
            return dxh == null ? "" : dxh;
          }

          public int getIndex() {
            return index;
          }

          public String getQuestImg() {
            return questImg == null ? "" : questImg;
          }

          public String getQuestTitle() {
            return questTitle == null ? "" : questTitle;
          }

          public String getSid() {
            return sid == null ? "" : sid;
          }

          public int getType() {
            return type;
          }

          public void setDxh(String dxh) {
            this.dxh = dxh;
          }

          public void setIndex(int index) {
            this.index = index;
          }

          public void setQuestImg(String questImg) {
            this.questImg = questImg;
          }

          public void setQuestTitle(String questTitle) {
            this.questTitle = questTitle;
          }

          public void setSid(String sid) {
            this.sid = sid;
          }

          public void setType(int type) {
            this.type = type;
          }
        }
      }
    }
  }
}
