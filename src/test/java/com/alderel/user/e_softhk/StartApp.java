package com.alderel.user.e_softhk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import hk.HotelBackEnd;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, under Robolectric, against the hotel back end stand-in in
 * stubs/, and prints what the screen shows: mvn -q test -Dtest=StartApp
 * Its helpers start the stand-in and wait for the app's loads in the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static HttpServer backEnd;

    /** Starts the stand-in on a free loopback port and saves it as the "setting" server. */
    static void startBackEnd() throws IOException {
        backEnd = HotelBackEnd.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("server", "127.0.0.1:" + backEnd.getAddress().getPort())
                .putString("db", "hotel").putString("dbip", "127.0.0.1").commit();
    }

    @After
    public void stopBackEnd() {
        backEnd.stop(0);
    }

    static MainActivity launch() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitForLoads();
        return activity;
    }

    /** Runs the main looper until every getData task has come back and nothing more is posted. */
    static void waitForLoads() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the app's loads did not finish");
    }

    /** Posts a form to the stand-in, as another phone of the hotel would. */
    static void post(String page, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + backEnd.getAddress().getPort() + "/hk/" + page).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        connection.getInputStream().readAllBytes();
    }

    /** A grid cell as "room status: texts". */
    static String cell(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView1);
        GridviewAdapter adapter = (GridviewAdapter) grid.getAdapter();
        ViewGroup view = (ViewGroup) adapter.getView(position, null, grid);
        StringBuilder text = new StringBuilder(adapter.getItem(position) + " "
                + activity.getResources().getResourceEntryName((int) adapter.getItemImg(position)) + ":");
        for (int i = 1; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).length() > 0) {
                text.append(" ").append(((TextView) child).getText());
            }
        }
        return text.toString();
    }

    /** Every grid cell, as cell() gives them. */
    static List<String> cells(MainActivity activity) {
        List<String> cells = new ArrayList<>();
        GridView grid = activity.findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add(cell(activity, i));
        }
        return cells;
    }

    /** The items of a spinner or the grid, joined by ", ". */
    static String entries(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
        }
        return text.toString();
    }

    @Test
    public void start() throws Exception {
        startBackEnd();
        MainActivity activity = launch();
        System.out.println("Floor: " + entries(activity.findViewById(R.id.spinnerFloor)));
        System.out.println("Room type: " + entries(activity.findViewById(R.id.spinnerType)));
        System.out.println("Status: " + entries(activity.findViewById(R.id.spinnerStatus)));
        for (String cell : cells(activity)) {
            System.out.println(cell);
        }
    }
}
