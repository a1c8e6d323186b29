// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.cache.TeamDataCache;

public class TeamHelper {

    /** The member's nickname inside the team, or null when none is set. */
    public static String getTeamNick(String teamId, String account) {
        return TeamDataCache.getInstance().getTeamNick(teamId, account);
    }
}
