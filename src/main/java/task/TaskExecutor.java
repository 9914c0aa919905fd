/*
 * Daemon threads do not keep the JVM alive, so an unfinished task does not hold up exit.
 */
package task;

/**
 * Runs each task on a thread of its own, named after the task.
 */
public class TaskExecutor {

    public static void run(NamedTask task) {
        Thread thread = new Thread(task, task.getName());
        thread.setDaemon(true);
        thread.start();
    }
}
