/*
 * Shows the resources that are still downloading, grouped by course name in an expandable list.
 * When the view is created, it merges the live items reported by the application's download helper
 * with the records kept in shared preferences. The result is two parallel lists: fatherList holds
 * the course names, and childList holds each course's items at the same index. Both lists are
 * handed to the adapter by reference. A progress callback on the helper, an Otto completion
 * subscription and the long-press delete dialog all change those lists in place and then refresh
 * the adapter. onDestroy clears the callback.
 */
package common.module.resource;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.app.XBApplication;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.util.XBFileUtil;
import com.fenrevel.util.XBSharedPreferencesUtil;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.util.XBUtil;
import com.fenrevel.widget.DecoratorSwipeLayout;
import com.fenrevel.app.widget.RoundProgressBar;
import com.fenrevel.library.widget.XBMaterialDialog;
import com.fenrevel.app.mode.DownloadingItem;
import com.fenrevel.app.mode.RefreshResouceNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 显示所有资源下载中的内容
 */
@HYLayout(R.layout.fg_resource_downloading)
public class ResourceDownloadingFragment extends BaseFragment {
    @HYView(R.id.rd_lv)
    ExpandableListView listView;
    @HYView(R.id.rd_tv_lay)
    LinearLayout rd_tv_lay;
    @HYView(R.id.rd_tv)
    TextView textView;

