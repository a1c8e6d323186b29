package com.ixrilia.hs.ui.homepager.recommend.model;

/**
 * An item of a home channel page's list: a module or one of the products, sellers or people a
 * module carries; its type picks the layout and holder that draw it.
 */
public interface ChannelItem extends VisitableModel {
}
