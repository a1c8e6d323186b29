// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.VisitorInfo (helpdesk IM service, not served): visitor profile sent with a chat.
package com.hyphenate.helpdesk.model;

public class VisitorInfo implements Content {
    private String name;
    private String nickName;
    private String phone;
    private String qq;
    private String email;
    private String companyName;
    private String description;

    public VisitorInfo name(String name) { this.name = name; return this; }

    public VisitorInfo nickName(String nickName) { this.nickName = nickName; return this; }

    public VisitorInfo phone(String phone) { this.phone = phone; return this; }

    public VisitorInfo qq(String qq) { this.qq = qq; return this; }

    public VisitorInfo email(String email) { this.email = email; return this; }

    public VisitorInfo companyName(String companyName) { this.companyName = companyName; return this; }

    public VisitorInfo description(String description) { this.description = description; return this; }

    public String getName() { return name; }

    public String getNickName() { return nickName; }

    public String getPhone() { return phone; }
}
