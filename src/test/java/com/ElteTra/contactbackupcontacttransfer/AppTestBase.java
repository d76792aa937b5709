package com.ElteTra.contactbackupcontacttransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.host.ContactsStandIn;
import com.ElteTra.contactbackupcontacttransfer.ui.fragment.Home_Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

/** Starts the app as the phone would, with the contacts stand-in and a new external storage each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ContactsStandIn contacts;
    protected MainActivity main;
    protected File backups;

    @Before
    public void setUpPhone() {
        // FileProvider caches its roots statically, and each test has a new external storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // A new app process starts counting taps from zero.
        ReflectionHelpers.setStaticField(Home_Fragment.class, "count", 0);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        backups = new File(Environment.getExternalStorageDirectory(), "Contacts Backups");
    }

    protected void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The permission request is the system's to answer.
        shadowOf(main).clearNextStartedActivities();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, taps a home tile and starts the screen that it asks for. */
    protected <T extends Activity> T open(int tile, Class<T> screen) {
        start();
        main.findViewById(tile).performClick();
        return startNext(main, screen);
    }

    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    /** Lays the list out and returns the row at position. */
    protected static View row(Activity activity, int list, int position) {
        RecyclerView recycler = activity.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Taps an item of the popup menu that a row's arrow opened. */
    protected static void tapMenu(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    protected static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    protected static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
