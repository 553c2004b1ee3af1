package dev.amble.ait.data.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the TARDIS host's component value: holds one value and tells its listeners when it is set. */
public class Value<T> {
    protected T value;
    private final List<Consumer<T>> listeners = new ArrayList<>();

    public Value(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        for (Consumer<T> listener : List.copyOf(listeners)) {
            listener.accept(value);
        }
    }

    public void addListener(Consumer<T> listener) {
        listeners.add(listener);
    }
}
