// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks "@name " mentions typed into the input: team members (for forced pushes) and one robot.
 * Mentions are added with insertAitMember / insertAitRobot and dropped when their text is edited.
 */
public class AitManager implements TextWatcher {

    private static final class Mention {
        final String name;
        final boolean robot;
        int start;

        Mention(String name, boolean robot, int start) {
            this.name = name;
            this.robot = robot;
            this.start = start;
        }

        String text() {
            return "@" + name + " ";
        }
    }

    private final Context context;
    private final String tid;
    private final boolean robotEnable;
    private final Map<String, Mention> mentions = new LinkedHashMap<>();
    private AitTextChangeListener listener;
    private int curPos;
    private boolean ignoreTextChange;
    private int editStart;
    private int editCount;
    private int editBefore;

    public AitManager(Context context, String tid, boolean robotEnable) {
        this.context = context;
        this.tid = tid;
        this.robotEnable = robotEnable;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        mentions.clear();
        ignoreTextChange = false;
        curPos = 0;
    }

    /** Accounts of the mentioned team members. */
    public List<String> getAitTeamMember() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, Mention> e : mentions.entrySet()) {
            if (!e.getValue().robot) {
                accounts.add(e.getKey());
            }
        }
        return accounts;
    }

    /** The mentioned robot's account, or null. */
    public String getAitRobot() {
        if (!robotEnable) {
            return null;
        }
        for (Map.Entry<String, Mention> e : mentions.entrySet()) {
            if (e.getValue().robot) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The text without the robot's mention. */
    public String removeRobotAitString(String text, String robotAccount) {
        Mention mention = mentions.get(robotAccount);
        if (text == null || mention == null) {
            return text;
        }
        return text.replace(mention.text(), "");
    }

    public void insertAitMember(String account, String name, int start) {
        insert(account, name, false, start);
    }

    public void insertAitRobot(String account, String name, int start) {
        if (robotEnable) {
            insert(account, name, true, start);
        }
    }

    private void insert(String account, String name, boolean robot, int start) {
        if (robot) {
            for (Iterator<Mention> it = mentions.values().iterator(); it.hasNext(); ) {
                if (it.next().robot) {
                    it.remove();
                }
            }
        }
        Mention mention = new Mention(name == null ? account : name, robot, start);
        mentions.put(account, mention);
        if (listener != null) {
            ignoreTextChange = true;
            listener.onTextAdd(mention.text(), start, mention.text().length());
            ignoreTextChange = false;
        }
    }

    /**
     * Empty in this stub, so a contact picked in the selector is never inserted; the UIKit's
     * AitManager reads the chosen member or robot from the result and inserts its mention.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        editStart = start;
        editBefore = before;
        editCount = count;
        curPos = start + count;
    }

    /**
     * Typing "@" only shifts stored offsets here, and an edit inside a mention only forgets it;
     * the UIKit's AitManager opens its contact selector on a typed "@" and deletes the rest of a
     * broken mention.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (ignoreTextChange) {
            return;
        }
        int delta = editCount - editBefore;
        String text = s.toString();
        for (Iterator<Mention> it = mentions.values().iterator(); it.hasNext(); ) {
            Mention m = it.next();
            if (m.start >= editStart + editBefore) {
                m.start += delta;
            } else if (m.start + m.text().length() > editStart) {
                it.remove();
                continue;
            }
            if (m.start < 0 || !text.startsWith(m.text(), m.start)) {
                it.remove();
            }
        }
    }
}
