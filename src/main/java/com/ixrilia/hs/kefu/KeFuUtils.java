package com.ixrilia.hs.kefu;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * Builds the helpdesk payloads sent with a customer-service chat.
 */
public class KeFuUtils {

    /** The visitor is named after the signed-in user's id. */
    public static VisitorInfo createVisitorInfo() {
        String userId = String.valueOf(PreferenceHelper.getUserId());
        return ContentFactory.createVisitorInfo(null).name(userId).nickName(userId);
    }

    /** The example card for example 1 or 2: its title is the example's position. */
    public static VisitorTrack createExampleContent(Context context, int imgSelected) {
        return ContentFactory.createVisitorTrack(null).title(String.valueOf(imgSelected));
    }

    /** Routes the chat to the given skill group, or to none when it is empty. */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        if (TextUtils.isEmpty(queueName)) return null;
        return ContentFactory.createQueueIdentityInfo(null).setName(queueName);
    }
}
