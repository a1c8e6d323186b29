// Stand-in for YcShareElement (com.hw.ycshareelement.transition.IShareElements): an activity or fragment
// that names the views it shares in an activity transition.
package com.hw.ycshareelement.transition;

public interface IShareElements {
    ShareElementInfo[] getShareElements();
}
