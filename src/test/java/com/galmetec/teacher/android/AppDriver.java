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
        // the FileProvider keeps the storage folders of the first test that used it
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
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
     * each screen the app starts; returns early once nothing happened for a while and no request is
     * on its way.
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
            okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
            // quiet only while no request of the app is on its way
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() > 0 ? 0 : quiet + 1;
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

    /** The view with this id on the newest window that has it: a popup or dialog over the screen, else the screen. */
    public View windowView(int id) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<?> roots = new ArrayList<>((List<?>) views.get(instance));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = (View) roots.get(i);
                View found = root.isShown() ? root.findViewById(id) : null;
                if (found != null) {
                    return found;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** Clicks the view with this id on the newest window showing it (a popup, a dialog or the screen), then settles. */
    public Activity tap(int id) {
        View view = windowView(id);
        if (view == null) {
            throw new AssertionError("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " on any window");
        }
        view.performClick();
        return settle();
    }

    /** The screen below a closed one comes back to the front: it is resumed, as Android does. */
    public Activity resumeTop() {
        Activity top = top();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(top);
        settle();
        return top;
    }

    /** The top screen's window gets the input focus, as when it is drawn on a device. */
    public Activity focusTop() {
        Activity top = top();
        top.onWindowFocusChanged(true);
        settle();
        return top;
    }

    /** Types the text into the field with this id on the top screen. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** Settles, waiting on for as long as requests of the app are on their way (a slow server), then settles again. */
    public Activity settleNetwork() {
        settle();
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 1000 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return settle();
    }

    /** The root views of the popups and dialogs showing now over the screens, newest first. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : new ArrayList<>((List<?>) views.get(global))) {
                View root = (View) view;
                if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type != android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        && root.isShown()) {
                    roots.add(0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** The texts on the popups and dialogs showing now, newest first. */
    public List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) collect(root, texts);
        return texts;
    }

    /**
     * Clicks the view showing exactly this text (a home card, a grid item…), on the newest popup or
     * dialog that has it, else on the top screen, then settles.
     */
    public Activity clickText(String text) {
        List<View> roots = windows();
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            if (withText(root, text) != null) {
                return clickTextIn(root, text);
            }
        }
        return clickTextIn(top().getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text in the popup window showing now (a grade or class list…), then settles. */
    public Activity clickTextInPopup(String text) {
        return clickTextIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    private Activity clickTextIn(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("no " + text + " in " + texts);
        }
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        return settle();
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

    /** Clicks a view of the popup window showing now, then settles. */
    public Activity clickInPopup(int id) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        return settle();
    }

    /** Sets the date on the date picker dialog of the top screen (month from 0), as its OK button does, then settles. */
    public Activity pickDate(int year, int month, int day) {
        for (android.app.Fragment f : top().getFragmentManager().getFragments()) {
            if (f instanceof com.wdullaer.materialdatetimepicker.date.DatePickerDialog && f.isAdded()) {
                com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) f;
                picker.onDayOfMonthSelected(year, month, day);
                picker.notifyOnDateListener();
                picker.dismiss();
                return settle();
            }
        }
        throw new AssertionError("no date picker");
    }

    /** Sets the time on the time picker dialog of the top screen, as its OK button does, then settles. */
    public Activity pickTime(int hour, int minute) {
        for (android.app.Fragment f : top().getFragmentManager().getFragments()) {
            if (f instanceof com.wdullaer.materialdatetimepicker.time.TimePickerDialog && f.isAdded()) {
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog picker = (com.wdullaer.materialdatetimepicker.time.TimePickerDialog) f;
                picker.getOnTimeSetListener().onTimeSet(picker, hour, minute, 0);
                picker.dismiss();
                return settle();
            }
        }
        throw new AssertionError("no time picker");
    }

    /** Clicks a view of the dialog showing now (a confirm button…), then settles. */
    public Activity clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        return settle();
    }

    /**
     * Hands the result a screen set before it finished (setResult, finish) to the screen under it
     * that started it for a result, as Android does, then settles.
     */
    public Activity returnResult(Activity finished) {
        return returnResult(top(), finished);
    }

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

    /** Hands the result the started screen set on finishing back to the screen that asked for it, then settles. */
    public Activity returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return settle();
    }

    /** Clicks a row of the list (ListView, GridView) as a finger would, then settles. */
    public Activity clickRow(android.widget.AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return settle();
    }
}
