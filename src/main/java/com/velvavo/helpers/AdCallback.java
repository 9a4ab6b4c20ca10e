package com.velvavo.helpers;

import c.k.b.a.a.x.b_2;
import c.k.b.a.a.x.c_2;

import com.velvavo.acts.Act_Blend;

/**
 * Receives a b_2 and does nothing with it, so Act_Blend is left unchanged.
 */
public class AdCallback implements c_2 {
    public final Act_Blend activity;

    public AdCallback(Act_Blend activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 status) {
    }
}
