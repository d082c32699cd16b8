/*
 * Numbers the platform SDK types; MAX_SDK_HW carries the value 1.
 */
package com.quanoria.sdk.basics;

public enum MaxSDKType {
    MAX_SDK_HW(1);

    private final int value;

    MaxSDKType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
