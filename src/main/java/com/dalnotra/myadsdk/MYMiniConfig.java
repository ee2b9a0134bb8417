package com.dalnotra.myadsdk;

/**
 * Whether the own mini ad SDK is started.
 */
public class MYMiniConfig {
    private boolean init;

    public MYMiniConfig(boolean init) {
        this.init = init;
    }

    public boolean isInit() {
        return init;
    }
}
