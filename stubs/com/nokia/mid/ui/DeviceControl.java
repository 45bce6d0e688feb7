/*
 * Stand-in for the phone vendor's com.nokia.mid.ui.DeviceControl, which no registry serves: only
 * what this game calls. There is no vibra motor here, so a vibration is only reported.
 */
package com.nokia.mid.ui;

public class DeviceControl {
    /**
     * Any frequency or duration is accepted here, while Nokia's startVibra throws
     * IllegalArgumentException when the frequency is outside 0 to 100.
     */
    public static void startVibra(int frequency, long duration) {
        System.out.println("vibra " + frequency + "% for " + duration + " ms");
    }
}
