/*
 * run only calls execute, so subclasses put their work in execute, and the name goes with the task
 * to the thread that runs it.
 */
package task;

/**
 * A piece of background work with the name its thread carries.
 */
public abstract class NamedTask implements Runnable {
    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
