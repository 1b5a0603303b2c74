// Stand-in for UMeng Push's UMessage (com.umeng.message.entity.UMessage): the fields of a push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public String ticker;
    public Map<String, String> extra;
}
