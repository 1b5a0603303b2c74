// Stand-in for Huawei HMS Push's RemoteMessage (com.huawei.hms.push.RemoteMessage): a push message; none
// ever arrives on this device, so it carries nothing.
package com.huawei.hms.push;

public class RemoteMessage {
}
