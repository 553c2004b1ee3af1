package dev.drtheo.scheduler.api.task;

import dev.drtheo.scheduler.api.common.TaskStage;

import java.util.function.Consumer;

/** Stand-in for the scheduler's task: runs on its stage after a count of that stage's runs, once or repeating. */
public class Task<T> {
    private final Consumer<Task<?>> action;
    private final TaskStage stage;
    private final long period;
    private long remaining;
    private boolean cancelled;

    /** A period of 0 runs once. */
    public Task(Consumer<Task<?>> action, TaskStage stage, long delay, long period) {
        this.action = action;
        this.stage = stage;
        this.remaining = delay;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Counts one run of the given stage. Returns false once the task is done or cancelled. */
    public boolean tick(TaskStage current) {
        if (cancelled) return false;
        if (!stage.equals(current) || --remaining > 0) return true;
        action.accept(this);
        remaining = period;
        return period > 0 && !cancelled;
    }
}