    /**
     * Receives fatherList and childList by reference through setData, so every change to those
     * lists must be followed by notifyDataSetChanged for the rows to match.
     */
    private AllAdpter adapter;
    /**
     * Entry i is the course name shown for the items in childList.get(i); adding or removing in
     * one list without the other at the same index would put items under the wrong course.
     */
    private ArrayList<String> fatherList = new ArrayList<String>();
    private List<List<Item>> childList = new ArrayList<List<Item>>();
    /**
     * Scratch reference that is replaced with a fresh list each time a new course group is
     * created, so every group owns a separate list.
     */
    private List<Item> tempList = new ArrayList<Item>();
    /**
     * Kept after initDataFromHelp so that initDataFromStore can skip stored records whose resId is
     * already live.
     */
    private ArrayList<DownloadingItem> downloadingItems;

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists are fields that outlive the view, so they are emptied before rebuilding;
        // otherwise recreating the view would duplicate every group.
        fatherList.clear();
        childList.clear();
        initData();
        adapter = new AllAdpter(getActivity());
        adapter.setData(fatherList, childList);
        listView.setAdapter(adapter);
        // Expands every course so all downloading items are visible as soon as the list appears.
        for (int i = 0; i < fatherList.size(); i++) {
            listView.expandGroup(i);
        }
        checkIsNoItem();
        // The progress callback calls adapter.notifyDataSetChanged, so it is registered only after
        // the adapter has been created and set.
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment's callback from the application-wide helper so progress reports
        // stop reaching it.
        XBApplication.getDownloadManagerHelp().setProgressCallBack(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 从所有的来源初始化数据
     */
    private void initData() {
        // Order matters: live items are loaded first, so the store pass can compare each stored
        // record against downloadingItems and skip duplicates.
        initDataFromHelp();
        initDataFromStore();
    }

    /**
     * 从下载帮助类里初始化数据
     */
    private void initDataFromHelp() {
        downloadingItems = XBApplication.getDownloadManagerHelp().getDownloadingItems();
        // Each live item is placed by a linear search of fatherList for its course name. On a
        // match it is appended to that group and the search breaks; if nothing matches, i ends
        // equal to the size and a new group is made. Example: items for courses A, B, A give
        // fatherList [A, B] and childList [[a1, a2], [b1]].
        for (final DownloadingItem downloadingItem : downloadingItems) {
            int i = 0;
            for (; i < fatherList.size(); ) {
                if (downloadingItem.getCourseName().equals(fatherList.get(i))) {
                    Item item = new Item();
                    item.name = downloadingItem.getResName();
                    item.path = downloadingItem.getPath();
                    item.state = downloadingItem.getState();
                    item.sofarProgress = downloadingItem.getSofarProgress();
                    item.totalProgress = downloadingItem.getTotalProgress();
                    item.resId = downloadingItem.getResId();
                    item.resUrl = downloadingItem.getResUrl();
                    item.courseName = downloadingItem.getCourseName();
                    item.resSize = downloadingItem.getResSize();
                    childList.get(i).add(item);
                    break;
                }
                i++;
            }
            if (i == fatherList.size()) {
                fatherList.add(downloadingItem.getCourseName());
                Item item = new Item();
                item.name = downloadingItem.getResName();
                item.path = downloadingItem.getPath();
                item.state = downloadingItem.getState();
                item.sofarProgress = downloadingItem.getSofarProgress();
                item.totalProgress = downloadingItem.getTotalProgress();
                item.resId = downloadingItem.getResId();
                item.resUrl = downloadingItem.getResUrl();
                item.courseName = downloadingItem.getCourseName();
                item.resSize = downloadingItem.getResSize();
                // A new list for every new course, so groups never share one list object.
                tempList = new ArrayList<Item>();
                tempList.add(item);
                childList.add(tempList);
            }
        }
    }

    /**
     * 从shared_preferences里读取数据，
     */
    private void initDataFromStore() {
        Set<String> set = new HashSet<>();
        // Each string in the "downloadManager" set is one Item as JSON; the empty set passed in is
        // returned when nothing is stored.
        set = XBSharedPreferencesUtil.getSharedPreferences(XBApplication.mXBApplication).getStringSet("downloadManager", set);
        for (String s : set) {
            // Gson fills the public Item fields by name, so the JSON keys must match those field
            // names.
            Item item = new Gson().fromJson(s, Item.class);
            Log.e("initDataFromStore item", item.name);
            // a reaches downloadingItems.size() only when no live item has the same resId as this
            // stored record.
            int a = 0;
            //判断这个对象在downloadingItems里有没有
            for (; a < downloadingItems.size(); ) {
                if (downloadingItems.get(a).getResId().equals(item.resId)) {
                    break;
                }
                a++;
            }

            //如果扫描完一遍downloadingItems仍然没有这个数据，就执行添加这个数据的操作
            if (a >= downloadingItems.size() && !XBFileUtil.isFileExists(item.path)) {
                // Reached only for stored records that are not live and have no file at item.path.
                int i = 0;
                //分为两种情况，第一，整个都没有，第二，child存在
                for (; i < fatherList.size(); ) {
                    //看课程名是否已存在于fatherList中
                    if (item.courseName.equals(fatherList.get(i))) {
                        // Inside an existing course, the record is appended only when no child
                        // there already has its resId, which keeps a resource from showing twice.
                        int aa = 0;
                        for (; aa < childList.get(i).size(); ) {
                            if (childList.get(i).get(aa).resId.equals(item.resId)) {
                                break;
                            }
                            aa++;
                        }
                        if (aa == childList.get(i).size()) {
                            //不存在，则添加
                            childList.get(i).add(item);
                        }
                        break;
                    }
                    i++;
                }
                // No course matched, so the course name and a new one-item group are added
                // together to keep the indexes aligned.
                if (i == fatherList.size()) {
                    //如果没有，则分别添加课程名和子列表
                    fatherList.add(item.courseName);
                    tempList = new ArrayList<Item>();
                    tempList.add(item);
                    childList.add(tempList);
                }
            }
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // For each report, finds the first item with the reported resId and sets its state. The
        // total and sofar progress change only in the PROGRESS state, and a sofarProgress of zero
        // or less is ignored, so the bar is not reset to empty.
        XBApplication.getDownloadManagerHelp().setProgressCallBack(new DownloadManagerHelp.ProgressCallback() {
            @Override
            public void progress(String state, int sofarProgress, int totalProgress, String resId, String url) {
                // Returns early once the view is gone, so the adapter is not asked to redraw rows
                // that no longer exist.
                if (getView() == null) {
                    return;
                }
                boolean canBreak = false;
                for (int i = 0; i < childList.size(); i++) {
                    for (int j = 0; j < childList.get(i).size(); j++) {
                        if (childList.get(i).get(j).resId.equals(resId)) {
                            childList.get(i).get(j).state = state;
                            if (state.equals(DownloadManagerHelp.PROGRESS)) {
                                childList.get(i).get(j).totalProgress = totalProgress;
                                if (sofarProgress > 0) {
                                    childList.get(i).get(j).sofarProgress = sofarProgress;
                                }
                            }
                            canBreak = true;
                            break;
                        }
                    }
                    if (canBreak) {
                        break;
                    }
                }
                // Runs even when no item matched the resId.
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            /**
             * 当长按列表，如果是子项就弹出dialog，如果是父项就伸缩。
             */
            @Override
            public boolean onItemLongClick(AdapterView<?> a, final View v, final int position, long id) {
                // Rebuilds the flat position from the pressed view's coordinates, and
                // getExpandableListPosition turns it into a packed value from which the group and
                // child indexes are read.
                int npos = listView.pointToPosition((int) v.getX(), (int) v.getY());
                if (npos != AdapterView.INVALID_POSITION) {
                    long pos = listView.getExpandableListPosition(npos);
                    final int childPos = ExpandableListView.getPackedPositionChild(pos);
                    final int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                    // A child index of -1 means a course header was pressed. The refresh that
                    // follows redraws its arrow, because getGroupView chooses the icon from
                    // isGroupExpanded.
                    if (childPos == -1) {
                        if (listView.isGroupExpanded(groupPos)) {
                            listView.collapseGroup(groupPos);
                        } else {
                            listView.expandGroup(groupPos);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // The resId and path are captured at press time. On confirm the lists are
                        // searched again by resId, because they may have changed while the dialog
                        // was open.
                        final String resId = childList.get(groupPos).get(childPos).resId;
                        final String resPath = childList.get(groupPos).get(childPos).path;
                        XBToastUtil.showCommonDialog(getActivity(), "是否取消下载，并删除文件？", "是", "否", new XBMaterialDialog.ButtonCallback() {
                            boolean canBreak = false;

                            @Override
                            public void onPositive(XBMaterialDialog dialog) {
                                super.onPositive(dialog);
                                for (int i = 0; i < childList.size(); i++) {
                                    for (int j = 0; j < childList.get(i).size(); j++) {
                                        String r = childList.get(i).get(j).resId;
                                        if (r.equals(resId)) {
                                            //先删除SP记录并删除资源
                                            DownloadManagerHelp.removeSP(childList.get(i).get(j).resId);
                                            XBApplication.getDownloadManagerHelp().deleteResource(childList.get(i).get(j).resId, childList.get(i).get(j).path);
                                            //再移除child，子列表为空时移除father，然后刷新并判空
                                            childList.get(i).remove(j);
                                            // When the deleted item was the last in its course,
                                            // the course name at the same index is removed too,
                                            // keeping both lists aligned.
                                            if (childList.get(i).size() == 0) {
                                                childList.remove(i);
                                                fatherList.remove(i);
                                            }
                                            adapter.notifyDataSetChanged();
                                            checkIsNoItem();
                                            canBreak = true;
                                            break;
                                        }
                                    }
                                    if (canBreak) {
                                        break;
                                    }
                                }
                                // When no entry with that resId is found, a RefreshResouceNode
                                // with progress 0 of 100, not complete, and the captured path is
                                // posted on the bus instead of the success toast.
                                if (!canBreak) {
                                    BusProvider.getInstance().post(RefreshResouceNode.build(resId, 0, 100, false, resPath, "", ""));
                                } else {
                                    XBToastUtil.showToast(getActivity(), "删除成功");
                                }
                            }
                        });
                    }
                }
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

    }

    /**
     * 检测父列表是否为空，如果为空就显示textview
     */
    private void checkIsNoItem() {
        // fatherList decides emptiness, which works because a course is removed whenever its last
        // item is removed.
        if (fatherList.size() == 0) {
            rd_tv_lay.setVisibility(View.VISIBLE);
            textView.setText("暂无下载中的资源");
            listView.setVisibility(View.GONE);
        } else {
            rd_tv_lay.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果收到下载完成的消息，则刷新界面
     *
     * @param resouceNode
     */
    @Subscribe
    public void getRefreshResouceNode(RefreshResouceNode resouceNode) {
        // Only completion events remove anything; the matching child is removed, and if its course
        // becomes empty, the course name goes too and the empty view is rechecked.
        if (resouceNode.getComplete()) {
            boolean canBreak = false;
            for (int i = 0; i < childList.size(); i++) {
                for (int j = 0; j < childList.get(i).size(); j++) {
                    if (childList.get(i).get(j).resId.equals(resouceNode.getId())) {
                        childList.get(i).remove(j);
                        if (childList.get(i).size() == 0) {
                            childList.remove(i);
                            fatherList.remove(i);
                            checkIsNoItem();
                            canBreak = true;
                            break;
                        }
                    }
                }
                if (canBreak) {
                    break;
                }
            }
        }
        // Runs for every event, completed or not.
        adapter.notifyDataSetChanged();
    }

    /**
     * 扩展列表的适配器
     */
    private class AllAdpter extends BaseExpandableListAdapter {
        /**
         * After setData, these point at the fragment's own lists rather than copies, so the
         * adapter sees every change made there.
         */
        public List<String> father = new ArrayList<String>();
        public List<List<Item>> chilerd = new ArrayList<List<Item>>();
        private Context context;

        public AllAdpter(Context context) {
            this.context = context;
        }

        public void setData(List<String> faList, List<List<Item>> chList) {
            this.father = faList;
            this.chilerd = chList;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return chilerd.get(groupPosition).get(childPosition);
        }

        /**
         * The id is only the child's index within its group, so it changes when an earlier sibling
         * is removed.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildrenViewHolder holder;
            // Inflates and wires a row only when there is no recycled view; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                holder = new ChildrenViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_resource_downloading, null);
                holder.name = (TextView) convertView.findViewById(R.id.ird_textview);
                holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.ird_round_progress);
                holder.state = (ImageView) convertView.findViewById(R.id.ird_download_state);
                holder.size = (TextView) convertView.findViewById(R.id.ird_size);
                holder.state = (ImageView) convertView.findViewById(R.id.ird_download_state);
                convertView.setTag(holder);
                // Attached once per inflated row, so it reads the group and child indexes from
                // tags set on every bind instead of capturing positions.
                holder.state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any failure, such as a missing tag or an index no longer in the lists,
                        // is logged and reported with a toast instead of crashing.
                        try {
                            int g = (int) v.getTag(R.id.tag_first);
                            int c = (int) v.getTag(R.id.tag_second);
                            Item item = chilerd.get(g).get(c);
                            // A row in PROGRESS state pauses its download; any other state
                            // restarts it with the stored url, path, resId, the course name at
                            // group g, the name and the size.
                            if (item.state.equals(DownloadManagerHelp.PROGRESS)) {
                                XBApplication.getDownloadManagerHelp().stopDownload(item.resId);
                            } else {
                                XBApplication.getDownloadManagerHelp().startDownload(item.resUrl, item.path, item.resId, fatherList.get(g),
                                        item.name, item.resSize, false);
                            }
                        } catch (Exception e) {
                            Log.e("ResourceDownloading", "download toggle failed", e);
                            XBToastUtil.showToast(getActivity(), "操作失败，请重试");
                        }
                    }
                });
            } else {
                holder = (ChildrenViewHolder) convertView.getTag();
            }
            holder.name.setText(chilerd.get(groupPosition).get(childPosition).name);
            // Tags are rewritten on every bind because a recycled row can be showing a different
            // item than when it was inflated.
            holder.state.setTag(R.id.tag_first, groupPosition);
            holder.state.setTag(R.id.tag_second, childPosition);
            // Stays 100 if the calculation below throws.
            int p = 100;
            try {
                // Percentage as a double, then truncated: sofarProgress 512 of totalProgress 2048
                // gives 512 * 100.0 / 2048 = 25.0, so the bar shows 25.
                p = (int) (chilerd.get(groupPosition).get(childPosition).sofarProgress * 100.0 / chilerd.get(groupPosition)
                        .get(childPosition).totalProgress);
            } catch (Exception e) {
                Log.e("e", toString());
            }
            holder.progressBar.setProgress(p);
            // Divides by 1024 twice; for example, 3145728 becomes 3.00 and is shown with two
            // decimals before the "MB" label.
            double s = (chilerd.get(groupPosition).get(childPosition).sofarProgress / 1024.0 / 1024.0);
            double t = (chilerd.get(groupPosition).get(childPosition).totalProgress / 1024.0 / 1024.0);
            holder.size.setText(String.format("%.2f", s) + "MB/" + String.format("%.2f", t) + "MB");
            // Rows that are downloading show the pause icon with 8dp padding; all other rows show
            // the start icon with no padding.
            if (chilerd.get(groupPosition).get(childPosition).state.equals(DownloadManagerHelp.PROGRESS)) {
                holder.state.setPadding(XBUtil.dip2px(getActivity(), 8), XBUtil.dip2px(getActivity(), 8), XBUtil.dip2px(getActivity(), 8), XBUtil.dip2px(getActivity(), 8));
                holder.state.setImageDrawable(getResources().getDrawable(R.mipmap.download_pause));
            } else {
                holder.state.setPadding(XBUtil.dip2px(getActivity(), 0), XBUtil.dip2px(getActivity(), 0), XBUtil.dip2px(getActivity(), 0), XBUtil.dip2px(getActivity(), 0));
                holder.state.setImageDrawable(getResources().getDrawable(R.mipmap.download_start));
            }
            return convertView;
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
        public int getGroupCount() {
            return father.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Uses the course name's hash as the group id, matching hasStableIds returning true.
            return father.get(groupPosition).hashCode();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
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
            // The arrow follows the list's own expansion state, so it only changes after the list
            // is redrawn.
            if (listView.isGroupExpanded(groupPosition)) {
                holder.ird_arrow.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_up));
            } else {
                holder.ird_arrow.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_down));
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ParentViewHolder {
            public TextView name;
            public ImageView ird_arrow;
        }

        class ChildrenViewHolder {
            public TextView name;
            public RoundProgressBar progressBar;
            public DecoratorSwipeLayout swipe;
            public TextView size;
            public ImageView state;
        }
    }

    /**
     * 扩展列表子列表中的一个下载资源项
     */
    public static class Item {
        /**
         * Gson fills these public fields from the stored JSON, and state is compared with
         * DownloadManagerHelp.PROGRESS to pick the row icon and the click action.
         */
        public int sofarProgress;
        public int totalProgress;
        public String state;
        public String name;
        public String path;
        public String resId;
        public String resUrl;
        public String courseName;
        public long resSize;
    }

}
