// Stand-in for Easemob Kefu SDK message content (helpdesk IM service, not served): extra payload attached to a Message.
package com.hyphenate.helpdesk.model;

public interface Content {
}
