// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Robot accounts known to the app. The local SDK serves no robots, so it stays empty unless the
 * app adds some.
 */
public class RobotInfoCache {

    private static final RobotInfoCache INSTANCE = new RobotInfoCache();

    private final Map<String, UserInfo> robots = new HashMap<>();

    public static RobotInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized UserInfo getRobotByAccount(String account) {
        return account == null ? null : robots.get(account);
    }

    public synchronized void addRobot(UserInfo robot) {
        robots.put(robot.getAccount(), robot);
    }

    public synchronized void clear() {
        robots.clear();
    }
}
