package com.melnedor.Interface;

import android.view.View;

/**
 * Click on a view inside a list row: the row, the list, the row position and the clicked view's id.
 */
public interface ListItemClickHelp {

	void onClick(View item, View widget, int position, int which);
}
