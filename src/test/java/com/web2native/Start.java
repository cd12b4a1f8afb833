/*
 * Runs MainActivity through setup and prints the loaded URL, each registered JavaScript bridge
 * with its class, and the tree of visible views with their sizes. It asserts nothing, so its
 * output is a snapshot of the first screen.
 */
package com.web2native;

import static org.robolectric.Shadows.shadowOf;
import android.view.*;
import android.webkit.WebView;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

/** The start: runs MainActivity under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = MainActivity.webView;
        ShadowWebView shadow = shadowOf(webView);
        System.out.println("Loaded URL: " + shadow.getLastLoadedUrl());
        // The shadow keeps the registered bridges in a private map; it has no getter that lists them.
        Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        field.setAccessible(true);
        // Keys are the names page scripts use, and values are the bridge objects.
        for (Map.Entry<?, ?> bridge : ((Map<?, ?>) field.get(shadow)).entrySet()) {
            System.out.println("Bridge: " + bridge.getKey() + " -> " + bridge.getValue().getClass().getName());
        }
        System.out.println("Visible views:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks depth-first. A view that is not VISIBLE is skipped together with all its children, and
     * each level adds two spaces of indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int k = 0; k < group.getChildCount(); k++) {
                print(group.getChildAt(k), indent + "  ");
            }
        }
    }
}
