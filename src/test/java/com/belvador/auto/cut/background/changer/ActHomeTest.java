package com.belvador.auto.cut.background.changer;

import static org.junit.Assert.assertEquals;

import app.home.ChildItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.listeners.BgEraserApplication;

@RunWith(RobolectricTestRunner.class)
public class ActHomeTest {

    @After
    public void clear() {
        BgEraserApplication.itemsByCategory = null;
    }

    @Test
    public void countProductsCountsTheCategorysItems() {
        assertEquals(0, Act_Home.countProducts("7"));
        HashMap<String, ArrayList<ChildItem>> byCategory = new HashMap<>();
        ArrayList<ChildItem> items = new ArrayList<>();
        items.add(null);
        items.add(null);
        byCategory.put("7", items);
        BgEraserApplication.itemsByCategory = byCategory;
        assertEquals(2, Act_Home.countProducts("7"));
        assertEquals(0, Act_Home.countProducts("8"));
        assertEquals(0, Act_Home.countProducts(null));
    }
}
