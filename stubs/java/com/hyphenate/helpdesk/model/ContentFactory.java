// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.ContentFactory (helpdesk IM service, not served).
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorTrack createVisitorTrack(String json) {
        return new VisitorTrack();
    }

    public static VisitorInfo createVisitorInfo(String json) {
        return new VisitorInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(String json) {
        return new QueueIdentityInfo();
    }
}
