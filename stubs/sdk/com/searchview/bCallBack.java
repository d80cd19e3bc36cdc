// Stand-in for the search-box widget library (not served): called when the user taps the box's back button.
package com.searchview;

public interface bCallBack {
    void BackAciton();
}
