/*
 * Robolectric tests of the launch path, run on a paused main looper so the splash delay can be
 * stepped through exactly. With storage granted, the first test checks when SplashAct starts
 * MainSceen and which tiles the grid shows. Without storage, the second test checks that only a
 * permission request is started and the splash stays open. gridSites reads the label of each
 * laid-out grid child.
 */
package com.renberia.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.Act.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: SplashAct waits three seconds, then opens MainSceen once storage is granted.
 * startsIntoTheSiteGrid is README's start command; it prints the sites the main grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsIntoTheSiteGrid() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted before the splash is built, so the splash takes its granted branch.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // 2900 ms and then 200 more brackets the delay: nothing has started by 2900 ms, and
        // MainSceen has started by 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSceen.class.getName(), next.getComponent().getClassName());

        // MainSceen is built from the splash's own intent and made visible so the grid lays out
        // children for gridSites.
        MainSceen screen = Robolectric.buildActivity(MainSceen.class, next).setup().visible().get();
        List<String> sites = gridSites(screen);
        System.out.println("Sites: " + String.join(", ", sites));
        assertEquals(List.of("Dailymotion", "Facebook", "Vimeo", "Whatsapp", "Instagram", "Add"), sites);
    }

    @Test
    public void withoutStorageItAsksAndStays() {
        ActivityController<SplashAct> controller = Robolectric.buildActivity(SplashAct.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SplashAct splash = controller.get();
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records the permission request as a started activity with this action; no
        // second start follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /**
     * Reads only children the RecyclerView has laid out, so the screen must be visible. Every
     * child must hold a TextView with id textview.
     */
    public static List<String> gridSites(MainSceen screen) {
        RecyclerView grid = screen.sitesRecyclerView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.textview)).getText().toString());
        }
        return names;
    }
}
