// Stand-in for ChipsLayoutManager's IRowBreaker: says whether the item at a position must start a new row.
package com.beloo.widget.chipslayoutmanager;

public interface IRowBreaker {
    boolean isItemBreakRow(int position);
}
