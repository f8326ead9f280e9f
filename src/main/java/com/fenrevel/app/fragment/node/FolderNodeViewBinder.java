/*
 * Binds a folder row of the resource tree from a TreeNode's folder value. bindView sets the unread
 * dot, the name, the expand arrow, the depth number and a colour keyed to that depth.
 * onNodeToggled only swaps the arrow when the row is expanded or collapsed. Rows are reused, so
 * every bind sets each of these views on all branches rather than relying on what an earlier bind
 * left behind.
 */
package com.fenrevel.app.fragment.node;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.app.R;
import com.fenrevel.app.widget.treeview.TreeNode;
import com.fenrevel.app.widget.treeview.base.CheckableNodeViewBinder;

public class FolderNodeViewBinder extends CheckableNodeViewBinder {
    /**
     * Shows the node's numeric depth, in the same colour as the row background.
     */
    TextView level;
    TextView tv_name;
    ImageView angle;
    View rl_background;
    ImageView iv_unread_ind;

    /**
     * Looks up the child views once per row view, so later binds don't search the layout again.
     */
    public FolderNodeViewBinder(View itemView) {
        super(itemView);
        rl_background = itemView.findViewById(R.id.rl_background);
        level = (TextView) itemView.findViewById(R.id.level);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        angle = (ImageView) itemView.findViewById(R.id.angle);
        iv_unread_ind = (ImageView) itemView.findViewById(R.id.iv_unread_ind);
    }


    @Override
    public int getCheckableViewId() {
        // Returns 0 rather than an R view id, since folder rows have no checkbox.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xb_node_chapter;
    }

    @Override
    public void bindView(TreeNode treeNode) {
        // Uses GONE rather than INVISIBLE, so a read folder frees the dot's space. Both branches
        // are needed because a reused row may carry the other state.
        if (treeNode.getValueFolder().isUnreadInd()) {
            iv_unread_ind.setVisibility(View.VISIBLE);
        } else {
            iv_unread_ind.setVisibility(View.GONE);
        }
        tv_name.setText(treeNode.getValueFolder().getResNodeName());
        // Picks the arrow from the node's stored expansion, so a reused row shows its own node's
        // state and not the last toggle it received.
        if (treeNode.isExpanded()) {
            angle.setImageResource(R.drawable.shouqi);
        } else {
            angle.setImageResource(R.drawable.xiala);
        }

        level.setText(String.valueOf(treeNode.getLevel()));
        // Levels 1 to 10 each get their own level_N colour, used for both the background and the
        // number. Any other level, such as 0 or 12, falls to default and reuses level_10.
        switch (treeNode.getLevel()) {
            case 1:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_1));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_1));
                break;
            case 2:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_2));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_2));
                break;
            case 3:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_3));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_3));
                break;
            case 4:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_4));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_4));
                break;
            case 5:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_5));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_5));
                break;
            case 6:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_6));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_6));
                break;
            case 7:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_7));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_7));
                break;
            case 8:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_8));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_8));
                break;
            case 9:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_9));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_9));
                break;
            case 10:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_10));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_10));
                break;
            default:
                rl_background.setBackgroundColor(rl_background.getContext().getResources().getColor(R.color.level_10));
                level.setTextColor(rl_background.getContext().getResources().getColor(R.color.level_10));
                break;
        }
    }

    @Override
    public void onNodeToggled(View view, TreeNode node, boolean expand) {
        // Only the arrow changes here. The other views keep what bindView set, and the next bind
        // reads isExpanded again.
        if (expand) {
            angle.setImageResource(R.drawable.shouqi);
        } else {
            angle.setImageResource(R.drawable.xiala);
        }
    }

}
