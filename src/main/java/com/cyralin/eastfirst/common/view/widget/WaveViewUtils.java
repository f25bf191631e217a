/*
 * Drives the wave view's phase from a runnable that reposts itself on the view's message queue;
 * start and cancel switch it on and off.
 */
package com.cyralin.eastfirst.common.view.widget;

/**
 * Moves a CustomWareView's waves, one round every two seconds, a step each 40 ms, until cancelled.
 */
public class WaveViewUtils {
    private static final long STEP = 40;
    private final CustomWareView view;
    private float phase;
    private boolean running;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Each step adds 2π·40/2000 ≈ 0.126 rad, so 50 steps make one turn, and the modulo
            // keeps the phase within [0, 2π).
            phase = (float) ((phase + 2 * Math.PI * STEP / 2000) % (2 * Math.PI));
            view.setPhase(phase);
            view.postDelayed(this, STEP);
        }
    };

    public WaveViewUtils(CustomWareView view) {
        this.view = view;
    }

    public void start() {
        // Without this guard a second start would queue a second chain and double the speed.
        if (!running) {
            running = true;
            view.postDelayed(step, STEP);
        }
    }

    public void cancel() {
        running = false;
        view.removeCallbacks(step);
    }
}
