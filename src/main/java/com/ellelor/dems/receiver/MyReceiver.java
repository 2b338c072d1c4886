/*
 * Handles JPush broadcasts by branching on the intent action. Registration needs no action. A
 * custom message has its text read and printed. A received notification has its title and alert
 * read, and the receiver then sends a bare "action_jpush_notification_received" broadcast for
 * other components to pick up. An opened notification is only printed. Any other action is logged
 * as unhandled.
 */
package com.ellelor.dems.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class MyReceiver extends BroadcastReceiver {
    @Override
        public void onReceive(Context context, Intent intent) {
            // The extras bundle carries the JPush payload that the message and notification
            // branches read.
            Bundle bundle = intent.getExtras();
        Log.d("TAG","onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //收到消息
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            //此处可以渠道处理自定义消息的代码，如更新红色小圆点，将消息内容保存。
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //收到通知在此处理代码
            String notifactionTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String msgContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            // The new intent holds only an action. The title and alert read above are not
            // attached, so listeners get a signal with no content.
            Intent intentBroadcast = new Intent();
            intentBroadcast.setAction("action_jpush_notification_received");
            // The broadcast is implicit, so it reaches any receiver registered for that action
            // string.
            context.sendBroadcast(intentBroadcast);
            System.out.println("收到了通知");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //用户点击打开了通知处理代码
            System.out.println("用户点击打开了通知");
        } else {
            Log.d("TAG","Unhandled intent - " + intent.getAction());
        }
    }
}
