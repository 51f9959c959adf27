// Stand-in for Fast Android Networking's common.Priority (not served here): request priority, mapped to Volley's.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
