/*
 * Shows a flow of filter tags and a keyword search box, and posts each choice as a ResourceFilter
 * on the Otto bus before finishing the hosting activity. The tags come from the "data" argument. A
 * tag id above 5 becomes a custom tag filter, an id from 1 to 5 becomes a type filter with the id
 * as its type, and ids -1 to -3 map to fixed types.
 */
package common.module.resource;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.app.R;
import com.fenrevel.base.BaseFragment;
import com.fenrevel.core.annotation.HYLayout;
import com.fenrevel.core.annotation.HYView;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.app.widget.DynamicTagFlowLayout;
import com.fenrevel.app.mode.ResourceFilter;
import com.fenrevel.library.bean.TagConfig;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

@HYLayout(R.layout.fragment_resource_filter_layout)
public class ResourceFilterFragment extends BaseFragment {
    @HYView(R.id.dynamic_layout)
    DynamicTagFlowLayout dynamic_layout;
    @HYView(R.id.rfl_edit)
    EditText rfl_edit;
    @HYView(R.id.rfl_edit_ll)
    LinearLayout rfl_edit_ll;
    @HYView(R.id.rfl_search)
    TextView rfl_search;
    @HYView(R.id.to_search_rl)
    RelativeLayout to_search_rl;

    @HYView(R.id.toolbar)
    Toolbar toolbar;
    @HYView(R.id.toolbar_title)
    TextView toolbar_title;

    private ArrayList<TagConfig> tagList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationIcon(R.mipmap.fanghui);
        toolbar.setTitle("");
        toolbar_title.setText("资源搜索");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Expects the arguments set by newInstance, holding a serialized ArrayList of TagConfig;
        // when it is null or empty, no tags are shown but the search still works.
        tagList = (ArrayList<TagConfig>) getArguments().getSerializable("data");
        if (tagList != null && tagList.size() > 0) {
            initTagFlow();
        }
        initListener();
    }

    //设置监听
    private void initListener() {
        rfl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty string is refused; text made of spaces is still posted.
                if (rfl_edit.getText().toString().equals("")) {
                    XBToastUtil.showToast(getActivity(), "请输入搜索的关键字");
                } else {
                    // A keyword search uses the custom-filter path, with the fixed type
                    // "SERACH_KEYWORD" and the typed text as its name.
                    selectTag("SERACH_KEYWORD", rfl_edit.getText().toString());
                    getActivity().finish();
                }
            }
        });
        to_search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the placeholder for the edit box, gives it focus and toggles the soft
                // keyboard so the user can type at once.
                to_search_rl.setVisibility(View.GONE);
                rfl_edit_ll.setVisibility(View.VISIBLE);
                rfl_edit.setFocusable(true);
                rfl_edit.setFocusableInTouchMode(true);
                rfl_edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    private void initTagFlow() {
        dynamic_layout.setTags(tagList);
        dynamic_layout.setOnTagItemClickListener(new DynamicTagFlowLayout.OnTagItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // position indexes tagList in the same order that was passed to setTags.
                TagConfig t = tagList.get(position);
                final int tagId = t.getTagId();
                // Example: tag 7 named "x" posts a custom filter with type "7" and name "x"; tag 3
                // posts a type filter "3"; tag -3 posts a type filter with a null type. Tag 0 or
                // ids below -3 post nothing.
                if (tagId > 5) {
                    if (t.getTagName() != null && t.getTagName().length() > 0) {
                        selectTag(String.valueOf(tagId), t.getTagName());
                    } else {
                        selectTag(String.valueOf(tagId), "");
                    }
                } else if (tagId > 0) {
                    selectResource(String.valueOf(tagId));
                } else {
                    // 非正的标签id表示固定的筛选项
                    switch (tagId) {
                        case -3:
                            selectResource(null);
                            break;
                        case -2:
                            selectResource("笔记");
                            break;
                        case -1:
                            selectResource("follow");
                            break;
                        default:
                            break;
                    }
                }
                // The activity finishes after every tag click, including those that posted
                // nothing.
                getActivity().finish();
            }
        });

    }

    /**
     * 按资源类型筛选
     *
     * @param str 资源类型
     */
    public void selectResource(String str) {
        // Type-only filter: no name is set and the custom flag is left untouched.
        ResourceFilter resourceFilter = new ResourceFilter();
        resourceFilter.setType(str);
        BusProvider.getInstance().post(resourceFilter);
    }

    /**
     * 按自定义标签筛选
     *
     * @param str 标签类型
     */
    public void selectTag(String str, String name) {
        // Unlike selectResource, this marks the filter as custom and carries a name beside the
        // type.
        ResourceFilter resourceFilter = new ResourceFilter();
        resourceFilter.setType(str);
        resourceFilter.setName(name);
        resourceFilter.setIsCustom(true);
        BusProvider.getInstance().post(resourceFilter);
    }

    private void setContent(ViewHolder holder, int item_bg, int id) {
        holder.setBackgroundRes(R.id.iv_mark, item_bg);
        holder.setText(R.id.iv_mark, getContext().getResources().getString(id));
    }

    @Override
    public String getTitle() {
        return getString(R.string.resource_filter);
    }

    /**
     * Arguments must contain the "data" entry that onViewCreated reads.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ResourceFilterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
