// Stand-in for YcShareElement (com.hw.ycshareelement.transition.ChangeOnlineImageTransition): animates the
// image matrix of an ImageView whose picture is loaded asynchronously (e.g. by Glide) during the
// transition; here the platform image-transform transition.
package com.hw.ycshareelement.transition;

import android.transition.ChangeImageTransform;

public class ChangeOnlineImageTransition extends ChangeImageTransform {
}
