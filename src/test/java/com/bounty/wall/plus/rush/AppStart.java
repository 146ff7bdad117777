/*
 * Drives the app through Robolectric in one test method. start starts the stub server, applies
 * screen qualifiers, prepares the device and launches the first activity. It then runs each step,
 * and after every step settle and show. The current field follows whichever activity was last
 * launched. The shot counter numbers the PNGs across the whole run. deviceUp, startIntent and
 * launch are static so that other tests can reuse the same setup.
 */
package com.bounty.wall.plus.rush;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the Application from the manifest, then the launcher activity
 * (or -Dstart.activity=class, with -Dstart.action and -Dstart.extras=k=v;k=v) on the screen of -Dstart.qualifiers
 * (e.g. w360dp-h740dp; Robolectric's default otherwise), then the steps of -Dstart.steps
 * (click:id, type:id=text, back, wait:ms; separated by ","). For each screen reached it prints the visible views'
 * ids, texts, places and sizes (px) and writes a PNG to target/screens. The app's server stand-in runs on this
 * machine meanwhile.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Incremented before use, so the first PNG is numbered 01.
     */
    private int shot;
    /**
     * Replaced by settle whenever the shown activity starts another one.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        StubServer.startOnce();
        String screen = System.getProperty("start.qualifiers", "");
        // Qualifiers have to be set before the first activity is built, or it would start with the
        // default configuration.
        if (!screen.isEmpty()) RuntimeEnvironment.setQualifiers(screen);
        deviceUp();
        current = launch(startIntent());
        show();
        String steps = System.getProperty("start.steps", "");
        // An empty property splits to one empty string, which the isEmpty check skips. A text
        // containing a comma cannot be typed, because it would be split into two steps.
        for (String step : steps.split(",")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("click:")) {
                find(step.substring(6)).performClick();
            } else if (step.startsWith("type:")) {
                // With a split limit of 2, the text may itself contain "=". For example,
                // "type:email=a=b" sets the text "a=b" on the view named email, and "type:email"
                // clears the field.
                String[] kv = step.substring(5).split("=", 2);
                ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (step.equals("back")) {
                // A showing dialog gets the back press in place of the activity.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else current.onBackPressed();
            } else if (step.startsWith("wait:")) {
                long ms = Long.parseLong(step.substring(5));
                // Each round sleeps 100 ms of real time and advances the main looper clock by 100
                // ms. A duration that is not a multiple of 100 rounds up, so "wait:250" runs three
                // rounds, or 300 ms.
                for (long t = 0; t < ms; t += 100) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
            // Unknown steps do nothing, but they still get a settle and a printed screen.
            settle();
            show();
        }
    }

    /**
     * The device's part, as for a fresh install (StartTest's too): the reporting SDK's permission check
     * asks for a permission named by a hidden string in this build, which the device grants here as it grants the
     * manifest's; notifications stay off until the user allows them (POST_NOTIFICATIONS, Android 13 and later).
     */
    public static void deviceUp() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package info is changed in place, so this has to run before the first activity is
        // launched for the change to be seen.
        android.content.pm.PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] asked = info.requestedPermissions == null ? new String[0] : info.requestedPermissions;
        // One extra requested permission is appended after the manifest's own.
        info.requestedPermissions = java.util.Arrays.copyOf(asked, asked.length + 1);
        info.requestedPermissions[asked.length] = "";
        // The flags array is rebuilt at the new length, so every requested permission, including
        // the appended one, is marked granted.
        info.requestedPermissionsFlags = new int[info.requestedPermissions.length];
        java.util.Arrays.fill(info.requestedPermissionsFlags, android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
    }

    static Intent startIntent() {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            // The first matching launcher activity is taken; get(0) throws if the manifest
            // declares none.
            intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        } else {
            // The given name must be a full class name, since it is combined with the
            // application's package name.
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) intent.setAction(action);
        for (String kv : System.getProperty("start.extras", "").split(";")) {
            // The key ends at the first "=", so "a=b=c" puts the extra a with the value "b=c".
            // Every extra is a string, and entries without "=" are skipped.
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and making it visible, and
        // window focus is then given explicitly.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.get().onWindowFocusChanged(true);
        return controller.get();
    }

    /** Runs what is due on the main thread and follows an activity that the current one started. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities recorded on the application are checked first, then those recorded on
        // the current activity. Reading one consumes it, and at most one new activity is followed
        // per settle.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) next = shadowOf(current).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            current = launch(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        // The showing dialog is searched before the activity, so an id present in both resolves to
        // the dialog's view.
        if (dialog != null && dialog.isShowing()) v = dialog.getWindow().getDecorView().findViewById(id);
        if (v == null) v = current.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName);
        return v;
    }

    private void show() throws Exception {
        System.out.println("== screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "  ");
        png(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
            png(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
        }
    }

    private void print(View v, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids whose top byte is 0x7f, the app's own resource package such as 0x7f0a0012, are
        // named. Framework ids and generated ids print no name.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]");
        }
        if (v instanceof ViewGroup) {
            // Children are printed at the same indent, so the output is a flat list, not a tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private void png(View root, String name) throws Exception {
        // A root of 0 px cannot back a bitmap, so nothing is written for it.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third shot taken on MainActivity is written as 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (png: app/" + file.getPath() + ")");
    }
}
