package com.ixrilia.hs.ui.user.distribution;

/**
 * 刷新佣金数据
 */
public class DistributionRefreshEvent {
}
