package com.cytebex.protocol.mode.response;

import com.fenrevel.app.protocol.mode.responseChildMode.Course;
import com.fenrevel.library.bean.Protocol;

import java.util.ArrayList;

/**
 * 课程列表数据
 * 
 */
public class RPCourseList  extends Protocol {
    
	/**
	 * Stored under the field name items, although the accessors expose it as CourseList; a null
	 * means no list was set.
	 */
	ArrayList<Course> items; 
	
	public ArrayList<Course> getCourseList() {
		return items;
	}
	public void setCourseList(ArrayList<Course> courseList) {
		this.items = courseList;
	}

}
