package com.cyralin.eastfirst.common.domain.interactor;

/**
 * A page that can prompt for the lucky bag.
 */
public interface LuckyBagView {
    void displeyLucklyBagPrompt();

    void hidenLucklyBagPrompt();
}
