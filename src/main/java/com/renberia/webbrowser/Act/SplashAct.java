/*
 * Shows a full-screen splash for three seconds, then opens MainSceen only once write access to
 * external storage is granted. ensureStoragePermission either reports the permission as already
 * held or starts the system request with code 1. onRequestPermissionsResult then continues from
 * there, opening the main screen on a grant or offering a rationale dialog on a refusal.
 */
package com.renberia.webbrowser.Act;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.renberia.webbrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAct extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_splash);

        // If the permission is missing, this delayed run only starts the request, and the result
        // callback below takes over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ensureStoragePermission(SplashAct.this)) {
                    Intent intent = new Intent(SplashAct.this, MainSceen.class);
                    startActivity(intent);
                    finish();
                }

            }
        }, 3000);
    }

    /**
     * Returns true when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it starts an
     * asynchronous request and returns false; the answer arrives in onRequestPermissionsResult
     * with request code 1, which must match the case there.
     */
    public static boolean ensureStoragePermission(SplashAct context) {

        int second = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> permissionsNeeded = new ArrayList<>();
        if (second != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsNeeded.isEmpty()) {
            int STORAGE_PERMISSION_CODE=1;
            String[] permissions = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
            ActivityCompat.requestPermissions(context, permissions, STORAGE_PERMISSION_CODE);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                Map<String, Integer> perms = new HashMap<>();
                // Pre-filled as granted, so if the result arrays leave this permission out, the
                // check below treats it as granted.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is interrupted, leaves the splash on screen
                // with nothing more done.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(SplashAct.this, MainSceen.class));
                        finish();
                    } else {
                        // When shouldShowRequestPermissionRationale returns true, OK asks again and Cancel closes the app.
                        // Otherwise the splash stays with no prompt.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case AlertDialog.BUTTON_POSITIVE:
                                            // Its return value is not used here; a new request
                                            // reports back through this same method.
                                            ensureStoragePermission(SplashAct.this);
                                            break;
                                        case AlertDialog.BUTTON_NEGATIVE:
                                            finish();
                                            break;

                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("Storage Permissions are required for this app")
                                    .setPositiveButton("OK", listener)
                                    .setNegativeButton("Cancel", listener)
                                    .create()
                                    .show();
                        }
                    }

                }
        }

    }
}
