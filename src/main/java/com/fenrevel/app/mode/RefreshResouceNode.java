/*
 * Snapshot of one resource's download progress: its id, name, course, path, progress counts and a
 * completion flag. Instances are made through build(), and the setters stay public, so a node can
 * still be changed afterwards. The class does no computation and no checks; progress and
 * completion are stored as given, and nothing ties the flag to the counts.
 */
package com.fenrevel.app.mode;

public class RefreshResouceNode {
    private String id;
    private String resName;
    private int sofarProgress;
    private int totalProgress;
    private String path;
    private boolean complete;
    private String courseName;

    /**
     * Copies each argument into a new node through its setter. isComplete becomes complete and
     * resPath becomes path, so call sites pass the resource path in the fifth position. For
     * example, build("a1", 50, 100, false, p, n, c) yields a node at 50 of 100 that is not
     * complete.
     */
    public static RefreshResouceNode build(String id,
                                           int sofarProgress,
                                           int totalProgress,
                                           boolean isComplete,
                                           String resPath, String resName, String courseName) {
        RefreshResouceNode refreshResouceNode = new RefreshResouceNode();
        refreshResouceNode.setId(id);
        refreshResouceNode.setSofarProgress(sofarProgress);
        refreshResouceNode.setTotalProgress(totalProgress);
        refreshResouceNode.setComplete(isComplete);
        refreshResouceNode.setPath(resPath);
        refreshResouceNode.setResName(resName);
        refreshResouceNode.setCourseName(courseName);
        return refreshResouceNode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setSofarProgress(int sofarProgress) {
        this.sofarProgress = sofarProgress;
    }

    public int getSofarProgress() {
        return sofarProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Named getComplete rather than isComplete; it returns the stored flag unchanged.
     */
    public boolean getComplete() {
        return complete;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
