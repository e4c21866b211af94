/*
 * Catches uncaught exceptions for the whole process. init stores a Context and installs the
 * singleton as the default handler, remembering the handler it replaced. On a crash, a toast is
 * shown from a new looper thread, and the crashing thread waits three seconds so the toast can
 * appear. The exception then goes to the previous handler and the process is killed. init must run
 * before any crash so that the toast has a Context.
 */
package com.zalroria.tunneltone.Util;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统异常捕获类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Map<String, String> crashInfos = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        // A second init keeps the handler from before the first, so a crash is not handed back to this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当系统出现异常时执行相应操作
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns true for any non-null throwable, so this first branch runs only
        // for a null throwable when a previous handler was saved. A null throwable with no saved
        // handler still takes the sleep-and-kill branch.
        if (!handleException(e) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                Log.e(TAG, "error : ", ie);
            }
            // 交给之前的处理器（系统的会记录异常并结束进程）
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 自定义系统异常处理方法
     */
    private boolean handleException(Throwable ex) {
        boolean handled = false;
        if (ex == null) {
            //未处理
        } else {
            new Thread() {
                @Override
                public void run() {
                    // A Toast needs a Looper on the thread that shows it, and this new thread has
                    // none. prepare creates one, and loop keeps the thread running so the toast is
                    // displayed.
                    Looper.prepare();
                    Toast.makeText(context, "很抱歉，程序出现异常，即将退出。",
                            Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
            handled = true;
        }
        return handled;
    }

}
