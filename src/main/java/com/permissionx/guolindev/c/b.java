package com.permissionx.guolindev.c;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.n;

import java.util.List;

public interface b {

    void a(@NonNull n scope, @NonNull List<String> grantedList,
                  boolean allGranted);

}
