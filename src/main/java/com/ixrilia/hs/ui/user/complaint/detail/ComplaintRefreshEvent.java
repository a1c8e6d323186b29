package com.ixrilia.hs.ui.user.complaint.detail;

/**
 * 刷新投诉详情的事件
 */

public class ComplaintRefreshEvent {
}
