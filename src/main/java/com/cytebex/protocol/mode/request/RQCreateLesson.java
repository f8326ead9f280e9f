/*
 * Carries the name, description, cover image URL and id of a lesson to create, built in one step
 * by the build factory or through the setters.
 */
package com.cytebex.protocol.mode.request;

public class RQCreateLesson {

	/**
	 * Each call returns a new instance whose fields hold the arguments exactly as passed, nulls
	 * included; the order is name, description, cover URL, then id last.
	 */
	public static RQCreateLesson build(String courseName,String courseDescribe,String coverImgUrl,String courseId)
	{
		RQCreateLesson rqCreateLesson = new RQCreateLesson();
		rqCreateLesson.setCourseName(courseName);
	    rqCreateLesson.setCourseDescribe(courseDescribe);
	    rqCreateLesson.setCoverImgUrl(coverImgUrl);
	    rqCreateLesson.setCourseId(courseId);
		return rqCreateLesson;
	}
	
	private String courseName;
	private String courseDescribe;
	private String coverImgUrl;
	private String courseId;

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseDescribe(String courseDescribe) {
		this.courseDescribe = courseDescribe;
	}
	public String getCourseDescribe() {
		return courseDescribe;
	}
	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}
	public String getCoverImgUrl() {
		return coverImgUrl;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getCourseId() {
		return courseId;
	}
}
