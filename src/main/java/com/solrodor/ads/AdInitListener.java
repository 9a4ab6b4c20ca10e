package com.solrodor.ads;

import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

import com.solrodor.act.Act_Dittoo;

/**
 * Receives a b_2 and does nothing with it, so Act_Dittoo is left unchanged.
 */
public class AdInitListener implements c_2 {
    public final Act_Dittoo screen;

    public AdInitListener(Act_Dittoo screen) {
        this.screen = screen;
    }

    @Override
    public void a(b_2 status) {
    }
}
