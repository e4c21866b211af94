package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for React Native's bridge: a ReadableArray held in Java, as the host builds it from a
 * JavaScript array (numbers and strings).
 */
public class JavaOnlyArray implements ReadableArray {

    private final List<Object> backingList;

    private JavaOnlyArray(Object... values) {
        backingList = new ArrayList<>(Arrays.asList(values));
    }

    public static JavaOnlyArray of(Object... values) {
        return new JavaOnlyArray(values);
    }

    @Override
    public int size() {
        return backingList.size();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) backingList.get(index)).doubleValue();
    }

    @Override
    public String getString(int index) {
        return (String) backingList.get(index);
    }
}
