package com.permissionx.guolindev.c;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.o;

import java.util.List;

public interface c_2 {

    void a(@NonNull o scope, @NonNull List<String> deniedList);

}
