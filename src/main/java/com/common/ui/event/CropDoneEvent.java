package com.common.ui.event;

/**
 * Posted on the event bus when the crop screen has finished.
 */
public class CropDoneEvent {
}
