package com.fenrevel.app.share;

import com.fenrevel.app.R;

/**
 * The entries of the share menu, each with the type number a caller may ask for and its label.
 */
public enum MenuType {
    WEIXIN(0, R.string.share_menu_weixin),
    QQ(1, R.string.share_menu_qq),
    WEIXIN_MOMENTS(2, R.string.share_menu_weixin_moments),
    QQ_SPACE(3, R.string.share_menu_qq_space),
    COPY(4, R.string.share_menu_copy);

    private final int type;
    private final int title;

    MenuType(int type, int title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getTitle() {
        return title;
    }

    /**
     * The entry with this type number; an unknown number gives null.
     */
    public static MenuType getMenuTypeByType(int type) {
        for (MenuType menuType : values()) {
            if (menuType.type == type) {
                return menuType;
            }
        }
        return null;
    }
}
