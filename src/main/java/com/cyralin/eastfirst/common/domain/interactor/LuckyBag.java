package com.cyralin.eastfirst.common.domain.interactor;

/**
 * Decides whether a page prompts for this week's lucky bag.
 */
public interface LuckyBag {
    void refresh(LuckyBagView view);
}
