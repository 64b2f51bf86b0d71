/*
 * Models a home page response: success, message, an int error code and a ResultBean describing one
 * book by cover, edition, grade, id and subject, plus a showList of ShowListBean items, each with
 * an image, a name and an int nameId. String getters return an empty string for null and
 * getShowList returns a new empty list, while getResult returns null when no result was set.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class HomePageBean {

  private ResultBean result;
  private boolean success;
  private String message;
  private int errorcode;

  public int getErrorcode() {
    return errorcode;
  }

  public String getMessage() {
    return message == null ? "" : message;
  }

  public ResultBean getResult() {
    // Check for null before use; unlike the nested getters this one has no fallback.
    return result;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setErrorcode(int errorcode) {
    this.errorcode = errorcode;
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

  public static class ResultBean {

    private String bookCover;
    private String editionName;
    private String gradeName;
    private String id;
    private String subject;
    private List<ShowListBean> showList;

    public String getBookCover() {
      return bookCover == null ? "" : bookCover;
    }

    public String getEditionName() {
      return editionName == null ? "" : editionName;
    }

    public String getGradeName() {
      return gradeName == null ? "" : gradeName;
    }

    public String getId() {
      return id == null ? "" : id;
    }

    /**
     * The empty list for a null field is built on each call and not stored, so adding to it does
     * not change the bean.
     */
    public List<ShowListBean> getShowList() {
      return showList == null ? new ArrayList<ShowListBean>() : showList;
    }

    public String getSubject() {
      return subject == null ? "" : subject;
    }

    public void setBookCover(String bookCover) {
      this.bookCover = bookCover;
    }

    public void setEditionName(String editionName) {
      this.editionName = editionName;
    }

    public void setGradeName(String gradeName) {
      this.gradeName = gradeName;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setShowList(List<ShowListBean> showList) {
      this.showList = showList;
    }

    public void setSubject(String subject) {
      this.subject = subject;
    }

    public static class ShowListBean {

      private String homeImage;
      private String name;
      /**
       * An int, so it reads 0 when not set, unlike name and homeImage, which read as empty
       * strings.
       */
      private int nameId;

      public String getHomeImage() {
        return homeImage == null ? "" : homeImage;
      }

      public String getName() {
        return name == null ? "" : name;
      }

      public int getNameId() {
        return nameId;
      }

      public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
      }

      public void setName(String name) {
        this.name = name;
      }

      public void setNameId(int nameId) {
        this.nameId = nameId;
      }

    }
  }
}
