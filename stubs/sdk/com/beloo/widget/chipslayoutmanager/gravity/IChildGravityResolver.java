// Stand-in for ChipsLayoutManager (not served): gives the Gravity of each item in its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
