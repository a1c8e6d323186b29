/*
 * Acts as a pass-through screen: it reads an integer id from the launching intent, opens a
 * one-to-one chat session for the account built from that id, and closes at once. Both onCreate
 * and finish turn off transition animations, so the screen does not visibly appear.
 */
package com.ixrilia.hs.ui.notice.session

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.im.NimAccountManager
import com.ixrilia.hs.im.SessionHelper

class P2PMessageTransferActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.common_fragment_container
    }

    override fun initView() {
        var id = intent.getIntExtra("id", 0)
        // When an extras bundle exists, its "id" value is used; if the key is missing, the id
        // falls back to 0.
        intent.extras?.let { id = it.getInt("id") }
        Toast.makeText(this, "界面打开了", Toast.LENGTH_LONG).show()
        Log.i("jiao", "P2PMessageTransferActivity id=$id")
        SessionHelper.startP2PSession(this, NimAccountManager.getInstance().buildAccountId(id))
        finish()
    }
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
    }
}
