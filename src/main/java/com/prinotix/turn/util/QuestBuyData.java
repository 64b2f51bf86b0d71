/*
 * Holds a question's title, answer and hint text together with a Type tag that starts at NOTHING.
 */
package com.prinotix.turn.util;

public class QuestBuyData {
    public  enum Type{
        NOTHING,
        OPEN_ANWSER,
        OPEN_LISTENING,
        TIXING,
        XUEBARETI
    }

    private  String questionTitle;
    private  String questionAnswer;
    private  String questionHint;
    private  Type questionType=Type.NOTHING;


    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public String getQuestionHint() {
        return questionHint;
    }

    public Type getQuestionType() {
        return questionType;
    }

    /**
     * Sets the tag back to NOTHING and leaves the text fields unchanged.
     */
    public void resetQuestionType() {
        this.questionType=Type.NOTHING;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public void setQuestionHint(String questionHint) {
        this.questionHint = questionHint;
    }

    public void setQuestionType(Type questionType) {
        this.questionType = questionType;
    }
}
