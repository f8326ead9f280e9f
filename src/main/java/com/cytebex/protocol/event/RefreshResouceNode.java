/*
 * Event payload that describes a node's download status for refreshing the materials page: id,
 * progress so far and total, a completion flag, local path, resource name and course name. build
 * sets all seven fields in the order of its parameters and returns a new instance. Every other
 * member reads or writes a single field.
 */
package com.cytebex.protocol.event;

/**
 * 描述 :刷新资料页面节点监听项
 */

public class RefreshResouceNode {
    private String id;
    private int sofarProgress;
    private int totalProgress;
    /**
     * Stored apart from the counters; nothing here links complete to sofarProgress reaching
     * totalProgress.
     */
    private boolean complete;
    private String path;
    private String resName;
    private String courseName;


    /**
     * There are seven positional parameters, and the last three are Strings, so swapping path,
     * resName or courseName still compiles. Match the order at call sites. For example, build(id,
     * 40, 100, false, path, name, course) describes a node that is 40 percent done.
     */
    public static RefreshResouceNode build(String nodeId,int sofarProgress,int totalProgress,boolean complete,String path,String resName,String courseName)
    {
        RefreshResouceNode refreshResouceNode=new RefreshResouceNode();
        refreshResouceNode.setId(nodeId);
        refreshResouceNode.setSofarProgress(sofarProgress);
        refreshResouceNode.setTotalProgress(totalProgress);
        refreshResouceNode.setComplete(complete);
        refreshResouceNode.setPath(path);
        refreshResouceNode.setResName(resName);
        refreshResouceNode.setCourseName(courseName);
        return refreshResouceNode;
    }
    public void setId(String id){
        this.id=id;
    }
    public String getId(){
        return this.id;
    }
    public void setSofarProgress(int progress){
        this.sofarProgress=progress;
    }
    public int getSofarProgress(){
        return this.sofarProgress;
    }
    public void setTotalProgress(int progress){
        this.totalProgress=progress;
    }
    public int getTotalProgress(){
        return this.totalProgress;
    }
    public void setComplete(boolean isComplete){
        this.complete=isComplete;
    }
    public boolean getComplete (){
        return this.complete;
    }
    public void setPath(String path){this.path=path;}
    public String getPath(){return this.path;}
    public String getResName(){return this.resName;}
    public void setResName(String resName){this.resName=resName;}
    public String getCourseName(){return this.courseName;}
    public void setCourseName(String courseName){this.courseName=courseName;}
}
