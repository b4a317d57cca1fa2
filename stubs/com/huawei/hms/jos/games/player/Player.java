// Stand-in for HMS Game Service's Player (stubs/: no HMS Core here).
package com.huawei.hms.jos.games.player;

public class Player {
    public String getAccessToken() {
        return "";
    }

    public String getDisplayName() {
        return "player";
    }

    public String getUnionId() {
        return "";
    }

    public String getOpenId() {
        return "";
    }
}
