package com.ixrilia.hs.ui.seller.create_introduction;

/**
 * Posted by the introduction editor and its preview with the finished introduction text (images
 * written as "<$img|path/>" between text runs); the publish screen keeps it as the product's excerpt.
 */
public class IntroductionEvent {

    private String introduction;

    public IntroductionEvent(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroduction() {
        return introduction;
    }
}
