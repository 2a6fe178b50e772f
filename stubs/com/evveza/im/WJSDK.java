// Stand-in for the chat-room SDK (WJSDK): com.evveza.im.WJSDK, with only what the app calls (not served here).
// Hands out the SDK's services; they all work on one in-memory server (LocalServer) in this process.
package com.evveza.im;

import com.evveza.im.business.LocalServer;

public class WJSDK {

    public static <T> T getService(Class<T> serviceClass) {
        return LocalServer.get().service(serviceClass);
    }
}
