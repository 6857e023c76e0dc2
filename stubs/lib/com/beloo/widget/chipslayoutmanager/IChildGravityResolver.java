// Stand-in for ChipsLayoutManager's IChildGravityResolver: gives the Gravity of the item at a position, which places
// its row horizontally (the row takes its first item's gravity).
package com.beloo.widget.chipslayoutmanager;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
