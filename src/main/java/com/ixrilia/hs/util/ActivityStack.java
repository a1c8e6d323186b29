/*
 * Tracks the app's live activities in one shared list in push order, treating the last element as
 * the top of the stack, and finishes them by class, by position or all at once. Callers reach the
 * single instance through getInstance, whose first call creates the list. The static helpers
 * finishAll and getSecondActivity read that same static list, so they need getInstance to have run
 * first. Pushing an activity also trims older copies of its class, and the finishing methods
 * remove each finished activity from the list as they go.
 */
package com.ixrilia.hs.util;

import android.app.Activity;
import android.content.Context;

import com.ixrilia.hs.ui.MainTabActivity;

import java.util.ArrayList;

/**
 * Description:Activity容器类，方便在应用中操作Activity
 */
public class ActivityStack {

    /**
     * Index 0 holds the oldest pushed activity and index size-1 the top; the static methods and
     * the instance share this one list.
     */
    public static ArrayList<Activity> activities;
    private static ActivityStack instance;

    /**
     * Each construction assigns a fresh list to the static field, and only getInstance calls this.
     */
    private ActivityStack() {
        activities = new ArrayList<Activity>();
    }

    // finish the oldest instance once more than 5 of the same class are on the stack
    private void trimInstances(Class<? extends Activity> activityClass) {
        // lastIndex records the topmost match and is used only in the log line.
        boolean isFind = false;
        int lastIndex = 0;
        int lastCount = 0;
        // Walks from top to bottom and counts copies of the class, then finishes the sixth-newest
        // one. For example, with five copies at indices 1 to 5, pushing a sixth at index 6 counts
        // indices 6, 5, 4, 3 and 2, reaches index 1 as the sixth, and finishes and removes it. If
        // that activity is already destroyed, it stays in the list, but the loop still stops.
        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity a = activities.get(i);
            if (a.getClass() == activityClass) {
                if (!isFind) {
                    lastIndex = i;
                }
                isFind = true;
                lastCount++;

                if (lastCount > 5) {
                    LogUtil.log("dev", "checkStackActivity count > 5 class name=" + activityClass.getName());
                    // do finish
                    if (!a.isDestroyed()) {
                        a.finish();
                        activities.remove(i);
                    }
                    break;
                }
            }
        }
        LogUtil.log("dev", "checkStackActivity lastIndex=" + lastIndex + " count=" + lastCount);
    }

    /**
     * 将activity压入栈
     */
    public synchronized void pushActivity(Activity a) {
        activities.add(a);
        // Trims after adding, so the new activity counts as one of the five copies kept.
        trimInstances(a.getClass());
    }

    public void removeActivity(Activity a) {
        activities.remove(a);
    }

    public void add(Activity a) {
        pushActivity(a);
    }

    public void remove(Activity a) {
        removeActivity(a);
    }

    /** Finishes the tracked activities of the class. */
    public void finishActivity(Class<? extends Activity> activityClass) {
        finishActivities(activityClass);
    }

    /** Finishes every tracked activity and empties the stack. */
    public void clear() {
        finishAll();
    }

    /**
     * finish所有Activity
     */
    public static void finishAll() {
        for (Activity a : activities) {
            if (a != null) {
                a.finish();
            }
        }
        // Clears once after the loop, because removing entries inside the for-each loop would
        // throw ConcurrentModificationException.
        activities.clear();
    }

    public void finishAllQuietly(Context context) {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 除去指定的Activity,其他finish所有Activity
     */
    public void finishAllExcept(Class<? extends Activity>... activityArray) {
        int length = activityArray.length;
        Activity a;
        // Iterates backwards, so removing the current entry does not shift the entries not yet
        // visited.
        for (int i = activities.size() - 1; i >= 0; --i) {
            a = activities.get(i);
            boolean contains = false;
            for (int j = 0; j < length; j++) {
                Class<? extends Activity> activityClass = activityArray[j];
                // Uses exact class equality, so a subclass of a listed class is still finished.
                if (a.getClass() == activityClass) {
                    contains = true;
                }
            }
            if (!contains) {
                LogUtil.log("dev", "finishActivity activityClass ========= name=" + a.getClass());
                a.finish();
                activities.remove(a);
            }
        }
    }

    /**
     * finish指定的Activity
     */
    public void finishActivities(Class<? extends Activity>... activityArray) {
        for (Class<? extends Activity> activityClass : activityArray) {
            // Classes with no tracked instance are only logged and skipped.
            if (!hasActivity(activityClass)) {
                LogUtil.log("dev", "finishActivity activityClass contains ");
            } else {
                for (int i = activities.size() - 1; i >= 0; --i) {
                    Activity a = activities.get(i);
                    if (a.getClass() == activityClass) {
                        LogUtil.log("dev", "finishActivity activityClass ========= ");
                        a.finish();
                        activities.remove(a);
                    }
                }
            }
        }
    }

    public void finishToMainTab() {
        // Takes the top activity off, finishes everything below it down to the nearest
        // MainTabActivity, and then re-appends the top. For example, [Main, A, B, C] becomes
        // [Main, C] with A and B finished. If no MainTabActivity is found, every remaining entry
        // is finished and the top is not re-added. An empty list makes get throw
        // IndexOutOfBoundsException.
        int lastIndex = activities.size() - 1;
        Activity lastActivity = activities.get(lastIndex);
        activities.remove(lastActivity);

        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity a = activities.get(i);
            if (a.getClass() == MainTabActivity.class) {
                activities.add(lastActivity);
                break;
            }
            LogUtil.log("dev", "finishActivity activityClass ========= ");
            if (a != null) {
                a.finish();
                activities.remove(a);
            }
        }
    }

    /**
     * finish栈中的Activity直到当前类
     */
    public void finishToClass(Class<? extends Activity> activityClass) {
        // Works the same way as finishToMainTab but stops at the given class, and the top activity
        // itself is never finished.
        int lastIndex = activities.size() - 1;
        Activity lastActivity = activities.get(lastIndex);
        activities.remove(lastActivity);

        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity a = activities.get(i);
            if (a.getClass() == activityClass) {
                activities.add(lastActivity);
                break;
            }
            LogUtil.log("dev", "finishActivity activityClass ========= ");
            if (a != null) {
                a.finish();
                activities.remove(a);
            }
        }
    }

    /**
     * 验证是否存在该Activity
     *
     * @return 是否存在该activity的标示
     */
    public boolean hasActivity(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            if (clazz == activity.getClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same answer as hasActivity, but scans from the top.
     */
    public boolean containsActivityClass(Class<? extends Activity> activityClass) {
        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity a = activities.get(i);
            if (a.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * 弹出activity至指定类
     */
    public void popTo(Class<? extends Activity> screenName) {
        LogUtil.log("dev", "popTo activityClass " + screenName);
        // If the class is absent, it returns before anything is finished. Otherwise it finishes
        // everything above the topmost match, including the current top, so [X, Y, Z] popTo X
        // finishes Z and Y.
        if (!hasActivity(screenName)) {
            return;
        }

        for (int i = activities.size() - 1; i >= 0; --i) {
            Activity a = activities.get(i);
            if (a.getClass() == screenName) {
                break;
            }
            a.finish();
            activities.remove(a);
        }
    }

    /**
     * 获取栈顶activity
     */
    public static Activity getTopActivity() {
        // Returns null both when the list was never created and when it is empty.
        if (activities == null || activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * 获取第二栈顶activity
     */
    public static Activity getSecondActivity() {
        // Needs at least two entries; with fewer, get throws IndexOutOfBoundsException.
        return activities.get(activities.size() - 2);
    }

    /**
     * 获取第三栈顶activity
     */
    public Activity getThirdActivity() {
        // Needs at least three entries; with fewer, get throws IndexOutOfBoundsException.
        return activities.get(activities.size() - 3);
    }

    /**
     * 获取前一个Activity
     */

    public Activity getPreviousActivity() {
        int count = activities.size();
        // Unlike getSecondActivity, it returns null instead of throwing when fewer than two
        // entries exist.
        if (count < 2) return null;
        return activities.get(count - 2);
    }

    public static ActivityStack getInstance() {
        // Created lazily on the first call, which also creates the shared list.
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
}
