package dev.amble.ait.api.tardis;

/** Stand-in for the TARDIS host's Initializable: init runs once a component is attached to its TARDIS. */
public abstract class Initializable {

    public void init(Context context) {
        onLoaded();
    }

    protected void onLoaded() {
    }

    public static class Context {
    }
}
