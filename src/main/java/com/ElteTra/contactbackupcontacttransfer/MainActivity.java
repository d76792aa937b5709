/*
 * Hosts the home fragment in R.id.container and, on a fresh start, asks in one request (code 1)
 * for read and write access to contacts and external storage.
 */
package com.ElteTra.contactbackupcontacttransfer;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.ElteTra.contactbackupcontacttransfer.ui.fragment.Home_Fragment;

/**
 * The launcher: shows the home screen and asks once for the contacts and storage permissions.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Null only on first creation; on recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a copy, and the permissions are not asked again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Home_Fragment()).commit();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
