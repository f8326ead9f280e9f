/*
 * Shows a resource filter screen: the user picks a filter, the choice is posted as a
 * ResourceFilter event on the shared bus, and the fragment then pops itself. Filters come from
 * four sources: the fixed type rows, the keyword field, user tags passed in the "data" argument,
 * and knowledge tags that arrive as RPResTag bus events after initView requests kpTagList. The
 * fragment registers on the bus in onCreate and unregisters in onDestroy, so onKnowledge can only
 * fire between those two calls. Each selection handler builds its own ResourceFilter, and the only
 * state kept besides the views is the tag list.
 */
package com.fenrevel.app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.fenrevel.app.R;
import com.fenrevel.app.mode.ResourceFilter;
import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.app.protocol.mode.response.RPResTag;
import com.fenrevel.app.util.SoftInputUtil;
import com.fenrevel.app.widget.DynamicTagFlowLayout;
import com.fenrevel.library.UserInfoData;
import com.fenrevel.library.base.BaseFragment;
import com.fenrevel.library.bean.TagConfig;
import com.fenrevel.library.inject.FindLayout;
import com.fenrevel.library.manager.BusProvider;
import com.fenrevel.library.util.XBToastUtil;
import com.fenrevel.library.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

@FindLayout(layout = R.layout.fragment_resource_filter_layout)
public class ResourceSearcherFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_searchtext;
    /**
     * Replaced in initView by the "data" argument, which may be null; findUserTagList accepts null
     * and returns an empty list.
     */
    private ArrayList<TagConfig> mTagList = new ArrayList<TagConfig>();
    private DynamicTagFlowLayout dynamic_layout;
    private DynamicTagFlowLayout dynamic_layoutKnowledge;

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected boolean initTitle( AppToolbar appToolbar) {
        return false;
    }

    @Override
    protected int getStateParentId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        et_searchtext = (EditText) view.findViewById(R.id.et_searchtext);
        dynamic_layout = (DynamicTagFlowLayout) view.findViewById(R.id.dynamic_layout);
        dynamic_layoutKnowledge = (DynamicTagFlowLayout) view.findViewById(R.id.dynamic_layout2);

        view.findViewById(R.id.ll_doc).setOnClickListener(this);
        view.findViewById(R.id.ll_video).setOnClickListener(this);
        view.findViewById(R.id.ll_img).setOnClickListener(this);
        view.findViewById(R.id.ll_audio).setOnClickListener(this);
        view.findViewById(R.id.ll_anim).setOnClickListener(this);
        view.findViewById(R.id.ll_vr).setOnClickListener(this);
        view.findViewById(R.id.ll_test).setOnClickListener(this);

        et_searchtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an exactly empty string is rejected, so whitespace-only text is posted as
                // the keyword. After the toast the fragment stays open so the user can type again,
                // and the editor action is consumed in both branches.
                if (et_searchtext.getText().toString().equals("")) {
                    XBToastUtil.showToast(getActivity(), getActivity().getString(R.string.input_keyword_hint));
                } else {
                    selectTag("SERACH_KEYWORD", et_searchtext.getText().toString());
                    pop();
                }
                return true;
            }
        });

        // getArguments() must be non-null here, and the cast assumes "data" holds an ArrayList of
        // TagConfig. With a null or empty list the user tag layout gets neither tags nor a click
        // listener.
        ArrayList<TagConfig> activeTag = (ArrayList<TagConfig>) getArguments().getSerializable("data");
        mTagList = activeTag;
        if (activeTag != null && !activeTag.isEmpty()) {
            initTagFlow();
        }
        // The result is not read here; the knowledge layout is filled later, when onKnowledge
        // receives the RPResTag event.
        ApiClient.getInstance().kpTagList(UserInfoData.getInstance().getCourseId());

    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the screen without posting any filter, and returning true stops further
        // handling of the press.
        pop();
        return true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides the keyboard whenever the fragment leaves view, so it does not stay open over the
        // next screen.
        SoftInputUtil.hideSoftInput(getActivity(), getView());
    }

    @Subscribe
    public void onKnowledge(RPResTag rpResTag) {
        initTagFlowKnowledge(rpResTag);
    }

    @Override
    public void onClick(View v) {

        // A new filter is built on every click, but only the seven type rows post it. Any other
        // click, such as tv_cancel, falls to default and only pops.
        ResourceFilter rf = new ResourceFilter();
        switch (v.getId()) {
            case R.id.ll_doc:
                rf.setType("5");
                rf.setName("文档");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_video:
                rf.setType("4");
                rf.setName("视频");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_img:
                rf.setType("3");
                rf.setName("图片");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_audio:
                rf.setType("8");
                rf.setName("音频");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_anim:
                rf.setType("2");
                rf.setName("动画");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_vr:
                rf.setType("7");
                rf.setName("虚拟仿真");
                BusProvider.getInstance().post(rf);
                break;

            case R.id.ll_test:
                rf.setType("6");
                rf.setName("练习文件");
                BusProvider.getInstance().post(rf);
                break;

            default:
                break;
        }
        pop();
    }


    private void initTagFlow() {
        // Keeps only ids above 9, so the positions the layout reports index this filtered list,
        // not mTagList.
        final List<TagConfig> userTagList = findUserTagList(mTagList);
        dynamic_layout.setTags(userTagList);
        dynamic_layout.setOnTagItemClickListener(new DynamicTagFlowLayout.OnTagItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                TagConfig tag = userTagList.get(position);
                int tagId = tag.getTagId();
                // findUserTagList keeps only ids above 9, so every entry passes this test. A null
                // or empty name is posted as an empty string.
                if (tagId > 9) {
                    if (tag.getTagName() != null && !"".equals(tag.getTagName())) {
                        selectTag(String.valueOf(tagId), tag.getTagName());
                    } else {
                        selectTag(String.valueOf(tagId), "");
                    }
                }
                pop();
            }
        });
    }

    private void initTagFlowKnowledge(RPResTag rpResTag) {

        List<RPResTag.ResTag> resTag = rpResTag.getItems();
        if (resTag != null && resTag.size() > 0) {
            // Copies each id and name into a TagConfig because the flow layout takes TagConfig. If
            // items is null or empty, the layout keeps what it already showed and gets no
            // listener.
            final List<TagConfig> configs = new ArrayList<>();
            for (int i = 0; i < resTag.size(); i++) {
                TagConfig config = new TagConfig();
                config.setTagId(resTag.get(i).getTagId());
                config.setTagName(resTag.get(i).getTagName());
                configs.add(config);
            }

            dynamic_layoutKnowledge.setTags(configs);
            dynamic_layoutKnowledge.setOnTagItemClickListener(new DynamicTagFlowLayout.OnTagItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    TagConfig tag = configs.get(position);
                    int tagId = tag.getTagId();
                    ResourceFilter rf = new ResourceFilter();
                    // Knowledge filters use the fixed type "007" and carry the tag id in the
                    // knowledge field. User tags differ: their id becomes the type itself.
                    rf.setType("007");
                    rf.setName(tag.getTagName());
                    rf.setKnowLedge(tagId);
                    rf.setIsCustom(true);
                    BusProvider.getInstance().post(rf);
                    pop();
                }
            });
        }
    }

    /**
     * Posts a custom filter. Callers pass either a user tag id as text or "SERACH_KEYWORD" with
     * the typed keyword as the name. This method does not pop; each caller pops afterwards.
     */
    public void selectTag(String type, String name) {
        ResourceFilter rf = new ResourceFilter();
        rf.setType(type);
        rf.setName(name);
        rf.setIsCustom(true);
        BusProvider.getInstance().post(rf);
    }

    /**
     * 找到所有用户标签（标签id大于9）
     */
    private List<TagConfig> findUserTagList(ArrayList<TagConfig> allTagList) {
        List<TagConfig> userTagList = new ArrayList<TagConfig>();
        // Returns a fresh empty list for null or empty input, so initTagFlow never receives null.
        if (allTagList == null || allTagList.isEmpty()) {
            return userTagList;
        }
        for (TagConfig key : allTagList) {
            if (isUserTag(key)) {
                userTagList.add(key);
            }
        }
        return userTagList;
    }

    /**
     * 判断是否是用户标签
     */
    private boolean isUserTag(TagConfig key) {
        // At the boundary, id 9 is not a user tag and id 10 is.
        if (key.getTagId() > 9) {
            return true;
        } else {
            return false;
        }
    }
}
