package com.common.common;

/**
 * The kind of engine that hosts the game. The constants are the names that callers compare
 * with {@link UserApp#getAppType()}; an instance carries one of them as {@link #name}.
 */
public class AppType {
    public static final String C_GAME_APP = "C_GAME_APP";
    public static final String U3D_GAME_APP = "U3D_GAME_APP";
    public static final String JS_GAME_APP = "JS_GAME_APP";
    public static final String SDK = "SDK";

    public final String name;

    public AppType(String name) {
        this.name = name;
    }
}
