/*
 * Shows downloaded resource files in an expandable list, grouped by the top-level folders under a
 * resource root, and keeps the list current from RefreshResouceNode events. onViewCreated installs
 * the adapter and starts a background scan: initData walks each folder, and getResources fills the
 * shared tempList. The results are copied on the UI thread into fatherList and childList, which
 * the adapter reads by reference. Tapping a child hands its path to XBFileUtil.scanLocalFile,
 * long-pressing a group toggles it, and long-pressing a child offers to delete the file.
 * fatherList and childList are parallel, so index i in both names one group and its items, and any
 * removal must hit the same index in both.
 */
package common.module.resource;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.library.SDCardConstant;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.fenrevel.app.mode.RefreshResouceNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@HYLayout(R.layout.fg_resource_downloaded)
public class ResourceDownloadedFragment extends BaseFragment {

    /**
     * 数据
     **/
    private ArrayList<String> fatherList = new ArrayList<>();
    /**
     * Parallel to fatherList: childList.get(i) holds the items of the group named
     * fatherList.get(i), and a group is dropped from both lists once its items run out.
     */
    private List<List<Item>> childList = new ArrayList<>();
    /**
     * Accumulator shared by initData and getResources: initData replaces it with a fresh list
     * before scanning each folder, and the recursive getResources appends to whatever list is
     * current.
     */
    private List<Item> tempList = new ArrayList<>();
    /**
     * Filled only by the background scan, then copied into fatherList and childList on the UI
     * thread, so the adapter's lists change only on that thread.
     */
    private ArrayList<String> scanFatherList = new ArrayList<>();
    private List<List<Item>> scanChildList = new ArrayList<>();

    @HYView(R.id.rd_listview)
    ExpandableListView listView;
    @HYView(R.id.rd_progress)
    ProgressBar rd_progress;
    @HYView(R.id.rd_textview)
    TextView textView;
    @HYView(R.id.rd_textview_lay)
    LinearLayout rd_textview_lay;

    /**
     * 展开列表
     **/
    private AllAdpter adapter;

    /**
     * 子项数据类
     **/
    private class Item {
        /**
         * Display name of the file: the file name when scanned, or the resource name from the
         * event when it comes from a completed download.
         */
        public String name;
        public String path;
        /**
         * Size in megabytes as text with two decimals and no unit; getChildView appends "MB".
         */
        public String size;
    }

    public ResourceDownloadedFragment() {
        super();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before the scan starts, so the list first binds to the adapter's own
        // empty lists.
        adapter = new AllAdpter(getActivity());
        listView.setAdapter(adapter);
        initView();
        initListener();
    }

