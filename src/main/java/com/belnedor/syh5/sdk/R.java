package com.belnedor.syh5.sdk;

public final class R {
    private R() {}

}
