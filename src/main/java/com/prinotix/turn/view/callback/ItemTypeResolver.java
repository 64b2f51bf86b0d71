package com.prinotix.turn.view.callback;

public interface ItemTypeResolver {
    int TYPE_GROUP = 1;
    /**
     * The values are 1, 2 and 3, so the three types stay distinct.
     */
    int TYPE_LAST_CHILD = TYPE_GROUP + 1;
    int TYPE_CHILD = TYPE_GROUP + 2;

    /**
     * 获取Child的类型
     *
     * @param groupPosition group的位置.
     * @param childPosition child的位置.
     * @return 类型.
     */
    int getChildType(int groupPosition, int childPosition);
}
