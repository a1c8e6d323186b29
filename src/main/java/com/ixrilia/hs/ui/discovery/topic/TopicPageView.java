/*
 * Callbacks the topic page provides: showing topic info and switching to a tab by index.
 */
package com.ixrilia.hs.ui.discovery.topic;

public interface TopicPageView {

    void showTopicInfo(TopicDescriptionModel topicDescriptionModel);

    void setCurrentTab(int index);

}
