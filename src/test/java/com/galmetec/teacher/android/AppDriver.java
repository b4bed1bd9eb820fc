package com.galmetec.teacher.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Runs the app as a teacher would under Robolectric, against the backend stand-in: starts screens
 * from the intents the app sends, lets the main looper and the network run until the app settles.
 */
public class AppDriver {

    private static BackendServer server;

    /** The backend stand-in of this JVM; the app's server setting points at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("teacher.server", server.url());
        }
        return server;
    }

    private final List<Activity> started = new ArrayList<>();

    public AppDriver() {
        // utilcode keeps its preferences across tests in one JVM: each test starts on a fresh install
        SPUtils.getInstance().clear();
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        server();
        // the teacher has allowed what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        started.add(activity);
        return activity;
    }

    /** The newest screen that is still open. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /**
     * Runs the main looper (its clock included) and the network for up to the given time, opening
     * each screen the app starts; returns early once nothing happened for a while.
     */
    public Activity settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                quiet = 0;
                continue;
            }
            quiet++;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return top();
    }

    public Activity settle() {
        return settle(10000);
    }

    /** Clicks the view with this id on the top screen, then lets the app settle. */
    public Activity click(int id) {
        top().findViewById(id).performClick();
        return settle();
    }

    /**
     * Turns the columns of the picker dialog showing now to the given labels, as a finger would
     * (each turn tells the picker, so linked columns refill), then taps its confirm text.
     */
    public Activity pick(String confirm, String... labels) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        views(dialog.getWindow().getDecorView(), columns, texts);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < labels.length; i++) {
            NumberPicker column = columns.get(i);
            int value = Arrays.asList(column.getDisplayedValues()).indexOf(labels[i]);
            if (value < 0) {
                throw new AssertionError(labels[i] + " is not in " + Arrays.toString(column.getDisplayedValues()));
            }
            int old = column.getValue();
            column.setValue(value);
            NumberPicker.OnValueChangeListener onChange = (NumberPicker.OnValueChangeListener) listener.get(column);
            if (onChange != null && old != value) {
                onChange.onValueChange(column, old, value);
            }
        }
        for (TextView text : texts) {
            if (confirm.equals(text.getText().toString())) {
                text.performClick();
                return settle();
            }
        }
        throw new AssertionError("no " + confirm + " on the picker");
    }

    private static void views(View view, List<NumberPicker> columns, List<TextView> texts) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), columns, texts);
            }
        }
    }

    /** The texts a person sees on the top screen and on a dialog showing over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            collect(top.getWindow().getDecorView(), texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
    // area: account

    // area: main

    // area: clubs

    // area: attendance

    // area: tasks

    /** Mounts the device's shared storage (the app keeps its downloads and records there), as a phone has it. */
    public static void mountStorage() throws Exception {
        java.io.File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        java.lang.reflect.Constructor<?> widest = null;
        for (java.lang.reflect.Constructor<?> c : android.os.storage.StorageVolume.class.getDeclaredConstructors()) {
            if (c.getParameterTypes().length > 0 && c.getParameterTypes()[0] == String.class
                    && (widest == null || c.getParameterTypes().length > widest.getParameterTypes().length)) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        int strings = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == String.class) {
                args[i] = strings++ == 0 ? "emulated;0" : "";
            } else if (types[i] == java.io.File.class) {
                args[i] = root;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == long.class) {
                args[i] = 0L;
            } else if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == android.os.UserHandle.class) {
                args[i] = android.os.Process.myUserHandle();
            }
        }
        for (int i = types.length - 1; i >= 0; i--) {
            if (types[i] == String.class) {
                args[i] = android.os.Environment.MEDIA_MOUNTED;
                break;
            }
        }
        widest.setAccessible(true);
        android.os.storage.StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(android.os.storage.StorageManager.class);
        shadowOf(storage).addStorageVolume((android.os.storage.StorageVolume) widest.newInstance(args));
    }

    /** Clicks the first view showing this text on a dialog showing, else on the top screen (or its
     *  nearest clickable parent), then settles. */
    public Activity clickText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) {
            view = withText(top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no " + text + " in " + visibleTexts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** Taps the row showing this text in the list of the popup window showing now, then settles. */
    public Activity popupPick(String text) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pickRow((android.widget.ListView) firstOf(popup.getContentView(), android.widget.ListView.class), text);
    }

    /** Taps the row of the list (a ListView or GridView) that shows this text, then settles. */
    public Activity pickRow(android.widget.AbsListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) {
                list.performItemClick(row, i, i);
                return settle();
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // area: reports
}
