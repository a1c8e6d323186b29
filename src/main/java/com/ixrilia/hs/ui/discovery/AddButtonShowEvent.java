/*
 * Marker event. DiscoveryFragment makes its add button visible when it receives one.
 */
package com.ixrilia.hs.ui.discovery;

public class AddButtonShowEvent {
}
