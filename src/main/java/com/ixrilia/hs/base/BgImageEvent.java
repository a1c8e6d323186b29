package com.ixrilia.hs.base;

/**
 * Base of the seller page's info model (SellerPersonalInfoModel); it carries no fields of its own.
 */
public class BgImageEvent {
}
