/*
 * Exercises the sliding menu host: which screen each menu entry opens, the swipe that reveals the
 * menu, the tap that hides it, slow vertical drags left to the list, the double-Back exit, and
 * rotation. The menu view's scroll position tells where the menu stands. A getScrollX equal to the
 * menu column's width means only the content shows, and 0 means the menu is fully out.
 */
package com.tortelix.dataeye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tortelix.dataeye.testing.ActivityGroupSupport;
import com.tortelix.dataeye.testing.Stub;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HorizontalMenuActivityTest {
    @Rule public ActivityGroupSupport activityGroupSupport = new ActivityGroupSupport();

    @Before
    public void setUp() throws Exception {
        Stub.login();
    }

    static HorizontalMenuView menuView(Activity menu) {
        // The menu view is the first child of the content frame; its child 0 is the menu ListView,
        // whose width is the menu column's width.
        return (HorizontalMenuView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps a menu entry as a finger would. */
    static Activity open(HorizontalMenuActivity menu, int entry) {
        ListView list = (ListView) menuView(menu).getChildAt(0);
        // Entries are 0 for system status, 1 for device status and 2 for settings, as the first
        // test confirms.
        list.performItemClick(list.getChildAt(entry), entry, entry);
        return menu.getCurrentActivity();
    }

    @Test
    public void opensSystemStatusFirstThenEachTappedEntry() throws Exception {
        HorizontalMenuActivity menu = Robolectric.setupActivity(HorizontalMenuActivity.class);
        // A menu started without extras opens the system status screen.
        assertTrue(menu.getCurrentActivity() instanceof SystemStatusActivity);
        assertTrue(open(menu, 2) instanceof SettingActivity);
        assertTrue(open(menu, 1) instanceof DeviceStatusActivity);
        assertTrue(open(menu, 0) instanceof SystemStatusActivity);
    }

    @Test
    public void swipeRightShowsMenuAndTapSlidesBackToContent() throws Exception {
        HorizontalMenuActivity menu = Robolectric.setupActivity(HorizontalMenuActivity.class);
        HorizontalMenuView view = menuView(menu);
        // This width is measured before any swipe, so it is the distance the view scrolls to hide
        // the menu.
        int menuWidth = view.getChildAt(0).getWidth();
        renderFrames(menu);
        assertEquals(menuWidth, view.getScrollX());
        long t = SystemClock.uptimeMillis();
        // This is a 200 pixel rightward drag over 60 ms: down at 20, moves at 60 and 140, and up
        // at 220, all at y 200.
        float[] xs = {20, 60, 140, 220};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], 200, 0));
        }
        renderFrames(menu);
        // A scroll of 0 means the menu is fully shown.
        assertEquals(0, view.getScrollX());
        assertTrue(open(menu, 2) instanceof SettingActivity);
        renderFrames(menu);
        // Choosing an entry slides the menu away again.
        assertEquals(menuWidth, view.getScrollX());
    }

    @Test
    public void slowVerticalDragIsLeftToTheList() throws Exception {
        HorizontalMenuView view = menuView(Robolectric.setupActivity(HorizontalMenuActivity.class));
        long t = SystemClock.uptimeMillis();
        // Across the drag, x moves 2 pixels and y moves 30, so the gesture is vertical and the
        // view should never intercept it.
        float[][] points = {{300, 100}, {301, 104}, {302, 130}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // onInterceptTouchEvent is called directly, so this checks the view's own decision and
            // not the list's handling.
            assertFalse(view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, points[i][0], points[i][1], 0)));
        }
    }

    /** Robolectric draws no frames by itself; the scroll animation advances as the view is drawn. */
    private static void renderFrames(Activity menu) {
        // A 480 by 800 bitmap gives the decor view something to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each come to just under a second of animation time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            menu.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void backOnceWarnsTwiceCloses() throws Exception {
        HorizontalMenuActivity menu = Robolectric.setupActivity(HorizontalMenuActivity.class);
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back only shows a toast and leaves the menu open.
        assertEquals("在按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // A second Back with no time passing finishes the menu.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rotationReLaysOutWithoutRecreating() throws Exception {
        ActivityController<HorizontalMenuActivity> controller = Robolectric.buildActivity(HorizontalMenuActivity.class).setup();
        HorizontalMenuActivity menu = controller.get();
        ViewGroup view = menuView(menu);
        int height = menu.getResources().getDisplayMetrics().heightPixels;
        // Switching the qualifiers to landscape and delivering the change through the controller
        // mimics a rotation.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration config = new Configuration(menu.getResources().getConfiguration());
        controller.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
        // The same instance means the change was handled in place, not by recreating the activity.
        assertSame(menu, controller.get());
        // The menu column's width is one third of the height read before rotating, plus 50: an 800
        // pixel height gives 316.
        assertEquals(height / 3 + 50, view.getChildAt(0).getWidth());
    }
}
