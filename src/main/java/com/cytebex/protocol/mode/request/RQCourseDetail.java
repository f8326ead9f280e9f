/*
 * Holds the parameters of a course-detail request as seven plain string fields, filled either in
 * one call through the static build factory or one by one through the setters, and read back
 * through the matching getters.
 */
package com.cytebex.protocol.mode.request;

public class RQCourseDetail {
	
    /**
     * 课程ID
     */
	private String courseId;
	
	private String userName;
	private String tagId;
	/**
	 * The three flag-like fields hasNote, isAll and isMarked are kept as strings, and this class
	 * attaches no meaning to their values.
	 */
	private String hasNote;
	private String isAll;
	private String isMarked;
	private String keyword;
	
	/**
	 * Argument order is courseId, userName, tagId, isAll, ismarked, hasnote, keyword, which is not
	 * the field order: hasnote comes after ismarked here, so swapping two string arguments still
	 * compiles but fills the wrong field.
	 */
	public static RQCourseDetail build(String courseId,String userName,String tagId,String isAll,String ismarked,String hasnote,String keyword){
		RQCourseDetail rqCourseDetail = new RQCourseDetail();
		
		rqCourseDetail.setCourseId(courseId);
		rqCourseDetail.setUserName(userName);
		rqCourseDetail.setTagId(tagId);
		rqCourseDetail.setIsAll(isAll);
		rqCourseDetail.setIsMarked(ismarked);
		rqCourseDetail.setHasNote(hasnote);
		rqCourseDetail.setKeyword(keyword);
		
		return rqCourseDetail;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getHasNote() {
		return hasNote;
	}

	public void setHasNote(String hasNote) {
		this.hasNote = hasNote;
	}

	public String getIsAll() {
		return isAll;
	}

	public void setIsAll(String isAll) {
		this.isAll = isAll;
	}

	public String getIsMarked() {
		return isMarked;
	}

	public void setIsMarked(String isMarked) {
		this.isMarked = isMarked;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