    /**
     * 通知更新列表
     **/
    private void initView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan runs off the UI thread into scanFatherList and scanChildList; the UI
                // thread then copies them into fatherList and childList. setData hands the adapter
                // those same list objects, so later edits to them show up after
                // notifyDataSetChanged without calling setData again.
                scanFatherList = new ArrayList<>();
                scanChildList = new ArrayList<>();
                initData();
                // If the fragment has been detached while the scan ran, there is no activity to
                // post to, so the scan results are dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fatherList.clear();
                        fatherList.addAll(scanFatherList);
                        childList.clear();
                        childList.addAll(scanChildList);
                        adapter.setData(fatherList, childList);
                        adapter.notifyDataSetChanged();
                        rd_progress.setVisibility(View.GONE);
                        // Every group starts expanded; the loop runs over fatherList after the
                        // copy, so it covers exactly the groups just shown.
                        for (int i = 0; i < fatherList.size(); i++) {
                            listView.expandGroup(i);
                        }
                        checkIsNoItem();
                    }
                });
            }
        }).start();
    }

    private void initListener() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Looks the item up by group and child index in childList, the same lists the
                // adapter shows. Returning false leaves the click unconsumed.
                XBFileUtil.scanLocalFile(childList.get(groupPosition).get(childPosition).path, getActivity(), false);
                return false;
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The flat position is recomputed from the pressed row's coordinates inside the
                // list instead of using the position argument, then decoded through the packed
                // expandable position.
                final int npos = listView.pointToPosition((int) view.getX(), (int) view.getY());
                if (npos != AdapterView.INVALID_POSITION) {
                    final long pos = listView.getExpandableListPosition(npos);

                    // For a group row the packed position carries no child index, so
                    // getPackedPositionChild gives -1, which matches AdapterView.INVALID_POSITION,
                    // and that selects the group branch.
                    final int childPos = ExpandableListView.getPackedPositionChild(pos);
                    final int groupPos = ExpandableListView.getPackedPositionGroup(pos);

                    if (childPos == AdapterView.INVALID_POSITION) {
                        if (listView.isGroupExpanded(groupPos))
                            listView.collapseGroup(groupPos);
                        else
                            listView.expandGroup(groupPos);

                        // Forces a rebind so getGroupView redraws the arrow, which it picks from
                        // listView.isGroupExpanded.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only the path is captured. The confirm callback searches for it again,
                        // because bus events may shift the indices while the dialog is open.
                        final String path = childList.get(groupPos).get(childPos).path;
                        Log.e("path=====", path);
                        XBToastUtil.showCommonDialog(getActivity(), "是否删除文件？", "是", "否", new XBMaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                super.onPositive(dialog);
                                // Set when the matching entry is removed so the outer loop stops
                                // too; after a removal the indices of later items have shifted.
                                boolean canBreak = false;
                                for (int i = 0; i < childList.size(); i++) {
                                    for (int j = 0; j < childList.get(i).size(); j++) {
                                        String p = childList.get(i).get(j).path;
                                        if (p.equals(path)) {
                                            XBFileUtil.deleteFile(childList.get(i).get(j).path);
                                            childList.get(i).remove(j);
                                            // A group left empty is removed from both parallel
                                            // lists at the same index, so no empty header remains.
                                            if (childList.get(i).size() == 0) {
                                                childList.remove(i);
                                                fatherList.remove(i);
                                            }
                                            // Announces the removal as a non-complete
                                            // RefreshResouceNode carrying the deleted path; the
                                            // other fields are empty or fixed values.
                                            BusProvider.getInstance().post(RefreshResouceNode.build("", 0, 100, false, path, "", ""));
                                            adapter.notifyDataSetChanged();
                                            canBreak = true;
                                            break;
                                        }
                                    }
                                    if (canBreak) break;
                                }
                                // Shown after the search whether or not an entry with the path was
                                // found.
                                XBToastUtil.showToast(getActivity(), "删除成功");
                            }
                        });

                    }
                }
                // Consuming the long press keeps it from also firing as a click on the same row.
                return true;
            }
        });

    }

    /**
     * 获取中的所有文件
     **/
    private void initData() {
        // Only direct subdirectories of the resource root become groups; plain files lying
        // directly in the root are skipped.
        String rootPath = SDCardConstant.RESOURSE.getAbsolutePath();
        File[] files = new File(rootPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    tempList = new ArrayList<>();
                    getResources(f);
                    // A folder whose whole subtree yields no qualifying file adds no group, so
                    // scanFatherList and scanChildList stay index-aligned.
                    if (tempList.size() > 0) {
                        scanFatherList.add(f.getName());
                        scanChildList.add(tempList);
                    }
                }
            }
        }
    }

    /**
     * Depth-first walk that flattens files from any nested subfolder into the single tempList of
     * the top-level folder. It skips files named exactly "data" and files whose suffix is "temp".
     */
    private void getResources(File root) {
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    getResources(f);
                } else {
                    if (f.getName().equals("data")) {
                        continue;
                    }
                    String suffix = XBFileUtil.getSuffix(f.getName());
                    if (suffix.equals("temp")) {
                        continue;
                    }

                    Item item = new Item();
                    item.name = f.getName();
                    item.path = f.getAbsolutePath();
                    // Bytes to megabytes, for example 1572864 / 1024 / 1024 = 1.5, formatted as
                    // "1.50". String.format uses the default locale, so the decimal separator may
                    // be a comma.
                    double s = XBFileUtil.getFileSize(f.getAbsolutePath()) * 1.0 / 1024 / 1024;
                    item.size = String.format("%.2f", s);
                    tempList.add(item);

                }

            }
        }
    }

    /**
     * Holds no copies: after setData, father and chilerd are the fragment's own lists, so callers
     * change the data by editing those lists and calling notifyDataSetChanged.
     */
    private class AllAdpter extends BaseExpandableListAdapter {
        public List<String> father = new ArrayList<>();
        public List<List<Item>> chilerd = new ArrayList<>();
        private Context context;

        public AllAdpter(Context context) {
            super();
            this.context = context;
        }

        public void setData(List<String> faList, List<List<Item>> chList) {
            this.father = faList;
            this.chilerd = chList;
        }

        @Override
        public int getGroupCount() {
            return father.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return chilerd.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return father.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chilerd.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group id is the hash of the group name, so two groups with equal names get the same
            // id.
            return father.get(groupPosition).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child id is simply the index within its group, so it changes when an earlier sibling
            // is removed.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Any exception while binding is logged, and the view is returned as far as it got,
            // which can be null if inflation failed.
            try {
                ParentViewHolder holder;
                if (convertView == null) {
                    holder = new ParentViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.all_expand_list, null);
                    holder.name = (TextView) convertView.findViewById(R.id.ird_course_name);
                    holder.ird_arrow = (ImageView) convertView.findViewById(R.id.ird_arrow);
                    convertView.setTag(holder);
                } else {
                    holder = (ParentViewHolder) convertView.getTag();
                }

                holder.name.setText(father.get(groupPosition));

                if (listView.isGroupExpanded(groupPosition)) {
                    // getResources() here takes no arguments, so it resolves to the fragment's
                    // inherited resources accessor, not the private file-scanning
                    // getResources(File).
                    holder.ird_arrow.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_up));
                } else {
                    holder.ird_arrow.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_down));
                }

            } catch (Exception e) {
                Log.e("ResourceDownloadedFragment e", e.toString());
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            try {
                ChildrenViewHolder holder;
                if (convertView == null) {
                    holder = new ChildrenViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_downloaded, null);
                    holder.name = (TextView) convertView.findViewById(R.id.ird_textview);
                    holder.size = (TextView) convertView.findViewById(R.id.ird_size);
                    convertView.setTag(holder);
                } else {
                    holder = (ChildrenViewHolder) convertView.getTag();
                }

                holder.name.setText(chilerd.get(groupPosition).get(childPosition).name);
                holder.size.setText(chilerd.get(groupPosition).get(childPosition).size + "MB");
            } catch (Exception e) {
                Log.e("ResourceDownloadedFragment e", e.toString());
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 课程名称的ViewHolder
         **/
        class ParentViewHolder {
            public TextView name;
            public ImageView ird_arrow;
        }

        /**
         * 资源名称的ViewHolder
         **/
        class ChildrenViewHolder {
            public TextView name;
            public TextView size;
        }

    }

    /**
     * 下载进度通知，进度
     */
    @Subscribe
    public void getRefreshResouceNode(RefreshResouceNode resouceNode) {
        // On a completed download, the file joins the group of its course folder, the course name
        // without spaces.
        if (resouceNode.getComplete()) {
            // i is declared outside the loop so the check after the loop can tell whether a group
            // matched: i reaches fatherList.size() only when the loop ends without the break.
            int i;
            for (i = 0; i < fatherList.size(); i++) {
                if (fatherList.get(i).equals(resouceNode.getCourseName().replaceAll(" ", ""))) {
                    Item item = new Item();
                    item.path = resouceNode.getPath();
                    item.name = resouceNode.getResName();
                    double s = XBFileUtil.getFileSize(resouceNode.getPath()) * 1.0 / 1024 / 1024;
                    item.size = String.format("%.2f", s);
                    // j reaches the list size only when no entry already has this path, so a
                    // repeated event adds no duplicate.
                    int j = 0;
                    for (; j < childList.get(i).size(); j++) {
                        if (childList.get(i).get(j).path.equals(item.path)) {
                            break;
                        }
                    }
                    if (j == childList.get(i).size()) {
                        childList.get(i).add(item);
                    }
                    break;
                }
            }
            // No group has the course name yet, so a new group holding only this item is appended
            // at the end of both parallel lists.
            if (i == fatherList.size()) {
                fatherList.add(resouceNode.getCourseName().replaceAll(" ", ""));
                List<Item> tempList = new ArrayList<>();

                Item item = new Item();
                item.path = resouceNode.getPath();
                item.name = resouceNode.getResName();
                double s = XBFileUtil.getFileSize(resouceNode.getPath()) * 1.0 / 1024 / 1024;
                item.size = String.format("%.2f", s);
                tempList.add(item);
                childList.add(tempList);
            }
        } else {
            // A non-complete event removes the entry with that path, but only while a file still
            // exists at that path.
            if (XBFileUtil.isFileExists(resouceNode.getPath())) {
                for (int i = 0; i < childList.size(); i++) {
                    for (int j = 0; j < childList.get(i).size(); j++) {
                        if (childList.get(i).get(j).path.equals(resouceNode.getPath())) {
                            childList.get(i).remove(j);
                            if (childList.get(i).size() == 0) {
                                // A group emptied by the removal leaves both lists at the same
                                // index, as in the delete dialog.
                                childList.remove(i);
                                fatherList.remove(i);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Runs after either branch, so the list and the empty-state message reflect every event,
        // including ones that changed nothing.
        adapter.notifyDataSetChanged();
        checkIsNoItem();
    }

    /**
     * 检测是否有条目，若没有，显示”无资源“
     */
    private void checkIsNoItem() {
        // Counts items rather than groups, so the message appears exactly when no file entry
        // remains in any group.
        if (getAllChildrenCount() == 0) {
            textView.setText("暂无已下载资源");
            rd_textview_lay.setVisibility(View.VISIBLE);
        } else {
            rd_textview_lay.setVisibility(View.GONE);
        }
    }

    /**
     * 获取所有对象个数
     *
     * @return
     */
    private int getAllChildrenCount() {
        // Sums the sizes of all child lists; an empty childList gives 0.
        int count = 0;
        for (List<Item> list : childList) {
            count += list.size();
        }
        return count;
    }
}
