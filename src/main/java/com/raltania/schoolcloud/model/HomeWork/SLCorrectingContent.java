/*
 * Describes one mark placed on a homework page: a rectangle given by two corner points, the kind
 * of mark, and its text, voice, emoji or word-art content. Every field is a private value with a
 * getter and setter pair, and no setter checks its input. SLHomeWorkCorrection extends this class,
 * so adding or changing fields here also changes that type.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/*
 * 纠错内容实体
 */
public class SLCorrectingContent extends ResultModel {
    /**
     * Here 0 means praise and 1 means correction. SLGetCorrectionList uses its own checkType field
     * with different codes, so the same number means different things in the two classes.
     */
    private int checkType;//批改类型;0：好评1：纠错
    private int correctId;//批改唯一标识。
    private String emojiName;//表情名称，目前只有为wordArt（艺术字时）才显示
    /**
     * Stored as a String even though both documented ranges are numbers, so callers must parse it
     * or compare it as text.
     */
    private String emojiNo;//对于emoji表情，取值[0-11]；对于wordArt取值范围[1-8]；
    /**
     * (leftTopX, leftTopY) and (rightBottomX, rightBottomY) are the two corners of the marked
     * rectangle. For example, corners (10, 20) and (110, 60) give a box 100 wide and 40 high.
     */
    private int leftTopX;//矩形的左上角X坐标
    private int leftTopY;//矩形的左上角Y坐标
    private String path;//mp3文件路径
    private int rightBottomX;//矩形的右下角X坐标
    private int rightBottomY;//矩形的右下角Y坐标
    private String textRemark;//文本备注
    private long uniqueId;//唯一标识
    private String voiceRemark;//语音备注信息
    private String wordArtColor;//艺术字颜色
    /**
     * Starts at -1 instead of the int default of 0, so a size that was never set can be told apart
     * from one explicitly set to 0.
     */
    private int wordArtSize=-1;//艺术字字号

    public int getCheckType() {
        return checkType;
    }

    public int getCorrectId() {
        return correctId;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public String getEmojiNo() {
        return emojiNo;
    }

    public int getLeftTopX() {
        return leftTopX;
    }

    public int getLeftTopY() {
        return leftTopY;
    }

    public String getPath() {
        return path;
    }

    public int getRightBottomX() {
        return rightBottomX;
    }

    public int getRightBottomY() {
        return rightBottomY;
    }

    public String getTextRemark() {
        return textRemark;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public String getVoiceRemark() {
        return voiceRemark;
    }

    public String getWordArtColor() {
        return wordArtColor;
    }

    public int getWordArtSize() {
        return wordArtSize;
    }

    /**
     * Stores any int unchanged. Values other than 0 and 1 are not rejected.
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCorrectId(int correctId) {
        this.correctId = correctId;
    }

    public void setEmojiName(String emojiName) {
        this.emojiName = emojiName;
    }

    public void setEmojiNo(String emojiNo) {
        this.emojiNo = emojiNo;
    }

    /**
     * The corner setters are independent, so nothing here ensures that the left-top corner
     * actually lies above and to the left of the right-bottom corner.
     */
    public void setLeftTopX(int leftTopX) {
        this.leftTopX = leftTopX;
    }

    public void setLeftTopY(int leftTopY) {
        this.leftTopY = leftTopY;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRightBottomX(int rightBottomX) {
        this.rightBottomX = rightBottomX;
    }

    public void setRightBottomY(int rightBottomY) {
        this.rightBottomY = rightBottomY;
    }

    public void setTextRemark(String textRemark) {
        this.textRemark = textRemark;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVoiceRemark(String voiceRemark) {
        this.voiceRemark = voiceRemark;
    }

    public void setWordArtColor(String wordArtColor) {
        this.wordArtColor = wordArtColor;
    }

    public void setWordArtSize(int wordArtSize) {
        this.wordArtSize = wordArtSize;
    }
}
