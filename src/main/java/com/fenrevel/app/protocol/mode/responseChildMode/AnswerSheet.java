/*
 * Carries one question's answer as returned in a response: the answer value, its explanation text,
 * a picture URL, the score and a list of Attachment objects. Instances are made through build(),
 * which fills every field with an empty value. The public getters only read the fields, because
 * every setter is private.
 */
package com.fenrevel.app.protocol.mode.responseChildMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题的答案内容信息
 */
public class AnswerSheet {
    /**
     *
     * answer	(String,必须 )	答案(如果是多选，值为1$2$3，如果是判断 题 ，值为 对，错)
     * answerTxt	(String,必须 )	答案说明文字
     * picture	String,可选 )	答案照片的URL地址
     * score	(String,必须 )	每一题的最终得分
     * attachmentList	(List,可选)	试题附件列表
     */

    private String answer;
    private String answerTxt;
    private String picture;
    private String score;
    private List<Attachment> attachmentList;


    /**
     * Gives a blank sheet: the four strings are "" and the list is a new empty ArrayList, so a
     * caller can read or iterate a sheet made this way without null checks.
     */
    public static AnswerSheet build(){
        AnswerSheet answerSheet = new AnswerSheet();
        answerSheet.setAnswer("");
        answerSheet.setAnswerTxt("");
        answerSheet.setPicture("");
        answerSheet.setScore("");
        answerSheet.setAttachmentList(new ArrayList<Attachment>());
        return  answerSheet;
    }
    public String getAnswer() {
        return answer;
    }

    private void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerTxt() {
        return answerTxt;
    }

    private void setAnswerTxt(String answerTxt) {
        this.answerTxt = answerTxt;
    }

    public String getPicture() {
        return picture;
    }

    private void setPicture(String picture) {
        this.picture = picture;
    }

    public String getScore() {
        return score;
    }

    private void setScore(String score) {
        this.score = score;
    }

    public List<Attachment> getAttachmentList() {
        return attachmentList;
    }

    private void setAttachmentList(List<Attachment> attachmentList) {
        this.attachmentList = attachmentList;
    }



}
