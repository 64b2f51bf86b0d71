/*
 * Summarises homework as counts: wrong characters, wrong calculations, other problems, total
 * errors and the number of homework items. It also holds a marked flag, a completion state and an
 * upload time. SLHomeWorkOverview extends it with user ids.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * 作业详情基本信息实体
 *
 */
public class SLHomeWork extends ResultModel {
    private int errorCharacter;//错别字数量
    private int errorExercise;//计算练习错误数量
    /**
     * Stored apart from the category counts. The class never adds those counts up, so this field
     * holds whatever value was set.
     */
    private int errorNumber;//错题总数
    /**
     * Its values are not described here, and the setter accepts any int.
     */
    private int finishedState;//完成情况
    private int marked;//是否进行了批改（0：未批改；1：已批改）
    private int numberOfHomework;//作业数量
    private int otherQuestion;//其他问题数量
    /**
     * An int, unlike the yyyy-MM-dd HH:mm:ss strings used elsewhere in this package, so it cannot
     * be compared with those values directly.
     */
    private int workTime;//作业上传时间

    public int getErrorCharacter() {
        return errorCharacter;
    }

    public int getErrorExercise() {
        return errorExercise;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public int getFinishedState() {
        return finishedState;
    }

    public int getMarked() {
        return marked;
    }

    public int getNumberOfHomework() {
        return numberOfHomework;
    }

    public int getOtherQuestion() {
        return otherQuestion;
    }

    public int getWorkTime() {
        return workTime;
    }

    public void setErrorCharacter(int errorCharacter) {
        this.errorCharacter = errorCharacter;
    }

    public void setErrorExercise(int errorExercise) {
        this.errorExercise = errorExercise;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setFinishedState(int finishedState) {
        this.finishedState = finishedState;
    }

    public void setMarked(int marked) {
        this.marked = marked;
    }

    public void setNumberOfHomework(int numberOfHomework) {
        this.numberOfHomework = numberOfHomework;
    }

    public void setOtherQuestion(int otherQuestion) {
        this.otherQuestion = otherQuestion;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }
}
