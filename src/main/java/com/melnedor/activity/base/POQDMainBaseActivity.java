/*
 * Base activity that records the screen width, asks at runtime for camera, storage and coarse
 * location access, and lists any refused ones in a dialog. initDataAndPermissions must run first:
 * it fills the two parallel arrays that the permission check, the result callback and the dialog
 * all index into. Missing permissions go to the system prompt on Android 6.0 and later; on older
 * versions the callback is called directly with every entry marked granted, so no dialog appears.
 * Back needs two presses within two seconds to exit.
 */
package com.melnedor.activity.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.PermissionChecker;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDBaseActivityTools;
import com.qdxwView.R;

import java.util.ArrayList;
import java.util.List;

public class POQDMainBaseActivity extends FragmentActivity {
    // 需要请求的权限
    private String[] mPermissions;
    /**
     * Display names in the same order as mPermissions; index i names permission i.
     */
    private String[] mPermissionsToast;
    // 权限请求码
    protected static final int DEFAULT_PERMISSION_REQUEST_CODE = 0;

    public void initDataAndPermissions() {
        mPermissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        mPermissionsToast = new String[]{"相机", "读写", "粗略位置"};

        POQDConstant.ScreenWidth = POQDBaseActivityTools.getWindowsWidth(this);
        // Screen width split into seven equal integer parts, e.g. 1080 / 7 = 154.
        POQDConstant.POQItemWidth = POQDConstant.ScreenWidth / 7;

        checkAndRequestPermissionAll();
    }

    /**
     * Returns true only when every permission is already granted; in any other case it starts a
     * request and returns false.
     */
    private boolean checkAndRequestPermissionAll() {
        ArrayList<String> toApplyList = new ArrayList<String>(mPermissions.length);

        for (String p : mPermissions) {
            int perm = PermissionChecker.checkCallingOrSelfPermission(this, p);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(p);
            }
        }

        if (toApplyList.size() > 0) {
            String[] tmpList = new String[toApplyList.size()];

            toApplyList.toArray(tmpList);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(tmpList, DEFAULT_PERMISSION_REQUEST_CODE);
            } else {
                int[] grantResults = new int[tmpList.length];
                for (int i = 0; i < grantResults.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }

                onRequestPermissionsResult(DEFAULT_PERMISSION_REQUEST_CODE, tmpList, grantResults);
            }
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults[i] belongs to permissions[i]; each entry not granted is collected for the
        // dialog, and an empty list shows nothing.
        ArrayList<String> toAppList = new ArrayList<String>(mPermissions.length);

        int len = permissions.length;

        for (int i = 0; i < len; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                toAppList.add(permissions[i]);
            }
        }

        showRequestPermissionDialog(toAppList);
    }

    private void showRequestPermissionDialog(List<String> deniedPermissions) {
        if (deniedPermissions == null || deniedPermissions.size() == 0) {
            return;
        }
        StringBuilder permissionsToast = new StringBuilder();
        //遍历查找未允许权限及其名称
        for (String p : deniedPermissions) {
            // Maps each denied permission back to its display name by matching the index in the
            // parallel arrays; e.g. denied camera and coarse location give "相机,粗略位置" once the
            // trailing comma is removed.
            for (int i = 0; i < mPermissions.length; i++) {
                if (mPermissions[i].equals(p)) {
                    permissionsToast.append(mPermissionsToast[i]);
                    permissionsToast.append(",");
                }
            }
        }
        //去掉最后一个多余的 " , "号
        permissionsToast.deleteCharAt(permissionsToast.length() - 1);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("应用需要如下权限： " + permissionsToast.toString()
                + "，请从“设置”中打开相应权限。");
        dialogBuilder.setTitle(android.R.string.dialog_alert_title);

        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Not cancelable, so the dialog closes only through the OK button, whose handler does
        // nothing more.
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same two-press exit as the fragment base: the first back press after more than 2000
            // ms shows a toast, and a second one within that window exits via ActivityManager.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出" + this.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().exit();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
