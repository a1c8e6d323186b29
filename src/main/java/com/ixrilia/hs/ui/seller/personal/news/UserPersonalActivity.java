package com.ixrilia.hs.ui.seller.personal.news;

/**
 * A user's page (IntentLauncher.openUserPersonal, "user_id"): the same page as a store's, which
 * shows a user's dynamics when the person is not a seller.
 */
public class UserPersonalActivity extends NewSellerPersonalActivity {
}
