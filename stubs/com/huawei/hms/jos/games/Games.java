// Stand-in for HMS Game Service's Games (stubs/: no HMS Core here): the float window is logged,
// the signed-in player is found.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class Games {
    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static class BuoyClient {
        public void showFloatWindow() {
            Log.d("Games", "showFloatWindow");
        }

        public void hideFloatWindow() {
            Log.d("Games", "hideFloatWindow");
        }
    }

    public static class PlayersClient {
        public Task<Player> getGamePlayer() {
            return new Task<>(new Player(), null);
        }
    }
}
