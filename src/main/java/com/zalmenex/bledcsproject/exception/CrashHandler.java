/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into a
 * log entry before the process ends. getInstance must be called and then init, which keeps the
 * Context and the previous default handler. On a crash, uncaughtException calls handleException,
 * which writes the full stack trace and cause chain to text, passes it to saveLog and then kills
 * the process. saveLog builds a dated folder through getLogPath, getSDRootPath and makeDir, and
 * saveFile appends the entry to that day's file. If saving throws, the crash is handed to the
 * previous handler instead.
 */
package com.zalmenex.bledcsproject.exception;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用程序的异常收集类，收集错误日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getName();

    /**
     * Eight-digit day stamp used in both the log file name and the daily log folder name.
     */
    public static final String FORMAT_8_DAY = "yyyyMMdd";
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String LOG_ENCODING = "UTF-8";
    /**
     * Subfolder under the app root that holds one "Log@" folder per day.
     */
    private static final String PATH_LOGS = "logs";

    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static CrashHandler mInstance;

    /**
     * Whatever handler was the default before init ran; it is only called when saving the crash
     * log throws.
     */
    private Thread.UncaughtExceptionHandler mSystemExceptionHandler; // 系统默认的UncaughtException处理类
    /**
     * Set by init; until then getSDRootPath returns an empty string.
     */
    private Context mContext; // 程序Context对象
    /**
     * 本应用的Log目录
     */
    private String mLogsPath;

    /**
     * 本应用在手机里的根目录
     */
    private String mSDRootPath;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if (mInstance == null)
            mInstance = new CrashHandler();
        return mInstance;
    }

    /**
     * Replaces the default handler for every thread in the process, so call it once, early, after
     * getInstance.
     */
    public void init(Context context) {
        mContext = context;
        mSystemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler(); // 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // When handleException completes, it has already killed the process, so the code after it
        // matters mainly when saving throws first.
        try {
            handleException(thread, throwable);
            throwable.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e); // 尽可能的捕获异常
            // Null when no default handler existed before init.
            if (mSystemExceptionHandler != null) {
                // 如果用户没有处理则让系统默认的异常处理器来处理
                mSystemExceptionHandler.uncaughtException(thread, throwable);
            }
        }
        try {
            Thread.sleep(1000);// 让程序继续运行1秒再退出
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义错误处理,收集异常堆栈信息并保存到日志文件,然后退出程序
     */
    private void handleException(Thread thread, Throwable th) {
        // 将异常堆栈信息输出到日志文件中
        PrintWriter pw = null;
        StringWriter writer = null;
        /**
         * 获取异常堆栈信息
         */
        writer = new StringWriter();
        // The PrintWriter collects the whole trace into an in-memory string instead of printing it
        // to a stream.
        pw = new PrintWriter(writer);
        th.printStackTrace(pw);

        // 加入cause异常堆栈信息
        Throwable cause = th.getCause();
        // th.printStackTrace already writes "Caused by" sections, so each cause is written again
        // here as its own full trace.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }

        // Closing flushes the PrintWriter so that writer holds the complete text before it is
        // read.
        pw.close();
        // May throw IllegalStateException when storage is unmounted or the write fails; the kill
        // calls below are then skipped, and uncaughtException catches it.
        saveLog(writer.toString());

        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Creates every missing directory on the path; a null or empty path is reported through
     * saveLog instead of being created.
     */
    public void makeDir(String path) {
        if (StringUtils.isNotEmpty(path)) {
            File dir = new File(path);
            if (!dir.isDirectory()) {
                dir.mkdirs(); //建立目录
            }
        } else {
            // getLogPath always passes a non-empty path, so this branch never loops back through
            // saveLog into makeDir.
            saveLog("创建文件夹失败:" + path);
        }
    }

    /**
     * 将错误信息保存到本地
     */
    public void saveLog(String log) {
        //将写入到日志文件
        if (StringUtils.isNotEmpty(log) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // One Date feeds both the file name and the entry timestamp, so an entry always lands
            // in the file for its own day.
            Date date = new Date();
            String formatDay = new SimpleDateFormat(CrashHandler.FORMAT_8_DAY).format(date);
            String logName = "Log-" + formatDay + "-Crash.log";
            String formatTime = new SimpleDateFormat(CrashHandler.TIME_PATTERN).format(date);
            String time = formatTime + ":\r\n";
            // Each entry is a timestamp line, the text, then a blank line, all with CRLF line
            // endings.
            String content = time + log + "\r\n" + "\r\n";
            // Append mode lets several crashes on the same day collect in one file.
            saveFile(getLogPath(), logName, content, true);
        } else if (StringUtils.isNotEmpty(log)) {
            // A crash log that cannot be kept must reach the caller, which then hands the crash on.
            throw new IllegalStateException("External storage is not mounted");
        }
    }

    /**
     * 返回一个路径，本应用根的sd路径，一般是sdcard/packagenname
     */
    public String getSDRootPath() {
        // Without init the root is empty, so getLogPath yields a relative path that begins with
        // "logs".
        if (mContext == null) {
            return "";
        }
        String packageName = mContext.getPackageName();
        // Falls back to the app's internal files folder when external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            mSDRootPath = mContext.getFilesDir().getAbsolutePath() + File.separator + packageName;
        } else {
            mSDRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + packageName + File.separator;
        }
        return mSDRootPath;
    }

    public String getLogPath() {
        // The result is the root, then "logs", then "Log@" followed by eight digits, ending in a
        // separator.
        mLogsPath = getSDRootPath() + PATH_LOGS + File.separator + "Log@" + getToday8() + File.separator;
        // Runs on every call, so the daily folder appears on the first log of each day.
        makeDir(mLogsPath);
        return mLogsPath;
    }

    public static String getToday8() {
        Date date = new Date();
        // Locale.CHINA is fixed here, while saveLog formats the same pattern with the default
        // locale.
        return new SimpleDateFormat(CrashHandler.FORMAT_8_DAY, Locale.CHINA).format(date);
    }

    /**
     * 将日志以文件的形式存起来
     *
     * @param filePath    文件路径
     * @param logFileName 文件名字
     * @param fileContent 文件内容
     * @param append      是否追加
     */
    public synchronized void saveFile(String filePath, String logFileName, String fileContent, boolean append) {
        // Synchronized, so writes through this one instance do not interleave; it does nothing at
        // all unless every argument is non-empty and storage is mounted.
        FileOutputStream out = null;
        OutputStreamWriter ow = null;
        try {
            if (StringUtils.isNotEmpty(filePath) && StringUtils.isNotEmpty(logFileName) && StringUtils.isNotEmpty(fileContent) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                makeDir(filePath);
                File file = new File(filePath, logFileName);
                out = new FileOutputStream(file, append);
                // Text is encoded as UTF-8 whatever the device default charset is.
                ow = new OutputStreamWriter(out, LOG_ENCODING);
                ow.write(fileContent);
                ow.close();
                out.close();
            }
        } catch (Exception e) {
            // A write failure is logged and passed on, so the caller knows the text was not saved.
            Log.e(TAG, "saveFile: " + e.getMessage());
            // Wrapped unchecked so the failure reaches saveLog's caller and, on a crash,
            // uncaughtException's catch block.
            throw new IllegalStateException(e);
        } finally {
            // Closes the streams when the write threw before its own close calls; after a success
            // these are repeat closes, and close errors are ignored.
            try {
                if (ow != null) {
                    ow.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
