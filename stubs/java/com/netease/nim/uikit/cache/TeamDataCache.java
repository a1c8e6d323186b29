// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

/**
 * Teams (group chats) known locally, with the members' team nicknames.
 */
public class TeamDataCache {

    private static final TeamDataCache INSTANCE = new TeamDataCache();

    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, Map<String, String>> teamNicks = new HashMap<>();

    public static TeamDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized Team getTeamById(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    public synchronized void addOrUpdateTeam(Team team) {
        teams.put(team.getId(), team);
    }

    public synchronized String getTeamNick(String teamId, String account) {
        Map<String, String> nicks = teamNicks.get(teamId);
        return nicks == null ? null : nicks.get(account);
    }

    public synchronized void setTeamNick(String teamId, String account, String nick) {
        Map<String, String> nicks = teamNicks.get(teamId);
        if (nicks == null) {
            nicks = new HashMap<>();
            teamNicks.put(teamId, nicks);
        }
        nicks.put(account, nick);
    }

    public synchronized void clear() {
        teams.clear();
        teamNicks.clear();
    }
}
