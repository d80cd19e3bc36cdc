// Stand-in for the search-box widget library (not served): called with the typed words when the user searches.
package com.searchview;

public interface ICallBack {
    void SearchAciton(String string);
}
