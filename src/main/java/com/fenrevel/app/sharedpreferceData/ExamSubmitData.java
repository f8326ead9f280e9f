/*
 * Records an exam's id as a small JSON string under one key while that exam blocks going back;
 * going back is allowed again only once the key is removed.
 */
package com.fenrevel.app.sharedpreferceData;

import com.fenrevel.library.manager.SPManager;

/**
 * 记录考试对返回操作的限制，考试结束后需解除限制
 */
public class ExamSubmitData {

	public static final String EXAM_SUBMIT_DATA = "examSubmitData";
	private static final String NO_EXAM_BLOCK = "";
	
	public static void blockGoBack(String examId) {

		SPManager.get().putValue(EXAM_SUBMIT_DATA, "{\"examId\": \"" + examId + "\"}");
	}

	public static boolean isGoBackAllowed() {
		
		return NO_EXAM_BLOCK.equals(SPManager.get().getString(EXAM_SUBMIT_DATA, ""));
	}
	
	public static void removeGoBackBlock() {
		SPManager.get().remove(EXAM_SUBMIT_DATA);
	}
}
