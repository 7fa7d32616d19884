// Stand-in for the games service's player client (anti-addiction and game trial). What the service
// knows is set by its side, a test or a run, in the static fields below; with nothing set, the player
// check fails. GAMEBEGIN opens a play session, which a query with its transaction id times and GAMEEND
// closes.
package com.huawei.hms.jos.games;

import android.os.SystemClock;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.GameTrialProcess;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    public static final int NO_PLAYER = -1;
    public static final int UNKNOWN_TRANSACTION = -2;
    /** The signed-in player's record; null when the service has none. */
    public static PlayerExtraInfo player;
    /** When not 0, the code that player queries fail with. */
    public static int infoError;
    /** When not 0, the code that player events fail with. */
    public static int eventError;
    /** The trial process the game registered, for the service's side to call. */
    public static GameTrialProcess trialProcess;
    /** Open play sessions: transaction id to the time GAMEBEGIN opened it. */
    public static final Map<String, Long> sessions = new HashMap<>();

    public void setGameTrialProcess(GameTrialProcess process) {
        trialProcess = process;
    }

    /**
     * Answers from the static fields instead of asking the games server; a null transaction id
     * returns the stored record as set, duration included.
     */
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        if (infoError != 0 || player == null) {
            return Task.forException(new ApiException(infoError != 0 ? infoError : NO_PLAYER));
        }
        if (transactionId == null) {
            return Task.forResult(player);
        }
        Long start = sessions.get(transactionId);
        if (start == null) {
            return Task.forException(new ApiException(UNKNOWN_TRANSACTION));
        }
        int minutes = (int) ((SystemClock.elapsedRealtime() - start) / 60000);
        return Task.forResult(new PlayerExtraInfo(player.getIsRealName(), player.getIsAdult(),
                player.getOpenId(), player.getPlayerId(), minutes));
    }

    /**
     * Reports nothing to a server, as the real service does; any type other than GAMEBEGIN, or a
     * GAMEEND naming an open session, fails.
     */
    public Task<String> submitPlayerEvent(String id, String type) {
        if (eventError != 0) {
            return Task.forException(new ApiException(eventError));
        }
        if ("GAMEBEGIN".equals(type)) {
            String transactionId = UUID.randomUUID().toString();
            sessions.put(transactionId, SystemClock.elapsedRealtime());
            return Task.forResult("{\"transactionId\":\"" + transactionId + "\"}");
        }
        if ("GAMEEND".equals(type) && id != null && sessions.remove(id) != null) {
            return Task.forResult(UUID.randomUUID().toString());
        }
        return Task.forException(new ApiException(UNKNOWN_TRANSACTION));
    }
}
