/*
 * Holds one homework record: title, image and corrected image, creation time, int status and id, a
 * list of answer strings and a list of QuestListBean questions. None of the getters here or in the
 * nested class supply fallbacks, so strings and lists read as null and ints as 0 until set.
 */
package com.prinotix.data.dto;

import java.util.List;

public class HomeworkDetail {
  private String title;
  private String image;
  private String correctImage;
  private String createTime;
  private int status;
  private int id;
  /**
   * Both lists are stored and returned as the same references given to the setters, so callers
   * share them and must check for null.
   */
  private List<String> answerList;
  private List<QuestListBean> questList;

  public List<String> getAnswerList() {
    return answerList;
  }

  public String getCorrectImage() {
    return correctImage;
  }

  public String getCreateTime() {
    return createTime;
  }

  public int getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public List<QuestListBean> getQuestList() {
    return questList;
  }

  public int getStatus() {
    return status;
  }

  public String getTitle() {
    return title;
  }

  public void setAnswerList(List<String> answerList) {
    this.answerList = answerList;
  }

  public void setCorrectImage(String correctImage) {
    this.correctImage = correctImage;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setQuestList(List<QuestListBean> questList) {
    this.questList = questList;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * One question entry: id, section, grade and subject are ints, questNum, dxh and the two image
   * paths are strings, and the boolean flags isWrongTitle and showAnswer default to false.
   */
  public static class QuestListBean {
    private int id;
    private int section;
    private String questNum;
    private String questImg;
    private String dxh;
    private int grade;
    private String questAnswerImg;
    private int subject;
    private boolean isWrongTitle;
    private boolean showAnswer;

    public String getDxh() {
      return dxh;
    }

    public int getGrade() {
      return grade;
    }

    public int getId() {
      return id;
    }

    public String getQuestAnswerImg() {
      return questAnswerImg;
    }

    public String getQuestImg() {
      return questImg;
    }

    public String getQuestNum() {
      return questNum;
    }

    public int getSection() {
      return section;
    }

    public int getSubject() {
      return subject;
    }

    /**
     * The accessor pair is isIsWrongTitle and setIsWrongTitle, so under JavaBeans naming the
     * property is isWrongTitle, the same as the field; renaming either method changes that
     * property name for bean-based tools.
     */
    public boolean isIsWrongTitle() {
      return isWrongTitle;
    }

    public boolean isShowAnswer() {
      return showAnswer;
    }

    public void setDxh(String dxh) {
      this.dxh = dxh;
    }

    public void setGrade(int grade) {
      this.grade = grade;
    }

    public void setId(int id) {
      this.id = id;
    }

    public void setIsWrongTitle(boolean wrongTitle) {
      isWrongTitle = wrongTitle;
    }

    public void setQuestAnswerImg(String questAnswerImg) {
      this.questAnswerImg = questAnswerImg;
    }

    public void setQuestImg(String questImg) {
      this.questImg = questImg;
    }

    public void setQuestNum(String questNum) {
      this.questNum = questNum;
    }

    public void setSection(int section) {
      this.section = section;
    }

    public void setShowAnswer(boolean showAnswer) {
      this.showAnswer = showAnswer;
    }

    public void setSubject(int subject) {
      this.subject = subject;
    }
  }
}
