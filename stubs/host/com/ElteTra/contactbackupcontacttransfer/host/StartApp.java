/*
 * The Robolectric host's start (the README's start command): it plays the phone's part, putting a
 * few contacts into the contacts stand-in, starts MainActivity, prints what the home screen shows
 * and writes a picture of it to target/home.png.
 */
package com.ElteTra.contactbackupcontacttransfer.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElteTra.contactbackupcontacttransfer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Native graphics make root.draw paint real pixels. The qualifiers fix a 360 by 640 dp screen at
 * xhdpi, which sets the decor view's size and so the bitmap's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The provider must be registered before the activity is built so that MainActivity's
        // contact queries see these three contacts, given ids 1 to 3 with one number each.
        ContactsStandIn contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        contacts.add("Anna Smith", "+1 555 0101");
        contacts.add("Ben Jones", "+1 555 0102");
        contacts.add("Carla Diaz", "+1 555 0103");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup alone leaves posted work pending; idling runs it, including the ad stubs' posted
        // load failures and anything delayed up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        print(root);
        // The size comes from the layout that setup performed; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // makes FileOutputStream throw.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/home.png");
    }

    /**
     * Walks depth first in child order, printing each non-empty TextView, buttons included; a view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
