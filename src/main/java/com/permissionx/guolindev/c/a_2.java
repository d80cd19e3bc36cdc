package com.permissionx.guolindev.c;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.n;

import java.util.List;

public interface a_2 {

    void a(@NonNull n scope, @NonNull List<String> deniedList);

}
