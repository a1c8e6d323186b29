// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.QueueIdentityInfo (helpdesk IM service, not served): the skill group a chat is routed to.
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo implements Content {
    private String name;

    public QueueIdentityInfo setName(String name) { this.name = name; return this; }

    public String getName() { return name; }
}
