// Stand-in for afinal (not served): callbacks of a FinalHttp request, delivered on the main thread.
package com.pelleRio.afinal.http.core;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
