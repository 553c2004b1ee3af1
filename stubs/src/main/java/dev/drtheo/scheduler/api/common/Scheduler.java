package dev.drtheo.scheduler.api.common;

import dev.drtheo.scheduler.api.TimeUnit;
import dev.drtheo.scheduler.api.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the scheduler: tasks run on the stage and tick they were scheduled for. */
public class Scheduler {
    private static final Scheduler INSTANCE = new Scheduler();
    private final List<Task<?>> tasks = new ArrayList<>();

    public static Scheduler get() {
        return INSTANCE;
    }

    /** First runs one period from now. */
    public Task<?> runTaskTimer(Consumer<Task<?>> action, TaskStage stage, TimeUnit unit, long period) {
        return schedule(new Task<>(action, stage, period, period));
    }

    public Task<?> runTaskLater(Runnable action, TaskStage stage, TimeUnit unit, long delay) {
        return schedule(new Task<>(task -> action.run(), stage, delay, 0));
    }

    private Task<?> schedule(Task<?> task) {
        tasks.add(task);
        return task;
    }

    /** The server calls this each time a stage comes round. */
    public void runStage(TaskStage stage) {
        for (Task<?> task : List.copyOf(tasks)) {
            if (!task.tick(stage)) tasks.remove(task);
        }
    }
}
