// Stand-in for SlideAndDragListView's Menu (com.yydcdut.sdlv): the slide menu of the rows of one
// adapter view type. wannaOver lets a row slide further than its buttons' width.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final boolean wannaOver;
    final int menuViewType;
    final List<MenuItem> leftItems = new ArrayList<>();
    final List<MenuItem> rightItems = new ArrayList<>();

    public Menu(boolean wannaOver, int menuViewType) {
        this.wannaOver = wannaOver;
        this.menuViewType = menuViewType;
    }

    public void addItem(MenuItem menuItem) {
        (menuItem.direction == MenuItem.DIRECTION_RIGHT ? rightItems : leftItems).add(menuItem);
    }
}
