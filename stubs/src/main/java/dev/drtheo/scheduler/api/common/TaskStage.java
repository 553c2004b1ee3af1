package dev.drtheo.scheduler.api.common;

import net.minecraft.class_3218;

/** Stand-in for the scheduler's stage: when in the server tick a task runs. */
public record TaskStage(String name, class_3218 world) {
    public static final TaskStage END_SERVER_TICK = new TaskStage("end_server_tick", null);

    public static TaskStage startWorldTick(class_3218 world) {
        return new TaskStage("start_world_tick", world);
    }
}
