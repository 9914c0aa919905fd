/*
 * Copies the device log into a timestamped text file in the app's external files directory, but
 * only when a marker file exists on external storage when the single instance is built.
 * startRecord clears the log buffer, ends any earlier capture process and starts a new one at
 * logLevel with time-stamped lines. It then passes that process's output to saveLogToCache.
 * saveLogToCache closes the previous writer, resets fileName so a fresh name is generated, and
 * starts a background task. The task writes each line that passes the filterTag match and hands it
 * to the optional listener.
 */
package app.logcat;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import app.host.ArgParser;

import app.util.GameLogger;
import app.util.AppInfoUtil;

import task.NamedTask;
import task.TaskExecutor;

public class LogcatFileHelper {
    /**
     * Created once by getInstance; later calls get this object back and their context argument is
     * not used.
     */
    private static LogcatFileHelper instance;
    private BufferedWriter writer = null;
    private Context context;
    private Process logcatProcess;
    private static String logTag = "LogcatFile";
    /**
     * Fixed at construction, so creating the marker file afterwards does not enable recording for
     * this instance.
     */
    private final boolean recordEnabled;
    /**
     * An empty value means getFileName will generate a new timestamped name on its next call.
     */
    private String fileName = "";
    /**
     * Empty means every line is kept; otherwise it is placed unescaped inside a regular
     * expression, so its characters keep their regex meaning.
     */
    private String filterTag = "";
    /**
     * Used as the priority in the "*:level" filter spec; "V" lets every priority through.
     */
    private String logLevel = "V";

    public interface LogLineListener {
        void onLine(String line);
    }

    private LogcatFileHelper(Context context) {
        this.context = context;
        this.recordEnabled = hasRecordFlag(context);
    }

    private String getFileName() {
        log("getFileName");
        if (fileName.equals("")) {
            generateFileName();
        }
        log("getFileName---fileName:" + fileName);
        return fileName;
    }

    // 仅当外部存储中存在对应的标记文件时才记录日志
    private boolean hasRecordFlag(Context context) {
        // The marker path is the external storage root, then APP_TOOLS, then the package name
        // followed by "_RecodeLogFile"; only whether that file exists matters.
        String packageName = AppInfoUtil.getValue(ArgParser.current.name, context);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + packageName + "_RecodeLogFile";
        File file = new File(path);
        return file.exists();
    }

    //设置saveLogToCache可以回调写入的每行
    //在拦截到LogCat中，调用一次saveLogToCache
    private void saveLogToCache(final InputStream is, final LogLineListener lineListener) {
        log("saveLogToCache");
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer = null;
        }
        //重新生成文件名
        fileName = "";
        // With find and CASE_INSENSITIVE, a filterTag of "net" keeps any line containing "NET",
        // "Net" or "net".
        final String regex = ".*" + filterTag + ".*";
        log("regex:" + regex);
        // This local shadows the field and is read after the reset above, so each recording gets a
        // newly generated name.
        final String fileName = getFileName();
        File dir = context.getExternalFilesDir(null);
        final File file = new File(dir, fileName);
        TaskExecutor.run(new NamedTask("uncategorized-LogcatFileHelper") {
            @Override
            public void execute() {
                // This task writes and closes only its own writer; the field lets a later start close it.
                BufferedWriter out = null;
                try {
                    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
                    // Publishing the writer lets the next saveLogToCache call close it from
                    // another thread.
                    writer = out;
                    InputStreamReader reader = new InputStreamReader(is);
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line = "";
                    // readLine returns null once the process output ends, which ends the loop and
                    // the task.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (TextUtils.isEmpty(filterTag) || Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(line).find()) {
                            out.write(line);
                            if (lineListener != null) {
                                lineListener.onLine(line);
                            }
                            // The line ending is written after the listener runs, and the flush
                            // after each line keeps the file current if the process is killed.
                            out.write("\r\n");
                            out.flush();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or writing, including a stream closed by destroy,
                    // ends the task with only this log line.
                    log("read logcat process failed. message: " + e.getMessage());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    private void generateFileName() {
        log("generateFileName");
        long timeMillis = System.currentTimeMillis();
        // Names have one-second resolution and no year. Two recordings started within the same
        // second get the same name, and FileOutputStream then truncates the earlier file.
        String formatTime = new SimpleDateFormat("MM-dd_HH:mm:ss").format(new Date(timeMillis));
        fileName = formatTime + "_log.txt";
    }

    public static LogcatFileHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogcatFileHelper.class) {
                if (instance == null) {
                    instance = new LogcatFileHelper(context);
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        GameLogger.d(logTag, msg);
    }

    public void startRecord(LogLineListener lineListener) {
        // Without the marker file this returns quietly and no process is started.
        if (!recordEnabled) {
            return;
        }
        log("startRecord---logTag:" + filterTag + ",logLevel:" + logLevel);
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");// 命令
            commandLine.add("-v");// 显示格式
            commandLine.add("time");
            commandLine.add("*:" + logLevel);// 输出程序中所有 logLevel 级别及以上级别的信息

            ArrayList<String> clearCommand = new ArrayList<String>();
            clearCommand.add("logcat");
            clearCommand.add("-c");// 清除LOG命令
            // exec returns without waiting, so this clear runs alongside the capture started
            // below.
            Runtime.getRuntime().exec(clearCommand.toArray(new String[clearCommand.size()]));

            // 捕获日志; the previous recording's process ends, and with it the task that reads it
            if (logcatProcess != null) {
                logcatProcess.destroy();
            }
            logcatProcess = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            final InputStream is = logcatProcess.getInputStream();
            // The stream is handed off at once; reading happens on the task started by
            // saveLogToCache.
            saveLogToCache(is, lineListener);
        } catch (IOException e) {
            log("startRecord---exception:" + e.toString());
            e.printStackTrace();
        }
    }

}
