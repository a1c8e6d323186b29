/*
 * Reuses the behavior of WBShareCallBackActivity unchanged; this subclass declares no members.
 */
package com.ixrilia.hs;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
